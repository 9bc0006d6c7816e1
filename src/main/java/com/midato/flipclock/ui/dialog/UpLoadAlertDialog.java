/*
 * Builds a centred alert with a title, an optional summary, a scrollable message and up to two
 * buttons, configured through chained setters. Callers call builder() first to inflate the view,
 * hide the buttons and create the Dialog, then the setters, then show(). show calls setLayout,
 * which uses the showNegBtn flag set by setNegativeButton to choose between a single positive
 * button and a positive and negative pair split by a divider line. Either button runs its
 * listener, if any, and then dismisses the dialog.
 */
package com.midato.flipclock.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.midato.flipclock.R;

public class UpLoadAlertDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView tv_upload_content;
    private TextView tv_title;
    private TextView tv_summary;
    private Button btn_pos;
    private Button btn_neg;
    private ImageView img_line;
    private Display display;
    /**
     * True once setNegativeButton has run and cleared by setGone; it decides at show time whether
     * the negative button and divider appear.
     */
    private boolean showNegBtn = false;

    public UpLoadAlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public UpLoadAlertDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.view_upload_alert_dialog, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = view.findViewById(R.id.lLayout_bg);
        tv_upload_content = view.findViewById(R.id.tv_upload_content);
        // Lets a long message scroll inside the text view instead of growing the dialog.
        tv_upload_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_title = view.findViewById(R.id.tv_title);
        tv_summary = view.findViewById(R.id.tv_summary);
        img_line = view.findViewById(R.id.img_line);
        btn_neg = view.findViewById(R.id.btn_neg);
        btn_pos = view.findViewById(R.id.btn_pos);
        setGone();
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // Panel width is 68% of the display width, e.g. 1080 pixels gives 734.4, truncated to 734.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.68), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public UpLoadAlertDialog setGone() {
        // lLayout_bg is assigned only by builder, and the button fields alongside it; without
        // builder the visibility calls are skipped but the flag is still reset.
        if (lLayout_bg != null) {
            btn_neg.setVisibility(View.GONE);
            btn_pos.setVisibility(View.GONE);
            img_line.setVisibility(View.GONE);
        }
        showNegBtn = false;
        return this;
    }

    public UpLoadAlertDialog set_summary(String summary) {
        // An empty or null summary hides its row entirely rather than leaving a blank line.
        if (TextUtils.isEmpty(summary)) {
            tv_summary.setVisibility(View.GONE);
        } else {
            tv_summary.setVisibility(View.VISIBLE);
            tv_summary.setText(summary);

        }
        return this;
    }

    public UpLoadAlertDialog setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            // Falls back to a built-in default title when none is given.
            tv_title.setText("提示");
        } else {
            tv_title.setText(title);
        }

        return this;
    }

    public UpLoadAlertDialog setMsg(String msg) {
        if (TextUtils.isEmpty(msg)) {
            tv_upload_content.setText("");
        } else {
            tv_upload_content.setText(msg);
        }

        return this;
    }

    public UpLoadAlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public UpLoadAlertDialog setPositiveButton(
                                               View.OnClickListener listener) {
        // Uses the built-in update label and passes -1 to select the default blue colour.
        return setPositiveButton("更新", -1, listener);
    }

    public UpLoadAlertDialog setPositiveButton(String text, int textColor,
                                                final View.OnClickListener listener) {

        if ("".equals(text)) {
            btn_pos.setText("");
        } else {
            btn_pos.setText(text);
        }
        int color;
        // textColor goes to ContextCompat.getColor, so it is a color resource id; -1 selects
        // action_sheet_blue.
        if (textColor == -1) {
            color = R.color.action_sheet_blue;
        } else {
            color = textColor;
        }
        btn_pos.setTextColor(ContextCompat.getColor(context, color));
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, and a null listener still closes the dialog.
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    public UpLoadAlertDialog setNegativeButton(
                                               View.OnClickListener listener) {
        return setNegativeButton("忽略", -1, listener);
    }

    public UpLoadAlertDialog setNegativeButton(String text, int textColor,
                                                final View.OnClickListener listener) {
        // Marks the dialog as two-button; setLayout reads this when show is called.
        showNegBtn = true;
        if ("".equals(text)) {
            btn_neg.setText("");
        } else {
            btn_neg.setText(text);
        }
        int color;
        if (textColor == -1) {
            color = R.color.action_sheet_blue;
        } else {
            color = textColor;
        }
        btn_neg.setTextColor(ContextCompat.getColor(context, color));
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    private void setLayout() {
        // The single-button case gives the positive button the full selector and hides the
        // divider; the two-button case frames the pair with the left and right selectors around
        // img_line.
        if (!showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.alert_dialog_selector);
            btn_neg.setVisibility(View.GONE);
            btn_neg.setBackgroundResource(R.drawable.alert_dialog_left_selector);
            img_line.setVisibility(View.GONE);

        } else {
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setBackgroundResource(R.drawable.alert_dialog_right_selector);
            btn_neg.setVisibility(View.VISIBLE);
            btn_neg.setBackgroundResource(R.drawable.alert_dialog_left_selector);
            img_line.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        setLayout();
        dialog.show();
    }

    public void dismiss() {
        // Does nothing if builder was never called.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
