/*
 * Lists timetables, one per UserInfoBean. The row whose user id equals the stored user id is
 * labelled with a fixed first-person name, shows tvCurrent and gets the blue outlined background.
 * Every other row shows its username on a white background. A tap passes the row position to
 * OnItemClickListener.
 */
package com.midato.flipclock.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.flipclock.R;
import com.midato.flipclock.bean.UserInfoBean;
import com.midato.flipclock.util.SharedPreferenceUtil;

import java.util.List;

public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.VH> {

    private List<UserInfoBean> userInfoList;
    private OnItemClickListener onItemClickListener;

    public CourseAdapter(List<UserInfoBean> userInfoList) {
        this.userInfoList = userInfoList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_course, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        UserInfoBean userInfoBean = userInfoList.get(position);
        // The chosen name fills the "%s" slot of a fixed caption, so every row's label has the
        // same form.
        String uName = userInfoBean.getUser_id() == SharedPreferenceUtil.getUserId() ? "我" : userInfoBean.getUsername();
        holder.tvName.setText(String.format("%s 的课程表", uName));
        // Both branches set the visibility and the background, because a recycled holder may still
        // carry the other kind of row's state.
        if (userInfoBean.getUser_id() == SharedPreferenceUtil.getUserId()) {
            holder.tvCurrent.setVisibility(View.VISIBLE);
            holder.llCourse.setBackgroundResource(R.drawable.shape_12_line_blue);
        } else {
            holder.tvCurrent.setVisibility(View.GONE);
            holder.llCourse.setBackgroundResource(R.drawable.shape_12_white);
        }

        // Rebound on every bind, so the click reports this bind's position. Nothing happens until
        // a listener is set.
        holder.rootView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onDetailClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return userInfoList.size();
    }

    public interface OnItemClickListener {
        void onDetailClick(int position);
    }

    static class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_course_name)
        TextView tvName;
        @BindView(R.id.tv_current)
        TextView tvCurrent;
        @BindView(R.id.ll_course)
        LinearLayout llCourse;
        View rootView;

        VH(View view) {
            super(view);
            this.rootView = view;
            ButterKnife.bind(this, view);
        }

    }
}
