package com.midato.flipclock.ui.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmevik.proto.GoodsType;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.GoodsDetailBean;
import com.midato.flipclock.bean.TypeDataBean;
import com.midato.flipclock.bean.TypeDataBeanDao;
import com.midato.flipclock.event.GetGoodsEvent;
import com.midato.flipclock.event.MallEvent;
import com.midato.flipclock.manager.GoodsManager;
import com.midato.flipclock.manager.MallManager;
import com.midato.flipclock.ui.adapter.MallClassAdapter;
import com.midato.flipclock.ui.adapter.MallGoodsAdapter;
import com.midato.flipclock.util.ZipUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Energy mall: the goods types (3602), the goods of the chosen type (3603) and dressing up with an
 * owned decoration or restoring the default (820). A decoration put on has its package fetched and
 * unpacked by ZipUtils.
 */
public class MallActivity extends BaseActivity implements MallGoodsAdapter.OnItemClickListener {

    private RecyclerView rvClass, rvGoods;
    private TextView tvPoint;
    private final List<GoodsDetailBean> goods = new ArrayList<>();
    private int typeSeq, goodsSeq, decorationSeq;
    private GoodsType shownType;

    @Override
    protected int initLayout() {
        return R.layout.activity_mall;
    }

    @Override
    protected void initView() {
        title.setText("能量商城");
        tvPoint = findViewById(R.id.tv_mall_point);
        rvClass = findViewById(R.id.rv_mall_class);
        rvClass.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvGoods = findViewById(R.id.rv_mall_goods);
        rvGoods.setLayoutManager(new LinearLayoutManager(this));
        MallGoodsAdapter adapter = new MallGoodsAdapter(this, goods);
        adapter.setOnItemClickListener(this);
        rvGoods.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        typeSeq = MallManager.getInstance().requestQueryGoodsTypeList();
    }

    private void showType(long typeId) {
        shownType = GoodsType.forNumber((int) typeId);
        if (shownType != null) goodsSeq = GoodsManager.getInstance().requestGoodsList(shownType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MallEvent event) {
        if (event.getSequece() == typeSeq && event.getCode() == 200) {
            tvPoint.setText(String.format("我的能量 %s", event.getTotal_point()));
            List<TypeDataBean> types = BaseApplication.getInstance().getDaoSession().getTypeDataBeanDao()
                    .queryBuilder().orderAsc(TypeDataBeanDao.Properties.Index).list();
            MallClassAdapter adapter = new MallClassAdapter(this, types);
            adapter.setOnItemClickListener((position, typeId) -> showType(typeId));
            rvClass.setAdapter(adapter);
            if (!types.isEmpty()) showType(event.getFirstGoodId());
        } else if (event.getSequece() == decorationSeq && event.getCode() == 200) {
            if (event.getBean() != null) {
                String marker = event.getBean().getDecoration_type() == GoodsType.BACKGROUND_VALUE ? "background@3x.png" : "camera@3x.png";
                ZipUtils.unPackZIP(event.getBean().getSource_url(), event.getBean().getGoods_id(), marker);
            }
            if (shownType != null) goodsSeq = GoodsManager.getInstance().requestGoodsList(shownType);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GetGoodsEvent event) {
        if (event.getSequece() == goodsSeq && event.getType() == GetGoodsEvent.TYPE.GOODS && event.getCode() == 200) {
            goods.clear();
            goods.addAll(event.getBeans());
            rvGoods.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onSelectClick(GoodsType goodsType, String previewImage) {
    }

    @Override
    public void onBuyClick(GoodsType goodsType, long goodsId, long actualPrice, String outboundLink) {
    }

    @Override
    public void onExchangeClick(GoodsType goodsType, long goodsId, long actual_point) {
    }

    @Override
    public void onDressUpClick(long goodsId, GoodsType goodsType) {
        decorationSeq = MallManager.getInstance().requestSetUserDecoration(goodsId, goodsType);
    }
}
