/*
 * Binds the container and the two TextViews of a CourseAdapter.VH to the views with matching ids
 * in its item view, and nulls them again on unbind.
 */
package com.midato.flipclock.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.flipclock.R;

public class CourseAdapter$VH_ViewBinding implements Unbinder {
  private CourseAdapter.VH target;

  @UiThread
  public CourseAdapter$VH_ViewBinding(CourseAdapter.VH target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has a different type, with the field
    // name in the message.
    target.llCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'llCourse'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvName'", TextView.class);
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'tvCurrent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseAdapter.VH target = this.target;
    // A second unbind throws, because target is cleared to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCourse = null;
    target.tvName = null;
    target.tvCurrent = null;
  }
}
