/*
 * Factory contract through which an MVP screen supplies its own model, view and presenter.
 */
package com.ak.jhg.base;

public interface BaseMvp<M extends Model, V extends View, P extends BasePresenter> {

    M createModel();

    V createView();

    P createPresenter();
}
