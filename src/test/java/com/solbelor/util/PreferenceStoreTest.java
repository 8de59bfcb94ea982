package com.solbelor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.solbelor.util.codec.NumberCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The preference calls of every caller reach one store. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

	@Test
	public void frontFlagWrittenByTheActivityIsReadByTheAlarmReceiver() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		Context receiverContext = RuntimeEnvironment.getApplication();
		// As ResumeFrontCallback writes it and TaskReceiver reads it.
		NumberCodec.putBoolean(activity, "IS_ON_FRONT", true);
		assertTrue(NumberCodec.getBoolean(receiverContext, "IS_ON_FRONT", false));
	}

	@Test
	public void absentKeysGiveTheDefaultsTheCallersTest() {
		Context c = RuntimeEnvironment.getApplication();
		// CacheManager compares this with a file length: a 0-byte file must not match.
		assertEquals(-1L, NumberCodec.getLong(c, "dataMeta1.dat"));
		// GameHelper.isGemsAlertUnset: -1 means never written; clearGemsAlert writes 0.
		assertEquals(-1, NumberCodec.readInt(c, "tapjo_gems_alert", -1));
		NumberCodec.writeInt(c, "tapjo_gems_alert", 0);
		assertEquals(0, NumberCodec.readInt(c, "tapjo_gems_alert", -1));
		assertTrue(NumberCodec.getInt(c, "pref_kps_gems") <= 0);
	}
}
