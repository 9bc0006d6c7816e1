package com.imaging.core.sticker;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

/**
 * A view laid over the picture that can be selected (showing), deselected and removed, and that
 * draws its content into the picture with onSticker.
 */
public interface IMGStickerPortrait {

    boolean show();

    boolean remove();

    boolean dismiss();

    boolean isShowing();

    /**
     * The sticker's bounds in its parent, movement included.
     */
    RectF getFrame();

    /**
     * Draws the content onto a canvas whose origin is the sticker's top-left corner.
     */
    void onSticker(Canvas canvas);

    void registerCallback(Callback callback);

    void unregisterCallback(Callback callback);

    /**
     * Told when a sticker is selected, deselected or asks to be removed (the parent removes it).
     */
    interface Callback {

        <V extends View & IMGSticker> void onDismiss(V stickerView);

        <V extends View & IMGSticker> void onShowing(V stickerView);

        <V extends View & IMGSticker> boolean onRemove(V stickerView);
    }
}
