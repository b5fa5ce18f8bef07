package com.rensazo.organikbet;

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
        ValuationActivity activity = ValuationActivityTest.launch(System.getProperty("type", "0"));
        GridView grid = activity.findViewById(R.id.grid);
        ValuationActivityTest.waitFor(() -> grid.getAdapter() != null);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View row = ValuationActivityTest.row(activity, i);
            boolean locked = row.findViewById(R.id.tResult).getVisibility() != View.VISIBLE;
            System.out.println(String.join(" | ", ValuationActivityTest.text(row, R.id.tDate),
                    ValuationActivityTest.text(row, R.id.tType), ValuationActivityTest.text(row, R.id.tMatchName),
                    ValuationActivityTest.text(row, R.id.tCreditAmount),
                    locked ? "kilitli [Aç]" : ValuationActivityTest.text(row, R.id.tResult)));
        }
        backend.stop();
    }
}
