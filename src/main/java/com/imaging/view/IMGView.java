/*
 * Routes touches by IMGMode to IMGImage strokes or clip-corner drags, and keeps the sticker child
 * views on the same picture points whenever IMGImage's matrix changes, on resize and on leaving
 * clip mode. Each sticker's centre is mapped through the old inverse matrix and then the new
 * matrix. One selected sticker is tracked through the IMGStickerPortrait callbacks, and voice
 * marks are numbered 1 to n in the order added and renumbered on removal. While clipping, the
 * children are hidden and the whole bitmap is shown.
 */
package com.imaging.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.imaging.core.IMGImage;
import com.imaging.core.IMGMode;
import com.imaging.core.IMGText;
import com.imaging.core.sticker.IMGSticker;
import com.imaging.core.sticker.IMGStickerPortrait;
import com.midato.flipclock.bean.MarkImageBean;
import com.midato.flipclock.manager.VoicePlayManager;
import com.midato.flipclock.ui.view.image.IMGStickerVoiceMarkView;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo editor's canvas: shows the picture fitted in the view, draws doodles and mosaic with
 * the finger, moves the clip frame, and holds text and voice-mark stickers as child views over the
 * picture. A selected sticker draws itself; the others are drawn here as part of the picture.
 * saveBitmap renders it all at the picture's own resolution.
 */
public class IMGView extends FrameLayout implements IMGStickerPortrait.Callback {
    /**
     * Sizes in dp, multiplied by display density when used; stroke widths are then divided by the
     * picture scale so they are stored in bitmap pixels.
     */
    private static final float DOODLE_WIDTH_DP = 6, MOSAIC_WIDTH_DP = 24, CLIP_SLOP_DP = 32, CLIP_MIN_DP = 48;

    private final IMGImage mImage = new IMGImage();
    private IMGMode mMode = IMGMode.NONE;
    /**
     * White, the first of IMGColorGroup's colours.
     */
    private int mPenColor = Color.WHITE;

    private float mDownX, mDownY;
    private IMGImage.Stroke mStroke;
    /**
     * The corner index from findClipCorner for the drag in progress, or -1 when the down missed
     * every corner.
     */
    private int mClipCorner = -1;
    /**
     * View pixels to bitmap pixels before clipping started, to move the stickers afterwards.
     */
    private final Matrix mClipStartInverse = new Matrix();

    /**
     * The selected sticker, or null.
     */
    private View mForeSticker;
    private final List<IMGStickerVoiceMarkView> mVoiceMarks = new ArrayList<>();
    private OnClearVoiceMarkListener mOnClearVoiceMarkListener;

    public IMGView(Context context) {
        this(context, null);
    }

