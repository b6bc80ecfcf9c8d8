package dev.braleria.app;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Typeface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UTest {
    @Test public void smoke() {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("كل يوم", U.repeatLabel(c, "daily"));
        assertNotSame(Typeface.DEFAULT, U.font(c));
    }
}
