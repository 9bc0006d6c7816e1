/*
 * Connects the holder's week label to the row's tv_week view when a holder is built, and releases
 * it on unbind, which may run only once.
 */
package com.midato.flipclock.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.flipclock.R;

public class WeekTermAdapter$VH_ViewBinding implements Unbinder {
  private WeekTermAdapter.VH target;

  @UiThread
  public WeekTermAdapter$VH_ViewBinding(WeekTermAdapter.VH target, View source) {
    this.target = target;

    // Fails at holder creation if the row has no tv_week view that is a TextView.
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekTermAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWeek = null;
  }
}
