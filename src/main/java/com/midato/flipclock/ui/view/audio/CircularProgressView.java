/*
 * Draws a full background circle and, over it, an arc whose sweep is progress out of max, as a
 * share of 360 degrees. The constructors pass a default stroke width and max to the protected one,
 * where XML attributes can override them along with the colours. setProgress stores the value and
 * invalidates the view, so the next onDraw shows it.
 */
package com.midato.flipclock.ui.view.audio;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.midato.flipclock.R;

/**
 * Ring that fills clockwise from the top as the recording runs. Progress is in milliseconds and
 * the ring is full at max, 60000 by default (recording stops itself at 60 s).
 */
public class CircularProgressView extends View {
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();
    private int max;
    private int progress;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 3, 60000);
    }

    /** For rings of another default width (dp) and full value, such as FileProgressView. */
    protected CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr, float widthDp, int max) {
        super(context, attrs, defStyleAttr);
        this.max = max;
        // The stroke width stays a float in pixels, so it is not rounded.
        float width = widthDp * getResources().getDisplayMetrics().density;
        int color = ContextCompat.getColor(context, R.color.progress_ring);
        int backColor = ContextCompat.getColor(context, R.color.progress_ring_back);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView);
            width = a.getDimension(R.styleable.CircularProgressView_progressRingWidth, width);
            color = a.getColor(R.styleable.CircularProgressView_progressRingColor, color);
            backColor = a.getColor(R.styleable.CircularProgressView_progressRingBackColor, backColor);
            // An attribute value of 0 or less becomes 1, so the division in onDraw has a nonzero
            // divisor.
            this.max = Math.max(1, a.getInt(R.styleable.CircularProgressView_progressRingMax, max));
            a.recycle();
        }
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(width);
        backPaint.setColor(backColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(width);
        // Only the progress arc gets round caps, which round the ends of its sweep; the background
        // circle has no ends.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(color);
    }

    /**
     * Values are kept within 0..max, so the ring never overfills.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so the oval is inset by half the width to keep the ring
        // inside the view: a 6 px stroke is inset 3 px.
        float half = progressPaint.getStrokeWidth() / 2;
        // The ring uses the largest square in the padded area, centred in it: a 200 by 120 view
        // with no padding gives size 120, left 40 and top 0.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        rectF.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(rectF, 0, 360, false, backPaint);
        // 0 degrees points to the right, so -90 starts at the top, and a positive sweep turns
        // clockwise: 30000 of 60000 sweeps 180 degrees, down to the bottom.
        canvas.drawArc(rectF, -90, 360f * progress / max, false, progressPaint);
    }
}
