/*
 * Shows a ranked list of early wake-up records, each row with a rank badge, an avatar, a user name
 * and the wake-up time. onCreateViewHolder inflates get_up_early_list_item and VH binds its views
 * through ButterKnife. onBindViewHolder then fills those views from the list given to the
 * constructor, which also sets the item count. The list is kept as passed, so the caller's later
 * changes show up after the adapter is notified.
 */
package com.midato.flipclock.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.clockIn.GetUpEarlyInfoBean;
import com.midato.flipclock.dbhelper.CipDBHelper;
import com.midato.flipclock.ui.view.CircularView;
import com.midato.flipclock.util.DateUtils;

import java.util.List;

public class GetUpEarlyListAdapter extends RecyclerView.Adapter<GetUpEarlyListAdapter.VH> {

    /**
     * Records in display order; index 0 gets the first-place badge.
     */
    private List<GetUpEarlyInfoBean> infoBeans;
    private Context context;

    public GetUpEarlyListAdapter(Context context, List<GetUpEarlyInfoBean> infoBeans) {
        this.context = context;
        this.infoBeans = infoBeans;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, @SuppressLint("RecyclerView") int position) {
        GetUpEarlyInfoBean bean = infoBeans.get(position);
        // Positions 0, 1 and 2 get the first, second and third medal images with empty text. Later
        // positions clear the background and show the 1-based rank, so position 5 shows "6".
        // Resetting both text and background matters because holders are reused across positions.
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
                holder.tvNumber.setBackgroundResource(0);
                holder.tvNumber.setText(String.valueOf(position+1));
                break;
        }
        // The image URL is the server address stored in CipDBHelper's bean with the record's
        // avatar path appended. empty_head covers both loading and failure, and caching is on in
        // memory and on disk.
        Glide.with(context)
                .load(CipDBHelper.getCipBean().getRaddr()+bean.getInfo().getAvatar())
                .skipMemoryCache(false)
                .placeholder(R.mipmap.empty_head)
                .error(R.mipmap.empty_head)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imgHead);
        holder.tvName.setText(bean.getInfo().getUsername());
        // DateUtils.get_time turns the raw wake-up value into the text shown in the time column.
        holder.tvTime.setText(DateUtils.get_time(bean.getWake_up_early_time()));
    }

    @Override
    public int getItemCount() {
        return infoBeans.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the RecyclerView add the row itself
        // while still applying the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.get_up_early_list_item, parent, false);
        return new VH(view);
    }

    static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_number)
        TextView tvNumber;

        @BindView(R.id.img_item_head)
        CircularView imgHead;

        @BindView(R.id.tv_item_name)
        TextView tvName;

        @BindView(R.id.tv_item_time)
        TextView tvTime;

        View rootView;

        VH(View rootView) {
            super(rootView);
            this.rootView = rootView;
            // Fills tvNumber, imgHead, tvName and tvTime, which onBindViewHolder uses directly.
            ButterKnife.bind(this, rootView);
        }
    }

}
