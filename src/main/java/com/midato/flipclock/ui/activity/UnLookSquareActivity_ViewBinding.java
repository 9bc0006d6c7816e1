/*
 * Connects UnLookSquareActivity's annotated fields to views under a root view and later clears
 * them. The constructor looks up the list and the refresh layout by id and forwards debounced
 * clicks on the root itself to onViewClicked. unbind undoes each of these steps and can run only
 * once.
 */
package com.midato.flipclock.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.flipclock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class UnLookSquareActivity_ViewBinding implements Unbinder {
  private UnLookSquareActivity target;

  private View viewSource;

  public UnLookSquareActivity_ViewBinding(UnLookSquareActivity target) {
    // Without an explicit root, the window's decor view is searched, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UnLookSquareActivity_ViewBinding(final UnLookSquareActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different class, naming
    // the field in its message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeRecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    viewSource = source;
    viewSource.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    UnLookSquareActivity target = this.target;
    // A second unbind throws, because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
