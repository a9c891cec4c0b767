package com.fennomex.camera.base;

/**
 * A presenter bound to its page's view while the page's view exists.
 */
public abstract class BaseMvpPresenter<V> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public V getView() {
        return view;
    }
}
