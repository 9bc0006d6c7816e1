/*
 * Shows one numbered cell per entry of a Boolean list, styles each cell as selected or unselected
 * from its entry, and reports taps by position through an optional listener. The list is kept by
 * reference, so edits to it show only once the adapter is notified.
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

import com.midato.flipclock.R;

import java.util.List;

public class WeekTermAdapter extends RecyclerView.Adapter<WeekTermAdapter.VH> {

    private Context context;
    private List<Boolean> resultList;

    public interface OnItemClickListener{
        void onWeekClick(int pos);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public WeekTermAdapter(Context context, List<Boolean> resultList){
        this.context=context;
        this.resultList = resultList;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position1) {
        // A true entry gets white text on the main-colour fill and false gets the main text colour
        // on the outlined shape; both branches set both values because holders are recycled.
        if (resultList.get(position1)) {
            holder.tvWeek.setTextColor(context.getResources().getColor(R.color.white));
            holder.tvWeek.setBackgroundResource(R.drawable.shape_4_main_color);
        } else {
            holder.tvWeek.setTextColor(context.getResources().getColor(R.color.main_tv_color));
            holder.tvWeek.setBackgroundResource(R.drawable.shape_4_line_main_bg);
        }
        // Labels are one-based: position 0 shows "1" and position 6 shows "7".
        holder.tvWeek.setText(String.valueOf(position1+1));
        // The listener is read at tap time, so one set after binding still fires, but the position
        // passed is the one captured at this bind.
        holder.tvWeek.setOnClickListener(view -> {
            if (onItemClickListener!=null){
                onItemClickListener.onWeekClick(position1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.week_of_term_checkbox, parent, false));
    }

    static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_week)
        TextView tvWeek;

        View rootView;

        VH(View view) {
            super(view);
            rootView = view;
            // Fills tvWeek through the generated binding; tvWeek stays null until this runs.
            ButterKnife.bind(this,rootView);
        }

    }
}
