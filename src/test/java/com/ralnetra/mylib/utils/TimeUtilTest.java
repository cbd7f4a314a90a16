package com.ralnetra.mylib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

    @Test
    public void weekNamesADateAndRejectsGarbage() {
        assertEquals("周五", TimeUtil.getWeek("2026-12-18"));
        assertNull(TimeUtil.getWeek("not a date"));
    }

    @Test
    public void quarterBoundsFollowTheMonth() {
        String year = TimeUtil.getTime(TimeUtil.getCurrentTimeInLong(), TimeUtil.FORMAT_Y);
        assertEquals(year + "-04-01", TimeUtil.getQuarterFirstDay(5));
        assertEquals(year + "-12-31", TimeUtil.getQuarterLastDay(11));
    }
}
