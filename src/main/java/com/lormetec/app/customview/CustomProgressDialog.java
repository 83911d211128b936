/*
 * A modal spinner built in code, with a progress bar and loading text laid out in a row.
 * getInstance keeps one cached dialog and reuses it while it belongs to the same context, so
 * repeated shows from one screen share one dialog. The dismiss listener clears the cache, and a
 * cancel is passed to the owner when it implements CustomDialogClick.
 */
package com.lormetec.app.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with "加载中...". getInstance hands back the same dialog for the same context while it
 * lives, so a second show does not stack a second dialog. Cancelling it tells the context when
 * that is a CustomDialogClick.
 */
public class CustomProgressDialog extends Dialog {
    /**
     * The cached dialog; null after it is dismissed.
     */
    private static CustomProgressDialog sDialog;
    private final Context mOwner;

    public interface CustomDialogClick {
        void customDialogCancel();
    }

    public static CustomProgressDialog getInstance(Context context) {
        // A different context gets a new dialog that replaces the cached one.
        if (sDialog == null || sDialog.mOwner != context) {
            sDialog = new CustomProgressDialog(context);
        }
        return sDialog;
    }

    private CustomProgressDialog(final Context context) {
        super(context);
        mOwner = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16dp in pixels, so on a screen of density 2 the padding is 32px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        TextView tv = new TextView(context);
        tv.setText("加载中...");
        tv.setPadding(pad, 0, 0, 0);
        layout.addView(tv);
        setContentView(layout);
        // A touch outside does not close it, but the back key still cancels it.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (context instanceof CustomDialogClick) {
                    ((CustomDialogClick) context).customDialogCancel();
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cleared only when the cached dialog is this one, so dismissing an older dialog
                // does not drop a newer one from the cache.
                if (sDialog == CustomProgressDialog.this) {
                    sDialog = null;
                }
            }
        });
    }
}
