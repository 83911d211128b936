package com.lormetec.app.presenter;

import android.content.Context;

/**
 * Holds the screen a presenter reports to and that screen's context.
 */
public abstract class BasePresenter<V> {
    protected V mView;
    protected Context mContext;

    public void setView(V view, Context context) {
        mView = view;
        mContext = context;
    }
}
