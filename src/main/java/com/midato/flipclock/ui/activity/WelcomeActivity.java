/*
 * The flag read through SharedPreferenceUtil chooses the path. Once it is set, a splash ad is
 * loaded into the half-size container. Until it is set, the dialog waits either for agreement or
 * for two declines, and the second decline ends the process. The dialog text carries two clickable
 * spans that open WebViewActivity with a type extra matching that screen's page choice. The
 * getResources override holds font scale at the default, so a larger system font size does not
 * enlarge text here.
 */
package com.midato.flipclock.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.location.AMapLocationClient;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.ui.NewMainActivity;
import com.midato.flipclock.util.SharedPreferenceUtil;
import com.midato.flipclock.util.ToastUtils;
import com.king.zxing.util.LogUtils;
import com.tradplus.ads.base.GlobalTradPlus;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.splash.SplashAdListener;
import com.tradplus.ads.open.splash.TPSplash;

import java.util.HashMap;
import java.util.Map;

/**
 * Launch screen. On first use it shows the consent dialog; afterwards it shows a splash ad. Both
 * paths end in NewMainActivity.
 */
public class WelcomeActivity extends AppCompatActivity {

    private RelativeLayout ll_dialog;
    private TextView tv_toacth;
    private Button bt_agree;
    private TextView tv_no_agree;
    private int click_count = 0;
    private FrameLayout flGuangGao;
    private String content = "感谢您使用示例科技公司产品Flipclock翻页时钟。为了更好地保证您的个人权益，在您使用我们的产品前，请您认真阅读《隐私政策》和《用户协议》的全部内容，同意并接受全部条款后开始使用我们的产品和服务。\n" +
            "1、为了保障平台安全和运营安全，我们会申请系统权限收集手机号码、IMEI、IMSI、等设备MAC信息用于平台安全风控 \n" +
            "2、在使用基于地理位置信息的服务时，我们可能申请地理位置权限\n" +
            "3、在使用好友圈发布服务时，我们可能申请相册、摄像头权限。在使用自定义背景时可能申请SD卡存储权限。\n" +
            "4、GPS、相册等敏感权限均不会默认开启，如果您拒绝授予或取消授予上述权限或个人信息，会使我们无法为您提供该权限对应的服务。\n" +
            "5、在使用时获取软件安装包列表，用于快速打开同开发者应用";
    private TPSplash tpSplash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置页面为竖屏模式
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // When an existing task is brought to the front, this screen closes without showing
        // anything; the return keeps the rest of setup from running on a finishing activity.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        hideSystemUI();
        setContentView(R.layout.activity_welcome);
        ll_dialog = findViewById(R.id.ll_dialog);
        tv_toacth = findViewById(R.id.tv_toacth);
        bt_agree = findViewById(R.id.bt_agree);
        tv_no_agree = findViewById(R.id.tv_no_agree);
        flGuangGao = findViewById(R.id.splash_container_half_size);
        // This must come after the findViewById calls because it writes into tv_toacth.
        priess_privacy(content);
        //读取隐私政策同意的结果
        if (SharedPreferenceUtil.getPrivacy_rights(this)) {
            SharedPreferenceUtil.setPrivacy_rights(this);
            //加载开屏广告
            loadAdNative();
        } else {
            ll_dialog.setVisibility(View.VISIBLE);
            // Agreeing saves consent and opens NewMainActivity directly, with no ad on this launch.
            bt_agree.setOnClickListener(v -> {
                ll_dialog.setVisibility(View.GONE);
                //保存同意结果
                SharedPreferenceUtil.setPrivacy_rights(this);
                AMapLocationClient.updatePrivacyAgree(this, true);
                startActivity(new Intent(this, NewMainActivity.class));
                finish();
            });
            tv_no_agree.setOnClickListener(v -> {
                // The first tap swaps in a shorter explanation and changes the label to an exit
                // warning; the second and any later tap kills the process.
                if (click_count == 0) {
                    priess_privacy("根据最新的政策要求，你需要同意我们的《用户协议》和《隐私政策》之后，我们才能为你提供相关服务。");
                    tv_no_agree.setText("不同意并退出应用");
                } else {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
                click_count++;
            });
        }
    }

