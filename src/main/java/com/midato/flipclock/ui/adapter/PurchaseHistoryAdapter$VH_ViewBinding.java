/*
 * Binds the purchase row holder's image, title, time, status and copy views by id, and nulls all
 * five in unbind so the holder no longer refers to them.
 */
package com.midato.flipclock.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.flipclock.R;

public class PurchaseHistoryAdapter$VH_ViewBinding implements Unbinder {
  private PurchaseHistoryAdapter.VH target;

  public PurchaseHistoryAdapter$VH_ViewBinding(PurchaseHistoryAdapter.VH target, View source) {
    this.target = target;

    // ivImage is looked up as an ImageView; the other four fields are TextViews.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // Each lookup throws if its id is missing from the row, naming the field in the message.
    target.tv_copy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tv_copy'", TextView.class);
  }

  @Override
  public void unbind() {
    PurchaseHistoryAdapter.VH target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvStatus = null;
    target.tv_copy = null;
  }
}
