/*
 * Supplies a WheelView with the NAME of each CityModel in a given list, one row per city.
 */
package com.lormetec.app.customview.widget.adapters;

import android.content.Context;

import com.lormetec.app.customview.widget.model.CityModel;

import java.util.List;

/**
 * Shows the NAME of each city on a WheelView.
 */
public class CitysAdapter extends NameWheelAdapter {
    /**
     * Kept by reference; the wheel only sees a changed list once it is given a new adapter.
     */
    private final List<CityModel> mList;

    public CitysAdapter(Context context, List<CityModel> list) {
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
