/*
 * Tests the greenDAO schema on a database that lives only in memory. Before each test, open()
 * builds the database through DaoMaster.DevOpenHelper and starts a DaoSession on it. The tests
 * write entities through the session's DAOs and then read them back. Most tests call
 * session.clear() before reading, which forces the read to rebuild entities from the stored
 * columns. That is what proves converted and nested properties survive storage. tableExists
 * queries sqlite_master directly instead of going through a DAO.
 */
package com.midato.flipclock.bean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.midato.flipclock.bean.Square.SquareInfoBean;
import com.midato.flipclock.bean.Square.SquareInfoBeanDao;
import com.midato.flipclock.bean.clockIn.ClockBillBean;
import com.midato.flipclock.bean.clockIn.SpendContentBean;
import com.midato.flipclock.bean.clockIn.WithdrawContentBean;
import com.midato.flipclock.bean.emoji.CustomEmojiInfoBean;
import com.midato.flipclock.bean.emoji.CustomEmojiInfoBeanDao;
import com.midato.flipclock.bean.queue.SendPayLoadBean;
import com.midato.flipclock.bean.queue.SendPayLoadBeanDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoMasterTest {
    /**
     * Recreated by open() before each test, so a test never sees rows written by another test.
     */
    private Database db;
    private DaoSession session;

    @Before
    public void open() {
        // A null database name makes SQLiteOpenHelper keep the database in memory, and opening it
        // for writing creates the schema's tables.
        db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), null).getWritableDb();
        session = new DaoMaster(db).newSession();
    }

    /**
     * Looks in sqlite_master for a table with exactly this name; moveToFirst is true only when a
     * row came back, and try-with-resources closes the cursor.
     */
    private boolean tableExists(String table) {
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table})) {
            return c.moveToFirst();
        }
    }

    @Test
    public void createsAndDropsATableForEveryDao() {
        // Ties the test to the schema size: adding or removing an entity means changing 35.
        assertEquals(35, session.getAllDaos().size());
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            assertTrue(dao.getTablename(), tableExists(dao.getTablename()));
        }
        // Passing true adds IF EXISTS to each DROP, so dropping a table that is already missing
        // does not fail.
        DaoMaster.dropAllTables(db, true);
        // The same DAO list supplies the table names, and each of those tables must now be gone.
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            assertFalse(dao.getTablename(), tableExists(dao.getTablename()));
        }
    }

    @Test
    public void squarePostKeepsItsConvertedColumns() {
        MediaBean media = new MediaBean();
        media.setUrl("/a.png");
        LocationMessageBean location = new LocationMessageBean("31.2", "121.4", "Shanghai", "Road 1", "");
        UserInfoBean author = new UserInfoBean();
        author.setUser_id(7);
        author.setUsername("ann");
        // The long positional constructor fills the whole row; the media list, location, tag list
        // and author are the values read back after the reload.
        SquareInfoBean post = new SquareInfoBean("s1", "hello", Collections.singletonList(media), location, 100L, "u",
                7L, 0L, null, Arrays.asList("run", "read"), 2L, 1L, false, true, author, false, 0, true);
        session.getSquareInfoBeanDao().insert(post);
        // Empties the session's identity scope, so the query below builds a new entity from the
        // row instead of returning the object just inserted.
        session.clear();

        // LIKE on the tag column matches against its stored form; '%read%' finds the row whose
        // list holds run and read.
        List<SquareInfoBean> byTag = session.getSquareInfoBeanDao().queryBuilder()
                .where(SquareInfoBeanDao.Properties.Tag_name.like("%read%")).list();
        assertEquals(1, byTag.size());
        SquareInfoBean back = byTag.get(0);
        assertEquals("/a.png", back.getMedium().get(0).getUrl());
        assertEquals("Road 1", back.getLocation().getAddress());
        assertEquals(Arrays.asList("run", "read"), back.getTag_name());
        assertEquals("ann", back.getUser_info().getUsername());
    }

    @Test
    public void userIsLoadedByIdWithLabelsAndDecorations() {
        LableBean label = new LableBean(3, "runner");
        UserDecorationBean skin = new UserDecorationBean(25, "/skin.zip", 1);
        UserInfoBean user = new UserInfoBean();
        user.setUser_id(42);
        user.setUsername("bob");
        user.setLable(Collections.singletonList(label));
        user.setDecoration(Collections.singletonList(skin));
        UserInfoBeanDao dao = session.getUserInfoBeanDao();
        // Both calls use user_id 42, so the second one must overwrite the first row rather than
        // add a second.
        dao.insertOrReplace(user);
        user.setUsername("bobby");
        dao.insertOrReplace(user);
        session.clear();

        // A count of 1 shows that the replace reused key 42; a count of 2 would mean a duplicate
        // row.
        assertEquals(1, dao.count());
        // load takes the key as a Long, so the int id 42 is looked up as 42L.
        UserInfoBean back = dao.load(42L);
        assertEquals("bobby", back.getUsername());
        assertEquals("runner", back.getLable().get(0).getName());
        assertEquals(25, back.getDecoration().get(0).getGoods_id());
        assertEquals(1, back.getDecoration().get(0).getDecoration_type());
    }

    @Test
    public void billLinesAreReplacedByTransactionId() {
        SpendContentBean content = new SpendContentBean(new WithdrawContentBean("apply", 1L, 0L, "wx"), null);
        ClockBillBean line = new ClockBillBean("t1", -300, 5000, content, "12", 1000L, "WITHDRAW_BALANCE");
        // The second call saves the same bean after changing its nested withdraw status, and it
        // must overwrite the row keyed by transaction id t1.
        session.getClockBillBeanDao().insertOrReplaceInTx(Collections.singletonList(line));
        line.getContent().getWithdraw().setStatus("success");
        session.getClockBillBeanDao().insertOrReplaceInTx(Collections.singletonList(line));
        session.clear();

        List<ClockBillBean> all = session.getClockBillBeanDao().loadAll();
        assertEquals(1, all.size());
        assertEquals("success", all.get(0).getContent().getWithdraw().getStatus());
        // The amount keeps its sign through storage: -300 comes back negative.
        assertEquals(-300, all.get(0).getAmount());
    }

    @Test
    public void customEmojisSortByTheirOrderColumn() {
        CustomEmojiInfoBeanDao dao = session.getCustomEmojiInfoBeanDao();
        dao.insert(new CustomEmojiInfoBean(1, "/one", 2));
        dao.insert(new CustomEmojiInfoBean(2, "/two", 0));
        dao.insert(new CustomEmojiInfoBean(3, "/three", 1));
        // Order values 0, 1 and 2 belong to ids 2, 3 and 1, so sorting ascending must yield ids 2,
        // 3, 1 even though they were inserted as 1, 2, 3.
        List<CustomEmojiInfoBean> sorted = dao.queryBuilder().orderAsc(CustomEmojiInfoBeanDao.Properties.Order).list();
        assertEquals(2, sorted.get(0).getId());
        assertEquals(3, sorted.get(1).getId());
        assertEquals(1, sorted.get(2).getId());
    }

    @Test
    public void pendingPayloadsAreFoundByTypeAndSequence() {
        SendPayLoadBeanDao dao = session.getSendPayLoadBeanDao();
        SendPayLoadBean pending = new SendPayLoadBean(null, 5, 3844, 1, 1000L, new byte[]{1, 2, 3});
        dao.insert(pending);
        dao.insert(new SendPayLoadBean(null, 6, 3845, 0, 1000L, new byte[]{4}));
        assertTrue(pending.getId() != null);

        // Type 1 matches only this payload; the second payload was inserted with type 0.
        List<SendPayLoadBean> sending = dao.queryBuilder().where(SendPayLoadBeanDao.Properties.Type.eq(1)).list();
        assertEquals(1, sending.size());
        // unique() returns the single row with sequence 5 and throws if more than one row matches.
        SendPayLoadBean bySeq = dao.queryBuilder().where(SendPayLoadBeanDao.Properties.Sequence.eq(5)).unique();
        // The byte array must come back from its column byte for byte.
        assertArrayEquals(new byte[]{1, 2, 3}, bySeq.getPayLoadByte());
        assertEquals(3844, bySeq.getCommandId());
    }
}
