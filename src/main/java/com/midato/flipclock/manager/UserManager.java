/*
 * Sends user-related protobuf requests (a friend list page, a batch of user infos, or one user
 * info) through sendPackage and handles their responses, which arrive as raw bytes or as a payload
 * together with a sequence number. Each response handler parses the bytes. The user info handlers
 * store every record in the local greenDAO UserInfoBean table through sava_dao_userinfo, then post
 * a UserEvent on the default EventBus that carries the sequence. sava_dao_userinfo also unpacks
 * decoration archives and, for the logged-in user's own record, stores a button style. A parse
 * failure is printed and no event is posted.
 */
package com.midato.flipclock.manager;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.google.protobuf.InvalidProtocolBufferException;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.bean.ButtonStyleBean;
import com.midato.flipclock.bean.LableBean;
import com.midato.flipclock.bean.UserDecorationBean;
import com.midato.flipclock.bean.UserInfoBean;
import com.midato.flipclock.dbhelper.CommonDBHelper;
import com.midato.flipclock.event.UserEvent;
import com.midato.flipclock.util.LogUtil;
import com.midato.flipclock.util.SharedPreferenceUtil;
import com.midato.flipclock.util.ZipUtils;
import com.galmevik.bean.PayLoadBean;
import com.galmevik.proto.BaseResponse;
import com.galmevik.proto.BusinessCardInfo;
import com.galmevik.proto.FriendListRequest;
import com.galmevik.proto.FriendListResponse;
import com.galmevik.proto.GetUserInfoRequest;
import com.galmevik.proto.GetUserInfoResponse;
import com.galmevik.proto.GetUserInfosRequest;
import com.galmevik.proto.GetUserInfosResponse;
import com.galmevik.proto.PaginationRequest;
import com.galmevik.proto.UserDecoration;
import com.galmevik.proto.UserInfo;
import com.galmevik.proto.UserLabel;
import com.galmevik.proto.UserRegion;
import com.galmevik.proto.UserSettings;
import com.galmevik.utils.CommandUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserManager extends BaseManager {
    /**
     * Lazily created single instance; getInstance is synchronized, so concurrent first calls build
     * only one.
     */
    private static UserManager instance;

    private UserManager() {
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Requests one page of friend ids starting at next_cursor, with a fixed page size of 99. To
     * fetch the following page, pass the next cursor from the previous GET_FRIEND_SUCCESS event.
     * Returns what sendPackage returns.
     */
    public int getFriendList(long next_cursor) {
        PaginationRequest page = PaginationRequest.newBuilder().setCursor(next_cursor).setPageSize(99).build();
        FriendListRequest request = FriendListRequest.newBuilder().setAuth(getToken()).setPage(page).build();
        return sendPackage(request, CommandUtil.FriendList);
    }

    /**
     * Turns a friend list response into a GET_FRIEND_SUCCESS event holding this page's ids, the
     * total count, whether this was the last page and the cursor for the next one.
     */
    public void responseFriendList(byte[] data, int sequence) {
        FriendListResponse response;
        try {
            response = FriendListResponse.parseFrom(data);

            List<Long> friend_id = response.getFriendListList();
            long count = response.getCount();


            Log.e("返回friend_id", "" + friend_id.size());

            UserEvent event = new UserEvent();
            event.setSequece(sequence);


            // The end flag tells the subscriber whether paging is finished; when it is false, the
            // next cursor set below continues from here.
            if (response.getPage().getIsEnd()) {
                event.setEnd(true);
            } else {
                event.setEnd(false);
            }
            event.setNextCursor(response.getPage().getNextCursor());

            event.setType(UserEvent.TYPE.GET_FRIEND_SUCCESS);
            event.setUserIds(friend_id);
            event.setCount(count);

            EventBus.getDefault().post(event);

        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks for the records of every id in userIds in one request; an empty list still sends a
     * request, with no ids.
     */
    public int getUserInfos(List<Long> userIds) {
        GetUserInfosRequest.Builder builder = GetUserInfosRequest.newBuilder();
        builder.setAuth(getToken());
        builder.addAllUserId(userIds);
        return sendPackage(builder.build(), CommandUtil.UserInfos);
    }

    /**
     * Saves each returned UserInfo before posting the event, so a subscriber to
     * GET_USER_INFO_SUCCESS can read the new rows from the database. The event carries the server
     * result code but no user data.
     */
    public void responseUserInfos(byte[] data, int sequence) {
        try {

            GetUserInfosResponse response = GetUserInfosResponse.parseFrom(data);
            List<UserInfo> infoList = response.getInfoList();
            int size = infoList.size();
            for (int i = 0; i < size; i++) {
                UserInfo userInfo = infoList.get(i);
                Log.e("返回参数", userInfo.getUsername() + ":" + userInfo.getUserId());
                // Batch results are stored with fixed extra values: empty invite_account,
                // invite_permission 5, frozen_time 0, fireend_state 3 and see_phone_disable false.
                sava_dao_userinfo(userInfo, "", 5, 0, 3, false);
            }
            Log.e("列别请求", infoList.size() + "");

            UserEvent event = new UserEvent();
            event.setCode(response.getResponse().getResult());
            event.setSequece(sequence);
            event.setType(UserEvent.TYPE.GET_USER_INFO_SUCCESS);
            EventBus.getDefault().post(event);

        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps one protobuf UserInfo, with its region, business card, settings, labels and
     * decorations, to a UserInfoBean and writes it with greenDAO insertOrReplace, which overwrites
     * an existing row with the same key. The remaining parameters are copied into the bean as
     * given.
     */
    public static void sava_dao_userinfo(UserInfo userInfo, String invite_account, long invite_permission, long frozen_time, int fireend_state, boolean see_phone_disable) {
        UserRegion userRegion = userInfo.getRegion();
        BusinessCardInfo userInfoCard = userInfo.getCard();
        UserSettings userInfoSet = userInfo.getSettings();
        // Labels from the settings are copied into LableBean objects, keeping id and name in the
        // order the server sent them.
        List<LableBean> lableBeans = new ArrayList<>();
        if (userInfoSet != null) {
            if (userInfoSet.getLabelList()!=null) {
                List<UserLabel> UserLabels = userInfoSet.getLabelList();
                for (int i = 0; i < UserLabels.size(); i++) {
                    LableBean lableBean = new LableBean();
                    lableBean.setId(UserLabels.get(i).getId());
                    lableBean.setName(UserLabels.get(i).getName());
                    lableBeans.add(lableBean);
                }
            }

        }

        List<UserDecorationBean> userDecorationBeans = new ArrayList<>();
        if (userInfo.getDecorationList() != null) {
            List<UserDecoration> decorationList = userInfo.getDecorationList();
            // Decoration archives are unpacked only when both external storage read and write
            // permissions are granted; without them, the decorations are still recorded below but
            // nothing is extracted.
            boolean per = ContextCompat.checkSelfPermission(BaseApplication.getInstance(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(BaseApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            for (int i = 0; i < decorationList.size(); i++) {
                if (per) {
                    if (!TextUtils.isEmpty(decorationList.get(i).getSourceUrl())) {
                        if (decorationList.get(i).getDecorationTypeValue() == 7) {
                            //背景图解压
                            ZipUtils.unPackZIP(decorationList.get(i).getSourceUrl(), decorationList.get(i).getGoodsId(), "background@3x.png");
                        }
                        // A button style is built only from the logged-in user's own decorations,
                        // so storing another user's record never changes the local button style.
                        if (SharedPreferenceUtil.getUserId() == userInfo.getUserId()){

                            if (decorationList.get(i).getDecorationTypeValue() == 1) {
                                ZipUtils.unPackZIP(decorationList.get(i).getSourceUrl(), decorationList.get(i).getGoodsId(),"camera@3x.png");

                                ButtonStyleBean buttonStyle = new ButtonStyleBean();
                                // The style id is 1000 plus the goods id, cast to int after the
                                // addition; for example, goods id 42 gives style id 1042.
                                buttonStyle.setStyleId((int) (1000+decorationList.get(i).getGoodsId()));
                                // Every button image path, normal and selected, lives in a folder
                                // named after the goods id under the app's file save path.
                                String path= BaseApplication.getInstance().getFileSavePath()+ File.separator+decorationList.get(i).getGoodsId()+File.separator;
                                buttonStyle.setBtn1ImgPath(path+"camera@3x.png");
                                buttonStyle.setBtn1ImgPathOn(path+"camera-select@3x.png");

                                buttonStyle.setBtn2ImgPath(path+"emoji@3x.png");
                                buttonStyle.setBtn2ImgPathOn(path+"emoji-select@3x.png");

                                buttonStyle.setBtn3ImgPath(path+"microphone@3x.png");
                                buttonStyle.setBtn3ImgPathOn(path+"microphone-select@3x.png");

                                buttonStyle.setBtn4ImgPath(path+"picture@3x.png");
                                buttonStyle.setBtn4ImgPathOn(path+"picture-select@3x.png");

                                buttonStyle.setBtn5ImgPath(path+"more@3x.png");
                                buttonStyle.setBtn5ImgPathOn(path+"more-select@3x.png");
                                LogUtil.e(JSON.toJSONString(buttonStyle));
                                CommonDBHelper.setButtonStyleBean(buttonStyle);
                            }
                        }
                    }
                }

                // Every decoration is recorded here, whether or not its archive was unpacked.
                UserDecorationBean bean = new UserDecorationBean();
                bean.setGoods_id(decorationList.get(i).getGoodsId());
                bean.setSource_url(decorationList.get(i).getSourceUrl());
                bean.setDecoration_type(decorationList.get(i).getDecorationTypeValue());
                userDecorationBeans.add(bean);
            }

        }
        // Region, settings and card fields come from the sub-messages read at the top.
        // see_phone_disable, invite_account, invite_permission, frozen_time and fireend_state come
        // from the parameters, and the literal empty string and 0 are fixed here.
        UserInfoBean userInfoBean = new UserInfoBean(userInfo.getUserId(),
                userInfo.getUsername(), userInfo.getAvatar(), userInfo.getPp(),
                userInfo.getUpdateTime(), userInfo.getGender(), userInfo.getKnowingDay(),
                userInfo.getIsBlack(), userInfo.getIsFriend(), userInfo.getRole(),
                userInfo.getQrcode(), userInfo.getVerifyStatus(), userRegion.getProvinceCode(),
                userRegion.getCityCode(), userRegion.getDistrictCode(), userInfoSet.getNotification(),
                userInfoSet.getRemarkName(), userInfoSet.getSocialRelationship(), userInfoSet.getImportant()
                , userInfoCard.getBirthday(), userInfoCard.getIndustry(), userInfoCard.getPosition(),
                userInfoCard.getCompany(), userInfoCard.getMobilePhone(), userInfoCard.getTelephone(),
                userInfoCard.getFax(), userInfoCard.getEmail(), userInfoCard.getWebsite(),
                userInfoCard.getAddress(), userInfoCard.getBio(), see_phone_disable, "",
                invite_account, invite_permission, frozen_time, fireend_state, 0,
                userInfo.getSendFriendApply(),lableBeans,userDecorationBeans);
        BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao().insertOrReplace(userInfoBean);
    }

    /**
     * Requests one user's record by id and returns what sendPackage returns.
     */
    public int get_UserInfo(long user_id) {
        return sendPackage(GetUserInfoRequest.newBuilder().setAuth(getToken()).setUserId(user_id).build(), CommandUtil.UserInfo);
    }

    /**
     * Parses the single-user response from the payload's proto bytes and stores it with the same
     * fixed extra values as the batch path. It then posts GET_USER_INFO_SUCCESS with the server
     * result code; the record is saved whatever that code is.
     */
    public void response_userinfo(PayLoadBean playLoadBean, int sequence) {
        GetUserInfoResponse response;
        try {
            response = GetUserInfoResponse.parseFrom(playLoadBean.getProtoByte());
            BaseResponse baseResponse = response.getResponse();
            UserInfo userInfo = response.getInfo();
            sava_dao_userinfo(userInfo, "", 5, 0, 3, false);
            UserEvent event = new UserEvent();
            event.setCode(baseResponse.getResult());
            event.setSequece(sequence);
            event.setType(UserEvent.TYPE.GET_USER_INFO_SUCCESS);
            EventBus.getDefault().post(event);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

}
