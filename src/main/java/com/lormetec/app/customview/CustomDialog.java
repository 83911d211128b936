/*
 * Builds a themed dialog from the custom_dialog layout. Builder setters only store values and
 * create() reads them all at once, so every setter must be called before create(). create()
 * inflates the layout and fills or hides the title, the buttons and the close icon. It puts either
 * a text message or a custom content view in the body. It then sizes the body container from
 * explicit pixel sizes, from a fraction of the screen width, or by default to three fifths of the
 * screen width. setCloseButtonOnClickListener works only after create(), because the close icon is
 * looked up there.
 */
package com.lormetec.app.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormetec.app.R;

/**
 * Helper class for creating a custom dialog
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Fluent setters return the builder; setWidthWeight, setContentWidth, setContentHeight and
     * setCloseBtn return void and cannot be chained.
     */
    public static class Builder {
        private Context context;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        private OnClickListener positiveButtonClickListener;
        private OnClickListener negativeButtonClickListener;
        /**
         * Pixel sizes for the body container; 0 means unset, and create() then picks a default for
         * that side.
         */
        private int height, width;
        private String title;
        private ImageView img_close;
        /**
         * Controls only whether the close icon is visible; the icon always gets a dismiss listener
         * in create().
         */
        private Boolean close = false;
        private DisplayMetrics metrics;
        /**
         * Together with screenWeight, gives the body width as a fraction of the screen width; a
         * screenWeight of 0 turns this off.
         */
        private int wWeight = 0;
        private int screenWeight = 0;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Resolves the string resource through context.getText and casts it to String.
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Applied last in create(), so it overrides any width or height sizing. Example: on a 1080
         * px wide screen, setWidthWeight(4, 5) gives 1080 * 4 / 5 = 864 px wide with wrapped
         * height.
         */
        public void setWidthWeight(int wWeight, int screenWeight) {
            this.wWeight = wWeight;
            this.screenWeight = screenWeight;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set the Dialog content view
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public void setContentWidth(int width) {
            this.width = width;
        }

        public void setContentHeight(int height) {
            this.height = height;
        }

        /**
         * Set the positive button resource and it's listener
         */
        public Builder setPositiveButton(int positiveButtonText, OnClickListener listener) {
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         */
        public Builder setNegativeButton(int negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * 设置是否显示关闭按钮
         *
         * @param close
         */
        public void setCloseBtn(Boolean close) {
            this.close = close;
        }

        /**
         * A message takes precedence over a content view: contentView is used only when message is
         * null, and it then replaces all children of dialog_code_main and fills it. A button whose
         * text is null is hidden, and a title of null hides the title and the line under it.
         */
        public CustomDialog create() {
            // The builder's context must be an Activity, because of this cast. The display metrics
            // supply widthPixels for the default and weighted widths.
            metrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay()
                    .getMetrics(metrics);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialog dialog = new CustomDialog(context,
                    R.style.MyDialogStyle);
            View layout = inflater.inflate(R.layout.custom_dialog, null);
            img_close = (ImageView) layout.findViewById(R.id.custom_dialog_close);
            // The close icon dismisses the dialog even when hidden; setCloseButtonOnClickListener
            // can replace this listener later.
            img_close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (title != null) {
                ((TextView) layout.findViewById(R.id.dialog_code_title))
                        .setText(title);
            } else {
                ((TextView) layout.findViewById(R.id.dialog_code_title))
                        .setVisibility(View.GONE);
                layout.findViewById(R.id.dialog_line_bottomoftitle)
                        .setVisibility(View.GONE);
            }
            if (positiveButtonText != null) {
                ((TextView) layout.findViewById(R.id.dialog_code_ok))
                        .setText(positiveButtonText);
                // The listener receives the dialog and BUTTON_POSITIVE. Nothing here dismisses the
                // dialog, so the listener must do that itself. With text but no listener, no click
                // listener is attached here.
                if (positiveButtonClickListener != null) {
                    ((TextView) layout.findViewById(R.id.dialog_code_ok))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    positiveButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.dialog_code_ok).setVisibility(
                        View.GONE);
            }
            if (negativeButtonText != null) {
                ((TextView) layout.findViewById(R.id.dialog_code_cancel))
                        .setText(negativeButtonText);
                // Same contract as the positive button, reported with BUTTON_NEGATIVE.
                if (negativeButtonClickListener != null) {
                    ((TextView) layout.findViewById(R.id.dialog_code_cancel))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    negativeButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.dialog_code_cancel).setVisibility(
                        View.GONE);
            }
            // With neither button, the whole button row and its divider are hidden, and the bottom
            // border is shown to close off the box instead.
            if (negativeButtonText == null && positiveButtonText == null) {
                layout.findViewById(R.id.dialog_btn_ll).setVisibility(View.GONE);
                layout.findViewById(R.id.dialog_bottom_line).setVisibility(
                        View.GONE);
                layout.findViewById(R.id.dialog_bottom_boder).setVisibility(
                        View.VISIBLE);
            }
            // set the content message
            if (message != null) {
                ((TextView) layout.findViewById(R.id.custom_dialog_message))
                        .setText(message);
            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.dialog_code_main))
                        .removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.dialog_code_main))
                        .addView(contentView,
                                new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Both sizes set: the body gets exactly width by height pixels.
            if (width != 0 && height != 0) {
                LinearLayout ll = (LinearLayout) layout
                        .findViewById(R.id.util_custom_dialog_ll);
                ll.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            } else {
                // Only a width set: the height wraps the content.
                if (width != 0) {
                    LinearLayout ll = (LinearLayout) layout
                            .findViewById(R.id.util_custom_dialog_ll);
                    ll.setLayoutParams(new LinearLayout.LayoutParams(width,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                // Only a height set: the width falls back to three fifths of the screen, e.g. 1080
                // * 3 / 5 = 648 px.
                if (height != 0) {
                    LinearLayout ll = (LinearLayout) layout
                            .findViewById(R.id.util_custom_dialog_ll);
                    ll.setLayoutParams(new LinearLayout.LayoutParams(metrics.widthPixels * 3
                            / 5, height));
                }
                // Neither size set: the width is three fifths of the screen and the height wraps
                // the content.
                if (width == 0 && height == 0) {
                    LinearLayout ll = (LinearLayout) layout
                            .findViewById(R.id.util_custom_dialog_ll);
                    ll.setLayoutParams(new LinearLayout.LayoutParams(metrics.widthPixels * 3
                            / 5, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            }
            if (close) {
                img_close.setVisibility(View.VISIBLE);
            } else {
                img_close.setVisibility(View.GONE);
            }
            // Runs after all the sizing above, so a nonzero screenWeight replaces whatever layout
            // params were chosen there.
            if (screenWeight != 0) {
                LinearLayout ll = (LinearLayout) layout.findViewById(R.id.util_custom_dialog_ll);
                ll.setLayoutParams(new LinearLayout.LayoutParams(metrics.widthPixels * wWeight / screenWeight, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * img_close is assigned only in create(), so calling this before create() throws. It
         * replaces the dismiss listener, so the new listener must dismiss the dialog if that is
         * wanted.
         */
        public void setCloseButtonOnClickListener(View.OnClickListener clickListener) {
            img_close.setOnClickListener(clickListener);
        }
    }
}
