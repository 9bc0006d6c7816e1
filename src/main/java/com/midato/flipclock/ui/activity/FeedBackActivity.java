/*
 * Lets the user type feedback of up to 300 characters, shows how many remain, and sends the text
 * through FeedbackManager on commit. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy. A FeedBackEvent delivered on the main thread closes the screen on code
 * 200 and otherwise shows a retry toast.
 */
package com.midato.flipclock.ui.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.event.FeedBackEvent;
import com.midato.flipclock.manager.FeedbackManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提交反馈
 */
public class FeedBackActivity extends AppCompatActivity {
    private Button bt_commit;
    private EditText ed_content;
    private ImageView back;
    private TextView tv_word_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        EventBus.getDefault().register(this);
        bt_commit = (Button) findViewById(R.id.bt_commit);
        ed_content = (EditText) findViewById(R.id.ed_content);
        tv_word_number = (TextView) findViewById(R.id.tv_word_number);
        back = (ImageView) findViewById(R.id.back);
        ed_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("afterTextChanged", s.toString());
                int MAX_TEXT_LENGTH = 300;
                // Text past the limit is cut back to 300 characters. Because the delete edits s,
                // this callback runs again with the trimmed text, which then passes the check.
                if (s.length() > MAX_TEXT_LENGTH)
                    s.delete(MAX_TEXT_LENGTH, s.length());
                int num = MAX_TEXT_LENGTH - s.length();
                // 260 characters leave 40 and turn the counter red; 250 leave exactly 50 and keep
                // it black.
                if (num < 50) {
                    tv_word_number.setTextColor(Color.RED);
                } else {
                    tv_word_number.setTextColor(Color.BLACK);
                }
                tv_word_number.setText(num + "字");
            }
        });
        bt_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no network connection the tap does nothing and shows no message.
                if (!BaseApplication.getInstance().isNetworkConnected()) {
                    return;
                }
                if (ed_content.getText().toString().isEmpty()) {
                    Toast.makeText(FeedBackActivity.this, "请填写意见，意见内容不可为空！", Toast.LENGTH_LONG).show();
                    return;
                }
                // The outcome of the request arrives in onMessageEvent below; the screen stays
                // open until a 200 code comes back.
                FeedbackManager.getInstance().request_feedback(ed_content.getText().toString());
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FeedBackEvent feedBackEvent) {
        if (feedBackEvent.getCode() == 200) {
            Toast.makeText(this, "提交成功", Toast.LENGTH_LONG).show();
            finish();
        } else {
            Toast.makeText(this, "提交失败，请稍后重试", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Matches the registration in onCreate, so no FeedBackEvent is delivered to the activity after
     * it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
}
