// Stand-in for HappyBubble (com.xujiaji.happybubble): a dialog showing its content in a
// BubbleLayout right above or below the clicked view, the look pointing at the view's centre.
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class BubbleDialog extends Dialog {
    /**
     * Only TOP and BOTTOM exist in this stub, so the bubble is only ever placed above or below the
     * clicked view; HappyBubble's BubbleDialog.Position also has LEFT and RIGHT.
     */
    public enum Position {
        TOP, BOTTOM
    }

    private View contentView;
    private BubbleLayout bubbleLayout;
    private Position position = Position.TOP;
    private Auto auto;
    private View clickedView;
    private boolean transparentBackground;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    public BubbleDialog setBubbleContentView(View view) {
        contentView = view;
        return this;
    }

    public BubbleDialog setBubbleLayout(BubbleLayout layout) {
        bubbleLayout = layout;
        return this;
    }

    public BubbleDialog setPosition(Position position) {
        this.position = position;
        return this;
    }

    public BubbleDialog autoPosition(Auto auto) {
        this.auto = auto;
        return this;
    }

    public BubbleDialog setClickedView(View view) {
        clickedView = view;
        return this;
    }

    /** No dimming behind the bubble. */
    public BubbleDialog setTransParentBackground() {
        transparentBackground = true;
        return this;
    }

    @Override
    public void show() {
        if (bubbleLayout == null) bubbleLayout = new BubbleLayout(getContext());
        if (contentView != null && contentView.getParent() == null) {
            bubbleLayout.addView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (bubbleLayout.getParent() == null) setContentView(bubbleLayout);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (transparentBackground) window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            place(window);
        }
        super.show();
    }

    private void place(Window window) {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int[] loc = new int[2];
        int viewW = 0, viewH = 0;
        if (clickedView != null) {
            clickedView.getLocationOnScreen(loc);
            viewW = clickedView.getWidth();
            viewH = clickedView.getHeight();
        }
        bubbleLayout.setLook(true, -1);
        bubbleLayout.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST));
        int bw = bubbleLayout.getMeasuredWidth();
        int bh = bubbleLayout.getMeasuredHeight();

        boolean below = position == Position.BOTTOM;
        if (auto == Auto.UP_AND_DOWN) below = loc[1] + viewH + bh <= dm.heightPixels || loc[1] < bh;

        int viewCenter = loc[0] + viewW / 2;
        int x = Math.max(0, Math.min(dm.widthPixels - bw, viewCenter - bw / 2));
        int y = below ? loc[1] + viewH : loc[1] - bh;
        bubbleLayout.setLook(below, viewCenter - x);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.x = x;
        lp.y = Math.max(0, y);
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
}
