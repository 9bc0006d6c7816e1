/*
 * Shows the logged-in user's stored profile from the local database and saves edits in one or two
 * server requests. save checks the name and the optional six-digit region, then sends the profile.
 * On a successful USER_INFO reply, the EventBus handler writes the profile fields to the local
 * record and, if the region changed, sends the region request. The REGIN reply then writes the
 * derived province, city and district codes. The saving flag spans the whole chain: it blocks new
 * saves and lets replies through only while it is set. onResume reloads the avatar so that a
 * change made in PersonalPortrait shows on return.
 */
package com.midato.flipclock.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bumptech.glide.Glide;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.UserInfoBean;
import com.midato.flipclock.bean.UserInfoBeanDao;
import com.midato.flipclock.dbhelper.CipDBHelper;
import com.midato.flipclock.event.EditUserInfoEvent;
import com.midato.flipclock.manager.EditUserInfo;
import com.midato.flipclock.ui.view.CircularView;
import com.midato.flipclock.util.ClickTimeutility;
import com.midato.flipclock.util.DateUtils;
import com.midato.flipclock.util.NXStatusBar;
import com.midato.flipclock.util.SharedPreferenceUtil;

import java.util.Calendar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The user's own profile: avatar (opens PersonalPortrait), ID, name, sex, birthday (epoch
 * seconds), region and business-card texts. "保存" sends name, sex, birthday and card with
 * EditUserInfo.request_userinfo, then a changed region with request_region (one request at a time,
 * as EditUserInfo keeps one type), and stores each accepted change locally.
 */
public class MySelfInfoActivity extends BaseActivity {
    private UserInfoBeanDao userInfoBeanDao;
    /**
     * The record loaded in initData. It supplies the fields this screen does not edit (industry,
     * telephone, fax, website, address) and receives the accepted edits.
     */
    private UserInfoBean user;
    private CircularView ivHead;
    private EditText edUsername, edRegion, edCompany, edPosition, edEmail, edBio;
    private RadioGroup rgSex;
    private TextView tvBirthday;
    /**
     * Birthday in epoch seconds; 0 or less means unset.
     */
    private long birthday;
    /** The district code waiting to be sent after the card is accepted; 0 = none. */
    private int pendingDistrict;
    /**
     * True from sending the profile until the final reply or a failure; a further tap on 保存 is
     * ignored meanwhile.
     */
    private boolean saving;

    @Override
    protected int initLayout() {
        return R.layout.activity_my_self_info;
    }

    @Override
    protected void initView() {
        NXStatusBar.setStatusBarLightMode(this);
        title.setText("个人信息");
        more.setVisibility(View.GONE);
        ok.setVisibility(View.VISIBLE);
        ok.setText("保存");
        ok.setOnClickListener(v -> save());
        ivHead = findViewById(R.id.iv_head);
        edUsername = findViewById(R.id.ed_username);
        rgSex = findViewById(R.id.rg_sex);
        tvBirthday = findViewById(R.id.tv_birthday);
        edRegion = findViewById(R.id.ed_region);
        edCompany = findViewById(R.id.ed_company);
        edPosition = findViewById(R.id.ed_position);
        edEmail = findViewById(R.id.ed_email);
        edBio = findViewById(R.id.ed_bio);
        ivHead.setOnClickListener(v -> {
            if (!ClickTimeutility.isFastDoubleClick())
                startActivity(new Intent(this, PersonalPortrait.class).putExtra("group_id", 0).putExtra("avatar", ""));
        });
        tvBirthday.setOnClickListener(v -> {
            Calendar date = Calendar.getInstance();
            // The picker opens on the stored birthday, converted from seconds to milliseconds, or
            // on today when none is set.
            if (birthday > 0) date.setTimeInMillis(birthday * 1000L);
            new TimePickerBuilder(this, (d, view) -> {
                // The picked Date is in milliseconds, so dividing by 1000 keeps the field in
                // seconds. The picker shows only year, month and day.
                birthday = d.getTime() / 1000L;
                tvBirthday.setText(DateUtils.timeToDate(birthday * 1000L, "yyyy-MM-dd"));
            }).setType(new boolean[]{true, true, true, false, false, false}).setDate(date).build().show();
        });
        userInfoBeanDao = BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao();
    }

