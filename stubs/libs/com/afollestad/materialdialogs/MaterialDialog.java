// Stand-in for Material Dialogs' MaterialDialog (its published build needs the pre-AndroidX support
// library): a plain Dialog with an optional title, the custom view and a negative and a positive button.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Unlike Material Dialogs, there is no neutral button although DialogAction names one; the dialog
 * is the optional title, the custom view (in a ScrollView that fills the spare height when
 * wrapped) and a negative and a positive button.
 */
public class MaterialDialog extends Dialog {
    private final Builder builder;
    private final View customView;

    private MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        Context context = builder.context;
        int padding = Math.round(24 * context.getResources().getDisplayMetrics().density);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding / 2);
        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(20);
            title.setPadding(0, 0, 0, padding / 2);
            root.addView(title);
        }
        if (builder.wrapInScrollView) {
            ScrollView scrollView = new ScrollView(context);
            customView = LayoutInflater.from(context).inflate(builder.customViewRes, scrollView, false);
            scrollView.addView(customView);
            root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        } else {
            customView = LayoutInflater.from(context).inflate(builder.customViewRes, root, false);
            root.addView(customView);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        // Both buttons are added even when no text was set for them, whereas Material Dialogs
        // hides a button that has no text.
        buttons.addView(button(builder.negativeText, DialogAction.NEGATIVE));
        buttons.addView(button(builder.positiveText, DialogAction.POSITIVE));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /** The callback is looked up on click, since the app sets it on the Builder after build(). */
    private Button button(CharSequence text, final DialogAction action) {
        Button button = new Button(builder.context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingleButtonCallback callback =
                        action == DialogAction.POSITIVE ? builder.onPositive : builder.onNegative;
                // A click only runs the callback and leaves the dialog open, whereas Material
                // Dialogs also dismisses it by default (autoDismiss).
                if (callback != null) {
                    callback.onClick(MaterialDialog.this, action);
                }
            }
        });
        return button;
    }

    public View getCustomView() {
        return customView;
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private int customViewRes;
        private boolean wrapInScrollView;
        private boolean cancelable = true;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNegative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            this.customViewRes = layoutRes;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}
