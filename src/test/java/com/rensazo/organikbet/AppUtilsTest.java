package com.rensazo.organikbet;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AppUtilsTest {
    @Test
    public void getDateReformatsBackendDatesAndKeepsOthers() {
        assertEquals("05.01.2026 09:07", AppUtils.getDate("2026-01-05 09:07:59"));
        assertEquals("5 Ocak", AppUtils.getDate("5 Ocak"));
    }
}
