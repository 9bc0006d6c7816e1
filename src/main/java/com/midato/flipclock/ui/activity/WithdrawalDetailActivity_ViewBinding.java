/*
 * Binds the views of the withdrawal detail screen to fields of a WithdrawalDetailActivity and
 * later clears them. The constructor looks up each view by resource id under a root view and
 * writes it straight into the activity's fields. unbind nulls those same fields so the activity no
 * longer holds its views. Binding has to happen before the activity reads these fields, and unbind
 * may be called only once per instance.
 */
package com.midato.flipclock.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.flipclock.R;

public class WithdrawalDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private WithdrawalDetailActivity target;

  @UiThread
  public WithdrawalDetailActivity_ViewBinding(WithdrawalDetailActivity target) {
    // The window's decor view is the search root, so each id is looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalDetailActivity_ViewBinding(WithdrawalDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type. A layout that drops one of these ids therefore fails here at bind time, not later with
    // a null.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvTopTime = Utils.findRequiredViewAsType(source, R.id.tv_top_with_time, "field 'tvTopTime'", TextView.class);
    // viewLine is bound as a plain View, so no type check applies to it.
    target.viewLine = Utils.findRequiredView(source, R.id.view_vertical_line, "field 'viewLine'");
    target.llResult = Utils.findRequiredViewAsType(source, R.id.ll_with_result, "field 'llResult'", LinearLayout.class);
    target.imgResult = Utils.findRequiredViewAsType(source, R.id.img_result, "field 'imgResult'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.tvResultTime = Utils.findRequiredViewAsType(source, R.id.tv_top_with_result_time, "field 'tvResultTime'", TextView.class);
    target.tvWay = Utils.findRequiredViewAsType(source, R.id.tv_way, "field 'tvWay'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_with_time, "field 'tvTime'", TextView.class);
    target.llAccountTime = Utils.findRequiredViewAsType(source, R.id.ll_account_time, "field 'llAccountTime'", LinearLayout.class);
    target.tvAccountTime = Utils.findRequiredViewAsType(source, R.id.tv_account_time, "field 'tvAccountTime'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_with_no, "field 'tvNo'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalDetailActivity target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the guard above trips on any later call.
    this.target = null;

    target.tvMoney = null;
    target.tvTopTime = null;
    target.viewLine = null;
    target.llResult = null;
    target.imgResult = null;
    target.tvResult = null;
    target.tvResultTime = null;
    target.tvWay = null;
    target.tvTime = null;
    target.llAccountTime = null;
    target.tvAccountTime = null;
    target.tvNo = null;
    target.tvStatus = null;
  }
}
