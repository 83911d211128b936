package com.lormetec.app.customview.widget;

/**
 * Interface for wheel scrolling listener
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     *
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     *
     */
    void onScrollingFinished(WheelView wheel);
}
