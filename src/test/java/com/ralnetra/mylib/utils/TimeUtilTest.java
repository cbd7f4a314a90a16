package com.ralnetra.mylib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

    @Test
    public void dayAndRelativeTimeTakeTheDatesTheyParse() {
        assertEquals("05-06", TimeUtil.getDay("2020-05-06"));
        assertTrue(TimeUtil.getStandardDate("2019-03-19 19:19:00").endsWith("天前"));
        assertEquals(0, TimeUtil.getTimeStamp("2020-05-06"));
    }
}
