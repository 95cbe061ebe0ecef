package com.solderio.azbuka;

import android.app.Activity;
import android.os.Bundle;

/**
 * The settings screen that MainActivity starts for a result; it shows UserDataFragment.
 */
public class ActivityUserData extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getFragmentManager().beginTransaction().replace(android.R.id.content, new UserDataFragment()).commit();
	}
}
