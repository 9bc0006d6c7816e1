/*
 * Maps UserInfoBean objects to rows of a forty-column SQLite table, one column per field, keyed by
 * user_id in the _id column. The Properties ordinals, the CREATE TABLE column order, the bind
 * indexes (ordinal plus one) and the cursor offsets in both readEntity methods all follow the same
 * field order. Adding or moving a field therefore means changing every one of them together. On
 * write, string and list fields are bound only when non-null, and the two lists become JSON text
 * through their converters. On read, NULL columns come back as null and JSON text is parsed back
 * into lists, while the greenDAO base class calls these hooks for inserts, updates, loads and
 * queries.
 */
package com.midato.flipclock.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_INFO_BEAN".
*/
public class UserInfoBeanDao extends AbstractDao<UserInfoBean, Long> {

    /**
     * createTable and dropTable repeat this name as a quoted literal instead of using this
     * constant, so a rename must touch all three places.
     */
    public static final String TABLENAME = "USER_INFO_BEAN";

    /**
     * Properties of entity UserInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 has the primary-key flag set and maps to _id. For every property, the ordinal
         * equals its cursor offset and is one less than its bind index.
         */
        public final static Property User_id = new Property(0, long.class, "user_id", true, "_id");
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property Pp = new Property(3, long.class, "pp", false, "PP");
        public final static Property Update_time = new Property(4, long.class, "update_time", false, "UPDATE_TIME");
        public final static Property Gender = new Property(5, int.class, "gender", false, "GENDER");
        public final static Property Knowing_day = new Property(6, long.class, "knowing_day", false, "KNOWING_DAY");
        public final static Property Is_black = new Property(7, int.class, "is_black", false, "IS_BLACK");
        public final static Property Is_friend = new Property(8, int.class, "is_friend", false, "IS_FRIEND");
        public final static Property Role = new Property(9, int.class, "role", false, "ROLE");
        public final static Property Qrcode = new Property(10, String.class, "qrcode", false, "QRCODE");
        public final static Property Verify_status = new Property(11, int.class, "verify_status", false, "VERIFY_STATUS");
        public final static Property Province_code = new Property(12, int.class, "province_code", false, "PROVINCE_CODE");
        public final static Property City_code = new Property(13, int.class, "city_code", false, "CITY_CODE");
        public final static Property District_code = new Property(14, int.class, "district_code", false, "DISTRICT_CODE");
        public final static Property Notification = new Property(15, int.class, "notification", false, "NOTIFICATION");
        public final static Property Remark_name = new Property(16, String.class, "remark_name", false, "REMARK_NAME");
        public final static Property Social_relationship = new Property(17, int.class, "social_relationship", false, "SOCIAL_RELATIONSHIP");
        public final static Property Important = new Property(18, int.class, "important", false, "IMPORTANT");
        public final static Property Birthday = new Property(19, long.class, "birthday", false, "BIRTHDAY");
        public final static Property Industry = new Property(20, int.class, "industry", false, "INDUSTRY");
        public final static Property Position = new Property(21, String.class, "position", false, "POSITION");
        public final static Property Company = new Property(22, String.class, "company", false, "COMPANY");
        public final static Property Mobile_phone = new Property(23, String.class, "mobile_phone", false, "MOBILE_PHONE");
        public final static Property Telephone = new Property(24, String.class, "telephone", false, "TELEPHONE");
        public final static Property Fax = new Property(25, String.class, "fax", false, "FAX");
        public final static Property Email = new Property(26, String.class, "email", false, "EMAIL");
        public final static Property Website = new Property(27, String.class, "website", false, "WEBSITE");
        public final static Property Address = new Property(28, String.class, "address", false, "ADDRESS");
        public final static Property Bio = new Property(29, String.class, "bio", false, "BIO");
        /**
         * The Java type is boolean, but the column is an INTEGER holding 1 or 0.
         */
        public final static Property See_phone_disable = new Property(30, boolean.class, "see_phone_disable", false, "SEE_PHONE_DISABLE");
        public final static Property CourseQrcode = new Property(31, String.class, "courseQrcode", false, "COURSE_QRCODE");
        public final static Property Invite_account = new Property(32, String.class, "invite_account", false, "INVITE_ACCOUNT");
        public final static Property Invite_permission = new Property(33, long.class, "invite_permission", false, "INVITE_PERMISSION");
        public final static Property Frozen_time = new Property(34, long.class, "frozen_time", false, "FROZEN_TIME");
        public final static Property Fireend_state = new Property(35, int.class, "fireend_state", false, "FIREEND_STATE");
        public final static Property State = new Property(36, int.class, "state", false, "STATE");
        public final static Property Send_friend_apply = new Property(37, int.class, "send_friend_apply", false, "SEND_FRIEND_APPLY");
        /**
         * Typed String because the column holds the converter's JSON text, not the list itself. A
         * query condition on this property therefore compares raw JSON text, for example with a
         * LIKE pattern, not list elements.
         */
        public final static Property Lable = new Property(38, String.class, "lable", false, "LABLE");
        /**
         * Same as the property above: this column holds the decoration list as JSON array text.
         */
        public final static Property Decoration = new Property(39, String.class, "decoration", false, "DECORATION");
    }

    /**
     * One converter instance per DAO is reused for every bind and read. It only ever receives
     * non-null values, because both bind methods and both read methods check for null first.
     */
    private final LableBean_Converter lableConverter = new LableBean_Converter();
    /**
     * The decoration converter is a plain fastjson wrapper with no state, so sharing one instance
     * across calls is enough.
     */
    private final UserDecorationBean_Converter decorationConverter = new UserDecorationBean_Converter();

    /**
     * Table metadata such as column names and prepared statements comes from the DaoConfig; the
     * DAO itself adds only the two converters.
     */
    public UserInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public UserInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, true produces CREATE TABLE IF NOT EXISTS "USER_INFO_BEAN" (...), which does
        // nothing when the table already exists; false makes execSQL fail in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL because a Java primitive cannot hold null, while String
        // and list columns stay nullable so that a null field is stored as NULL. Declaring _id as
        // INTEGER PRIMARY KEY makes it SQLite's row id.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: user_id
                "\"USERNAME\" TEXT," + // 1: username
                "\"AVATAR\" TEXT," + // 2: avatar
                "\"PP\" INTEGER NOT NULL ," + // 3: pp
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 4: update_time
                "\"GENDER\" INTEGER NOT NULL ," + // 5: gender
                "\"KNOWING_DAY\" INTEGER NOT NULL ," + // 6: knowing_day
                "\"IS_BLACK\" INTEGER NOT NULL ," + // 7: is_black
                "\"IS_FRIEND\" INTEGER NOT NULL ," + // 8: is_friend
                "\"ROLE\" INTEGER NOT NULL ," + // 9: role
                "\"QRCODE\" TEXT," + // 10: qrcode
                "\"VERIFY_STATUS\" INTEGER NOT NULL ," + // 11: verify_status
                "\"PROVINCE_CODE\" INTEGER NOT NULL ," + // 12: province_code
                "\"CITY_CODE\" INTEGER NOT NULL ," + // 13: city_code
                "\"DISTRICT_CODE\" INTEGER NOT NULL ," + // 14: district_code
                "\"NOTIFICATION\" INTEGER NOT NULL ," + // 15: notification
                "\"REMARK_NAME\" TEXT," + // 16: remark_name
                "\"SOCIAL_RELATIONSHIP\" INTEGER NOT NULL ," + // 17: social_relationship
                "\"IMPORTANT\" INTEGER NOT NULL ," + // 18: important
                "\"BIRTHDAY\" INTEGER NOT NULL ," + // 19: birthday
                "\"INDUSTRY\" INTEGER NOT NULL ," + // 20: industry
                "\"POSITION\" TEXT," + // 21: position
                "\"COMPANY\" TEXT," + // 22: company
                "\"MOBILE_PHONE\" TEXT," + // 23: mobile_phone
                "\"TELEPHONE\" TEXT," + // 24: telephone
                "\"FAX\" TEXT," + // 25: fax
                "\"EMAIL\" TEXT," + // 26: email
                "\"WEBSITE\" TEXT," + // 27: website
                "\"ADDRESS\" TEXT," + // 28: address
                "\"BIO\" TEXT," + // 29: bio
                "\"SEE_PHONE_DISABLE\" INTEGER NOT NULL ," + // 30: see_phone_disable
                "\"COURSE_QRCODE\" TEXT," + // 31: courseQrcode
                "\"INVITE_ACCOUNT\" TEXT," + // 32: invite_account
                "\"INVITE_PERMISSION\" INTEGER NOT NULL ," + // 33: invite_permission
                "\"FROZEN_TIME\" INTEGER NOT NULL ," + // 34: frozen_time
                "\"FIREEND_STATE\" INTEGER NOT NULL ," + // 35: fireend_state
                "\"STATE\" INTEGER NOT NULL ," + // 36: state
                "\"SEND_FRIEND_APPLY\" INTEGER NOT NULL ," + // 37: send_friend_apply
                "\"LABLE\" TEXT," + // 38: lable
                "\"DECORATION\" TEXT);"); // 39: decoration
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; true adds IF
        // EXISTS, so the call does nothing instead.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoBean entity) {
        // The statement is reused across entities, so clearing first makes every field skipped
        // below for being null bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        // Bind indexes start at one, so each field binds at its property ordinal plus one:
        // user_id, ordinal 0, goes to parameter 1.
        stmt.bindLong(1, entity.getUser_id());
 
        String username = entity.getUsername();
        // A null string is left unbound, which after clearBindings writes NULL into the nullable
        // TEXT column; an empty string is bound as empty text.
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
        // Primitive fields are always bound. int values widen to long, so a gender of 2 is bound
        // as 2L and read back with getInt as 2.
        stmt.bindLong(4, entity.getPp());
        stmt.bindLong(5, entity.getUpdate_time());
        stmt.bindLong(6, entity.getGender());
        stmt.bindLong(7, entity.getKnowing_day());
        stmt.bindLong(8, entity.getIs_black());
        stmt.bindLong(9, entity.getIs_friend());
        stmt.bindLong(10, entity.getRole());
 
        String qrcode = entity.getQrcode();
        if (qrcode != null) {
            stmt.bindString(11, qrcode);
        }
        stmt.bindLong(12, entity.getVerify_status());
        stmt.bindLong(13, entity.getProvince_code());
        stmt.bindLong(14, entity.getCity_code());
        stmt.bindLong(15, entity.getDistrict_code());
        stmt.bindLong(16, entity.getNotification());
 
        String remark_name = entity.getRemark_name();
        if (remark_name != null) {
            stmt.bindString(17, remark_name);
        }
        stmt.bindLong(18, entity.getSocial_relationship());
        stmt.bindLong(19, entity.getImportant());
        // Bound even when still 0, because the column is NOT NULL and a primitive has no unset
        // state.
        stmt.bindLong(20, entity.getBirthday());
        stmt.bindLong(21, entity.getIndustry());
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(22, position);
        }
 
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(23, company);
        }
 
        String mobile_phone = entity.getMobile_phone();
        if (mobile_phone != null) {
            stmt.bindString(24, mobile_phone);
        }
 
        String telephone = entity.getTelephone();
        if (telephone != null) {
            stmt.bindString(25, telephone);
        }
 
        String fax = entity.getFax();
        if (fax != null) {
            stmt.bindString(26, fax);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(27, email);
        }
 
        String website = entity.getWebsite();
        if (website != null) {
            stmt.bindString(28, website);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(29, address);
        }
 
        String bio = entity.getBio();
        if (bio != null) {
            stmt.bindString(30, bio);
        }
        // The boolean becomes 1 or 0; the read methods turn any non-zero value back into true.
        stmt.bindLong(31, entity.getSee_phone_disable() ? 1L: 0L);
 
        String courseQrcode = entity.getCourseQrcode();
        if (courseQrcode != null) {
            stmt.bindString(32, courseQrcode);
        }
 
        String invite_account = entity.getInvite_account();
        if (invite_account != null) {
            stmt.bindString(33, invite_account);
        }
        // The remaining primitive columns are all NOT NULL, so they are bound on every save
        // whatever their values.
        stmt.bindLong(34, entity.getInvite_permission());
        stmt.bindLong(35, entity.getFrozen_time());
        stmt.bindLong(36, entity.getFireend_state());
        stmt.bindLong(37, entity.getState());
        stmt.bindLong(38, entity.getSend_friend_apply());
 
        List<LableBean> lable = entity.getLable();
        // The converter runs only when the list is present. A null list leaves the column NULL,
        // while an empty list is still converted and stored.
        if (lable != null) {
            stmt.bindString(39, lableConverter.convertToDatabaseValue(lable));
        }
 
        List<UserDecorationBean> decoration = entity.getDecoration();
        // Decoration is the last column, ordinal 39, so it binds at index 40.
        if (decoration != null) {
            stmt.bindString(40, decorationConverter.convertToDatabaseValue(decoration));
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement version, but for the platform
     * SQLiteStatement. Any change to one must be copied to the other, or the two write paths will
     * store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoBean entity) {
        // The same reason for clearing applies here: skipped null fields must end up as NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUser_id());
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }
        stmt.bindLong(4, entity.getPp());
        stmt.bindLong(5, entity.getUpdate_time());
        stmt.bindLong(6, entity.getGender());
        stmt.bindLong(7, entity.getKnowing_day());
        stmt.bindLong(8, entity.getIs_black());
        stmt.bindLong(9, entity.getIs_friend());
        stmt.bindLong(10, entity.getRole());
 
        String qrcode = entity.getQrcode();
        if (qrcode != null) {
            stmt.bindString(11, qrcode);
        }
        stmt.bindLong(12, entity.getVerify_status());
        stmt.bindLong(13, entity.getProvince_code());
        stmt.bindLong(14, entity.getCity_code());
        stmt.bindLong(15, entity.getDistrict_code());
        stmt.bindLong(16, entity.getNotification());
 
        String remark_name = entity.getRemark_name();
        if (remark_name != null) {
            stmt.bindString(17, remark_name);
        }
        stmt.bindLong(18, entity.getSocial_relationship());
        stmt.bindLong(19, entity.getImportant());
        stmt.bindLong(20, entity.getBirthday());
        stmt.bindLong(21, entity.getIndustry());
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(22, position);
        }
 
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(23, company);
        }
 
        String mobile_phone = entity.getMobile_phone();
        if (mobile_phone != null) {
            stmt.bindString(24, mobile_phone);
        }
 
        String telephone = entity.getTelephone();
        if (telephone != null) {
            stmt.bindString(25, telephone);
        }
 
        String fax = entity.getFax();
        if (fax != null) {
            stmt.bindString(26, fax);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(27, email);
        }
 
        String website = entity.getWebsite();
        if (website != null) {
            stmt.bindString(28, website);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(29, address);
        }
 
        String bio = entity.getBio();
        if (bio != null) {
            stmt.bindString(30, bio);
        }
        stmt.bindLong(31, entity.getSee_phone_disable() ? 1L: 0L);
 
        String courseQrcode = entity.getCourseQrcode();
        if (courseQrcode != null) {
            stmt.bindString(32, courseQrcode);
        }
 
        String invite_account = entity.getInvite_account();
        if (invite_account != null) {
            stmt.bindString(33, invite_account);
        }
        stmt.bindLong(34, entity.getInvite_permission());
        stmt.bindLong(35, entity.getFrozen_time());
        stmt.bindLong(36, entity.getFireend_state());
        stmt.bindLong(37, entity.getState());
        stmt.bindLong(38, entity.getSend_friend_apply());
 
        List<LableBean> lable = entity.getLable();
        if (lable != null) {
            // As above, indexes 39 and 40 take the two JSON columns and must stay in step with the
            // last two columns in createTable.
            stmt.bindString(39, lableConverter.convertToDatabaseValue(lable));
        }
 
        List<UserDecorationBean> decoration = entity.getDecoration();
        if (decoration != null) {
            stmt.bindString(40, decorationConverter.convertToDatabaseValue(decoration));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at the start of this entity's columns, offset + 0. It is read without a null
        // check because _id is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public UserInfoBean readEntity(Cursor cursor, int offset) {
        // Builds a new object through the full constructor, so the cursor reads below must stay in
        // the constructor's parameter order. offset is where this entity's columns begin in the
        // row, and column i is read at offset + i; for example, decoration is at offset + 39.
        UserInfoBean entity = new UserInfoBean( //
            cursor.getLong(offset + 0), // user_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatar
            cursor.getLong(offset + 3), // pp
            cursor.getLong(offset + 4), // update_time
            cursor.getInt(offset + 5), // gender
            cursor.getLong(offset + 6), // knowing_day
            cursor.getInt(offset + 7), // is_black
            cursor.getInt(offset + 8), // is_friend
            cursor.getInt(offset + 9), // role
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // qrcode
            cursor.getInt(offset + 11), // verify_status
            cursor.getInt(offset + 12), // province_code
            cursor.getInt(offset + 13), // city_code
            cursor.getInt(offset + 14), // district_code
            cursor.getInt(offset + 15), // notification
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // remark_name
            cursor.getInt(offset + 17), // social_relationship
            cursor.getInt(offset + 18), // important
            cursor.getLong(offset + 19), // birthday
            cursor.getInt(offset + 20), // industry
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // position
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // company
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // mobile_phone
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // telephone
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // fax
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // email
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // website
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // address
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // bio
            cursor.getShort(offset + 30) != 0, // see_phone_disable
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // courseQrcode
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // invite_account
            cursor.getLong(offset + 33), // invite_permission
            cursor.getLong(offset + 34), // frozen_time
            cursor.getInt(offset + 35), // fireend_state
            cursor.getInt(offset + 36), // state
            cursor.getInt(offset + 37), // send_friend_apply
            cursor.isNull(offset + 38) ? null : lableConverter.convertToEntityProperty(cursor.getString(offset + 38)), // lable
            cursor.isNull(offset + 39) ? null : decorationConverter.convertToEntityProperty(cursor.getString(offset + 39)) // decoration
        );
        // The object is returned as built; every field has been set from the cursor, with nulls
        // only where a nullable column was NULL.
        return entity;
    }
     
    /**
     * Refills an existing object instead of creating one, using the same offsets. Every field is
     * overwritten, including user_id and any nulls, so nothing from the object's earlier state
     * survives.
     */
    @Override
    public void readEntity(Cursor cursor, UserInfoBean entity, int offset) {
        // The key column is NOT NULL, so it is read without a null check, as in readKey.
        entity.setUser_id(cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPp(cursor.getLong(offset + 3));
        entity.setUpdate_time(cursor.getLong(offset + 4));
        entity.setGender(cursor.getInt(offset + 5));
        entity.setKnowing_day(cursor.getLong(offset + 6));
        entity.setIs_black(cursor.getInt(offset + 7));
        entity.setIs_friend(cursor.getInt(offset + 8));
        entity.setRole(cursor.getInt(offset + 9));
        entity.setQrcode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVerify_status(cursor.getInt(offset + 11));
        entity.setProvince_code(cursor.getInt(offset + 12));
        entity.setCity_code(cursor.getInt(offset + 13));
        entity.setDistrict_code(cursor.getInt(offset + 14));
        entity.setNotification(cursor.getInt(offset + 15));
        entity.setRemark_name(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSocial_relationship(cursor.getInt(offset + 17));
        entity.setImportant(cursor.getInt(offset + 18));
        entity.setBirthday(cursor.getLong(offset + 19));
        entity.setIndustry(cursor.getInt(offset + 20));
        entity.setPosition(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCompany(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setMobile_phone(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setTelephone(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setFax(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setEmail(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setWebsite(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setAddress(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setBio(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        // Any non-zero stored value, for example 1 or 5, reads as true; only 0 gives false.
        entity.setSee_phone_disable(cursor.getShort(offset + 30) != 0);
        entity.setCourseQrcode(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setInvite_account(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setInvite_permission(cursor.getLong(offset + 33));
        entity.setFrozen_time(cursor.getLong(offset + 34));
        entity.setFireend_state(cursor.getInt(offset + 35));
        entity.setState(cursor.getInt(offset + 36));
        entity.setSend_friend_apply(cursor.getInt(offset + 37));
        entity.setLable(cursor.isNull(offset + 38) ? null : lableConverter.convertToEntityProperty(cursor.getString(offset + 38)));
        // NULL comes back as a null list, and any text is parsed by the converter. A stored "[]"
        // gives an empty list, so null and empty stay distinct.
        entity.setDecoration(cursor.isNull(offset + 39) ? null : decorationConverter.convertToEntityProperty(cursor.getString(offset + 39)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserInfoBean entity, long rowId) {
        // _id is the INTEGER PRIMARY KEY, so the row id returned by an insert equals the bound
        // user_id. A profile inserted with user_id 42 keeps 42 here.
        entity.setUser_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserInfoBean entity) {
        // A null entity gives a null key. Otherwise the primitive id is boxed, so a profile whose
        // id was never set reports 0, not null.
        if(entity != null) {
            return entity.getUser_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfoBean entity) {
        // Always throws: a primitive long id has no value that means "no key", so the entity
        // cannot tell whether it has one.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
