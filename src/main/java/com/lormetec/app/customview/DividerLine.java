/*
 * Draws a divider after each row of a RecyclerView. getItemOffsets reserves mSize pixels below or
 * to the right of each item, and onDraw paints a bar of that size in that gap. A vertical list
 * gets bars across the padded width; any other orientation gets bars down the padded height.
 */
package com.lormetec.app.customview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lines between RecyclerView rows: below each row for a LinearLayoutManager.VERTICAL list, right
 * of each item for a horizontal one.
 */
public class DividerLine extends RecyclerView.ItemDecoration {
    private final int mOrientation;
    private final Paint mPaint = new Paint();
    /**
     * Divider thickness in pixels; it is used both for the gap and for the bar, so the two always
     * match.
     */
    private int mSize = 1;

    public DividerLine(int orientation) {
        mOrientation = orientation;
        mPaint.setColor(0xFFDDDDDD);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public void setSize(int size) {
        mSize = size;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation value other than VERTICAL is treated as horizontal.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Every visible child gets a bar, the last one included.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom();
                // For a 1px divider under a child ending at y 120, the bar fills rows 120 to 121
                // across the width between the paddings.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mSize, mPaint);
            } else {
                int left = child.getRight();
                c.drawRect(left, parent.getPaddingTop(), left + mSize, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