    public IMGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default, and the picture and unselected stickers are drawn
        // there.
        setWillNotDraw(false);
    }

    public void setImageBitmap(Bitmap image) {
        mImage.setBitmap(image);
        invalidate();
    }

    public IMGMode getMode() {
        return mMode;
    }

    public void setMode(IMGMode mode) {
        if (mode == mMode) {
            return;
        }
        // Switching from CLIP to another mode discards the pending clip, as cancelClip does.
        if (mMode == IMGMode.CLIP) {
            mImage.cancelClip();
            endClip();
        }
        mMode = mode;
        if (mode == IMGMode.CLIP) {
            dismissForeSticker();
            // Taken before startClip refits the view to the whole bitmap, so endClip can map
            // stickers from where they sat before clipping.
            mImage.getMatrix().invert(mClipStartInverse);
            mImage.startClip();
            // Hides every child view until endClip shows them again.
            setStickersVisible(false);
        }
        invalidate();
    }

    public void setPenColor(int color) {
        mPenColor = color;
    }

    public void undoDoodle() {
        mImage.undoDoodle();
        invalidate();
    }

    public void undoMosaic() {
        mImage.undoMosaic();
        invalidate();
    }

    public void doClip() {
        if (mMode == IMGMode.CLIP) {
            mImage.doClip();
            endClip();
        }
    }

    public void cancelClip() {
        if (mMode == IMGMode.CLIP) {
            mImage.cancelClip();
            endClip();
        }
    }

    /**
     * resetClip and doRotate change only the pending clip and rotation, so outside clip mode
     * nothing visible changes, and the next startClip copies the confirmed values over them.
     */
    public void resetClip() {
        mImage.resetClip();
        invalidate();
    }

    public void doRotate() {
        mImage.rotate();
        invalidate();
    }

    /**
     * Leaves clip mode; the stickers keep their place on the picture.
     */
    private void endClip() {
        mMode = IMGMode.NONE;
        // A sticker whose picture point lies outside the kept part is placed outside the shown
        // frame.
        moveStickers(mClipStartInverse);
        setStickersVisible(true);
        invalidate();
    }

    public void addStickerText(IMGText text) {
        if (text != null && !text.isEmpty()) {
            addSticker(new IMGStickerTextView(getContext(), mImage, text));
        }
    }

    /**
     * Adds a numbered voice mark over the middle of the picture; tapping a selected one plays it.
     */
    public void addVoiceMark(MarkImageBean markImageBean) {
        // On a play request, calls stopAdmin on every mark, hands the path to VoicePlayManager,
        // calls playAdmin on this mark and starts playback with its stopAdmin as the callback.
        IMGStickerVoiceMarkView mark = new IMGStickerVoiceMarkView(getContext(), mImage, markImageBean, (v, path) -> {
            for (IMGStickerVoiceMarkView other : mVoiceMarks) {
                other.stopAdmin();
            }
            VoicePlayManager.getInstance().init(path);
            v.playAdmin();
            VoicePlayManager.getInstance().play(getContext(), v::stopAdmin);
        });
        mVoiceMarks.add(mark);
        // The number is the list size after adding, so marks are numbered 1, 2, 3 in the order
        // added.
        mark.setNumText(String.valueOf(mVoiceMarks.size()));
        addSticker(mark);
    }

    private <V extends View & IMGSticker> void addSticker(V sticker) {
        // Centred in the view, as the fitted picture is, so a new sticker starts over the
        // picture's middle.
        addView(sticker, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        sticker.registerCallback(this);
        // Selecting after registering lets onShowing deselect the previously selected sticker.
        sticker.show();
    }

    public List<IMGStickerVoiceMarkView> getImgStickerVoiceMarkViewList() {
        return mVoiceMarks;
    }

    /**
     * The voice marks in number order, each with x and y set to its centre as a fraction (0 to 1)
     * of the picture's width and height.
     */
    public List<MarkImageBean> getMarkImageBeanList() {
        RectF frame = mImage.getFrame();
        List<MarkImageBean> list = new ArrayList<>();
        for (IMGStickerVoiceMarkView mark : mVoiceMarks) {
            MarkImageBean bean = mark.getMarkImageBean();
            // Example: a mark 100 px wide at x 250, with the frame from 200 to 600, gives (250 +
            // 50 − 200) / 400 = 0.25.
            bean.setX((mark.getX() + mark.getWidth() / 2f - frame.left) / frame.width());
            bean.setY((mark.getY() + mark.getHeight() / 2f - frame.top) / frame.height());
            list.add(bean);
        }
        return list;
    }

    public void setOnClearVoiceMarkListener(OnClearVoiceMarkListener listener) {
        mOnClearVoiceMarkListener = listener;
    }

    /**
     * The edited picture at its own resolution, stickers included.
     */
    public Bitmap saveBitmap() {
        // Deselecting first lets drawStickers include the sticker that would otherwise only draw
        // itself on the view.
        dismissForeSticker();
        Bitmap bitmap = mImage.save();
        Canvas canvas = new Canvas(bitmap);
        RectF frame = mImage.getFrame();
        // View pixels to saved pixels.
        canvas.scale(1 / mImage.getScale(), 1 / mImage.getScale());
        canvas.translate(-frame.left, -frame.top);
        drawStickers(canvas);
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The inverse of the old size's matrix, taken before setWindow replaces the matrix.
        Matrix inverse = new Matrix();
        mImage.getMatrix().invert(inverse);
        mImage.setWindow(w, h);
        moveStickers(inverse);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mImage.onDraw(canvas);
        if (mMode != IMGMode.CLIP) {
            canvas.save();
            // Cuts off any part of a sticker past the picture's edge, matching what saveBitmap
            // keeps.
            canvas.clipRect(mImage.getFrame());
            drawStickers(canvas);
            canvas.restore();
        }
    }

    /**
     * Draws the stickers that are not selected (a selected one draws itself).
     */
    private void drawStickers(Canvas canvas) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Hidden children are skipped as well as the selected one.
            if (child instanceof IMGSticker && !((IMGSticker) child).isShowing() && child.getVisibility() == VISIBLE) {
                canvas.save();
                canvas.translate(child.getX(), child.getY());
                ((IMGSticker) child).onSticker(canvas);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A touch that no sticker took deselects the selected one.
            dismissForeSticker();
        }
        // Refusing the down means the rest of the gesture is not delivered here.
        if (mImage.isEmpty()) {
            return false;
        }
        switch (mMode) {
            case DOODLE:
            case MOSAIC:
                onStrokeTouch(event);
                return true;
            case CLIP:
                onClipTouch(event);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void onStrokeTouch(MotionEvent event) {
        // Points are kept in bitmap pixels, so strokes stay in place when the picture is refitted
        // or saved.
        float[] p = mImage.toBitmap(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = p[0];
                mDownY = p[1];
                mStroke = null;
                break;
            case MotionEvent.ACTION_MOVE:
                // The stroke starts on the first move, so a tap leaves nothing to undo.
                if (mStroke == null) {
                    boolean doodle = mMode == IMGMode.DOODLE;
                    // Example: a doodle at density 2 is 12 view pixels wide; at a picture scale of
                    // 0.5 it is stored as 24 bitmap pixels.
                    float width = (doodle ? DOODLE_WIDTH_DP : MOSAIC_WIDTH_DP) * getResources().getDisplayMetrics().density;
                    // A null colour makes IMGImage file the stroke as mosaic.
                    mStroke = mImage.addStroke(mDownX, mDownY, doodle ? mPenColor : null, width / mImage.getScale());
                }
                mStroke.path.lineTo(p[0], p[1]);
                invalidate();
                break;
            default:
                // Any other action, such as up or cancel, ends the current stroke.
                mStroke = null;
        }
    }

    private void onClipTouch(MotionEvent event) {
        float density = getResources().getDisplayMetrics().density;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 32 dp of slop, 64 view pixels at density 2, around each corner.
                mClipCorner = mImage.findClipCorner(event.getX(), event.getY(), CLIP_SLOP_DP * density);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mClipCorner >= 0) {
                    // Keeps at least 48 dp between the dragged corner and the opposite one, before
                    // IMGImage rounds the clip to whole bitmap pixels.
                    mImage.moveClipCorner(mClipCorner, event.getX(), event.getY(), CLIP_MIN_DP * density);
                    invalidate();
                }
                break;
            default:
                mClipCorner = -1;
        }
    }

    private void dismissForeSticker() {
        // dismiss reports back through onDismiss, which clears mForeSticker.
        if (mForeSticker != null) {
            ((IMGSticker) mForeSticker).dismiss();
        }
    }

    private void setStickersVisible(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * After the picture moved on the view, puts each sticker's centre back on the same picture
     * point; inverse maps the old view position to bitmap pixels.
     */
    private void moveStickers(Matrix inverse) {
        float[] p = new float[2];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The child's centre in view pixels, translation included.
            float x = child.getX() + child.getWidth() / 2f, y = child.getY() + child.getHeight() / 2f;
            p[0] = x;
            p[1] = y;
            inverse.mapPoints(p);
            // Example: with no rotation, a scale of 2 and the frame's top-left at (40, 0), a
            // centre at bitmap point (100, 50) is moved to (240, 100).
            mImage.getMatrix().mapPoints(p);
            child.setTranslationX(child.getTranslationX() + p[0] - x);
            child.setTranslationY(child.getTranslationY() + p[1] - y);
        }
    }

    @Override
    public <V extends View & IMGSticker> void onShowing(V stickerView) {
        // Selecting the current sticker again only redraws.
        if (mForeSticker != stickerView) {
            dismissForeSticker();
            mForeSticker = stickerView;
        }
        invalidate();
    }

    @Override
    public <V extends View & IMGSticker> void onDismiss(V stickerView) {
        if (mForeSticker == stickerView) {
            mForeSticker = null;
        }
        invalidate();
    }

    @Override
    public <V extends View & IMGSticker> boolean onRemove(V stickerView) {
        // Clears the selection first so mForeSticker does not keep a removed view.
        onDismiss(stickerView);
        stickerView.unregisterCallback(this);
        removeView(stickerView);
        // Text stickers are not in mVoiceMarks, so only removing a voice mark renumbers and may
        // tell the listener.
        if (mVoiceMarks.remove(stickerView)) {
            for (int i = 0; i < mVoiceMarks.size(); i++) {
                // Keeps the numbers 1 to n without gaps: removing mark 2 of 3 makes the old 3
                // become 2.
                mVoiceMarks.get(i).setNumText(String.valueOf(i + 1));
            }
            if (mVoiceMarks.isEmpty() && mOnClearVoiceMarkListener != null) {
                mOnClearVoiceMarkListener.onClearVoiceMark();
            }
        }
        // The view has been removed here, so the sticker's remove reports success.
        return true;
    }

    /**
     * Told when the last voice mark is removed.
     */
    public interface OnClearVoiceMarkListener {
        void onClearVoiceMark();
    }
}
