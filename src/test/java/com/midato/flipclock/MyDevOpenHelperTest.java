/*
 * Checks that MyDevOpenHelper upgrades a database that is one schema version old. Before each
 * test, a plain SQLiteOpenHelper writes the old file by hand with its own tables and rows. Each
 * test then opens that same file through MyDevOpenHelper, which runs its upgrade before a greenDAO
 * session reads from it.
 */
package com.midato.flipclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.midato.flipclock.bean.DaoMaster;
import com.midato.flipclock.bean.DaoSession;
import com.midato.flipclock.bean.DataBean;
import com.midato.flipclock.bean.WhiteNoiseSoundBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyDevOpenHelperTest {
    private static final String NAME = "upgrade.db";
    private Context context;

    /** Writes a database of the previous schema version with tables that lack newer columns. */
    @Before
    public void writeOldDatabase() {
        context = RuntimeEnvironment.getApplication();
        // Declaring SCHEMA_VERSION - 1 stamps the file with the previous version, so the later
        // open by MyDevOpenHelper counts as an upgrade.
        SQLiteOpenHelper old = new SQLiteOpenHelper(context, NAME, null, DaoMaster.SCHEMA_VERSION - 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // This table has an extra OLD_FLAG column and no HOUR column. The sound table
                // below has no SIZE column.
                db.execSQL("CREATE TABLE \"DATA_BEAN\" (\"_id\" INTEGER PRIMARY KEY, \"CONTENT\" TEXT,"
                        + " \"YEAR\" INTEGER NOT NULL, \"MONTH\" INTEGER NOT NULL, \"DAY\" INTEGER NOT NULL,"
                        + " \"REPEAT\" INTEGER NOT NULL, \"OLD_FLAG\" INTEGER)");
                db.execSQL("CREATE TABLE \"WHITE_NOISE_SOUND_BEAN\" (\"_id\" INTEGER PRIMARY KEY NOT NULL,"
                        + " \"TITLE\" TEXT, \"AUDIO\" TEXT)");
                db.execSQL("CREATE TABLE \"TYPE_DATA_BEAN\" (\"_id\" INTEGER PRIMARY KEY NOT NULL, \"NAME\" TEXT)");
                db.execSQL("INSERT INTO \"DATA_BEAN\" VALUES (19701001, ?, 1970, 10, 1, 1, 9)", new Object[]{"National day"});
                db.execSQL("INSERT INTO \"WHITE_NOISE_SOUND_BEAN\" VALUES (3, ?, ?)", new Object[]{"Rain", "/rain.mp3"});
                db.execSQL("INSERT INTO \"TYPE_DATA_BEAN\" VALUES (1, ?)", new Object[]{"Skins"});
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Opening the database creates the file and runs onCreate. Closing it frees the file for
        // the helper under test.
        old.getWritableDatabase();
        old.close();
    }

    @Test
    public void upgradeKeepsRowsOfListedTablesInTheirSurvivingColumns() {
        DaoSession session = new DaoMaster(new MyDevOpenHelper(context, NAME).getWritableDb()).newSession();

        DataBean day = session.getDataBeanDao().load(19701001L);
        assertEquals("National day", day.getContent());
        assertEquals(10, day.getMonth());
        // REPEAT, stored as 1, reads back as true. HOUR, which did not exist before, reads 0.
        assertTrue(day.getRepeat());
        assertEquals(0, day.getHour());
        WhiteNoiseSoundBean rain = session.getWhiteNoiseSoundBeanDao().load(3L);
        assertEquals("/rain.mp3", rain.getAudio());
        // SIZE did not exist before, so the carried row reads 0 for it.
        assertEquals(0, rain.getSize());
        // New tables exist after the upgrade and accept rows.
        session.getHistoryTimeBeanDao().count();
    }

    @Test
    public void tablesLeftOutOfTheMigrationComeBackEmpty() {
        DaoSession session = new DaoMaster(new MyDevOpenHelper(context, NAME).getWritableDb()).newSession();
        // TYPE_DATA_BEAN held one row before the upgrade. A count of 0 shows the table came back
        // without that row.
        assertEquals(0, session.getTypeDataBeanDao().count());
    }
}
