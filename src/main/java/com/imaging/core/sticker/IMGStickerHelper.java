/*
 * Holds one sticker view's selected flag and single callback for the view to forward to. show and
 * dismiss act only when the flag changes, redraw the view and tell the callback; remove leaves the
 * decision to the callback.
 */
package com.imaging.core.sticker;

import android.graphics.RectF;
import android.view.View;

/**
 * The selection state of one sticker, and its callback to the parent.
 */
public class IMGStickerHelper<StickerView extends View & IMGSticker> {
    private final StickerView mView;
    private final RectF mFrame = new RectF();
    private IMGStickerPortrait.Callback mCallback;
    private boolean isShowing = false;

    public IMGStickerHelper(StickerView view) {
        mView = view;
    }

    /**
     * A repeated show returns false and does not call onShowing again.
     */
    public boolean show() {
        if (isShowing) {
            return false;
        }
        isShowing = true;
        mView.invalidate();
        if (mCallback != null) {
            mCallback.onShowing(mView);
        }
        return true;
    }

    public boolean remove() {
        // With no callback registered nothing removes the view, so this returns false.
        return mCallback != null && mCallback.onRemove(mView);
    }

    public boolean dismiss() {
        if (!isShowing) {
            return false;
        }
        isShowing = false;
        mView.invalidate();
        if (mCallback != null) {
            mCallback.onDismiss(mView);
        }
        return true;
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * getX and getY include translation, so the frame follows drags; the same RectF is reused and
     * overwritten on each call.
     */
    public RectF getFrame() {
        mFrame.set(mView.getX(), mView.getY(), mView.getX() + mView.getWidth(), mView.getY() + mView.getHeight());
        return mFrame;
    }

    public void registerCallback(IMGStickerPortrait.Callback callback) {
        mCallback = callback;
    }

    public void unregisterCallback(IMGStickerPortrait.Callback callback) {
        // A stale unregister leaves a newer callback in place.
        if (mCallback == callback) {
            mCallback = null;
        }
    }
}
