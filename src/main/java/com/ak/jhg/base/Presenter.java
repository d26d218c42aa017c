/*
 * Contract for a presenter: register a model and a view, read the view back, then destroy.
 */
package com.ak.jhg.base;

public interface Presenter<M extends Model,V extends View>{

    void registerModel(M model);

    void registerView(V view);

    V getView();

    void destroy();
}
