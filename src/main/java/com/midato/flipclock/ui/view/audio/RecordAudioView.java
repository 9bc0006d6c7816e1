/*
 * Turns an image view into a press-and-hold voice recorder: a press starts a take through the
 * shared AudioRecordManager and shows a popup dialog with wave rings, a timer and a voice bar, and
 * a release either hands the recorded result to the listener or discards it. onTouchEvent sets the
 * shared flags isRecord, isCanceled and downTime, and the main-thread handler reads them to run
 * its delayed message chains. Sliding the finger upward moves the voice bar and delete icon toward
 * each other and, past a threshold, marks the take for discarding. A listener must be set before
 * the first touch, because every touch path calls it directly.
 */
package com.midato.flipclock.ui.view.audio;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.midato.flipclock.R;
import com.midato.flipclock.VibrateUtils;
import com.midato.flipclock.manager.AudioRecordManager;
import com.midato.flipclock.util.LogUtil;

/**
 * The popup widgets are looked up again on each accepted press, so the view fields always point at
 * the most recently shown dialog.
 */
public class RecordAudioView extends AppCompatImageView {

    private Context context;
    /**
     * Mirrors setEnabled so that onTouchEvent can see a disable that happens during a take.
     */
    private boolean enabled;
    private RecordAudioViewListener recordAudioViewListener;
    /**
     * Y of the press in this view's coordinates, the baseline for measuring the upward slide.
     */
    private float downPointY;
    /**
     * Half the default display height in pixels, computed once at construction; it is the resting
     * Y of the voice bar.
     */
    private int centerY;
    /**
     * Set by ACTION_MOVE once the upward slide passes 350 px, and read when the take ends by
     * release, by stop() or at the 60-second limit.
     */
    private boolean isCanceled = false;
    /**
     * These stay null until the first startAnim inflates the popup layout.
     */
    ImageView deleteIv, waveIV1, waveIV2, waveIV3, speakAnimIv;
    TextView secTV;
    LineWaveVoiceView mHorVoiceView;
    CircularProgressView progressCircular;
    Dialog dialog;
    RelativeLayout speakLayout, horvoiceViewLayout;
    private AlphaAnimation alphaAnimation1, alphaAnimation2, alphaAnimation3;
    private TranslateAnimation translateAnimation, translateAnimation1, translateAnimation2, translateAnimation3, translateAnimation4;
    private ScaleAnimation scaleAnimation1, scaleAnimation2, scaleAnimation3;
    private AnimationSet animationSet1, animationSet2, animationSet3;
    /**
     * Message codes for the handler below; each one is handled only while a take is running.
     */
    private static final int START_ANIM = 1;
    private static final int WAVE_ANIM1 = 2;
    private static final int WAVE_ANIM2 = 3;
    private static final int STOP_ANIM = 4;
    private static final int UPDATE_SEC = 5;
    private static final int CANCEL = 6;
    private static final int NORMAL = 7;
    /**
     * True from an accepted ACTION_DOWN until any stop path clears it.
     */
    private boolean isRecord = false;
    private AudioRecordManager audioRecordManager;
    /**
     * Bound to the main looper, so delayed messages touch the views on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Clearing isRecord ends the delayed UPDATE_SEC and wave chains, because any message
            // that arrives after that is dropped here.
            if(!isRecord) return;
            switch (msg.what){
                case START_ANIM:
                    // With a 2000 px display, centerY is 1000, so the bar sits at y 1000 and the
                    // delete icon 700 px higher at y 300.
                    horvoiceViewLayout.setY(centerY);
                    deleteIv.setY(centerY-700);
                    deleteIv.setVisibility(VISIBLE);
                    horvoiceViewLayout.setVisibility(VISIBLE);
                    mHorVoiceView.setLineColor(context.getColor(R.color.blue));
                    mHorVoiceView.setBackgroundResource(R.drawable.voice_round_bg_white);

                    speakLayout.startAnimation(translateAnimation);
                    // The three rings start 500 ms apart (at 0, 500 and 1000 ms), so their 1500 ms
                    // pulses stay offset from one another.
                    waveIV1.startAnimation(animationSet1);
                    handler.sendEmptyMessageDelayed(WAVE_ANIM1,500);
                    // Starts the timer loop, which then re-posts itself.
                    sendEmptyMessage(UPDATE_SEC);
                    break;
                case WAVE_ANIM1:
                    waveIV2.startAnimation(animationSet2);
                    handler.sendEmptyMessageDelayed(WAVE_ANIM2,500);
                    break;
                case WAVE_ANIM2:
                    waveIV3.startAnimation(animationSet3);
                    break;
                case STOP_ANIM:
                    waveIV1.clearAnimation();
                    waveIV2.clearAnimation();
                    waveIV3.clearAnimation();
                    break;
                case UPDATE_SEC:
                    // Elapsed time since the accepted press, in milliseconds.
                    long time = System.currentTimeMillis() - downTime;
                    long sec = time/1000;

                    // Recording stops itself at 60 seconds and ends the take as if the user had
                    // released the button.
                    if(sec < 60){
                        // Pads single digits: 7 s shows "00:07" and 42 s shows "00:42"; this
                        // branch runs only under 60 s, so the minutes stay 00.
                        if(sec<10){
                            secTV.setText("00:"+"0"+sec);
                        }else {
                            secTV.setText("00:"+sec);
                        }
                        // Progress is given in milliseconds; 12.3 s passes 12300.
                        progressCircular.setProgress((int) time);
                        // Ticks every 100 ms, so the label can trail the real time by up to one
                        // tick.
                        sendEmptyMessageDelayed(UPDATE_SEC,100);
                    }else {
                        // Ends the take the same way a release does, but without the one-second
                        // minimum check.
                        stopAnim();
                        isRecord = false;
                        setSelected(false);
                        mHorVoiceView.stopRecord();
                        if(isCanceled){
                            audioRecordManager.cancelRecord();
                            recordAudioViewListener.onCancel();
                        }else {
                            recordAudioViewListener.onRecordStop(audioRecordManager.stopRecord());
                        }
                    }

                    break;
                // Switches to red styling while the slide is past the cancel threshold.
                case CANCEL:
                    deleteIv.setImageResource(R.mipmap.delete_voice_white);
                    deleteIv.setBackgroundResource(R.drawable.delete_voice_round_red);
                    secTV.setTextColor(Color.WHITE);
                    mHorVoiceView.setLineColor(Color.WHITE);
                    secTV.setBackgroundResource(R.drawable.voice_round_bg_red);
                    mHorVoiceView.setBackgroundResource(R.drawable.voice_round_bg_red);
                    break;
                // Restores the blue-on-white styling when the finger comes back below the
                // threshold.
                case NORMAL:
                    deleteIv.setImageResource(R.mipmap.delete_voice_blue);
                    deleteIv.setBackgroundResource(R.drawable.delete_voice_round_white);
                    secTV.setTextColor(context.getColor(R.color.blue));
                    mHorVoiceView.setLineColor(context.getColor(R.color.blue));
                    secTV.setBackgroundResource(R.drawable.voice_round_bg_white);
                    mHorVoiceView.setBackgroundResource(R.drawable.voice_round_bg_white);
                    break;
            }
        }
    };
    /**
     * Each of the three constructors routes to initView, so the view gets the same setup whether
     * it is built in code or from XML.
     */
    public RecordAudioView(Context context) {
        super(context);
        initView(context);
    }

