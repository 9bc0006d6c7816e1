/*
 * Connects the three view fields of UserCircleYearAdapter.ViewHolder to an inflated year item and
 * clears them again. ButterKnife.bind in the holder's constructor runs this constructor, and
 * unbind may be called only once.
 */
package com.midato.flipclock.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midato.flipclock.R;

public class UserCircleYearAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserCircleYearAdapter.ViewHolder target;

  public UserCircleYearAdapter$ViewHolder_ViewBinding(UserCircleYearAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view has another
    // type.
    target.llYear = Utils.findRequiredViewAsType(source, R.id.ll_user_item_year, "field 'llYear'", LinearLayout.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_user_year_item_year, "field 'tvYear'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.user_year_item_rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserCircleYearAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any repeat unbind throw on the check above.
    this.target = null;

    target.llYear = null;
    target.tvYear = null;
    target.recyclerView = null;
  }
}
