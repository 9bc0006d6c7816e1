/*
 * Renders mall goods as rows with an icon, name, optional tag, description, optional expiry and up
 * to two action buttons. onBindViewHolder first fills the fixed fields. It then picks labels and
 * styles for tvBtn and tvPointPay from ownership, goods type, use status, price and points, and
 * records in btnAction and pointAction what each button should do. The click listeners capture
 * those codes and route taps to the OnItemClickListener's buy, exchange or dress-up calls. A tap
 * on the row itself reports the goods type and preview image.
 */
package com.midato.flipclock.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.midato.flipclock.DpAndPx;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.GoodsDetailBean;
import com.midato.flipclock.dbhelper.CipDBHelper;
import com.midato.flipclock.util.DateUtils;
import com.galmevik.proto.GoodsType;

import java.util.List;

public class MallGoodsAdapter extends RecyclerView.Adapter<MallGoodsAdapter.VH> {
    private Context context;
    private List<GoodsDetailBean> goodsList;
    private OnItemClickListener onItemClickListener;

    public MallGoodsAdapter(Context context, List<GoodsDetailBean> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int i) {
        GoodsDetailBean bean = goodsList.get(i);
        // The icon URL is the stored bean's raddr followed by the thumb path, with fail_img shown
        // if loading fails.
        Glide.with(context)
                .load(CipDBHelper.getCipBean().getRaddr() + bean.getThumb_url())
                .error(R.mipmap.fail_img)
                .into(vh.imgIcon);
        vh.tvName.setText(bean.getGoods_name());
        vh.tvDesc.setText(bean.getIntroduction());
        // An expire_time of zero hides the expiry line; any other value is shown through
        // DateUtils.timeToDateAllStr. Both branches set visibility because holders are reused.
        if (bean.getExpire_time() == 0L) {
            vh.tvTime.setVisibility(View.GONE);
        } else {
            vh.tvTime.setVisibility(View.VISIBLE);
            vh.tvTime.setText(String.format("有效期至%s",DateUtils.timeToDateAllStr(bean.getExpire_time())));
        }
        // Hidden first so a reused holder does not keep a previous row's tag. getTag must not be
        // null, since equals is called on it.
        vh.tvNameRight.setVisibility(View.GONE);
        if (bean.getTag().equals("限免") || bean.getTag().equals("特惠")) {
            vh.tvNameRight.setVisibility(View.VISIBLE);
            vh.tvNameRight.setText(bean.getTag());
            vh.tvNameRight.setBackgroundResource(R.drawable.mall_good_status_bg4);
        }
        int btnAction = 0;//0：无，1：购买/兑换，2：装扮
        int pointAction = 0;
        // Two kinds of goods get the same two-button treatment: unowned goods, and owned goods
        // outside types numbered 1, 7 and 8. The money button shows when the price is non-zero and
        // the points button when the point cost is non-zero; each is hidden otherwise.
        if (bean.getOwn_status() == 0) {//未拥有
            if (bean.getActual_price() != 0) {
                btnAction = 1;
                vh.tvBtn.setVisibility(View.VISIBLE);
                // Price is held in hundredths and %s prints the double as is. So 1999 becomes
                // 19.99 and shows as "￥19.99 购买", while 100 becomes 1.0 and shows as "￥1.0 购买".
                double s = bean.getActual_price() / 100.0;
                vh.tvBtn.setText(String.format("￥%s 购买", s));
            } else {
                vh.tvBtn.setVisibility(View.GONE);
            }

            if (bean.getActual_point() != 0) {
                pointAction = 1;
                vh.tvPointPay.setVisibility(View.VISIBLE);
                vh.tvPointPay.setText(String.format("%s兑换", bean.getActual_point()));
                // The points icon sits to the left of the text; the in-use state below removes it
                // again on reused holders.
                Drawable drawable = context.getResources().getDrawable(R.mipmap.task_integral_icon, null);
                vh.tvPointPay.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                vh.tvPointPay.setVisibility(View.GONE);
            }
            // Styles are set whatever the visibility, replacing any dress-up styling a reused
            // holder still carries.
            vh.tvBtn.setBackgroundResource(R.drawable.mall_good_status_bg1);
            vh.tvBtn.setTextColor(context.getResources().getColor(R.color.mall_tv_color, null));
            vh.tvPointPay.setBackgroundResource(R.drawable.mall_good_status_bg1);
            vh.tvPointPay.setTextColor(context.getResources().getColor(R.color.mall_tv_color, null));

        } else {
            //已经拥有
            if (bean.getGoods_type().getNumber() != 1 && bean.getGoods_type().getNumber() != 7 && bean.getGoods_type().getNumber() != 8) {
                if (bean.getActual_price() != 0) {
                    btnAction = 1;
                    vh.tvBtn.setVisibility(View.VISIBLE);
                    double s = bean.getActual_price() / 100.0;
                    vh.tvBtn.setText(String.format("￥%s 购买", s));
                } else {
                    vh.tvBtn.setVisibility(View.GONE);
                }

                if (bean.getActual_point() != 0) {
                    pointAction = 1;
                    vh.tvPointPay.setVisibility(View.VISIBLE);
                    vh.tvPointPay.setText(String.format("%s兑换", bean.getActual_point()));
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.task_integral_icon, null);
                    vh.tvPointPay.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    vh.tvPointPay.setVisibility(View.GONE);
                }
                vh.tvBtn.setBackgroundResource(R.drawable.mall_good_status_bg1);
                vh.tvBtn.setTextColor(context.getResources().getColor(R.color.mall_tv_color, null));
                vh.tvPointPay.setBackgroundResource(R.drawable.mall_good_status_bg1);
                vh.tvPointPay.setTextColor(context.getResources().getColor(R.color.mall_tv_color, null));
            } else {

                // Owned goods of types numbered 1, 7 and 8 get a dress-up control instead.
                // use_status 0 shows "装扮" with btnAction 2. Any other value shows "使用中" with no
                // button action and reveals the points button as "恢复默认", whose pointAction 2 calls
                // onDressUpClick with goods id 0.
                vh.tvPointPay.setVisibility(View.GONE);
                vh.tvBtn.setVisibility(View.VISIBLE);
                if (bean.getUse_status() == 0) {
                    pointAction = 0;
                    vh.tvBtn.setText("装扮");
                    vh.tvBtn.setBackgroundResource(R.drawable.mall_good_status_bg5);
                    vh.tvBtn.setTextColor(context.getResources().getColor(R.color.mall_zhuangban, null));
                    btnAction = 2;
                } else {
                    pointAction = 2;
                    vh.tvBtn.setText("使用中");
                    vh.tvBtn.setBackgroundResource(R.drawable.mall_good_status_bg6);
                    vh.tvBtn.setTextColor(context.getResources().getColor(R.color.white, null));
                    vh.tvPointPay.setVisibility(View.VISIBLE);
                    vh.tvPointPay.setText("恢复默认");
                    // Removes any points icon left from an earlier binding of this holder.
                    vh.tvPointPay.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    btnAction = 0;
                    vh.tvPointPay.setBackgroundResource(R.drawable.mall_good_status_bg5);
                    vh.tvPointPay.setTextColor(context.getResources().getColor(R.color.mall_zhuangban, null));
                }
            }
        }

