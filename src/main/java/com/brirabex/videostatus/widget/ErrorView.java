/*
 * A vertical, centred container that inflates view_error into itself and keeps its image, title,
 * subtitle and retry button. Callers set text and visibility through the setters and react to
 * retries through OnRetryListener. The button's click handler reads the listener field at click
 * time, so a listener set or replaced after construction still takes effect.
 */
package com.brirabex.videostatus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirabex.videostatus.R;

/**
 * Full-area error state: an image, a title, a subtitle and a retry button that calls the
 * OnRetryListener.
 */
public class ErrorView extends LinearLayout {

    public interface OnRetryListener {
        void onRetry();
    }

    private ImageView imageView;
    private TextView titleView;
    private TextView subtitleView;
    private Button retryButton;
    private OnRetryListener onRetryListener;

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // attachToRoot true places the inflated children directly inside this view, so the lookups
        // below find them. If view_error lacks the retry button id, the setOnClickListener call
        // below fails during construction.
        LayoutInflater.from(context).inflate(R.layout.view_error, this, true);
        imageView = findViewById(R.id.vError_ivImage);
        titleView = findViewById(R.id.vError_txtTitle);
        subtitleView = findViewById(R.id.vError_txtSubtitle);
        retryButton = findViewById(R.id.vError_btnRetry);
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (onRetryListener != null) {
                    onRetryListener.onRetry();
                }
            }
        });
    }

    public void setOnRetryListener(OnRetryListener onRetryListener) {
        this.onRetryListener = onRetryListener;
    }

    /**
     * Sets the image and makes it visible.
     */
    public void setImage(int drawableRes) {
        imageView.setImageResource(drawableRes);
        imageView.setVisibility(VISIBLE);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE. setImage makes the image visible again, so hide the
     * image after setting it, not before.
     */
    public void setImageVisibility(int visibility) {
        imageView.setVisibility(visibility);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
    }

    public void setRetryButtonText(String text) {
        retryButton.setText(text);
    }

    public void setRetryButtonText(int resId) {
        retryButton.setText(resId);
    }

    public void showRetryButton(boolean show) {
        // GONE rather than INVISIBLE, so a hidden button takes no space in the centred layout.
        retryButton.setVisibility(show ? VISIBLE : GONE);
    }
}
