/*
 * Opens settings the way the main screen does on a first run and edits its two preferences through
 * the fragment. It checks that the time is clamped to 10..99 with a toast and that titles show the
 * values. It then returns RESULT_OK to the main screen and checks that the main screen reread both
 * the name and the game time.
 */
package com.solderio.azbuka;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserDataFragmentTest {

	@Test
	public void timeIsKeptBetween10And99AndMainScreenReadsSettingsAgain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent settingsIntent = shadowOf(main).getNextStartedActivity();
		Activity settings = Robolectric.buildActivity(ActivityUserData.class, settingsIntent).setup().get();
		UserDataFragment fragment = (UserDataFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);

		// 150 is above the range, so 99 is stored and the title shows 99.
		fragment.prfSec.setText("150");
		assertEquals("99", prefs.getString("prefTimeSec", null));
		assertEquals("Najduže vreme je 99", ShadowToast.getTextOfLatestToast());
		assertEquals("Vreme igre (sekundi): 99", fragment.prfSec.getTitle().toString());

		// An empty entry counts as too short and is stored as 10.
		fragment.prfSec.setText("");
		assertEquals("10", prefs.getString("prefTimeSec", null));
		assertEquals("Najkraće vreme je 10", ShadowToast.getTextOfLatestToast());

		fragment.prfName.setText("marko");
		// The title shows the name as typed; only the main screen capitalises it at 325.
		assertEquals("Igrač: marko", fragment.prfName.getTitle().toString());

		shadowOf(main).receiveResult(settingsIntent, Activity.RESULT_OK, null);
		assertEquals("Marko", ((TextView) main.findViewById(R.id.tvName)).getText().toString().trim());
		// AzbukaActivity.sek now holds 10, the last time stored.
		assertEquals(10, (int) AzbukaActivity.sek);
	}
}
