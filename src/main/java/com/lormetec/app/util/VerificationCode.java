/*
 * Draws a four-digit picture captcha on a 120x40 bitmap and keeps its digits in a shared instance.
 * Each getBitmap call replaces the code, which getCode then returns.
 */
package com.lormetec.app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * A picture captcha drawn on the phone: each getBitmap draws a new four-digit code, which
 * getCode then returns.
 */
public class VerificationCode {
    private static final int WIDTH = 120, HEIGHT = 40, LENGTH = 4;
    private static VerificationCode instance;
    private final Random random = new Random();
    private String code;

    /**
     * Created lazily, so the screen that draws the captcha and any code that checks it read the
     * same code.
     */
    public static VerificationCode getInstance() {
        if (instance == null) {
            instance = new VerificationCode();
        }
        return instance;
    }

    public Bitmap getBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            sb.append(random.nextInt(10));
        }
        // The code is stored before drawing, so getCode matches the latest bitmap.
        code = sb.toString();
        Bitmap bmp = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.rgb(240, 240, 240));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(30);
        paint.setFakeBoldText(true);
        for (int i = 0; i < LENGTH; i++) {
            paint.setColor(randomColor());
            // Draws only character i of the code. Across 120 px, x steps by 26 from 12 (12, 38,
            // 64, 90), and the baseline falls between 28 and 35.
            canvas.drawText(code, i, i + 1, 12 + i * 26, 28 + random.nextInt(8), paint);
        }
        paint.setStrokeWidth(2);
        // Three noise lines with random end points inside the bitmap are drawn over the digits.
        for (int i = 0; i < 3; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH),
                    random.nextInt(HEIGHT), paint);
        }
        return bmp;
    }

    private int randomColor() {
        // Keeping each channel below 160 makes the digits and lines darker than the light-grey
        // background of 240.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }

    public String getCode() {
        return code;
    }
}
