/*
 * Binds three views of EditPhotoActivity to its fields and wires the take-picture and album
 * buttons to its onViewClicked. The button views are kept in this object only so that unbind can
 * detach their listeners; the activity's fields are nulled at the same time. unbind may run only
 * once per instance.
 */
package com.midato.flipclock.ui.activity.image;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.flipclock.R;
import com.opensource.svgaplayer.SVGAImageView;

public class EditPhotoActivity_ViewBinding implements Unbinder {
  private EditPhotoActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View tvTakePictureView;
  private View tvAlbumView;

  @UiThread
  public EditPhotoActivity_ViewBinding(EditPhotoActivity target) {
    // The decor view is the root, so ids are found anywhere in the activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPhotoActivity_ViewBinding(final EditPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.finger = Utils.findRequiredViewAsType(source, R.id.finger, "field 'finger'", SVGAImageView.class);
    target.llCancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'llCancel'", LinearLayout.class);
    // The lookup message names the method that needs the view, so a missing id is reported against
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_take_picture, "method 'onViewClicked'");
    tvTakePictureView = view;
    // The debouncing listener ignores further clicks until the main thread has processed its
    // pending re-enable step, so a fast double tap opens only one camera or picker screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons go into the single switch on view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_album, "method 'onViewClicked'");
    tvAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPhotoActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.finger = null;
    target.llCancel = null;

    // Listeners are removed before the references are dropped, so the buttons no longer call into
    // the released activity.
    tvTakePictureView.setOnClickListener(null);
    tvTakePictureView = null;
    tvAlbumView.setOnClickListener(null);
    tvAlbumView = null;
  }
}
