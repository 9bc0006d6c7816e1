/*
 * Copies the tag name TextView out of an inflated item view into AddTagAdapter.ViewHolder and
 * drops that reference again on unbind, which may run only once per binding.
 */
package com.midato.flipclock.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.flipclock.R;

public class AddTagAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddTagAdapter.ViewHolder target;

  @UiThread
  public AddTagAdapter$ViewHolder_ViewBinding(AddTagAdapter.ViewHolder target, View source) {
    this.target = target;

    // Looks up tv_item_tag_name in source and casts it, and fails with an exception if that view
    // is missing or is not a TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_item_tag_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTagAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
