/*
 * Shows tags in a RecyclerView, one item_add_tag row per SquareTagBean, with the tag name as the
 * row text. A click on a row goes to an optional OnItemTagClick callback together with that tag
 * name. The callback is read when the click happens, so it can be set before or after rows are
 * bound.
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

import com.midato.flipclock.R;
import com.midato.flipclock.bean.Square.SquareTagBean;

import java.util.List;

/**
 * 添加标签
 */
public class AddTagAdapter extends RecyclerView.Adapter<AddTagAdapter.ViewHolder> {

    private List<SquareTagBean> data;
    private LayoutInflater mInflater;

    private OnItemTagClick onItemTagClick;

    public AddTagAdapter(Context context, List<SquareTagBean> data) {
        mInflater = LayoutInflater.from(context);
        this.data = data;
    }

    /**
     * The callback stored here fires on an ordinary click of a row, not on a long press.
     */
    public void setOnItemLongClick(OnItemTagClick onItemTagClick) {
        this.onItemTagClick = onItemTagClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_add_tag, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The click lambda below captures this bean, so a click reports the name that was bound at
        // this position.
        SquareTagBean squareTagBean = data.get(i);
        viewHolder.tvName.setText(squareTagBean.getTag_name());
        viewHolder.itemView.setOnClickListener(v -> {
            if(onItemTagClick!=null)
                onItemTagClick.onItemClick(v, squareTagBean.getTag_name());
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_tag_name)
        TextView tvName;

        View rootView;

        ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            // The text view is found by id directly here, so the holder works without a separate
            // binding step.
            tvName = (TextView) itemView.findViewById(R.id.tv_item_tag_name);
        }
    }

    public interface OnItemTagClick{
        void onItemClick(View view,String item);
    }

}
