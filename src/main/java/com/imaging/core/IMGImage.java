package com.imaging.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture being edited: the bitmap, the doodle and mosaic strokes on it, the clip rectangle
 * and the rotation. Strokes and the clip are kept in the bitmap's own pixels, so the saved picture
 * keeps the bitmap's resolution; getMatrix() maps them onto the view, where the kept part is
 * fitted and centred.
 */
public class IMGImage {
    /**
     * Mosaic cells: about 48 across the longer side, at least 4 px.
     */
    private static final int MOSAIC_CELLS = 48, MOSAIC_MIN_CELL = 4;

    private Bitmap mImage, mMosaicImage;

    /**
     * The whole bitmap, and the part kept by the clip (bitmap pixels).
     */
    private final RectF mFrame = new RectF(), mClip = new RectF();
    /**
     * Clockwise degrees: 0, 90, 180 or 270.
     */
    private int mRotate;

    /**
     * While clipping, the whole bitmap is shown and the clip and rotation being chosen are kept
     * here until doClip or cancelClip.
     */
    private boolean isClipping;
    private final RectF mPendingClip = new RectF();
    private int mPendingRotate;

    private final List<Stroke> mDoodles = new ArrayList<>(), mMosaics = new ArrayList<>();

    /**
     * Bitmap pixels to saved-picture pixels (rotated, kept part at 0,0), and to view pixels.
     */
    private final Matrix mOutMatrix = new Matrix(), mMatrix = new Matrix();
    private final RectF mOut = new RectF();
    private float mScale = 1;
    private int mWidth, mHeight;

    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMosaicPaint = new Paint();
    private final Paint mShadePaint = new Paint(), mBorderPaint = new Paint();

    public IMGImage() {
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        mStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        mMosaicPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        mShadePaint.setColor(0xB0000000);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(3);
    }

    public void setBitmap(Bitmap bitmap) {
        mImage = bitmap;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int cell = Math.max(MOSAIC_MIN_CELL, Math.max(w, h) / MOSAIC_CELLS);
        // Scaling down then up without filtering leaves one flat colour per cell.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, w / cell), Math.max(1, h / cell), false);
        mMosaicImage = Bitmap.createScaledBitmap(small, w, h, false);
        mFrame.set(0, 0, w, h);
        mClip.set(mFrame);
        mRotate = 0;
        isClipping = false;
        mDoodles.clear();
        mMosaics.clear();
        update();
    }

    public boolean isEmpty() {
        return mImage == null;
    }

    /**
     * The view's size changed.
     */
    public void setWindow(int width, int height) {
        mWidth = width;
        mHeight = height;
        update();
    }

    private void update() {
        RectF region = isClipping ? mFrame : mClip;
        mOutMatrix.setRotate(isClipping ? mPendingRotate : mRotate);
        mOutMatrix.mapRect(mOut, region);
        mOutMatrix.postTranslate(-mOut.left, -mOut.top);
        mOut.set(0, 0, Math.round(mOut.width()), Math.round(mOut.height()));
        mMatrix.set(mOutMatrix);
        if (mWidth > 0 && mHeight > 0 && !mOut.isEmpty()) {
            mScale = Math.min(mWidth / mOut.width(), mHeight / mOut.height());
            mMatrix.postScale(mScale, mScale);
            mMatrix.postTranslate((mWidth - mOut.width() * mScale) / 2, (mHeight - mOut.height() * mScale) / 2);
        }
    }

    /**
     * Bitmap pixels to view pixels.
     */
    public Matrix getMatrix() {
        return mMatrix;
    }

    /**
     * View pixels per bitmap pixel.
     */
    public float getScale() {
        return mScale;
    }

    /**
     * Where the shown picture lies in the view.
     */
    public RectF getFrame() {
        RectF frame = new RectF();
        mMatrix.mapRect(frame, isClipping ? mFrame : mClip);
        return frame;
    }

