package com.lormetec.app.customview.widget.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows a name a row on a WheelView, for the province, city and district wheels. The list is not
 * watched: callers set a new adapter when it changes.
 */
public abstract class NameWheelAdapter implements WheelViewAdapter {
    private final Context mContext;
    private int mTextSize = 16;

    NameWheelAdapter(Context context) {
        mContext = context;
    }

    abstract String getName(int index);

    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    @Override
    public View getItem(int index, View view, ViewGroup parent) {
        TextView tv = view instanceof TextView ? (TextView) view : new TextView(mContext);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 12, 0, 12);
        tv.setTextSize(mTextSize);
        tv.setText(getName(index));
        return tv;
    }

    @Override
    public View getEmptyItem(View view, ViewGroup parent) {
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
