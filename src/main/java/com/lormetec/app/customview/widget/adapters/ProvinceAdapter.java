/*
 * Supplies a WheelView with the NAME of each ProvinceModel in a given list, one row per province.
 */
package com.lormetec.app.customview.widget.adapters;

import android.content.Context;

import com.lormetec.app.customview.widget.model.ProvinceModel;

import java.util.List;

/**
 * Shows the NAME of each province on a WheelView.
 */
public class ProvinceAdapter extends NameWheelAdapter {
    /**
     * Kept by reference; the wheel only sees a changed list once it is given a new adapter.
     */
    private final List<ProvinceModel> mList;

    public ProvinceAdapter(Context context, List<ProvinceModel> list) {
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
