/*
 * Decodes each packet handed up by the TCP reader into a PayLoadBean, using the socket's secret
 * string and the packet's compression type, then routes it by command type and command id to
 * manager singletons. Responses are first checked for result code 401. That code clears the stored
 * login and posts a FORCE_LOGOUT LoginEvent; any other result goes to the manager matched by
 * command id. Notifications are acknowledged back to the server before they are dispatched.
 * Disconnects and caught exceptions both post SOCKET_DISCONNECTED on the default EventBus, and
 * handled packets end by removing the pending send packet with the same sequence id.
 */
package com.midato.flipclock.net.socket;

import com.alibaba.fastjson.JSON;
import com.google.protobuf.InvalidProtocolBufferException;
import com.midato.flipclock.event.LoginEvent;
import com.midato.flipclock.event.SocketEvent;
import com.midato.flipclock.manager.AppSecretManager;
import com.midato.flipclock.manager.BannerManager;
import com.midato.flipclock.manager.ClockInManager;
import com.midato.flipclock.manager.ConcentrationManager;
import com.midato.flipclock.manager.DeleteAccountApplyManager;
import com.midato.flipclock.manager.EditUserInfo;
import com.midato.flipclock.manager.FeedbackManager;
import com.midato.flipclock.manager.LoginManager;
import com.midato.flipclock.manager.MallManager;
import com.midato.flipclock.manager.MarkSharedManager;
import com.midato.flipclock.manager.QrcodeInfoManager;
import com.midato.flipclock.manager.ScheduleManager;
import com.midato.flipclock.manager.SquareManager;
import com.midato.flipclock.manager.UserManager;
import com.midato.flipclock.manager.WhiteNoiseSoundManager;
import com.midato.flipclock.util.LogUtil;
import com.midato.flipclock.util.SharedPreferenceUtil;
import com.galmevik.bean.PacketBean;
import com.galmevik.bean.PayLoadBean;
import com.galmevik.proto.CommonResponse;
import com.galmevik.socket.TcpReaderHandler;
import com.galmevik.utils.CommandUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Description： 连接回调
 */
public class PayloadHandler extends TcpReaderHandler {
    @Override
    public void channelActive() {

    }

    /**
     * A closed connection is reported only through this EventBus post. The handler keeps no
     * connection state of its own, so anything that reacts to a drop must subscribe to
     * SocketEvent.
     */
    @Override
    public void channelInactive() {
        EventBus.getDefault().post(new SocketEvent(SocketEvent.TYPE.SOCKET_DISCONNECTED));
    }

    /**
     * Posts the same SOCKET_DISCONNECTED event as channelInactive, so subscribers cannot tell a
     * caught exception from a normal close by the event alone.
     */
    @Override
    public void exceptionCaught() {
        EventBus.getDefault().post(new SocketEvent(SocketEvent.TYPE.SOCKET_DISCONNECTED));
    }

