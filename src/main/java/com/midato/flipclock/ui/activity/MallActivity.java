/*
 * Runs the energy mall screen: it asks MallManager for the goods types, then GoodsManager for the
 * goods of one type, and handles exchange, WeChat purchase and dress-up taps from the goods list.
 * Each request returns a sequence number kept in a field. The two EventBus handlers act on a reply
 * only when its sequence matches the field for that request, so replies to other requests fall
 * through. shownType holds the type on screen and is reused to reload its goods after an exchange
 * or a dress-up. The goods list object is shared with the adapter and refilled in place.
 */
package com.midato.flipclock.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmevik.proto.GoodsType;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.GoodsDetailBean;
import com.midato.flipclock.bean.OrderByWXBean;
import com.midato.flipclock.bean.TypeDataBean;
import com.midato.flipclock.bean.TypeDataBeanDao;
import com.midato.flipclock.dbhelper.CipDBHelper;
import com.midato.flipclock.event.GetGoodsEvent;
import com.midato.flipclock.event.MallEvent;
import com.midato.flipclock.manager.GoodsManager;
import com.midato.flipclock.manager.MallManager;
import com.midato.flipclock.ui.adapter.MallClassAdapter;
import com.midato.flipclock.ui.adapter.MallGoodsAdapter;
import com.midato.flipclock.util.ToastUtils;
import com.midato.flipclock.util.ZipUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

/**
 * Energy mall: the goods types (3602), the goods of the chosen type (3603), exchanging goods for
 * points (3606), buying them by WeChat pay (3607, then the pay request to WeChat) and dressing up
 * with an owned decoration or restoring the default (820). A decoration put on has its package
 * fetched and unpacked by ZipUtils.
 */
public class MallActivity extends BaseActivity implements MallGoodsAdapter.OnItemClickListener {

    /**
     * rvClass shows the goods types as a horizontal strip; rvGoods shows the goods of the chosen
     * type.
     */
    private RecyclerView rvClass, rvGoods;
    private TextView tvPoint;
    private final List<GoodsDetailBean> goods = new ArrayList<>();
    /**
     * Sequence numbers of the latest request of each kind. A reply is handled only when its
     * sequence equals the matching field.
     */
    private int typeSeq, goodsSeq, decorationSeq, pointSeq, buySeq, exchangeSeq;
    /**
     * The type whose goods are on screen, or null if none is valid yet. It is used to reload the
     * same list after an exchange or a dress-up.
     */
    private GoodsType shownType;
    private IWXAPI wxAPI;

    @Override
    protected int initLayout() {
        return R.layout.activity_mall;
    }

    @Override
    protected void initView() {
        title.setText("能量商城");
        wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        tvPoint = findViewById(R.id.tv_mall_point);
        rvClass = findViewById(R.id.rv_mall_class);
        rvClass.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvGoods = findViewById(R.id.rv_mall_goods);
        rvGoods.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds the same list object as the goods field, so the reply handler only
        // clears, refills and notifies it.
        MallGoodsAdapter adapter = new MallGoodsAdapter(this, goods);
        adapter.setOnItemClickListener(this);
        rvGoods.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The reply to this request also carries the user's total points and the id used to pick
        // the first type to show.
        typeSeq = MallManager.getInstance().requestQueryGoodsTypeList();
    }

