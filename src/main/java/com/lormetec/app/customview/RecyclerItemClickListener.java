/*
 * Turns single taps on RecyclerView children into onItemClick callbacks with the tapped child and
 * its layout position. Every touch event passes through onInterceptTouchEvent into a gesture
 * detector created on first use. Only a single tap that lands on a child, with a listener set, is
 * reported and intercepted.
 */
package com.lormetec.app.customview;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    /**
     * Created lazily on the first intercepted event and bound to that RecyclerView, so one
     * instance serves only one RecyclerView.
     */
    GestureDetectorCompat mGestureDetector;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * The context argument is not kept; the detector later uses the RecyclerView's context.
     */
    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Returning true once a tap is recognized makes the RecyclerView send the rest of that gesture
     * to onTouchEvent, which does nothing.
     */
    @Override public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        if (mGestureDetector == null) {
            initGestureDetector(recyclerView);
        }
        return mGestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean b) {

    }

    private void initGestureDetector(final RecyclerView recyclerView) {
        mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override public boolean onSingleTapUp(MotionEvent e) {
                // A tap on empty space, or with no listener, returns false, so the event passes on
                // to the children as usual.
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && mListener != null) {
                    // Reports the layout position, which reflects the current layout and can
                    // differ from the adapter position while changes are pending.
                    mListener.onItemClick(childView, recyclerView.getChildLayoutPosition(childView));
                    return true;
                }
                return false;
            }
            // Long presses and double taps are not reported as clicks.
            @Override public void onLongPress(MotionEvent e) {}

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });
    }
}
