package com.rensazo.organikbet;

import static com.rensazo.organikbet.ValuationActivityTest.launch;
import static com.rensazo.organikbet.ValuationActivityTest.row;
import static com.rensazo.organikbet.ValuationActivityTest.text;
import static com.rensazo.organikbet.ValuationActivityTest.waitFor;

import android.view.View;
import android.widget.GridView;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Backend;

/**
 * The start, with Robolectric in Android's place (left out of the plain test run):
 * mvn -q test -Dtest=AppStart [-Dtype=0|1] [-Ddata=FILE]
 * starts the backend stand-in on a free port, opens ValuationActivity and prints its rows as shown.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Backend backend = new Backend(0, Paths.get(System.getProperty("data", "stubs/server/data.tsv")));
        AppUtils.BaseUrl = backend.url();
        ValuationActivity activity = launch(System.getProperty("type", "0"));
        GridView grid = activity.findViewById(R.id.grid);
        waitFor(() -> grid.getAdapter() != null);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View view = row(activity, i);
            boolean locked = view.findViewById(R.id.tResult).getVisibility() != View.VISIBLE;
            System.out.println(String.join(" | ", text(view, R.id.tDate), text(view, R.id.tType),
                    text(view, R.id.tMatchName), text(view, R.id.tCreditAmount),
                    locked ? "kilitli [Aç]" : text(view, R.id.tResult)));
        }
        backend.stop();
    }
}
