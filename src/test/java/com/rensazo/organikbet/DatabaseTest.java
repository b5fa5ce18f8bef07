package com.rensazo.organikbet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.rensazo.organikbet.Database.Database;
import com.rensazo.organikbet.Database.ValulationDatabase;

import dalvik.system.CloseGuard;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void userIdStoreGivesTheLastIdStored() {
        Database db = new Database(context);
        db.dbInsert("u1");
        db.dbInsert("u2");
        assertEquals("u2", db.getUserId());
        assertEquals(2, db.getRowCount());
        db.resetTable();
        assertEquals(0, db.getRowCount());
    }

    @Test
    public void unlockedTipStoreKeepsTheIds() {
        ValulationDatabase vb = new ValulationDatabase(context);
        vb.addQuiz("8");
        vb.addQuiz("9");
        assertEquals(Arrays.asList("8", "9"), vb.getListDatabase());
        assertEquals("9", vb.getIdList().get(1).get("quiz_id"));
        assertEquals(2, vb.getRowCount());
        vb.resetTable();
        assertEquals(0, vb.getRowCount());
    }

    @Test
    public void readingTheUnlockedIdsLeavesNoCursorOpen() {
        Set<Throwable> open = new HashSet<>();
        CloseGuard.setTracker(new CloseGuard.Tracker() {
            public void open(Throwable site) { open.add(site); }
            public void close(Throwable site) { open.remove(site); }
        });
        ValulationDatabase vb = new ValulationDatabase(context);
        vb.addQuiz("8");
        vb.getIdList();
        CloseGuard.setTracker(null);
        assertTrue(open.isEmpty());
    }
}
