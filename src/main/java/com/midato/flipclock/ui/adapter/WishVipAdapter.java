/*
 * Lists goods as price cards, marks one card as the current choice and sends card taps to a
 * listener by position. Each bind reads name, prices and introduction from the GoodsDetailBean at
 * that position, hides the name when it is empty, and shows a struck-through original price with a
 * discount line only when the two prices differ. The choice lives in currentItem, which
 * setCurrentItem changes without refreshing, so a new choice appears only once rows are rebound.
 */
package com.midato.flipclock.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midato.flipclock.R;
import com.midato.flipclock.bean.GoodsDetailBean;

import java.util.List;

public class WishVipAdapter extends RecyclerView.Adapter<WishVipAdapter.ViewHolde>{

    private Context mcontxt;

    private List<GoodsDetailBean> datas;

    public WishVipAdapter(Context mcontxt, List<GoodsDetailBean> datas) {
        this.mcontxt = mcontxt;
        this.datas = datas;
    }

    public interface OnListener {
        void onClick(int position);
    }

    private OnListener onListener;

    public void setOnListener(OnListener onListener) {
        this.onListener = onListener;
    }

    @Override
    public ViewHolde onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolde(LayoutInflater.from(mcontxt).inflate(R.layout.wish_vip_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolde holde, final int position) {
        // The current card gets the wish_vip_off shape and every other card the wish_vip_on shape;
        // with the default currentItem of 0 the first card starts marked.
        if(currentItem == position){
            holde.ll_content_view.setBackground(mcontxt.getDrawable(R.drawable.shape_8_line_wish_vip_off));
        }else{
            holde.ll_content_view.setBackground(mcontxt.getDrawable(R.drawable.shape_8_line_wish_vip_on));
        }
        // Visibility is set on both branches because holders are recycled, so a row that hid its
        // title must show it again.
        if(TextUtils.isEmpty(datas.get(position).getGoods_name())){
            holde.tv_title.setVisibility(View.GONE);
        }else{
            holde.tv_title.setVisibility(View.VISIBLE);
            holde.tv_title.setText(datas.get(position).getGoods_name());
        }
        // Equal prices mean no discount, so the old-price row and the discount label are both
        // hidden.
        if(datas.get(position).getOrigin_price() == datas.get(position).getActual_price()){
            holde.tv_discount_price.setVisibility(View.GONE);
            holde.ll_old_price.setVisibility(View.GONE);
        }else{
            holde.tv_discount_price.setVisibility(View.VISIBLE);
            holde.ll_old_price.setVisibility(View.VISIBLE);
            //原价
            holde.tv_price_old.setText(datas.get(position).getOrigin_price() / 100 + "");
            //中横线设置
            holde.tv_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            //折扣
            holde.tv_discount_price.setText("立减" + (datas.get(position).getOrigin_price() - datas.get(position).getActual_price()) / 100 + "元");
        }
        // Shown prices are the stored values divided by 100, here as in the old-price and discount
        // texts.
        holde.tv_count_number.setText(datas.get(position).getIntroduction());
        //价格
        holde.tv_price.setText(datas.get(position).getActual_price() / 100 + "");

        // Taps are taken on the outer relative layout, and the position passed is the one captured
        // at this bind.
        holde.rl_content_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Index of the marked card; it is not range-checked, so a value outside the list marks no
     * card.
     */
    private int currentItem = 0;

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolde extends RecyclerView.ViewHolder{
        TextView tv_title;
        TextView tv_price;
        LinearLayout ll_content_view;
        LinearLayout ll_old_price;
        TextView tv_count_number;
        TextView tv_price_old;
        TextView tv_discount_price;
        RelativeLayout rl_content_view;
        /**
         * Looks up every child view once per holder, so binding does no view searches.
         */
        public ViewHolde(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_price = view.findViewById(R.id.tv_price);
            ll_content_view = view.findViewById(R.id.ll_content_view);
            ll_old_price = view.findViewById(R.id.ll_old_price);
            tv_count_number = view.findViewById(R.id.tv_count_number);
            tv_price_old = view.findViewById(R.id.tv_price_old);
            tv_discount_price = view.findViewById(R.id.tv_discount_price);
            rl_content_view = view.findViewById(R.id.rl_content_view);
        }
    }

}
