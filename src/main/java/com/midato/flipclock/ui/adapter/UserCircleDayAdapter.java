/*
 * Binds one year's moments, in list order, to day items of a nested RecyclerView owned by
 * UserCircleYearAdapter. An item shows a date header only when its id is in dayList, which holds
 * the ids that open a new day. It then shows either the release entry, for the id "aaa", or the
 * moment's text with a one-, two-, three- or four-image grid loaded through Glide. Tapping a
 * moment opens SquareDetailActivity for a result, and tapping the release entry calls the listener
 * given to setOnReleaseItemClick. Because holders are recycled, binds set visibilities and
 * listeners explicitly on both branches.
 */
package com.midato.flipclock.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.Square.SquareInfoBean;
import com.midato.flipclock.ui.activity.SquareDetailActivity;
import com.midato.flipclock.util.DateUtils;

import java.util.List;

/**
 * 日历日适配器
 */

public class UserCircleDayAdapter extends RecyclerView.Adapter<UserCircleDayAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * An Activity rather than a plain Context, because item taps call startActivityForResult on it
     * and Glide loads are tied to it.
     */
    private Activity mContext;
    /**
     * Moments shown, one per row. getItemCount returns this list's size.
     */
    private List<SquareInfoBean> momentList;
    /**
     * Ids of moments that open a new day. A moment whose id is here shows the day header.
     */
    private List<String> dayList;
    /**
     * May stay null. The release click checks for null before calling it.
     */
    private OnReleaseItemClick onReleaseItemClick;

    /**
     * Keeps references to the caller's lists rather than copies, so the caller's later changes to
     * those lists show up on the next bind.
     */
    UserCircleDayAdapter(Activity context, List<SquareInfoBean> data, List<String> dayList) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.momentList = data;
        this.dayList = dayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing attachToRoot as false leaves attaching the view to RecyclerView, while parent
        // still supplies the layout params.
        View view = mInflater.inflate(R.layout.user_friend_circle_day_item, parent, false);
        return new ViewHolder(view);
    }

    /**设置【发布按钮】的监听*/
    void setOnReleaseItemClick(OnReleaseItemClick onReleaseItemClick) {
        this.onReleaseItemClick = onReleaseItemClick;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SquareInfoBean bean = momentList.get(position);
        if (dayList.contains(bean.getId())) {
            holder.llDayTime.setVisibility(View.VISIBLE);
            // getDay output is split at its first dash into month and day. For "03-07" the else
            // branch parses mm as 3 and dd as 7, then shows "7" and "3月". A day equal to
            // sys_data() instead shows "今" and "天", the two characters of "today".
            String day = DateUtils.getDay(bean.getPublish_time());
            if (day.equals(DateUtils.sys_data()))
            {
                holder.tvDay.setText("今");
                holder.tvMonth.setText("天");
            }else {
                int dd = Integer.parseInt(day.substring(day.indexOf("-") + 1));
                int mm = Integer.parseInt(day.substring(0, day.indexOf("-")));

                holder.tvDay.setText(String.valueOf(dd));
                holder.tvMonth.setText(String.format("%s月", mm));
            }

        } else {
            // Hidden explicitly, because a recycled holder may still show a header from an earlier
            // moment.
            holder.llDayTime.setVisibility(View.GONE);
        }


        // The id "aaa" marks the release entry. It hides the moment content and the image area and
        // shows only the release button.
        if(bean.getId().equals("aaa")){
            /*发布*/
            holder.rlRight.setVisibility(View.GONE);
            holder.rlImg.setVisibility(View.GONE);
            holder.rlRelease.setVisibility(View.VISIBLE);
            // Clears any detail-opening listener that a recycled holder may carry from a moment
            // row.
            holder.itemView.setOnClickListener(null);
        }else {

            holder.rlRight.setVisibility(View.VISIBLE);
            holder.rlRelease.setVisibility(View.GONE);

            // Null or empty media take the text-only branch.
            if (bean.getMedium() != null && bean.getMedium().size() > 0) {
                // With images the text gets no padding. Without them it gets 10, 4, 10, 4 pixels.
                holder.tvContent.setPadding(0,0,0,0);
                holder.rlImg.setVisibility(View.VISIBLE);
                int imageCount = bean.getMedium().size();
                // Each image-count branch shows one container and hides the other three, so a
                // recycled holder never shows two layouts at once.
                if (imageCount == 1) {
                    holder.imgPic.setVisibility(View.VISIBLE);
                    holder.llSize2.setVisibility(View.GONE);
                    holder.llSize3.setVisibility(View.GONE);
                    holder.llSize4.setVisibility(View.GONE);

                    loadPic(bean.getMedium().get(0).getUrl(), holder.imgPic);
                } else if (imageCount == 2) {
                    holder.imgPic.setVisibility(View.GONE);
                    holder.llSize2.setVisibility(View.VISIBLE);
                    holder.llSize3.setVisibility(View.GONE);
                    holder.llSize4.setVisibility(View.GONE);

                    loadPic(bean.getMedium().get(0).getUrl(), holder.imgPic21);
                    loadPic(bean.getMedium().get(1).getUrl(), holder.imgPic22);
                } else if (imageCount == 3) {
                    holder.imgPic.setVisibility(View.GONE);
                    holder.llSize2.setVisibility(View.GONE);
                    holder.llSize3.setVisibility(View.VISIBLE);
                    holder.llSize4.setVisibility(View.GONE);

                    loadPic(bean.getMedium().get(0).getUrl(), holder.imgPic31);
                    loadPic(bean.getMedium().get(1).getUrl(), holder.imgPic32);
                    loadPic(bean.getMedium().get(2).getUrl(), holder.imgPic33);
                } else {
                    holder.imgPic.setVisibility(View.GONE);
                    holder.llSize2.setVisibility(View.GONE);
                    holder.llSize3.setVisibility(View.GONE);
                    holder.llSize4.setVisibility(View.VISIBLE);

                    loadPic(bean.getMedium().get(0).getUrl(), holder.imgPic41);
                    loadPic(bean.getMedium().get(1).getUrl(), holder.imgPic42);
                    loadPic(bean.getMedium().get(2).getUrl(), holder.imgPic43);
                    loadPic(bean.getMedium().get(3).getUrl(), holder.imgPic44);
                }

            } else {
                /*无图片*/
                holder.tvContent.setPadding(10,4,10,4);
                holder.rlImg.setVisibility(View.GONE);
            }

            /*动态内容*/
            holder.tvContent.setText(bean.getContent());

            if (bean.getMedium() != null && bean.getMedium().size() > 0) {
                // The count uses the full media size. For example, three images show "共3张".
                holder.tvCount.setText(String.format("共%s张", bean.getMedium().size()));
                holder.tvCount.setVisibility(View.VISIBLE);
            } else {
                /*不显示图片数量*/
                holder.tvCount.setVisibility(View.GONE);
            }

            // The lambda captures this bind's bean, so a rebound holder opens the moment it now
            // shows. mContext receives request code 121 back in onActivityResult.
            holder.itemView.setOnClickListener(view -> mContext.startActivityForResult(new Intent(mContext, SquareDetailActivity.class)
                    .putExtra("square_id", bean.getId())
                    .putExtra("userInfo", bean.getUser_info()), 121));

        }



        /*发布按钮【点击】*/
        holder.rlRelease.setOnClickListener(view -> {
            // The listener is set on every row, but only the release entry shows rlRelease. With a
            // null listener the tap does nothing.
            if (onReleaseItemClick!= null){
                onReleaseItemClick.onReleaseClick();
            }
        });
    }

    /**
     * Shows empty_img while loading and fail_img if the load fails. Glide.with ties the request to
     * mContext's lifecycle.
     */
    private void loadPic(String url, ImageView imageView) {
        Glide.with(mContext)
                .load(url)
                .error(R.mipmap.fail_img)
                .placeholder(R.mipmap.empty_img)
                .into(imageView);
    }

    @Override
    public int getItemCount() {
        // The row count follows momentList, so dayList only controls headers, not rows.
        return momentList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_day_time)
        LinearLayout llDayTime;
        @BindView(R.id.tv_user_day_item_day)
        TextView tvDay;
        @BindView(R.id.tv_user_day_item_month)
        TextView tvMonth;
        @BindView(R.id.rl_item_img)
        RelativeLayout rlImg;
        @BindView(R.id.user_circle_item_img1)
        ImageView imgPic;
        @BindView(R.id.ll_img_size2)
        LinearLayout llSize2;
        @BindView(R.id.user_circle_item_img21)
        ImageView imgPic21;
        @BindView(R.id.user_circle_item_img22)
        ImageView imgPic22;
        @BindView(R.id.ll_img_size3)
        LinearLayout llSize3;
        @BindView(R.id.user_circle_item_img31)
        ImageView imgPic31;
        @BindView(R.id.user_circle_item_img32)
        ImageView imgPic32;
        @BindView(R.id.user_circle_item_img33)
        ImageView imgPic33;
        @BindView(R.id.ll_img_size4)
        LinearLayout llSize4;
        @BindView(R.id.user_circle_item_img41)
        ImageView imgPic41;
        @BindView(R.id.user_circle_item_img42)
        ImageView imgPic42;
        @BindView(R.id.user_circle_item_img43)
        ImageView imgPic43;
        @BindView(R.id.user_circle_item_img44)
        ImageView imgPic44;
        @BindView(R.id.tv_user_item_content)
        TextView tvContent;
        @BindView(R.id.tv_user_item_pic_num)
        TextView tvCount;
        @BindView(R.id.rl_right)
        RelativeLayout rlRight;
        @BindView(R.id.rl_item_img_release)
        RelativeLayout rlRelease;

        /**
         * Same view as itemView, kept under its own name.
         */
        View rootView;

        ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            // All view fields stay null until this call fills them, so it must come before any use
            // of the holder.
            ButterKnife.bind(this, rootView);
        }
    }

    /**
     * Callback for taps on the release entry. UserCircleYearAdapter passes its one instance to
     * each day adapter it creates.
     */
    public interface OnReleaseItemClick{
        void onReleaseClick();
    }
}
