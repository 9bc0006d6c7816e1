/*
 * Lets the user pick clock skins from two rows of tabs. The first row sets category (free, custom,
 * VIP or frame) and the second sets type (typeface, background, dynamic effect or component). Each
 * tab click updates these two fields and refills url_address with drawable or mipmap ids, then
 * notifies the adapter. Tapping a list item writes the chosen resource's entry name through
 * SharedPreferenceUtil and finishes the activity. The custom tab instead shows a button that opens
 * an image selector, or LoginActivity when not logged in, and onActivityResult stores the first
 * picked image path. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy.
 */
package com.midato.flipclock.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.midato.flipclock.R;
import com.midato.flipclock.event.GetGoodsEvent;
import com.midato.flipclock.ui.adapter.InTheSkinAdapter;
import com.midato.flipclock.util.HideNavigationUtils;
import com.midato.flipclock.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InTheSkinNewActivity extends FragmentActivity implements View.OnClickListener {

    private LinearLayout rl_back;
    private TextView tv_custom, tv_vip, tv_framer;
    private TextView tv_free_charge, tv_typeface;
    private TextView tv_background, tv_dynamic_effect, tv_team_assignment;
    private TextView tv_change_bg_main;
    private LinearLayout ll_type;
    private ListView lv_content;
    private InTheSkinAdapter adapter;
    /**
     * Backs the list: the set_* methods clear and refill this same instance and then notify the
     * adapter, and item clicks read url_address.get(position), so list order decides which
     * resource a position selects.
     */
    private List<Integer> url_address = new ArrayList<>();
    private int  wish_vip_seq;
    /**
     * onClick only ever assigns 1 through 4, and the item click handler acts only for 1 and 3,
     * because categories 2 and 4 hide the list.
     */
    private int category = 1;   //1：免费 2：自定义 3：VIP 4：相框
    /**
     * A value of 4 makes item clicks return without saving anything or finishing.
     */
    private int type = 1; //1：字体 2：背景 3：动态 4：组件
    /**
     * Passed to the image selector and compared in onActivityResult to recognise its result.
     */
    private int REQUEST_CODE = 1003;



    /**
     * Sets up a fullscreen window that can rotate by sensor, wires every tab and button to
     * onClick, and shows the free typeface list, matching the initial category 1 and type 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_in_the_skin_new);
        HideNavigationUtils.showNavigationBar(this);
        // Registration is possible because the class declares an @Subscribe method, which EventBus
        // requires; it is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        rl_back = findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);

        tv_free_charge = findViewById(R.id.tv_free_charge);
        tv_free_charge.setOnClickListener(this);
        tv_custom = findViewById(R.id.tv_custom);
        tv_custom.setOnClickListener(this);
        tv_vip = findViewById(R.id.tv_vip);
        tv_vip.setOnClickListener(this);
        tv_framer = findViewById(R.id.tv_framer);
        tv_framer.setOnClickListener(this);

        tv_typeface = findViewById(R.id.tv_typeface);
        tv_typeface.setOnClickListener(this);
        tv_background = findViewById(R.id.tv_background);
        tv_background.setOnClickListener(this);
        tv_dynamic_effect = findViewById(R.id.tv_dynamic_effect);
        tv_dynamic_effect.setOnClickListener(this);
        tv_team_assignment = findViewById(R.id.tv_team_assignment);
        tv_team_assignment.setOnClickListener(this);

        tv_change_bg_main = findViewById(R.id.tv_change_bg_main);
        tv_change_bg_main.setOnClickListener(this);

        // The button label is chosen from the login state only here, at creation time.
        if (SharedPreferenceUtil.isLogin()) {
            tv_change_bg_main.setText("＋ 相册选择自定义背景");
        } else {
            tv_change_bg_main.setText("登录后查看自定义背景解锁方式");
        }

        ll_type = findViewById(R.id.ll_type);
        lv_content = findViewById(R.id.lv_content);

        // The adapter receives category and type as they are at construction, both 1.
        adapter = new InTheSkinAdapter(this,url_address,category,type);
        lv_content.setAdapter(adapter);

        // Must run after the adapter is created, because it calls adapter.notifyDataSetChanged.
        set_datas_icon();

        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type == 4){
                    return;
                }
                // The stored values are resource entry names, not integer ids; for example,
                // tapping position 1 of the free typeface list stores "time_one", the entry name
                // of R.mipmap.time_one.
                if (category == 1){
                    if (type == 1){
                        SharedPreferenceUtil.set_icon(InTheSkinNewActivity.this, getResources().getResourceEntryName(url_address.get(position)));
                    }
                    else if (type == 2){
                        SharedPreferenceUtil.set_main_bg_new(InTheSkinNewActivity.this, getResources().getResourceEntryName(url_address.get(position)));
                    }else if (type == 3){

                        // The free dynamic list has one item, so position is ignored: the snow
                        // effect name is always stored and the boolean read by get_d_d is flipped,
                        // so tapping twice turns it on and then off.
                        SharedPreferenceUtil.set_d_x_url(InTheSkinNewActivity.this, getResources().getResourceEntryName(R.drawable.icon_snow));

                        if (SharedPreferenceUtil.get_d_d(InTheSkinNewActivity.this)){
                            SharedPreferenceUtil.set_d_d(InTheSkinNewActivity.this,false);
                        }else {
                            SharedPreferenceUtil.set_d_d(InTheSkinNewActivity.this,true);
                        }
                    }
                    // Any category 1 selection closes the screen, including when type is one that
                    // writes nothing.
                    finish();
                }else if (category == 3){
                    if (type == 1){
                        SharedPreferenceUtil.set_icon(InTheSkinNewActivity.this, getResources().getResourceEntryName(url_address.get(position)));
                    }
                    else if (type == 2){
                        SharedPreferenceUtil.set_main_bg_new(InTheSkinNewActivity.this, getResources().getResourceEntryName(url_address.get(position)));
                    }
                    else if (type == 3){
                        // Positions 0 to 3 follow the order in set_vip_datas_dynamic_effect, but
                        // each case stores the matching vip_fall_* entry name rather than the
                        // vip_gif_* preview. Tapping the effect already stored sets the flag false
                        // and keeps the url. Tapping a different one, such as position 1 while
                        // vip_fall_hear is stored, sets the flag true and switches the url to
                        // vip_fall_ray.
                        switch (position){
                            case 0:
                                if (SharedPreferenceUtil.get_d_x_url(InTheSkinNewActivity.this).equals(getResources().getResourceEntryName(R.drawable.vip_fall_hear))){
                                    SharedPreferenceUtil.set_d_d(InTheSkinNewActivity.this,false);
                                }else {
                                    SharedPreferenceUtil.set_d_d(InTheSkinNewActivity.this,true);
                                    SharedPreferenceUtil.set_d_x_url(InTheSkinNewActivity.this, getResources().getResourceEntryName(R.drawable.vip_fall_hear));

                                }
                                break;
                            case 1:
                                if (SharedPreferenceUtil.get_d_x_url(InTheSkinNewActivity.this).equals(getResources().getResourceEntryName(R.drawable.vip_fall_ray))){
                                    SharedPreferenceUtil.set_d_d(InTheSkinNewActivity.this,false);
                                }else {
                                    SharedPreferenceUtil.set_d_d(InTheSkinNewActivity.this,true);
                                    SharedPreferenceUtil.set_d_x_url(InTheSkinNewActivity.this, getResources().getResourceEntryName(R.drawable.vip_fall_ray));

                                }
                                break;
                            case 2:
                                if (SharedPreferenceUtil.get_d_x_url(InTheSkinNewActivity.this).equals(getResources().getResourceEntryName(R.drawable.vip_fall_rose))){
                                    SharedPreferenceUtil.set_d_d(InTheSkinNewActivity.this,false);
                                }else {
                                    SharedPreferenceUtil.set_d_d(InTheSkinNewActivity.this,true);
                                    SharedPreferenceUtil.set_d_x_url(InTheSkinNewActivity.this, getResources().getResourceEntryName(R.drawable.vip_fall_rose));

                                }
                                break;
                            case 3:
                                if (SharedPreferenceUtil.get_d_x_url(InTheSkinNewActivity.this).equals(getResources().getResourceEntryName(R.drawable.vip_fall_bubble))){
                                    SharedPreferenceUtil.set_d_d(InTheSkinNewActivity.this,false);
                                }else {
                                    SharedPreferenceUtil.set_d_d(InTheSkinNewActivity.this,true);
                                    SharedPreferenceUtil.set_d_x_url(InTheSkinNewActivity.this, getResources().getResourceEntryName(R.drawable.vip_fall_bubble));

                                }
                                break;
                        }
                    }
                    finish();
                }
            }
        });
    }

    /**
     * Only delegates to the superclass; nothing is refreshed on return from other screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Six free typeface previews; position 0 is the default time style.
     */
    private void set_datas_icon(){
        url_address.clear();
        url_address.add(R.mipmap.time_default);
        url_address.add(R.mipmap.time_one);
        url_address.add(R.mipmap.time_two);
        url_address.add(R.mipmap.time_three);
        url_address.add(R.mipmap.time_four);
        url_address.add(R.mipmap.time_five);
        adapter.notifyDataSetChanged();
    }
    /**
     * Four VIP typeface previews, loaded when the VIP tab or the typeface tab under VIP is chosen.
     */
    private void set_vip_datas_icon(){
        url_address.clear();
        url_address.add(R.mipmap.vip_time_one);
        url_address.add(R.mipmap.vip_time_two);
        url_address.add(R.mipmap.vip_time_three);
        url_address.add(R.mipmap.vip_time_four);
        adapter.notifyDataSetChanged();
    }
    /**
     * Seven free background previews, indexed by list position in the item click handler.
     */
    private void set_datas_bg(){
        url_address.clear();
        url_address.add(R.mipmap.theme_black);
        url_address.add(R.mipmap.theme_white);
        url_address.add(R.mipmap.theme_font_two);
        url_address.add(R.mipmap.theme_font_three);
        url_address.add(R.mipmap.theme_font_four);
        url_address.add(R.mipmap.theme_font_five);
        url_address.add(R.mipmap.theme_font_six);
        adapter.notifyDataSetChanged();
    }
    /**
     * Six VIP background previews, used when category is 3 and type is 2.
     */
    private void set__vip_datas_bg(){
        url_address.clear();
        url_address.add(R.mipmap.vip_theme_font_one);
        url_address.add(R.mipmap.vip_theme_font_two);
        url_address.add(R.mipmap.vip_theme_font_three);
        url_address.add(R.mipmap.vip_theme_font_four);
        url_address.add(R.mipmap.vip_theme_font_five);
        url_address.add(R.mipmap.vip_theme_font_six);
        adapter.notifyDataSetChanged();
    }
    /**
     * A single free dynamic effect item, which is why its click handler ignores position.
     */
    private void set_datas_dynamic_effect(){
        url_address.clear();
        url_address.add(R.drawable.gif_snow_skin);
        adapter.notifyDataSetChanged();
    }
    /**
     * Four VIP dynamic effect previews whose order must match switch cases 0 to 3 in the item
     * click handler.
     */
    private void set_vip_datas_dynamic_effect(){
        url_address.clear();
        url_address.add(R.drawable.vip_gif_hear);
        url_address.add(R.drawable.vip_gif_ray);
        url_address.add(R.drawable.vip_gif_rose);
        url_address.add(R.drawable.vip_gif_bubble);
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives GetGoodsEvent on the main thread and does nothing with it; its presence lets the
     * EventBus registration in onCreate succeed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GetGoodsEvent event) {

    }


    /**
     * Dispatches by view id. Each tab highlights its own view with shape_skin_text_bg, resets its
     * siblings to shape_8_2525, and updates category and type before any list refill reads them.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;
            // Custom mode hides the type row and list and shows only the album button; type is set
            // to 2 even though no list is shown.
            case R.id.tv_custom:
                tv_custom.setBackgroundResource(R.drawable.shape_skin_text_bg);
                tv_free_charge.setBackgroundResource(R.drawable.shape_8_2525);
                tv_vip.setBackgroundResource(R.drawable.shape_8_2525);
                tv_framer.setBackgroundResource(R.drawable.shape_8_2525);

                category = 2;
                type = 2 ;
                ll_type.setVisibility(View.GONE);
                lv_content.setVisibility(View.GONE);
                tv_change_bg_main.setVisibility(View.VISIBLE);
                break;
            // Returning to the free tab also resets the type row to typeface, so the highlight,
            // type and list contents stay consistent.
            case R.id.tv_free_charge:
                category = 1;
                type = 1 ;
                ll_type.setVisibility(View.VISIBLE);
                lv_content.setVisibility(View.VISIBLE);
                tv_change_bg_main.setVisibility(View.GONE);
                tv_free_charge.setBackgroundResource(R.drawable.shape_skin_text_bg);
                tv_custom.setBackgroundResource(R.drawable.shape_8_2525);
                tv_vip.setBackgroundResource(R.drawable.shape_8_2525);
                tv_framer.setBackgroundResource(R.drawable.shape_8_2525);

                tv_typeface.setBackgroundResource(R.drawable.shape_skin_text_bg);
                tv_background.setBackgroundResource(R.drawable.shape_8_2525);
                tv_dynamic_effect.setBackgroundResource(R.drawable.shape_8_2525);
                tv_team_assignment.setBackgroundResource(R.drawable.shape_8_2525);
                set_datas_icon();
                break;
            // Like the free tab, this resets to typeface and loads the VIP typeface list.
            case R.id.tv_vip:
                category = 3;
                type = 1 ;
                set_vip_datas_icon();
                tv_vip.setBackgroundResource(R.drawable.shape_skin_text_bg);
                tv_free_charge.setBackgroundResource(R.drawable.shape_8_2525);
                tv_custom.setBackgroundResource(R.drawable.shape_8_2525);
                tv_framer.setBackgroundResource(R.drawable.shape_8_2525);

                tv_typeface.setBackgroundResource(R.drawable.shape_skin_text_bg);
                tv_background.setBackgroundResource(R.drawable.shape_8_2525);
                tv_dynamic_effect.setBackgroundResource(R.drawable.shape_8_2525);
                tv_team_assignment.setBackgroundResource(R.drawable.shape_8_2525);
                ll_type.setVisibility(View.VISIBLE);
                lv_content.setVisibility(View.VISIBLE);
                tv_change_bg_main.setVisibility(View.GONE);
                break;
            // Frame mode hides the type row, the list and the album button, and leaves the list
            // contents unchanged.
            case R.id.tv_framer:
                category =4;
                type = 1;
                ll_type.setVisibility(View.GONE);
                lv_content.setVisibility(View.GONE);
                tv_change_bg_main.setVisibility(View.GONE);
                tv_framer.setBackgroundResource(R.drawable.shape_skin_text_bg);
                tv_free_charge.setBackgroundResource(R.drawable.shape_8_2525);
                tv_custom.setBackgroundResource(R.drawable.shape_8_2525);
                tv_vip.setBackgroundResource(R.drawable.shape_8_2525);
                break;
            // Refills the list only for categories 1 and 3; in other categories the list is
            // hidden, so type alone is updated.
            case R.id.tv_typeface:
                type = 1;
                tv_typeface.setBackgroundResource(R.drawable.shape_skin_text_bg);
                tv_background.setBackgroundResource(R.drawable.shape_8_2525);
                tv_dynamic_effect.setBackgroundResource(R.drawable.shape_8_2525);
                tv_team_assignment.setBackgroundResource(R.drawable.shape_8_2525);
                if (category == 1){
                    set_datas_icon();
                } else if (category == 3){
                    set_vip_datas_icon();
                }

                break;
            case R.id.tv_background:
                type = 2;
                tv_background.setBackgroundResource(R.drawable.shape_skin_text_bg);
                tv_typeface.setBackgroundResource(R.drawable.shape_8_2525);
                tv_dynamic_effect.setBackgroundResource(R.drawable.shape_8_2525);
                tv_team_assignment.setBackgroundResource(R.drawable.shape_8_2525);
                if (category == 1){
                    set_datas_bg();
                }else if (category == 3){
                    set__vip_datas_bg();
                }

                break;
            // Sets type to 3 before loading the list, so item clicks reach the dynamic effect
            // branches.
            case R.id.tv_dynamic_effect:
                tv_dynamic_effect.setBackgroundResource(R.drawable.shape_skin_text_bg);
                tv_typeface.setBackgroundResource(R.drawable.shape_8_2525);
                tv_background.setBackgroundResource(R.drawable.shape_8_2525);
                tv_team_assignment.setBackgroundResource(R.drawable.shape_8_2525);
                type = 3;
                if (category == 1){
                    set_datas_dynamic_effect();
                }else if (category == 3){
                    set_vip_datas_dynamic_effect();
                }

                break;
            // The list is not refilled and keeps its previous items, but item clicks return
            // immediately while type is 4.
            case R.id.tv_team_assignment:
                type = 4;
                tv_team_assignment.setBackgroundResource(R.drawable.shape_skin_text_bg);
                tv_typeface.setBackgroundResource(R.drawable.shape_8_2525);
                tv_background.setBackgroundResource(R.drawable.shape_8_2525);
                tv_dynamic_effect.setBackgroundResource(R.drawable.shape_8_2525);
                break;
            // Login is checked at click time, so this follows the current state even if the label
            // was set while logged out.
            case R.id.tv_change_bg_main:
                if (SharedPreferenceUtil.isLogin()) {
                    // Requests one image with the camera allowed and a 1:1 crop; the picked result
                    // comes back to onActivityResult under REQUEST_CODE.
                    ImageSelector.builder()
                            .useCamera(true) // 设置是否使用拍照
                            .setCrop(true)  // 设置是否使用图片剪切功能。
                            .setCropRatio(1.0f)  // 图片剪切的宽高比
                            .setSingle(true)  //设置是否单选
                            .canPreview(true) //是否可以预览图片
                            .start(InTheSkinNewActivity.this, REQUEST_CODE);
                } else {
                    // Not logged in: the login screen opens instead of the image selector.
                    startActivity(new Intent(InTheSkinNewActivity.this, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * Handles the image selector result by storing the picked image as the custom main background.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("有返回值","1111111");

        // Only the request code and a non-null intent are checked; resultCode is not examined.
        if (requestCode == REQUEST_CODE && data != null) {
            // The "select_result" extra holds the chosen paths; with single selection, element 0
            // is the image used below.
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            Log.e("有返回值","222+"+images.size());
            data.getBooleanExtra("is_camera_image", false);
            // Stores the fixed string "115200" through the same setter that list selections use
            // for background entry names, then saves the picked path through set_zidingyi_bg.
            SharedPreferenceUtil.set_main_bg_new(InTheSkinNewActivity.this, "115200");
            SharedPreferenceUtil.set_zidingyi_bg(InTheSkinNewActivity.this,images.get(0));

        }
    }
}
