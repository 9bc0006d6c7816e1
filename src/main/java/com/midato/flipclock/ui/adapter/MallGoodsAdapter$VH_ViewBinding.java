/*
 * Links a MallGoodsAdapter.VH to the seven views of a goods row: the constructor finds each one by
 * id, checks its type and stores it in the matching field, and unbind sets them all back to null.
 * A missing view or a view of another type makes the constructor throw.
 */
package com.midato.flipclock.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.flipclock.R;

public class MallGoodsAdapter$VH_ViewBinding implements Unbinder {
  private MallGoodsAdapter.VH target;

  @UiThread
  public MallGoodsAdapter$VH_ViewBinding(MallGoodsAdapter.VH target, View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_goods_icon, "field 'imgIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvName'", TextView.class);
    target.tvNameRight = Utils.findRequiredViewAsType(source, R.id.tv_goods_name_right, "field 'tvNameRight'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_goods_desc, "field 'tvDesc'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_goods_time, "field 'tvTime'", TextView.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_goods_button, "field 'tvBtn'", TextView.class);
    target.tvPointPay = Utils.findRequiredViewAsType(source, R.id.tv_point_pay, "field 'tvPointPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallGoodsAdapter.VH target = this.target;
    // Only the first unbind call passes this check; target is nulled before the fields, so any
    // later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.tvName = null;
    target.tvNameRight = null;
    target.tvDesc = null;
    target.tvTime = null;
    target.tvBtn = null;
    target.tvPointPay = null;
  }
}
