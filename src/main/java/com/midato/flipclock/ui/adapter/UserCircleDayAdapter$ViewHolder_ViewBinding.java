/*
 * Connects each view field of UserCircleDayAdapter.ViewHolder to its view in an inflated day-item
 * layout, and disconnects them again. ButterKnife.bind in the holder's constructor finds this
 * class by the holder's class name plus "_ViewBinding" and calls its constructor. The constructor
 * fills all twenty-one fields from the item's root view. unbind later sets those same fields to
 * null and may run only once.
 */
package com.midato.flipclock.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.flipclock.R;

public class UserCircleDayAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which marks the bindings as cleared.
   */
  private UserCircleDayAdapter.ViewHolder target;

  /**
   * Each lookup searches source, the item's root view, for the id and casts the result.
   * ButterKnife's Utils throws an IllegalStateException naming the quoted field when the id is
   * absent or the view has another type, so the layout must contain every id below with the
   * matching view type.
   */
  public UserCircleDayAdapter$ViewHolder_ViewBinding(UserCircleDayAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Date header column, which the adapter shows only on the first moment of each day.
    target.llDayTime = Utils.findRequiredViewAsType(source, R.id.ll_day_time, "field 'llDayTime'", LinearLayout.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_user_day_item_day, "field 'tvDay'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_user_day_item_month, "field 'tvMonth'", TextView.class);
    target.rlImg = Utils.findRequiredViewAsType(source, R.id.rl_item_img, "field 'rlImg'", RelativeLayout.class);
    // A single-image view and three grid containers for two, three and four images. The adapter
    // shows exactly one of these four per item with images.
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.user_circle_item_img1, "field 'imgPic'", ImageView.class);
    target.llSize2 = Utils.findRequiredViewAsType(source, R.id.ll_img_size2, "field 'llSize2'", LinearLayout.class);
    target.imgPic21 = Utils.findRequiredViewAsType(source, R.id.user_circle_item_img21, "field 'imgPic21'", ImageView.class);
    target.imgPic22 = Utils.findRequiredViewAsType(source, R.id.user_circle_item_img22, "field 'imgPic22'", ImageView.class);
    target.llSize3 = Utils.findRequiredViewAsType(source, R.id.ll_img_size3, "field 'llSize3'", LinearLayout.class);
    target.imgPic31 = Utils.findRequiredViewAsType(source, R.id.user_circle_item_img31, "field 'imgPic31'", ImageView.class);
    target.imgPic32 = Utils.findRequiredViewAsType(source, R.id.user_circle_item_img32, "field 'imgPic32'", ImageView.class);
    target.imgPic33 = Utils.findRequiredViewAsType(source, R.id.user_circle_item_img33, "field 'imgPic33'", ImageView.class);
    target.llSize4 = Utils.findRequiredViewAsType(source, R.id.ll_img_size4, "field 'llSize4'", LinearLayout.class);
    target.imgPic41 = Utils.findRequiredViewAsType(source, R.id.user_circle_item_img41, "field 'imgPic41'", ImageView.class);
    target.imgPic42 = Utils.findRequiredViewAsType(source, R.id.user_circle_item_img42, "field 'imgPic42'", ImageView.class);
    target.imgPic43 = Utils.findRequiredViewAsType(source, R.id.user_circle_item_img43, "field 'imgPic43'", ImageView.class);
    target.imgPic44 = Utils.findRequiredViewAsType(source, R.id.user_circle_item_img44, "field 'imgPic44'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_user_item_content, "field 'tvContent'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_user_item_pic_num, "field 'tvCount'", TextView.class);
    // Moment content block and release entry. The adapter shows one or the other.
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    target.rlRelease = Utils.findRequiredViewAsType(source, R.id.rl_item_img_release, "field 'rlRelease'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local so the view fields can still be cleared after target is set to
    // null.
    UserCircleDayAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference keeps the holder from holding the item's views in memory after
    // unbinding.
    target.llDayTime = null;
    target.tvDay = null;
    target.tvMonth = null;
    target.rlImg = null;
    target.imgPic = null;
    target.llSize2 = null;
    target.imgPic21 = null;
    target.imgPic22 = null;
    target.llSize3 = null;
    target.imgPic31 = null;
    target.imgPic32 = null;
    target.imgPic33 = null;
    target.llSize4 = null;
    target.imgPic41 = null;
    target.imgPic42 = null;
    target.imgPic43 = null;
    target.imgPic44 = null;
    target.tvContent = null;
    target.tvCount = null;
    target.rlRight = null;
    target.rlRelease = null;
  }
}
