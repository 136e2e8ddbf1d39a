// Stand-in for the showcase library's FancyShowCaseView (not served): an overlay over the activity that
// dims the screen, outlines the target view in the given colour and shows the title; a tap removes it.
package me.toptas.fancyshowcase;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

/**
 * A showcase here can only be shown through a FancyShowCaseQueue, via the package-private
 * show(queue), whereas the library's FancyShowCaseView has a public show(); each show adds a new
 * overlay, drawn from the builder's settings, to the activity's decor view.
 */
public class FancyShowCaseView {
    private final Builder builder;

    private FancyShowCaseView(Builder builder) {
        this.builder = builder;
    }

    /** Adds the overlay to the decor view; a tap removes it and lets the queue show the next one. */
    void show(final FancyShowCaseQueue queue) {
        final ViewGroup decor = (ViewGroup) builder.activity.getWindow().getDecorView();
        final Overlay overlay = new Overlay(builder.activity);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decor.removeView(overlay);
                queue.showNext();
            }
        });
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private class Overlay extends View {
        private final float density = getResources().getDisplayMetrics().density;
        private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Overlay(Context context) {
            super(context);
            dimPaint.setColor(0xB3000000);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(builder.color);
            borderPaint.setStrokeWidth(builder.borderSize * density);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int[] own = new int[2];
            int[] at = new int[2];
            View target = builder.target;
            getLocationInWindow(own);
            target.getLocationInWindow(at);
            float margin = 8 * density;
            RectF focus = new RectF(at[0] - own[0] - margin, at[1] - own[1] - margin,
                    at[0] - own[0] + target.getWidth() + margin, at[1] - own[1] + target.getHeight() + margin);

            Path outline = new Path();
            if (builder.shape == FocusShape.CIRCLE) {
                float radius = (float) Math.hypot(focus.width(), focus.height()) / 2;
                outline.addCircle(focus.centerX(), focus.centerY(), radius, Path.Direction.CW);
                focus.inset(focus.width() / 2 - radius, focus.height() / 2 - radius);
            } else {
                outline.addRoundRect(focus, margin, margin, Path.Direction.CW);
            }
            Path dim = new Path(outline);
            dim.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            dim.setFillType(Path.FillType.EVEN_ODD);
            canvas.drawPath(dim, dimPaint);
            canvas.drawPath(outline, borderPaint);

            if (builder.title != null) {
                // Above the focus when it sits in the lower half, below it otherwise.
                float y = focus.centerY() > getHeight() / 2f
                        ? focus.top - 2 * margin
                        : focus.bottom + 2 * margin - textPaint.ascent();
                canvas.drawText(builder.title, getWidth() / 2f, y, textPaint);
            }
        }
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private int color;
        private int borderSize;
        private View target;
        private FocusShape shape = FocusShape.CIRCLE;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder focusBorderColor(int color) {
            this.color = color;
            return this;
        }

        /** In dp. */
        public Builder focusBorderSize(int borderSize) {
            this.borderSize = borderSize;
            return this;
        }

        public Builder focusOn(View view) {
            this.target = view;
            return this;
        }

        public Builder focusShape(FocusShape shape) {
            this.shape = shape;
            return this;
        }

        public FancyShowCaseView build() {
            return new FancyShowCaseView(this);
        }
    }
}
