/*
 * Checks the main screen. On start it loads the alphabet in its set order, merges stored counts
 * into it, and opens settings when no name is stored. A stored name is shown capitalised and
 * nothing else opens. Back closes the screen only after the positive answer.
 */
package com.solderio.azbuka;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.solderio.azbuka.db.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startReadsSortedAlphabetWithStoredCountsAndOpensSettingsOnFirstRun() {
		// Stored before the screen starts, this row (3 shown, 1 missed) must appear in App's
		// letter list.
		new DatabaseHandler(RuntimeEnvironment.getApplication()).addLetter(new OneLetter(0, "Ђ", 3, 1, "Ђ"));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		StringBuilder alphabet = new StringBuilder();
		for (OneLetter letter : App.getInstance().getLocalData().getLetters()) {
			alphabet.append(letter.symbol);
		}
		assertEquals("АБВГДЂЕЖЗИЈКЛЉМНЊОПРСТЋУФХЦЧЏШ", alphabet.toString());
		assertEquals("Ђ: 3 / 1", App.getInstance().getLocalData().getLetters().get(5).toString());
		// With no name stored, the name view shows "Igrač".
		assertEquals("Igrač", ((TextView) main.findViewById(R.id.tvName)).getText().toString().trim());
		// On a first run the only activity started is the settings screen.
		assertEquals(ActivityUserData.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void namedPlayerIsShownCapitalisedWithoutOpeningSettings() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("prefUsername", "ana").commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		// "ana" is shown with a capital first letter, and no settings screen is started.
		assertEquals("Ana", ((TextView) main.findViewById(R.id.tvName)).getText().toString().trim());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void backLeavesOnlyAfterYes() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		// The first Back is answered with the negative button and the screen stays open; the
		// second, answered with the positive button, closes it. idleMainLooper lets each click
		// take effect.
		main.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(main.isFinishing());

		main.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(main.isFinishing());
	}
}
