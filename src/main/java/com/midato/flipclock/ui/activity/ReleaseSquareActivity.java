/*
 * Builds and publishes a square post made of text, up to nine images, an optional topic and a
 * required location. Images enter through album() into mPhotoList: paths without one of the listed
 * image endings are added as they are, and the rest are compressed first. The grid adapter and the
 * drag callback hold that same list, so reordering by drag changes the publish order. Pressing ok
 * saves the post locally, posts a SquareEvent, finishes the screen, and then either publishes at
 * once or uploads the images one by one through uploadImage() before publishing. Each publish call
 * returns a sequence number kept in uuidMap, so the later PublishSquareEvent can be matched and a
 * failure shown.
 */
package com.midato.flipclock.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.R;
import com.midato.flipclock.bean.LocationMessageBean;
import com.midato.flipclock.bean.MediaBean;
import com.midato.flipclock.bean.Square.SquareInfoBean;
import com.midato.flipclock.bean.Square.SquareInfoBeanDao;
import com.midato.flipclock.bean.Square.SquareTagBean;
import com.midato.flipclock.bean.UpLoadResponseBean;
import com.midato.flipclock.bean.UserInfoBean;
import com.midato.flipclock.dbhelper.CipDBHelper;
import com.midato.flipclock.event.PublishSquareEvent;
import com.midato.flipclock.event.SquareEvent;
import com.midato.flipclock.event.SquareTagEvent;
import com.midato.flipclock.event.TimeOutEvent;
import com.midato.flipclock.manager.SquareManager;
import com.midato.flipclock.photopicker.PhotoPickerIntent;
import com.midato.flipclock.photopicker.SelectModel;
import com.midato.flipclock.ui.activity.image.IMGEditActivity;
import com.midato.flipclock.ui.adapter.ReleaseImgAdapter;
import com.midato.flipclock.ui.dialog.AddTagDialog;
import com.midato.flipclock.ui.dialog.AlertDialog;
import com.midato.flipclock.ui.dialog.ReleaseCircleDialog;
import com.midato.flipclock.util.HeaderUtil;
import com.midato.flipclock.util.NXStatusBar;
import com.midato.flipclock.util.PermissionUtil;
import com.midato.flipclock.util.SharedPreferenceUtil;
import com.midato.flipclock.util.ToastUtils;
import com.galmevik.http.OkHttpService;
import com.galmevik.utils.SHA1Util;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ReleaseSquareActivity extends BaseActivity implements ReleaseImgAdapter.OnDeleteClickListener, ReleaseCircleDialog.OnItemClickListener, AddTagDialog.OnItemClickListener {

    /**
     * Mirror what the tag and address rows show; a tap on either row clears the selection when set
     * and opens a picker when not. They change only through setTagSelected() and
     * setAddressSelected().
     */
    private boolean isSelTag, isSelAddress;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; 20221, used
     * for the image editor, is written inline there instead.
     */
    public static final int CAMERA_REQUEST_CODE = 1989;
    public static final int SELECT_LOCATION_REQUEST_CODE = 2000;
    public static final int PHOTO_REQUEST_CODE = 1990;  //选取图片
    /**
     * Local paths of the chosen images in display order. The adapter and MyCallBack hold this same
     * list, so additions here, drag swaps and the upload's removals all act on one list. album()
     * stops adding at nine entries.
     */
    private ArrayList<String> mPhotoList = new ArrayList<>();
    /**
     * Replaced in initView by the caller's imageList extra, so it is null when that extra is
     * absent.
     */
    private ArrayList<String> intentImage = new ArrayList<>();
    /**
     * Suggested topics, reloaded from the local database each time a SquareTagEvent arrives; empty
     * until then, and handed to AddTagDialog.
     */
    private List<SquareTagBean> tagList = new ArrayList<>() ;
    /**
     * Topics chosen for the post; onTagClick appends, and a tap on the selected tag row empties
     * it. Stored on the post as tag_name.
     */
    private List<String> selTagList = new ArrayList<>() ;
    /**
     * Filled from the location picker's result. address also gates publishing, since ok refuses an
     * empty address.
     */
    private String latitude = "";
    private String longitude = "";
    private String locationTitle = "";
    private String address = "";

    @BindView(R.id.img_tag_delete)
    ImageView imgTagDelete;
    @BindView(R.id.et_release_circle)
    EditText etContent;
    @BindView(R.id.release_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.tv_release_tag_name)
    TextView tvTagName;
    @BindView(R.id.ll_release_tag)
    LinearLayout llTag;
    @BindView(R.id.img_address_icon)
    ImageView imgAddress;
    @BindView(R.id.tv_release_address)
    TextView tvAddress;
    @BindView(R.id.img_delete_address)
    ImageView imgDeleteAddress;
    @BindView(R.id.ll_release_address)
    LinearLayout llAddress;

    private ReleaseImgAdapter releaseImgAdapter;

    /**
     * Path of the photo just taken, kept so the editor's result can fall back to the unedited
     * photo when no saved path comes back.
     */
    private String ed_image_path;

    private ItemTouchHelper itemTouchHelper;

    @Override
    protected void initView() {
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens over the text
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        NXStatusBar.setStatusBarLightMode(this);
        rootLayout.setBackgroundResource(R.color.app_top_color);
        ok.setVisibility(View.VISIBLE);
        ok.setText("发布");
        ok.setBackgroundResource(R.drawable.shape_8_blue);

        //话题
        llTag.setVisibility(View.VISIBLE);
        intentImage = getIntent().getStringArrayListExtra("imageList");
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Counts the trimmed text, so any length of 500 or more, e.g. 501, shows the warning
            // again on each edit; the text itself is left as is.
            @Override
            public void afterTextChanged(Editable s) {
                //不能超过500字
                if (etContent.getText().toString().trim().length() >= 500) {
                    toast("你输入的内容过长，不能超过500个字");
                }
            }
        });
        releaseImgAdapter = new ReleaseImgAdapter(this, mPhotoList);
        releaseImgAdapter.setOnDeleteClickListener(this);
        // album() notifies releaseImgAdapter, so it must run after the adapter is created above;
        // pre-selected images are filtered and compressed the same way as picked ones.
        if (intentImage != null && intentImage.size() > 0) {
            album(intentImage);
        }
        initRcv();
    }

    private void initRcv() {
        // Three columns. The add tile sits after the last photo at position mPhotoList.size(),
        // which both the long press handler and MyCallBack.onMove treat as not movable.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(releaseImgAdapter);
        MyCallBack callback = new MyCallBack(releaseImgAdapter, mPhotoList);
        // Drags start only through startDrag in the long press handler below, because MyCallBack
        // turns off the helper's own long press drag.
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {

            @Override
            public void onItemClick(RecyclerView.ViewHolder itemHolder) {

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder itemHolder) {
                // A long press on the add tile does nothing; on a photo it starts the drag that
                // MyCallBack.onMove carries out by swapping mPhotoList entries.
                if (itemHolder.getLayoutPosition() == mPhotoList.size()) {
                } else {
                    itemTouchHelper.startDrag(itemHolder);
                }
            }
        });
        // The listener must be set for drags to be drawn, since MyCallBack.onChildDraw returns
        // before calling super when no listener is present.
        callback.setDragListener(new DragListener() {
            @Override
            public void dragState(boolean isStart) {

            }

            @Override
            public void clearView() {
            }
        });
    }

    @Override
    protected void initData() {
        // The answer arrives later as a SquareTagEvent, handled below by reloading tagList from
        // the database.
        SquareManager.getInstance().requestRecommendTagSquare();
    }

    /**
     * 获取推荐话题
     *
     * @param messageEvent
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SquareTagEvent messageEvent) {
        // Reads every stored tag rather than the event's contents, so whatever the manager saved
        // becomes the dialog's list.
        tagList = BaseApplication.getInstance().getDaoSession().getSquareTagBeanDao().queryBuilder().list() ;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void open_pp() {
        // Shown when location permission is refused; its positive button opens this app's system
        // settings page, addressed by the package name.
        new AlertDialog(this).builder().setGone().setTitle("权限申请")
                .setMsg("翻页时钟需要开启位置信息权限，请在设置-应用-翻页时钟-权限中开启位置权限")
                .setPositiveButton("去设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_release_circle;
    }

    @OnClick({R.id.ll_release_address, R.id.ll_release_tag, R.id.ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_release_tag:
                // When a topic is set, the tap clears the list and resets the label; otherwise the
                // dialog reports the choice through onTagClick.
                if (isSelTag) {
                    selTagList.clear() ;
                    tvTagName.setText("#话题");
                    setTagSelected(false);
                } else {
                    AddTagDialog addTagDialog = new AddTagDialog(this,tagList) ;
                    addTagDialog.setOnItemClickListener(this) ;
                    addTagDialog.show();
                }
                break;
            case R.id.ll_release_address:
               boolean selAddress = isSelAddress;
                Log.e("点击返回状态", "" + selAddress);
                // With a location chosen, a tap clears it. Otherwise location permission is
                // requested before opening the picker.
                if (selAddress) {
                    address = "";
                    tvAddress.setText("所在位置");
                    setAddressSelected(false);
                } else {

                    mPermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
                        @Override
                        public void onRequestPermissionSuccess() {
                            Intent intent = new Intent(ReleaseSquareActivity.this, CircleLocationActivity.class);
                            startActivityForResult(intent, SELECT_LOCATION_REQUEST_CODE);
                            Log.e("点击返回状态", "" + isSelAddress + "onRequestPermissionSuccess");
                        }

                        @Override
                        public void onRequestPermissionFailure(List<String> permissions) {
                            open_pp();
                        }

                        @Override
                        public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                            open_pp();

                        }
                    }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
                }
                break;
            case R.id.ok:
                // The analytics event is sent on every tap of the button, before any check can
                // return.
                MobclickAgent.onEvent(this, "clock.post.send");
                // Checks run in this order: network, then some text or at least one image, then a
                // chosen address after the keyboard is hidden. Any failure toasts and returns
                // before anything is saved.
                if (!BaseApplication.getInstance().isNetworkConnected()) {
                    toast("暂无网络，发布失败");
                    return;
                }
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content) && mPhotoList.size() == 0 ) {
                    toast("请填写发布内容");
                    return;
                }
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View view1 = getWindow().peekDecorView();
                if (null != view1) {
                    manager.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                }
                // An address is required even for a text-only post.
                if (TextUtils.isEmpty(address)){
                    toast("请选择发布位置");
                    return;
                }
                SquareInfoBeanDao squareInfoBeanDao = BaseApplication.getInstance().getDaoSession().getSquareInfoBeanDao();
                String uuid = UUID.randomUUID().toString();
                SquareInfoBean squareInfoBean = new SquareInfoBean();
                List<MediaBean> mediaBeans = new ArrayList<>();
                // One MediaBean per local image in the current order; the upload later fills in
                // each url by the same index.
                for (int i = 0; i < mPhotoList.size(); i++) {
                    MediaBean mediaBean = new MediaBean();
                    mediaBean.setResource_type(0);
                    mediaBean.setFilePath(mPhotoList.get(i));
                    // inJustDecodeBounds makes decodeFile read only the image size into the
                    // options, without allocating pixels.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    //只解码图片尺寸
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(mPhotoList.get(i), options);
                    int width = options.outWidth;
                    int height = options.outHeight;
                    mediaBean.setWidth(width);
                    mediaBean.setHeight(height);
                    mediaBeans.add(mediaBean);
                }
                LocationMessageBean locationMessageBean = new LocationMessageBean();
                locationMessageBean.setLatitude(latitude);
                locationMessageBean.setLongitude(longitude);
                locationMessageBean.setTitle(locationTitle);
                locationMessageBean.setAddress(address);
                locationMessageBean.setUrl("");
                squareInfoBean.setContent(content);
                squareInfoBean.setMedium(mediaBeans);
                squareInfoBean.setLocation(locationMessageBean);
                UserInfoBean userInfoBean = new UserInfoBean();
                // Copies avatar, name and id from the stored profile of the current user id into a
                // fresh UserInfoBean attached to the post.
                UserInfoBean infoBean = BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao().load(SharedPreferenceUtil.getUserId());
                userInfoBean.setAvatar(infoBean.getAvatar());
                userInfoBean.setUsername(infoBean.getUsername());
                userInfoBean.setUser_id(infoBean.getUser_id());
                squareInfoBean.setUser_info(userInfoBean);
                squareInfoBean.setTag_name(selTagList);
                // The same random UUID is used as both id and uuid; uuid is what uuidMap later
                // records against the request sequence.
                squareInfoBean.setId(uuid);
                squareInfoBean.setUuid(uuid);
                squareInfoBean.setReleaseStatus(0);
                squareInfoBean.setUser_id(SharedPreferenceUtil.getUserId());
                // A nanosecond-scale timestamp: milliseconds times 1,000,000 plus the last six
                // digits of nanoTime. With 1000 ms and nanoTime ending in 123456, the value is
                // 1,000,000,000 + 123,456 = 1,000,123,456.
                squareInfoBean.setPublish_time(System.currentTimeMillis() * 1000000 + System.nanoTime() % 1000000);
                // The post is inserted locally and a LOCATION SquareEvent is posted before any
                // network call, so listeners see it whatever the upload's outcome.
                squareInfoBeanDao.insert(squareInfoBean);
                SquareEvent squareEvent = new SquareEvent();
                squareEvent.setType(SquareEvent.QuerFriendType.LOCATION);
                EventBus.getDefault().post(squareEvent);

                //回传数据
                Intent intent = new Intent();
                // The caller receives mode 2 with RESULT_OK. finish() only schedules the close, so
                // the publish or upload below still runs from this instance.
                intent.putExtra("mode", 2);
                setResult(RESULT_OK, intent);
                finish();
                if (mPhotoList.size() == 0) {
                    // Text-only posts publish directly; the returned sequence is mapped to the
                    // uuid so onMessageEvent(PublishSquareEvent) can recognise the reply.
                    int requestPublishSquare = SquareManager.getInstance().requestPublishSquare(squareInfoBean);
                    uuidMap.put(requestPublishSquare, squareInfoBean.getUuid());
                } else {
                    // Passes mPhotoList itself, which uploadImage empties entry by entry as
                    // uploads succeed.
                    uploadImage(mPhotoList, squareInfoBean);
                }
                break;
        }
    }

    /**
     * Server locations of uploaded images, appended in upload order; uploadImage pairs entry i
     * with the post's i-th MediaBean.
     */
    private List<String> urlList = new ArrayList<>() ;

    /**
     * Uploads images one at a time. It loads the first path as a bitmap to learn its size and
     * uploads the file. On success it removes that path and calls itself for the next, publishing
     * once the list is empty. A network error or a non-success response toasts and ends the chain.
     */
    private void uploadImage(List<String> imgList, SquareInfoBean squareInfoBean) {
        String url = imgList.get(0);
        // Loaded for the application, because this screen finishes before the upload starts.
        Glide.with(getApplicationContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                Map<String, String> headerMap = HeaderUtil.getHeaderMap();
                // The upload URL is the server address from CipDBHelper, then /upload/image/, the
                // SHA-1 of the file, and the bitmap size; a 1080 by 720 bitmap ends the path in
                // -1080x720.
                String uploadImage = CipDBHelper.getCipBean().getSaddr() + "/upload/image/" + SHA1Util.sha1ForFile(new File(url)) + "-" + resource.getWidth() + "x" + resource.getHeight();
                OkHttpService.getInstance().uploadFile(uploadImage, headerMap, new File(url), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Toasts go through runOnUiThread because they are raised inside the HTTP
                        // callback.
                        runOnUiThread(() -> toast("发布失败"));
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String json = response.body().string();
                            UpLoadResponseBean upLoadResponseBean = JSON.parseObject(json, UpLoadResponseBean.class);
                           // urlList gains one entry for each successful upload while imgList
                           // loses one, so the next call always starts from the first image not
                           // yet sent.
                           urlList.add(upLoadResponseBean.getLocation()) ;
                            imgList.remove(url);
                            if (imgList.size() > 0) {
                                uploadImage(imgList, squareInfoBean);
                            } else {
                                List<MediaBean> mediaBeanList = new ArrayList<>() ;
                                // Reuses the post's MediaBeans by index, so the i-th upload URL
                                // goes to the i-th image as ordered at publish time; the sizes
                                // measured then are kept.
                                for (int i = 0; i < urlList.size(); i++) {
                                    MediaBean bean = squareInfoBean.getMedium().get(i) ;
                                    bean.setResource_type(0);
                                    bean.setUrl(urlList.get(i));
                                    mediaBeanList.add(bean) ;
                                }
                                squareInfoBean.setMedium(mediaBeanList);
                                // The same sequence-to-uuid bookkeeping as the text-only path.
                                int requestPublishSquare = SquareManager.getInstance().requestPublishSquare(squareInfoBean);
                                uuidMap.put(requestPublishSquare, squareInfoBean.getUuid());
                            }
                        } else {
                            runOnUiThread(() -> toast("发布失败"));
                        }
                    }
                });
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * Maps each publish request's sequence number to the post uuid; an entry is removed when the
     * matching PublishSquareEvent arrives.
     */
    private Map<Integer, String> uuidMap = new HashMap<>();

    /**
     * 获取广场信息发布返回
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PublishSquareEvent messageEvent) {
        // Only replies to requests sent from this screen are handled. The entry is dropped either
        // way, and a code other than 200 shows the failure toast.
        if (uuidMap.containsKey(messageEvent.getSequece())) {
            uuidMap.remove(messageEvent.getSequece());
            if (messageEvent.getCode() != 200) {
                toast("发布失败");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TimeOutEvent messageEvent) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked images come back under select_result; a null intent with RESULT_OK shows a
        // failure toast instead.
        if (requestCode == PHOTO_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList<String> extras = data.getStringArrayListExtra("select_result");
                album(extras);
            } else {
                toast("选择失败");
            }
        }
        if (requestCode == CAMERA_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null) {
                //拍照回调
                ArrayList<String> images = data.getStringArrayListExtra("select_result");
                // Only the first taken photo is used. It goes to IMGEditActivity with an output
                // path made from the image save folder and the current milliseconds.
                ed_image_path = images.get(0);
                Uri uri = Uri.fromFile(new File(images.get(0)));
                startActivityForResult(new Intent(this, IMGEditActivity.class)
                                .putExtra("EXTRA_EDIT_MODE", 0)
                                .putExtra("IMAGE_URI", uri)
                                .putExtra("EXTRA_IMAGE_SAVE_PATH", BaseApplication.getInstance().getImageSavePath() + System.currentTimeMillis() + ".jpg"),
                        20221);
            }
        } else if (requestCode == 20221 && data != null) {
            //编辑图片回调
            String EXTRA_IMAGE_SAVE_PATH = data.getStringExtra("EXTRA_IMAGE_SAVE_PATH");
            // Prefers the editor's saved path and falls back to the unedited photo when that path
            // is empty or absent.
            ArrayList<String> strings = new ArrayList<>();
            if (!TextUtils.isEmpty(EXTRA_IMAGE_SAVE_PATH)) {
                strings.add(EXTRA_IMAGE_SAVE_PATH);
            } else {
                strings.add(ed_image_path);
            }
            album(strings);
        } else if (requestCode == SELECT_LOCATION_REQUEST_CODE) {
            if (data != null) {
                // Coordinates are kept as strings of the doubles and default to 0.0 when absent.
                // locationTitle joins the city and place title with a middle dot, as in
                // city·title.
                latitude = data.getDoubleExtra("latitude", 0.0) + "";
                longitude = data.getDoubleExtra("longitude", 0.0) + "";
                String cityName = data.getStringExtra("city");
                String title = data.getStringExtra("location_title");
                locationTitle = cityName + "·" + title;
                address = data.getStringExtra("address");
                // An empty address leaves the row unselected, which also blocks publishing; a
                // picker result with no data resets the row the same way.
                if (TextUtils.isEmpty(address)) {
                    tvAddress.setText("所在位置");
                    setAddressSelected(false);
                } else {
                    tvAddress.setText(locationTitle);
                    setAddressSelected(true);
                }
            } else {
                tvAddress.setText("所在位置");
                setAddressSelected(false);
            }
        }
    }

    /**
     * Sets isSelAddress together with the row's icon, text colour and delete icon, so the flag and
     * the display stay in step.
     */
    private void setAddressSelected(boolean isAddress) {
        isSelAddress = isAddress;
        if (isAddress) {
            imgAddress.setBackgroundResource(R.mipmap.release_locat_icon);
            tvAddress.setTextColor(getResources().getColor(R.color.black));
            imgDeleteAddress.setVisibility(View.VISIBLE);
        } else {
            imgAddress.setBackgroundResource(R.mipmap.release_un_locat_icon);
            tvAddress.setTextColor(getResources().getColor(R.color.color_888));
            imgDeleteAddress.setVisibility(View.GONE);
        }
    }

    /**
     * Sets isSelTag together with the label's colour, weight and delete icon; onViewClicked reads
     * the flag to choose between clearing and opening the dialog.
     */
    private void setTagSelected(boolean isTag) {
        isSelTag = isTag;
        if (isTag) {
            tvTagName.setTextColor(getResources().getColor(R.color.color_666666));
            tvTagName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            imgTagDelete.setVisibility(View.VISIBLE);
        } else {
            tvTagName.setTextColor(getResources().getColor(R.color.color_888));
            tvTagName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            imgTagDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDeleteClick(int position) {
        // Removes the photo at the reported position and redraws the whole grid.
        mPhotoList.remove(position);
        releaseImgAdapter.notifyDataSetChanged();
    }

    @Override
    public void onImageClick(int position) {
        // Previews the local paths as thumbnails, opening at the tapped index.
        List<ImageInfo> imageList = new ArrayList<>();
        for (int i = 0; i < mPhotoList.size(); i++) {
            ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(mPhotoList.get(i));
            imageList.add(info);
        }
        ImagePreview.getInstance().setContext(this).setIndex(position).setImageInfoList(imageList).setShowDownButton(true).start();
        ImagePreviewActivity.activityStart(this, 4, null);
    }

    @Override
    public void onAddClick(int position) {
        // Storage read permission gates the add dialog. A plain refusal does nothing, and a
        // never-ask-again refusal shows a dialog leading to the app's settings.
        mPermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
            @Override
            public void onRequestPermissionSuccess() {
                showPopup();
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissions) {

            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
                //权限提示弹窗
                String title = "权限申请";
                String content = "翻页时钟需要开启位置信息权限，以正常使用位置发送、通讯录同城好友分类等能力。请在设置-应用-翻页时钟-权限中开启位置权限";
                new AlertDialog(ReleaseSquareActivity.this).builder()
                        .setGone()
                        .setTitle(title)
                        .setMsg(content)
                        .setPositiveButton("去设置", v -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null));
                            startActivity(intent);
                        }).setNegativeButton("取消", v -> {

                }).show();
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 显示弹窗
     */
    private void showPopup() {
        ReleaseCircleDialog releaseCircleDialog = new ReleaseCircleDialog(this);
        releaseCircleDialog.setOnItemClickListener(this);
        releaseCircleDialog.show();
    }

    @Override
    public void onShootClick() {
        ImageSelector.builder()
                .onlyTakePhoto(true)    //仅拍照，不进行图片选择
                .start(this, CAMERA_REQUEST_CODE);
    }

    @Override
    public void onAlbumClick() {
        // The picker is limited to the free slots: with 4 photos already chosen, it allows 5.
        int max = 9 - mPhotoList.size();
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setSelectModel(SelectModel.MULTI);
        intent.setMaxTotal(max);
        startActivityForResult(intent, PHOTO_REQUEST_CODE);
    }

    @Override
    public void onTagClick(String tag) {
        // Appends rather than replaces; the label shows only the latest tag.
        selTagList.add(tag) ;
        tvTagName.setText(String.format("#%s", tag));
        setTagSelected(true);
    }

    //压缩图片
    private void album(ArrayList<String> strings) {
        // Paths whose ending is not jpg, jpeg, png or webp are added as they are, up to nine
        // photos. The match is case-sensitive, so a.JPG is added without compression.
        List<String> strList = new ArrayList<>();
        for (int i = 0; i < strings.size(); i++) {
            List<String> hasSuc = Arrays.asList("jpg", "jpeg", "png", "webp");
            boolean isCompres = false;
            for (int i1 = 0; i1 < hasSuc.size(); i1++) {
                if (strings.get(i).endsWith(hasSuc.get(i1))) {
                    isCompres = true;
                    break;
                }
            }
            if (!isCompres) {
                strList.add(strings.get(i));
            }
        }
        if (strList.size() > 0) {
            for (String s : strList) {
                if (mPhotoList.size() >= 9) {
                    ToastUtils.showToastShort("最多可以上传9张图片");
                } else {
                    mPhotoList.add(s);
                    releaseImgAdapter.notifyDataSetChanged();
                }
            }
        }
        // Removes from the input every path now in mPhotoList, so the paths just added are not
        // compressed too; the caller's list is changed in place and the rest goes to Luban.
        strings.removeAll(mPhotoList);

        // Luban compresses each remaining file and reports each result through onSuccess;
        // ignoreBy(100) sets the size below which a file is not compressed.
        Luban.with(this)
                .load(strings)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The nine-image cap is checked again for each result. With 7 photos and 3
                        // images compressed, the first two are added and the third only toasts.
                        if (mPhotoList.size() >= 9) {
                            ToastUtils.showToastShort("最多可以上传9张图片");
                        } else {
                            mPhotoList.add(file.getPath());
                            releaseImgAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
    }

    /* ============================================================ 拖动 ============================================================ */

    interface DragListener {
        void clearView();

        void dragState(boolean state);
    }

    /**
     * Carries out drags on the shared image list. It holds the adapter and the activity's
     * mPhotoList by reference, so its swaps reorder what is published.
     */
    public static class MyCallBack extends ItemTouchHelper.Callback {
        private ReleaseImgAdapter adapter;
        private List<String> images;
        private DragListener dragListener;

        MyCallBack(ReleaseImgAdapter adapter, List<String> images) {
            this.adapter = adapter;
            this.images = images;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // A drag starts only through ItemTouchHelper.startDrag, called from the activity's
            // long press handler.
            return false;
        }

        /**
         * Set only when the layout manager is staggered; with any other layout they stay 0 and
         * items cannot move.
         */
        private int dragFlags;
        private int swipeFlags;

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) { //瀑布流布局时上下左右均可拖拽，flag = 15
                // 15 is UP|DOWN|LEFT|RIGHT, that is 1+2+4+8; swipe stays off.
                dragFlags = 15;
                swipeFlags = 0;
            }
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
            int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
            if (toPosition == images.size() || images.size() == fromPosition) {// 拖动项或目标项是末尾的添加按钮时不移动
                return true;
            }
            // Moves the dragged entry one step at a time. From 0 to 2 on A,B,C: swapping 0 and 1
            // gives B,A,C, then swapping 1 and 2 gives B,C,A.
            if (fromPosition < toPosition) {// 首先，对集合移动
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(images, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(images, i, i - 1);
                }
            }
            adapter.notifyItemMoved(fromPosition, toPosition); //对视图RecyclerView移动
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Rebinds every item once the drag ends, then reports the drag as over through
            // dragState(false) and clearView().
            adapter.notifyDataSetChanged();
            initData();
            if (dragListener != null) {
                dragListener.clearView();
            }
        }

        private void initData() {
            if (dragListener != null) {
                dragListener.dragState(false);
            }
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Without a listener the method returns before super.onChildDraw, so the item is not
            // drawn following the finger.
            if (null == dragListener) {
                return;
            }
            int[] location = new int[2];
            viewHolder.itemView.getLocationInWindow(location);
            if (View.INVISIBLE == viewHolder.itemView.getVisibility()) {
                dragListener.dragState(false);
            }//item被设为INVISIBLE时结束拖动状态
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Reports the start of a drag to the listener before the base class handles the state
            // change.
            if (ItemTouchHelper.ACTION_STATE_DRAG == actionState) {
                if (null != dragListener) {
                    dragListener.dragState(true);
                }
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
            return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
        }

        void setDragListener(DragListener dragListener) {
            this.dragListener = dragListener;
        }
    }

    /**
     * Turns raw touches on the list into tap and long press callbacks for the item under the
     * finger, through a GestureDetectorCompat.
     */
    public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
        private GestureDetectorCompat mGestureDetector;
        private RecyclerView recyclerView;

        OnRecyclerItemClickListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new ItemTouchHelperGestureListener());
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event) {
            // Intercepts only when the detector consumes the event; onSingleTapUp returns false,
            // so taps still reach the item's own views.
            return mGestureDetector.onTouchEvent(event);
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        public abstract void onItemClick(RecyclerView.ViewHolder itemHolder);

        public abstract void onItemLongClick(RecyclerView.ViewHolder itemHolder);

        private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                // findChildViewUnder returns null for touches on empty space, in which case no
                // callback fires.
                View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
                if (child != null) {
                    RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
                    onItemClick(vh);
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent event) {
                View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
                if (child != null) {
                    RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
                    onItemLongClick(vh);
                }
            }
        }
    }
}
