/*
 * Shows short centered messages through one shared Toast and, in debug builds, modal alerts.
 */
package com.lormetec.app.customview;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lormetec.app.R;
import com.lormetec.app.util.ConstantValue;

/**
 * 自定义的Toast
 */
public class MyToast {
    /**
     * One Toast shared by every call. A later message only rewrites its text and shows it again
     * instead of creating another toast. It keeps the context it was first built with until
     * clearResult.
     */
    private static Toast result;

    /**
     * A null context is ignored. The first call builds a vertical layout of a 150 by 150 px
     * ImageView above a white 18 sp TextView and centers it on screen; later calls reuse that
     * view.
     */
    public static void showMsg(Context ctx, CharSequence msg){
        if(null == ctx)
            return;
        if(result==null){
            result =new Toast(ctx);
            LinearLayout ll=new LinearLayout(ctx);
            ll.setOrientation(LinearLayout.VERTICAL);
            ImageView iv=new ImageView(ctx);

            LinearLayout.LayoutParams llPara=new LinearLayout.LayoutParams(150,150);
            llPara.gravity=Gravity.CENTER_HORIZONTAL;
            iv.setLayoutParams(llPara);
            ll.addView(iv);
            TextView textView=new TextView(ctx);
            // The tag lets later calls find this TextView again through findViewWithTag.
            textView.setTag("text");
            textView.setText(msg);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(18);
            LinearLayout.LayoutParams llTe=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            llTe.gravity=Gravity.CENTER_HORIZONTAL;
            textView.setLayoutParams(llTe);
            textView.setBackgroundResource(R.drawable.shape_msg);
            ll.addView(textView);
            result.setView(ll);
            result.setDuration(Toast.LENGTH_SHORT);
            result.setGravity(Gravity.CENTER, 0, 0);
        }else{
            // Reuse path: only the text changes; the duration and position set on the first call
            // still apply.
            TextView textView = (TextView)result.getView().findViewWithTag("text");
            textView.setText(msg);
        }
        result.show();
    }

    /**
     * Cancels the shared toast and drops it, so the next showMsg rebuilds it with the context it
     * is given.
     */
    public static void clearResult(){
        if(result != null){
            result.cancel();
            result = null;
        }
    }

    /**
     * Shows an alert only when ConstantValue.DEBUG is set and a context is given. Its Yes button,
     * and a tap outside, cancel it.
     */
    public static void showDebugMsg(Context ctx,CharSequence msg){
        if(ConstantValue.DEBUG && ctx != null){
            AlertDialog.Builder builder=new AlertDialog.Builder(ctx);
            builder.setMessage(msg)
                    .setCancelable(true)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int id){
                            dialog.cancel();
                        }
                    });
            AlertDialog alert=builder.create();
            alert.show();

        }
    }
}
