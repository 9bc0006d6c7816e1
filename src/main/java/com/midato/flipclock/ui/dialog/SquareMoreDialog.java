/*
 * Shows a bottom sheet of actions for one post: cancel like, delete, report and dismiss. The
 * constructor stores a follow flag, the author's user id and the post id; onCreate inflates the
 * layout, and initView hides the cancel-like row unless the flag is true and the delete row unless
 * the author id equals the id from SharedPreferenceUtil. A tap on any of the three action rows
 * dismisses the sheet and then passes a stored id to the matching listener method.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midato.flipclock.R;
import com.midato.flipclock.util.SharedPreferenceUtil;

public class SquareMoreDialog extends Dialog implements View.OnClickListener {

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private String square_id;
    private long user_id;
    private boolean isFollow;

    /**
     * The three values stay fixed for the dialog's lifetime; initView reads the flag and author id
     * once at creation, and onClick hands the ids back.
     */
    public SquareMoreDialog(Context context, boolean isFollow, long user_id, String square_id) {
        super(context, R.style.BottomDialog);
        this.isFollow = isFollow;
        this.user_id = user_id;
        this.square_id = square_id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.square_more_dialog);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        LinearLayout ll_cancel_like = findViewById(R.id.ll_cancel_like);
        LinearLayout ll_delete = findViewById(R.id.ll_delete);
        TextView tv_report = findViewById(R.id.tv_square_report);
        TextView tv_dismiss = findViewById(R.id.tv_square_dismiss);
        ll_cancel_like.setOnClickListener(this);
        ll_delete.setOnClickListener(this);
        tv_report.setOnClickListener(this);
        tv_dismiss.setOnClickListener(v -> dismiss());
        if (isFollow) {
            //我已点赞了他，则取消赞的按钮显示
            ll_cancel_like.setVisibility(View.VISIBLE);
        } else {
            ll_cancel_like.setVisibility(View.GONE);
        }
        // Only the author sees delete: the post's user id is compared with the locally stored user
        // id.
        if (user_id == SharedPreferenceUtil.getUserId()) {
            //该动态是我发的，则删除的按钮显示
            ll_delete.setVisibility(View.VISIBLE);
        } else {
            ll_delete.setVisibility(View.GONE);
        }
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Stretches the window to the full display width in pixels before pinning it to the bottom
        // with the sheet animation.
        lp.width = getScreenWidth(getContext());
        dialogWindow.setAttributes(lp);

        this.getWindow().setGravity(Gravity.BOTTOM);
        this.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }

    private static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public interface OnItemClickListener {
        void onCancelLikeClick(long user_id);

        void onDeleteClick(String square_id);

        void onReportClick(String square_id);
    }

    @Override
    public void onClick(View v) {
        // Dismisses first for every click, including any id not matched below; the listener, if
        // set, then gets the author id for cancel-like and the post id for delete or report.
        dismiss();
        int i = v.getId();
        if (i == R.id.ll_cancel_like) {
            if (onItemClickListener != null) {
                onItemClickListener.onCancelLikeClick(user_id);
            }

        } else if (i == R.id.ll_delete) {
            if (onItemClickListener != null) {
                onItemClickListener.onDeleteClick(square_id);
            }
        } else if (i == R.id.tv_square_report) {
            if (onItemClickListener != null) {
                onItemClickListener.onReportClick(square_id);
            }

        }
    }
}