    /**
     * Entry point for every decoded packet. It unwraps the payload, branches on response or
     * notification, hands the bytes to a manager, and then clears the matching pending request.
     */
    @Override
    public void handlePacket(PacketBean packetBean) {
        // The payload is unwrapped before the command type is examined, so a packet of any type is
        // decoded with whatever secret SocketManager holds when the packet arrives.
        PayLoadBean payLoadBean = new PayLoadBean(packetBean.getPayload(), SocketManager.getInstance().getSecretStr(), packetBean.getPayloadCompressType());
        // Only the response and notification command types are handled. A packet of any other type
        // skips both branches and still reaches the pending-request removal below.
        switch (packetBean.getCommandType()) {
            case PacketBean.COMMAND_RESPONSE: // 响应
                try {
                    // The bytes are parsed here as a CommonResponse only to read the result code.
                    // The chosen manager later gets the same raw bytes and parses them with its
                    // own message type.
                    CommonResponse response = CommonResponse.parseFrom(payLoadBean.getProtoByte());
                    // A 401 result forces logout whatever the command id was, and the
                    // command-specific handler is then not called. Code waiting on that particular
                    // reply therefore gets no response callback, only the LoginEvent.
                    if (response.getResponse().getResult() == 401) {
                        /*   强制下线 */
                        SharedPreferenceUtil.clearLogin();
                        // The whole parsed response is serialized to JSON with fastjson and logged
                        // at error level, so the server's rejection appears in the log before
                        // logout listeners run.
                        LogUtil.e(JSON.toJSONString(response));
                        // Screens that listen for LoginEvent are told through this FORCE_LOGOUT
                        // event, after the stored login has already been cleared above.
                        LoginEvent loginEvent = new LoginEvent();
                        loginEvent.setType(LoginEvent.TYPE.FORCE_LOGOUT);
                        EventBus.getDefault().post(loginEvent);
                    } else {
                        // The packet's sequence id is forwarded so managers that take it can pair
                        // this reply with the request that produced it.
                        switchResponseCommand(payLoadBean, packetBean.getSequenceId());
                    }
                } catch (InvalidProtocolBufferException e) {
                    // When the payload is not a valid CommonResponse, the stack trace is printed
                    // and no manager is called. Control still falls to the removal below, so the
                    // pending request is dropped without any reply reaching its caller.
                    e.printStackTrace();
                }
                break;
            case PacketBean.COMMAND_NOTIFICATION: // 通知
                // The notification is acknowledged with the server's own sequence id before it is
                // dispatched. The acknowledgement is sent even when switchReceiveCommand has no
                // branch for the command id.
                SocketManager.getInstance().commonResponse(packetBean.getSequenceId());
                // Notifications carry no request of ours, so no sequence id is passed on; only the
                // payload's command id and bytes matter here.
                switchReceiveCommand(payLoadBean);
                break;
        }
        //移除消息包
        // Drops the pending request with this sequence id so it is not treated as still awaiting
        // a reply, also for requests sent before a login (code, login), which can time out too.
        SocketManager.getInstance().removeSendPacketBean(packetBean.getSequenceId());
    }


    /**
     * Handles server-pushed notifications. Only the ForceLogout and CDkeyPayStatus command ids are
     * acted on, and every other id is ignored after the acknowledgement that handlePacket has
     * already sent.
     */
    private void switchReceiveCommand(PayLoadBean payLoadBean) {
        int command = payLoadBean.getCommandId();
        if (command == CommandUtil.ForceLogout) {
            LogUtil.e("=============================ForceLogout===================================");
            // A pushed ForceLogout is handed whole to LoginManager. Unlike the 401 path in
            // handlePacket, no stored login is cleared in this class on this path.
            LoginManager.getInstance().responseForceLogout(payLoadBean.getProtoByte());
            LogUtil.e("=============================ForceLogout===================================");
        } else if (command == CommandUtil.CDkeyPayStatus) {
            LogUtil.e("=============================CdkeyPayFinishNotification===================================");
            // The pay-status notification is passed as raw bytes to LoginManager, which decodes it
            // itself.
            LoginManager.getInstance().Cdkey_status_response(payLoadBean.getProtoByte());
            LogUtil.e("=============================CdkeyPayFinishNotification===================================");
        }
    }