    public RecordAudioView(Context context, AttributeSet attrs) {
        super(context,attrs);
        initView(context);
    }

    public RecordAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public RecordAudioViewListener getRecordAudioViewListener() {
        return recordAudioViewListener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.enabled = enabled;
    }

    public void setRecordAudioViewListener(RecordAudioViewListener recordAudioViewListener) {
        this.recordAudioViewListener = recordAudioViewListener;
    }

    /**
     * Lets the host end a take from code with the same rules as a release; it does nothing when no
     * take is running.
     */
    public void stop(){
        if(!isRecord) return;
        stopAnim();
        isRecord = false;
        setSelected(false);
        mHorVoiceView.stopRecord();
        long time = System.currentTimeMillis();
        // A take released at 800 ms is discarded with a short toast, and the listener gets
        // onCancel, not onRecordStop.
        if(time - downTime<1000){
            Toast.makeText(context, "说话时间太短了", Toast.LENGTH_SHORT).show();
            audioRecordManager.cancelRecord();
            recordAudioViewListener.onCancel();
        }else {
            if(isCanceled){
                audioRecordManager.cancelRecord();
                recordAudioViewListener.onCancel();
            }else {
                recordAudioViewListener.onRecordStop(audioRecordManager.stopRecord());
            }
        }
    }
    private void initView(Context context) {
        this.context = context;
        this.enabled = true;
        // centerY comes from the default display's full height, not from this view's own position.
        WindowManager manager  = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        centerY = display.getHeight()/2;
        audioRecordManager = AudioRecordManager.getInstance();
        initAnim();
    }
    /**
     * Timestamp of the last accepted press, used both for the elapsed time and to reject rapid
     * repeat presses.
     */
    private long downTime = 0L;
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabling the view, or a gesture that the system cancels, while a take is running
        // cancels that take instead of saving it.
        if(!enabled || event.getAction() == MotionEvent.ACTION_CANCEL){
            if(!isRecord) return super.onTouchEvent(event);
            stopAnim();
            isRecord = false;
            setSelected(false);
            mHorVoiceView.stopRecord();
            audioRecordManager.cancelRecord();
            recordAudioViewListener.onCancel();
            return super.onTouchEvent(event);
        }
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // The listener can veto the press; in that case no flag, dialog or recording is
                // started.
                if(!recordAudioViewListener.onPermissionCheck()){
                    return super.onTouchEvent(event);
                }
                // With an accepted press at 10000 ms, a new press at 10300 ms is ignored because
                // the gap of 300 ms is under 500.
                if(System.currentTimeMillis() -downTime<500L) return super.onTouchEvent(event);
                downTime = System.currentTimeMillis();

