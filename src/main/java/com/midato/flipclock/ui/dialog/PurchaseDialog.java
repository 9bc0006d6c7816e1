/*
 * Builder-style wrapper around a plain Dialog holding a title, a message, a copy link and up to
 * two buttons. The caller must call builder() first, since it inflates the layout, finds the views
 * and creates the dialog that every setter and show() use. The setters record text and flags, and
 * show() passes the flags to setLayout, which decides which views become visible before the dialog
 * appears. Each button runs the caller's listener and then closes the dialog, and the copy link
 * puts the message text on the clipboard.
 */
package com.midato.flipclock.ui.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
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


public class PurchaseDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private TextView txt_msg;
    private Button btn_neg;
    private Button btn_pos;
    private TextView tv_copy;
    /**
     * Default display captured in the constructor; builder() uses its width to size the card.
     */
    private Display display;
    /**
     * Visibility flags set by the setters and cleared by setGone; setLayout reads them when show()
     * is called.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;

    public PurchaseDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public PurchaseDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_alert_dialog_purchase, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        tv_copy = (TextView) view.findViewById(R.id.tv_copy);

        // Runs before the dialog exists, so every optional view starts hidden and the setters then
        // mark what to reveal.
        setGone();

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    public PurchaseDialog setGone() {

        // Before builder() the views are null, so only the flags are reset; after builder() the
        // views are hidden too.
        if (lLayout_bg != null) {
            txt_title.setVisibility(View.GONE);
            txt_msg.setVisibility(View.GONE);
            btn_neg.setVisibility(View.GONE);
            btn_pos.setVisibility(View.GONE);
            tv_copy.setVisibility(View.GONE);
        }

        showTitle = false;
        showMsg = false;
        showPosBtn = false;
        showNegBtn = false;

        return this;
    }



    public PurchaseDialog setTitle(String title) {
        showTitle = true;
        // A null or empty title falls back to the default text 提示 rather than an empty header.
        if (TextUtils.isEmpty(title)) {
            txt_title.setText("提示");
        } else {
            txt_title.setText(title);
        }
        return this;
    }

    public PurchaseDialog setMsg(String msg) {
        showMsg = true;
        if (TextUtils.isEmpty(msg)) {
            txt_msg.setText("");
        } else {
            txt_msg.setText(msg);
        }
        return this;
    }

    public PurchaseDialog setCancelable(boolean cancel) {
        // Requires builder() first, because the dialog is created there.
        dialog.setCancelable(cancel);
        return this;
    }

    public PurchaseDialog setPositiveButton(String text,
                                            final View.OnClickListener listener) {
        return setPositiveButton(text, -1, listener);
    }

    public PurchaseDialog setPositiveButton(String text, int color,
                                            final View.OnClickListener listener) {
        showPosBtn = true;
        if ("".equals(text)) {
            btn_pos.setText("");
        } else {
            btn_pos.setText(text);
        }

        // The caller's listener runs first and the dialog is dismissed afterwards, so the listener
        // can still read the dialog's views; with a null listener the click only dismisses.
        btn_pos.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    public PurchaseDialog setNegativeButton(String text,
                                            final View.OnClickListener listener) {
        return setNegativeButton(text, -1, listener);
    }

    public PurchaseDialog setNegativeButton(String text, int color,
                                            final View.OnClickListener listener) {
        showNegBtn = true;
        if ("".equals(text)) {
            btn_neg.setText("");
        } else {
            btn_neg.setText(text);
        }
        btn_neg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }

                dismiss();
            }
        });
        return this;
    }

    /**
     * When neither a title nor a message was set, an empty title view is still made visible. When
     * no button was set, an empty positive button is shown that only dismisses the dialog.
     */
    private void setLayout() {
        if (!showTitle && !showMsg) {
            txt_title.setText("");
            txt_title.setVisibility(View.VISIBLE);
        }

        if (showTitle) {
            txt_title.setVisibility(View.VISIBLE);
        }

        if (showMsg) {
            txt_msg.setVisibility(View.VISIBLE);
        }

        if (!showPosBtn && !showNegBtn) {
            btn_pos.setText("");
            btn_pos.setVisibility(View.VISIBLE);
            btn_pos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        // Copies the trimmed message text to the system clipboard under the label cdkey. The
        // listener is attached on every show(), but the link is visible only when both buttons are
        // set.
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //复制
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

                ClipData mClipData = ClipData.newPlainText("cdkey", txt_msg.getText().toString().trim());
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);

            }
        });
        // The copy link appears only alongside both buttons; with a single button, only that
        // button is revealed.
        if (showPosBtn && showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
            btn_neg.setVisibility(View.VISIBLE);
            tv_copy.setVisibility(View.VISIBLE);
        }

        if (showPosBtn && !showNegBtn) {
            btn_pos.setVisibility(View.VISIBLE);
        }

        if (!showPosBtn && showNegBtn) {
            btn_neg.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        // setLayout runs before each show, so flags changed since the last show take effect; views
        // made visible earlier stay visible unless setGone is called.
        setLayout();
        dialog.show();
    }

    public boolean isShowing() {
        // Returns false before builder() has created the dialog.
        if (dialog != null && dialog.isShowing()) {
            return true;
        }
        return false;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
