package com.solderio.azbuka;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.solderio.azbuka.db.DatabaseHandler;

/**
 * Lists every stored letter as OneLetter.toString() gives it: symbol, shown / missed counts.
 */
public class StatsActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final DatabaseHandler db = new DatabaseHandler(this);
		setListAdapter(new ArrayAdapter<OneLetter>(this, android.R.layout.simple_list_item_1, db.getAllLetters()));
	}
}
