/*
 * Lists purchase orders, one row per OrdersBean with title, thumbnail, order time and, when
 * present, a cdkey. The thumbnail URL joins the address from CipDBHelper's stored bean with the
 * order's thumb path, and Glide loads it with a fail image on error. Rows with a cdkey show it
 * with a copy action, and tapping the image opens a PurchaseDialog whose positive button copies
 * the key and opens the order's outbound link. Rows without one hide both views and drop the image
 * click.
 */
package com.midato.flipclock.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.OrdersBean;
import com.midato.flipclock.dbhelper.CipDBHelper;
import com.midato.flipclock.ui.dialog.PurchaseDialog;
import com.midato.flipclock.util.ToastUtils;

import java.util.List;

public class PurchaseHistoryAdapter extends RecyclerView.Adapter<PurchaseHistoryAdapter.VH> {
    private OnItemClickListener onItemClickListener;
    private List<OrdersBean> classList;
    private Context context;

    public PurchaseHistoryAdapter(Context context, List<OrdersBean> classList) {
        this.context = context;
        this.classList = classList;
    }

    /**
     * 设置Item点击
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {
        holder.tvTitle.setText(classList.get(position).getGoods_name());
        // The base address is read on every bind and joined to thumb_url by plain string
        // concatenation, so thumb_url must hold the rest of the path.
        Glide.with(context).load(CipDBHelper.getCipBean().getRaddr() + classList.get(position).getThumb_url())
                .error(R.mipmap.fail_img).into(holder.ivImage);
        holder.tvTime.setText(classList.get(position).getOrder_time());
        // TextUtils.isEmpty treats both null and "" as no cdkey.
        if (TextUtils.isEmpty(classList.get(position).getCdkey())) {
            holder.tvStatus.setVisibility(View.GONE);
            holder.tv_copy.setVisibility(View.GONE);
            // Clearing the listener matters for recycled holders, which may still carry the dialog
            // listener from a row that had a cdkey.
            holder.ivImage.setOnClickListener(null);
        } else {
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.tv_copy.setVisibility(View.VISIBLE);
            holder.tvStatus.setText(classList.get(position).getCdkey());
            // The listener captures position at bind time and reads the cdkey from classList again
            // when clicked.
            holder.tv_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager)
                            context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the cdkey as plain text under the label cdkey, then confirms with a
                    // short toast.
                    ClipData clip = ClipData.newPlainText("cdkey", classList.get(position).getCdkey());
                    clipboard.setPrimaryClip(clip);
                    ToastUtils.showToastShort("复制成功");
                }
            });
            holder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog shows the cdkey as its message; the negative button's listener
                    // has an empty body.
                    new PurchaseDialog(context).setGone().builder()
                            .setTitle("兑换成功")
                            .setMsg(classList.get(position).getCdkey())
                            .setNegativeButton("返回", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            }).setPositiveButton("复制并查看商品", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            ClipboardManager clipboard = (ClipboardManager)
                                    context.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("cdkey", classList.get(position).getCdkey());
                            clipboard.setPrimaryClip(clip);
                            // The outbound link is parsed as given and sent with ACTION_VIEW
                            // through the adapter's context, leaving the choice of app to the
                            // system.
                            Uri uestUri = Uri.parse(classList.get(position).getOutbound_link());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uestUri);
                            context.startActivity(intent);
                        }
                    }).show();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return classList.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchase_history, parent, false);
        return new VH(view);
    }

    /**
     * Callback type taken by setOnItemClickListener, receiving a position and an id.
     */
    public interface OnItemClickListener {
        void onGetGoodsByClass(int position, long id);
    }


    /**
     * Holds the row's five views, filled by ButterKnife.bind in the constructor; rootView keeps
     * the row's root view.
     */
    static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_copy)
        TextView tv_copy;
        View rootView;

        VH(View rootView) {
            super(rootView);
            this.rootView = rootView;
            //绑定控件
            ButterKnife.bind(this, rootView);
        }
    }
}
