/*
 * Before the image is drawn, the canvas is clipped to a rounded rectangle the size of the view,
 * and restored afterwards. The path and rectangle are fields reused on every draw, so onDraw
 * allocates nothing.
 */
package com.midato.flipclock.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.midato.flipclock.R;

/**
 * Image with rounded corners, 8 dp unless roundImageRadius says otherwise. A radius of half the
 * side or more gives a circle.
 */
public class RoundImageView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final RectF rectF = new RectF();
    private float radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = 8 * getResources().getDisplayMetrics().density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
            // getDimension gives pixels as a float, so a radius in dp or sp from XML is already
            // converted.
            radius = a.getDimension(R.styleable.RoundImageView_roundImageRadius, radius);
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        rectF.set(0, 0, getWidth(), getHeight());
        // The radius is capped at half the shorter side: a 100 by 60 view with radius 40 uses 30,
        // so its short ends become half circles.
        float r = Math.min(radius, Math.min(getWidth(), getHeight()) / 2f);
        clipPath.addRoundRect(rectF, r, r, Path.Direction.CW);
        // The save and restore pair limits the clip to the image drawn by super.onDraw.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
