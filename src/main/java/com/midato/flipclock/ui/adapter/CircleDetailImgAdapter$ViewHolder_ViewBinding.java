/*
 * Fills the frame LinearLayout and ImageView fields of CircleDetailImgAdapter.ViewHolder from an
 * inflated item view and nulls them on unbind. ButterKnife.bind in the holder's constructor leads
 * here.
 */
package com.midato.flipclock.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.flipclock.R;

public class CircleDetailImgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CircleDetailImgAdapter.ViewHolder target;

  @UiThread
  public CircleDetailImgAdapter$ViewHolder_ViewBinding(CircleDetailImgAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.llImg = Utils.findRequiredViewAsType(source, R.id.ll_img_item, "field 'llImg'", LinearLayout.class);
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'imgPic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleDetailImgAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail instead of nulling the fields twice.
    this.target = null;

    target.llImg = null;
    target.imgPic = null;
  }
}
