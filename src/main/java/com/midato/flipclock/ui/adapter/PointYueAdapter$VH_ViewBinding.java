/*
 * Binds a group row's heading text view and nested RecyclerView to the holder by id, and clears
 * both in unbind.
 */
package com.midato.flipclock.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.flipclock.R;

public class PointYueAdapter$VH_ViewBinding implements Unbinder {
  private PointYueAdapter.VH target;

  public PointYueAdapter$VH_ViewBinding(PointYueAdapter.VH target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_bill_yue_time, "field 'tvTime'", TextView.class);
    // The bill_item_rv view is taken as a RecyclerView, so in the layout it must be one.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.bill_item_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PointYueAdapter.VH target = this.target;
    // Calling unbind after an earlier unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.recyclerView = null;
  }
}
