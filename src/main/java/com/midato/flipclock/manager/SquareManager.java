/*
 * Sends square, reply, like, follow, tag, report and moment-background requests as protobuf
 * messages through the inherited sendPackage, and handles each matching reply by its sequence
 * number. Many reply handlers recover the request they answer through getSendPayload(sequence).
 * Several handlers turn the protobuf reply into JSON text with JsonFormat and map it onto beans
 * with fastjson. Results are written to the greenDAO tables reached through BaseApplication's
 * DaoSession, and then an EventBus event is posted carrying the result code, the sequence and, for
 * paged queries, the next cursors. The database is the state shared with screens, and a result of
 * 200 is the success code the handlers test for.
 */
package com.midato.flipclock.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.protobuf.InvalidProtocolBufferException;
import com.googlecode.protobuf.format.JsonFormat;
import com.midato.flipclock.BaseApplication;
import com.midato.flipclock.bean.LocationMessageBean;
import com.midato.flipclock.bean.MediaBean;
import com.midato.flipclock.bean.Square.SquareBean;
import com.midato.flipclock.bean.Square.SquareInfoBean;
import com.midato.flipclock.bean.Square.SquareInfoBeanDao;
import com.midato.flipclock.bean.Square.SquareMessageBean;
import com.midato.flipclock.bean.Square.SquareMessageBeanDao;
import com.midato.flipclock.bean.Square.SquareMsgBean;
import com.midato.flipclock.bean.Square.SquareReplyBean;
import com.midato.flipclock.bean.Square.SquareReplyInfoBean;
import com.midato.flipclock.bean.Square.SquareReplyInfoBeanDao;
import com.midato.flipclock.bean.Square.SquareTagBean;
import com.midato.flipclock.bean.Square.SquareTagBeanDao;
import com.midato.flipclock.bean.Square.SquareTagInfoBean;
import com.midato.flipclock.bean.Square.SquareTagListBean;
import com.midato.flipclock.event.FollowUserEvent;
import com.midato.flipclock.event.PublishSquareEvent;
import com.midato.flipclock.event.ReportCircleEvent;
import com.midato.flipclock.event.SetBackgroundEvent;
import com.midato.flipclock.event.SquareEvent;
import com.midato.flipclock.event.SquareMessageEvent;
import com.midato.flipclock.event.SquareReplyEvent;
import com.midato.flipclock.event.SquareTagEvent;
import com.midato.flipclock.event.UnLookEvent;
import com.midato.flipclock.util.SharedPreferenceUtil;
import com.midato.flipclock.util.StringUtil;
import com.galmevik.proto.DeleteSquareReplyRequest;
import com.galmevik.proto.DeleteSquareReplyResponse;
import com.galmevik.proto.DeleteSquareRequest;
import com.galmevik.proto.DeleteSquareResponse;
import com.galmevik.proto.FollowUserRequest;
import com.galmevik.proto.FollowUserResponse;
import com.galmevik.proto.GetMomentSettingRequest;
import com.galmevik.proto.GetMomentSettingResponse;
import com.galmevik.proto.LikeSquareRequest;
import com.galmevik.proto.LikeSquareResponse;
import com.galmevik.proto.LocationMessage;
import com.galmevik.proto.Media;
import com.galmevik.proto.MediaType;
import com.galmevik.proto.MomentBackgroundType;
import com.galmevik.proto.PublishSquareRequest;
import com.galmevik.proto.PublishSquareResponse;
import com.galmevik.proto.QueryNearbySquareRequest;
import com.galmevik.proto.QueryNearbySquareResponse;
import com.galmevik.proto.QueryRecommendSquareRequest;
import com.galmevik.proto.QueryRecommendSquareResponse;
import com.galmevik.proto.QueryRecommendTagRequest;
import com.galmevik.proto.QueryRecommendTagResponse;
import com.galmevik.proto.QueryReplyAndLikeHistoryRequest;
import com.galmevik.proto.QueryReplyAndLikeHistoryResponse;
import com.galmevik.proto.QuerySquareByFollowUsersRequest;
import com.galmevik.proto.QuerySquareByTagRequest;
import com.galmevik.proto.QuerySquareByTagResponse;
import com.galmevik.proto.QuerySquareLikeListRequest;
import com.galmevik.proto.QuerySquareLikeListResponse;
import com.galmevik.proto.QuerySquareReplyListRequest;
import com.galmevik.proto.QuerySquareReplyListResponse;
import com.galmevik.proto.QueryTagInfoByTagNameRequest;
import com.galmevik.proto.QueryTagInfoByTagNameResponse;
import com.galmevik.proto.QueryTrendUnreadCountRequest;
import com.galmevik.proto.QueryTrendUnreadCountResponse;
import com.galmevik.proto.QueryUserSquaresRequest;
import com.galmevik.proto.QueryUserSquaresResponse;
import com.galmevik.proto.ReplySquareRequest;
import com.galmevik.proto.ReplySquareResponse;
import com.galmevik.proto.ReportSquareRequest;
import com.galmevik.proto.ReportSquareResponse;
import com.galmevik.proto.ReportType;
import com.galmevik.proto.SetMomentSettingRequest;
import com.galmevik.proto.SetMomentSettingResponse;
import com.galmevik.proto.UnFollowUserRequest;
import com.galmevik.proto.UnFollowUserResponse;
import com.galmevik.utils.CommandUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SquareManager extends BaseManager {

    /**
     * Shared instance, created lazily by getInstance; it stays null until the first call.
     */
    private static SquareManager instance = null;

    /**
     * Private so that getInstance is the only way to obtain a manager.
     */
    private SquareManager() {

    }

    /**
     * synchronized makes the null check and the creation one step, so two threads calling at once
     * cannot create two managers; every later call returns the same object.
     */
    public static synchronized SquareManager getInstance() {
        if (null == instance) {
            instance = new SquareManager();
        }
        return instance;
    }


    /**
     * 发现页好友朋友圈
     */
    public int requestUserSquare(String cursor, long userId) {
        // The cursor goes through getStringPage; an empty cursor asks for the first page, which
        // the response handler uses to decide whether to clear this user's cached squares.
        QueryUserSquaresRequest request = QueryUserSquaresRequest.newBuilder().setAuth(
                getToken()).setUserId(userId)
                .setPage(getStringPage(cursor, 20)).build();
        // Returns what sendPackage yields for this package; the reply later arrives with a
        // sequence number that getSendPayload maps back to these request bytes.
        return sendPackage(request,
                CommandUtil.QueryUserSquares);
    }

    /**
     * Handles the user-squares reply; the sent request is re-parsed to learn which user and which
     * cursor were asked for.
     */
    public void responseUserSquare(byte[] payload, int mSequence) {
        try {
            // Re-parses the request bytes stored under this sequence, giving back the user id and
            // cursor; it depends on that payload still being retrievable through getSendPayload
            // when the reply arrives.
            QueryUserSquaresRequest request = QueryUserSquaresRequest.parseFrom(getSendPayload(mSequence).getPayLoadByte());
            QueryUserSquaresResponse response = QueryUserSquaresResponse.parseFrom(payload);
            // JsonFormat prints the protobuf message as JSON text, which fastjson maps onto
            // SquareBean by field name; a bean field whose name differs from the printed name
            // stays unset.
            String json = JsonFormat.printToString(response);
            android.util.Log.i("aaa", "json===" + json);

            SquareBean squareBean = JSON.parseObject(json, SquareBean.class);

            // Only a 200 result touches the cache; any other code still reaches the event below,
            // so screens learn of the failure.
            if (response.getResponse().getResult() == 200) {
                SquareInfoBeanDao squareInfoBeanDao = BaseApplication.getInstance().getDaoSession().getSquareInfoBeanDao();
                // An empty string cursor marks the first page. The user's cached squares are
                // cleared so a fresh load does not mix with older entries; other feeds keep theirs.
                if (TextUtils.isEmpty(request.getPage().getStringCursor())) {
                    // executeDeleteWithoutDetachingEntities deletes rows in SQL without detaching
                    // entities from greenDAO's identity scope, so if the session keeps one, load
                    // in initSquareInfo may still return a just-deleted square and treat it as
                    // cached.
                    squareInfoBeanDao.queryBuilder().where(SquareInfoBeanDao.Properties.User_id.eq(request.getUserId())).buildDelete().executeDeleteWithoutDetachingEntities();
                }

                // This reply's list is read from the infos field, while the other feeds read
                // squares; passing false leaves any stored recommend flag as it was.
                initSquareInfo(squareBean.getInfos(), false);
            }
            // Posted for every parsed reply, including failures; the next string cursor, numeric
            // cursor and end flag let the screen ask for the following page.
            SquareEvent squareEvent = new SquareEvent();
            squareEvent.setCode(response.getResponse().getResult());
            squareEvent.setType(SquareEvent.QuerFriendType.UPDATAINFO);
            squareEvent.setSequece(mSequence);
            squareEvent.setStringCursor(response.getPage().getNextStringCursor());
            squareEvent.setCursor(response.getPage().getNextCursor());
            squareEvent.setEnd(response.getPage().getIsEnd());
            EventBus.getDefault().post(squareEvent);

        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }


    /**
     * 发现页>发现 => 附近的好友 查询动态请求
     */
    public int requestNearBySquare(String cursor, String lat, String lon) {
        // Coordinates go as strings straight into LocationMessage; protobuf builder setters reject
        // null, so both must be non-null.
        LocationMessage locationMessage = LocationMessage.newBuilder().setLatitude(lat).setLongitude(lon).build();

        QueryNearbySquareRequest request = QueryNearbySquareRequest.newBuilder()
                .setAuth(getToken())
                .setLocation(locationMessage)
                .setPage(getStringPage(cursor, 20)).build();
        return sendPackage(request,
                CommandUtil.QueryNearBySquares);
    }

    /**
     * Nearby results are merged into the square table; no rows are cleared, even for a first page,
     * and the sent request is not re-read.
     */
    public void responseNearBySquare(byte[] payload, int mSequence) {
        try {
            QueryNearbySquareResponse response = QueryNearbySquareResponse.parseFrom(payload);
            String json = JsonFormat.printToString(response);
            android.util.Log.i("aaa", "jsonNear===" + json);

            SquareBean squareBean = JSON.parseObject(json, SquareBean.class);
            if (response.getResponse().getResult() == 200) {
                initSquareInfo(squareBean.getSquares(), false);
            }

            // Posted whatever the result code, with the paging cursors taken from the reply.
            SquareEvent squareEvent = new SquareEvent();
            squareEvent.setCode(response.getResponse().getResult());
            squareEvent.setType(SquareEvent.QuerFriendType.UPDATAINFO);
            squareEvent.setSequece(mSequence);
            squareEvent.setStringCursor(response.getPage().getNextStringCursor());
            squareEvent.setCursor(response.getPage().getNextCursor());
            squareEvent.setEnd(response.getPage().getIsEnd());
            EventBus.getDefault().post(squareEvent);

        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }


    /**
     * 发现页>发现 => 专享推荐 查询动态请求
     */
    public int requestRecommendSquare(long cursor) {
        // Recommended squares are paged with a numeric cursor through getPage; the handler treats
        // cursor 0 as the first page.
        QueryRecommendSquareRequest request = QueryRecommendSquareRequest.newBuilder()
                .setAuth(getToken())
                .setPage(getPage(cursor, 20)).build();
        return sendPackage(request,
                CommandUtil.QueryRecommendSquares);
    }

    /**
     * Handles recommended squares; the sent request's numeric cursor decides whether this reply
     * starts a fresh list.
     */
    public void responseRecommendSquare(byte[] payload, int mSequence) {
        try {
            QueryRecommendSquareRequest request = QueryRecommendSquareRequest.parseFrom(getSendPayload(mSequence).getPayLoadByte());
            SquareInfoBeanDao squareInfoBeanDao = BaseApplication.getInstance().getDaoSession().getSquareInfoBeanDao();

            QueryRecommendSquareResponse response = QueryRecommendSquareResponse.parseFrom(payload);
            if (response.getResponse().getResult() == 200) {
                //加上request的
                if (request.getPage().getCursor() == 0) {
                    // A first recommended page empties the whole square table, not only
                    // recommended rows, so squares cached from the user, nearby, follow and tag
                    // feeds are dropped as well.
                    squareInfoBeanDao.deleteAll();
                }

                String json = JsonFormat.printToString(response);
                android.util.Log.i("aaa", "推荐===" + json);
                SquareBean squareBean = JSON.parseObject(json, SquareBean.class);

                // true marks each stored square as recommended; initSquareInfo only ever sets this
                // flag and never clears it.
                initSquareInfo(squareBean.getSquares(), true);

                // Unlike the user and nearby handlers, the event here is posted only on success,
                // so a failed reply sends no SquareEvent.
                SquareEvent squareEvent = new SquareEvent();
                squareEvent.setCode(response.getResponse().getResult());
                squareEvent.setType(SquareEvent.QuerFriendType.UPDATAINFO);
                squareEvent.setSequece(mSequence);
                squareEvent.setStringCursor(response.getPage().getNextStringCursor());
                squareEvent.setCursor(response.getPage().getNextCursor());
                squareEvent.setEnd(response.getPage().getIsEnd());
                EventBus.getDefault().post(squareEvent);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }


    /**
     * 发现页>发现 => 关注 查询动态请求
     */
    public int requestFollowUserSquare(String cursor) {
        // Followed users' squares are paged by a string cursor, like the user and nearby feeds.
        QuerySquareByFollowUsersRequest request = QuerySquareByFollowUsersRequest.newBuilder()
                .setAuth(getToken())
                .setPage(getStringPage(cursor, 20)).build();
        return sendPackage(request,
                CommandUtil.QueryFollowUserSquares);
    }

    /**
     * Merges followed users' squares into the cache without clearing any rows and posts the paging
     * event only on a 200 result.
     */
    public void responseFollowUserSquare(byte[] payload, int mSequence) {
        try {
            QueryRecommendSquareResponse response = QueryRecommendSquareResponse.parseFrom(payload);
            String json = JsonFormat.printToString(response);
            SquareBean squareBean = JSON.parseObject(json, SquareBean.class);
            if (response.getResponse().getResult() == 200) {
                initSquareInfo(squareBean.getSquares(), false);
                SquareEvent squareEvent = new SquareEvent();
                squareEvent.setCode(response.getResponse().getResult());
                squareEvent.setType(SquareEvent.QuerFriendType.UPDATAINFO);
                squareEvent.setSequece(mSequence);
                squareEvent.setStringCursor(response.getPage().getNextStringCursor());
                squareEvent.setCursor(response.getPage().getNextCursor());
                squareEvent.setEnd(response.getPage().getIsEnd());
                EventBus.getDefault().post(squareEvent);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除动态
     */
    public int requestDeleteSquare(String square_id) {
        // Only the auth token and the square id are sent.
        DeleteSquareRequest request = DeleteSquareRequest.newBuilder()
                .setAuth(getToken())
                .setSquareId(square_id)
                .build();
        return sendPackage(request,
                CommandUtil.DeleteSquare);
    }

    public void responseDeleteSquare(byte[] payload, int mSequence) {
        try {
            // The square id is taken from the sent request rather than from the reply.
            DeleteSquareRequest request = DeleteSquareRequest.parseFrom(getSendPayload(mSequence).getPayLoadByte());
            DeleteSquareResponse response = DeleteSquareResponse.parseFrom(payload);

            SquareInfoBeanDao squareInfoBeanDao = BaseApplication.getInstance().getDaoSession().getSquareInfoBeanDao();
            // The cached row is removed before the result code is looked at, so it goes whatever
            // the server answers; deleting an id that is not in the table changes nothing.
            squareInfoBeanDao.deleteByKey(request.getSquareId());

            SquareEvent squareEvent = new SquareEvent();
            squareEvent.setCode(response.getResponse().getResult());
            // DELETESQUARE lets subscribers tell this result apart from feed updates; the sequence
            // ties it to the request.
            squareEvent.setType(SquareEvent.QuerFriendType.DELETESQUARE);
            squareEvent.setSequece(mSequence);
            EventBus.getDefault().post(squareEvent);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * 话题相关 -- 广场首页
     */
    public int requestSquareByTag(String cursor, String tag) {
        // Queries squares for one tag name, paged by a string cursor.
        QuerySquareByTagRequest request = QuerySquareByTagRequest.newBuilder()
                .setAuth(getToken())
                .setTag(tag)
                .setPage(getStringPage(cursor, 20))
                .build();

        return sendPackage(request,
                CommandUtil.QuerySquareByTag);
    }

    public void responseSquareByTag(byte[] payload, int mSequence) {
        try {
            QuerySquareByTagRequest request = QuerySquareByTagRequest.parseFrom(getSendPayload(mSequence).getPayLoadByte());
            QuerySquareByTagResponse response = QuerySquareByTagResponse.parseFrom(payload);
            String json = JsonFormat.printToString(response);
            SquareBean squareBean = JSON.parseObject(json, SquareBean.class);

            if (response.getResponse().getResult() == 200) {
                SquareInfoBeanDao squareInfoBeanDao = BaseApplication.getInstance().getDaoSession().getSquareInfoBeanDao();
                // An empty string cursor marks the tag feed's first page and, as with the
                // recommend feed, clears every cached square rather than only this tag's.
                if (TextUtils.isEmpty(request.getPage().getStringCursor())) {
                    squareInfoBeanDao.deleteAll();
                }

                initSquareInfo(squareBean.getSquares(), false);

                SquareEvent squareEvent = new SquareEvent();
                squareEvent.setCode(response.getResponse().getResult());
                squareEvent.setType(SquareEvent.QuerFriendType.UPDATAINFO);
                squareEvent.setSequece(mSequence);
                squareEvent.setStringCursor(response.getPage().getNextStringCursor());
                squareEvent.setCursor(response.getPage().getNextCursor());
                squareEvent.setEnd(response.getPage().getIsEnd());
                EventBus.getDefault().post(squareEvent);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }


    /**
     * Merges server squares into the square table keyed by id. A square not yet cached is stored
     * as received after its media and location URLs are prefixed with StringUtil.raddr; a cached
     * one keeps its stored fields and takes only the new like and reply counts. Prefixing only new
     * rows keeps a URL from being prefixed twice on reload. Example: cached like_count 3 with
     * like_status true, server sends 5, and the row keeps like_status true with like_count 5.
     */
    private void initSquareInfo(List<SquareInfoBean> infos, boolean isRecommend) {
        SquareInfoBeanDao squareInfoBeanDao = BaseApplication.getInstance().getDaoSession().getSquareInfoBeanDao();
        // A null or empty list writes nothing.
        if (infos != null && infos.size() > 0) {
            for (int i = 0; i < infos.size(); i++) {
                // load returns null when no row has this id, which selects the new-square branch.
                SquareInfoBean squareInfoBean2 = squareInfoBeanDao.load(infos.get(i).getId());
                if (squareInfoBean2 == null) {
                    squareInfoBean2 = infos.get(i);
                    List<MediaBean> mediaBeans = squareInfoBean2.getMedium();
                    if (mediaBeans != null && mediaBeans.size() > 0) {
                        for (int j = 0; j < mediaBeans.size(); j++) {
                            String url = StringUtil.raddr + mediaBeans.get(j).getUrl();
                            mediaBeans.get(j).setUrl(url);
                        }
                        squareInfoBean2.setMedium(mediaBeans);
                    }
                    LocationMessageBean locationMessageBean = squareInfoBean2.getLocation();
                    // The location URL is prefixed only when a location is present and its URL is
                    // non-empty; a missing location is stored as null.
                    if (locationMessageBean != null && !TextUtils.isEmpty(locationMessageBean.getUrl())) {
                        locationMessageBean.setUrl(StringUtil.raddr + locationMessageBean.getUrl());
                    }
                    squareInfoBean2.setLocation(locationMessageBean);
                } else {
                    // Only the counters are refreshed, so local state such as like_status and
                    // follow_status written by the like and follow handlers survives a reload.
                    squareInfoBean2.setLike_count(infos.get(i).getLike_count());
                    squareInfoBean2.setReply_count(infos.get(i).getReply_count());
                }

                //默认为成功
                squareInfoBean2.setReleaseStatus(2);
                // A false argument leaves a stored true in place; only a recommend load sets the
                // flag.
                if (isRecommend)
                    squareInfoBean2.setIsRecommend(true);
                // insertOrReplace overwrites any row with the same id, so an updated cached entity
                // replaces its own row.
                squareInfoBeanDao.insertOrReplace(squareInfoBean2);
            }
        }
    }


    /**
     * 推荐话题返回
     */
    public int requestRecommendTagSquare() {
        // Recommended tags take no cursor; the whole list comes in one reply.
        QueryRecommendTagRequest queryRecommendTagRequest = QueryRecommendTagRequest.newBuilder()
                .setAuth(getToken())
                .build();
        return sendPackage(queryRecommendTagRequest,
                CommandUtil.QueryRecommendTag);
    }

    /**
     * Replaces the cached tag list with the server's recommended tags on success.
     */
    public void responseRecommendTagSquare(byte[] payload, int mSequence) {
        try {
            QueryRecommendTagResponse response = QueryRecommendTagResponse.parseFrom(payload);
            String json = JsonFormat.printToString(response);
            SquareTagListBean squareTagListBean = JSON.parseObject(json, SquareTagListBean.class);
            if (response.getResponse().getResult() == 200) {
                List<SquareTagBean> tags = squareTagListBean.getTags();
                SquareTagBeanDao squareTagBeanDao = BaseApplication.getInstance().getDaoSession().getSquareTagBeanDao();
                // The tag table is emptied before the new list is written, so tags cached by
                // responseTagInfoByName go too, and an empty list leaves the table empty.
                squareTagBeanDao.deleteAll();
                if (tags != null && tags.size() > 0) {
                    for (int i = 0; i < tags.size(); i++) {
                        // Every tag gets its avatar and background prefixed with StringUtil.raddr,
                        // since after the clear every row is new.
                        String img = StringUtil.raddr + tags.get(i).getAvatar();
                        tags.get(i).setAvatar(img);
                        String background = StringUtil.raddr + tags.get(i).getBackground();
                        tags.get(i).setBackground(background);
                    }
                    // insertOrReplaceInTx writes all tags in one transaction.
                    squareTagBeanDao.insertOrReplaceInTx(tags);
                }

                SquareTagEvent squareTagEvent = new SquareTagEvent();
                squareTagEvent.setCode(response.getResponse().getResult());
                squareTagEvent.setSequece(mSequence);
                EventBus.getDefault().post(squareTagEvent);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * 朋友圈 关注
     */
    public int requestFollowUser(long userId) {
        FollowUserRequest request = FollowUserRequest.newBuilder()
                .setAuth(getToken())
                .setUserId(userId)
                .build();
        return sendPackage(request,
                CommandUtil.FollowUser);
    }

    /**
     * Marks the followed user's cached squares on success; the event is posted either way.
     */
    public void responseFollowUser(byte[] payload, int mSequence) {
        try {
            // The followed user's id comes from the sent request.
            FollowUserRequest request = FollowUserRequest.parseFrom(getSendPayload(mSequence).getPayLoadByte());
            FollowUserResponse response = FollowUserResponse.parseFrom(payload);
            android.util.Log.i("aaa", "关注===" + JSONObject.toJSONString(response));

            if (response.getResponse().getResult() == 200) {
                SquareInfoBeanDao squareInfoBeanDao = BaseApplication.getInstance().getDaoSession().getSquareInfoBeanDao();
                // Loads every cached square and flags those whose user_id matches; rows by other
                // users are written back unchanged.
                List<SquareInfoBean> squareInfoBeans = squareInfoBeanDao.queryBuilder().list();
                for (int i = 0; i < squareInfoBeans.size(); i++) {
                    if (squareInfoBeans.get(i).getUser_id() == request.getUserId())
                        squareInfoBeans.get(i).setFollow_status(true);
                }
                // All rows go back in one transaction, changed or not, so a table of n squares
                // costs n writes.
                squareInfoBeanDao.insertOrReplaceInTx(squareInfoBeans);

            }
            // Posted whatever the result code; unfollow posts the same FollowUserEvent type, so
            // subscribers cannot tell the two apart by type.
            FollowUserEvent followUserEvent = new FollowUserEvent();
            followUserEvent.setCode(response.getResponse().getResult());
            EventBus.getDefault().post(followUserEvent);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * 朋友圈 取消关注
     */
    public int requestUnFollowUser(long userId) {
        UnFollowUserRequest unFollowUserRequest = UnFollowUserRequest.newBuilder()
                .setAuth(getToken())
                .setUserId(userId)
                .build();
        return sendPackage(unFollowUserRequest,
                CommandUtil.UnFollowUser);
    }

    /**
     * Mirrors responseFollowUser, clearing follow_status on the user's cached squares.
     */
    public void responseUnFollowUser(byte[] payload, int mSequence) {
        try {
            UnFollowUserRequest request = UnFollowUserRequest.parseFrom(getSendPayload(mSequence).getPayLoadByte());
            UnFollowUserResponse response = UnFollowUserResponse.parseFrom(payload);
            if (response.getResponse().getResult() == 200) {
                SquareInfoBeanDao squareInfoBeanDao = BaseApplication.getInstance().getDaoSession().getSquareInfoBeanDao();
                List<SquareInfoBean> squareInfoBeans = squareInfoBeanDao.queryBuilder().list();
                for (int i = 0; i < squareInfoBeans.size(); i++) {
                    if (squareInfoBeans.get(i).getUser_id() == request.getUserId()) {
                        // A square already not followed is left as it is, though it is still
                        // rewritten below along with every other row.
                        if (squareInfoBeans.get(i).getFollow_status())
                            squareInfoBeans.get(i).setFollow_status(false);
                    }
                }
                squareInfoBeanDao.insertOrReplaceInTx(squareInfoBeans);
            }
            FollowUserEvent followUserEvent = new FollowUserEvent();
            followUserEvent.setCode(response.getResponse().getResult());
            EventBus.getDefault().post(followUserEvent);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }


    /**
     * 举报动态
     */
    public int requestReportSquare(String reason, int tag, String square_id) {
        // Maps the screen's numeric tag to ReportType: 1 garbage_marketing through 8 swindle in
        // the order below; any other value, such as 0 or 9, keeps default_type. Example: tag 3
        // sends ReportType.fake.
        ReportType reportType = ReportType.default_type;
        switch (tag) {
            case 1:
                //垃圾营销
                reportType = ReportType.garbage_marketing;
                break;
            case 2:
                //色情
                reportType = ReportType.sexy;
                break;
            case 3:
                //虚假广告
                reportType = ReportType.fake;
                break;
            case 4:
                //人身攻击
                reportType = ReportType.personal_attack;
                break;
            case 5:
                //有害信息
                reportType = ReportType.harmful;
                break;
            case 6:
                //抄袭
                reportType = ReportType.plagiarize;
                break;
            case 7:
                //非法占用内容
                reportType = ReportType.illegal_content;
                break;
            case 8:
                //诈骗
                reportType = ReportType.swindle;
                break;
        }
        // reason and square_id are set on a protobuf builder, so neither may be null.
        ReportSquareRequest request = ReportSquareRequest.newBuilder()
                .setAuth(getToken())
                .setReportType(reportType)
                .setSquareId(square_id)
                .setReason(reason)
                .build();

        return sendPackage(request,
                CommandUtil.ReportSquare);
    }

    public void responseReportSquare(byte[] payload, int mSequence) {
        try {
            // Only the result code is forwarded; nothing is cached for a report.
            ReportSquareResponse response = ReportSquareResponse.parseFrom(payload);
            ReportCircleEvent reportCircleEvent = new ReportCircleEvent();
            reportCircleEvent.setCode(response.getResponse().getResult());
            EventBus.getDefault().post(reportCircleEvent);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }


    /**
     * 发布动态
     */
    public int requestPublishSquare(SquareInfoBean squareInfoBean) {
        // Builds the outgoing media list from the raw URLs before they are changed below; every
        // item is sent as MediaType.Image. getMedium must be non-null, and an empty list sends no
        // media.
        List<Media> mediaList = new ArrayList<>();
        for (int i = 0; i < squareInfoBean.getMedium().size(); i++) {
            Media.Builder mediaBuilder = Media.newBuilder();
            mediaBuilder.setResourceType(MediaType.Image);
            mediaBuilder.setUrl(squareInfoBean.getMedium().get(i).getUrl());
            mediaList.add(mediaBuilder.build());
        }

        // Only after the request list holds the raw URLs are the local copies prefixed with
        // StringUtil.raddr, matching the form initSquareInfo stores; swapping these two loops
        // would send prefixed URLs to the server.
        for (int i = 0; i < squareInfoBean.getMedium().size(); i++) {
            squareInfoBean.getMedium().get(i).setUrl(StringUtil.raddr + squareInfoBean.getMedium().get(i).getUrl());
        }

        SquareInfoBeanDao squareInfoBeanDao = BaseApplication.getInstance().getDaoSession().getSquareInfoBeanDao();

        // The pending square is stored under its id before sending, while responsePublishSquare
        // finds it by the request's uuid, so the id must equal the uuid for the later rekeying to
        // find it.
        squareInfoBeanDao.deleteByKey(squareInfoBean.getId());
        squareInfoBeanDao.insertOrReplace(squareInfoBean);

        // getLocation must be non-null, and its latitude, longitude, title, address and url must
        // be non-null too, because protobuf builder setters reject null.
        LocationMessage locationMessage = LocationMessage.newBuilder()
                .setLatitude(squareInfoBean.getLocation().getLatitude())
                .setLongitude(squareInfoBean.getLocation().getLongitude())
                .setTitle(squareInfoBean.getLocation().getTitle())
                .setAddress(squareInfoBean.getLocation().getAddress())
                .setUrl(squareInfoBean.getLocation().getUrl())
                .build();
        // getTag_name supplies the tag list, which addAllTags needs to be non-null; content and
        // uuid must be non-null as well.
        PublishSquareRequest request = PublishSquareRequest.newBuilder()
                .setAuth(getToken())
                .setContent(squareInfoBean.getContent())
                .addAllMedium(mediaList)
                .setLocation(locationMessage)
                .setUuid(squareInfoBean.getUuid())
                .addAllTags(squareInfoBean.getTag_name())
                .build();

        return sendPackage(request,
                CommandUtil.PublishSquare);
    }

    /**
     * Completes a publish started by requestPublishSquare, moving the pending local row to the
     * server's id on success.
     */
    public void responsePublishSquare(byte[] payload, int mSequence) {
        try {
            // The uuid of the sent request identifies the pending local row.
            PublishSquareRequest request = PublishSquareRequest.parseFrom(getSendPayload(mSequence).getPayLoadByte());
            SquareInfoBeanDao squareInfoBeanDao = BaseApplication.getInstance().getDaoSession().getSquareInfoBeanDao();
            PublishSquareResponse response = PublishSquareResponse.parseFrom(payload);
            android.util.Log.i("aaa", JsonFormat.printToString(response));

            // Loaded before the delete below so its content can be written again under the
            // server's id.
            SquareInfoBean squareInfoBean = squareInfoBeanDao.load(request.getUuid());

            // The uuid-keyed row is deleted on every reply, success or not.
            squareInfoBeanDao.deleteByKey(request.getUuid());

            PublishSquareEvent publishSquareEvent = new PublishSquareEvent();

            if (response.getResponse().getResult() == 200) {
                if (squareInfoBean != null) {
                    // Rekeys the pending row: stored under the uuid, it is now written under the
                    // id the server assigned, with the server's publish time and release status 2
                    // as initSquareInfo sets for loaded squares.
                    squareInfoBean.setId(response.getId());
                    squareInfoBean.setPublish_time(response.getPublishTime());
                    squareInfoBean.setReleaseStatus(2);
                    squareInfoBeanDao.insertOrReplace(squareInfoBean);
                }
                // The event carries both the uuid and the new id, so a screen holding the pending
                // item can swap it for the published one.
                publishSquareEvent.setId(response.getId());
                publishSquareEvent.setPublish_time(response.getPublishTime());
                publishSquareEvent.setReleaseStatus(2);
            } else {
                squareInfoBeanDao.deleteByKey(request.getUuid());
            }

            // uuid, sequence, message and code are set on every reply, so a failure event still
            // says which pending item failed and the server's message.
            publishSquareEvent.setUuid(request.getUuid());
            publishSquareEvent.setSequece(mSequence);
            publishSquareEvent.setMsg(response.getResponse().getMsg());
            publishSquareEvent.setCode(response.getResponse().getResult());
            EventBus.getDefault().post(publishSquareEvent);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * 二级广场 => 评论
     */
    public int requestSquareReplyList(String cursor, String square_id) {
        // Replies to one square are paged by a string cursor.
        QuerySquareReplyListRequest request = QuerySquareReplyListRequest.newBuilder()
                .setAuth(getToken())
                .setPage(getStringPage(cursor, 20))
                .setSquareId(square_id).build();
        return sendPackage(request,
                CommandUtil.QuerySquareReply);
    }

    /**
     * Stores each reply by reply_id: a reply already cached keeps its stored copy and is rewritten
     * unchanged, a new one is stored as received; no rows are cleared on a first page.
     */
    public void responseSquareReplyList(byte[] payload, int mSequence) {
        try {
            QuerySquareReplyListResponse response = QuerySquareReplyListResponse.parseFrom(payload);

            String json = JsonFormat.printToString(response);
            android.util.Log.i("aaa", "replyJson===" + json);
            SquareReplyBean squareReplyBean = JSON.parseObject(json, SquareReplyBean.class);
            if (response.getResponse().getResult() == 200) {
                SquareReplyInfoBeanDao squareReplyInfoBeanDao = BaseApplication.getInstance().getDaoSession().getSquareReplyInfoBeanDao();
                if (squareReplyBean.getReply_info() != null && squareReplyBean.getReply_info().size() > 0) {
                    for (int i = 0; i < squareReplyBean.getReply_info().size(); i++) {
                        SquareReplyInfoBean squareReplyInfoBean = squareReplyInfoBeanDao.load(squareReplyBean.getReply_info().get(i).getReply_id());
                        if (squareReplyInfoBean == null) {
                            squareReplyInfoBean = squareReplyBean.getReply_info().get(i);
                        }
                        squareReplyInfoBeanDao.insertOrReplace(squareReplyInfoBean);
                    }
                }
                SquareReplyEvent squareReplyEvent = new SquareReplyEvent();
                squareReplyEvent.setCode(response.getResponse().getResult());
                squareReplyEvent.setSequece(mSequence);
                squareReplyEvent.setStringCursor(response.getPage().getNextStringCursor());
                squareReplyEvent.setCursor(response.getPage().getNextCursor());
                squareReplyEvent.setEnd(response.getPage().getIsEnd());
                EventBus.getDefault().post(squareReplyEvent);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }


    /**
     * 二级广场 => 点赞
     */
    public int requestLikeSquare(String squareId) {
        // Only the auth token and square id are sent.
        LikeSquareRequest request = LikeSquareRequest
                .newBuilder()
                .setAuth(getToken())
                .setSquareId(squareId)
                .build();
        return sendPackage(request, CommandUtil.LikeSquare);
    }

    /**
     * On success marks the cached square liked and raises its count; the event is posted whatever
     * the code.
     */
    public void responseLikeSquare(byte[] payload, int mSequence) {
        try {
            LikeSquareRequest request = LikeSquareRequest.parseFrom(getSendPayload(mSequence).getPayLoadByte());
            LikeSquareResponse response = LikeSquareResponse.parseFrom(payload);

            //先保存数据库
            if (response.getResponse().getResult() == 200) {
                SquareInfoBeanDao squareInfoBeanDao = BaseApplication.getInstance().getDaoSession().getSquareInfoBeanDao();
                // Id is the key that load and deleteByKey use elsewhere, so unique() finds at most
                // one row; a square not in the cache is skipped and only the event goes out.
                SquareInfoBean squareInfoBean = squareInfoBeanDao.queryBuilder().where(SquareInfoBeanDao.Properties.Id.eq(request.getSquareId())).unique();
                if (squareInfoBean != null) {
                    squareInfoBean.setLike_status(true);
                    // The count is raised locally instead of being reloaded. Example: like_count 4
                    // becomes 5 with like_status true.
                    squareInfoBean.setLike_count(squareInfoBean.getLike_count() + 1);
                    squareInfoBeanDao.insertOrReplace(squareInfoBean);
                }
            }

            SquareEvent squareEvent = new SquareEvent();
            squareEvent.setCode(response.getResponse().getResult());
            squareEvent.setType(SquareEvent.QuerFriendType.LIKEMOMENT);
            squareEvent.setSequece(mSequence);
            EventBus.getDefault().post(squareEvent);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }


    /**
     * 二级广场 => 取消赞
     */
    public int requestUnLikeSquare(String squareId) {
        // Unlike sends the same LikeSquareRequest as a like; only the CommandUtil command differs.
        LikeSquareRequest request = LikeSquareRequest
                .newBuilder()
                .setAuth(getToken())
                .setSquareId(squareId)
                .build();
        return sendPackage(request, CommandUtil.UnLikeSquare);
    }

    public void responseUnLikeSquare(byte[] payload, int mSequence) {
        try {
            LikeSquareRequest request = LikeSquareRequest.parseFrom(getSendPayload(mSequence).getPayLoadByte());
            LikeSquareResponse response = LikeSquareResponse.parseFrom(payload);

            if (response.getResponse().getResult() == 200) {
                SquareInfoBeanDao squareInfoBeanDao = BaseApplication.getInstance().getDaoSession().getSquareInfoBeanDao();
                SquareInfoBean squareInfoBean = squareInfoBeanDao.load(request.getSquareId());
                if (squareInfoBean != null) {
                    squareInfoBean.setLike_status(false);
                    // Example: like_count 5 becomes 4 with like_status false; the value is not
                    // held at zero, so a count of 0 becomes -1.
                    squareInfoBean.setLike_count(squareInfoBean.getLike_count() - 1);
                    squareInfoBeanDao.insertOrReplace(squareInfoBean);
                }
            }

            SquareEvent squareEvent = new SquareEvent();
            squareEvent.setCode(response.getResponse().getResult());
            squareEvent.setType(SquareEvent.QuerFriendType.CANCELMOMENT);
            squareEvent.setSequece(mSequence);
            EventBus.getDefault().post(squareEvent);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * 二级广场 => 回复消息
     */
    public int requestReplySquare(String square_id, long reply_id, String content) {
        // The reply_id argument is placed in the request's reply user id field, and content
        // becomes the text; both strings must be non-null.
        ReplySquareRequest request = ReplySquareRequest
                .newBuilder()
                .setAuth(getToken())
                .setSquareId(square_id)
                .setReplyUserId(reply_id)
                .setText(content)
                .build();
        return sendPackage(request, CommandUtil.ReplySquare);
    }

    public void responseReplySquare(byte[] payload, int mSequence) {
        try {
            // Text and target user come from the sent request, because the local reply row is
            // built from them.
            ReplySquareRequest request = ReplySquareRequest.parseFrom(getSendPayload(mSequence).getPayLoadByte());
            ReplySquareResponse response = ReplySquareResponse.parseFrom(payload);

            //先保存本地数据库
            if (response.getResponse().getResult() == 200) {
                SquareInfoBeanDao squareInfoBeanDao = BaseApplication.getInstance().getDaoSession().getSquareInfoBeanDao();
                SquareInfoBean squareInfoBean = squareInfoBeanDao.queryBuilder().where(SquareInfoBeanDao.Properties.Id.eq(request.getSquareId())).unique();
                if (squareInfoBean != null) {
                    // Example: a cached reply_count of 2 becomes 3; a square not in the cache is
                    // skipped.
                    squareInfoBean.setReply_count(squareInfoBean.getReply_count() + 1);
                    squareInfoBeanDao.insertOrReplace(squareInfoBean);
                }


                // Builds the new reply locally from the request plus the server's reply id and
                // create time, so the list can show it without another query.
                SquareReplyInfoBean squareReplyInfoBean = new SquareReplyInfoBean();
                squareReplyInfoBean.setSquare_id(request.getSquareId());
                squareReplyInfoBean.setCreate_time(response.getCreateTime());
                squareReplyInfoBean.setReply_user_id(request.getReplyUserId());
                squareReplyInfoBean.setUser_id(SharedPreferenceUtil.getUserId());
                squareReplyInfoBean.setReply_id(response.getReplyId());
                // User info is loaded by the current user id from SharedPreferenceUtil; it is null
                // when that user is not in the UserInfoBean table.
                squareReplyInfoBean.setUser_info(BaseApplication.getInstance().getDaoSession().getUserInfoBeanDao().load(SharedPreferenceUtil.getUserId()));
                squareReplyInfoBean.setText(request.getText());
                // Keyed by the server's reply id, the same key responseSquareReplyList uses, so a
                // later list load finds this row and keeps it.
                BaseApplication.getInstance().getDaoSession().getSquareReplyInfoBeanDao().insertOrReplace(squareReplyInfoBean);
            }

            SquareEvent squareEvent = new SquareEvent();
            squareEvent.setCode(response.getResponse().getResult());
            squareEvent.setType(SquareEvent.QuerFriendType.SENDMESSAGE);
            squareEvent.setSequece(mSequence);
            EventBus.getDefault().post(squareEvent);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }


    /**
     * 二级广场 => 删除消息
     */
    public int requestDeleteReply(String square_id, String reply_id) {
        DeleteSquareReplyRequest request = DeleteSquareReplyRequest
                .newBuilder()
                .setAuth(getToken())
                .setReplyId(reply_id)
                .setSquareId(square_id).build();
        return sendPackage(request, CommandUtil.DeleteReply);
    }

    public void responseDeleteReply(byte[] payload, int mSequence) {
        try {
            // The reply id comes from the sent request; the cached reply is removed whatever the
            // result code, and the parent square's reply_count is left as it is.
            DeleteSquareReplyRequest request = DeleteSquareReplyRequest.parseFrom(getSendPayload(mSequence).getPayLoadByte());
            DeleteSquareReplyResponse response = DeleteSquareReplyResponse.parseFrom(payload);

            //先删除本地数据库记录
            BaseApplication.getInstance().getDaoSession().getSquareReplyInfoBeanDao().deleteByKey(request.getReplyId());

            SquareEvent squareEvent = new SquareEvent();
            squareEvent.setCode(response.getResponse().getResult());
            squareEvent.setType(SquareEvent.QuerFriendType.DELETEMESSAGE);
            squareEvent.setSequece(mSequence);
            EventBus.getDefault().post(squareEvent);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }


    /**
     * 话题相关 ==  相关话题信息
     */
    public int requestTagInfoByName(String tagName) {
        // Asks for one tag's details by name.
        QueryTagInfoByTagNameRequest queryTagInfoByTagNameRequest = QueryTagInfoByTagNameRequest.newBuilder()
                .setAuth(getToken())
                .setTagName(tagName)
                .build();
        return sendPackage(queryTagInfoByTagNameRequest, CommandUtil.QueryTagInfoByName);
    }

    public void responseTagInfoByName(byte[] payload, int mSequence) {
        try {
            QueryTagInfoByTagNameResponse response = QueryTagInfoByTagNameResponse.parseFrom(payload);
            String json = JsonFormat.printToString(response);
            if (response.getResponse().getResult() == 200) {
                // Mapped only on success; getTag must be non-null for the lookup below.
                SquareTagInfoBean squareTagInfoBean = JSON.parseObject(json, SquareTagInfoBean.class);

                SquareTagBeanDao squareTagBeanDao = BaseApplication.getInstance().getDaoSession().getSquareTagBeanDao();
                // Looks the tag up by name; unique() expects at most one cached row with that
                // name.
                SquareTagBean squareTagBean = squareTagBeanDao.queryBuilder().where(
                        SquareTagBeanDao.Properties.Tag_name.eq(squareTagInfoBean.getTag().getTag_name()))
                        .unique();

                // A new tag gets its background and avatar prefixed; a cached one keeps its stored
                // URLs and takes only pv and square_count, so URLs are never prefixed twice.
                if (squareTagBean == null) {
                    squareTagBean = (squareTagInfoBean.getTag());
                    String background = StringUtil.raddr + squareTagBean.getBackground();
                    squareTagBean.setBackground(background);
                    String img = StringUtil.raddr + squareTagBean.getAvatar();
                    squareTagBean.setAvatar(img);
                } else {
                    squareTagBean.setPv(squareTagInfoBean.getTag().getPv());
                    squareTagBean.setSquare_count(squareTagInfoBean.getTag().getSquare_count());
                }

                squareTagBeanDao.insertOrReplace(squareTagBean);

                SquareTagEvent squareTagEvent = new SquareTagEvent();
                squareTagEvent.setCode(response.getResponse().getResult());
                squareTagEvent.setSequece(mSequence);
                EventBus.getDefault().post(squareTagEvent);

            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }


    /**
     * 动态等未读数查询接口
     */
    public int requestUnreadCount() {
        // Takes no arguments beyond the auth token.
        QueryTrendUnreadCountRequest request = QueryTrendUnreadCountRequest.newBuilder()
                .setAuth(getToken())
                .build();
        return sendPackage(request, CommandUtil.QueryUnreadCount);
    }

    public void responseUnreadCount(byte[] payload, int mSequence) {
        try {
            QueryTrendUnreadCountResponse response = QueryTrendUnreadCountResponse.parseFrom(payload);
            android.util.Log.i("aaa", "未读===" + JsonFormat.printToString(response));
            // The count event is posted only on success; a failed reply posts nothing.
            if (response.getResponse().getResult() == 200) {
                UnLookEvent unLookEvent = new UnLookEvent();
                unLookEvent.setCount(response.getCount());
                unLookEvent.setSequece(mSequence);
                EventBus.getDefault().post(unLookEvent);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }


    /**
     * 动态评论或回复的未读信息
     */
    public int requestReplyAndLikeMsg(String cursor) {
        // The reply and like history is paged by a string cursor.
        QueryReplyAndLikeHistoryRequest request = QueryReplyAndLikeHistoryRequest.newBuilder()
                .setAuth(getToken())
                .setPage(getStringPage(cursor, 20))
                .build();
        return sendPackage(request, CommandUtil.GetReplyAndLikeMsg);
    }

    /**
     * Stores each message by square_message_id; a new message gets its embedded square's media
     * URLs prefixed, a cached one is rewritten unchanged. No rows are cleared on a first page.
     */
    public void responseReplyAndLikeMsg(byte[] payload, int mSequence) {
        try {
            QueryReplyAndLikeHistoryResponse response = QueryReplyAndLikeHistoryResponse.parseFrom(payload);
            String json = JsonFormat.printToString(response);
            android.util.Log.i("aaa", "msg===" + json);

            if (response.getResponse().getResult() == 200) {
                SquareMessageBeanDao squareMessageBeanDao = BaseApplication.getInstance().getDaoSession().getSquareMessageBeanDao();
                SquareMsgBean squareMsgBean = JSON.parseObject(json, SquareMsgBean.class);
                List<SquareMessageBean> squareMessageBeans = squareMsgBean.getInfos();

                if (squareMessageBeans != null && squareMessageBeans.size() > 0) {
                    for (int i = 0; i < squareMessageBeans.size(); i++) {
                        SquareMessageBean squareMessageBean = squareMessageBeanDao.load(squareMessageBeans.get(i).getSquare_message_id());
                        if (squareMessageBean == null) {
                            squareMessageBean = squareMessageBeans.get(i);

                            SquareInfoBean squareInfoBean = squareMessageBean.getSquare_info();
                            if (squareInfoBean != null) {
                                List<MediaBean> mediaBeans = squareInfoBean.getMedium();
                                if (mediaBeans != null && mediaBeans.size() > 0) {
                                    for (int j = 0; j < mediaBeans.size(); j++) {
                                        String url = StringUtil.raddr + mediaBeans.get(j).getUrl();
                                        mediaBeans.get(j).setUrl(url);
                                    }
                                    squareInfoBean.setMedium(mediaBeans);
                                }
                            }
                        }

                        squareMessageBeanDao.insertOrReplace(squareMessageBean);
                    }
                }


                SquareMessageEvent squareMessageEvent = new SquareMessageEvent();
                squareMessageEvent.setCode(response.getResponse().getResult());
                squareMessageEvent.setSequece(mSequence);
                squareMessageEvent.setStringCursor(response.getPage().getNextStringCursor());
                // The numeric cursor is narrowed from long to int for this event: values in int
                // range pass unchanged, larger ones wrap around.
                squareMessageEvent.setCursor((int) response.getPage().getNextCursor());
                squareMessageEvent.setEnd(response.getPage().getIsEnd());
                EventBus.getDefault().post(squareMessageEvent);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }


    /**
     * 动态圈背景
     */
    public int set_moment_background(String background, int type) {
        // Maps type 0 to default_bg, 1 to avatar_bg and any other value to custom_bg. Example:
        // type 2, or -1, sends custom_bg.
        MomentBackgroundType momentBackgroundType = null;
        if (type == 0) {
            momentBackgroundType = MomentBackgroundType.default_bg;
        } else if (type == 1) {
            momentBackgroundType = MomentBackgroundType.avatar_bg;
        } else {
            momentBackgroundType = MomentBackgroundType.custom_bg;
        }
        // background is set on a protobuf builder, so it must be non-null.
        SetMomentSettingRequest request = SetMomentSettingRequest.newBuilder()
                .setAuth(getToken())
                .setBackground(background)
                .setBackgroundType(momentBackgroundType)
                .build();
        return sendPackage(request, CommandUtil.SETMOMENTBACKGROUND);
    }

    public void set_moment_background_request(byte[] payload, int sequence) {
        try {
            SetMomentSettingResponse response = SetMomentSettingResponse.parseFrom(payload);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the moment background of the given user id.
     */
    public int get_moment_background(long userId) {
        GetMomentSettingRequest request = GetMomentSettingRequest.newBuilder()
                .setAuth(getToken())
                .setUserId(userId)
                .build();
        return sendPackage(request, CommandUtil.GETMOMENTBACKGROUND);
    }

    public void get_moment_background_request(byte[] payload, int sequence) {
        try {
            GetMomentSettingResponse response = GetMomentSettingResponse.parseFrom(payload);
            // Posted whatever the result code; the background is prefixed with StringUtil.raddr
            // and the type passed on as received.
            SetBackgroundEvent setBackgroundEvent = new SetBackgroundEvent();
            setBackgroundEvent.setCode(response.getResponse().getResult());
            setBackgroundEvent.setBackground(StringUtil.raddr + response.getBackground());
            setBackgroundEvent.setType(response.getBackgroundType());
            EventBus.getDefault().post(setBackgroundEvent);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }


    /**
     * 二级广场点赞列表
     */
    public int set_QuerySquareLikeList(String square_id) {
        // Asks for the like list through the one-argument getPage(50L), with no cursor from the
        // caller, unlike the other paged queries.
        QuerySquareLikeListRequest request = QuerySquareLikeListRequest.newBuilder()
                .setAuth(getToken())
                .setPage(getPage(50L))
                .setSquareId(square_id)
                .build();
        return sendPackage(request, CommandUtil.QuerySquareLikeList);
    }

    public void get_QuerySquareLikeList(byte[] payload, int sequence) {
        try {
            QuerySquareLikeListResponse response = QuerySquareLikeListResponse.parseFrom(payload);
            if (response.getResponse().getResult() == 200) {
                // The user ids come straight from the protobuf reply; protobuf repeated-field
                // getters return an unmodifiable list, so subscribers must copy it before changing
                // it.
                List<Long> usre_ids = response.getUserIdList();
                // No type is set on this SquareEvent, unlike every other SquareEvent posted in
                // this class.
                SquareEvent squareEvent = new SquareEvent();
                squareEvent.setCode(response.getResponse().getResult());
                squareEvent.setSequece(sequence);
                squareEvent.setUsre_ids(usre_ids);
                EventBus.getDefault().post(squareEvent);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
