/*
 * Shows a ranked list of early wake-up entries, one row per bean in list order. The first three
 * rows get rank images instead of numbers, and the rest show their position plus one. Each row
 * loads the user's avatar through Glide and shows the username. It also shows the reward price
 * divided by 100 as an amount.
 */
package com.midato.flipclock.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.clockIn.WakeUpEarlyLuckBean;
import com.midato.flipclock.dbhelper.CipDBHelper;
import com.midato.flipclock.ui.view.CircularView;

import java.util.List;

/**
 * 早起签到排行列表适配器
 */
public class WakeUpEarlyLuckListAdapter extends RecyclerView.Adapter<WakeUpEarlyLuckListAdapter.VH> {

    private Context context;
    private List<WakeUpEarlyLuckBean> infoBeans;

    public WakeUpEarlyLuckListAdapter(Context context, List<WakeUpEarlyLuckBean> beans) {
        this.context = context;
        this.infoBeans = beans;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.discipline_list_item, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        WakeUpEarlyLuckBean bean = infoBeans.get(position);
        // Rank images and empty text for the top three rows.
        switch (position) {
            case 0:
                holder.tvNumber.setBackgroundResource(R.mipmap.clock_first_index);
                holder.tvNumber.setText("");
                break;
            case 1:
                holder.tvNumber.setBackgroundResource(R.mipmap.clock_second_index);
                holder.tvNumber.setText("");
                break;
            case 2:
                holder.tvNumber.setBackgroundResource(R.mipmap.clock_third_index);
                holder.tvNumber.setText("");
                break;
            default:
                // Resource 0 clears a rank image that a recycled holder may carry from the top
                // three. Row index 3 shows "4".
                holder.tvNumber.setBackgroundResource(0);
                holder.tvNumber.setText(String.valueOf(position + 1));
                break;
        }

        // The avatar URL is the raddr of CipDBHelper's stored bean joined directly to the avatar
        // path. empty_head shows while loading and on failure, and results are cached in memory
        // and on disk.
        Glide.with(context)
                .load(CipDBHelper.getCipBean().getRaddr() + bean.getInfo().getAvatar())
                .error(R.mipmap.empty_head)
                .placeholder(R.mipmap.empty_head)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imgHead);

        holder.tvName.setText(bean.getInfo().getUsername());
        // Dividing by the double 100.00 avoids integer division. A reward_price of 250 shows
        // "+2.5元", and 100 shows "+1.0元".
        holder.tvDays.setText(String.format("+%s元", (bean.getReward_price() / 100.00)));
    }

    @Override
    public int getItemCount() {
        return infoBeans.size();
    }

    /**
     * Static, so it holds no reference to the adapter. ButterKnife.bind fills its fields in the
     * constructor.
     */
    static class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_item_number)
        TextView tvNumber;
        @BindView(R.id.img_item_head)
        CircularView imgHead;
        @BindView(R.id.tv_item_name)
        TextView tvName;
        @BindView(R.id.tv_item_days)
        TextView tvDays;

        View rootView;

        VH(View rootView) {
            super(rootView);
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
        }
    }
}
