package com.midato.flipclock;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Download progress of a white-noise file: a ring that fills clockwise from the top, 0 to 100.
 */
public class FileProgressView extends View {
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();
    private int progress;

    public FileProgressView(Context context) {
        this(context, null);
    }

    public FileProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FileProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float width = 2 * getResources().getDisplayMetrics().density;
        int color = ContextCompat.getColor(context, R.color.progress_ring);
        int backColor = ContextCompat.getColor(context, R.color.progress_ring_back);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FileProgressView);
            width = a.getDimension(R.styleable.FileProgressView_progressRingWidth, width);
            color = a.getColor(R.styleable.FileProgressView_progressRingColor, color);
            backColor = a.getColor(R.styleable.FileProgressView_progressRingBackColor, backColor);
            a.recycle();
        }
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(width);
        backPaint.setColor(backColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(width);
        progressPaint.setColor(color);
    }

    /**
     * Percent downloaded; values outside 0..100 are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, 100));
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = progressPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        rectF.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(rectF, 0, 360, false, backPaint);
        canvas.drawArc(rectF, -90, 3.6f * progress, false, progressPaint);
    }
}
