/*
 * Shows an IMGText as a draggable TextView over the picture, with selection kept by
 * IMGStickerHelper and dragging done by IMGStickerMoveHelper against the shared IMGImage. A touch
 * down selects it. While selected, draw paints the text and a white frame; otherwise draw paints
 * nothing, and the parent renders the text into the picture through onSticker. Its scale is the
 * view's scaleX and scaleY, set together.
 */
package com.imaging.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.TextView;

import com.imaging.core.IMGImage;
import com.imaging.core.IMGText;
import com.imaging.core.sticker.IMGSticker;
import com.imaging.core.sticker.IMGStickerHelper;
import com.imaging.core.sticker.IMGStickerMoveHelper;
import com.imaging.core.sticker.IMGStickerPortrait;

/**
 * A text sticker: the entered text in its colour, dragged over the picture. Selected, it draws
 * itself with a frame; otherwise IMGView draws it through onSticker.
 */
public class IMGStickerTextView extends TextView implements IMGSticker {
    private final IMGStickerHelper<IMGStickerTextView> mStickerHelper = new IMGStickerHelper<>(this);
    private final IMGStickerMoveHelper mMoveHelper = new IMGStickerMoveHelper();
    private final IMGImage mImage;
    private final Paint mFramePaint = new Paint();

    public IMGStickerTextView(Context context, IMGImage image, IMGText text) {
        super(context);
        mImage = image;
        setText(text.getText());
        setTextColor(text.getColor());
        // 24 sp text with 8 dp padding on every side, which also keeps the text clear of the
        // frame.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(3);
    }

    @Override
    public void draw(Canvas canvas) {
        if (isShowing()) {
            super.draw(canvas);
            // Inset by one pixel so the 3 px stroke, centred on the line, falls mostly inside the
            // view.
            canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, mFramePaint);
        }
    }

    @Override
    public void onSticker(Canvas canvas) {
        // Calls TextView's draw directly, skipping the isShowing test in draw above, so the text
        // renders when not selected.
        super.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Selecting on down lets the parent's onShowing deselect any other sticker before the
            // drag moves this one.
            show();
        }
        return mMoveHelper.onTouch(this, event, mImage);
    }

    @Override
    public float getScale() {
        // scaleX stands for both axes, since setScale always writes the two together.
        return getScaleX();
    }

    @Override
    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void addScale(float scale) {
        // Multiplies the current scale: a factor of 1.5 on a scale of 2 gives 3.
        setScale(getScale() * scale);
    }

    @Override
    public boolean show() {
        return mStickerHelper.show();
    }

    @Override
    public boolean remove() {
        return mStickerHelper.remove();
    }

    @Override
    public boolean dismiss() {
        return mStickerHelper.dismiss();
    }

    @Override
    public boolean isShowing() {
        return mStickerHelper.isShowing();
    }

    @Override
    public RectF getFrame() {
        return mStickerHelper.getFrame();
    }

    @Override
    public void registerCallback(IMGStickerPortrait.Callback callback) {
        mStickerHelper.registerCallback(callback);
    }

    @Override
    public void unregisterCallback(IMGStickerPortrait.Callback callback) {
        mStickerHelper.unregisterCallback(callback);
    }
}
