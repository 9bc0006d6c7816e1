/*
 * Lists reward point entries, one row per RewardPointDetailBean: its source as the name, a date
 * formatted from a seconds timestamp, and the point value colored by its sign. Rows come from
 * fragment_point_item and are bound through VH. PointYueAdapter creates one of these for each
 * group's nested list.
 */
package com.midato.flipclock.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.flipclock.R;
import com.midato.flipclock.bean.RewardPointDetailBean;
import com.midato.flipclock.util.DateUtils;

import java.util.List;

public class PointAdapter extends RecyclerView.Adapter<PointAdapter.VH> {
    private List<RewardPointDetailBean> pointList;
    private Context context;

    public PointAdapter(Context context, List<RewardPointDetailBean> pointList) {
        this.context = context;
        this.pointList = pointList;

    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        RewardPointDetailBean rewardPointDetailBean = pointList.get(position);
        holder.tvName.setText(rewardPointDetailBean.getSource());
        // getDate is taken as seconds; times 1000L gives milliseconds in long arithmetic before
        // formatting.
        String s = DateUtils.timeToDateMm(rewardPointDetailBean.getDate() * 1000L);
        holder.tvTime.setText(s);
        // Only positive values use bill_red; zero and negative values are shown in black.
        if (rewardPointDetailBean.getValue() > 0){
            holder.tvPoint.setTextColor(context.getResources().getColor(R.color.bill_red,null));
        }else {
            holder.tvPoint.setTextColor(context.getResources().getColor(R.color.black,null));
        }
        // The raw value is shown as it is, with no plus sign and no division by 100.
        holder.tvPoint.setText(String.valueOf(rewardPointDetailBean.getValue()));
    }

    @Override
    public int getItemCount() {
        return pointList.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_point_item, parent, false);
        return new VH(view);
    }
    /**
     * ButterKnife fills the three views in the constructor; rootView keeps the row's root view.
     */
    static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_point_item_name)
        TextView tvName;
        @BindView(R.id.tv_point_item_time)
        TextView tvTime;
        @BindView(R.id.tv_point_item_money)
        TextView tvPoint;

        View rootView;

        VH(View rootView) {
            super(rootView);
            this.rootView = rootView;
            //绑定控件
            ButterKnife.bind(this, rootView);
        }
    }
}
