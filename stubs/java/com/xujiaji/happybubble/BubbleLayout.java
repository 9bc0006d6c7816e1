// Stand-in for HappyBubble (com.xujiaji.happybubble): a frame drawn as a rounded bubble with a
// triangular "look" on the side facing the clicked view.
package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int bubbleColor = Color.WHITE;
    private int lookWidth;
    private int lookLength;
    private int bubbleRadius;
    private int bubblePadding;
    /** True: the look points up (bubble below the view); false: it points down. */
    private boolean lookUp = true;
    /** Centre of the look, from the bubble's left edge; negative means the middle. */
    private int lookPosition = -1;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        lookWidth = Util.dpToPx(context, 13);
        lookLength = Util.dpToPx(context, 8);
        bubbleRadius = Util.dpToPx(context, 4);
        bubblePadding = Util.dpToPx(context, 8);
        applyPadding();
    }

    public void setBubbleColor(int color) {
        bubbleColor = color;
        invalidate();
    }

    public void setLookWidth(int width) {
        lookWidth = width;
        invalidate();
    }

    public void setLookLength(int length) {
        lookLength = length;
        applyPadding();
    }

    public void setBubbleRadius(int radius) {
        bubbleRadius = radius;
        invalidate();
    }

    public void setBubblePadding(int padding) {
        bubblePadding = padding;
        applyPadding();
    }

    /** Set by BubbleDialog when it places the bubble. */
    void setLook(boolean up, int position) {
        // In this stub the look can only point up or down, chosen by a boolean. HappyBubble's
        // BubbleLayout takes a Look value that can also point it left or right.
        lookUp = up;
        lookPosition = position;
        applyPadding();
    }

    private void applyPadding() {
        setPadding(bubblePadding, bubblePadding + (lookUp ? lookLength : 0),
                bubblePadding, bubblePadding + (lookUp ? 0 : lookLength));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float top = lookUp ? lookLength : 0;
        float bottom = lookUp ? h : h - lookLength;
        float center = lookPosition < 0 ? w / 2f : lookPosition;
        float half = lookWidth / 2f;
        center = Math.max(bubbleRadius + half, Math.min(w - bubbleRadius - half, center));
        path.reset();
        path.addRoundRect(new RectF(0, top, w, bottom), bubbleRadius, bubbleRadius, Path.Direction.CW);
        if (lookUp) {
            path.moveTo(center - half, top);
            path.lineTo(center, 0);
            path.lineTo(center + half, top);
        } else {
            path.moveTo(center - half, bottom);
            path.lineTo(center, h);
            path.lineTo(center + half, bottom);
        }
        path.close();
        paint.setColor(bubbleColor);
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
