/*
 * Fills a points row holder's name, time and point text views from the row view by id, and nulls
 * them again in unbind.
 */
package com.midato.flipclock.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.flipclock.R;

public class PointAdapter$VH_ViewBinding implements Unbinder {
  private PointAdapter.VH target;

  public PointAdapter$VH_ViewBinding(PointAdapter.VH target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_point_item_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_point_item_time, "field 'tvTime'", TextView.class);
    // tvPoint is read from the view with the tv_point_item_money id.
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point_item_money, "field 'tvPoint'", TextView.class);
  }

  @Override
  public void unbind() {
    PointAdapter.VH target = this.target;
    // Unbinding twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvTime = null;
    target.tvPoint = null;
  }
}