    private void loadAdNative() {
        if (tpSplash == null) {
            // The splash object is created once and reused on later calls; the OAID is passed as a
            // custom parameter.
            tpSplash = new TPSplash(this, "DF23BA517F99B541F3969D903ECED2EB");
            Map<String, Object> localExtras = new HashMap<>();
            localExtras.put("tap_oaid", BaseApplication.getInstance().getOaid());
            tpSplash.setCustomParams(localExtras);
        }

        // Click, close, load failure and a missing container all open NewMainActivity and finish this
        // screen. An impression only logs.
        tpSplash.setAdListener(new SplashAdListener() {
            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {
                LogUtils.e("onAdClicked: ");
                Intent intent = new Intent(WelcomeActivity.this, NewMainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAdImpression(TPAdInfo tpAdInfo) {
                LogUtils.e("onAdImpression: ");
            }

            @Override
            public void onAdClosed(TPAdInfo tpAdInfo) {
                LogUtils.e("onAdClosed: ");
                Intent intent = new Intent(WelcomeActivity.this, NewMainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd tpBaseAd) {
                LogUtils.e("onAdLoaded: ");
                // The ad is shown only when both the container and the splash object exist;
                // otherwise the app moves on so the launch screen cannot get stuck.
                if (flGuangGao != null && tpSplash != null) {
                    tpSplash.showAd(flGuangGao);
                } else {
                    Intent intent = new Intent(WelcomeActivity.this, NewMainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onAdLoadFailed(TPAdError tpAdError) {
                LogUtils.e("onAdLoadFailed: ");
                // A failed load shows a short toast and then continues to the main screen, just as
                // a close does.
                ToastUtils.showToastShort("广告加载失败");
                Intent intent = new Intent(WelcomeActivity.this, NewMainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // The listener is attached before loadAd, so no load callback can be missed.
        tpSplash.loadAd(null);
        GlobalTradPlus.getInstance().refreshContext(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //fontScale 是切换字体大小的比例
        if (newConfig.fontScale != 1) {
            //非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 设置全屏显示
     */
    private void hideSystemUI() {
        // Lets layout extend under the status and navigation bars and hides both; with the
        // non-sticky immersive flag, an edge swipe brings them back.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN     // hide status bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );
    }

    /**
     * 设置隐私政策
     */
    private void priess_privacy(String text) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(text);
        //设置《隐私政策》点击点
        int privacyIndex = text.indexOf("《隐私政策》");
        // Type 1 makes WebViewActivity load the privacy page.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //点击隐私政策
                startActivity(new Intent(WelcomeActivity.this, WebViewActivity.class)
                        .putExtra("type", 1)
                        .putExtra("title", "隐私政策"));

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue));//设置字体颜色
                ds.setUnderlineText(false);//设置是否有下划线
            }
        }, privacyIndex, privacyIndex + 6, 0);
        //设置《用户协议》点击事件
        int agreementIndex = text.indexOf("《用户协议》");
        // Type 0 makes WebViewActivity load the service (agreement) page.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //点击用户协议
                startActivity(new Intent(WelcomeActivity.this, WebViewActivity.class)
                        .putExtra("type", 0)
                        .putExtra("title", "用户协议"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue));//设置字体颜色
                ds.setUnderlineText(false);//设置是否有下划线
            }
        }, agreementIndex, agreementIndex + 6, 0);
        // Without a LinkMovementMethod, taps never reach the ClickableSpans.
        tv_toacth.setMovementMethod(LinkMovementMethod.getInstance());
        tv_toacth.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // If the scale is anything other than 1, for example 1.3, the whole configuration, not
        // only the font scale, is replaced with defaults, so text is drawn at scale 1.0.
        if (resources.getConfiguration().fontScale != 1)//非默认值
        {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();//设置默认
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

}
