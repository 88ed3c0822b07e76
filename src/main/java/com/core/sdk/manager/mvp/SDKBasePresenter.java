package com.core.sdk.manager.mvp;

/**
 * Holds the view that the presenter's answers go to.
 */
public class SDKBasePresenter<V> {
    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    public V getView() {
        return mView;
    }
}
