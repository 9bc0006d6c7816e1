/*
 * onMeasure and onLayout walk the visible children with the same wrapping rule. onMeasure measures
 * each child and adds up the lines to find the widest line and the total height. onLayout repeats
 * the walk with the measured sizes to place each child. Both passes must break lines at the same
 * child, so a change to the rule in one must also be made in the other.
 */
package com.midato.flipclock.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.midato.flipclock.R;

/**
 * Lays its children out left to right like words in a line and starts a new line when the next
 * child does not fit in the width left. Children keep their own size; gone children take no
 * room. A child wider than the layout gets a line of its own.
 */
public class WarpLinearLayout extends ViewGroup {
    private int horizontalSpace;
    private int verticalSpace;

    public WarpLinearLayout(Context context) {
        this(context, null);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WarpLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // The cast truncates: 8 dp at density 2.75 is 22 px.
        horizontalSpace = (int) (8 * density);
        verticalSpace = (int) (8 * density);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WarpLinearLayout);
            horizontalSpace = a.getDimensionPixelSize(R.styleable.WarpLinearLayout_warpHorizontalSpace, horizontalSpace);
            verticalSpace = a.getDimensionPixelSize(R.styleable.WarpLinearLayout_warpVerticalSpace, verticalSpace);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit everything goes on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        boolean lineEmpty = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild takes the padding off the layout's own specs, so a match_parent child
            // fills the content width; child margins are not counted.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A line breaks only if it already holds a child, so a child wider than the line still
            // goes first on a new one. Example: max 300, gap 20, line at 200, child 90: 200 + 20 +
            // 90 = 310 > 300, so it wraps.
            if (!lineEmpty && lineWidth + horizontalSpace + w > maxLineWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                // The gap is added only when a new line starts, so none follows the last line.
                totalHeight += lineHeight + verticalSpace;
                lineWidth = 0;
                lineHeight = 0;
                lineEmpty = true;
            }
            lineWidth += (lineEmpty ? 0 : horizontalSpace) + w;
            lineHeight = Math.max(lineHeight, h);
            lineEmpty = false;
        }
        // The last line is never closed inside the loop, so it is counted here; with no visible
        // children both values stay 0 and only the padding is left.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;

        // With AT_MOST, resolveSize returns the content width capped at the given size; with
        // UNSPECIFIED it returns the content width.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // child.layout takes coordinates inside this view, so the right edge is counted from its
        // own left, not from l.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        boolean lineEmpty = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int left = lineEmpty ? x : x + horizontalSpace;
            // This matches onMeasure's test, because x is the left padding plus the width of the
            // line so far.
            if (!lineEmpty && left + w > maxRight) {
                y += lineHeight + verticalSpace;
                x = getPaddingLeft();
                left = x;
                lineHeight = 0;
            }
            child.layout(left, y, left + w, y + h);
            // x is the right edge of the last child; the next child adds the gap itself.
            x = left + w;
            lineHeight = Math.max(lineHeight, h);
            lineEmpty = false;
        }
    }
}
