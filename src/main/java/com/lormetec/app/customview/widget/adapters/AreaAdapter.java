/*
 * Supplies a WheelView with the NAME of each DistrictModel in a given list, one row per district.
 */
package com.lormetec.app.customview.widget.adapters;

import android.content.Context;

import com.lormetec.app.customview.widget.model.DistrictModel;

import java.util.List;

/**
 * Shows the NAME of each district on a WheelView.
 */
public class AreaAdapter extends NameWheelAdapter {
    /**
     * Kept by reference; the wheel only sees a changed list once it is given a new adapter.
     */
    private final List<DistrictModel> mList;

    public AreaAdapter(Context context, List<DistrictModel> list) {
        super(context);
        mList = list;
    }

    @Override
    public int getItemsCount() {
        return mList.size();
    }

    @Override
    String getName(int index) {
        return mList.get(index).NAME;
    }
}
