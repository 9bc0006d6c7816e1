/*
 * Connects the four view fields of WakeUpEarlyLuckListAdapter.VH to an inflated ranking row and
 * clears them again. ButterKnife.bind in VH's constructor runs this constructor, and unbind, which
 * may be called once, sets the same fields to null.
 */
package com.midato.flipclock.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.flipclock.R;
import com.midato.flipclock.ui.view.CircularView;

public class WakeUpEarlyLuckListAdapter$VH_ViewBinding implements Unbinder {
  private WakeUpEarlyLuckListAdapter.VH target;

  public WakeUpEarlyLuckListAdapter$VH_ViewBinding(WakeUpEarlyLuckListAdapter.VH target,
      View source) {
    this.target = target;

    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_item_number, "field 'tvNumber'", TextView.class);
    // The avatar is looked up as CircularView, so the layout must declare that type at this id or
    // the lookup throws.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_item_head, "field 'imgHead'", CircularView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvName'", TextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_item_days, "field 'tvDays'", TextView.class);
  }

  @Override
  public void unbind() {
    WakeUpEarlyLuckListAdapter.VH target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
    target.imgHead = null;
    target.tvName = null;
    target.tvDays = null;
  }
}
