/*
 * Screen for paying to sign up for the early clock-in. It reads a goods bean, start and end times
 * and a balance from the starting intent, shows the period, price and balance, and lets the user
 * choose WeChat or balance payment. Requests go out through singletons that return a sequence
 * number, and replies come back as EventBus events on the main thread. Each handler acts only when
 * the event's sequence matches the one stored here. A successful balance sign-up or WeChat payment
 * sets RESULT_OK and finishes, so the caller can react.
 */
package com.midato.flipclock.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midato.flipclock.R;
import com.midato.flipclock.bean.GoodsDetailBean;
import com.midato.flipclock.bean.OrderByWXBean;
import com.midato.flipclock.event.ClockInEvent;
import com.midato.flipclock.event.GetGoodsEvent;
import com.midato.flipclock.manager.ClockInManager;
import com.midato.flipclock.ui.dialog.AlertDialog;
import com.midato.flipclock.util.DateUtils;
import com.midato.flipclock.util.NXStatusBar;
import com.midato.flipclock.util.ToastUtils;
import com.midato.flipclock.wxapi.WeiXin;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignUpActivity extends BaseActivity {

    @BindView(R.id.tv_sign_up_title)
    TextView tvTitle;
    @BindView(R.id.tv_sign_up_price)
    TextView tvPrice;
    @BindView(R.id.tv_sign_up_time)
    TextView tvTime;
    @BindView(R.id.tv_sign_up_amount)
    TextView tvAmount;
    @BindView(R.id.tv_balance_hide)
    TextView tvBalanceHint;
    @BindView(R.id.check_box_wechat)
    CheckBox cbWechat;
    @BindView(R.id.check_box_balance)
    CheckBox cbBalance;

    /**
     * Sequence a GetGoodsEvent must carry for onMessageEvent(GetGoodsEvent) to act on it.
     */
    private int buySeq;
    /**
     * Sequence returned by the balance sign-up request; only a ClockInEvent carrying the same
     * value is handled.
     */
    private int signUpSeq;
    private IWXAPI wxAPI;
    private GoodsDetailBean bean;

    @Override
    protected int initLayout() {
        return R.layout.activity_sign_up;
    }

    @Override
    protected void initView() {

        NXStatusBar.setStatusBarLightMode(this);

        // The API is registered here, and again with the order's own appid just before a payment
        // request is sent.
        wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxAPI.registerApp("YOUR_WECHAT_APP_ID");
        more.setVisibility(View.GONE);
        ok.setVisibility(View.GONE);
        rootLayout.setBackgroundResource(R.color.gray);
        back.setImageResource(R.mipmap.black_back);
        title.setText("报名早起打卡");
        // The caller must supply goodsBean, because bean is dereferenced a few lines below; the
        // times and balance fall back to 0 when absent.
        bean = (GoodsDetailBean) getIntent().getSerializableExtra("goodsBean");
        long startTime = getIntent().getLongExtra("startTime", 0);
        long endTime = getIntent().getLongExtra("endTime", 0);
        long availableBalance = getIntent().getLongExtra("balance", 0);

        tvTitle.setText(DateUtils.getClockPeriod(startTime));
        tvTime.setText(String.format("%s-%s", DateUtils.getStartOrEndTime(startTime), DateUtils.getStartOrEndTime(endTime)));
        // The actual price is divided by 100 for display, so a value of 990 gives 9.9, shown as
        // "9.9" and "￥9.9".
        double price = (double) bean.getActual_price() / 100;
        tvPrice.setText(String.valueOf(price));
        tvAmount.setText(String.format("￥%s", price));

        // The balance gets the same division but as a float, so 1234 shows as 12.34 in the hint.
        tvBalanceHint.setText(String.format("余额支付（可用余额%s元）", String.valueOf((float) availableBalance / 100)));
    }

    @Override
    protected void initData() {
    }

    /**
     * All three ids arrive here through the generated binding's debounced listeners.
     */
    @OnClick({R.id.tv_sign_up_pay, R.id.rl_wechat_pay, R.id.rl_balance_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping either payment row checks its box and clears the other, so at most one
            // method is selected after a row tap.
            case R.id.rl_wechat_pay:
                cbWechat.setChecked(true);
                cbBalance.setChecked(false);
                break;
            case R.id.rl_balance_pay:
                cbWechat.setChecked(false);
                cbBalance.setChecked(true);
                break;
            case R.id.tv_sign_up_pay:
                boolean isUseWechat = cbWechat.isChecked();
                boolean isUseBalance = cbBalance.isChecked();
                // Only the balance-only combination starts a request here, and its sequence is
                // kept to match the ClockInEvent reply.
                if (isUseWechat == false && isUseBalance == true) {
                    signUpSeq = ClockInManager.getInstance().requestClockSignUp();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GetGoodsEvent event) {

        // Events answering other requests share this type and are ignored unless the sequence and
        // the PLAYINFO type both match.
        if (event.getSequece() == buySeq) {
            if (event.getType() == GetGoodsEvent.TYPE.PLAYINFO) {
                if (event.getCode() == 200) {
                    OrderByWXBean bean = event.getOrderByWXBean();
                    // The order is turned into a PayReq and handed to the WeChat app; the outcome
                    // returns later as a WeiXin event.
                    PayReq req = bean.toPayReq();
                    wxAPI.registerApp(bean.getAppid());
                    wxAPI.sendReq(req);
                } else {
                    Log.e("微信下单", "异常" + event.getCode());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WeiXin event) {
        // Only events of type 3 are handled. An error code of 0 closes the screen with RESULT_OK,
        // and any other code shows a dialog whose button listener is empty.
        if (event.getType() == 3) {
            if (event.getErrCode() == 0) {
                setResult(RESULT_OK, new Intent());
                finish();
            } else {
                new AlertDialog(this).builder().setGone().setTitle("支付失败").setMsg("遇到问题?搜人工客服ID号123456").setPositiveButton("继续", v -> {

                }).show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClockInEvent event) {
        // Code 200 closes the screen with RESULT_OK and shows a toast, 406 shows the
        // insufficient-balance toast, and any other code is silently ignored.
        if (event.getSequece() == signUpSeq) {
            if (event.getCode() == 200) {
                setResult(RESULT_OK, new Intent());
                finish();
                ToastUtils.showToastShort("报名成功");
            } else if (event.getCode() == 406) {
                ToastUtils.showToastShort("余额不足");
            }

        }
    }

}
