package com.imaging.core.sticker;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.imaging.core.IMGImage;

/**
 * Drags a sticker with the finger; its centre stays on the picture.
 */
public class IMGStickerMoveHelper {
    private float mX, mY;

    public boolean onTouch(View v, MotionEvent event, IMGImage image) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mX = event.getX();
                mY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Event coordinates are relative to the view, which moves with the finger, so the
                // offset from the down point is the distance still to go.
                RectF frame = image.getFrame();
                float cx = v.getX() + v.getWidth() / 2f;
                float cy = v.getY() + v.getHeight() / 2f;
                float nx = Math.max(frame.left, Math.min(frame.right, cx + event.getX() - mX));
                float ny = Math.max(frame.top, Math.min(frame.bottom, cy + event.getY() - mY));
                v.setTranslationX(v.getTranslationX() + nx - cx);
                v.setTranslationY(v.getTranslationY() + ny - cy);
                return true;
            }
        }
        return false;
    }
}
