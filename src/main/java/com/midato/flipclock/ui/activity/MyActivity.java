/*
 * Shows the signed-in user's profile screen and routes taps on its entries to other screens.
 * onResume reloads the user record by the stored user id and fills in the avatar, name and ID;
 * when no record exists it hides the scan entry instead. The scan entry asks for camera permission
 * and opens a capture screen for a result. onActivityResult then decides from the scanned text
 * whether to start a PC login, open a web link or just show the text. Logout runs through a
 * confirmation dialog, and update notices arrive through an EventBus subscriber on the main
 * thread.
 */
package com.midato.flipclock.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.ui.NewMainActivity;
import com.midato.flipclock.bean.UserInfoBean;
import com.midato.flipclock.dbhelper.CipDBHelper;
import com.midato.flipclock.event.LoginEvent;
import com.midato.flipclock.manager.LoginManager;
import com.midato.flipclock.manager.UpdateManager;
import com.midato.flipclock.net.bean.Update;
import com.midato.flipclock.ui.dialog.AlertDialog;
import com.midato.flipclock.ui.view.CircularView;
import com.midato.flipclock.util.ClickTimeutility;
import com.midato.flipclock.util.NXStatusBar;
import com.midato.flipclock.util.PermissionUtil;
import com.midato.flipclock.util.SharedPreferenceUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyActivity extends BaseActivity {
   /**
    * Request code that ties the capture screen's result back to onActivityResult; it is public,
    * static and not final, so a change anywhere changes which results are accepted.
    */
   public static int SAO_REQUEST_CODE = 1990;
   @BindView(R.id.cv_self_head)
   CircularView cvHead;
   @BindView(R.id.ll_sao)
   LinearLayout llSao;
   @BindView(R.id.tv_pp_id)
   TextView tvID;
   @BindView(R.id.tv_username)
   TextView tvName;

   /**
    * Hides the base screen's right-hand title action and paints the root layout with the app top
    * color behind a dark-mode status bar.
    */
   protected void initView() {
      super.initView();
      NXStatusBar.setStatusBarDarkMode(this);
      this.tvRight.setVisibility(View.GONE);
      this.rootLayout.setBackgroundResource(R.color.app_top_color);
   }

   protected int initLayout() {
      return R.layout.activity_me;
   }

   protected void initData() {
      super.initData();
   }

   /**
    * Reloads on every resume rather than once, so profile edits made on other screens show up on
    * return.
    */
   protected void onResume() {
      super.onResume();
      UserInfoBean userInfoBean = BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao().load(SharedPreferenceUtil.getUserId());
      // Visibility is reset to visible first, so a user who logs in after the screen was last
      // shown gets the scan entry back.
      this.llSao.setVisibility(View.VISIBLE);
      if(userInfoBean == null) {
         this.llSao.setVisibility(View.GONE);
      } else {
         String avatar = userInfoBean.getAvatar();
         String avatarUrl = avatar;
         // Avatars without raddr are treated as relative and prefixed. For raddr R and avatar
         // "a.png", the image loads from R + "a.png". A null avatar is left unset.
         if(avatar != null && !avatar.contains(CipDBHelper.getCipBean().getRaddr())) {
            avatarUrl = CipDBHelper.getCipBean().getRaddr() + avatar;
         }

         // The same empty-head image serves as placeholder and error image, so a failed load or a
         // null avatarUrl ends on it.
         Glide.with(this).load(avatarUrl).error(R.mipmap.empty_head).placeholder(R.mipmap.empty_head).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(this.cvHead);
         this.tvName.setText(userInfoBean.getUsername());
         // pp is boxed and formatted, e.g. a pp of 1024 shows as ID:1024.
         this.tvID.setText(String.format("ID:%s", new Object[]{Long.valueOf(userInfoBean.getPp())}));
      }
   }

   protected void onDestroy() {
      super.onDestroy();
   }

   /**
    * One handler serves all listed ids and switches on the clicked view's id.
    */
   @OnClick({R.id.cv_self_head, R.id.ll_my_home, R.id.tv_log_out, R.id.tv_cancellation, R.id.tv_username, R.id.tv_pp_id, R.id.ll_clock_in, R.id.ll_schedule, R.id.rl_energy_mall, R.id.ll_sao})
   public void onViewClicked(View view) {
      switch(view.getId()) {
      case R.id.cv_self_head:
         // Returns early when isFastDoubleClick reports a repeat, before the login check, so the
         // photo screen opens only for a logged-in user and not once per rapid tap.
         if(ClickTimeutility.isFastDoubleClick()) {
            return;
         }

         if(SharedPreferenceUtil.isLogin()) {
            this.startActivity((new Intent(this, PersonalPortrait.class)).putExtra("group_id", 0).putExtra("avatar", ""));
         }
         break;
      case R.id.ll_clock_in:
         // Only records an analytics event; no screen opens.
         MobclickAgent.onEvent(this, "clock.mine.clockin");
         break;
      case R.id.ll_my_home:
         this.startActivity(new Intent(this, MyHomeSquareActivity.class));
         break;
      case R.id.ll_sao:
         // Needs the camera permission. A plain denial does nothing, a denial with never-ask-again
         // shows a toast asking the user to enable the camera permission by hand, and a grant
         // opens the capture screen expecting a result under SAO_REQUEST_CODE.
         this.mPermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            public void onRequestPermissionFailure(List<String> list) {
            }

            public void onRequestPermissionFailureWithAskNeverAgain(List<String> list) {
               MyActivity.this.toast("相机权限未开启，请手动开启权限");
            }

            public void onRequestPermissionSuccess() {
               Intent intent = new Intent(MyActivity.this, MyCaptureActivity.class);
               MyActivity.this.startActivityForResult(intent, MyActivity.SAO_REQUEST_CODE);
            }
         }, new String[]{"android.permission.CAMERA"});
         break;
      case R.id.ll_schedule:
         this.startActivity(new Intent(this, ScheduleActivity.class));
         break;
      case R.id.tv_cancellation:
         this.startActivity(new Intent(this, CancellationActivity.class));
         break;
      case R.id.tv_log_out:
         // Logged-out users get no dialog. The positive button acts only with a network
         // connection: it logs out, clears the stored login, calls CLEAR_ALL_ACTIVITY and then
         // opens NewMainActivity. Offline it shows a logout-failed toast and the login stays.
         if(SharedPreferenceUtil.isLogin()) {
            (new AlertDialog(this)).builder().setGone().setTitle("退出登录").setMsg("退出后不会删除任何历史数据，下次登录依然可以使用本账号").setNegativeButton("取消", v -> {
            }).setPositiveButton("确定", v -> {
               if(BaseApplication.getInstance().isNetworkConnected()) {
                  LoginManager.getInstance().logout();
                  SharedPreferenceUtil.clearLogin();
                  MyActivity.this.CLEAR_ALL_ACTIVITY();
                  MyActivity.this.startActivity(new Intent(MyActivity.this, NewMainActivity.class));
               } else {
                  MyActivity.this.toast("无网络状态 退出失败！");
               }
            }).show();
         }
         break;
      // ID and name taps share one branch and open the self info screen, behind the same
      // double-click and login guards as the avatar.
      case R.id.tv_pp_id:
      case R.id.tv_username:
         if(ClickTimeutility.isFastDoubleClick()) {
            return;
         }

         if(SharedPreferenceUtil.isLogin()) {
            this.startActivity(new Intent(this, MySelfInfoActivity.class));
         }
         break;
      default:
         break;
      }

   }

   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Results from other requests, other result codes or an absent intent are ignored, and so is
      // an empty scanned string.
      if(requestCode == SAO_REQUEST_CODE && resultCode == MyCaptureActivity.RESULT_SCAN && data != null) {
         String result = data.getStringExtra("result");
         if(!TextUtils.isEmpty(result)) {
            // Counts as release only when the stored API base equals the release base; any other
            // value uses the development site prefix.
            boolean isRelease = SharedPreferenceUtil.get_url(this).equals("https://api.flip.example/");
            boolean isOwnCode;
            String codeType = "";
            // The character right after the site prefix tells the kind of QR code
            if(isRelease) {
               isOwnCode = result.startsWith("https://flip.example/");
               // The release prefix is 21 characters long, so index 21 is the first character
               // after it; for the prefix followed by wxyz, codeType is w. A result equal to the
               // prefix alone fails the length check and leaves codeType empty, which gives the
               // unsupported toast.
               if(isOwnCode && result.length() > 21) {
                  codeType = result.substring(21, 22);
               }
            } else {
               isOwnCode = result.startsWith("https://devflip.example/");
               // The development prefix is 24 characters long, so the same single character is
               // read at index 24.
               if(isOwnCode && result.length() > 24) {
                  codeType = result.substring(24, 25);
               }
            }

            // Own codes whose type character is w open PcLoginActivity with the full scanned text;
            // other own codes are reported as unsupported. Foreign text opens as a link only when
            // it passes isUrlValid, and is otherwise shown as a toast.
            if(isOwnCode) {
               if(codeType.equals("w")) {
                  Intent loginIntent = new Intent(this, PcLoginActivity.class);
                  loginIntent.putExtra("qrcode", result);
                  this.startActivity(loginIntent);
               } else {
                  this.toast("尚未支持的二维码");
               }
            } else if(isUrlValid(result)) {
               Intent viewIntent = new Intent();
               viewIntent.setAction("android.intent.action.VIEW");
               viewIntent.setData(Uri.parse(result));
               this.startActivity(viewIntent);
            } else {
               this.toast(result);
            }
         }
      }

   }

   /**
    * Both the platform URL check and the web URL pattern must match; any exception from either
    * yields false.
    */
   private boolean isUrlValid(String url) {
      boolean valid = false;
      try {
         if(URLUtil.isValidUrl(url) && Patterns.WEB_URL.matcher(url).matches()) {
            valid = true;
         }
         return valid;
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }
   }

   /**
    * Runs on the main thread, so the toast and the update flow can touch the UI directly. Only
    * UPDATE events are handled: status 0 means no newer version and only shows a toast, while any
    * other status starts UpdateManager with an empty completion callback.
    */
   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onMessageEvent(LoginEvent event) {
      if(event.getType() == LoginEvent.TYPE.UPDATE) {
         Update update = event.getUpdate();
         if(update.getStatus() == 0) {
            this.toast("已是最新版本无需更新");
         } else {
            (new UpdateManager(this, update, () -> {
            }, this.mPermissionUtil)).start();
         }
      }

   }
}
