/*
 * Copies the four row views of DisciplineListAdapter.VH from an inflated row into the holder's
 * fields, and later clears them. The constructor runs when the holder is built. unbind works once
 * only, because the first call drops the target.
 */
package com.midato.flipclock.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.flipclock.R;
import com.midato.flipclock.ui.view.CircularView;

public class DisciplineListAdapter$VH_ViewBinding implements Unbinder {
  /**
   * The holder being bound; null means unbind has already run.
   */
  private DisciplineListAdapter.VH target;

  @UiThread
  public DisciplineListAdapter$VH_ViewBinding(DisciplineListAdapter.VH target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and
    // names the field in the message.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_item_number, "field 'tvNumber'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_item_head, "field 'imgHead'", CircularView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tvName'", TextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_item_days, "field 'tvDays'", TextView.class);
  }

  @Override
  public void unbind() {
    DisciplineListAdapter.VH target = this.target;
    // A second unbind fails at once instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumber = null;
    target.imgHead = null;
    target.tvName = null;
    target.tvDays = null;
  }
}
