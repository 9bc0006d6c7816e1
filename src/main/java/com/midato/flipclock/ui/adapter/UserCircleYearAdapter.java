/*
 * Lists moments grouped by year, one row per position in yearList. Each row holds a vertical
 * RecyclerView filled by a new UserCircleDayAdapter with that year's moments from yearMoment. The
 * year header shows only when more than one year is listed. Before creating the day adapter, the
 * bind collects the ids that start a new day. The same release listener is passed to each day
 * adapter it creates.
 */
package com.midato.flipclock.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.flipclock.R;
import com.midato.flipclock.bean.Square.SquareInfoBean;
import com.midato.flipclock.util.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 日历年适配器
 */
public class UserCircleYearAdapter extends RecyclerView.Adapter<UserCircleYearAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private Activity mContext;
    /**
     * Moments keyed by year. Rows look years up here in the order of yearList.
     */
    private Map<Integer, List<SquareInfoBean>> yearMoment;
    private List<Integer> yearList;
    /**
     * Handed unchanged to each day adapter so release taps reach one callback.
     */
    private UserCircleDayAdapter.OnReleaseItemClick onReleaseItemClick;

    public UserCircleYearAdapter(Activity context, Map<Integer, List<SquareInfoBean>> data, List<Integer> yearList, UserCircleDayAdapter.OnReleaseItemClick onReleaseItemClick) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.yearMoment = data;
        this.yearList = yearList;
        this.onReleaseItemClick = onReleaseItemClick;

    }

    /**
     * 只显示一次日期
     * 存放每天第一条动态的id
     */
    private List<String> userList = new ArrayList<>();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.user_friend_circle_year_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Integer year = yearList.get(position);
        List<SquareInfoBean> beanList = yearMoment.get(year);

        // With a single year the header adds nothing, so it is hidden.
        if (yearList.size() > 1) {
            holder.llYear.setVisibility(View.VISIBLE);
            holder.tvYear.setText(String.valueOf(year));
        } else {
            holder.llYear.setVisibility(View.GONE);
        }

        // each year's day adapter keeps its own list
        userList = new ArrayList<>();

        if (beanList!= null&&beanList.size() > 0) {
            String day = "";
            // Records the id of each moment whose day text differs from the one before it. For
            // days A, A, B, A, the ids of moments 0, 2 and 3 are kept, so only runs of equal
            // consecutive days share a header.
            for (int i = 0; i < beanList.size(); i++) {
                if (!day.equals(DateUtils.getDay(beanList.get(i).getPublish_time()))) {
                    day = DateUtils.getDay(beanList.get(i).getPublish_time());
                    userList.add(beanList.get(i).getId());
                }
            }

            // A new day adapter on each bind replaces the one a recycled holder held.
            holder.userCircleDayAdapter = new UserCircleDayAdapter(mContext, beanList, userList);
            holder.userCircleDayAdapter.setOnReleaseItemClick(onReleaseItemClick);
            holder.recyclerView.setAdapter(holder.userCircleDayAdapter);
        }


    }

    @Override
    public int getItemCount() {
        return yearMoment.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_year_item_rv)
        RecyclerView recyclerView;
        @BindView(R.id.ll_user_item_year)
        LinearLayout llYear;
        @BindView(R.id.tv_user_year_item_year)
        TextView tvYear;

        /**
         * Day adapter last set on recyclerView by onBindViewHolder.
         */
        private UserCircleDayAdapter userCircleDayAdapter;
        View rootView;

        ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
            // The layout manager is set once per holder. Binds only swap the adapter.
            setLayoutManager();
        }

        /**
         * Reads the outer adapter's mContext, so ViewHolder must stay a non-static inner class.
         */
        private void setLayoutManager() {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            recyclerView.setLayoutManager(layoutManager);
        }

    }
}
