/*
 * Fills SignUpActivity's view fields by id from a root view and sends clicks on the pay button and
 * the two payment rows to onViewClicked, which tells them apart by id. unbind reverses every step,
 * nulling the fields and removing the listeners.
 */
package com.midato.flipclock.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.flipclock.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear it; it becomes null after the first unbind.
   */
  private SignUpActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View viewSignUpPay;

  private View viewWechatPay;

  private View viewBalancePay;

  /**
   * Uses the window's decor view as the root, so every id is looked up across the whole window.
   */
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so the layout
    // must contain all seven views.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_sign_up_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_sign_up_price, "field 'tvPrice'", TextView.class);
    target.cbWechat = Utils.findRequiredViewAsType(source, R.id.check_box_wechat, "field 'cbWechat'", CheckBox.class);
    target.cbBalance = Utils.findRequiredViewAsType(source, R.id.check_box_balance, "field 'cbBalance'", CheckBox.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_sign_up_time, "field 'tvTime'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_sign_up_amount, "field 'tvAmount'", TextView.class);
    target.tvBalanceHint = Utils.findRequiredViewAsType(source, R.id.tv_balance_hide, "field 'tvBalanceHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sign_up_pay, "method 'onViewClicked'");
    viewSignUpPay = view;
    // Debouncing listeners drop rapid repeat taps, so the pay button does not start two sign-up
    // requests from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wechat_pay, "method 'onViewClicked'");
    viewWechatPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_balance_pay, "method 'onViewClicked'");
    viewBalancePay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SignUpActivity target = this.target;
    // A second unbind fails fast because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvPrice = null;
    target.cbWechat = null;
    target.cbBalance = null;
    target.tvTime = null;
    target.tvAmount = null;
    target.tvBalanceHint = null;

    // The listeners are removed because each one captures target, which would otherwise keep the
    // activity reachable from its views.
    viewSignUpPay.setOnClickListener(null);
    viewSignUpPay = null;
    viewWechatPay.setOnClickListener(null);
    viewWechatPay = null;
    viewBalancePay.setOnClickListener(null);
    viewBalancePay = null;
  }
}
