/*
 * Binds the three views of a NearFragment layout into the fragment's fields by ID and, on unbind,
 * clears them again.
 */
package com.midato.flipclock.ui.fragment.dynamic;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.flipclock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NearFragment_ViewBinding implements Unbinder {
  private NearFragment target;

  public NearFragment_ViewBinding(NearFragment target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing from source or the view has another type, and the
    // error names the field in quotes.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_near_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NearFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.llEmpty = null;
  }
}
