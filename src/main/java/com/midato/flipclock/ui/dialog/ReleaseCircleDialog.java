/*
 * Shows a bottom sheet with two choices, labelled for shooting and for picking from the album,
 * plus a cancel row. onCreate inflates the layout and calls initView, which binds the rows,
 * stretches the window to the screen width and pins it to the bottom. A tap on either choice
 * dismisses the sheet and then calls the matching OnItemClickListener method, if one is set.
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

public class ReleaseCircleDialog extends Dialog implements View.OnClickListener {

    /**
     * Receives the two choices; it may stay null, in which case a tap only dismisses the dialog.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener( OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ReleaseCircleDialog(Context context) {
        super(context, R.style.BottomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_detail_dialog);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        TextView tv_delete = findViewById(R.id.dialog_tv_delete);
        TextView tv_report = findViewById(R.id.dialog_tv_report);
        // The layout's delete and report rows are relabelled as the shoot and album choices, so
        // their ids are still what onClick switches on.
        tv_delete.setText("拍摄");
        tv_report.setText("从相册选择");
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        tv_delete.setOnClickListener(this);
        tv_report.setOnClickListener(this);
        tv_cancel.setOnClickListener(v -> dismiss());

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width in pixels of the whole default display, e.g. 1080 on a 1080-pixel-wide screen, so
        // the sheet spans edge to edge.
        lp.width = getScreenWidth(getContext());
        dialogWindow.setAttributes(lp);

        this.getWindow().setGravity(Gravity.BOTTOM);
        this.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return  metrics.widthPixels;
    }

    public interface OnItemClickListener {
        void onShootClick();
        void onAlbumClick();

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Dismiss runs before the callback, so a listener that opens another screen does so with
        // the sheet already closing.
        if (i == R.id.dialog_tv_delete) {
            dismiss();
            if (onItemClickListener != null) {
                onItemClickListener.onShootClick();
            }

        } else if (i == R.id.dialog_tv_report) {
            dismiss();
            if (onItemClickListener != null) {
                onItemClickListener.onAlbumClick();
            }

        }
    }
}
