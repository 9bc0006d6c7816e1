/*
 * Shows one of several help or policy pages in a WebView and picks the page from the integer
 * "type" extra on the launching Intent. initView finds the views, hides the base top bar and then
 * calls init. init reads the extra twice: first to set up the title, the back button, JavaScript
 * and in-view link handling, then to build the address and load it. Most types append a fixed path
 * to StringUtil.waddr. Types 5 and 6 append theirs to the address held by CipDBHelper's bean
 * instead, and type 3 also sets a custom user agent.
 */
package com.midato.flipclock.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.dbhelper.CipDBHelper;
import com.midato.flipclock.util.NXStatusBar;
import com.midato.flipclock.util.StringUtil;

public class PrivacyWebActivity extends BaseActivity {
    public static int WEB_TYPE = 1992;


    /**
     * Relative page paths; init prefixes each one with a base address chosen for the requested
     * type.
     */
    private String urlserver = "/help/fliqloclock/server.html";
    private String urlprivacy = "/help/fliqloclock/privacy.html";
    private String urlkid = "/help/kid.html";
    private String url_hlep = "/help/notification/index.html";
    private String wechat_url = "/help/withdraw.html";
    private String clock_rule_url = "/help/wakeupearlyrule.html";

    WebView webPrivacy;
    ImageView back;
    TextView title;
    private Intent intent;
    String url = "";

    @Override
    protected void initView() {
        NXStatusBar.setStatusBarLightMode(this);
        topBar.setVisibility(View.GONE);
        webPrivacy = findViewById(R.id.web_privacy);
        back = findViewById(R.id.web_back);
        title = findViewById(R.id.tv_title);
        // init must run after the three findViewById calls, because it writes to title, back and
        // webPrivacy.
        init();
        back.setOnClickListener(v -> finish());
    }


    protected void init() {
        intent = getIntent();

        // Type 4 skips this whole setup: it hides the back button and leaves JavaScript and the
        // WebViewClient at their defaults. It also matches no case in the switch below, so nothing
        // is loaded for it.
        if(intent.getIntExtra("type", 0)!=4){
            title.setText(intent.getStringExtra("title"));
            back.setVisibility(View.VISIBLE);

            WebSettings ws = webPrivacy.getSettings();
            ws.setJavaScriptEnabled(true);
            webPrivacy.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });
        }else{
            back.setVisibility(View.GONE);
        }


        // Types outside 0, 1, 2, 3, 5 and 6 leave url empty and load nothing.
        switch (intent.getIntExtra("type", 0)){
            case 0:
                url = StringUtil.waddr+urlserver;
                webPrivacy.loadUrl(StringUtil.waddr+urlserver);
                break;
            case 1:
                url = StringUtil.waddr+urlprivacy;
                webPrivacy.loadUrl(StringUtil.waddr+urlprivacy);
                break;
            case 2:
                url = StringUtil.waddr+urlkid;
                webPrivacy.loadUrl(StringUtil.waddr+urlkid);
                break;
            case 3:
                url = StringUtil.waddr+url_hlep;
                WebSettings settings = webPrivacy.getSettings();
                String ua = "";
                String names = "";
                try {
                    names = BaseApplication.getInstance().getPackageManager()
                            .getPackageInfo(BaseApplication.getInstance().getPackageName(), 0).versionName;
                    // Builds a string shaped as JSPP/<versionName>
                    // (Android:<release>;<model>:<manufacturer>). If the package lookup throws,
                    // the default user agent stays and the page below still loads.
                    ua = "JSPP/" + names + " (Android:" + Build.VERSION.RELEASE + ";" + Build.MODEL + ":" + Build.MANUFACTURER + ")";
                    settings.setUserAgentString(ua);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                webPrivacy.loadUrl(url);
                break;
            case 5:

                url = CipDBHelper.getCipBean().getWaddr()+wechat_url;
                webPrivacy.loadUrl(url);

                break;
            case 6:
                url = CipDBHelper.getCipBean().getWaddr()+clock_rule_url;
                webPrivacy.loadUrl(url);
                break;
        }

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_privacy_web;
    }

}
