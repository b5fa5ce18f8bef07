package com.rensazo.organikbet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.rensazo.organikbet.Database.Database;
import com.rensazo.organikbet.Database.ValulationDatabase;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class ValuationActivityTest {
    static final String DATA = "valuation\t7\t2026-03-01 19:30:00\t0\tAlpha - Beta\t0\tMS 1\n"
            + "valuation\t8\t2026-03-02 21:00:00\t1\tGamma - Delta\t4\tKG Var\n"
            + "user\tu1\t10\n";
    Backend backend;

    /** Serves DATA from a stand-in, launches the screen with the given type and waits for the rows. */
    ValuationActivity open(String type, int rows) throws Exception {
        File data = File.createTempFile("valuations", ".tsv");
        Files.write(data.toPath(), DATA.getBytes(StandardCharsets.UTF_8));
        backend = new Backend(0, data.toPath());
        AppUtils.BaseUrl = backend.url();
        ValuationActivity activity = launch(type);
        GridView grid = activity.findViewById(R.id.grid);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == rows);
        return activity;
    }

    static ValuationActivity launch(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ValuationActivity.class);
        return Robolectric.buildActivity(ValuationActivity.class, intent.putExtra("type", type)).setup().get();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static View row(ValuationActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.grid);
        return grid.getAdapter().getView(position, null, grid);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @After
    public void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void listsTheTipsOfTheAskedType() throws Exception {
        View vip = row(open("1", 1), 0);
        assertEquals("02.03.2026 21:00", text(vip, R.id.tDate));
        assertEquals("VIP", text(vip, R.id.tType));
        assertEquals("Gamma - Delta", text(vip, R.id.tMatchName));
        assertEquals("4 Kredi", text(vip, R.id.tCreditAmount));
        assertEquals(View.INVISIBLE, vip.findViewById(R.id.tResult).getVisibility());
        assertEquals(View.VISIBLE, vip.findViewById(R.id.openValuationButton).getVisibility());
        backend.stop();

        View free = row(open("0", 1), 0);
        assertEquals("Alpha - Beta", text(free, R.id.tMatchName));
        assertEquals("MS 1", text(free, R.id.tResult));
        assertEquals(View.VISIBLE, free.findViewById(R.id.tResult).getVisibility());
        assertEquals(View.INVISIBLE, free.findViewById(R.id.openValuationButton).getVisibility());
    }

    /** Stores user u1, gives the app the credit, lists the VIP tip (4 credits) and taps its open button. */
    View tapOpenWithCredit(int credit) throws Exception {
        new Database(RuntimeEnvironment.getApplication()).dbInsert("u1");
        AppUtils.Credit = credit;
        View vip = row(open("1", 1), 0);
        vip.findViewById(R.id.openValuationButton).performClick();
        return vip;
    }

    @Test
    public void unlockSpendsCreditAndKeepsTheTip() throws Exception {
        View vip = tapOpenWithCredit(6);
        assertEquals("KG Var", text(vip, R.id.tResult));
        assertEquals(View.VISIBLE, vip.findViewById(R.id.tResult).getVisibility());
        assertEquals(2, AppUtils.Credit);
        assertEquals("8", new ValulationDatabase(RuntimeEnvironment.getApplication()).getIdList().get(0).get("quiz_id"));
        waitFor(() -> backend.credit("u1") == 6);
    }

    @Test
    public void unlockWithTooLittleCreditChangesNothing() throws Exception {
        View vip = tapOpenWithCredit(3);
        assertEquals("Yeterli krediniz bulunmamaktadır.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, vip.findViewById(R.id.tResult).getVisibility());
        assertEquals(3, AppUtils.Credit);
        assertEquals(0, new ValulationDatabase(RuntimeEnvironment.getApplication()).getRowCount());
        assertEquals(10, (int) backend.credit("u1"));
    }

    @Test
    public void vipTipUnlockedBeforeShowsItsResult() throws Exception {
        new ValulationDatabase(RuntimeEnvironment.getApplication()).addQuiz("8");
        View vip = row(open("1", 1), 0);
        assertEquals("KG Var", text(vip, R.id.tResult));
        assertEquals(View.VISIBLE, vip.findViewById(R.id.tResult).getVisibility());
        assertEquals(View.INVISIBLE, vip.findViewById(R.id.openValuationButton).getVisibility());
    }

    @Test
    public void withoutNetworkTheDialogShowsAndNothingIsAsked() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppUtils.BaseUrl = "http://127.0.0.1:1/";
        ValuationActivity activity = launch("0");
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("Internet Erişimi", title.getText().toString());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((GridView) activity.findViewById(R.id.grid)).getAdapter());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableBackendShowsTheErrorToast() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        AppUtils.BaseUrl = "http://127.0.0.1:" + port + "/";
        launch("0");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("com.android.volley.NoConnectionError"));
    }

    @Test
    public void backControlClosesTheScreen() throws Exception {
        ValuationActivity activity = open("0", 1);
        activity.findViewById(R.id.backPress).performClick();
        assertTrue(activity.isFinishing());
    }
}
