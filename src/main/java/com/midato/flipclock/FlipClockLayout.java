package com.midato.flipclock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Locale;

/**
 * One flip card of the clock: it shows a number as two digits ("07") and turns over to a new
 * number. The first half of the turn folds the old number away about the card's middle line, the
 * second half unfolds the new one. The value changes at once; only the picture follows with the
 * animation, so a new flip during a running one starts from the value already reached.
 */
public class FlipClockLayout extends FrameLayout {
    private static final long FLIP_DURATION = 600;

    private TextView cardView;
    private ValueAnimator flipAnimator;

    /**
     * The number the card stands for (shown, or being flipped to).
     */
    private int value;

    public FlipClockLayout(Context context) {
        this(context, null);
    }

    public FlipClockLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlipClockLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int textColor = ContextCompat.getColor(context, R.color.flip_card_text);
        int cardColor = ContextCompat.getColor(context, R.color.flip_card_bg);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlipClockLayout);
            textColor = a.getColor(R.styleable.FlipClockLayout_flipTextColor, textColor);
            cardColor = a.getColor(R.styleable.FlipClockLayout_flipCardColor, cardColor);
            a.recycle();
        }
        float density = getResources().getDisplayMetrics().density;

        cardView = new TextView(context);
        cardView.setGravity(Gravity.CENTER);
        cardView.setTextColor(textColor);
        cardView.setIncludeFontPadding(false);
        GradientDrawable card = new GradientDrawable();
        card.setColor(cardColor);
        card.setCornerRadius(6 * density);
        cardView.setBackground(card);
        addView(cardView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The line across the middle, where the card folds.
        View dividerView = new View(context);
        dividerView.setBackgroundColor(ContextCompat.getColor(context, R.color.flip_card_divider));
        addView(dividerView, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, (int) (2 * density)), Gravity.CENTER_VERTICAL));

        show(0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Two digits fill most of the card whatever size the layout gives it.
        if (w > 0 && h > 0) {
            cardView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min(h * 0.7f, w * 0.55f));
        }
    }

    /**
     * Draws the digits in typeface (the clock font of the chosen skin).
     */
    public void setTypeface(Typeface typeface) {
        cardView.setTypeface(typeface);
    }

    /**
     * Shows value at once (no animation). timeTag (TimeTAG.hour / min / sec) names the field the
     * card shows and maxValue its range (the 12-hour hour card is given 14); neither changes
     * how a shown value looks, and smoothFlip takes its own range.
     */
    public void flip(int value, int maxValue, String timeTag) {
        cancelFlip();
        show(value);
    }

    /**
     * Turns the card step numbers forward (or back when isMinus) within 0..maxValue-1: with 60,
     * 59 + 1 gives 0 and 0 - 1 gives 59.
     */
    public void smoothFlip(int step, int maxValue, String timeTag, boolean isMinus) {
        int next = isMinus ? value - step : value + step;
        if (maxValue > 0) {
            next = ((next % maxValue) + maxValue) % maxValue;
        }
        flipTo(next, isMinus);
    }

    /**
     * Shows value at once, for the countdown cards.
     */
    public void flip_countdown(int value) {
        cancelFlip();
        show(value);
    }

    /**
     * Turns the countdown card over to value: downwards when counting down (isMinus), upwards
     * when counting up. The same value again does nothing.
     */
    public void smoothFlip_countdown(int value, boolean isMinus) {
        flipTo(value, isMinus);
    }

    private void flipTo(final int next, final boolean isMinus) {
        if (next == value && flipAnimator == null) {
            return;
        }
        // A running turn is finished first, so its number is on the card before the next starts.
        cancelFlip();
        value = next;
        final String nextText = format(next);
        // The old number folds away from 0 to 90 degrees, the new one unfolds from -90 to 0;
        // counting down turns the other way.
        final float direction = isMinus ? -1f : 1f;
        flipAnimator = ValueAnimator.ofFloat(0f, 1f);
        flipAnimator.setDuration(FLIP_DURATION);
        flipAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        flipAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                if (f < 0.5f) {
                    cardView.setRotationX(direction * 180f * f);
                } else {
                    if (!nextText.contentEquals(cardView.getText())) {
                        cardView.setText(nextText);
                    }
                    cardView.setRotationX(direction * 180f * (f - 1f));
                }
            }
        });
        flipAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                cardView.setText(nextText);
                cardView.setRotationX(0f);
                if (flipAnimator == animation) {
                    flipAnimator = null;
                }
            }
        });
        flipAnimator.start();
    }

    private void cancelFlip() {
        if (flipAnimator != null) {
            ValueAnimator running = flipAnimator;
            flipAnimator = null;
            // end() jumps to the last frame, which puts the number on the card.
            running.end();
        }
    }

    private void show(int value) {
        this.value = value;
        cardView.setRotationX(0f);
        cardView.setText(format(value));
    }

    private static String format(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFlip();
        super.onDetachedFromWindow();
    }
}