    /**
     * Maps a view point to bitmap pixels.
     */
    public float[] toBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        mMatrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point;
    }

    /**
     * Starts a doodle (mosaic when color is null) at a point in bitmap pixels; it is drawn as it
     * grows.
     */
    public Stroke addStroke(float x, float y, Integer color, float width) {
        Stroke stroke = new Stroke(color == null ? Color.BLACK : color, width);
        stroke.path.moveTo(x, y);
        (color == null ? mMosaics : mDoodles).add(stroke);
        return stroke;
    }

    public void undoDoodle() {
        if (!mDoodles.isEmpty()) {
            mDoodles.remove(mDoodles.size() - 1);
        }
    }

    public void undoMosaic() {
        if (!mMosaics.isEmpty()) {
            mMosaics.remove(mMosaics.size() - 1);
        }
    }

    public void startClip() {
        mPendingClip.set(mClip);
        mPendingRotate = mRotate;
        isClipping = true;
        update();
    }

    public void doClip() {
        mClip.set(mPendingClip);
        mRotate = mPendingRotate;
        isClipping = false;
        update();
    }

    public void cancelClip() {
        isClipping = false;
        update();
    }

    /**
     * Back to the whole, unrotated picture (still to be confirmed with doClip).
     */
    public void resetClip() {
        mPendingClip.set(mFrame);
        mPendingRotate = 0;
        update();
    }

    /**
     * Turns the picture 90° clockwise (still to be confirmed with doClip).
     */
    public void rotate() {
        mPendingRotate = (mPendingRotate + 90) % 360;
        update();
    }

    /**
     * The clip frame being chosen, in view pixels.
     */
    public RectF getClipFrame() {
        RectF frame = new RectF();
        mMatrix.mapRect(frame, mPendingClip);
        return frame;
    }

    /**
     * The clip frame corner within slop of a view point: bit 0 set for a right corner, bit 1 for
     * a bottom one; -1 for none.
     */
    public int findClipCorner(float x, float y, float slop) {
        RectF frame = getClipFrame();
        for (int corner = 0; corner < 4; corner++) {
            float cx = (corner & 1) == 0 ? frame.left : frame.right;
            float cy = (corner & 2) == 0 ? frame.top : frame.bottom;
            if (Math.abs(cx - x) <= slop && Math.abs(cy - y) <= slop) {
                return corner;
            }
        }
        return -1;
    }

    /**
     * Moves a clip frame corner to a view point, inside the picture and no closer than min view
     * pixels to the opposite corner.
     */
    public void moveClipCorner(int corner, float x, float y, float min) {
        RectF frame = getClipFrame(), whole = getFrame();
        x = Math.max(whole.left, Math.min(whole.right, x));
        y = Math.max(whole.top, Math.min(whole.bottom, y));
        if ((corner & 1) == 0) {
            frame.left = Math.min(x, frame.right - min);
        } else {
            frame.right = Math.max(x, frame.left + min);
        }
        if ((corner & 2) == 0) {
            frame.top = Math.min(y, frame.bottom - min);
        } else {
            frame.bottom = Math.max(y, frame.top + min);
        }
        Matrix inverse = new Matrix();
        mMatrix.invert(inverse);
        inverse.mapRect(frame);
        // Whole pixels, so the saved picture is cut exactly.
        mPendingClip.set(Math.round(frame.left), Math.round(frame.top), Math.round(frame.right), Math.round(frame.bottom));
        mPendingClip.intersect(mFrame);
    }

    /**
     * Draws the picture on the view; while clipping, the part outside the clip frame is shaded.
     */
    public void onDraw(Canvas canvas) {
        if (mImage == null) {
            return;
        }
        canvas.save();
        canvas.concat(mMatrix);
        drawImage(canvas);
        canvas.restore();
        if (isClipping) {
            RectF clip = getClipFrame();
            Path shade = new Path();
            shade.setFillType(Path.FillType.EVEN_ODD);
            shade.addRect(getFrame(), Path.Direction.CW);
            shade.addRect(clip, Path.Direction.CW);
            canvas.drawPath(shade, mShadePaint);
            canvas.drawRect(clip, mBorderPaint);
        }
    }

    /**
     * The edited picture at the bitmap's resolution: clipped, rotated, with its strokes.
     */
    public Bitmap save() {
        Bitmap bitmap = Bitmap.createBitmap((int) mOut.width(), (int) mOut.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.concat(mOutMatrix);
        drawImage(canvas);
        return bitmap;
    }

    /**
     * Draws onto a canvas in bitmap pixels.
     */
    private void drawImage(Canvas canvas) {
        canvas.save();
        if (!isClipping) {
            canvas.clipRect(mClip);
        }
        canvas.drawBitmap(mImage, 0, 0, null);
        if (!mMosaics.isEmpty()) {
            // The strokes make a mask on a layer; the mosaic copy is then kept only under it.
            int layer = canvas.saveLayer(mFrame, null);
            for (Stroke stroke : mMosaics) {
                stroke.draw(canvas, mStrokePaint);
            }
            canvas.drawBitmap(mMosaicImage, 0, 0, mMosaicPaint);
            canvas.restoreToCount(layer);
        }
        for (Stroke stroke : mDoodles) {
            stroke.draw(canvas, mStrokePaint);
        }
        canvas.restore();
    }

    /**
     * A doodle or mosaic stroke in bitmap pixels.
     */
    public static class Stroke {
        public final Path path = new Path();
        private final int color;
        private final float width;

        Stroke(int color, float width) {
            this.color = color;
            this.width = width;
        }

        void draw(Canvas canvas, Paint paint) {
            paint.setColor(color);
            paint.setStrokeWidth(width);
            canvas.drawPath(path, paint);
        }
    }
}
