/*
 * Hosts an image editor built on IMGView: it decodes the image named by the launching intent and
 * lets the user doodle, apply mosaic, add text, clip and attach recorded voice marks. It then
 * either returns the saved JPEG path or shares the marked image. Button taps go through onClick to
 * small handlers that change the IMGView mode, and updateModeUI then brings the radio group and
 * the two view switchers in line with it. Sharing is a chain: a MarkShareDialog callback stores
 * shareMode, onSharedClick saves and uploads the image, and upLoadAndSendMarkImageBean uploads
 * pending voice files one at a time before calling MarkSharedManager. A MarkSharedEvent handled on
 * the main thread then reads shareMode to pick the platform. editMode, read in initView, decides
 * whether the done button or the voice recorder is shown.
 */
package com.midato.flipclock.ui.activity.image;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cc.shinichi.library.tool.file.FileUtil;

import com.alibaba.fastjson.JSON;
import com.imaging.IMGTextEditDialog;
import com.imaging.core.IMGMode;
import com.imaging.core.IMGText;
import com.imaging.core.file.IMGAssetFileDecoder;
import com.imaging.core.file.IMGDecoder;
import com.imaging.core.file.IMGFileDecoder;
import com.imaging.view.IMGColorGroup;
import com.imaging.view.IMGView;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.CipBean;
import com.midato.flipclock.bean.ImageMessageBean;
import com.midato.flipclock.bean.MarkImageBean;
import com.midato.flipclock.bean.MarkImageMessageBean;
import com.midato.flipclock.bean.UpLoadResponseBean;
import com.midato.flipclock.bean.VoiceMessageBean;
import com.midato.flipclock.dbhelper.CipDBHelper;
import com.midato.flipclock.event.MarkSharedEvent;
import com.midato.flipclock.manager.MarkSharedManager;
import com.midato.flipclock.manager.VoicePlayManager;
import com.midato.flipclock.manager.WhiteNoiseSoundPlayManager;
import com.midato.flipclock.ui.activity.BaseActivity;
import com.midato.flipclock.ui.view.audio.RecordAudioView;
import com.midato.flipclock.ui.view.image.MarkShareDialog;
import com.midato.flipclock.util.HeaderUtil;
import com.midato.flipclock.util.NXStatusBar;
import com.midato.flipclock.util.PermissionUtil;
import com.midato.flipclock.util.ToastUtils;
import com.galmevik.bean.BaseBean;
import com.galmevik.http.OkHttpService;
import com.galmevik.http.OnUploadListener;
import com.galmevik.utils.SHA1Util;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.xujiaji.happybubble.BubbleDialog;
import com.xujiaji.happybubble.BubbleLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IMGEditActivity extends BaseActivity implements View.OnClickListener,
        IMGTextEditDialog.Callback, RadioGroup.OnCheckedChangeListener,
        DialogInterface.OnShowListener, DialogInterface.OnDismissListener, RecordAudioView.RecordAudioViewListener, MarkShareDialog.OnSharedClickListener {
    /**
     * Request code checked in onActivityResult: any result that returns with this code closes the
     * editor, whatever its result code.
     */
    public static final int FORWARD_MARK_RESULT = 101;
    /**
     * Child indexes of mOpSwitcher, passed to setOpDisplay: 0 is the normal toolbar and 1 is the
     * clip toolbar.
     */
    public static final int OP_NORMAL = 0;
    public static final int OP_CLIP = 1;

    /**
     * Any negative value hides the sub panel in setOpSubDisplay, and setOpDisplay ignores it.
     */
    public static final int OP_HIDE = -1;

    /**
     * Child indexes of mOpSubSwitcher, chosen by updateModeUI for doodle and mosaic mode.
     */
    public static final int OP_SUB_DOODLE = 0;
    public static final int OP_SUB_MOSAIC = 1;

    /**
     * Key of a Uri parcelable extra; getBitmap decodes it only when its scheme is "file" or
     * "asset".
     */
    public static final String EXTRA_IMAGE_URI = "IMAGE_URI";

    //编辑模式,0：仅编辑，1：发送图片标注
    private int editMode;

    /**
     * Read in initView with a default of 0, so a launch without this extra opens in plain edit
     * mode with the done button.
     */
    public static final String EXTRA_EDIT_MODE = "EXTRA_EDIT_MODE";

    /**
     * Result extra that carries the path of the JPEG written by onDoneClick.
     */
    public static final String EXTRA_IMAGE_SAVE_PATH = "EXTRA_IMAGE_SAVE_PATH";

    /**
     * Sent back as the result code of setResult, not used as a request code inside this class.
     */
    public static final int EDIT_REQUEST_CODE = 20221;

    @BindView(R.id.image_canvas)
    IMGView mImgView;

    @BindView(R.id.vs_op)
    ViewSwitcher mOpSwitcher;

    @BindView(R.id.vs_op_sub)
    ViewSwitcher mOpSubSwitcher;

    @BindView(R.id.rg_modes)
    RadioGroup mModeGroup;

    @BindView(R.id.cg_colors)
    IMGColorGroup mColorGroup;

    @BindView(R.id.layout_op_sub)
    View mLayoutOpSub;

    @BindView(R.id.pressed_view_speak)
    RecordAudioView speak;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_done)
    TextView tvDone;
    @BindView(R.id.tv_speak)
    TextView tvSpeak;

    /**
     * Built on first use by onTextModeClick and then reused, so its show and dismiss listeners are
     * attached only once.
     */
    private IMGTextEditDialog mTextDialog;
    /**
     * Holds the bubble from showedPop so the tip's own click handler can dismiss it later.
     */
    private BubbleDialog mCurrentDialog;
    private UMShareListener mShareListener;
    /**
     * Set by each share-dialog callback just before onSharedClick and read only when the
     * MarkSharedEvent arrives, so it must not change while an upload chain is running. Values 0 to
     * 4 pick a platform in onMessageEvent; 5 has no matching case there.
     */
    private int shareMode;

    @Override
    protected int initLayout() {
        return R.layout.image_edit_activity;
    }

    @Override
    protected boolean useSelfLayout() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any recording in progress when the activity leaves the foreground.
        speak.stop();
    }

    @Override
    protected void initView() {
        NXStatusBar.setStatusBarDarkMode(this);
        // If decoding fails, finish() only schedules the close, so the listener and mode setup
        // below still run on the empty canvas.
        Bitmap bitmap = getBitmap();
        if (bitmap != null) {
            mImgView.setImageBitmap(bitmap);
        } else {
            finish();
        }


        // Clearing the voice marks hides the share button again; onRecordStop is what shows it.
        mImgView.setOnClearVoiceMarkListener(() -> tvShare.setVisibility(View.GONE));
        mColorGroup.setOnCheckedChangeListener(this);
        speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        speak.setRecordAudioViewListener(this);

        // 0 means plain editing, so the recorder is hidden and the done button shown; any other
        // value shows the recorder and hides the done button, so onDoneClick cannot be reached
        // from the toolbar.
        editMode=getIntent().getIntExtra(EXTRA_EDIT_MODE,0);
        if(editMode==0){
            speak.setVisibility(View.GONE);
            tvSpeak.setVisibility(View.GONE);
            tvDone.setVisibility(View.VISIBLE);
            tvDone.setText("完成");
        }else {
            speak.setVisibility(View.VISIBLE);
            tvSpeak.setVisibility(View.VISIBLE);
            tvDone.setVisibility(View.GONE);
        }
        mShareListener = new CustomShareListener();
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });
    }


    /**
     * Shows a hint bubble anchored above the record view. The tip's click lambda reads
     * mCurrentDialog only when tapped, so it sees the dialog assigned below.
     */
    private void showedPop() {
        BubbleLayout bubbleLayout = new BubbleLayout(IMGEditActivity.this);
        bubbleLayout.setBubbleColor(Color.parseColor("#3597FA"));

        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_ed_image_view, null);
        TextView tv_dismiss = inflate.findViewById(R.id.tv_dismiss);
        tv_dismiss.setText("长按快捷语音标注\n生成的标注可以拖动修改");
        tv_dismiss.setOnClickListener(v -> {
            mCurrentDialog.dismiss();
        });

        mCurrentDialog = new BubbleDialog(IMGEditActivity.this)
                .setBubbleContentView(inflate)
                .setBubbleLayout(bubbleLayout)
                .setPosition(BubbleDialog.Position.TOP)
                .setClickedView(speak)
                .setTransParentBackground();
        mCurrentDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id not listed here is ignored.
        int id = v.getId();
        if (id == R.id.rb_doodle) {  //涂鸦
            onModeClick(IMGMode.DOODLE);

        } else if (id == R.id.btn_text) {  //标注
            onTextModeClick();

        } else if (id == R.id.rb_mosaic) {  //马赛克
            onModeClick(IMGMode.MOSAIC);

        } else if (id== R.id.btn_clip) {  //裁剪
            // Clipping is refused while at least one voice mark is on the image, so the marks keep
            // their positions on the uncropped picture.
            int size = mImgView.getImgStickerVoiceMarkViewList().size();
            if(size >0){
                toast("有语音标注时,不能进行裁剪操作!");
            }else {
                onModeClick(IMGMode.CLIP);
            }
        } else if (id == R.id.btn_undo) {  //回退
            onUndoClick();

        } else if (id == R.id.tv_done) {  //完成
            this.onDoneClick();

        } else if (id == R.id.tv_share) {//标注分享
            MobclickAgent.onEvent(this ,"clock.picmark.share");
            MarkShareDialog markShareDialog = new MarkShareDialog(this);
            markShareDialog.setOnSharedClickListener(IMGEditActivity.this);
            markShareDialog.show();
        } else if (id== R.id.ll_cancel) {  //取消
            this.onCancelClick();

        } else if (id == R.id.ib_clip_cancel) {  //取消裁剪
            this.onCancelClipClick();

        } else if (id == R.id.ib_clip_done) {  //完成裁剪
            this.onDoneClipClick();

        } else if (id == R.id.tv_clip_reset) {  //重置
            this.onResetClipClick();

        } else if (id == R.id.ib_clip_rotate) {  //旋转
            this.onRotateClipClick();
        }
    }

    /**
     * Syncs the radio group and sub panel with the IMGView mode. CLIP has no case, so entering
     * clip mode leaves both as they were; the clip toolbar is switched in by onModeClick.
     */
    public void updateModeUI() {
        IMGMode mode = mImgView.getMode();
        switch (mode) {
            case DOODLE: {
                mModeGroup.check(R.id.rb_doodle);
                setOpSubDisplay(OP_SUB_DOODLE);
                break;
            }
            case MOSAIC: {
                mModeGroup.check(R.id.rb_mosaic);
                setOpSubDisplay(OP_SUB_MOSAIC);
                break;
            }
            case NONE: {
                mModeGroup.clearCheck();
                setOpSubDisplay(OP_HIDE);
                break;
            }
        }
    }

    /**
     * Opens the text dialog; while it shows, onShow hides the main toolbar and onDismiss brings it
     * back.
     */
    public void onTextModeClick() {
        if (this.mTextDialog == null) {
            this.mTextDialog = new IMGTextEditDialog(this, this);
            this.mTextDialog.setOnShowListener(this);
            this.mTextDialog.setOnDismissListener(this);
        }
        this.mTextDialog.show();
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is not used; the pen color is always read from the color group itself.
        this.onColorChanged(mColorGroup.getCheckColor());
    }

    /**
     * Negative values are ignored, so OP_HIDE leaves the main switcher on its current child.
     */
    public void setOpDisplay(int opDisplay) {
        if (opDisplay >= 0) {
            mOpSwitcher.setDisplayedChild(opDisplay);
        }
    }

    public void setOpSubDisplay(int opSubDisplay) {
        if (opSubDisplay < 0) {
            mLayoutOpSub.setVisibility(View.GONE);
        } else {
            mOpSubSwitcher.setDisplayedChild(opSubDisplay);
            mLayoutOpSub.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Toolbar hiding is tied to the text dialog, the only dialog registered with these
        // listeners.
        mOpSwitcher.setVisibility(View.GONE);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        mOpSwitcher.setVisibility(View.VISIBLE);
    }

    /**
     * Returns null when there is no intent, no Uri, an empty path, a scheme other than file or
     * asset, or a failed decode; initView then closes the activity. inSampleSize 1 decodes at full
     * resolution with no downscaling.
     */
    public Bitmap getBitmap() {
        IMGDecoder decoder = null;
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }
        Uri uri = intent.getParcelableExtra(EXTRA_IMAGE_URI);
        if (uri == null) {
            return null;
        }
        if (!TextUtils.isEmpty(uri.getPath())) {
            switch (uri.getScheme()) {
            case "file": {
                decoder = new IMGFileDecoder(uri);
                break;
            }
            case "asset": {
                decoder = new IMGAssetFileDecoder(this, uri);
                break;
            }
            default:
                break;
            }
        }
        if (decoder == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inJustDecodeBounds = false;
        Bitmap decodeBitmap = decoder.decode(options);
        if (decodeBitmap == null) {
            return null;
        }
        return decodeBitmap;
    }


    @Override
    public void onCancel() {

    }

    @Override
    public void onText(IMGText text) {
        mImgView.addStickerText(text);
    }

    /**
     * Tapping the active mode again turns it off. For example, with DOODLE active a doodle tap
     * sets NONE, so updateModeUI clears the radio group and hides the sub panel. Only CLIP also
     * switches the main toolbar to its clip child.
     */
    public void onModeClick(IMGMode mode) {
        if (mImgView.getMode() == mode) {
            mode = IMGMode.NONE;
        }
        mImgView.setMode(mode);
        updateModeUI();
        if (mode == IMGMode.CLIP) {
            setOpDisplay(OP_CLIP);
        }
    }

    /**
     * Undo only acts in doodle or mosaic mode; in NONE or CLIP the tap does nothing.
     */
    public void onUndoClick() {
        IMGMode mode = mImgView.getMode();
        if (mode == IMGMode.DOODLE) {
            mImgView.undoDoodle();
        } else if (mode == IMGMode.MOSAIC) {
            mImgView.undoMosaic();
        }
    }

    public void onCancelClick() {
        finish();
    }

    /**
     * 保存并上传编辑后的图片，再上传标注数据以生成分享
     */
    public void onSharedClick(String password, int count) {
        // The image is flattened with its edits and written under the app's image folder with a
        // millisecond timestamp as its name. The mark list is read at the same time, so voice
        // marks added after this point are not part of the share.
        Bitmap bitmap = mImgView.saveBitmap();
        List<MarkImageBean> markImageBeanList = mImgView.getMarkImageBeanList();
        String path =
                BaseApplication.getInstance().getImageSavePath() + System.currentTimeMillis() + ".jpg";
        try {
            // JPEG at quality 100. The stream is closed in finally; only a failure to open the
            // file aborts the share with a toast.
            FileOutputStream fos = new FileOutputStream(path);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } finally {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtils.showToastShort("图片保存失败，分享失败");
            return;
        }

        MarkImageMessageBean markImageMessageBean = new MarkImageMessageBean();
        markImageMessageBean.setMark(markImageBeanList);
        File file = new File(path);
        // The upload URL joins the server address, the file's SHA-1 and the bitmap size. For
        // example, a 1080 by 1920 image ends in "-1080x1920?origin=true".
        String sha1ForFile = SHA1Util.sha1ForFile(file);
//            分享图片
        String url = CipDBHelper.getCipBean().getSaddr() + "/upload/image/" + sha1ForFile + "-" + bitmap.getWidth() + "x" + bitmap.getHeight() + "?origin=true";

        // The failure toast goes through runOnUiThread, so these callbacks are treated as possibly
        // running off the main thread.
        OkHttpService.getInstance().uploadFile(url, HeaderUtil.getHeaderMap(), file, new OnUploadListener() {
            @Override
            public void onUploadStart() {

            }

            @Override
            public void onUploadSuccess(String responseString) {

//              给服务器上传数据

                BaseBean baseBean = JSON.parseObject(responseString, BaseBean.class);

                // The returned location becomes the full image URL, and the same value with
                // "-small" appended is used as the thumbnail URL.
                String location = baseBean.getLocation();
                ImageMessageBean imageMessageBean = new ImageMessageBean();
                imageMessageBean.setThumb_url(location + "-small");
                imageMessageBean.setUrl(location);
                // The size is taken from the saved file on disk, not from the bitmap in memory.
                imageMessageBean.setSize(new File(path).length());
                imageMessageBean.setWidth(bitmap.getWidth());
                imageMessageBean.setHeight(bitmap.getHeight());
                imageMessageBean.setHas_origin(true);
                markImageMessageBean.setImage(imageMessageBean);
                upLoadAndSendMarkImageBean(markImageMessageBean, password, count);
            }

            @Override
            public void onUploadFailed() {
                runOnUiThread(() -> ToastUtils.showToastShort("图片上传失败，分享失败"));
            }

            @Override
            public void onUploading(int percent) {
            }
        });

    }

    /**
     * 先逐个上传还没有地址的语音文件，全部上传后再请求分享标记数据
     */
    private void upLoadAndSendMarkImageBean(MarkImageMessageBean markImageMessageBean, String password, int count) {
        // Scans the marks for the first voice clip without a URL, starts its upload and returns,
        // so only one upload runs at a time. Each success stores the location and calls this
        // method again. For example, three pending clips take three rounds before
        // requestSharedMark runs. An empty list or all-uploaded clips go straight to the request,
        // and a failed upload ends the chain with a toast.
        CipBean cipBean = CipDBHelper.getCipBean();
        List<MarkImageBean> mark = markImageMessageBean.getMark();
        for (MarkImageBean bean : mark) {
            if (TextUtils.isEmpty(bean.getVoice().getUrl())) {
                // The sound upload URL is keyed by the SHA-1 of the recorded file.
                String url = cipBean.getSaddr() + "/upload/sound/" + SHA1Util.sha1ForFile(new File(bean.getVoice().getFile_path()));
                OkHttpService.getInstance().uploadFile(url, HeaderUtil.getHeaderMap(), new File(bean.getVoice().getFile_path()), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(() -> ToastUtils.showToastShort("语音上传失败，分享失败"));
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        if (response.isSuccessful()) {
                            // The body string can be read only once, and its location is stored on
                            // the mark's voice bean so the next round skips this clip.
                            UpLoadResponseBean uploadResponseBean = JSON.parseObject(response.body().string(), UpLoadResponseBean.class);
                            bean.getVoice().setUrl(uploadResponseBean.getLocation());
                            upLoadAndSendMarkImageBean(markImageMessageBean, password, count);
                        } else {
                            response.close();
                            runOnUiThread(() -> ToastUtils.showToastShort("语音上传失败，分享失败"));
                        }
                    }
                });
                return;
            }
        }
        MarkSharedManager.getInstance().requestSharedMark(markImageMessageBean, password, count);
    }

    /**
     * Saves only in editMode 0: it writes the edited bitmap as a timestamped JPEG and returns its
     * path under EDIT_REQUEST_CODE. If the file cannot be opened, the activity stays open after a
     * toast.
     */
    public void onDoneClick() {
        Log.e("todo","我被点击了");
        if(editMode==0){
            Bitmap bitmap = mImgView.saveBitmap();
            String path = BaseApplication.getInstance().getImageSavePath() + System.currentTimeMillis() + ".jpg";
            try {
                FileOutputStream fos = new FileOutputStream(path);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                } finally {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                ToastUtils.showToastShort("图片保存失败");
                return;
            }

            setResult(EDIT_REQUEST_CODE,new Intent().putExtra(EXTRA_IMAGE_SAVE_PATH,path));
            finish();
        }


    }

    public void onCancelClipClick() {
        mImgView.cancelClip();
        // After cancelling or applying the clip, the toolbar follows whatever mode IMGView
        // reports, so it goes back to normal only once clip mode has ended.
        setOpDisplay(mImgView.getMode() == IMGMode.CLIP ? OP_CLIP : OP_NORMAL);
    }

    public void onDoneClipClick() {
        mImgView.doClip();
        setOpDisplay(mImgView.getMode() == IMGMode.CLIP ? OP_CLIP : OP_NORMAL);
    }

    public void onResetClipClick() {
        mImgView.resetClip();
    }

    public void onRotateClipClick() {
        mImgView.doRotate();
    }

    public void onColorChanged(int checkedColor) {
        mImgView.setPenColor(checkedColor);
    }


    /**
     * 录音前检查权限和语音标注数量上限
     */
    @Override
    public boolean onPermissionCheck() {
        // Stops voice playback first. The permission request is asynchronous, so the return value
        // reflects the grants as they are now; a call made before the user answers returns false.
        // The limit of nine voice marks is checked after the request but before the grant check.
        VoicePlayManager.getInstance().stopPlay();
        mPermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {

            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {

            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                showPermissionFailDialog("JSPP需要使用麦克风权限，以正常使用语音等功能。请在设置-应用-JSPP-权限中开启麦克风和存储权限");
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);

        int size = mImgView.getImgStickerVoiceMarkViewList().size();
        if (size >= 9) {
            toast("已达到语音标注上限!");
            return false;
        }
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * 录音开始时，暂停白噪音播放
     */
    @Override
    public void onRecordStart() {
        if (WhiteNoiseSoundPlayManager.getInstance().isPlaying()) {
            WhiteNoiseSoundPlayManager.getInstance().pause();
        }
    }

    /**
     * @param path 录音结束，获取语音时长和文件路径
     */
    @Override
    public void onRecordStop(String path) {
        // MediaPlayer reports milliseconds, which are turned into whole seconds: 1 to 999 ms gives
        // 1, 59001 to 69999 ms gives 60, and anything else is divided by 1000. For example, 2500
        // gives 2, 70000 gives 70, and 0 or a failed prepare gives 0. The player is released in
        // finally whether or not prepare succeeds.
        int duration = 0;
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            mediaPlayer.release();
        }
        if (duration < 1000 && duration > 0) {
            duration = 1;
        } else if (duration < 70000 && duration > 59000) {
            duration = 60;
        } else {
            duration = duration / 1000;
        }
        int finalDuration = duration;
        VoiceMessageBean voiceMessageBean = new VoiceMessageBean();
        voiceMessageBean.setFile_path(path);
        voiceMessageBean.setDuration(finalDuration);
        // The size is the byte length of the whole file, which is read into memory to get it.
        voiceMessageBean.setSize(FileUtil.getFileContent(new File(path)).length);
        MarkImageBean markImageBean = new MarkImageBean();
        markImageBean.setVoice(voiceMessageBean);
        mImgView.addVoiceMark(markImageBean);
        // Once a voice mark exists, the share button is shown.
        tvShare.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FORWARD_MARK_RESULT) {
            finish();
        }
    }

    @Override
    public void onWxClick(String password, int count) {
        // Each share button stores its platform code in shareMode, then starts the same save and
        // upload chain.
        shareMode = 0;
        onSharedClick(password, count);
    }

    @Override
    public void onWxFriendClick(String password, int count) {
        shareMode = 1;
        onSharedClick(password, count);

    }

    @Override
    public void onQqClick(String password, int count) {
        shareMode = 2;
        onSharedClick(password, count);

    }

    @Override
    public void onQzoneClick(String password, int count) {
        shareMode = 3;
        onSharedClick(password, count);

    }

    @Override
    public void onSinaClick(String password, int count) {
        shareMode = 4;
        onSharedClick(password, count);

    }

    @Override
    public void onSendFirend(String password, int count) {
        shareMode = 5;
        onSharedClick(password, count);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MarkSharedEvent event) {
        // Only code 200 leads to a share. The link, title, description and network thumbnail all
        // come from the event.
        if (event.getCode() == 200) {
            UMWeb web = new UMWeb(event.getLink());
            web.setTitle(event.getTitle());//标题
            web.setDescription(event.getDesc());//描述
            web.setThumb(new UMImage(this, event.getIcon()));//网络缩略图
            // shareMode 5, set by onSendFirend, matches no case, so no share action is started
            // here for that choice.
            switch (shareMode) {
                case 0://微信
                    new ShareAction(this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(mShareListener).share();
                    break;
                case 1://朋友圈
                    new ShareAction(this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(mShareListener).share();
                    break;
                case 2://QQ
                    new ShareAction(this).withMedia(web).setPlatform(SHARE_MEDIA.QQ).setCallback(mShareListener).share();
                    break;
                case 3://空间
                    new ShareAction(this).withMedia(web).setPlatform(SHARE_MEDIA.QZONE).setCallback(mShareListener).share();
                    break;
                case 4://微博
                    new ShareAction(this).withMedia(web).setPlatform(SHARE_MEDIA.SINA).setCallback(mShareListener).share();
                    break;
            }

        }
    }

    public class CustomShareListener implements UMShareListener {

        /**
         * Finishes the editor as soon as the share starts, so the later callbacks of this listener
         * only show toasts.
         */
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            //分享开始的回调
            finish();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Platforms are compared by enum name. The long list below gets no toast, and every
            // other platform gets the generic success message.
            if (platform.name().equals("WEIXIN_CIRCLE")) {
                ToastUtils.showToastShort(platform + " 微信分享成功");
            } else if (platform.name().equals("WEIXIN")) {
                ToastUtils.showToastShort(platform + " 分享好友成功");
            } else if (platform.name().equals("QQ")) {
                ToastUtils.showToastShort(platform + " QQ分享成功");
            } else if (platform.name().equals("QZONE")) {
                ToastUtils.showToastShort(platform + " QQ分享成功");
            } else if (platform == SHARE_MEDIA.MORE || platform == SHARE_MEDIA.SMS
                    || platform == SHARE_MEDIA.EMAIL || platform == SHARE_MEDIA.FLICKR
                    || platform == SHARE_MEDIA.FOURSQUARE || platform == SHARE_MEDIA.TUMBLR
                    || platform == SHARE_MEDIA.POCKET || platform == SHARE_MEDIA.PINTEREST
                    || platform == SHARE_MEDIA.INSTAGRAM || platform == SHARE_MEDIA.GOOGLEPLUS
                    || platform == SHARE_MEDIA.YNOTE || platform == SHARE_MEDIA.EVERNOTE
            ) {
            } else {
                ToastUtils.showToastShort(platform + " 分享成功啦");
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // A share error with no message gets the generic failure toast.
            if (t.getMessage() != null && t.getMessage().contains("未安装应用")) {
                ToastUtils.showToastShort(platform + " 分享失败,未检测到应用");
            } else {
                ToastUtils.showToastShort(platform + " 分享失败啦");
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // A cancelled share only shows a toast, since onStart has already finished the
            // activity.
            ToastUtils.showToastShort(platform + " 分享取消了");
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
