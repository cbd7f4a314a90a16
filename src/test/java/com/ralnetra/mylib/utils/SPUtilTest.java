package com.ralnetra.mylib.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SPUtilTest {

    @Test
    public void readsAValueAsTheTypeOfItsDefault() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(true, SPUtil.get(context, "FirstStart", true));
        assertEquals("", SPUtil.get(context, "TOKEN", ""));

        SPUtil.put(context, "FirstStart", false);
        SPUtil.put(context, "TOKEN", "abc");
        SPUtil.put(context, "count", 3);
        SPUtil.put(context, "size", 5L);

        assertEquals(false, SPUtil.get(context, "FirstStart", true));
        assertEquals("abc", SPUtil.get(context, "TOKEN", ""));
        assertEquals(3, SPUtil.get(context, "count", 0));
        assertEquals(5L, SPUtil.get(context, "size", 0L));
    }
}
