/*
 * Shows the details of one withdrawal record, passed in as the serializable extra "billBean".
 * initView reads the extra and sets up the title bar, and initData fills the views from it, so
 * initData depends on initView running first. The amount is turned from hundredths into a
 * two-decimal string. The withdraw status chooses which progress views stay visible: fail,
 * success, apply, and an empty status each have their own handling.
 */
package com.midato.flipclock.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.midato.flipclock.R;
import com.midato.flipclock.bean.clockIn.BillBean;
import com.midato.flipclock.util.DateUtils;
import com.midato.flipclock.util.NXStatusBar;

import java.text.DecimalFormat;

public class WithdrawalDetailActivity extends BaseActivity {


    @BindView(R.id.tv_money)
    TextView tvMoney;

    @BindView(R.id.ll_with_result)
    LinearLayout llResult;

    @BindView(R.id.view_vertical_line)
    View viewLine;

    @BindView(R.id.img_result)
    ImageView imgResult;

    @BindView(R.id.tv_result)
    TextView tvResult;

    @BindView(R.id.ll_account_time)
    LinearLayout llAccountTime;

    @BindView(R.id.tv_account_time)
    TextView tvAccountTime;

    @BindView(R.id.tv_top_with_time)
    TextView tvTopTime;

    @BindView(R.id.tv_top_with_result_time)
    TextView tvResultTime;

    @BindView(R.id.tv_withdrawal_status)
    TextView tvStatus;

    @BindView(R.id.tv_way)
    TextView tvWay;

    @BindView(R.id.tv_with_time)
    TextView tvTime;

    @BindView(R.id.tv_with_no)
    TextView tvNo;

    private BillBean billBean;

    @Override
    protected void initView() {
        NXStatusBar.setStatusBarLightMode(this);

        more.setVisibility(View.GONE);
        rootLayout.setBackgroundResource(R.color.white);
        title.setText("提现详情");
        back.setImageResource(R.mipmap.black_back);

        // The extra must be present, because initData uses billBean without a null check.
        billBean=(BillBean)getIntent().getSerializableExtra("billBean");
    }

    @Override
    protected void initData() {
        // The stored amount is divided by 100, and "0.00" keeps two decimals; for example, 1234
        // gives "12.34" and 5 gives "0.05".
        float withdrawalMoeny=billBean.getAmount()/100.0f;
        DecimalFormat decimalFormat=new DecimalFormat("0.00");
        String money=decimalFormat.format(withdrawalMoeny);
        tvMoney.setText(money);

        String withTime= DateUtils.timeToDateAll(billBean.getTimestamp());
        tvTopTime.setText(withTime);

        // If content or withdraw is null, the status views keep their layout defaults.
        if (billBean.getContent()!=null&&billBean.getContent().getWithdraw()!=null){
            if (!TextUtils.isEmpty(billBean.getContent().getWithdraw().getStatus())){
                if (billBean.getContent().getWithdraw().getStatus().equals("fail")){

                    // A failed withdrawal shows its finish time as the result time and hides the
                    // account-time row.
                    String time= DateUtils.timeToDateAll(billBean.getContent().getWithdraw().getFinish_timestamp());

                    viewLine.setBackgroundResource(R.color.with_gray);
                    imgResult.setBackgroundResource(R.mipmap.check_fail);
                    llAccountTime.setVisibility(View.GONE);

                    tvResult.setText("提现失败");
                    tvResultTime.setText(time);
                    tvStatus.setText("提现失败");

                }else if (billBean.getContent().getWithdraw().getStatus().equals("success")){

                    // On success, the one finish timestamp fills both the account time and the
                    // result time.
                    String resultTime= DateUtils.timeToDateAll(billBean.getContent().getWithdraw().getFinish_timestamp());

                    viewLine.setBackgroundResource(R.color.blue);
                    imgResult.setBackgroundResource(R.mipmap.check_success);

                    tvResult.setText("提现成功");
                    tvAccountTime.setText(resultTime);
                    tvResultTime.setText(resultTime);
                    tvStatus.setText("提现成功");

                }else if(billBean.getContent().getWithdraw().getStatus().equals("apply")){

                    // Apply and an empty status collapse the same three views and show
                    // "processing"; a non-empty status not matched above leaves them all
                    // unchanged.
                    viewLine.setVisibility(View.GONE);
                    llResult.setVisibility(View.GONE);
                    llAccountTime.setVisibility(View.GONE);

                    tvStatus.setText("处理中");
                }
            }else {
                viewLine.setVisibility(View.GONE);
                llResult.setVisibility(View.GONE);
                llAccountTime.setVisibility(View.GONE);

                tvStatus.setText("处理中");
            }
        }

        // The payout method label is fixed text, not read from the record.
        tvWay.setText("微信");

        // This row shows the same request timestamp as the top of the screen.
        tvTime.setText(withTime);

        tvNo.setText(String.valueOf(billBean.getTransaction_id()));

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_withdrawal_detail;
    }
}
