/*
 * Shows a ranked list of discipline check-in entries, each row with a rank badge, an avatar, a
 * user name and a count of days in a row. onCreateViewHolder inflates a row and VH binds its views
 * through ButterKnife. onBindViewHolder then fills those views from the list given to the
 * constructor, and the list's size is the item count. The list is kept as passed, so items the
 * caller adds later appear once the adapter is notified.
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
import com.midato.flipclock.bean.clockIn.DisciplineInfoBean;
import com.midato.flipclock.dbhelper.CipDBHelper;
import com.midato.flipclock.ui.view.CircularView;

import java.util.List;

public class DisciplineListAdapter extends RecyclerView.Adapter<DisciplineListAdapter.VH> {

    /**
     * Rows in display order; index 0 is the top rank.
     */
    private List<DisciplineInfoBean> infoBeans;

    /**
     * Used only as the owner of the Glide image requests.
     */
    private Context context;

    public DisciplineListAdapter(Context context, List<DisciplineInfoBean> infoBeans){
        this.context = context;
        this.infoBeans = infoBeans;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, @SuppressLint("RecyclerView") int position) {
        DisciplineInfoBean bean = infoBeans.get(position);
        // The first three positions show a medal image instead of a number. From position 3 on,
        // the badge is cleared and the 1-based rank is shown, so position 3 shows "4". Every
        // branch sets both text and background, because a recycled holder may still carry the
        // other style.
        switch (position){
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
        // The avatar URL is the server address held by CipDBHelper's bean joined to the entry's
        // relative avatar path. empty_head shows while the image loads and if it fails, and
        // results are cached both in memory and on disk.
        Glide.with(context)
                        .load(CipDBHelper.getCipBean().getRaddr() + bean.getInfo().getAvatar())
                        .skipMemoryCache(false)
                        .placeholder(R.mipmap.empty_head)
                        .error(R.mipmap.empty_head)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.imgHead);

        holder.tvName.setText(bean.getInfo().getUsername());
        // The continuous-day count is printed with a day suffix after the number.
        holder.tvDays.setText(String.format("%s天", bean.getContinue_day()));
    }

    @Override
    public int getItemCount() {
        return infoBeans.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attach false gives the row the correct layout params and leaves
        // adding it to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.discipline_list_item, parent,
                        false);
        return new VH(view);
    }

    static class VH extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_item_number)
        TextView tvNumber;
        @BindView(R.id.img_item_head)
        CircularView imgHead;
        @BindView(R.id.tv_item_name)
        TextView tvName;
        @BindView(R.id.tv_item_days)
        TextView tvDays;

        View rootView;

        VH(View rootView){
            super(rootView);
            this.rootView = rootView;

            // Fills the four annotated fields, so they are ready before the first
            // onBindViewHolder.
            ButterKnife.bind(this, rootView);
        }
    }
}
