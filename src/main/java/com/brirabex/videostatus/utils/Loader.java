/*
 * A FrameLayout that, when inflated from XML, adds one indeterminate ProgressBar centred at
 * wrap-content size, so showing or hiding the Loader shows or hides the spinner.
 */
package com.brirabex.videostatus.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Full-area progress overlay: a centred indeterminate ProgressBar.
 */
public class Loader extends FrameLayout {

    public Loader(Context context, AttributeSet attrs) {
        super(context, attrs);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
