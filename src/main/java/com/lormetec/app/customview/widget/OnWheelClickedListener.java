package com.lormetec.app.customview.widget;

/**
 * Wheel clicked listener interface
 */
public interface OnWheelClickedListener {

    /**
     * Callback method to be invoked when current item clicked
     *
     * @param wheel The wheelview.
     * @param itemIndex The index of clicked item.
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
