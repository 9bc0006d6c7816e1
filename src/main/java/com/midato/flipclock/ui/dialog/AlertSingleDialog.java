/*
 * builder() must run first: it inflates the layout, hides the title and message, gives the button
 * a default text and a close action, and creates the Dialog. Every setter then writes into those
 * views, and setCancelable writes into the Dialog. The title and message setters only record text
 * and flags; show() turns the flags into visibility just before displaying.
 */
package com.midato.flipclock.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midato.flipclock.R;

/**
 * Notice with a title, a message and a single button, built in a chain like AlertDialog. The
 * button runs its listener and then closes the dialog.
 */
public class AlertSingleDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private TextView txt_msg;
    private Button btn_pos;
    private Display display;
    private boolean showTitle = false;
    private boolean showMsg = false;

    public AlertSingleDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * A second call builds a fresh Dialog and fresh views, but flags set by earlier setTitle or
     * setMsg calls stay set.
     */
    public AlertSingleDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.alert_single_dialog_view, null);
        lLayout_bg = view.findViewById(R.id.lLayout_bg);
        txt_title = view.findViewById(R.id.txt_title);
        txt_msg = view.findViewById(R.id.txt_msg);
        btn_pos = view.findViewById(R.id.btn_pos);
        txt_title.setVisibility(View.GONE);
        txt_msg.setVisibility(View.GONE);
        // Without setPositiveButton the button still closes the dialog.
        btn_pos.setText("确定");
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        dialog = new Dialog(context, R.style.AlertDialogViewStyle);
        dialog.setContentView(view);
        // The card is 75% of the display width, e.g. 720 px gives 540 px.
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.75), FrameLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public AlertSingleDialog setTitle(String title) {
        showTitle = true;
        // An empty or null title still shows, reading "提示".
        txt_title.setText(TextUtils.isEmpty(title) ? "提示" : title);
        return this;
    }

    public AlertSingleDialog setMsg(String msg) {
        showMsg = true;
        // Null becomes empty text, so the message area shows but stays blank.
        txt_msg.setText(TextUtils.isEmpty(msg) ? "" : msg);
        return this;
    }

    public AlertSingleDialog setCancelable(boolean cancel) {
        // Works only after builder(), which creates the dialog.
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertSingleDialog setPositiveButton(String text, final View.OnClickListener listener) {
        btn_pos.setText(TextUtils.isEmpty(text) ? "确定" : text);
        // Replaces the close-only listener set by builder(); the last call wins.
        btn_pos.setOnClickListener(new View.OnClickListener() {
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

    public void show() {
        // With neither title nor message the title reads "提示".
        if (!showTitle && !showMsg) {
            txt_title.setText("提示");
        }
        // Cases: title only shows just the title; message only hides the title; both set shows
        // both; neither set shows the title reading "提示".
        txt_title.setVisibility(showTitle || !showMsg ? View.VISIBLE : View.GONE);
        txt_msg.setVisibility(showMsg ? View.VISIBLE : View.GONE);
        dialog.show();
    }

    public void dismiss() {
        // The dialog is null before builder(), so dismiss does nothing then.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
