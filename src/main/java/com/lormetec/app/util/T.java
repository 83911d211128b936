/*
 * Shows a message as a short-duration Android toast in one static call.
 */
package com.lormetec.app.util;

import android.content.Context;
import android.widget.Toast;

public class T {
    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