    @Override
    protected void initData() {
        // Relies on initView having set the DAO. With no local record for the current user, the
        // screen closes.
        user = userInfoBeanDao.load(SharedPreferenceUtil.getUserId());
        if (user == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_pp_id)).setText(String.format("ID:%s", user.getPp()));
        edUsername.setText(user.getUsername());
        // Gender 1 is male and 2 is female; any other value leaves both buttons unchecked.
        rgSex.check(user.getGender() == 1 ? R.id.rb_male : user.getGender() == 2 ? R.id.rb_female : View.NO_ID);
        birthday = user.getBirthday();
        tvBirthday.setText(birthday > 0 ? DateUtils.timeToDate(birthday * 1000L, "yyyy-MM-dd") : "未设置");
        // A district code of 0 shows as an empty field, which save treats as no region.
        edRegion.setText(user.getDistrict_code() > 0 ? String.valueOf(user.getDistrict_code()) : "");
        edCompany.setText(user.getCompany());
        edPosition.setText(user.getPosition());
        edEmail.setText(user.getEmail());
        edBio.setText(user.getBio());
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserInfoBean stored = userInfoBeanDao.load(SharedPreferenceUtil.getUserId());
        if (stored == null || TextUtils.isEmpty(stored.getAvatar())) return;
        String raddr = CipDBHelper.getCipBean().getRaddr();
        String avatar = stored.getAvatar();
        // An avatar that already contains the file address is loaded as is. A relative path gets
        // the address prefixed, and a null address leaves the path unchanged.
        Glide.with(this).load(raddr == null || avatar.contains(raddr) ? avatar : raddr + avatar)
                .error(R.mipmap.empty_head).placeholder(R.mipmap.empty_head).into(ivHead);
    }

    private int gender() {
        int id = rgSex.getCheckedRadioButtonId();
        // With no button checked, the stored gender is sent, so an unset choice does not overwrite
        // it.
        return id == R.id.rb_male ? 1 : id == R.id.rb_female ? 2 : user.getGender();
    }

    private void save() {
        if (saving || ClickTimeutility.isFastDoubleClick()) return;
        String name = edUsername.getText().toString().trim();
        if (name.isEmpty()) {
            toast("昵称不能为空");
            return;
        }
        String region = edRegion.getText().toString().trim();
        int district = 0;
        if (!region.isEmpty()) {
            // A district code has six digits: its first two name the province, the first four
            // the city (e.g. 110105 lies in city 110100 of province 110000).
            if (!region.matches("\\d{6}")) {
                toast("请输入6位地区代码");
                return;
            }
            district = Integer.parseInt(region);
        }
        // Only a changed code is queued. Entering 440305 over a stored 440300 queues 440305;
        // re-entering the stored code or clearing the field queues 0, and then no region request
        // is sent.
        pendingDistrict = district != user.getDistrict_code() ? district : 0;
        saving = true;
        // Fields not on this screen are resent from the stored record, with null strings turned
        // into empty ones by nonNull.
        EditUserInfo.getInstance().request_userinfo(user.getUser_id(), name, birthday, gender(), user.getIndustry(),
                edPosition.getText().toString().trim(), edCompany.getText().toString().trim(),
                nonNull(user.getTelephone()), nonNull(user.getFax()), edEmail.getText().toString().trim(),
                nonNull(user.getWebsite()), nonNull(user.getAddress()), edBio.getText().toString().trim(),
                EditUserInfoEvent.TYPE.USER_INFO);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EditUserInfoEvent event) {
        // Replies are not matched by sequence: while saving, any EditUserInfoEvent is taken as the
        // answer. A failure at either step ends the chain with nothing further stored.
        if (!saving) return;
        if (event.getCode() != 200) {
            saving = false;
            toast("保存失败");
            return;
        }
        if (event.getType() == EditUserInfoEvent.TYPE.USER_INFO) {
            user.setUsername(edUsername.getText().toString().trim());
            user.setGender(gender());
            user.setBirthday(birthday);
            user.setPosition(edPosition.getText().toString().trim());
            user.setCompany(edCompany.getText().toString().trim());
            user.setEmail(edEmail.getText().toString().trim());
            user.setBio(edBio.getText().toString().trim());
            userInfoBeanDao.update(user);
            // Returning here keeps saving set, so the REGIN reply is still accepted and the
            // success toast waits for it.
            if (pendingDistrict > 0) {
                // Province and city are derived by truncation: 440305 / 10000 * 10000 = 440000 and
                // 440305 / 100 * 100 = 440300.
                EditUserInfo.getInstance().request_region(user.getUser_id(), pendingDistrict / 10000 * 10000,
                        pendingDistrict / 100 * 100, pendingDistrict, EditUserInfoEvent.TYPE.REGIN);
                return;
            }
        } else if (event.getType() == EditUserInfoEvent.TYPE.REGIN) {
            user.setProvince_code(pendingDistrict / 10000 * 10000);
            user.setCity_code(pendingDistrict / 100 * 100);
            user.setDistrict_code(pendingDistrict);
            userInfoBeanDao.update(user);
            // Cleared so that a later save starts with no pending region.
            pendingDistrict = 0;
        }
        saving = false;
        toast("保存成功");
    }
}
