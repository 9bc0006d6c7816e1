/*
 * Connects a LoginActivity to its inflated layout. The constructor looks up each required view by
 * id and stores it in the activity's fields. For clickable views it also attaches a debouncing
 * click listener that forwards to the activity's onViewClicked. Those clickable views are also
 * kept in this object's own view fields so unbind can detach their listeners later. The binding
 * must be created after the layout exists, and unbind may run only once: a second call throws, and
 * after the first the activity's bound view fields are all null.
 */
package com.midato.flipclock.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midato.flipclock.R;

/**
 * Holds the bound activity in target until unbind; a non-null target is also the sign that the
 * bindings are still live.
 */
public class LoginActivity_ViewBinding implements Unbinder {
   private LoginActivity target;
   /**
    * Each of these view fields keeps one clicked view so its listener can be removed in unbind.
    * Views bound without a listener, such as the phone, code and password inputs, the layouts,
    * tv_phone and tv_title, have no field here.
    */
   private View view7f0801f2;
   private View view7f080096;
   private View view7f0806cd;
   private View view7f0800c7;
   private View view7f080780;
   private View view7f08054c;
   private View view7f08070c;
   private View view7f08071c;
   private View view7f0801cd;
   private View view7f0801ce;

   /**
    * Uses the window's decor view as the search root, so setContentView must already have run;
    * otherwise findRequiredView finds nothing and throws.
    */
   public LoginActivity_ViewBinding(LoginActivity target) {
      this(target, target.getWindow().getDecorView());
   }

   /**
    * Each lookup passes a description string that only appears in the exception when a view is
    * missing or has the wrong type. target is final because every listener below captures it and
    * calls onViewClicked on it.
    */
   public LoginActivity_ViewBinding(final LoginActivity target, View source) {
      this.target = target;
      View view;
      // findRequiredView throws instead of returning null, so a layout lacking any of these ids
      // fails here at bind time rather than later with a NullPointerException inside the activity.
      view = Utils.findRequiredView(source, R.id.iv_title_left, "field 'imgBack' and method 'onViewClicked'");
      // castView checks the found view against ImageView; a view of another class raises an error
      // naming imgBack.
      target.imgBack = Utils.castView(view, R.id.iv_title_left, "field 'imgBack'", ImageView.class);
      this.view7f0801f2 = view;
      // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap reaches
      // onViewClicked once. Every clickable view here shares that single handler, which tells them
      // apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.bt_login, "field 'bt_login' and method 'onViewClicked'");
      target.bt_login = Utils.castView(view, R.id.bt_login, "field 'bt_login'", TextView.class);
      this.view7f080096 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.tv_code, "field 'tv_code' and method 'onViewClicked'");
      target.tv_code = Utils.castView(view, R.id.tv_code, "field 'tv_code'", TextView.class);
      this.view7f0806cd = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onViewClicked'");
      target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
      this.view7f0800c7 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      // Input fields need no listener, so findRequiredViewAsType does the lookup and the cast in
      // one step and nothing is stored on this object.
      target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", EditText.class);
      target.ed_code = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'ed_code'", EditText.class);
      view = Utils.findRequiredView(source, R.id.tv_userinfo, "field 'tvUserinfo' and method 'onViewClicked'");
      target.tvUserinfo = Utils.castView(view, R.id.tv_userinfo, "field 'tvUserinfo'", TextView.class);
      this.view7f080780 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.privacy_rights, "field 'privacyRights' and method 'onViewClicked'");
      target.privacyRights = Utils.castView(view, R.id.privacy_rights, "field 'privacyRights'", TextView.class);
      this.view7f08054c = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.tv_login_status, "field 'tv_login_status' and method 'onViewClicked'");
      target.tv_login_status = Utils.castView(view, R.id.tv_login_status, "field 'tv_login_status'", TextView.class);
      this.view7f08070c = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      target.ll_phone_pwd = Utils.findRequiredViewAsType(source, R.id.ll_phone_pwd, "field 'll_phone_pwd'", LinearLayout.class);
      target.ll_code = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'll_code'", LinearLayout.class);
      target.ed_phone_pwd = Utils.findRequiredViewAsType(source, R.id.ed_phone_pwd, "field 'ed_phone_pwd'", EditText.class);
      target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
      target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
      view = Utils.findRequiredView(source, R.id.tv_one_key_log, "field 'tv_one_key_log' and method 'onViewClicked'");
      target.tv_one_key_log = Utils.castView(view, R.id.tv_one_key_log, "field 'tv_one_key_log'", TextView.class);
      this.view7f08071c = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      target.ll_yinsi = Utils.findRequiredViewAsType(source, R.id.ll_yinsi, "field 'll_yinsi'", LinearLayout.class);
      target.ll_invate_code = Utils.findRequiredViewAsType(source, R.id.ll_invate_code, "field 'll_invate_code'", LinearLayout.class);
      target.ed_invate_code = Utils.findRequiredViewAsType(source, R.id.ed_invate_code, "field 'ed_invate_code'", EditText.class);
      view = Utils.findRequiredView(source, R.id.iv_invate, "field 'iv_invate' and method 'onViewClicked'");
      target.iv_invate = Utils.castView(view, R.id.iv_invate, "field 'iv_invate'", ImageView.class);
      this.view7f0801cd = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      view = Utils.findRequiredView(source, R.id.iv_invate_cloase, "field 'iv_invate_close' and method 'onViewClicked'");
      target.iv_invate_close = Utils.castView(view, R.id.iv_invate_cloase, "field 'iv_invate_close'", ImageView.class);
      this.view7f0801ce = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
   }

   /**
    * Must be called exactly once; a second call finds target null and throws IllegalStateException
    * instead of clearing anything twice.
    */
   @Override
   public void unbind() {
      LoginActivity target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // target is cleared before anything else, so even if a later step fails the binding
         // already counts as cleared.
         this.target = null;
         // Nulling the activity's fields releases its references to the views.
         target.imgBack = null;
         target.bt_login = null;
         target.tv_code = null;
         target.checkbox = null;
         target.ed_phone = null;
         target.ed_code = null;
         target.tvUserinfo = null;
         target.privacyRights = null;
         target.tv_login_status = null;
         target.ll_phone_pwd = null;
         target.ll_code = null;
         target.ed_phone_pwd = null;
         target.tv_phone = null;
         target.tv_title = null;
         target.tv_one_key_log = null;
         target.ll_yinsi = null;
         target.ll_invate_code = null;
         target.ed_invate_code = null;
         target.iv_invate = null;
         target.iv_invate_close = null;
         // Removing each listener drops the anonymous listener that captured the activity, so the
         // view no longer points back to it; the stored view reference is then dropped as well.
         this.view7f0801f2.setOnClickListener(null);
         this.view7f0801f2 = null;
         this.view7f080096.setOnClickListener(null);
         this.view7f080096 = null;
         this.view7f0806cd.setOnClickListener(null);
         this.view7f0806cd = null;
         this.view7f0800c7.setOnClickListener(null);
         this.view7f0800c7 = null;
         this.view7f080780.setOnClickListener(null);
         this.view7f080780 = null;
         this.view7f08054c.setOnClickListener(null);
         this.view7f08054c = null;
         this.view7f08070c.setOnClickListener(null);
         this.view7f08070c = null;
         this.view7f08071c.setOnClickListener(null);
         this.view7f08071c = null;
         this.view7f0801cd.setOnClickListener(null);
         this.view7f0801cd = null;
         this.view7f0801ce.setOnClickListener(null);
         this.view7f0801ce = null;
      }
   }
}
