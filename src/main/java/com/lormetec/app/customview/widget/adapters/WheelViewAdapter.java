package com.lormetec.app.customview.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter interface for wheel view. This interface is used by Wheel view to
 * get wheel items and render them on wheel
 */
public interface WheelViewAdapter {
    /**
     * Gets the number of items in the adapter.
     *
     * @return The number of items.
     */
    int getItemsCount();

    /**
     * Gets a view item by index
     *
     * @param index The items index.
     * @param view The old view to reuse if possible.
     * @param parent The parent view.
     * @return The view of item.
     */
    View getItem(int index, View view, ViewGroup parent);

    /**
     * Gets a view item which displays at the top or the bottom.
     *
     * @param view The old view to reuse if possible.
     * @param parent The parent view.
     * @return The view of empty item.
     */
    View getEmptyItem(View view, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used
     * by this adapter.
     *
     * @param observer The data set observer.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter.
     *
     * @param observer The data set observer.
     */
    void unregisterDataSetObserver(DataSetObserver observer);

}
