/*
 * Shows check-in records in a RecyclerView, one row per MyRecordInfoBean. The status picks the
 * title, the reward amount sets the price text, its visibility and its color, and a seconds
 * timestamp becomes the time text. Rows are inflated from my_record_list_item and bound through
 * VH, whose views ButterKnife fills. The list is kept as the reference the caller passed in, so
 * its size and contents drive getItemCount and onBindViewHolder directly.
 */
package com.midato.flipclock.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.flipclock.R;
import com.midato.flipclock.bean.clockIn.MyRecordInfoBean;
import com.midato.flipclock.util.DateUtils;

import java.util.List;

public class MyRecordAdapter extends RecyclerView.Adapter<MyRecordAdapter.VH> {
    private List<MyRecordInfoBean> infoBeans;
    private Context context;

    public MyRecordAdapter(Context context, List<MyRecordInfoBean> infoBeans) {
        this.context = context;
        this.infoBeans = infoBeans;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        MyRecordInfoBean myRecordInfoBean = infoBeans.get(position);
        // Only statuses 1, 2 and 3 set the title; any other value leaves whatever text the view
        // already holds.
        if (myRecordInfoBean.getStatus() == 1){
            // Html.fromHtml turns the font tag into a colored span, so only the wrapped words take
            // that color.
            holder.tvTitle.setText(Html.fromHtml("打卡成功 奖励<font color='#E9584A'>待发放</font>"));
        }else if (myRecordInfoBean.getStatus() == 2){
            holder.tvTitle.setText("打卡成功 奖励已发放");
        }else if (myRecordInfoBean.getStatus() == 3){
            holder.tvTitle.setText("打卡失败");
        }
        // reward_price is in hundredths, so dividing by 100f gives the shown amount: 250 becomes
        // +2.5 in bill_red.
        if (myRecordInfoBean.getReward_price() > 0){
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.tvPrice.setText(String.format("+%s",myRecordInfoBean.getReward_price()/100f));
            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.bill_red, null));
        }else if (myRecordInfoBean.getReward_price() == 0){
            holder.tvPrice.setVisibility(View.GONE);
        } else {
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.tvPrice.setText(String.valueOf(myRecordInfoBean.getReward_price()/100f));
            holder.tvPrice.setTextColor(context.getResources().getColor(R.color.black, null));
        }
        // The L suffix makes the multiplication long, turning the seconds value into milliseconds
        // before formatting.
        holder.tvTime.setText(DateUtils.timeToDateMm(myRecordInfoBean.getTime() * 1000L));
    }

    @Override
    public int getItemCount() {
        return infoBeans.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself while the parent's layout
        // params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_record_list_item, parent, false);
        return new VH(view);
    }

    /**
     * Holds the row's three text views; ButterKnife.bind fills them through
     * MyRecordAdapter$VH_ViewBinding.
     */
    static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_record_item_title)
        TextView tvTitle;
        @BindView(R.id.tv_record_item_price)
        TextView tvPrice;
        @BindView(R.id.tv_record_item_time)
        TextView tvTime;

        View rootView;

        VH(View rootView) {
            super(rootView);
            this.rootView = rootView;
            //绑定控件
            ButterKnife.bind(this, rootView);
        }
    }
}
