/*
 * Shows point entries grouped by a string key, one outer row per key. Each row shows the key as a
 * heading and hosts a nested RecyclerView driven by a new PointAdapter over that key's entries.
 * yueList sets the order of keys by position and yueBill maps each key to its entries.
 * getItemCount uses the map's size, so both must hold the same keys.
 */
package com.midato.flipclock.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.flipclock.R;
import com.midato.flipclock.bean.RewardPointDetailBean;

import java.util.List;
import java.util.Map;

public class PointYueAdapter extends RecyclerView.Adapter<PointYueAdapter.VH> {
    private Map<String, List<RewardPointDetailBean>> yueBill;
    private List<String> yueList;
    private Context context;

    public PointYueAdapter(Context context, Map<String, List<RewardPointDetailBean>> yueBill, List<String> yueList) {
        this.context = context;
        this.yueBill = yueBill;
        this.yueList = yueList;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The position indexes yueList, not the map, so the row order comes from that list.
        String time = yueList.get(position);
        // The map lookup gives null for a key it lacks, and then the nested list is cleared.
        List<RewardPointDetailBean> billBeans = yueBill.get(time);
        if (yueList.size() > 0) {
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText(String.valueOf(time));
        } else {
            holder.tvTime.setVisibility(View.GONE);
        }
        // The size check sends an empty list to the else branch as well, the same as a missing
        // key.
        if (billBeans != null && billBeans.size() > 0) {
            // A fresh layout manager and PointAdapter are made on every bind, so a recycled row
            // never keeps the previous key's nested list.
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            holder.pointAdapter = new PointAdapter(context, billBeans);
            holder.recyclerView.setAdapter(holder.pointAdapter);
        } else {
            holder.pointAdapter = null;
            holder.recyclerView.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        return yueBill.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_bill_yue_item, parent, false);
        return new VH(view);
    }

    static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_bill_yue_time)
        TextView tvTime;
        @BindView(R.id.bill_item_rv)
        RecyclerView recyclerView;
        /**
         * Holds the nested adapter made at the last bind, or null when that key had no entries.
         */
        PointAdapter pointAdapter;

        View rootView;

        VH(View rootView) {
            super(rootView);
            this.rootView = rootView;
            //绑定控件
            ButterKnife.bind(this, rootView);
        }
    }
}
