/*
 * Lists course colour choices in a RecyclerView. Each CourseColorBean's colour code picks one
 * colour resource for its swatch, and its check flag shows or hides a tick. A tap only reports the
 * item's position through OnItemClickListener. The adapter never changes check flags or refreshes
 * itself, so the caller must update the list and notify the adapter.
 */
package com.midato.flipclock.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.flipclock.R;
import com.midato.flipclock.bean.curriculum.CourseColorBean;
import com.midato.flipclock.util.ColorUtils;

import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.VH> {

    private Context context;
    /**
     * Stored by reference and read directly by getItemCount and onBindViewHolder, so any change to
     * this list must be followed by a notify call.
     */
    private List<CourseColorBean> colorList;
    private OnItemClickListener onItemClickListener;

    public ColorAdapter(Context context, List<CourseColorBean> colorList) {
        this.context = context;
        this.colorList = colorList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        CourseColorBean courseColorBean = colorList.get(position);
        // The code must equal one of these strings exactly. Any other value, such as lowercase or
        // with a leading '#', falls to default and shows color_1. A null code throws
        // NullPointerException, because switch on a String dereferences it.
        switch (courseColorBean.getColor()) {
            case "CBB0FF":
                ColorUtils.setImageViewColor(holder.imgCourseColor, R.color.color_2);
                break;
            case "E4D8FE":
                ColorUtils.setImageViewColor(holder.imgCourseColor, R.color.color_3);
                break;
            case "FFCAC6":
                ColorUtils.setImageViewColor(holder.imgCourseColor, R.color.color_4);
                break;
            case "D9F7C3":
                ColorUtils.setImageViewColor(holder.imgCourseColor, R.color.color_5);
                break;
            case "FAF8C8":
                ColorUtils.setImageViewColor(holder.imgCourseColor, R.color.color_6);
                break;
            case "FCD9B3":
                ColorUtils.setImageViewColor(holder.imgCourseColor, R.color.color_7);
                break;
            case "FFCDE8":
                ColorUtils.setImageViewColor(holder.imgCourseColor, R.color.color_8);
                break;
            case "C9FAD5":
                ColorUtils.setImageViewColor(holder.imgCourseColor, R.color.color_9);
                break;
            case "B0F7FF":
                ColorUtils.setImageViewColor(holder.imgCourseColor, R.color.color_10);
                break;
            case "FEF2D8":
                ColorUtils.setImageViewColor(holder.imgCourseColor, R.color.color_11);
                break;
            case "FFB1DB":
                ColorUtils.setImageViewColor(holder.imgCourseColor, R.color.color_12);
                break;
            case "CDB1FF":
                ColorUtils.setImageViewColor(holder.imgCourseColor, R.color.color_13);
                break;
            case "C2FFEF":
                ColorUtils.setImageViewColor(holder.imgCourseColor, R.color.color_14);
                break;
            default:
                ColorUtils.setImageViewColor(holder.imgCourseColor, R.color.color_1);
                break;
        }
        // Holders are recycled, so the tick's visibility is set on every bind in both directions.
        holder.imgCheckColor.setVisibility(courseColorBean.isCheck() ? View.VISIBLE : View.GONE);
        // The listener is replaced on each bind, so a recycled holder reports the position it was
        // last bound to.
        holder.rootView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onColorClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return colorList.size();
    }

    public interface OnItemClickListener {
        void onColorClick(int position);
    }

    static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.img_course_color)
        ImageView imgCourseColor;
        @BindView(R.id.img_course_check_color)
        ImageView imgCheckColor;

        View rootView;

        VH(View view) {
            super(view);
            this.rootView = view;
            ButterKnife.bind(this, view);
        }


    }
}
