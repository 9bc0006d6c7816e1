/*
 * Bottom sheet dialog offering four background choices plus a dismiss row, and reporting the
 * chosen one through OnItemClickListener. The constructor stores the current background type.
 * onCreate inflates the layout and calls initView, which greys the currently active option, wires
 * the click handlers and stretches the window to the full screen width, anchored at the bottom. An
 * option click closes the dialog first and then forwards to the listener, which may be set at any
 * time before a click.
 */
package com.midato.flipclock.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.midato.flipclock.R;

public class ChangeBgDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Chooses which option initView greys: 0 greys the default row, 1 greys the Gaussian blur row,
     * and any other value leaves both colors as the layout defines them.
     */
    private int backgroundType;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    public ChangeBgDialog(Context context, int backgroundType) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.backgroundType = backgroundType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_circle_bg_dialog);
        //点击外部可以自动消失
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        TextView tvChangeBgDefault = findViewById(R.id.tv_change_bg_default);
        TextView tvGaussianBlur = findViewById(R.id.tv_change_bg_gaussian_blur);
        TextView tvTakePic = findViewById(R.id.tv_change_bg_take_pic);
        TextView tvPhotoAlbum = findViewById(R.id.tv_change_bg_photo_album);
        TextView tvDismiss = findViewById(R.id.tv_change_bg_dismiss);

        // The active option is drawn in gray_dark and the other in black, so the user can see
        // which background is in use; the take-picture and album rows are not recolored here.
        if(backgroundType==0){
            tvChangeBgDefault.setTextColor(context.getResources().getColor(R.color.gray_dark));
            tvGaussianBlur.setTextColor(context.getResources().getColor(R.color.black));
        }else if(backgroundType==1){
            tvChangeBgDefault.setTextColor(context.getResources().getColor(R.color.black));
            tvGaussianBlur.setTextColor(context.getResources().getColor(R.color.gray_dark));
        }

        tvChangeBgDefault.setOnClickListener(this);
        tvGaussianBlur.setOnClickListener(this);
        tvTakePic.setOnClickListener(this);
        tvPhotoAlbum.setOnClickListener(this);
        // The dismiss row only closes the dialog, so it bypasses onClick and never reaches the
        // listener.
        tvDismiss.setOnClickListener(v -> dismiss());

        //获取当前Activity所在的窗体
        Window dialogWindow = getWindow();
        //获得窗口属性
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        //设置窗口宽度为充满全屏
        layoutParams.width = getScreenWidth(getContext());
        //将属性设置给窗体
        dialogWindow.setAttributes(layoutParams);
        //设置Dialog从窗体底部弹出
        getWindow().setGravity(Gravity.BOTTOM);
        //设置弹出动画
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }

    /**
     * Reads the pixel width of the default display; initView assigns it to the window width so the
     * sheet spans the screen, e.g. 1080 on a 1080-pixel-wide screen.
     */
    private static int getScreenWidth(Context context) {
        WindowManager windowmanager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowmanager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before dispatching, so the listener runs with the sheet already
        // closing; a click with no listener set just closes the dialog.
        dismiss();
        switch (view.getId()) {
            case R.id.tv_change_bg_default:
                if (onItemClickListener != null) {
                    onItemClickListener.onDefaultClick();
                }
                break;
            case R.id.tv_change_bg_gaussian_blur:
                if (onItemClickListener != null) {
                    onItemClickListener.onGaussianBlurClick();
                }
                break;
            case R.id.tv_change_bg_take_pic:
                if (onItemClickListener != null) {
                    onItemClickListener.onTakePicCLick();
                }
                break;
            case R.id.tv_change_bg_photo_album:
                if (onItemClickListener != null) {
                    onItemClickListener.onPhotoAlbumClick();
                }
                break;
            default:
                break;
        }
    }

    public interface OnItemClickListener{

        void onDefaultClick();

        void onGaussianBlurClick();

        void onTakePicCLick();

        void onPhotoAlbumClick();
    }
}
