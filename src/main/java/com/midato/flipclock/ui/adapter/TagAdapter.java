/*
 * Each bind takes one SquareTagBean from the shared list, writes "#" plus its name, loads its
 * avatar through Glide with the default head as placeholder and error image, and sets a cell
 * click. The click passes the tag's name to the listener given to setOnTagItemClickListener. That
 * listener is read when the tap happens, so it can be set after the cells are bound.
 */
package com.midato.flipclock.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.Square.SquareTagBean;

import java.util.List;

/**
 * The hot-tag strip above the recommended feed: one cell per tag (picture and "#name"); a tap
 * names the tag to the listener. The list is kept by reference; the owner notifies changes.
 */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.ViewHolder> {

    /**
     * Used both to inflate the cells and as the context of every Glide load.
     */
    private final Context mContext;
    private final List<SquareTagBean> tagList;
    private OnTagItemClickListener onTagItemClickListener;

    public TagAdapter(Context context, List<SquareTagBean> list) {
        this.mContext = context;
        this.tagList = list;
    }

    public void setOnTagItemClickListener(OnTagItemClickListener onTagItemClickListener) {
        this.onTagItemClickListener = onTagItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recommend_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SquareTagBean tag = tagList.get(position);
        // E.g. a tag named 早起 shows as "#早起"; a null name would show as "#null".
        holder.tvName.setText(String.format("#%s", tag.getTag_name()));
        // The avatar was stored with the resource address in front (SquareManager).
        Glide.with(mContext)
                .load(tag.getAvatar())
                .placeholder(R.mipmap.empty_head)
                .error(R.mipmap.empty_head)
                .into(holder.ivAvatar);
        // The tag is captured at bind time, so a tap reports the name shown in that cell, not
        // whatever now sits at that list position.
        holder.itemView.setOnClickListener(v -> {
            // Taps made before a listener is set are ignored.
            if (onTagItemClickListener != null) {
                onTagItemClickListener.onTagItemClick(tag.getTag_name());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Read from the shared list on each call, so the count follows the owner's list once it
        // notifies.
        return tagList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAvatar;
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.iv_tag_avatar);
            tvName = itemView.findViewById(R.id.tv_tag_name);
        }
    }

    public interface OnTagItemClickListener {
        void onTagItemClick(String tagName);
    }
}
