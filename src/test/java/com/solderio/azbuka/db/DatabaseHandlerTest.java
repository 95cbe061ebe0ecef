/*
 * Runs DatabaseHandler through its whole use on one table keyed by letter symbol: adding,
 * counting, reading, updating, deleting, replacing and clearing.
 */
package com.solderio.azbuka.db;

import com.solderio.azbuka.OneLetter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

	@Test
	public void storesOneRowPerSymbolAndReadsUpdatesReplacesAndDeletesThem() {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		// On an empty table getLetter returns an object whose symbol is null rather than returning
		// null.
		assertNull(db.getLetter("А").getSymbol());

		db.addLetter(new OneLetter(0, "А", 1, 0, "А"));
		db.addLetter(new OneLetter(0, "Б", 2, 1, "Б"));
		// A second add for Б is ignored: the count stays 2 and Б keeps 2 / 1.
		db.addLetter(new OneLetter(0, "Б", 9, 9, "Б"));
		assertEquals(2, db.getLettersCount());
		assertEquals("Б: 2 / 1", db.getLetter("Б").toString());

		// updateLetter returns the number of rows changed: 1 for Б, and 0 for the unknown В, which
		// is not inserted.
		assertEquals(1, db.updateLetter(new OneLetter(0, "Б", 5, 3, "Б")));
		assertEquals(0, db.updateLetter(new OneLetter(0, "В", 5, 3, "В")));
		assertEquals("[А: 1 / 0, Б: 5 / 3]", db.getAllLetters().toString());

		// Deletion matches only the symbol; the counts 0 / 0 differ from the stored 1 / 0, yet the
		// row goes.
		db.deleteLetter(new OneLetter(0, "А", 0, 0, "А"));
		assertEquals("[Б: 5 / 3]", db.getAllLetters().toString());

		// replaceAll leaves only the rows in the given list.
		db.replaceAll(new ArrayList<OneLetter>(Arrays.asList(new OneLetter(0, "В", 7, 6, "В"))));
		assertEquals("[В: 7 / 6]", db.getAllLetters().toString());

		db.deleteAll();
		assertEquals(0, db.getLettersCount());
	}
}
