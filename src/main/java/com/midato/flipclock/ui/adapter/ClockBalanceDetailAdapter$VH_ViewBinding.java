/*
 * Fills the four TextViews of ClockBalanceDetailAdapter.VH (title, amount, time and balance) from
 * an inflated row and nulls them on unbind. ButterKnife.bind in the VH constructor leads here.
 */
package com.midato.flipclock.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.flipclock.R;

public class ClockBalanceDetailAdapter$VH_ViewBinding implements Unbinder {
  private ClockBalanceDetailAdapter.VH target;

  @UiThread
  public ClockBalanceDetailAdapter$VH_ViewBinding(ClockBalanceDetailAdapter.VH target, View source) {
    this.target = target;

    // Each lookup fails with an exception if its id is missing from the inflated row or is not a
    // TextView, so a layout mismatch shows up as soon as a row is created.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_balance_item_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_balance_item_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_balance_item_time, "field 'tvTime'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance_item_balance, "field 'tvBalance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockBalanceDetailAdapter.VH target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.tvBalance = null;
  }
}
