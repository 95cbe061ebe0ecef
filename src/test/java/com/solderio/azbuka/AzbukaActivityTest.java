/*
 * Runs whole games through Robolectric. The first test stores a name and a 10-second time, opens
 * the main screen and presses start. It builds the game from the intent that click started, makes
 * one right and one wrong pick, and waits out the clock. It then accepts the end dialog and checks
 * the freed sound players, the missed letter's stored counts and the score on the main screen. The
 * second test empties App's letter list and checks that the game closes itself. everySoundPlays
 * runs before each test.
 */
package com.solderio.azbuka;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.solderio.azbuka.db.DatabaseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AzbukaActivityTest {

	/**
	 * Gives an empty MediaInfo for any data source, so each media player the app creates can load
	 * its sound.
	 */
	@Before
	public void everySoundPlays() {
		// The device's part: every sound can be played.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
	}

	@Test
	public void rightPickScoresWrongPickCountsMissAndOkStoresTheGame() throws Exception {
		// A stored name keeps the main screen from opening settings first, and "10" makes the game
		// last 10 seconds; commit() writes both before any activity reads them.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("prefUsername", "ana").putString("prefTimeSec", "10").commit();
		// The main screen opened before, as after Back and Yes or a turn, must not count letters twice.
		Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
		// This controller is kept so the same main screen can be paused and resumed at the end to
		// reread the score.
		ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mainController.get();
		ArrayList<ShadowMediaPlayer> sounds = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
		main.findViewById(R.id.buttonStart).performClick();
		// getNextStartedActivity gives the intent the start button fired, so the game is opened
		// just as the app opens it.
		ActivityController<AzbukaActivity> gameController =
				Robolectric.buildActivity(AzbukaActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		AzbukaActivity game = gameController.get();

		// After the button tagged "TACNO" is clicked the score reads 1.
		pick(game, "TACNO");
		assertEquals("Bodova: 1", ((TextView) game.findViewById(R.id.textViewScore)).getText().toString());
		String shown = ((TextView) game.findViewById(R.id.tvLetter)).getText().toString();
		pick(game, "NETACNO");
		// Switching away and back must not stop the clock.
		gameController.pause().resume();

		// 10 seconds are 20 half-second ticks after the first; the last one shows 0 and ends the game.
		Thread.sleep(10700);
		// Runs the work waiting on the main thread, so the time view and the end dialog are up to
		// date before they are checked.
		ShadowLooper.idleMainLooper();
		assertEquals("Vreme: 0", ((TextView) game.findViewById(R.id.textViewTime)).getText().toString());
		// The dialog shown last is the one the game opens when time runs out.
		AlertDialog end = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Osvojili ste bodova: 1", shadowOf(end).getMessage().toString());
		// Accepting that dialog closes the game, which must then be finishing.
		end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(game.isFinishing());
		// Each finished sound (start, right pick, end) frees its player.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// Each sound gets its own player, and END means it was released.
		assertEquals(3, sounds.size());
		for (ShadowMediaPlayer sound : sounds) {
			assertEquals(ShadowMediaPlayer.State.END, sound.getState());
		}

		// Exactly one miss comes from the single wrong pick; the shown count is only checked as at
		// least 1, since the letter may have come up more than once.
		OneLetter stored = new DatabaseHandler(game).getLetter(shown);
		assertEquals(1, stored.missed);
		assertTrue(stored.occured >= 1);
		// Resuming makes the main screen read the score again, so it shows the finished game's 1.
		mainController.pause().resume();
		assertEquals("1", ((TextView) main.findViewById(R.id.tvScore)).getText().toString().trim());
	}

	/**
	 * Emptying App's letter list stands for a process restored straight into the game; create()
	 * alone is enough for the game to finish itself.
	 */
	@Test
	public void restoredStraightIntoTheGameGoesBackToTheMainScreen() {
		App.getInstance().getLocalData().getLetters().clear();
		assertTrue(Robolectric.buildActivity(AzbukaActivity.class).create().get().isFinishing());
	}

	/**
	 * Clicks the first of the three answer buttons whose tag equals the given text; if none
	 * matches, nothing is clicked.
	 */
	private static void pick(AzbukaActivity game, String tag) {
		for (int id : new int[] { R.id.ImageButton0, R.id.ImageButton1, R.id.ImageButton2 }) {
			View button = game.findViewById(id);
			if (tag.equals(button.getTag())) {
				button.performClick();
				return;
			}
		}
	}
}
