/*
 * Draws a scrolling 30-bar audio level meter. While recording, a worker thread polls
 * AudioRecordManager's maximum amplitude every 100 ms, pushes a new bar height onto the front of a
 * fixed-length list, drops the oldest height and requests a redraw. onDraw reads the list under
 * its lock and draws each bar centered vertically. startRecord launches the worker, and stopRecord
 * clears isStart so the loop ends and the bars return to default heights.
 */
package com.midato.flipclock.ui.view.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.midato.flipclock.manager.AudioRecordManager;
import com.midato.flipclock.util.LogUtil;

import java.util.LinkedList;

public class LineWaveVoiceView extends View {
    private static final int UPDATE_INTERVAL_TIME = 100;
    private boolean isStart = false;
    private Runnable mRunable;
    /**
     * Volatile because the worker loop compares itself against this field, so a newer startRecord
     * makes an older worker exit.
     */
    private volatile Thread mWorker;
    private int LINE_W;
    private int MIN_WAVE_H = 1;
    private int MAX_WAVE_H = 20;
    private Paint paint;
    private int lineColor;
    private LinkedList<Integer> mWaveList;
    /**
     * Thirty entries, one per drawn bar; refreshElement keeps this length by adding one and
     * removing one.
     */
    private int[] DEFAULT_WAVE_HEIGHT = new int[]{1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,1,1};
    private RectF rectF = new RectF();

    public LineWaveVoiceView(Context context) {
        this(context, null);
    }

    public LineWaveVoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineWaveVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        resetList(DEFAULT_WAVE_HEIGHT);
        mRunable = new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread, so it redraws with postInvalidate and stops once
                // isStart is false or a newer worker has been started.
                while (isStart && Thread.currentThread() == mWorker){
                    try {
                        Thread.sleep(UPDATE_INTERVAL_TIME);
                        } catch (Exception e){
                        e.printStackTrace();
                    }
                    refreshElement();
                    postInvalidate();
                }
            }
        };
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (mWaveList) {
            // Splits the width into 62 units, with each bar and each gap one unit wide. For
            // example, width 620 gives LINE_W 10, so bar 0 spans 10..20 and bar 29 spans 590..600.
            LINE_W = getWidth() / (30 * 2 + 2);
            int centerH = getHeight() / 2;
            paint.setColor(lineColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(LINE_W);
            paint.setAntiAlias(true);
            for (int i = 0; i < 30; i++) {  //30为波纹的条数
                rectF.left = (LINE_W * 2 * i) + LINE_W;
                rectF.right = (LINE_W * 2 * i) + (LINE_W * 2);
                // Half-height is the stored value times LINE_W, capped at centerH minus two units.
                // For example, height 200, LINE_W 10 and value 20 give 200, which is capped to 80,
                // so the bar spans 20..180.
                rectF.top = centerH - (mWaveList.get(i) * LINE_W >= centerH - LINE_W * 2 ? centerH - LINE_W * 2 : mWaveList.get(i) * LINE_W);
                rectF.bottom = centerH + (mWaveList.get(i) * LINE_W >= centerH - LINE_W * 2 ? centerH - LINE_W * 2 : mWaveList.get(i) * LINE_W);
                canvas.drawRoundRect(rectF ,0,0,paint);
            }
        }
    }

    /**
     * 设置线条的颜色
     *
     * @param lineColor
     */
    public synchronized void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        postInvalidate();
    }

    private synchronized void refreshElement() {
        synchronized (mWaveList) {
            double maxAmp = AudioRecordManager.getInstance().getMaxAmplitude();
            LogUtil.e("maxAmp"+maxAmp);
            if(maxAmp > 1){
                LogUtil.e("maxAmp>1");
                maxAmp = 1;
            }
            // The amplitude is clamped to 1 and scaled to 0..20, so 0.37 becomes 7; zero is raised
            // to 1 to keep a flat line visible.
            int waveH = (int)(maxAmp * MAX_WAVE_H);
            LogUtil.e("waveH"+waveH);
            if (waveH == 0) waveH = 1;
            LogUtil.e("waveH"+waveH);
            // The newest height goes to the left and the oldest falls off the right.
            mWaveList.addFirst(waveH);
            mWaveList.removeLast();
        }
    }

    public synchronized void startRecord() {
        isStart = true;
        // Each call starts a fresh thread, and any earlier worker stops when it sees it is no
        // longer mWorker.
        mWorker = new Thread(mRunable);
        mWorker.start();
    }


    public synchronized void stopRecord() {
        isStart = false;
        resetList(DEFAULT_WAVE_HEIGHT);
    }

    private void resetList(int[] targetData) {
        mWaveList = new LinkedList<>();
        for (int i = 0; i < targetData.length; i++) {
            mWaveList.add(targetData[i]);
        }
    }
}
