/*
 * Connects FormatSettingActivity's annotated fields to views found under a root view, and sends
 * six click targets to onViewClicked. unbind undoes both. The constructor must run after the
 * activity's content view exists, because a missing id makes findRequiredView throw. Each clicked
 * view is kept in a field so unbind can remove its listener.
 */
package com.midato.flipclock.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.flipclock.R;

public class FormatSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the marker that the bindings are gone.
   */
  private FormatSettingActivity target;

  /**
   * The views named like this hold the click targets only so unbind can detach their listeners.
   */
  private View view7f080587;

  private View view7f08058f;

  private View view7f0805a7;

  private View view7f080589;

  private View view7f08058d;

  private View view7f0805aa;

  public FormatSettingActivity_ViewBinding(FormatSettingActivity target) {
    // Searches from the window's decor view, so any view in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public FormatSettingActivity_ViewBinding(final FormatSettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvStartDay = Utils.findRequiredViewAsType(source, R.id.tv_start_day, "field 'tvStartDay'", TextView.class);
    target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_school_time, "field 'tvBeginTime'", TextView.class);
    target.cbCenter = Utils.findRequiredViewAsType(source, R.id.cb_font_center, "field 'cbCenter'", CheckBox.class);
    target.tvClassCount = Utils.findRequiredViewAsType(source, R.id.tv_class_count, "field 'tvClassCount'", TextView.class);
    target.tvTotalWeeks = Utils.findRequiredViewAsType(source, R.id.tv_total_weeks, "field 'tvTotalWeeks'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_time_list, "field 'recyclerView'", RecyclerView.class);
    // DebouncingOnClickListener ignores a click that comes right after one it has just handled, so
    // a double tap does not run onViewClicked twice.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    view7f080587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_confirm, "method 'onViewClicked'");
    view7f08058f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_start_day, "method 'onViewClicked'");
    view7f0805a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_begin_school_time, "method 'onViewClicked'");
    view7f080589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_class_count, "method 'onViewClicked'");
    view7f08058d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_total_weeks, "method 'onViewClicked'");
    view7f0805aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FormatSettingActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartDay = null;
    target.tvBeginTime = null;
    target.cbCenter = null;
    target.tvClassCount = null;
    target.tvTotalWeeks = null;
    target.recyclerView = null;

    // Removing the listeners stops the views from keeping the activity reachable after unbind.
    view7f080587.setOnClickListener(null);
    view7f080587 = null;
    view7f08058f.setOnClickListener(null);
    view7f08058f = null;
    view7f0805a7.setOnClickListener(null);
    view7f0805a7 = null;
    view7f080589.setOnClickListener(null);
    view7f080589 = null;
    view7f08058d.setOnClickListener(null);
    view7f08058d = null;
    view7f0805aa.setOnClickListener(null);
    view7f0805aa = null;
  }
}
