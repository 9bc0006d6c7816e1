/*
 * Binds the two ImageViews of a ColorAdapter.VH to the views with matching ids in its item view,
 * and clears them again on unbind.
 */
package com.midato.flipclock.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.flipclock.R;

public class ColorAdapter$VH_ViewBinding implements Unbinder {
  private ColorAdapter.VH target;

  @UiThread
  public ColorAdapter$VH_ViewBinding(ColorAdapter.VH target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not an ImageView, and names
    // the field in the message.
    target.imgCourseColor = Utils.findRequiredViewAsType(source, R.id.img_course_color, "field 'imgCourseColor'", ImageView.class);
    target.imgCheckColor = Utils.findRequiredViewAsType(source, R.id.img_course_check_color, "field 'imgCheckColor'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColorAdapter.VH target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCourseColor = null;
    target.imgCheckColor = null;
  }
}
