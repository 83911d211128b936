/*
 * A vertical picker that asks a WheelViewAdapter for row views and draws them around the current
 * row, which sits between two lines in the middle. mCurrentItem is the chosen row and mOffset is
 * how far the drawn rows are shifted from their resting place. A drag adds to mOffset through
 * scrollBy, which turns each half row of travel into a change of mCurrentItem. A fling or snap
 * runs the Scroller and feeds its deltas through computeScroll into the same scrollBy. moveTo is
 * the only place mCurrentItem changes, and it reports every change to the changing listeners.
 */
package com.lormetec.app.customview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.lormetec.app.customview.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel: draws the adapter's rows around the current one, which sits between two lines
 * in the middle. Dragging and flinging move it row by row and a tap brings the tapped row to the
 * middle; every change of the current row goes to the changing listeners.
 */
public class WheelView extends View {
    private WheelViewAdapter mAdapter;
    /**
     * Rows shown at once; the measured height is this many row heights.
     */
    private int mVisibleItems = 5;
    private int mCurrentItem;
    /** How far, in px, the rows are drawn below their resting place. */
    private int mOffset;
    /**
     * Zero until row 0 has been measured once.
     */
    private int mItemHeight;
    /**
     * One reusable view per drawn slot, handed back to the adapter as its view to reuse.
     */
    private View[] mSlots = new View[0];
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final Scroller mScroller;
    private VelocityTracker mTracker;
    private float mDownY, mLastY;
    /**
     * The Scroller's last Y, so computeScroll can pass only the change since the previous frame.
     */
    private int mScrollerLastY;
    private final int mTouchSlop, mMinFling;
    private final Paint mPaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        mTouchSlop = config.getScaledTouchSlop();
        mMinFling = config.getScaledMinimumFlingVelocity();
        mPaint.setColor(0xFFCCCCCC);
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        mAdapter = adapter;
        // Any running scroll is stopped and the rows return to rest.
        mScroller.forceFinished(true);
        mOffset = 0;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        mScroller.forceFinished(true);
        mOffset = 0;
        if (count() > 0) {
            // Out-of-range indexes are clamped; with 10 rows, 12 becomes 9 and -3 becomes 0.
            moveTo(Math.max(0, Math.min(index, count() - 1)));
        }
        invalidate();
    }

    private void moveTo(int index) {
        // Listeners hear only real changes.
        if (index == mCurrentItem) {
            return;
        }
        int old = mCurrentItem;
        mCurrentItem = index;
        for (OnWheelChangedListener listener : mChangingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private int itemHeight() {
        // Row 0 is measured once and its height is used for every row; with no rows or a zero
        // height, 40dp is used instead.
        if (mItemHeight == 0 && count() > 0) {
            View v = mAdapter.getItem(0, null, null);
            v.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            mItemHeight = v.getMeasuredHeight();
        }
        return mItemHeight > 0 ? mItemHeight : (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minWidth = (int) (100 * getResources().getDisplayMetrics().density);
        // With 40px rows and 5 visible rows the wheel asks for 200px of height.
        setMeasuredDimension(getDefaultSize(minWidth, widthMeasureSpec),
                resolveSize(itemHeight() * mVisibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count(), h = itemHeight(), w = getWidth();
        // With 5 visible rows, half is 3, so 7 slots are drawn, one extra on each side to show
        // rows sliding in.
        int half = mVisibleItems / 2 + 1;
        // Top of the middle row.
        int centerTop = (getHeight() - h) / 2;
        if (mSlots.length != 2 * half + 1) {
            mSlots = new View[2 * half + 1];
        }
        for (int s = 0; s < mSlots.length; s++) {
            // With mCurrentItem 4 and half 3, slots 0 to 6 show rows 1 to 7; rows outside the list
            // are skipped.
            int i = mCurrentItem - half + s;
            if (i < 0 || i >= count) {
                continue;
            }
            View v = mSlots[s] = mAdapter.getItem(i, mSlots[s], null);
            v.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            v.layout(0, 0, w, h);
            canvas.save();
            // Slot s is drawn (s - half) rows from the middle, shifted by mOffset.
            canvas.translate(0, centerTop + (s - half) * h + mOffset);
            v.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, centerTop, w, centerTop, mPaint);
        canvas.drawLine(0, centerTop + h, w, centerTop + h, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        if (mTracker == null) {
            mTracker = VelocityTracker.obtain();
        }
        mTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mDownY = mLastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (event.getY() - mLastY);
                // mLastY moves only by the whole pixels already used, so leftover fractions carry
                // into the next move.
                mLastY += dy;
                scrollBy(dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracker.computeCurrentVelocity(1000);
                int velocity = (int) mTracker.getYVelocity();
                mTracker.recycle();
                mTracker = null;
                // A lift within the touch slop counts as a tap and picks the tapped row.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(event.getY() - mDownY) < mTouchSlop) {
                    int h = itemHeight();
                    // With 200px height, 40px rows and no offset, a tap at y 150 gives 70 and
                    // floor(70/40) = 1, the next row; a tap at y 60 gives -20 and -1, the row
                    // above.
                    float fromCenter = event.getY() - (getHeight() - h) / 2 - mOffset;
                    setCurrentItem(mCurrentItem + (int) Math.floor(fromCenter / h));
                } else if (Math.abs(velocity) > mMinFling) {
                    mScrollerLastY = 0;
                    // Flings from 0 with wide bounds; only the change in Y matters, and scrollBy
                    // stops it at the ends of the list.
                    mScroller.fling(0, 0, 0, velocity, 0, 0, -1000000, 1000000);
                } else {
                    justify();
                }
                break;
        }
        invalidate();
        return true;
    }

    /** Moves the rows by dy px; true when the end of the list stopped them. */
    private boolean scrollBy(int dy) {
        int h = itemHeight(), last = count() - 1, item = mCurrentItem;
        mOffset += dy;
        // With 40px rows, an offset of 25 moves up one row and leaves -15.
        while (mOffset > h / 2 && item > 0) {
            item--;
            mOffset -= h;
        }
        while (mOffset < -h / 2 && item < last) {
            item++;
            mOffset += h;
        }
        int offset = mOffset;
        // At either end the rows may pull past by at most half a row.
        if (item == 0) {
            mOffset = Math.min(mOffset, h / 2);
        }
        if (item == last) {
            mOffset = Math.max(mOffset, -h / 2);
        }
        moveTo(item);
        // True when clamping changed the offset, which ends a fling.
        return offset != mOffset;
    }

    /** Eases the rows back to their resting place. */
    private void justify() {
        if (mOffset != 0) {
            mScrollerLastY = 0;
            // Runs the offset back to 0 over 200ms through computeScroll.
            mScroller.startScroll(0, 0, 0, -mOffset, 200);
        }
    }

    @Override
    public void computeScroll() {
        if (!mScroller.computeScrollOffset()) {
            return;
        }
        int y = mScroller.getCurrY();
        // The fling stops as soon as it hits an end of the list.
        if (scrollBy(y - mScrollerLastY)) {
            mScroller.forceFinished(true);
        }
        mScrollerLastY = y;
        // A finished fling or snap is followed by a snap to rest; once the offset is 0, justify
        // starts nothing more.
        if (mScroller.isFinished()) {
            justify();
        }
        invalidate();
    }
}