    /**
     * Maps a response's command id to the manager method that parses it. There is no default case,
     * so an id not listed here is silently ignored and only the pending-request removal in
     * handlePacket takes effect.
     */
    public void switchResponseCommand(PayLoadBean payLoadBean, int sequence_id) {
        // Every case label must be a compile-time int constant, so each CommandUtil entry used
        // here is a static final int. Two labels with the same value would stop this switch from
        // compiling.
        switch (payLoadBean.getCommandId()) {
            case CommandUtil.RegisterDevice:
                // The matching error-level banners before and after a call show in the log whether
                // the manager returned. If the manager throws, only the first banner is written.
                LogUtil.e("=======================RegisterDeviceOK===================================");
                // Device registration is answered by SocketManager itself rather than by a feature
                // manager, and it receives no sequence id.
                SocketManager.getInstance().responseRegisterDevice(payLoadBean.getProtoByte());
                LogUtil.e("=======================RegisterDeviceOK===================================");
                break;
            case CommandUtil.CodeLogin:
                LogUtil.e("===========================CodeLogin========================================");
                // The login replies below pass the sequence id to LoginManager, so a login
                // callback is tied to the request that started it.
                LoginManager.getInstance().responseCodeLogin(payLoadBean.getProtoByte(), sequence_id);
                LogUtil.e("===========================CodeLogin========================================");
                break;
            case CommandUtil.login_pwd:
                LogUtil.e("===========================login_pwd========================================");
                LoginManager.getInstance().responsePwdLogin(payLoadBean.getProtoByte(), sequence_id);
                LogUtil.e("===========================login_pwd========================================");
                break;
            case CommandUtil.Logout:
                LogUtil.e("=======================Logout===================================");
                LoginManager.getInstance().responseLogout(payLoadBean.getProtoByte(), sequence_id);
                LogUtil.e("=======================Logout===================================");
                break;
            case CommandUtil.CheckVersion:
                LogUtil.e("=======================CheckVersion===================================");
                LoginManager.getInstance().responseCheckVersion(payLoadBean.getProtoByte(), sequence_id);
                LogUtil.e("=======================CheckVersion===================================");
                break;
            case CommandUtil.RefreshToken:
                LogUtil.e("=======================RefreshToken===================================");
                LoginManager.getInstance().responseRefreshToken(payLoadBean.getProtoByte(), sequence_id);
                LogUtil.e("=======================RefreshToken===================================");
                break;
            case CommandUtil.AppSecret:
                LogUtil.e("===========================GetAppSecret===================================");
                // App-secret and one-click-login replies go to AppSecretManager with their
                // sequence ids.
                AppSecretManager.getInstance().get_AppSecretResponse(payLoadBean.getProtoByte(), sequence_id);
                LogUtil.e("===========================GetAppSecret===================================");
                break;
            case CommandUtil.OneClickLog:
                LogUtil.e("===========================OneClickLogin===================================");
                AppSecretManager.getInstance().get_OneClickLoginResponse(payLoadBean.getProtoByte(), sequence_id);
                LogUtil.e("===========================OneClickLogin===================================");
                break;
            case CommandUtil.RegisterPusherToken:
                LogUtil.e("===========================RegisterPusherToken===============================");
                LoginManager.getInstance().responseRegistPush(payLoadBean.getProtoByte(), sequence_id);
                LogUtil.e("===========================RegisterPusherToken===============================");
                break;
            case CommandUtil.UserInfo:
                // UserInfo is the only case that passes the whole PayLoadBean instead of its proto
                // bytes, and it is logged without the banner lines.
                UserManager.getInstance().response_userinfo(payLoadBean, sequence_id);
                break;
            case CommandUtil.UserInfos:
                LogUtil.e("===========================UserInfos===================================");
                UserManager.getInstance().responseUserInfos(payLoadBean.getProtoByte(), sequence_id);
                LogUtil.e("===========================UserInfos===================================");
                break;
            case CommandUtil.FriendList:
                LogUtil.e("===========================FriendList===================================");
                UserManager.getInstance().responseFriendList(payLoadBean.getProtoByte(), sequence_id);
                LogUtil.e("===========================FriendList===================================");
                break;
            case CommandUtil.ConfirmInformationChange:
                LogUtil.e("===========================ConfirmInformationChange===================================");
                // ConfirmInformationChange is passed bytes only, without a sequence id, so this
                // reply cannot be paired with a particular request.
                LoginManager.getInstance().responseConfirmInformationChange(payLoadBean.getProtoByte());
                LogUtil.e("===========================ConfirmInformationChange===================================");
                break;
            case CommandUtil.SendSms:
                LogUtil.e("===========================SendSms=========================================");
                LoginManager.getInstance().responseSendSms(payLoadBean.getProtoByte(), sequence_id);
                LogUtil.e("===========================SendSms=========================================");
                break;

            case CommandUtil.WebLoginAck:  // 网页登录确定许可
                LogUtil.e("=======================WebLoginAck===================================");
                // Both web-login outcomes, ack and cancel, are passed to LoginManager with the
                // sequence id, each to its own method.
                LoginManager.getInstance().responseWebLoginAck(payLoadBean.getProtoByte(), sequence_id);
                LogUtil.e("=======================WebLoginAck===================================");
                break;

            case CommandUtil.WebLoginCancel: // 网页未登录 取消登录
                LogUtil.e("=======================WebLoginCancel===================================");
                LoginManager.getInstance().responseWebLoginCancel(payLoadBean.getProtoByte(), sequence_id);
                LogUtil.e("=======================WebLoginCancel===================================");
                break;

            case CommandUtil.SharedMark:
                LogUtil.e("=======================SharedMark===================================");
                MarkSharedManager.getInstance().responseMarkShared(payLoadBean.getProtoByte(), sequence_id);
                LogUtil.e("=======================SharedMark===================================");
                break;

            case CommandUtil.Feedback: //意见反馈
                LogUtil.e("===========================UserInfos===================================");
                // Feedback replies reach FeedbackManager as bytes only, with no sequence id.
                FeedbackManager.getInstance().response_feedback(payLoadBean.getProtoByte());
                LogUtil.e("===========================UserInfos===================================");
                break;
            case CommandUtil.WhiteNoiseSound:  //白噪音列表
                LogUtil.e("=======================WhiteNoiseSound===================================");
                WhiteNoiseSoundManager.getInstance().responseCustomEmojiList(payLoadBean.getProtoByte(), sequence_id);
                LogUtil.e("=======================WhiteNoiseSound===================================");
                break;
            case CommandUtil.CityWeather:   //返回城市的天气
                LogUtil.e("=======================CityWeather===================================");
                // City weather replies are handled by WhiteNoiseSoundManager.response_location,
                // not by a weather-specific manager.
                WhiteNoiseSoundManager.getInstance().response_location(payLoadBean.getProtoByte(), sequence_id);
                LogUtil.e("=======================CityWeather===================================");
                break;

            case CommandUtil.QuerySquareByTag:
                // From here on most Square commands go to SquareManager with bytes and sequence
                // id, and none of them write log banners.
                SquareManager.getInstance().responseSquareByTag(payLoadBean.getProtoByte(), sequence_id);
                break;

            case CommandUtil.FollowUser:   //关注好友
                SquareManager.getInstance().responseFollowUser(payLoadBean.getProtoByte(), sequence_id);
                break;
            case CommandUtil.UnFollowUser: // 取消关注好友
                SquareManager.getInstance().responseUnFollowUser(payLoadBean.getProtoByte(), sequence_id);
                break;
            case CommandUtil.BnnerList:    //图片轮播
                BannerManager.getInstance().responseBnnerList(payLoadBean.getProtoByte(), sequence_id);
                break;
            case CommandUtil.QueryUserSquares:
                SquareManager.getInstance().responseUserSquare(payLoadBean.getProtoByte(), sequence_id);
                break;
            case CommandUtil.QueryFollowUserSquares:
                SquareManager.getInstance().responseFollowUserSquare(payLoadBean.getProtoByte(), sequence_id);
                break;
            case CommandUtil.QueryRecommendSquares:
                SquareManager.getInstance().responseRecommendSquare(payLoadBean.getProtoByte(), sequence_id);
                break;
            case CommandUtil.QueryNearBySquares:
                SquareManager.getInstance().responseNearBySquare(payLoadBean.getProtoByte(), sequence_id);
                break;
            case CommandUtil.PublishSquare:
                SquareManager.getInstance().responsePublishSquare(payLoadBean.getProtoByte(), sequence_id);
                break;
            case CommandUtil.QuerySquareLikeList:
                // The like-list reply goes to get_QuerySquareLikeList, which is named differently
                // from the other response* methods but takes the same arguments.
                SquareManager.getInstance().get_QuerySquareLikeList(payLoadBean.getProtoByte(), sequence_id);
                break;
            case CommandUtil.QuerySquareReply:
                SquareManager.getInstance().responseSquareReplyList(payLoadBean.getProtoByte(), sequence_id);
                break;
            case CommandUtil.QueryRecommendTag:
                SquareManager.getInstance().responseRecommendTagSquare(payLoadBean.getProtoByte(), sequence_id);
                break;
            case CommandUtil.ReportSquare:
                SquareManager.getInstance().responseReportSquare(payLoadBean.getProtoByte(), sequence_id);
                break;
            case CommandUtil.DeleteReply:
                SquareManager.getInstance().responseDeleteReply(payLoadBean.getProtoByte(), sequence_id);
                break;
            case CommandUtil.ReplySquare:
                SquareManager.getInstance().responseReplySquare(payLoadBean.getProtoByte(), sequence_id);
                break;
            case CommandUtil.UnLikeSquare:
                SquareManager.getInstance().responseUnLikeSquare(payLoadBean.getProtoByte(), sequence_id);
                break;
            case CommandUtil.LikeSquare:
                SquareManager.getInstance().responseLikeSquare(payLoadBean.getProtoByte(), sequence_id);
                break;
            case CommandUtil.DeleteSquare:
                SquareManager.getInstance().responseDeleteSquare(payLoadBean.getProtoByte(), sequence_id);
                break;

            case CommandUtil.QueryTagInfoByName:
                SquareManager.getInstance().responseTagInfoByName(payLoadBean.getProtoByte(), sequence_id);
                break;

            case CommandUtil.EditUserInfo:  // 修改个人信息
                // EditUserInfo.respone receives bytes only, so it cannot match the reply to a
                // specific edit request.
                EditUserInfo.getInstance().respone(payLoadBean.getProtoByte());
                break;

            case CommandUtil.QueryUnreadCount:   // 动态未读数量
                SquareManager.getInstance().responseUnreadCount(payLoadBean.getProtoByte(), sequence_id);
                break;
            case CommandUtil.GetReplyAndLikeMsg: //获取评论和点赞对列表
                SquareManager.getInstance().responseReplyAndLikeMsg(payLoadBean.getProtoByte(), sequence_id);
                break;

            case CommandUtil.QueryGoodsTypeList:
                // Mall replies for goods types and user decoration go to MallManager with their
                // sequence ids.
                MallManager.getInstance().responseQueryGoodsTypeList(payLoadBean.getProtoByte(), sequence_id);
                break;
            case CommandUtil.SetUserDecoration:
                MallManager.getInstance().responseSetUserDecoration(payLoadBean.getProtoByte(), sequence_id);
                break;
            // The goods list, point order and WX order replies are matched on the literal ids
            // 3603, 3606 and 3607 and routed through the fully qualified GoodsManager name. None
            // of these values may equal another case constant in this switch.
            case 3603:
                com.midato.flipclock.manager.GoodsManager.getInstance().responseGoodsList(payLoadBean.getProtoByte(), sequence_id);
                break;
            case 3606:
                com.midato.flipclock.manager.GoodsManager.getInstance().responseOrderByPoint(payLoadBean.getProtoByte(), sequence_id);
                break;
            case 3607:
                com.midato.flipclock.manager.GoodsManager.getInstance().responseOrderByWX(payLoadBean.getProtoByte(), sequence_id);
                break;

            case CommandUtil.GetMyScheduleInfoQrcode:    //获取二维码
                // The schedule QR code reply is passed bytes only, while the query-by-QR-code
                // reply below also carries the sequence id.
                QrcodeInfoManager.getInstance().responseGetScheduleQrcode(payLoadBean.getProtoByte());
                break;
            case CommandUtil.QueryScheduleInfoByQrcode:      //通过二维码查询课表信息
                QrcodeInfoManager.getInstance().responseQueryInfoByQrcode(payLoadBean.getProtoByte(), sequence_id);
                break;

            case CommandUtil.WakeUpEarlyLuckTop:   //获取早起榜前5列表
                // Clock-in leaderboards, sign-up, clock-in and record replies all go to
                // ClockInManager with the sequence id.
                ClockInManager.getInstance().responseWakeUpEarlyLuckTop(payLoadBean.getProtoByte(), sequence_id);
                break;
            case CommandUtil.GetUpEarlyList:  //查询早起榜列表
                ClockInManager.getInstance().responseGetUpEarlyList(payLoadBean.getProtoByte(), sequence_id);
                break;
            case CommandUtil.DisciplineList://自律先锋榜
                ClockInManager.getInstance().responseDisciplineList(payLoadBean.getProtoByte(), sequence_id);
                break;
            case CommandUtil.GetClockInInfo:   //查询定位、卡片信息
                ClockInManager.getInstance().responseGetClockInInfo(payLoadBean.getProtoByte(), sequence_id);
                break;
            case CommandUtil.ClockSignUp:    //用户报名
                ClockInManager.getInstance().responseClockSignUp(payLoadBean.getProtoByte(), sequence_id);
                break;
            case CommandUtil.ClockIn: //用户打卡
                ClockInManager.getInstance().responseClockIn(payLoadBean.getProtoByte(), sequence_id);
                break;
            case CommandUtil.GetMyRecordList:  //我的记录
                ClockInManager.getInstance().responseMyRecordList(payLoadBean.getProtoByte(), sequence_id);
                break;

            case CommandUtil.EditScheduleInfo:  //编辑课表
                // Schedule edits, queries, deletions and sync go to ScheduleManager, each with its
                // sequence id.
                ScheduleManager.getInstance().responseEditUserScheduleInfo(payLoadBean.getProtoByte(), sequence_id);
                break;
            case CommandUtil.EditDailyLessonInfo:  //每日编辑
                ScheduleManager.getInstance().responseEditDailyLessonInfo(payLoadBean.getProtoByte(), sequence_id);
                break;
            case CommandUtil.QueryUserScheduleInfo:  //查询课表信息
                ScheduleManager.getInstance().responseQueryUserScheduleInfo(payLoadBean.getProtoByte(), sequence_id);
                break;
            case CommandUtil.QuerySelfLessonInfo:   //查询每日课程
                ScheduleManager.getInstance().responseQueryLessonInfo(payLoadBean.getProtoByte(), sequence_id);
                break;
            case CommandUtil.DeleteDailyLessonInfo:  //删除每日课程
                ScheduleManager.getInstance().responseDeleteLessonInfo(payLoadBean.getProtoByte(), sequence_id);
                break;
            case CommandUtil.SyncScheduleInfo:
                ScheduleManager.getInstance().responseSyncScheduleInfo(payLoadBean.getProtoByte(), sequence_id);
                break;
            case CommandUtil.CancelDeleteAccountApply:   //取消注销申请
                // Both account-deletion replies, apply and cancel, pass bytes only, with no
                // sequence id.
                DeleteAccountApplyManager.getInstance().CancelDeleteAccountApplyResponse(payLoadBean.getProtoByte());
                break;
            case CommandUtil.DeleteAccountApply:  //注销申请
                DeleteAccountApplyManager.getInstance().DeleteAccountApplyResponse(payLoadBean.getProtoByte());
                break;
            case CommandUtil.SETMOMENTBACKGROUND:
                // The set and get moment-background replies are handed to SquareManager methods
                // whose names end in _request, even though they process server responses.
                SquareManager.getInstance().set_moment_background_request(payLoadBean.getProtoByte(), sequence_id);
                break;
            case CommandUtil.GETMOMENTBACKGROUND:
                SquareManager.getInstance().get_moment_background_request(payLoadBean.getProtoByte(), sequence_id);
                break;
            case CommandUtil.GetConcentration:
                // The concentration reward reply goes to ConcentrationManager with its sequence
                // id.
                ConcentrationManager.getInstance().GetConcentrationRewardPoint_response(payLoadBean.getProtoByte(), sequence_id);
                break;
            case CommandUtil.GetClockBalance:
                // The clock-balance reply goes to responseGetClickBalance, and the balance-list
                // reply goes to a separate ClockInManager method.
                ClockInManager.getInstance().responseGetClickBalance(payLoadBean.getProtoByte(), sequence_id);
                break;
            case CommandUtil.GetClockBalanceList:
                ClockInManager.getInstance().responseGetClockBalanceList(payLoadBean.getProtoByte(), sequence_id);
                break;
        }
    }
}
