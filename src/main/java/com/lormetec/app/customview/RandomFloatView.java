/*
 * Draws the launcher icon bouncing inside the view. Each onDraw moves the icon one step by its
 * velocity, reverses a velocity when the icon crosses an edge, draws it, and then posts run, which
 * invalidates the view after 30 ms and so triggers the next onDraw. Position and velocity persist
 * in the arrays between frames.
 */
package com.lormetec.app.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lormetec.app.R;

public class RandomFloatView extends ImageView {

    private Context myContext;

    /**
     * Negative coordinates mean the icon is not yet placed; the next onDraw then puts it at the
     * view center.
     */
    int xCoOrd[]  = {-1,-2,-3,-4,-5,-6,-7,-8};
    int yCoOrd[]  = {-1,-2,-3,-4,-5,-6,-7,-8};
    /**
     * Pixels moved per frame. Only the sign changes on a bounce.
     */
    int xVeloc[]  = {4,8,12,16,20,20,20,20};
    int yVeloc[]  = {2,4,6,8,10,12,14,16};

    private Handler handler;
    /**
     * A delay in milliseconds between frames, not a rate: 30 ms is about 33 frames a second.
     */
    private final int FRAME_RATE = 30;

    public RandomFloatView(Context context) {
        super(context);
        myContext = context;
        init();
    }

    public RandomFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        myContext = context;
        init();
    }

    public RandomFloatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        myContext = context;
        init();
    }

    private void init() {
        handler = new Handler();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        int i = 0;
        BitmapDrawable[] word = new BitmapDrawable[1];
        // The icon's bitmap size sets the bounce limits: the right edge is width minus bitmap
        // width, the bottom edge is height minus bitmap height.
        word[0] =  (BitmapDrawable) myContext.getResources().getDrawable(R.drawable.ic_launcher);

        //Update Coordinates of the ball
        if(xCoOrd[i] < 0 && yCoOrd[i] < 0) {
            // Example: in a 1080 by 1920 view the first frame draws at (540, 960) and the next at
            // (544, 962). If both coordinates go negative in the same frame, e.g. x 2 + -4 = -2
            // and y 1 + -2 = -1, the next frame recenters the icon.
            xCoOrd[i] = width/2;
            yCoOrd[i] = height/2;
        }else {
            // The icon may pass an edge by up to one step before the bounce check reverses its
            // direction.
            xCoOrd[i] = xCoOrd[i] + xVeloc[i];
            yCoOrd[i] = yCoOrd[i] + yVeloc[i];
        }

        //Bounce off the horizontal walls
        if (xCoOrd[i] > width - word[i].getBitmap().getWidth() || xCoOrd[i] < 0)
            xVeloc[i] = xVeloc[i] * -1;

        //Bounce off the vertical walls
        if (yCoOrd[i] > height - word[i].getBitmap().getHeight() || yCoOrd[i] < 0)
            yVeloc[i] = yVeloc[i] * -1;

        //Draw the ball at the new coordinates.
        canvas.drawBitmap(word[i].getBitmap(), xCoOrd[i], yCoOrd[i], null);
        //Force a redraw
        handler.postDelayed(run, FRAME_RATE);
    }

    /**
     * invalidate makes the view call onDraw again, and onDraw posts this runnable again, so frames
     * continue for as long as the view keeps drawing.
     */
    private Runnable run = new Runnable() {

        @Override
        public void run() {
            invalidate();
        }
    };

}
