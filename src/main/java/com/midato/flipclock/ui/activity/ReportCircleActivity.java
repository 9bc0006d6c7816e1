/*
 * Lets the user report a square post by picking one of eight reasons from a grid and writing up to
 * 300 characters of detail, with a live count of what is left. Submitting checks the network, the
 * text and the chosen reason. It then hands the request to SquareManager, but only when the
 * report_type extra is "square". The outcome arrives later as a ReportCircleEvent on the main
 * thread. On code 200 it shows a toast and closes the screen.
 */
package com.midato.flipclock.ui.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.event.ReportCircleEvent;
import com.midato.flipclock.manager.SquareManager;
import com.midato.flipclock.ui.adapter.FeedBackTextAdapter;
import com.midato.flipclock.ui.view.CustomGridview;
import com.midato.flipclock.util.NXStatusBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportCircleActivity extends BaseActivity {
    /**
     * These fields are assigned by ReportCircleActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.bt_commit)
    Button btCommit;
    @BindView(R.id.tv_word_number)
    TextView tv_word_number;
    @BindView(R.id.text_gv)
    CustomGridview text_gv;
    @BindView(R.id.ed_content)
    EditText ed_content;


    /**
     * The selected reason, counted from 1; 0 means none is chosen yet and blocks submission.
     */
    private int type = 0;
    private String moment_id;
    private String report_type;
    private FeedBackTextAdapter textAdapter;
    /**
     * Grid labels; a label's index plus one is the reason number sent with the report.
     */
    private String[] text_title = {"垃圾营销", "涉黄信息 ", "不实信息 ", "人身攻击 ", "有害信息 ", "内容抄袭 ", "违法信息 ", "诈骗信息"};

    @Override
    protected int initLayout() {
        return R.layout.activity_report_circle;
    }

    @Override
    protected void initView() {
        NXStatusBar.setStatusBarDarkMode(this);
        rootLayout.setBackgroundResource(R.color.app_top_color);
        title.setTextColor(Color.WHITE);
        back.setImageResource(R.mipmap.white_back);
        // moment_id is passed unchanged to the report request; report_type decides whether a
        // request is sent at all.
        moment_id = getIntent().getStringExtra("moment_id");
        report_type = getIntent().getStringExtra("report_type");
    }

    @Override
    protected void initData() {
        title.setText("举报");
        set_text_gv();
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
                // Trimming inside afterTextChanged edits the same Editable, so the watcher runs
                // again with the shortened text. Example: pasting up to 320 characters deletes
                // 300..320, leaving 300 characters and a remaining count of 0.
                if (s.length() > 300) {
                    s.delete(300, s.length());
                }
                int remainLength = 300 - s.length();
                // Fewer than 50 remaining turns the counter red. For example, 260 characters leave
                // 40 (red), while 250 leave exactly 50 (black).
                if (remainLength < 50) {
                    tv_word_number.setTextColor(Color.RED);
                } else
                    tv_word_number.setTextColor(Color.BLACK);
                tv_word_number.setText(String.format("%s字", remainLength));
            }
        });
    }

    @OnClick(R.id.bt_commit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_commit:
                if (BaseApplication.getInstance().isNetworkConnected()) {
                    // isEmpty only rejects zero-length text, so content made only of spaces still
                    // passes.
                    if (ed_content.getText().toString().isEmpty()) {
                        toast("请填写意见，意见内容不可为空！");
                        return;

                    }
                    if (type == 0) {
                        toast("请选择投诉类型");
                        return;
                    }
                    // Any other report_type passes every check but sends nothing and shows no
                    // toast.
                    if (report_type.equals("square")) {
                        SquareManager.getInstance().requestReportSquare(ed_content.getText().toString(), type, moment_id);
                    }
                } else {
                    toast("暂无网络，请稍后重试");
                }
        }
    }

    public void set_text_gv() {
        textAdapter = new FeedBackTextAdapter(this, text_title);
        text_gv.setAdapter(textAdapter);
        text_gv.setOnItemClickListener((parent, view, position, id) -> {
            // Example: tapping the first label sets type 1, and the last (position 7) sets type 8.
            // The adapter is given the position so it can mark the chosen cell, then redrawn.
            type = position + 1;
            textAdapter.setCurrentItem(position);
            textAdapter.notifyDataSetChanged();
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ReportCircleEvent reportCircleEvent) {
        // Only code 200 counts as success and closes the screen. Any other code leaves the form
        // filled in so the user can submit again.
        if (reportCircleEvent.getCode() == 200) {
            toast("举报成功");
            finish();
        } else {
            toast("举报失败");
        }
    }

}
