package com.rensazo.organikbet;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.rensazo.organikbet.Database.Database;
import com.rensazo.organikbet.Database.ValulationDatabase;

import java.util.Arrays;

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
}
