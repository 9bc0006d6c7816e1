/*
 * Binds the record row holder's title, price and time text views by id in the constructor, and
 * clears them in unbind; the constructor must run before unbind.
 */
package com.midato.flipclock.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.flipclock.R;

public class MyRecordAdapter$VH_ViewBinding implements Unbinder {
  private MyRecordAdapter.VH target;

  public MyRecordAdapter$VH_ViewBinding(MyRecordAdapter.VH target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the row, so the layout must hold
    // all three ids.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_record_item_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_record_item_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_record_item_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    MyRecordAdapter.VH target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvPrice = null;
    target.tvTime = null;
  }
}
