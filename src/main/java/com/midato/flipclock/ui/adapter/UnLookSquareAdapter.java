/*
 * Each bind takes one SquareMessageBean and fills the row's avatar, name, text and time views. The
 * user fields come from its user_info and the post from its square_info. An avatar may be stored
 * either as a full address or as a path relative to the resource address from CipDBHelper, and it
 * is joined to that address when needed. A row tap starts SquareDetailActivity with the post's id
 * and its author's info.
 */
package com.midato.flipclock.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.Square.SquareMessageBean;
import com.midato.flipclock.bean.UserInfoBean;
import com.midato.flipclock.dbhelper.CipDBHelper;
import com.midato.flipclock.ui.activity.SquareDetailActivity;
import com.midato.flipclock.ui.view.CircularView;
import com.midato.flipclock.util.DateUtils;

import java.util.List;

/**
 * Rows of the reply and like messages on the user's posts: who, what they wrote (or that they
 * liked it) and when. A tap opens the post.
 */
public class UnLookSquareAdapter extends RecyclerView.Adapter<UnLookSquareAdapter.ViewHolder> {

    /**
     * Typed as Activity so that startActivity can launch the detail screen straight from the
     * adapter, without a new-task flag.
     */
    private final Activity mContext;
    private final LayoutInflater mInflater;
    private final List<SquareMessageBean> data;

    public UnLookSquareAdapter(Activity context, List<SquareMessageBean> data) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_square_reply_info, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SquareMessageBean bean = data.get(position);
        UserInfoBean userInfo = bean.getUser_info();
        if (userInfo != null) {
            // A remark name set by the user wins over the account name; an empty remark falls back
            // to the username.
            holder.tvName.setText(TextUtils.isEmpty(userInfo.getRemark_name()) ? userInfo.getUsername() : userInfo.getRemark_name());
            String avatar = userInfo.getAvatar();
            if (!TextUtils.isEmpty(avatar)) {
                // The resource address is prefixed unless the avatar already contains it: with
                // address R and avatar "a.jpg" the URL is R + "a.jpg", and a stored R + "a.jpg"
                // stays as it is.
                String url = avatar.contains(CipDBHelper.getCipBean().getRaddr()) ? avatar : CipDBHelper.getCipBean().getRaddr() + avatar;
                Glide.with(mContext).load(url).error(R.mipmap.empty_head).placeholder(R.mipmap.empty_head).into(holder.imgHead);
            } else {
                // An empty avatar goes straight to the default head rather than through a load
                // that would fail.
                Glide.with(mContext).load(R.mipmap.empty_head).into(holder.imgHead);
            }
        } else {
            // Rows are recycled, so a message without user info must clear the name and head left
            // by an earlier row.
            holder.tvName.setText("");
            Glide.with(mContext).load(R.mipmap.empty_head).into(holder.imgHead);
        }
        // A message without reply text is a like.
        holder.tvContent.setText(TextUtils.isEmpty(bean.getReply_text()) ? "赞了你的动态" : bean.getReply_text());
        holder.tvTime.setText(DateUtils.getFriendlyTimeDesc(bean.getOp_time(), 1000000L, 1000L));
        holder.itemView.setOnClickListener(view -> {
            // A message whose post info is missing ignores the tap.
            if (bean.getSquare_info() != null) {
                Intent intent = new Intent(mContext, SquareDetailActivity.class);
                intent.putExtra("square_id", bean.getSquare_info().getId());
                intent.putExtra("userInfo", bean.getSquare_info().getUser_info());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CircularView imgHead;
        TextView tvName;
        TextView tvContent;
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            imgHead = itemView.findViewById(R.id.img_reply_head);
            tvName = itemView.findViewById(R.id.tv_reply_name);
            tvContent = itemView.findViewById(R.id.tv_reply_content);
            tvTime = itemView.findViewById(R.id.tv_reply_time);
        }
    }
}
