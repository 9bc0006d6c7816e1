/*
 * Shows one of two web pages in landscape, chosen by the int extra "type". A value of 0, or no
 * extra at all, loads the service path; any other value loads the privacy path, each appended to
 * StringUtil.waddr. Links tapped inside the page load in the same WebView, and the back image
 * closes the screen.
 */
package com.midato.flipclock.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.midato.flipclock.R;
import com.midato.flipclock.util.StringUtil;

public class WebViewActivity extends AppCompatActivity {

    private WebView web_privacy;
    private ImageView back;
    private String urlprivacy = "/help/fliqloclock/privacy.html";
    private String urlserver = "/help/fliqloclock/server.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置页面为横屏模式
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_web);

        web_privacy = findViewById(R.id.web_privacy);
        back = findViewById(R.id.web_back);
        //WebView加载web资源
        web_privacy.getSettings().setJavaScriptEnabled(true);//启用 JavaScript
        //点击网页中的链接时在当前 WebView 中打开
        web_privacy.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        //拿到用户点击的类型  通过类型判断跳转那个url
        Intent intent = getIntent();
        // A missing extra defaults to 0, which selects the service page.
        int type = intent.getIntExtra("type", 0);
        if (type == 0) {
            web_privacy.loadUrl(StringUtil.waddr + urlserver);
        } else {
            web_privacy.loadUrl(StringUtil.waddr + urlprivacy);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
