/*
 * Builds one greenDAO session holding a data access object for each of 35 entity types, and hands
 * those DAOs to the rest of the app. The constructor runs three passes in a fixed order. First it
 * copies each entity's DaoConfig from the supplied map and gives the copy an identity scope of the
 * requested type. Then it builds each DAO on its copy. Last it registers each DAO under its entity
 * class so the generic session methods can find it. clear() empties all 35 identity scopes through
 * the same configs, and the getters return the DAOs, which stay fixed for the session's life.
 */
package com.midato.flipclock.bean;

import com.midato.flipclock.bean.Square.SquareInfoBean;
import com.midato.flipclock.bean.Square.SquareInfoBeanDao;
import com.midato.flipclock.bean.Square.SquareMessageBean;
import com.midato.flipclock.bean.Square.SquareMessageBeanDao;
import com.midato.flipclock.bean.Square.SquareReplyInfoBean;
import com.midato.flipclock.bean.Square.SquareReplyInfoBeanDao;
import com.midato.flipclock.bean.Square.SquareTagBean;
import com.midato.flipclock.bean.Square.SquareTagBeanDao;
import com.midato.flipclock.bean.clockIn.BillBean;
import com.midato.flipclock.bean.clockIn.BillBeanDao;
import com.midato.flipclock.bean.clockIn.ClockBillBean;
import com.midato.flipclock.bean.clockIn.ClockBillBeanDao;
import com.midato.flipclock.bean.clockIn.DisciplineInfoBean;
import com.midato.flipclock.bean.clockIn.DisciplineInfoBeanDao;
import com.midato.flipclock.bean.clockIn.GetUpEarlyInfoBean;
import com.midato.flipclock.bean.clockIn.GetUpEarlyInfoBeanDao;
import com.midato.flipclock.bean.clockIn.MyRecordInfoBean;
import com.midato.flipclock.bean.clockIn.MyRecordInfoBeanDao;
import com.midato.flipclock.bean.clockIn.SendWishRedPacketContentBean;
import com.midato.flipclock.bean.clockIn.SendWishRedPacketContentBeanDao;
import com.midato.flipclock.bean.clockIn.SpendContentBean;
import com.midato.flipclock.bean.clockIn.SpendContentBeanDao;
import com.midato.flipclock.bean.clockIn.WakeUpEarlyLuckBean;
import com.midato.flipclock.bean.clockIn.WakeUpEarlyLuckBeanDao;
import com.midato.flipclock.bean.clockIn.WithdrawContentBean;
import com.midato.flipclock.bean.clockIn.WithdrawContentBeanDao;
import com.midato.flipclock.bean.common.CommonBean;
import com.midato.flipclock.bean.common.CommonBeanDao;
import com.midato.flipclock.bean.curriculum.DailyLessonInfoBean;
import com.midato.flipclock.bean.curriculum.DailyLessonInfoBeanDao;
import com.midato.flipclock.bean.curriculum.UserScheduleInfoBean;
import com.midato.flipclock.bean.curriculum.UserScheduleInfoBeanDao;
import com.midato.flipclock.bean.emoji.CustomEmojiInfoBean;
import com.midato.flipclock.bean.emoji.CustomEmojiInfoBeanDao;
import com.midato.flipclock.bean.emoji.EmojiCategoryInfoBean;
import com.midato.flipclock.bean.emoji.EmojiCategoryInfoBeanDao;
import com.midato.flipclock.bean.emoji.EmojiInfoBean;
import com.midato.flipclock.bean.emoji.EmojiInfoBeanDao;
import com.midato.flipclock.bean.queue.SendMessageFailBean;
import com.midato.flipclock.bean.queue.SendMessageFailBeanDao;
import com.midato.flipclock.bean.queue.SendPayLoadBean;
import com.midato.flipclock.bean.queue.SendPayLoadBeanDao;
import com.midato.flipclock.bean.queue.SendUpLoadBean;
import com.midato.flipclock.bean.queue.SendUpLoadBeanDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Extends AbstractDaoSession, whose registry from entity class to DAO is filled by the registerDao
 * calls in the constructor. Entities from com.midato.flipclock.bean itself, such as
 * BannerInfoBean, need no import because they share this package; those from the subpackages are
 * imported above.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One config per DAO, each a per-session copy that holds this session's identity scope.
     * clear() works through these references rather than the DAOs, so each must stay a field.
     */
    private final DaoConfig bannerInfoBeanDaoConfig;
    private final DaoConfig cipBeanDaoConfig;
    private final DaoConfig dataBeanDaoConfig;
    private final DaoConfig historyTimeBeanDaoConfig;
    private final DaoConfig lableBeanDaoConfig;
    private final DaoConfig locationMessageBeanDaoConfig;
    private final DaoConfig matterBeanDaoConfig;
    private final DaoConfig matterStatusBeanDaoConfig;
    private final DaoConfig rewardPointDetailBeanDaoConfig;
    private final DaoConfig squareInfoBeanDaoConfig;
    private final DaoConfig squareMessageBeanDaoConfig;
    private final DaoConfig squareReplyInfoBeanDaoConfig;
    private final DaoConfig squareTagBeanDaoConfig;
    private final DaoConfig typeDataBeanDaoConfig;
    private final DaoConfig userDecorationBeanDaoConfig;
    private final DaoConfig userInfoBeanDaoConfig;
    private final DaoConfig whiteNoiseSoundBeanDaoConfig;
    private final DaoConfig billBeanDaoConfig;
    private final DaoConfig clockBillBeanDaoConfig;
    private final DaoConfig disciplineInfoBeanDaoConfig;
    private final DaoConfig getUpEarlyInfoBeanDaoConfig;
    private final DaoConfig myRecordInfoBeanDaoConfig;
    private final DaoConfig sendWishRedPacketContentBeanDaoConfig;
    private final DaoConfig spendContentBeanDaoConfig;
    private final DaoConfig wakeUpEarlyLuckBeanDaoConfig;
    private final DaoConfig withdrawContentBeanDaoConfig;
    private final DaoConfig commonBeanDaoConfig;
    private final DaoConfig dailyLessonInfoBeanDaoConfig;
    private final DaoConfig userScheduleInfoBeanDaoConfig;
    private final DaoConfig customEmojiInfoBeanDaoConfig;
    private final DaoConfig emojiCategoryInfoBeanDaoConfig;
    private final DaoConfig emojiInfoBeanDaoConfig;
    private final DaoConfig sendMessageFailBeanDaoConfig;
    private final DaoConfig sendPayLoadBeanDaoConfig;
    private final DaoConfig sendUpLoadBeanDaoConfig;

    /**
     * The 35 DAOs are built once in the constructor. They are final, so every getter returns the
     * same instance for the whole session, and all callers share that DAO's identity scope.
     */
    private final BannerInfoBeanDao bannerInfoBeanDao;
    private final CipBeanDao cipBeanDao;
    private final DataBeanDao dataBeanDao;
    private final HistoryTimeBeanDao historyTimeBeanDao;
    private final LableBeanDao lableBeanDao;
    private final LocationMessageBeanDao locationMessageBeanDao;
    private final MatterBeanDao matterBeanDao;
    private final MatterStatusBeanDao matterStatusBeanDao;
    private final RewardPointDetailBeanDao rewardPointDetailBeanDao;
    private final SquareInfoBeanDao squareInfoBeanDao;
    private final SquareMessageBeanDao squareMessageBeanDao;
    private final SquareReplyInfoBeanDao squareReplyInfoBeanDao;
    private final SquareTagBeanDao squareTagBeanDao;
    private final TypeDataBeanDao typeDataBeanDao;
    private final UserDecorationBeanDao userDecorationBeanDao;
    private final UserInfoBeanDao userInfoBeanDao;
    private final WhiteNoiseSoundBeanDao whiteNoiseSoundBeanDao;
    private final BillBeanDao billBeanDao;
    private final ClockBillBeanDao clockBillBeanDao;
    private final DisciplineInfoBeanDao disciplineInfoBeanDao;
    private final GetUpEarlyInfoBeanDao getUpEarlyInfoBeanDao;
    private final MyRecordInfoBeanDao myRecordInfoBeanDao;
    private final SendWishRedPacketContentBeanDao sendWishRedPacketContentBeanDao;
    private final SpendContentBeanDao spendContentBeanDao;
    private final WakeUpEarlyLuckBeanDao wakeUpEarlyLuckBeanDao;
    private final WithdrawContentBeanDao withdrawContentBeanDao;
    private final CommonBeanDao commonBeanDao;
    private final DailyLessonInfoBeanDao dailyLessonInfoBeanDao;
    private final UserScheduleInfoBeanDao userScheduleInfoBeanDao;
    private final CustomEmojiInfoBeanDao customEmojiInfoBeanDao;
    private final EmojiCategoryInfoBeanDao emojiCategoryInfoBeanDao;
    private final EmojiInfoBeanDao emojiInfoBeanDao;
    private final SendMessageFailBeanDao sendMessageFailBeanDao;
    private final SendPayLoadBeanDao sendPayLoadBeanDao;
    private final SendUpLoadBeanDao sendUpLoadBeanDao;

    /**
     * db goes to the superclass, and type sets the caching policy used for every DAO's scope.
     * daoConfigMap must hold an entry for each of the 35 DAO classes named below. If a key is
     * missing, get returns null and the following clone() throws a NullPointerException, so no
     * session is built.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Java requires this call first. It stores the Database and sets up the registry that
        // registerDao fills later.
        super(db);

        // Only the clone receives initIdentityScope, never the config object stored in
        // daoConfigMap. Several sessions built from one map therefore each get their own cache.
        // The same clone-then-init pair repeats for every entity below.
        bannerInfoBeanDaoConfig = daoConfigMap.get(BannerInfoBeanDao.class).clone();
        // With IdentityScopeType.Session this creates a cache keyed by primary key, so loading one
        // row twice yields the same Java object. With IdentityScopeType.None no cache is made and
        // every load builds a fresh entity.
        bannerInfoBeanDaoConfig.initIdentityScope(type);

        cipBeanDaoConfig = daoConfigMap.get(CipBeanDao.class).clone();
        cipBeanDaoConfig.initIdentityScope(type);

        dataBeanDaoConfig = daoConfigMap.get(DataBeanDao.class).clone();
        dataBeanDaoConfig.initIdentityScope(type);

        historyTimeBeanDaoConfig = daoConfigMap.get(HistoryTimeBeanDao.class).clone();
        historyTimeBeanDaoConfig.initIdentityScope(type);

        lableBeanDaoConfig = daoConfigMap.get(LableBeanDao.class).clone();
        lableBeanDaoConfig.initIdentityScope(type);

        locationMessageBeanDaoConfig = daoConfigMap.get(LocationMessageBeanDao.class).clone();
        locationMessageBeanDaoConfig.initIdentityScope(type);

        matterBeanDaoConfig = daoConfigMap.get(MatterBeanDao.class).clone();
        matterBeanDaoConfig.initIdentityScope(type);

        matterStatusBeanDaoConfig = daoConfigMap.get(MatterStatusBeanDao.class).clone();
        matterStatusBeanDaoConfig.initIdentityScope(type);

        rewardPointDetailBeanDaoConfig = daoConfigMap.get(RewardPointDetailBeanDao.class).clone();
        rewardPointDetailBeanDaoConfig.initIdentityScope(type);

        // The Square subpackage entities follow the same clone-then-init path as the same-package
        // entities above.
        squareInfoBeanDaoConfig = daoConfigMap.get(SquareInfoBeanDao.class).clone();
        squareInfoBeanDaoConfig.initIdentityScope(type);

        squareMessageBeanDaoConfig = daoConfigMap.get(SquareMessageBeanDao.class).clone();
        squareMessageBeanDaoConfig.initIdentityScope(type);

        squareReplyInfoBeanDaoConfig = daoConfigMap.get(SquareReplyInfoBeanDao.class).clone();
        squareReplyInfoBeanDaoConfig.initIdentityScope(type);

        squareTagBeanDaoConfig = daoConfigMap.get(SquareTagBeanDao.class).clone();
        squareTagBeanDaoConfig.initIdentityScope(type);

        typeDataBeanDaoConfig = daoConfigMap.get(TypeDataBeanDao.class).clone();
        typeDataBeanDaoConfig.initIdentityScope(type);

        userDecorationBeanDaoConfig = daoConfigMap.get(UserDecorationBeanDao.class).clone();
        userDecorationBeanDaoConfig.initIdentityScope(type);

        userInfoBeanDaoConfig = daoConfigMap.get(UserInfoBeanDao.class).clone();
        userInfoBeanDaoConfig.initIdentityScope(type);

        whiteNoiseSoundBeanDaoConfig = daoConfigMap.get(WhiteNoiseSoundBeanDao.class).clone();
        whiteNoiseSoundBeanDaoConfig.initIdentityScope(type);

        // The clockIn entities start here. Each config step is independent of the others, so the
        // order does not affect the result. It matches the construction, registration and clear
        // lists, which lets the four lists be checked against each other line by line.
        billBeanDaoConfig = daoConfigMap.get(BillBeanDao.class).clone();
        billBeanDaoConfig.initIdentityScope(type);

        clockBillBeanDaoConfig = daoConfigMap.get(ClockBillBeanDao.class).clone();
        clockBillBeanDaoConfig.initIdentityScope(type);

        disciplineInfoBeanDaoConfig = daoConfigMap.get(DisciplineInfoBeanDao.class).clone();
        disciplineInfoBeanDaoConfig.initIdentityScope(type);

        getUpEarlyInfoBeanDaoConfig = daoConfigMap.get(GetUpEarlyInfoBeanDao.class).clone();
        getUpEarlyInfoBeanDaoConfig.initIdentityScope(type);

        myRecordInfoBeanDaoConfig = daoConfigMap.get(MyRecordInfoBeanDao.class).clone();
        myRecordInfoBeanDaoConfig.initIdentityScope(type);

        // The class literal is only wrapped for width; it is still
        // SendWishRedPacketContentBeanDao.class.
        sendWishRedPacketContentBeanDaoConfig = daoConfigMap.get(SendWishRedPacketContentBeanDao
                .class).clone();
        sendWishRedPacketContentBeanDaoConfig.initIdentityScope(type);

        spendContentBeanDaoConfig = daoConfigMap.get(SpendContentBeanDao.class).clone();
        spendContentBeanDaoConfig.initIdentityScope(type);

        wakeUpEarlyLuckBeanDaoConfig = daoConfigMap.get(WakeUpEarlyLuckBeanDao.class).clone();
        wakeUpEarlyLuckBeanDaoConfig.initIdentityScope(type);

        withdrawContentBeanDaoConfig = daoConfigMap.get(WithdrawContentBeanDao.class).clone();
        withdrawContentBeanDaoConfig.initIdentityScope(type);

        // This is the 27th config. If the map lacked CommonBeanDao.class, the 26 configs above
        // would already be cloned and scoped when clone() threw here, and no DAO would have been
        // built yet.
        commonBeanDaoConfig = daoConfigMap.get(CommonBeanDao.class).clone();
        commonBeanDaoConfig.initIdentityScope(type);

        // Configs for the curriculum entities, handled the same way as every other entity.
        dailyLessonInfoBeanDaoConfig = daoConfigMap.get(DailyLessonInfoBeanDao.class).clone();
        dailyLessonInfoBeanDaoConfig.initIdentityScope(type);

        userScheduleInfoBeanDaoConfig = daoConfigMap.get(UserScheduleInfoBeanDao.class).clone();
        userScheduleInfoBeanDaoConfig.initIdentityScope(type);

        // Configs for the three emoji entities.
        customEmojiInfoBeanDaoConfig = daoConfigMap.get(CustomEmojiInfoBeanDao.class).clone();
        customEmojiInfoBeanDaoConfig.initIdentityScope(type);

        emojiCategoryInfoBeanDaoConfig = daoConfigMap.get(EmojiCategoryInfoBeanDao.class).clone();
        emojiCategoryInfoBeanDaoConfig.initIdentityScope(type);

        emojiInfoBeanDaoConfig = daoConfigMap.get(EmojiInfoBeanDao.class).clone();
        emojiInfoBeanDaoConfig.initIdentityScope(type);

        // The queue entities come last in every list. Adding an entity means a config field, a DAO
        // field, a line in each of the config, construction, registration and clear lists, and a
        // getter.
        sendMessageFailBeanDaoConfig = daoConfigMap.get(SendMessageFailBeanDao.class).clone();
        sendMessageFailBeanDaoConfig.initIdentityScope(type);

        sendPayLoadBeanDaoConfig = daoConfigMap.get(SendPayLoadBeanDao.class).clone();
        sendPayLoadBeanDaoConfig.initIdentityScope(type);

        sendUpLoadBeanDaoConfig = daoConfigMap.get(SendUpLoadBeanDao.class).clone();
        sendUpLoadBeanDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config above is cloned and scoped, so each DAO receives
        // a ready config. Each DAO also gets this session while the constructor is still running.
        // At this point the fields of DAOs built later are still null, so anything reading them
        // from the session during construction would see null.
        bannerInfoBeanDao = new BannerInfoBeanDao(bannerInfoBeanDaoConfig, this);
        cipBeanDao = new CipBeanDao(cipBeanDaoConfig, this);
        dataBeanDao = new DataBeanDao(dataBeanDaoConfig, this);
        historyTimeBeanDao = new HistoryTimeBeanDao(historyTimeBeanDaoConfig, this);
        lableBeanDao = new LableBeanDao(lableBeanDaoConfig, this);
        locationMessageBeanDao = new LocationMessageBeanDao(locationMessageBeanDaoConfig, this);
        matterBeanDao = new MatterBeanDao(matterBeanDaoConfig, this);
        matterStatusBeanDao = new MatterStatusBeanDao(matterStatusBeanDaoConfig, this);
        rewardPointDetailBeanDao = new RewardPointDetailBeanDao(rewardPointDetailBeanDaoConfig,
                this);
        squareInfoBeanDao = new SquareInfoBeanDao(squareInfoBeanDaoConfig, this);
        squareMessageBeanDao = new SquareMessageBeanDao(squareMessageBeanDaoConfig, this);
        squareReplyInfoBeanDao = new SquareReplyInfoBeanDao(squareReplyInfoBeanDaoConfig, this);
        squareTagBeanDao = new SquareTagBeanDao(squareTagBeanDaoConfig, this);
        typeDataBeanDao = new TypeDataBeanDao(typeDataBeanDaoConfig, this);
        userDecorationBeanDao = new UserDecorationBeanDao(userDecorationBeanDaoConfig, this);
        userInfoBeanDao = new UserInfoBeanDao(userInfoBeanDaoConfig, this);
        whiteNoiseSoundBeanDao = new WhiteNoiseSoundBeanDao(whiteNoiseSoundBeanDaoConfig, this);
        billBeanDao = new BillBeanDao(billBeanDaoConfig, this);
        clockBillBeanDao = new ClockBillBeanDao(clockBillBeanDaoConfig, this);
        disciplineInfoBeanDao = new DisciplineInfoBeanDao(disciplineInfoBeanDaoConfig, this);
        getUpEarlyInfoBeanDao = new GetUpEarlyInfoBeanDao(getUpEarlyInfoBeanDaoConfig, this);
        myRecordInfoBeanDao = new MyRecordInfoBeanDao(myRecordInfoBeanDaoConfig, this);
        // The constructor call is only wrapped for width; the DAO gets its own config like the
        // others.
        sendWishRedPacketContentBeanDao = new SendWishRedPacketContentBeanDao
                (sendWishRedPacketContentBeanDaoConfig, this);
        spendContentBeanDao = new SpendContentBeanDao(spendContentBeanDaoConfig, this);
        wakeUpEarlyLuckBeanDao = new WakeUpEarlyLuckBeanDao(wakeUpEarlyLuckBeanDaoConfig, this);
        withdrawContentBeanDao = new WithdrawContentBeanDao(withdrawContentBeanDaoConfig, this);
        commonBeanDao = new CommonBeanDao(commonBeanDaoConfig, this);
        dailyLessonInfoBeanDao = new DailyLessonInfoBeanDao(dailyLessonInfoBeanDaoConfig, this);
        userScheduleInfoBeanDao = new UserScheduleInfoBeanDao(userScheduleInfoBeanDaoConfig, this);
        customEmojiInfoBeanDao = new CustomEmojiInfoBeanDao(customEmojiInfoBeanDaoConfig, this);
        emojiCategoryInfoBeanDao = new EmojiCategoryInfoBeanDao(emojiCategoryInfoBeanDaoConfig,
                this);
        emojiInfoBeanDao = new EmojiInfoBeanDao(emojiInfoBeanDaoConfig, this);
        sendMessageFailBeanDao = new SendMessageFailBeanDao(sendMessageFailBeanDaoConfig, this);
        sendPayLoadBeanDao = new SendPayLoadBeanDao(sendPayLoadBeanDaoConfig, this);
        sendUpLoadBeanDao = new SendUpLoadBeanDao(sendUpLoadBeanDaoConfig, this);

        // Each line maps an entity class to its DAO in the superclass registry. That mapping lets
        // generic session calls such as insert(entity) or load(Class, key) pick the right DAO from
        // the entity's class. An entity left out here stays reachable through its getter, but the
        // superclass cannot find a DAO for it in those generic calls.
        registerDao(BannerInfoBean.class, bannerInfoBeanDao);
        registerDao(CipBean.class, cipBeanDao);
        registerDao(DataBean.class, dataBeanDao);
        registerDao(HistoryTimeBean.class, historyTimeBeanDao);
        registerDao(LableBean.class, lableBeanDao);
        registerDao(LocationMessageBean.class, locationMessageBeanDao);
        registerDao(MatterBean.class, matterBeanDao);
        registerDao(MatterStatusBean.class, matterStatusBeanDao);
        registerDao(RewardPointDetailBean.class, rewardPointDetailBeanDao);
        registerDao(SquareInfoBean.class, squareInfoBeanDao);
        registerDao(SquareMessageBean.class, squareMessageBeanDao);
        registerDao(SquareReplyInfoBean.class, squareReplyInfoBeanDao);
        registerDao(SquareTagBean.class, squareTagBeanDao);
        registerDao(TypeDataBean.class, typeDataBeanDao);
        registerDao(UserDecorationBean.class, userDecorationBeanDao);
        registerDao(UserInfoBean.class, userInfoBeanDao);
        registerDao(WhiteNoiseSoundBean.class, whiteNoiseSoundBeanDao);
        registerDao(BillBean.class, billBeanDao);
        registerDao(ClockBillBean.class, clockBillBeanDao);
        registerDao(DisciplineInfoBean.class, disciplineInfoBeanDao);
        registerDao(GetUpEarlyInfoBean.class, getUpEarlyInfoBeanDao);
        registerDao(MyRecordInfoBean.class, myRecordInfoBeanDao);
        registerDao(SendWishRedPacketContentBean.class, sendWishRedPacketContentBeanDao);
        registerDao(SpendContentBean.class, spendContentBeanDao);
        registerDao(WakeUpEarlyLuckBean.class, wakeUpEarlyLuckBeanDao);
        registerDao(WithdrawContentBean.class, withdrawContentBeanDao);
        // Registration follows the same order as construction. Each class key appears once, so
        // every entity type maps to exactly one DAO.
        registerDao(CommonBean.class, commonBeanDao);
        registerDao(DailyLessonInfoBean.class, dailyLessonInfoBeanDao);
        registerDao(UserScheduleInfoBean.class, userScheduleInfoBeanDao);
        registerDao(CustomEmojiInfoBean.class, customEmojiInfoBeanDao);
        registerDao(EmojiCategoryInfoBean.class, emojiCategoryInfoBeanDao);
        registerDao(EmojiInfoBean.class, emojiInfoBeanDao);
        registerDao(SendMessageFailBean.class, sendMessageFailBeanDao);
        registerDao(SendPayLoadBean.class, sendPayLoadBeanDao);
        registerDao(SendUpLoadBean.class, sendUpLoadBeanDao);
    }

    /**
     * Empties the identity-scope cache of every DAO, so later loads read rows from the database
     * again instead of returning objects cached earlier in this session. For example, with the
     * Session scope, loading key 5 twice returns one object; after clear(), the next load of key 5
     * builds a new one. No rows are deleted. With IdentityScopeType.None the configs hold no scope
     * and these calls have nothing to empty.
     */
    public void clear() {
        // This list must name the same 35 configs as the constructor. A config left out would keep
        // its cached entities after clear().
        bannerInfoBeanDaoConfig.clearIdentityScope();
        cipBeanDaoConfig.clearIdentityScope();
        dataBeanDaoConfig.clearIdentityScope();
        historyTimeBeanDaoConfig.clearIdentityScope();
        lableBeanDaoConfig.clearIdentityScope();
        locationMessageBeanDaoConfig.clearIdentityScope();
        matterBeanDaoConfig.clearIdentityScope();
        matterStatusBeanDaoConfig.clearIdentityScope();
        rewardPointDetailBeanDaoConfig.clearIdentityScope();
        // The Square, clockIn, common, curriculum, emoji and queue scopes are emptied in the same
        // order they were created.
        squareInfoBeanDaoConfig.clearIdentityScope();
        squareMessageBeanDaoConfig.clearIdentityScope();
        squareReplyInfoBeanDaoConfig.clearIdentityScope();
        squareTagBeanDaoConfig.clearIdentityScope();
        typeDataBeanDaoConfig.clearIdentityScope();
        userDecorationBeanDaoConfig.clearIdentityScope();
        userInfoBeanDaoConfig.clearIdentityScope();
        whiteNoiseSoundBeanDaoConfig.clearIdentityScope();
        billBeanDaoConfig.clearIdentityScope();
        clockBillBeanDaoConfig.clearIdentityScope();
        disciplineInfoBeanDaoConfig.clearIdentityScope();
        getUpEarlyInfoBeanDaoConfig.clearIdentityScope();
        myRecordInfoBeanDaoConfig.clearIdentityScope();
        sendWishRedPacketContentBeanDaoConfig.clearIdentityScope();
        spendContentBeanDaoConfig.clearIdentityScope();
        wakeUpEarlyLuckBeanDaoConfig.clearIdentityScope();
        withdrawContentBeanDaoConfig.clearIdentityScope();
        commonBeanDaoConfig.clearIdentityScope();
        dailyLessonInfoBeanDaoConfig.clearIdentityScope();
        userScheduleInfoBeanDaoConfig.clearIdentityScope();
        customEmojiInfoBeanDaoConfig.clearIdentityScope();
        emojiCategoryInfoBeanDaoConfig.clearIdentityScope();
        emojiInfoBeanDaoConfig.clearIdentityScope();
        sendMessageFailBeanDaoConfig.clearIdentityScope();
        sendPayLoadBeanDaoConfig.clearIdentityScope();
        sendUpLoadBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO created in the constructor. It is the same object for the session's
     * lifetime, so entities loaded through it share one cache with those reached through the
     * session's generic calls.
     */
    public BannerInfoBeanDao getBannerInfoBeanDao() {
        return bannerInfoBeanDao;
    }

    public CipBeanDao getCipBeanDao() {
        return cipBeanDao;
    }

    public DataBeanDao getDataBeanDao() {
        return dataBeanDao;
    }

    public HistoryTimeBeanDao getHistoryTimeBeanDao() {
        return historyTimeBeanDao;
    }

    public LableBeanDao getLableBeanDao() {
        return lableBeanDao;
    }

    public LocationMessageBeanDao getLocationMessageBeanDao() {
        return locationMessageBeanDao;
    }

    public MatterBeanDao getMatterBeanDao() {
        return matterBeanDao;
    }

    public MatterStatusBeanDao getMatterStatusBeanDao() {
        return matterStatusBeanDao;
    }

    public RewardPointDetailBeanDao getRewardPointDetailBeanDao() {
        return rewardPointDetailBeanDao;
    }

    /**
     * The Square getters follow, in the same order as their fields and registrations.
     */
    public SquareInfoBeanDao getSquareInfoBeanDao() {
        return squareInfoBeanDao;
    }

    public SquareMessageBeanDao getSquareMessageBeanDao() {
        return squareMessageBeanDao;
    }

    public SquareReplyInfoBeanDao getSquareReplyInfoBeanDao() {
        return squareReplyInfoBeanDao;
    }

    public SquareTagBeanDao getSquareTagBeanDao() {
        return squareTagBeanDao;
    }

    public TypeDataBeanDao getTypeDataBeanDao() {
        return typeDataBeanDao;
    }

    public UserDecorationBeanDao getUserDecorationBeanDao() {
        return userDecorationBeanDao;
    }

    public UserInfoBeanDao getUserInfoBeanDao() {
        return userInfoBeanDao;
    }

    public WhiteNoiseSoundBeanDao getWhiteNoiseSoundBeanDao() {
        return whiteNoiseSoundBeanDao;
    }

    /**
     * Getters for the clockIn entities follow, in field order.
     */
    public BillBeanDao getBillBeanDao() {
        return billBeanDao;
    }

    public ClockBillBeanDao getClockBillBeanDao() {
        return clockBillBeanDao;
    }

    public DisciplineInfoBeanDao getDisciplineInfoBeanDao() {
        return disciplineInfoBeanDao;
    }

    public GetUpEarlyInfoBeanDao getGetUpEarlyInfoBeanDao() {
        return getUpEarlyInfoBeanDao;
    }

    public MyRecordInfoBeanDao getMyRecordInfoBeanDao() {
        return myRecordInfoBeanDao;
    }

    public SendWishRedPacketContentBeanDao getSendWishRedPacketContentBeanDao() {
        return sendWishRedPacketContentBeanDao;
    }

    public SpendContentBeanDao getSpendContentBeanDao() {
        return spendContentBeanDao;
    }

    public WakeUpEarlyLuckBeanDao getWakeUpEarlyLuckBeanDao() {
        return wakeUpEarlyLuckBeanDao;
    }

    public WithdrawContentBeanDao getWithdrawContentBeanDao() {
        return withdrawContentBeanDao;
    }

    /**
     * Returns the DAO registered under CommonBean, the 27th built in the constructor.
     */
    public CommonBeanDao getCommonBeanDao() {
        return commonBeanDao;
    }

    public DailyLessonInfoBeanDao getDailyLessonInfoBeanDao() {
        return dailyLessonInfoBeanDao;
    }

    public UserScheduleInfoBeanDao getUserScheduleInfoBeanDao() {
        return userScheduleInfoBeanDao;
    }

    /**
     * Getters for the emoji entities.
     */
    public CustomEmojiInfoBeanDao getCustomEmojiInfoBeanDao() {
        return customEmojiInfoBeanDao;
    }

    public EmojiCategoryInfoBeanDao getEmojiCategoryInfoBeanDao() {
        return emojiCategoryInfoBeanDao;
    }

    public EmojiInfoBeanDao getEmojiInfoBeanDao() {
        return emojiInfoBeanDao;
    }

    /**
     * Getters for the queue entities, the last three DAOs built and registered.
     */
    public SendMessageFailBeanDao getSendMessageFailBeanDao() {
        return sendMessageFailBeanDao;
    }

    public SendPayLoadBeanDao getSendPayLoadBeanDao() {
        return sendPayLoadBeanDao;
    }

    /**
     * It returns the DAO registered under SendUpLoadBean, so this getter and the session's generic
     * calls for that entity reach the same object and the same identity scope.
     */
    public SendUpLoadBeanDao getSendUpLoadBeanDao() {
        return sendUpLoadBeanDao;
    }

}
