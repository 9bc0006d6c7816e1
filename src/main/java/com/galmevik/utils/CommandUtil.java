/*
 * Integer command codes, each named after a client feature, held as constants in one class with no
 * methods. Every value in the class is distinct, and most fall into numeric bands of related
 * features.
 */
package com.galmevik.utils;

public class CommandUtil {

    /**
     * Zero is the code for the generic response.
     */
    public static final int CommonResponse = 0; //通用响应

    /**
     * The heartbeat code is far larger than all the other codes here.
     */
    public static final int Heartbeat = 983041; //心跳包

    /**
     * The account and session codes sit in the 257 to 282 band, although they are not declared in
     * numeric order.
     */
    public static final int RegisterDevice = 257; //注册设备

    public static final int CodeLogin = 258; //验证码登录

    public static final int login_pwd = 259; //密码登录


    public static final int Logout = 260; //登出
    public static final int ForceLogout = 261; //某个地方登录被踢

    public static final int RefreshToken = 263; //刷新令牌

    public static final int AppSecret = 274;

    public static final int WebLoginAck = 281; //web登录
    public static final int WebLoginCancel = 282;//取消web登录


    public static final int OneClickLog = 271;//一键登录

    /**
     * Codes for user profiles and social relations sit in the 769 to 820 band.
     */
    public static final int UserInfo = 769; // 単个用户信息
    public static final int UserInfos = 793; //多個用户信息
    public static final int BnnerList = 3090; // 輪播圖列表
    public static final int CheckVersion = 262;// 检测更新


    /**
     * Paired with the next constant: applying for account deletion (778) and cancelling that
     * application (779).
     */
    public static final int DeleteAccountApply = 778;

    public static final int CancelDeleteAccountApply = 779;

    public static final int EditUserInfo = 785; //修改用户信息


    public static final int FriendList = 783; //好友列表


    public static final int Feedback = 788; //发送反馈意见


    public static final int ConfirmInformationChange = 1538;// 簽名以及封面背景圖級會議需要同意

    public static final int GETMOMENTBACKGROUND = 1035;// 查询封面背景图信息

    public static final int SETMOMENTBACKGROUND = 1036;// 设置朋友圈背景圖片



    public static final int FollowUser = 813; //设置关注


    public static final int UnFollowUser = 814; //取消关注


    public static final int SetUserDecoration = 820; //设置某项我有

    public static final int SendSms = 1793; //发送验证

    public static final int SharedMark = 540;


    /**
     * These small values, 1 and 2, do not follow the banded numbering used by the codes around
     * them.
     */
    public static final int SendSms_login = 1;
    public static final int SendSms_DeleteAccount = 2;


    public static final int QueryTagInfoByName= 3349; //根据标签查询标签信息


    /**
     * The daily-sentence and task codes run from 3095 to 3102, with 3097 and 3098 declared in
     * swapped order.
     */
    public static final int EditScheduleInfo= 3095; //编辑每日一句


    public static final int QueryUserScheduleInfo= 3096; //查询个人的每日一句信息



    public static final int GetMyScheduleInfoQrcode= 3098; //获取自身每日一句的二维码

    public static final int QuerySelfLessonInfo= 3097; //查询自身任务信息



    public static final int QueryScheduleInfoByQrcode= 3099; //通过二维码查询数据


    public static final int DeleteDailyLessonInfo= 3101; //删除一个任务



    public static final int EditDailyLessonInfo= 3100; //编辑每日任务


    public static final int SyncScheduleInfo= 3102; //同步任务任务



    public static final int WhiteNoiseSound= 3081; //获取白噪音音乐


    public static final int CityWeather= 3087; //获取天气


    public static final int QueryGoodsTypeList= 3602; //查询商品类型信息

    /**
     * Balance codes sit next to the goods-type query in the 3602 to 3612 band.
     */
    public static final int GetClockBalance= 3604;


    public static final int GetClockBalanceList= 3605;

    public static final int CDkeyPayStatus = 3612; //批量兑换码


    /**
     * Clock-in codes run from 3844 to 3855; the declaration order differs from the numeric order.
     */
    public static final int GetUpEarlyList= 3845; //查询早起月打卡球列表

    public static final int GetClockInInfo= 3844; //查询打卡信息

    public static final int DisciplineList= 3846; //查询自律月打卡球列表

    public static final int ClockIn= 3847; //打卡

    public static final int WakeUpEarlyLuckTop= 3854; //早起榜排行榜

    public static final int ClockSignUp = 3848; //打卡报名

    public static final int GetMyRecordList = 3849;//获取自己的打卡记录

    public static final int GetConcentration = 3855;//获取专注度

    /**
     * Square codes run from 3330 to 3351, and the tag lookup at 3349 falls in the same band.
     */
    public static final int PublishSquare = 3344; //发布广场

    public static final int QueryNearBySquares = 3333; //查询附近的广场


    public static final int DeleteSquare = 3330; //删除广场

    public static final int QueryRecommendSquares= 3332; //查询推荐广场信息


    public static final int QueryRecommendTag= 3339; //查询推荐标签



    public static final int QueryFollowUserSquares= 3331; //关注的广场

    public static final int QuerySquareByTag= 3334; //查询标签下广场

    public static final int LikeSquare = 3335; //点赞

    public static final int UnLikeSquare = 3336; //取消点赞


    public static final int QueryUserSquares= 3348; //查询用户的朋友圈广场

    public static final int ReplySquare = 3337; //回复广场

    public static final int DeleteReply= 3338; //删除回复

    public static final int QuerySquareReply= 3341; //查询回复广场


    public static final int QuerySquareLikeList= 3342; //查询点赞广场列表



    public static final int ReportSquare= 3340; //举报广场

    public static final int QueryUnreadCount= 3350; //查询未读数

    public static final int GetReplyAndLikeMsg= 3351; //查询回复和点赞信息



    /**
     * The push-token registration code stands outside every other band in this class.
     */
    public static final int RegisterPusherToken= 1281; //推送Token信息




}
