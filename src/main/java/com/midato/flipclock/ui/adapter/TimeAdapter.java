/*
 * Each bound row takes its lesson number from its position and its time text from that lesson's
 * pair of list entries. getItemCount halves the list size, which keeps pairs and rows in step. The
 * click callback set through setOnItemClickListener receives the row position, and the caller maps
 * it back to entries 2*position and 2*position+1.
 */
package com.midato.flipclock.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midato.flipclock.R;

import java.util.List;

/**
 * Lesson times of the format settings: one row per lesson, read from a list that holds two
 * entries per lesson (start at 2*i, end at 2*i+1, "" when unset). A row tap reports the lesson
 * position.
 */
public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.VH> {

    private Context context;
    private List<String> timeList;
    private OnItemClickListener onItemClickListener;

    public TimeAdapter(Context context, List<String> timeList) {
        this.context = context;
        this.timeList = timeList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_time, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // Positions start at 0, so row 0 is labelled 第1节.
        holder.tvClassNum.setText(String.format("第%s节", position + 1));
        // For position 2, the start is entry 4 and the end is entry 5.
        String start = timeList.get(position * 2);
        String end = timeList.get(position * 2 + 1);
        // Either half empty or null marks the whole row as unset instead of showing a half range
        // such as "08:00-".
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            holder.tvClassTime.setText("未设置");
        } else {
            // E.g. "08:00" and "08:45" give "08:00-08:45".
            holder.tvClassTime.setText(String.format("%s-%s", start, end));
        }
        holder.rootView.setOnClickListener(v -> {
            // Taps made before a listener is set do nothing.
            if (onItemClickListener != null) {
                onItemClickListener.onSettingTimeClick(position);
            }
        });
    }

    /** Two list entries make one lesson row. */
    @Override
    public int getItemCount() {
        // An odd-length list drops its last entry: 5 entries give 2 rows.
        return timeList.size() / 2;
    }

    public interface OnItemClickListener {
        void onSettingTimeClick(int position);
    }

    static class VH extends RecyclerView.ViewHolder {
        TextView tvClassNum;
        TextView tvClassTime;
        View rootView;

        VH(View view) {
            super(view);
            this.rootView = view;
            tvClassNum = view.findViewById(R.id.tv_class_num);
            tvClassTime = view.findViewById(R.id.tv_lesson_time);
        }
    }
}
