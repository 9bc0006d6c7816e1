/*
 * Shows invitations in a RecyclerView, one row per InviteInfoBean with the user's name, avatar and
 * a formatted time. Rows are inflated from item_invitation_list and their views are bound through
 * VH. onBindViewHolder then fills them from the bean at that index. The adapter reads the list it
 * was given directly, so what appears is the list's size and contents at bind time.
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

import com.bumptech.glide.Glide;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.InviteInfoBean;
import com.midato.flipclock.dbhelper.CipDBHelper;
import com.midato.flipclock.ui.view.RoundImageView;
import com.midato.flipclock.util.DateUtils;

import java.util.List;

public class InvitationListAdapter extends RecyclerView.Adapter<InvitationListAdapter.VH> {

    private Context context;
    /**
     * Kept by reference, not copied; item count and row content both come from this list as it is
     * when read.
     */
    private List<InviteInfoBean> classList;
    private InvitationListAdapter.OnItemClickListener onItemClickListener;

    public InvitationListAdapter(Context context, List<InviteInfoBean> classList) {
        this.context = context;
        this.classList = classList;
    }

    public void setOnItemClickListener(InvitationListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int i) {
        vh.tvTitle.setText(classList.get(i).getUsername());
        // The avatar URL is the stored bean's raddr followed by the avatar path; if loading fails,
        // fail_img is shown instead.
        Glide.with(context)
                .load(CipDBHelper.getCipBean().getRaddr() + classList.get(i).getAvatar())
                .error(R.mipmap.fail_img)
                .into(vh.ivImage);
        vh.tvTime.setText(DateUtils.timeToDateAll(classList.get(i).getTimestamp()));

    }

    @Override
    public int getItemCount() {
        return classList.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false so the parent's layout params apply while RecyclerView, not the
        // inflater, adds the row to the parent.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_invitation_list, viewGroup, false);
        VH viewHolder = new VH(v);
        return viewHolder;
    }


    static class VH extends RecyclerView.ViewHolder {
        View rootView;
        @BindView(R.id.iv_image)
        RoundImageView ivImage;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;

        VH(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            // Fills ivImage, tvTitle and tvTime from the row view; they are null until this runs.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onGetGoodsByClass(int position, long goodsId);
    }
}
