/*
 * Lists picked photos in a RecyclerView, each row an image loaded from the Image's path. setData
 * swaps the backing list and redraws every row. Rows report taps to the OnQuickPhotoListener given
 * at construction, passing the Image and its index. Until setData is called the list is empty, so
 * no rows show.
 */
package com.midato.flipclock.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.midato.flipclock.R;
import com.midato.flipclock.photopicker.Image;

import java.util.ArrayList;
import java.util.List;

public class MainPhotoAdapter extends RecyclerView.Adapter<MainPhotoAdapter.ViewHolder> {

    /**
     * Starts as an empty list rather than null so getItemCount works before any setData call.
     */
    private List<Image> mImages = new ArrayList<>();

    private Context context;

    private OnQuickPhotoListener onQuickPhotoListener;

    public MainPhotoAdapter(Context context,OnQuickPhotoListener onQuickPhotoListener) {
        this.context = context;
        this.onQuickPhotoListener = onQuickPhotoListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_quick_main_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Image image = mImages.get(position);

        // A path that cannot be loaded shows default_error in its place.
        Glide.with(context).load(image.path).error(R.mipmap.default_error).into(holder.imgPhoto);

        // The listener is checked on each tap, so a null listener makes taps do nothing. The
        // position passed is the one held when this row was bound.
        holder.itemView.setOnClickListener(v -> {
            if (onQuickPhotoListener != null)
                onQuickPhotoListener.onPhotoClick(image,position);
        });
    }


    /**
     * Null or empty input replaces the current list with a new empty one. Any other input replaces it with the passed
     * list itself, not a copy. Either way the whole list is redrawn.
     */
    public void setData(List<Image> images) {
        if (images == null || images.size() <= 0) {
            this.mImages = new ArrayList<>();
        } else {
            this.mImages = images;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mImages.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPhoto;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and reused on every rebind.
            imgPhoto = itemView.findViewById(R.id.image);
        }
    }

    public interface OnQuickPhotoListener{
        void onPhotoClick(Image image,int photoPosition);
    }
}
