/*
 * Sends edits to the user's profile. Each request method fills only the UserInfo fields it changes
 * (avatar, region, name, gender, birthday or the whole business card), and all of them go out
 * under the same EditUserInfo command. Because every edit shares one command and one reply
 * handler, each request first stores its EditUserInfoEvent.TYPE in a shared field that respone
 * reads to label the result. A 401 reply becomes a forced-logout LoginEvent. Any other result is
 * posted as an EditUserInfoEvent with that code and the stored type.
 */
package com.midato.flipclock.manager;

import com.google.protobuf.InvalidProtocolBufferException;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.bean.UserInfoBeanDao;
import com.midato.flipclock.event.EditUserInfoEvent;
import com.midato.flipclock.event.LoginEvent;
import com.galmevik.proto.BaseResponse;
import com.galmevik.proto.BusinessCardInfo;
import com.galmevik.proto.EditUserInfoRequest;
import com.galmevik.proto.EditUserInfoResponse;
import com.galmevik.proto.UserInfo;
import com.galmevik.proto.UserRegion;
import com.galmevik.utils.CommandUtil;

import org.greenrobot.eventbus.EventBus;

public class EditUserInfo extends BaseManager {


    private static EditUserInfo instance = null;
    /**
     * Fetched from the application's DaoSession when the singleton is built, so the session must
     * be ready before the first getInstance call.
     */
    private UserInfoBeanDao userInfoBeanDao;
    /**
     * Each request method overwrites this before sending. A reply is therefore labelled with the
     * type of the latest request sent before it is handled.
     */
    EditUserInfoEvent.TYPE type;

    public static synchronized EditUserInfo getInstance() {
        if (instance == null) {
            instance = new EditUserInfo();
        }
        return instance;
    }

    private EditUserInfo() {
        userInfoBeanDao = BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao();
    }


    /**
     * Sends only the user id and the avatar string; the other profile fields are left unset.
     */
    public void request_Avatar(long userId, final String avatar, EditUserInfoEvent.TYPE type) {
        this.type = type;
        UserInfo info = UserInfo.newBuilder()
                .setUserId(userId)
                .setAvatar(avatar)
                .build();
        sendPackage(EditUserInfoRequest.newBuilder()
                .setAuth(getToken())
                .setInfo(info).build(), CommandUtil.EditUserInfo);
    }

    /**
     * The three codes are wrapped in a UserRegion, which is the only profile field sent besides
     * the user id.
     */
    public void request_region(long userid, int provinceCode, int cityCode, int districtCode, EditUserInfoEvent.TYPE type) {
        this.type = type;
        UserRegion region = UserRegion.newBuilder()
                .setProvinceCode(provinceCode)
                .setCityCode(cityCode)
                .setDistrictCode(districtCode)
                .build();
        final UserInfo info = UserInfo.newBuilder()
                .setUserId(userid)
                .setRegion(region)
                .build();
        sendPackage(EditUserInfoRequest.newBuilder()
                .setAuth(getToken())
                .setInfo(info).build(), CommandUtil.EditUserInfo);
    }

    /**
     * The name is set both at the top level and inside the BusinessCardInfo, so the two copies
     * change together.
     */
    public void request_user_name(long userid, String username, EditUserInfoEvent.TYPE type) {
        this.type = type;
        BusinessCardInfo card = BusinessCardInfo.newBuilder()
                .setUsername(username)
                .build();
        final UserInfo info = UserInfo.newBuilder()
                .setUserId(userid)
                .setUsername(username)
                .setCard(card)
                .build();
        sendPackage(EditUserInfoRequest.newBuilder()
                .setAuth(getToken())
                .setInfo(info).build(), CommandUtil.EditUserInfo);
    }

    /**
     * Sends only the user id and the gender value.
     */
    public void request_sex(long userid, int gender, EditUserInfoEvent.TYPE type) {
        this.type = type;
        final UserInfo info = UserInfo.newBuilder()
                .setUserId(userid)
                .setGender(gender)
                .build();
        sendPackage(EditUserInfoRequest.newBuilder()
                .setAuth(getToken())
                .setInfo(info).build(), CommandUtil.EditUserInfo);
    }


    /**
     * The birthday goes only into the card; the UserInfo carries just the user id and that card.
     */
    public void request_brithday(long userid, long birthday, EditUserInfoEvent.TYPE type) {
        this.type = type;
        BusinessCardInfo cardInfo = BusinessCardInfo.newBuilder()
                .setBirthday(birthday)
                .build();
        final UserInfo info = UserInfo.newBuilder()
                .setUserId(userid)
                .setCard(cardInfo)
                .build();
        sendPackage(EditUserInfoRequest.newBuilder()
                .setAuth(getToken())
                .setInfo(info).build(), CommandUtil.EditUserInfo);
    }


    /**
     * Full card edit. Every card field is sent, and username and gender are also set at the top
     * level.
     */
    public void request_userinfo(long userid,
                                 String username,
                                 long birthday,
                                 int gender,
                                 int industry,
                                 String position,
                                 String company,
                                 String telephone,
                                 String fax,
                                 String email,
                                 String website,
                                 String address,
                                 String bio,
                                 EditUserInfoEvent.TYPE type) {
        this.type = type;
        // empty card fields are sent as a single space
        bio = bio.isEmpty() ? " " : bio;
        // Each of these strings must be non-null, because isEmpty is called on it. Username is not
        // substituted, so an empty name is sent as it is. For example, a fax of "" is sent as " ",
        // while "x" is sent unchanged.
        company = company.isEmpty() ? " " : company;
        telephone = telephone.isEmpty() ? " " : telephone;
        fax = fax.isEmpty() ? " " : fax;
        email = email.isEmpty() ? " " : email;
        website = website.isEmpty() ? " " : website;
        address = address.isEmpty() ? " " : address;
        position = position.isEmpty() ? " " : position;
        BusinessCardInfo card = BusinessCardInfo.newBuilder()
                .setUsername(username)
                .setBirthday(birthday)
                .setIndustry(industry)
                .setPosition(position)
                .setCompany(company)
                .setTelephone(telephone)
                .setFax(fax)
                .setEmail(email)
                .setWebsite(website)
                .setAddress(address)
                .setBio(bio)
                .build();
        // Username and gender sit on UserInfo itself; the remaining fields travel in the nested
        // card.
        UserInfo info = UserInfo.newBuilder()
                .setUserId(userid)
                .setUsername(username)
                .setGender(gender)
                .setCard(card)
                .build();
        sendPackage(EditUserInfoRequest.newBuilder()
                .setAuth(getToken())
                .setInfo(info).build(), CommandUtil.EditUserInfo);
    }


    /**
     * Handles every EditUserInfo reply. A parse failure prints the stack trace and posts nothing,
     * and the stored type stays until the next request replaces it.
     */
    public void respone(byte[] payload) {
        try {
            EditUserInfoResponse response = EditUserInfoResponse.parseFrom(payload);
            BaseResponse baseResponse = response.getResponse();
            if (baseResponse.getResult() == 401) {
                LoginEvent event = new LoginEvent();
                event.setType(LoginEvent.TYPE.FORCE_LOGOUT);
                EventBus.getDefault().post(event);
            } else {
                EditUserInfoEvent event = new EditUserInfoEvent(baseResponse.getResult(), type);
                EventBus.getDefault().post(event);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }



}
