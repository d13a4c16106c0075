/*
 * Checks DeviceUtils.isNewerVersion part by part: 5.10 beats 5.9, 5.9 is not newer than 5.9.0, and
 * a null version loses to any other.
 */
package com.nd.hilauncherdev.common.util;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DeviceUtilsTest {

	@Test
	public void newerVersionComparesEachNumberedPart() {
		assertTrue(DeviceUtils.isNewerVersion("5.10", "5.9"));
		assertTrue(DeviceUtils.isNewerVersion("5.9.1", "5.9"));
		assertFalse(DeviceUtils.isNewerVersion("5.9", "5.9.0"));
		assertFalse(DeviceUtils.isNewerVersion("5.8.9", "5.9"));
		assertTrue(DeviceUtils.isNewerVersion("6.0", null));
		assertFalse(DeviceUtils.isNewerVersion(null, "6.0"));
	}
}
