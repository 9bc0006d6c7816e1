/*
 * Binds the image editor's views to IMGEditActivity fields: the canvas, the share and done labels,
 * the mode and colour groups, two view switchers, a sub-operation layout, and the speak recorder
 * with its label. Each view is found by id under a root view. unbind only nulls these fields,
 * because no click listeners are attached here. unbind may be called only once per instance.
 */
package com.midato.flipclock.ui.activity.image;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.imaging.view.IMGColorGroup;
import com.imaging.view.IMGView;
import com.midato.flipclock.R;
import com.midato.flipclock.ui.view.audio.RecordAudioView;

public class IMGEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private IMGEditActivity target;

  @UiThread
  public IMGEditActivity_ViewBinding(IMGEditActivity target) {
    // Uses the window's decor view, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMGEditActivity_ViewBinding(IMGEditActivity target, View source) {
    this.target = target;

    // Each lookup checks the view's class, so the layout must hold an IMGView here; any other view
    // type, or a missing id, throws an exception that names the field.
    target.mImgView = Utils.findRequiredViewAsType(source, R.id.image_canvas, "field 'mImgView'", IMGView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'tvDone'", TextView.class);
    target.mModeGroup = Utils.findRequiredViewAsType(source, R.id.rg_modes, "field 'mModeGroup'", RadioGroup.class);
    // The colour group must be an IMGColorGroup in the layout, for the same reason.
    target.mColorGroup = Utils.findRequiredViewAsType(source, R.id.cg_colors, "field 'mColorGroup'", IMGColorGroup.class);
    // mLayoutOpSub is bound as a plain View, so it gets no class check.
    target.mLayoutOpSub = Utils.findRequiredView(source, R.id.layout_op_sub, "field 'mLayoutOpSub'");
    target.mOpSwitcher = Utils.findRequiredViewAsType(source, R.id.vs_op, "field 'mOpSwitcher'", ViewSwitcher.class);
    target.mOpSubSwitcher = Utils.findRequiredViewAsType(source, R.id.vs_op_sub, "field 'mOpSubSwitcher'", ViewSwitcher.class);
    // The view under this id must be a RecordAudioView, or binding fails.
    target.speak = Utils.findRequiredViewAsType(source, R.id.pressed_view_speak, "field 'speak'", RecordAudioView.class);
    target.tvSpeak = Utils.findRequiredViewAsType(source, R.id.tv_speak, "field 'tvSpeak'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMGEditActivity target = this.target;
    // A repeated call throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields so that any later call trips the guard above.
    this.target = null;

    target.mImgView = null;
    target.tvShare = null;
    target.tvDone = null;
    target.mModeGroup = null;
    target.mColorGroup = null;
    target.mLayoutOpSub = null;
    target.mOpSwitcher = null;
    target.mOpSubSwitcher = null;
    target.speak = null;
    target.tvSpeak = null;
  }
}
