/*
 * Shows up to nine picked image paths in a RecyclerView, plus a trailing add cell while fewer than
 * nine are present. getItemCount and getItemViewType work together: type 0 cells load an image
 * with Glide and offer delete and image taps, and type 1 is the add cell. Every tap goes to a
 * single OnDeleteClickListener, which may be unset.
 */
package com.midato.flipclock.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.midato.flipclock.R;

import java.util.List;

public class ReleaseImgAdapter extends RecyclerView.Adapter<ReleaseImgAdapter.MyViewHolder> {

    private List<String> mDatas;
    private LayoutInflater mLayoutInflater;
    private OnDeleteClickListener onDeleteClickListener;
    private Context mContext;

    public ReleaseImgAdapter(Context context, List<String> datas) {
        this.mDatas = datas;
        mContext = context;
        // The inflater is built once from the constructor's context and reused for every row.
        mLayoutInflater = LayoutInflater.from(mContext);

    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_release_img, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // One holder class serves both cell kinds, so the type is worked out again here to pick
        // the branch.
        if (getItemViewType(position) == 0) {

            // Glide shows empty_img while loading and fail_img on error, keeps the memory cache
            // on, and stores both source and transformed data on disk.
            Glide.with(mContext).load(mDatas.get(position))
                    .error(R.mipmap.fail_img)
                    .placeholder(R.mipmap.empty_img)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL) //缓存
                    .into(holder.imageView);
            // Both visibilities are set each time because a recycled holder may last have been the
            // add cell.
            holder.imgDelete.setVisibility(View.VISIBLE);
            holder.imgAdd.setVisibility(View.GONE);
            holder.imgDelete.setOnClickListener(view -> {
                // The listener field is checked at click time, so a listener set after binding is
                // still used.
                if (onDeleteClickListener != null)
                    onDeleteClickListener.onDeleteClick(position);
            });

            holder.imageView.setOnClickListener(view -> {
                if (onDeleteClickListener != null)
                    onDeleteClickListener.onImageClick(position);
            });

        } else {
            holder.imgDelete.setVisibility(View.GONE);
            holder.imgAdd.setVisibility(View.VISIBLE);
            // The add cell listens on the whole item view and passes its position, which equals
            // the image count: with 3 images it is 3.
            holder.itemView.setOnClickListener(view -> {
                if (onDeleteClickListener != null)
                    onDeleteClickListener.onAddClick(position);
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        // With no images the single cell, at position 0, is the add cell.
        if (mDatas.size() == 0) {
            return 1;
        } else if (mDatas.size() < 9) {
            if (position < mDatas.size()) {
                return 0;
            } else {
                return 1;
            }
        } else {
            // At nine or more images, every position is an image.
            return 0;
        }

    }

    @Override
    public int getItemCount() {
        // Capped at nine, so 12 paths show only the first nine and no add cell; below nine one
        // extra cell is added for the add cell.
        if (mDatas.size() >= 9)
            return 9;
        else
            return mDatas.size() + 1;
    }


    /**
     * Looks the three image views up by id once, so later binds don't search the view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView imgDelete;
        ImageView imgAdd;


        MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.item_release_img);
            imgDelete = view.findViewById(R.id.img_release_item_delete);
            imgAdd = view.findViewById(R.id.item_release_add);

        }
    }


    /**
     * onDeleteClick and onImageClick receive an image's position; onAddClick receives the add
     * cell's position.
     */
    public interface OnDeleteClickListener {

        void onDeleteClick(int position);

        void onAddClick(int position);

        void onImageClick(int position);
    }
}
