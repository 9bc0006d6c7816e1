/*
 * Connects a MyActivity to its layout. Four views are looked up, cast and stored in the activity's
 * fields. Ten views in total get a debouncing click listener that forwards to onViewClicked, and
 * each of them is also kept here so unbind can detach its listener. The layout must already be
 * inflated when the binding is made, and unbind runs once.
 */
package com.midato.flipclock.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.flipclock.R;
import com.midato.flipclock.ui.view.CircularView;

/**
 * target stays non-null while the bindings are live; the ten view fields match the ten listeners
 * one to one.
 */
public class MyActivity_ViewBinding implements Unbinder {
   private MyActivity target;
   private View view7f080101;
   private View view7f080781;
   private View view7f080723;
   private View view7f0804a7;
   private View view7f080498;
   private View view7f08070b;
   private View view7f0806be;
   private View view7f080475;
   private View view7f0804a9;
   private View view7f080593;

   /**
    * Searches from the window's decor view, so setContentView must have run first.
    */
   public MyActivity_ViewBinding(MyActivity target) {
      this(target, target.getWindow().getDecorView());
   }

   /**
    * A missing id or a view of the wrong class throws here, and the description string names the
    * field or method in the message.
    */
   public MyActivity_ViewBinding(final MyActivity target, View source) {
      this.target = target;
      View view = Utils.findRequiredView(source, R.id.cv_self_head, "field 'cvHead' and method 'onViewClicked'");
      target.cvHead = Utils.castView(view, R.id.cv_self_head, "field 'cvHead'", CircularView.class);
      this.view7f080101 = view;
      // The listener captures the final target and suppresses rapid repeated clicks before calling
      // onViewClicked.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.tv_username, "field 'tvName' and method 'onViewClicked'");
      target.tvName = Utils.castView(view, R.id.tv_username, "field 'tvName'", TextView.class);
      this.view7f080781 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.tv_pp_id, "field 'tvID' and method 'onViewClicked'");
      target.tvID = Utils.castView(view, R.id.tv_pp_id, "field 'tvID'", TextView.class);
      this.view7f080723 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      // llSao is the last view handed to the activity. The six lookups after it only attach
      // listeners and keep the view here, so a missing id still throws but nothing is cast or
      // assigned to target.
      view = Utils.findRequiredView(source, R.id.ll_sao, "field 'llSao' and method 'onViewClicked'");
      target.llSao = Utils.castView(view, R.id.ll_sao, "field 'llSao'", LinearLayout.class);
      this.view7f0804a7 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      (this.view7f080498 = Utils.findRequiredView(source, R.id.ll_my_home, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      (this.view7f08070b = Utils.findRequiredView(source, R.id.tv_log_out, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      (this.view7f0806be = Utils.findRequiredView(source, R.id.tv_cancellation, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      (this.view7f080475 = Utils.findRequiredView(source, R.id.ll_clock_in, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      (this.view7f0804a9 = Utils.findRequiredView(source, R.id.ll_schedule, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      (this.view7f080593 = Utils.findRequiredView(source, R.id.rl_energy_mall, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
   }

   /**
    * A second call throws IllegalStateException because target is already null.
    */
   @Override
   public void unbind() {
      MyActivity target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         // Only the four fields this binding set on the activity are cleared; the click-only views
         // were never assigned to it.
         target.cvHead = null;
         target.tvName = null;
         target.tvID = null;
         target.llSao = null;
         // Clearing each listener releases the captured activity from the view before the stored
         // view reference is dropped.
         this.view7f080101.setOnClickListener(null);
         this.view7f080101 = null;
         this.view7f080781.setOnClickListener(null);
         this.view7f080781 = null;
         this.view7f080723.setOnClickListener(null);
         this.view7f080723 = null;
         this.view7f0804a7.setOnClickListener(null);
         this.view7f0804a7 = null;
         this.view7f080498.setOnClickListener(null);
         this.view7f080498 = null;
         this.view7f08070b.setOnClickListener(null);
         this.view7f08070b = null;
         this.view7f0806be.setOnClickListener(null);
         this.view7f0806be = null;
         this.view7f080475.setOnClickListener(null);
         this.view7f080475 = null;
         this.view7f0804a9.setOnClickListener(null);
         this.view7f0804a9 = null;
         this.view7f080593.setOnClickListener(null);
         this.view7f080593 = null;
      }
   }
}