        // CDKEY goods with a non-empty outbound link override every choice above. The main button
        // is shown as "查看商品" and routed to onBuyClick, which receives the link. Its background and
        // colour stay as set above.
        if (bean.getGoods_type() == GoodsType.CDKEY && !TextUtils.isEmpty(bean.getOutbound_link())) {
            btnAction = 1;
            vh.tvBtn.setVisibility(View.VISIBLE);
            vh.tvBtn.setText("查看商品");
        }

        // Padding follows the final label length. A two-character label such as "装扮" gets 10dp on
        // each side; anything else, such as "使用中" or "￥19.99 购买", gets 5dp.
        if (vh.tvBtn.getText().length() == 2) {
            vh.tvBtn.setPadding(DpAndPx.Dp2Px(context, 10), 0, DpAndPx.Dp2Px(context, 10), 0);
        } else {
            vh.tvBtn.setPadding(DpAndPx.Dp2Px(context, 5), 0, DpAndPx.Dp2Px(context, 5), 0);
        }

        // Reported on every row tap, whatever the buttons show.
        vh.rootView.setOnClickListener(v -> {
            if (onItemClickListener != null)
                onItemClickListener.onSelectClick(bean.getGoods_type(), bean.getPreview_image());
        });
        // Copied to a local that is never reassigned because a lambda can capture only effectively
        // final variables, and btnAction changes above.
        int finalBtnAction = btnAction;
        vh.tvBtn.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // Action 0 matches no case, so a tap on a button with no action does nothing.
                switch (finalBtnAction) {
                    case 1:
                        onItemClickListener.onBuyClick(bean.getGoods_type(), bean.getGoods_id(), bean.getActual_price(), bean.getOutbound_link());
                        break;
                    case 2:
                        onItemClickListener.onDressUpClick(bean.getGoods_id(), bean.getGoods_type());
                        break;
                }


            }
        });
        int finalPointAction = pointAction;
        vh.tvPointPay.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                switch (finalPointAction) {
                    case 1:
                        onItemClickListener.onExchangeClick(bean.getGoods_type(), bean.getGoods_id(), bean.getActual_point());
                        break;
                    case 2:
                        // Goods id 0 is passed here with the goods type for the "恢复默认" action.
                        onItemClickListener.onDressUpClick(0, bean.getGoods_type());
                        break;
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mall_goods_item, viewGroup, false);
        VH viewHolder = new VH(v);
        return viewHolder;
    }


    static class VH extends RecyclerView.ViewHolder {
        View rootView;
        @BindView(R.id.img_goods_icon)
        ImageView imgIcon;
        @BindView(R.id.tv_goods_name)
        TextView tvName;
        @BindView(R.id.tv_goods_name_right)
        TextView tvNameRight;
        @BindView(R.id.tv_goods_desc)
        TextView tvDesc;
        @BindView(R.id.tv_goods_time)
        TextView tvTime;
        @BindView(R.id.tv_goods_button)
        TextView tvBtn;
        @BindView(R.id.tv_point_pay)
        TextView tvPointPay;

        VH(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            // Fills the annotated fields from itemView; rootView is set separately and takes the
            // row taps.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks the host implements to handle row and button taps; actualPrice arrives in
     * hundredths, as stored on the bean.
     */
    public interface OnItemClickListener {
        void onSelectClick(GoodsType goodsType, String previewImage);

        void onBuyClick(GoodsType goodsType, long goodsId, long actualPrice, String outboundLink);

        void onExchangeClick(GoodsType goodsType, long goodsId, long actual_point);

        void onDressUpClick(long goodsId, GoodsType goodsType);
    }
}
