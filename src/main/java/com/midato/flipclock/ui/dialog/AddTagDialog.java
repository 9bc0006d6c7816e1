/*
 * Shows a bottom-anchored, full-width dialog that lists tags through AddTagAdapter and relays a
 * chosen tag to an optional listener. The dialog registers itself as the adapter's item callback,
 * and the close button or a tap outside dismisses it. Layout and window settings are applied in
 * onCreate, so they take effect when the dialog is first shown.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midato.flipclock.R;
import com.midato.flipclock.bean.Square.SquareTagBean;
import com.midato.flipclock.ui.adapter.AddTagAdapter;

import java.util.List;

public class AddTagDialog extends Dialog implements AddTagAdapter.OnItemTagClick {

    private Context context;

    private List<SquareTagBean> data;

    public interface OnItemClickListener {
        void onTagClick(String tag);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AddTagDialog(Context context, List<SquareTagBean> data) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_tag_dialog);
        //点击外部空白处弹出框消失
        setCanceledOnTouchOutside(true);
        // Must follow setContentView, since initView looks up views in that layout and would get
        // null before it.
        initView();
    }

    private void initView() {
        TextView tv_cancel = findViewById(R.id.add_tag_dialog_close);
        RecyclerView tag_card_view_list = findViewById(R.id.recycler_view);
        tv_cancel.setOnClickListener(view -> dismiss());
        tag_card_view_list.setLayoutManager(new LinearLayoutManager(context));
        AddTagAdapter addTagAdapter = new AddTagAdapter(context, data);
        // Registers this dialog as the adapter's OnItemTagClick, so item taps arrive in
        // onItemClick below.
        addTagAdapter.setOnItemLongClick(this);
        tag_card_view_list.setAdapter(addTagAdapter);
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Setting the window to the full screen width in pixels lets the bottom sheet span edge to
        // edge.
        wl.width = getScreenWidth(getContext());
        window.setAttributes(wl);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
    }

    private static int getScreenWidth(@NonNull Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Reads the default display's metrics, so the width is the one for the current
        // orientation.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    @Override
    public void onItemClick(View view, String tag) {
        // Without a listener the tap is ignored and the dialog stays open; with one, the dialog is
        // dismissed before the tag is passed on.
        if (onItemClickListener != null) {
            dismiss();
            onItemClickListener.onTagClick(tag);
        }
    }
}
