/*
 * Connects an InvitationListAdapter.VH to the views of its row: the constructor finds the image,
 * title and time views by id and stores them in the holder's fields, and unbind later sets those
 * fields back to null. Each lookup throws if the view is missing or is of another type.
 */
package com.midato.flipclock.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.flipclock.R;
import com.midato.flipclock.ui.view.RoundImageView;

public class InvitationListAdapter$VH_ViewBinding implements Unbinder {
  private InvitationListAdapter.VH target;

  @UiThread
  public InvitationListAdapter$VH_ViewBinding(InvitationListAdapter.VH target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", RoundImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationListAdapter.VH target = this.target;
    // unbind may succeed only once; target is cleared before the fields, so a second call ends
    // here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvTitle = null;
    target.tvTime = null;
  }
}
