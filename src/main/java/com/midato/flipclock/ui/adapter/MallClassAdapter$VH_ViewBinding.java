/*
 * Links a MallClassAdapter.VH to its row: the constructor finds tv_class_item_name and stores it
 * as tvName, throwing if that view is absent or not a TextView, and unbind clears it.
 */
package com.midato.flipclock.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.flipclock.R;

public class MallClassAdapter$VH_ViewBinding implements Unbinder {
  private MallClassAdapter.VH target;

  @UiThread
  public MallClassAdapter$VH_ViewBinding(MallClassAdapter.VH target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_class_item_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallClassAdapter.VH target = this.target;
    // Only the first unbind call passes; it clears target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
