/*
 * Stores one letter row, opens the main screen, clicks the stats button, and checks that the stats
 * list shows exactly that row with its shown and missed counts.
 */
package com.solderio.azbuka;

import android.preference.PreferenceManager;

import com.solderio.azbuka.db.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatsActivityTest {

	@Test
	public void statsButtonListsStoredLettersWithTheirCounts() {
		new DatabaseHandler(RuntimeEnvironment.getApplication()).addLetter(new OneLetter(0, "Ж", 4, 2, "Ж"));
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("prefUsername", "ana").commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.buttonStat).performClick();
		StatsActivity stats = Robolectric.buildActivity(StatsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

		// Only the row added above is listed, formatted as symbol, shown count and missed count.
		assertEquals(1, stats.getListAdapter().getCount());
		assertEquals("Ж: 4 / 2", stats.getListAdapter().getItem(0).toString());
	}
}