    private void showType(long typeId) {
        // forNumber returns null for a number outside the GoodsType enum; then nothing is
        // requested and shownType stays null.
        shownType = GoodsType.forNumber((int) typeId);
        if (shownType != null) goodsSeq = GoodsManager.getInstance().requestGoodsList(shownType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MallEvent event) {
        if (event.getSequece() == typeSeq && event.getCode() == 200) {
            tvPoint.setText(String.format("我的能量 %s", event.getTotal_point()));
            // The types are read from the local database in Index order, not from the event
            // itself.
            List<TypeDataBean> types = BaseApplication.getInstance().getDaoSession().getTypeDataBeanDao()
                    .queryBuilder().orderAsc(TypeDataBeanDao.Properties.Index).list();
            MallClassAdapter adapter = new MallClassAdapter(this, types);
            adapter.setOnItemClickListener((position, typeId) -> {
                // The check flag is set on the tapped type and cleared on every other, so exactly
                // one tab is marked.
                for (TypeDataBean type : types) type.setIsCheck(type.getId() == typeId);
                adapter.notifyDataSetChanged();
                showType(typeId);
            });
            rvClass.setAdapter(adapter);
            // With no types, no goods are requested; otherwise the reply's first goods id is used
            // as the type to show.
            if (!types.isEmpty()) showType(event.getFirstGoodId());
        } else if (event.getSequece() == decorationSeq && event.getCode() == 200) {
            if (event.getBean() != null) {
                // The marker file name handed to ZipUtils depends on the decoration kind: the
                // background marker for BACKGROUND_VALUE, the camera marker for any other kind.
                String marker = event.getBean().getDecoration_type() == GoodsType.BACKGROUND_VALUE ? "background@3x.png" : "camera@3x.png";
                ZipUtils.unPackZIP(event.getBean().getSource_url(), event.getBean().getGoods_id(), marker);
            }
            // The goods of the shown type are reloaded after dressing up.
            if (shownType != null) goodsSeq = GoodsManager.getInstance().requestGoodsList(shownType);
        } else if (event.getSequece() == decorationSeq && event.getCode() == 403) {
            ToastUtils.showToastShort("未拥有该商品，无法装扮");
        } else if (event.getSequece() == pointSeq && event.getCode() == 200) {
            tvPoint.setText(String.format("我的能量 %s", event.getTotal_point()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GetGoodsEvent event) {
        if (event.getSequece() == goodsSeq && event.getType() == GetGoodsEvent.TYPE.GOODS && event.getCode() == 200) {
            goods.clear();
            goods.addAll(event.getBeans());
            rvGoods.getAdapter().notifyDataSetChanged();
        } else if (event.getSequece() == exchangeSeq && event.getType() == GetGoodsEvent.TYPE.ORDER_BY_POINT) {
            // Code 200 means success and 406 means not enough energy; any other code is a general
            // failure.
            ToastUtils.showToastShort(event.getCode() == 200 ? "兑换成功" : event.getCode() == 406 ? "能量不足" : "兑换失败");
            if (event.getCode() != 200) return;
            // On success the type list is queried again only to refresh the points, and the shown
            // goods are reloaded.
            pointSeq = MallManager.getInstance().requestQueryGoodsTypeList();
            if (shownType != null) goodsSeq = GoodsManager.getInstance().requestGoodsList(shownType);
        } else if (event.getSequece() == buySeq && event.getType() == GetGoodsEvent.TYPE.PLAYINFO) {
            if (event.getCode() != 200) {
                ToastUtils.showToastShort("下单失败");
                return;
            }
            OrderByWXBean bean = event.getOrderByWXBean();
            // The order reply carries the WeChat app id, which is registered before the pay
            // request is sent.
            wxAPI.registerApp(bean.getAppid());
            // sendReq returning false is reported as WeChat not being installed.
            if (!wxAPI.sendReq(bean.toPayReq())) ToastUtils.showToastShort("请先安装微信");
        }
    }

    @Override
    public void onSelectClick(GoodsType goodsType, String previewImage) {
        ImageInfo image = new ImageInfo();
        // The preview path from the list is relative, so the file address is prefixed; the picture
        // is shown alone at index 0.
        image.setThumbnailUrl(CipDBHelper.getCipBean().getRaddr() + previewImage);
        ImagePreview.getInstance().setContext(this).setIndex(0).setImageInfoList(Collections.singletonList(image)).start();
    }

    /** Goods with an outbound link (redeem codes) open that link; others are ordered by WeChat pay. */
    @Override
    public void onBuyClick(GoodsType goodsType, long goodsId, long actualPrice, String outboundLink) {
        if (!TextUtils.isEmpty(outboundLink)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(outboundLink)));
        } else {
            // The order details come back as a PLAYINFO GetGoodsEvent under buySeq.
            buySeq = GoodsManager.getInstance().requestOrderByWX(goodsId);
        }
    }

    @Override
    public void onExchangeClick(GoodsType goodsType, long goodsId, long actual_point) {
        // The result comes back as an ORDER_BY_POINT GetGoodsEvent under exchangeSeq.
        exchangeSeq = GoodsManager.getInstance().requestOrderByPoint(goodsId);
    }

    @Override
    public void onDressUpClick(long goodsId, GoodsType goodsType) {
        // The reply is a MallEvent under decorationSeq: 200 unpacks the decoration and 403 means
        // the goods are not owned.
        decorationSeq = MallManager.getInstance().requestSetUserDecoration(goodsId, goodsType);
    }
}
