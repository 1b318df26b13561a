/*
 * Checks three small helpers under Robolectric: the stored counter and int preferences, screen
 * size and dp conversion under a fixed device qualifier, and AesEncryptor's result for empty and
 * non-empty text.
 */
package com.test.rommatch.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.NoSuchAlgorithmException;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void countIncrementsAndIntsRoundTrip() {
        // The count is compared against the value read before, so a stored starting value does not
        // matter.
        int before = CountPrefs.getCount();
        CountPrefs.incrementCount();
        CountPrefs.incrementCount();
        assertEquals(before + 2, CountPrefs.getCount());
        CountPrefs.putInt2("k", 7);
        assertEquals(7, CountPrefs.getInt2("k", 0));
        // A key that was never stored gives back the default passed in.
        assertEquals(3, CountPrefs.getInt2("missing", 3));
    }

    @Test
    @Config(qualifiers = "w400dp-h600dp-hdpi")
    public void screenMetricsAndRoundedDpToPx() {
        // 400 dp by 600 dp at hdpi, 1.5 pixels per dp, gives 600 by 900 pixels.
        assertEquals(600, ScreenUtils.getScreenWidth());
        assertEquals(900, ScreenUtils.getScreenHeight());
        assertEquals(5, ScreenUtils.dpToPx(3)); // 4.5 rounds up
    }

    @Test
    public void encryptEmptyGivesEmptyAndHiddenTransformationFails() throws Exception {
        assertEquals("", AesEncryptor.encrypt(""));
        // Empty text returns empty, while non-empty text throws NoSuchAlgorithmException here.
        assertThrows(NoSuchAlgorithmException.class, () -> AesEncryptor.encrypt("abc"));
    }
}
