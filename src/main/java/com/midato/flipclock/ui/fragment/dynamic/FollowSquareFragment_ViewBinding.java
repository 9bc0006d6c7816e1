/*
 * Binds the refresh layout, the list and the empty view of FollowSquareFragment by id from the
 * inflated view, assigning them straight into its package-private fields. unbind nulls those
 * fields and forgets the target. A second unbind therefore throws.
 */
package com.midato.flipclock.ui.fragment.dynamic;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.flipclock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FollowSquareFragment_ViewBinding implements Unbinder {
  private FollowSquareFragment target;

  public FollowSquareFragment_ViewBinding(FollowSquareFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_near_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FollowSquareFragment target = this.target;
    // The target is cleared before the fields, so a second call fails here instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.llEmpty = null;
  }
}