                VibrateUtils.VIBRATOR(context,50);
                downPointY = event.getY();

                // Both flags are set before startAnim, since the posted START_ANIM is dropped
                // unless isRecord is true.
                recordAudioViewListener.onRecordStart();
                isCanceled = false;
                isRecord = true;
                setSelected(true);
                // startAnim must come before mHorVoiceView.startRecord(), because it is what
                // assigns mHorVoiceView from the new popup.
                startAnim();

                audioRecordManager.startRecord();
                mHorVoiceView.startRecord();

                break;
            case MotionEvent.ACTION_MOVE:
                LogUtil.e("移动");
                if(!isRecord) return super.onTouchEvent(event);
                // The difference is positive when the finger moves up; downward movement is
                // clamped to 0.
                float diff = downPointY - event.getY();
                if(diff<0)
                {
                    diff = 0;
                }
                // Past 350 px the positions are left where they were and the take is marked for
                // discarding; between 300 and 350 px the positions stay clamped at 300 but the
                // take still counts as normal.
                if(diff>350){
                    handler.sendEmptyMessage(CANCEL);
                    isCanceled = true;
                }
                else {
                    // The bar rises as the icon falls, so their gap is 700 - 2*diff: 700 px at
                    // rest, 300 px at diff 200, and 100 px at the 300 px clamp.
                    if(diff>=0&&diff<300){
                        horvoiceViewLayout.setY(centerY - diff);
                        deleteIv.setY(centerY-700+diff);
                    }else {
                        horvoiceViewLayout.setY(centerY - 300);
                        deleteIv.setY(centerY-700+300);
                    }
                    // Posted on every move event below the threshold, so coming back down clears
                    // both the red styling and the cancel mark.
                    handler.sendEmptyMessage(NORMAL);
                    isCanceled = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release with no running take, such as one after a vetoed or debounced press,
                // is passed straight on.
                if(!isRecord) return super.onTouchEvent(event);
                stopAnim();
                isRecord = false;
                setSelected(false);
                mHorVoiceView.stopRecord();
                long time = System.currentTimeMillis();
                // A take shorter than one second is discarded whatever isCanceled says.
                if(time - downTime<1000){
                    Toast.makeText(context, "说话时间太短了", Toast.LENGTH_SHORT).show();
                    audioRecordManager.cancelRecord();
                    recordAudioViewListener.onCancel();
                }else {
                    if(isCanceled){
                        audioRecordManager.cancelRecord();
                        recordAudioViewListener.onCancel();
                    }else {
                        recordAudioViewListener.onRecordStop(audioRecordManager.stopRecord());
                    }
                }

                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Inflates a fresh popup on each press and shows it in a dialog that cannot be closed by the
     * back key or by outside taps, so only the stop paths close it.
     */
    private void startAnim(){

        View view = LayoutInflater.from(context).
                inflate(R.layout.voice_anim_pop,null);
        horvoiceViewLayout = view.findViewById(R.id.horvoiceview_layout);
        mHorVoiceView = (LineWaveVoiceView) view.findViewById(R.id.horvoiceview);
        progressCircular = view.findViewById(R.id.progress_circular);
        waveIV1 = view.findViewById(R.id.wave_iv1);
        waveIV2 = view.findViewById(R.id.wave_iv2);
        waveIV3 = view.findViewById(R.id.wave_iv3);
        deleteIv = view.findViewById(R.id.delete_iv);
        secTV = view.findViewById(R.id.sec_tv);
        speakLayout = view.findViewById(R.id.speak_layout);
        speakAnimIv = view.findViewById(R.id.speak_anim_iv);
        dialog = new Dialog(context,R.style.VoiceDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
        // Posted after show(), so START_ANIM positions views that are already attached to the
        // dialog window.
        handler.sendEmptyMessage(START_ANIM);
    }

    private void stopAnim(){
        // dialog is null until the first press has shown the popup.
        if(dialog!=null)
        {
            handler.sendEmptyMessage(STOP_ANIM);
            dialog.dismiss();
        }
    }

    private void initAnim(){
        // Slides the speak layout up into place from 20% of its own height below, over 500 ms.
        translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0.2f,Animation.RELATIVE_TO_SELF,0);
        translateAnimation.setDuration(500);
        translateAnimation1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,-0.8f,Animation.RELATIVE_TO_SELF,0);
        translateAnimation1.setDuration(500);
        translateAnimation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0.8f,Animation.RELATIVE_TO_SELF,0);
        translateAnimation2.setDuration(500);
        translateAnimation3 = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0.8f,Animation.RELATIVE_TO_SELF,0);
        translateAnimation3.setDuration(500);
        translateAnimation4 = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,-0.8f,Animation.RELATIVE_TO_SELF,0);
        translateAnimation4.setDuration(500);

        //放大动画
        scaleAnimation1 = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f,  Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation1.setRepeatCount(Animation.INFINITE);
        //渐变动画
        alphaAnimation1 = new AlphaAnimation(1.0f, 0.2f);
        alphaAnimation1.setRepeatCount(Animation.INFINITE);
        //动画集合
        animationSet1 = new AnimationSet(true);
        animationSet1.setDuration(1500);
        animationSet1.addAnimation(scaleAnimation1);
        animationSet1.addAnimation(alphaAnimation1);

        //放大动画
        scaleAnimation2 = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f,  Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation2.setRepeatCount(Animation.INFINITE);
        //渐变动画
        alphaAnimation2 = new AlphaAnimation(1.0f, 0.2f);
        alphaAnimation2.setRepeatCount(Animation.INFINITE);
        //动画集合
        animationSet2 = new AnimationSet(true);
        animationSet2.setDuration(1500);
        animationSet2.addAnimation(scaleAnimation2);
        animationSet2.addAnimation(alphaAnimation2);

        //放大动画
        scaleAnimation3 = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f,  Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation3.setRepeatCount(Animation.INFINITE);
        //渐变动画
        alphaAnimation3 = new AlphaAnimation(1.0f, 0.2f);
        alphaAnimation3.setRepeatCount(Animation.INFINITE);
        //动画集合
        animationSet3 = new AnimationSet(true);
        animationSet3.setDuration(1500);
        animationSet3.addAnimation(scaleAnimation3);
        animationSet3.addAnimation(alphaAnimation3);
    }
    /**
     * onPermissionCheck is consulted on every press; onRecordStop receives the String returned by
     * AudioRecordManager.stopRecord, and onCancel follows every discarded take.
     */
    public interface RecordAudioViewListener {
        void onRecordStart();
        void onRecordStop(String filePath);
        void onCancel();
        boolean onPermissionCheck();
    }
}
