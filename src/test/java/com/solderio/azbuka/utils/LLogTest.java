/*
 * Logs at three levels and reads the lines back from ShadowLog under the one LLog tag, then checks
 * the mask tests.
 */
package com.solderio.azbuka.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LLogTest {

	@Test
	public void logsUnderOneTagByMaskWithTheCallersPlaceForInfo() {
		LLog.i("info");
		LLog.w(this, "warning");
		LLog.e("error");

		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(LLog.TAG);
		assertEquals(3, logs.size());
		// Info adds the calling method and file; the line number after the colon varies, so only
		// the start is compared.
		assertTrue(logs.get(0).msg.startsWith("info @logsUnderOneTagByMaskWithTheCallersPlaceForInfo() (LLogTest.java:"));
		// The object form prefixes the caller's file name and " :: ".
		assertEquals("LLogTest.java :: warning", logs.get(1).msg);
		assertEquals("error", logs.get(2).msg);
		// The warning mask is enabled, while MASK_NONE never counts as enabled.
		assertTrue(LLog.isMaskEnabled(LLog.MASK_WARNING));
		assertFalse(LLog.isMaskEnabled(LLog.MASK_NONE));
	}
}
