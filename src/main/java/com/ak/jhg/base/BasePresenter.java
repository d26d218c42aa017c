/*
 * Keeps the model as a strong reference and the view only through a weak reference, so the
 * presenter alone does not keep its screen from being collected.
 */
package com.ak.jhg.base;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<M extends Model, V extends View> implements Presenter<M, V> {
    protected M model;
    private WeakReference<V> wrf;

    @Override
    public void registerModel(M model) {
        this.model = model;
    }

    @Override
    public void registerView(V view) {
        this.wrf = new WeakReference<>(view);
    }

    @Override
    public V getView() {
        // Returns null before registerView, after destroy, or once the view has been collected;
        // callers must check.
        return null == wrf ? null : wrf.get();
    }

    @Override
    public void destroy() {
        if(wrf != null){
            wrf.clear();
            wrf = null;
        }
        // Runs even when no view was registered.
        onViewDestroy();
    }

    protected abstract void onViewDestroy();
}
