/*
 * Wraps one list of OneLetter records; App keeps a single instance that both game activities
 * share.
 */
package com.solderio.azbuka;

import java.util.ArrayList;

public class LocalData {
	
	private ArrayList<OneLetter> letters;

	public ArrayList<OneLetter> getLetters() {
		return letters;
	}

	public LocalData() {
		letters = new ArrayList<OneLetter>();
	}
}
