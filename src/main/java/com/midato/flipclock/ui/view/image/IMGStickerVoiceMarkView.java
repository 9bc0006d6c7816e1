/*
 * Shows a voice mark as a movable, scalable sticker laid over an IMGImage: an 80dp badge with a
 * number, the voice duration and an animated play indicator, plus a 20dp delete button in the
 * top-left corner. Selection state, frame and portrait callbacks are passed on to
 * IMGStickerHelper, and every touch event is also handed to IMGStickerMoveHelper together with the
 * image. While the sticker is not selected, neither its border nor its children are drawn. The
 * first press on an unselected sticker selects it, and a quick tap on a selected one reports the
 * voice file path to the listener. onSticker paints just the badge onto an image canvas.
 */
package com.midato.flipclock.ui.view.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.imaging.core.IMGImage;
import com.imaging.core.sticker.IMGSticker;
import com.imaging.core.sticker.IMGStickerHelper;
import com.imaging.core.sticker.IMGStickerMoveHelper;
import com.imaging.core.sticker.IMGStickerPortrait;
import com.midato.flipclock.DpAndPx;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.MarkImageBean;
import com.midato.flipclock.util.LogUtil;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class IMGStickerVoiceMarkView extends FrameLayout implements IMGSticker, View.OnClickListener {

    private IMGStickerHelper<IMGStickerVoiceMarkView> mStickerHelper;
    private IMGStickerMoveHelper mMoveHelper;
    private View mContentView;
    private ImageView mRemoveView;

    private float mScale = 1;
    /**
     * Counts ACTION_DOWN events that reach onTouchEvent. It is reset to 0 when a press selects an
     * unselected sticker, so that first press makes it 1 and cannot fire a click. A later press
     * while the sticker is still selected makes it 2, which enables the tap check in onTouchEvent.
     */
    private int mDownShowing = 0;

    private static final float STROKE_WIDTH = 3f;
    /**
     * White 3px stroke for the selection border. It is configured in the constructor and drawn
     * only while the sticker is showing.
     */
    private Paint PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Matrix mMatrix = new Matrix();
    private RectF mFrame = new RectF();
    private Rect mTempFrame = new Rect();
    private TextView numTv, durationTv;
    private MarkImageBean markImageBean;
    private IMGImage imgImage;
    private SVGAImageView playAdmin;
    private OnVoiceMarkClickListener onVoiceMarkClickListener;

    public IMGStickerVoiceMarkView(Context context, IMGImage imgImage, MarkImageBean markImageBean,
                                   OnVoiceMarkClickListener onVoiceMarkClickListener) {
        super(context, null, 0);

        {
            PAINT.setColor(Color.WHITE);
            PAINT.setStyle(Paint.Style.STROKE);
            PAINT.setStrokeWidth(STROKE_WIDTH);
        }
        this.imgImage = imgImage;
        this.markImageBean = markImageBean;
        this.onVoiceMarkClickListener = onVoiceMarkClickListener;
        // Must stay after the field assignments, because onCreateContentView reads markImageBean
        // to fill in the duration text.
        onInitialize(context);
    }

    public void setNumText(String num) {
        numTv.setText(num);
    }

    /**
     * Only toggles visibility. The SVGA animation is started once, when parsing completes in
     * onCreateContentView.
     */
    public void playAdmin() {
        playAdmin.setVisibility(VISIBLE);
    }

    public void stopAdmin() {
        playAdmin.setVisibility(GONE);
    }

    public MarkImageBean getMarkImageBean() {
        return markImageBean;
    }

    public void onInitialize(Context context) {
        setBackgroundColor(Color.TRANSPARENT);

        mContentView = onCreateContentView(context);
        // The badge is a fixed 80dp square. The delete button below is 20dp and is placed at (0,0)
        // by onLayout.
        LayoutParams lp = new LayoutParams(DpAndPx.Dp2Px(getContext(), 80)
                , DpAndPx.Dp2Px(getContext(), 80));
        addView(mContentView, lp);

        mRemoveView = new ImageView(context);
        mRemoveView.setScaleType(ImageView.ScaleType.FIT_XY);
        mRemoveView.setImageResource(R.mipmap.image_ic_delete);

        lp = new LayoutParams(DpAndPx.Dp2Px(getContext(), 20), DpAndPx.Dp2Px(getContext(), 20));
        addView(mRemoveView, lp);

        mRemoveView.setOnClickListener(this);

        // Helper class, handle some common stuff.
        mStickerHelper = new IMGStickerHelper<>(this);

        // Helper class, handle move event.
        mMoveHelper = new IMGStickerMoveHelper();
    }

    public View onCreateContentView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.image_mark_voice, null);
        numTv = view.findViewById(R.id.num_tv);
        durationTv = view.findViewById(R.id.duration_tv);
        // Shows the duration followed by "s'", so a duration of 12 displays as "12s'".
        durationTv.setText(markImageBean.getVoice().getDuration() + "s'");
        playAdmin = view.findViewById(R.id.play_admin);
        SVGAParser parser = new SVGAParser(getContext());
        // Parsing is asynchronous. On success the indicator gets the drawable and starts
        // animating; on error nothing happens and the indicator stays empty.
        parser.parse("voice_play_admin.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                playAdmin.setImageDrawable(drawable);
                playAdmin.startAnimation();
            }

            @Override
            public void onError() {

            }
        });
        return view;
    }

    @Override
    public float getScale() {
        return mScale;
    }

    @Override
    public void setScale(float scale) {
        mScale = scale;
        mContentView.setScaleX(mScale);
        mContentView.setScaleY(mScale);

        // Keeps the sticker's current centre. For example, left 100 and right 300 give cx = 200.
        float cx = (getLeft() + getRight()) >> 1;
        float cy = (getTop() + getBottom()) >> 1;

        mFrame.set(cx, cy, cx, cy);
        // The frame is built from the badge's measured size only, not the delete button. A 200px
        // badge at scale 1.5 gives a frame of 100..300, which scaled around 200 becomes 50..350,
        // so the sticker is laid out 300px wide around the same centre.
        int width = mContentView.getMeasuredWidth() >> 1;
        int height = mContentView.getMeasuredHeight() >> 1;
        mFrame.inset(-width, -height);

        mMatrix.setScale(mScale, mScale, mFrame.centerX(), mFrame.centerY());
        mMatrix.mapRect(mFrame);
        mFrame.round(mTempFrame);
        layout(mTempFrame.left, mTempFrame.top, mTempFrame.right, mTempFrame.bottom);
    }

    @Override
    public void addScale(float v) {
        setScale(getScale() * v);
    }

    @Override
    public void draw(Canvas canvas) {
        // Inset the border by half the remove button size.
        int b = DpAndPx.Dp2Px(getContext(), 20) / 2;
        // The border is drawn before super.draw, so the children paint over it. Inset by b, it
        // runs through the middle of the corner delete button.
        if (isShowing()) {
            canvas.drawRect(b, b, getWidth() - b, getHeight() - b, PAINT);
        }
        super.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        mFrame.set(left, top, right, bottom);

        if (0 == getChildCount()) {
            return;
        }

        // The delete button always sits at the top-left corner at its measured size.
        mRemoveView.layout(0, 0, mRemoveView.getMeasuredWidth()
                , mRemoveView.getMeasuredHeight()
        );

        // Center the content view inside this sticker.
        int centerX = (right - left) >> 1;
        int centerY = (bottom - top) >> 1;
        int halfWidth = mContentView.getMeasuredWidth() >> 1;
        int halfHeight = mContentView.getMeasuredHeight() >> 1;
        // The badge keeps its measured size. Its scaleX/scaleY, applied around the default centre
        // pivot, make it visually fill the bounds that setScale computed.
        mContentView.layout(centerX - halfWidth
                , centerY - halfHeight
                , centerX + halfWidth
                , centerY + halfHeight);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // While the sticker is not selected, none of its children are drawn at all.
        return isShowing() && super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Selects the sticker and intercepts the gesture, so this press goes to onTouchEvent
        // instead of the children. Once selected, the default interception applies.
        if (!isShowing() && MotionEvent.ACTION_DOWN == ev.getAction()) {
            mDownShowing = 0;
            show();
            return true;
        }

        return isShowing() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The move helper sees every event, and its result is OR-ed into the return value.
        boolean ret = mMoveHelper.onTouch(this, event, imgImage);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                ++mDownShowing;
            }
            break;
            case MotionEvent.ACTION_UP: {
                // 一次点击事件.
                if (mDownShowing > 1 // 只有要重复选中了贴图才执行点击
                        && (event.getEventTime() - event.getDownTime()) < ViewConfiguration.getTapTimeout()) {
                    // The tap time is event time minus down time, compared with the system tap
                    // timeout. Returning here skips super.onTouchEvent for this ACTION_UP.
                    onVoiceMarkClickListener.onVoiceMarkClick(this, markImageBean.getVoice().getFile_path());
                    return true;
                }
            }
        }
        // The non-short-circuit | makes super.onTouchEvent run even when the move helper returned
        // true.
        return super.onTouchEvent(event) | ret;
    }

    @Override
    public void onClick(View v) {
        if (v == mRemoveView) {
            mStickerHelper.remove();
        }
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
    public void onSticker(Canvas mImageCanvas) {
        // Shifts the canvas by the badge's offset inside the sticker, then draws only the badge,
        // without the border or the delete button.
        mImageCanvas.translate(mContentView.getX(), mContentView.getY());
        mContentView.draw(mImageCanvas);
        LogUtil.e("mContentView.getX()" + mContentView.getX());
    }

    @Override
    public void registerCallback(IMGStickerPortrait.Callback callback) {
        mStickerHelper.registerCallback(callback);
    }

    @Override
    public void unregisterCallback(IMGStickerPortrait.Callback callback) {
        mStickerHelper.unregisterCallback(callback);
    }

    /**
     * Receives the tapped sticker and the voice's file_path from its MarkImageBean.
     */
    public interface OnVoiceMarkClickListener {
        void onVoiceMarkClick(IMGStickerVoiceMarkView v, String voiceUrl);
    }
}
