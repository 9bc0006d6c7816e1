/*
 * Lists balance entries of the morning check-in, one row per ClockBillBean. Each row shows a title
 * chosen from the bill type and withdrawal status, a signed amount, a time and the balance after
 * the entry. Amounts and balances arrive in fen and are shown in yuan. Only withdrawal rows react
 * to a click, which opens WithdrawalDetailActivity with a BillBean copied from that row.
 */
package com.midato.flipclock.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.flipclock.R;
import com.midato.flipclock.bean.clockIn.BillBean;
import com.midato.flipclock.bean.clockIn.ClockBillBean;
import com.midato.flipclock.ui.activity.WithdrawalDetailActivity;
import com.midato.flipclock.util.DateUtils;

import java.util.List;

public class ClockBalanceDetailAdapter extends RecyclerView.Adapter<ClockBalanceDetailAdapter.VH>{
    private List<ClockBillBean> infoBeans;
    /**
     * This context resolves the amount colors and starts WithdrawalDetailActivity from a row
     * click.
     */
    private Context context;
    public ClockBalanceDetailAdapter(Context context, List<ClockBillBean> infoBeans) {
        this.context = context;
        this.infoBeans = infoBeans;
    }

    static class VH extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_balance_item_title)
        TextView tvTitle;
        @BindView(R.id.tv_balance_item_price)
        TextView tvPrice;
        @BindView(R.id.tv_balance_item_time)
        TextView tvTime;
        @BindView(R.id.tv_balance_item_balance)
        TextView tvBalance;

        View rootView;
        VH(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
    @Override
    public void onBindViewHolder(@NonNull VH vh, int i) {
        ClockBillBean lists = infoBeans.get(i);
        // An empty type falls back to the join title. An unknown type, a withdrawal without
        // content, or an unknown status leaves the title empty.
        vh.tvTitle.setText("");
        // The title is cleared just above, so a reused holder never keeps an earlier bill's title
        // when no case below sets one.
        if (!TextUtils.isEmpty(lists.getTp())) {
            switch (lists.getTp()) {
                case "WITHDRAW_BALANCE":
                    // 无提现时该数据则为空
                    if (lists.getContent() != null && lists.getContent().getWithdraw() != null) {
                        // A status that is present but empty shows as withdrawal in progress, the
                        // same as apply.
                        if (!TextUtils.isEmpty(lists.getContent().getWithdraw().getStatus())) {
                            switch (lists.getContent().getWithdraw().getStatus()) {
                                case "apply":
                                    vh.tvTitle.setText("提现中");
                                    break;
                                case "success":
                                    vh.tvTitle.setText("提现成功");
                                    break;
                                case "fail":
                                    vh.tvTitle.setText("提现失败");
                                    break;
                            }
                        } else {
                            vh.tvTitle.setText("提现中");
                        }
                    }
                    break;

                case "JOIN":
                    // The phase goes before the fixed text, for example phase 12 gives
                    // "12期-参与早起打卡".
                    vh.tvTitle.setText(String.format("%s期-参与早起打卡", lists.getPhase()));
                    break;

                case "REWARD_BALANCE":
                    vh.tvTitle.setText(String.format("%s期-早起打卡奖励金", lists.getPhase()));
                    break;

                default:
            }
        } else {
            vh.tvTitle.setText(String.format("%s期-参与早起打卡", lists.getPhase()));
        }

        // 分/100 = 元
        if (lists.getAmount() > 0) {
            // For example, 1250 fen becomes "+12.5" in red and 1234 becomes "+12.34".
            // Float.toString prints at least one decimal, so whole yuan show as "5.0".
            vh.tvPrice.setText(String.format("+%s", (float) lists.getAmount() / 100));
            vh.tvPrice.setTextColor(context.getResources().getColor(R.color.bill_red, null));
        } else {
            // Zero and negative amounts get no added sign and are shown in black: -500 gives
            // "-5.0" and 0 gives "0.0".
            vh.tvPrice.setText(String.valueOf((float) lists.getAmount() / 100));
            vh.tvPrice.setTextColor(context.getResources().getColor(R.color.black, null));
        }

        vh.tvTime.setText(DateUtils.timeToDateMm(lists.getTimestamp()));
        // For example, a balance of 10000 fen shows as "余额 100.0元".
        vh.tvBalance.setText(String.format("余额 %s元" , String.valueOf((float) lists.getBalance() / 100)));

        vh.itemView.setOnClickListener(l -> {
            // Rows without a type, and every type except WITHDRAW_BALANCE, ignore clicks.
            if (TextUtils.isEmpty(lists.getTp())) return;
            if (lists.getTp().equals("WITHDRAW_BALANCE")) {
                // Only the transaction id, time, amount and content are copied, so the detail
                // screen gets no balance, phase or type.
                BillBean billBean = new BillBean();
                billBean.setTransaction_id(lists.getTransaction_id());
                billBean.setTimestamp(lists.getTimestamp());
                billBean.setAmount(lists.getAmount());
                billBean.setContent(lists.getContent());
                Intent intent = new Intent();
                intent.setClass(context, WithdrawalDetailActivity.class);
                // This putExtra call needs BillBean to be Serializable or Parcelable, and the
                // detail screen reads it back under the key "billBean".
                intent.putExtra("billBean", billBean);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return infoBeans.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the parent's context rather than the stored one and does not attach the
        // view, leaving that to RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.clock_balance_detail_item, viewGroup, false);
        VH vh = new VH(view);
        return vh;
    }
}
