/*
 * Shows the name and game-length preferences from R.xml.preferences, with each title extended by
 * its current value. While the fragment is resumed it listens for preference changes. A new game
 * length is trimmed and cut to its last three characters; values above MAX_TIME or below MIN_TIME
 * are written back as the nearest bound with a toast, and then the titles are refreshed.
 */
package com.solderio.azbuka;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.util.Log;
import android.widget.Toast;

public class UserDataFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
	

	/**
	 * Also used as the fallback game length in MainActivity and AzbukaActivity.
	 */
	public static final int DEFAULT_TIME = 30;

	private static final int MIN_TIME = 10;

	private static final int MAX_TIME = 99;
	
	String oldNameTitle;
	String oldSecTitle;

	EditTextPreference prfName;
	EditTextPreference prfSec;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		
		prfName = (EditTextPreference) findPreference("prefUsername");
		prfSec = (EditTextPreference) findPreference("prefTimeSec");
		
		final Resources resources = getResources();
		// Base titles are read once, so each refresh appends the value to the plain title and not
		// to an already extended one.
		oldNameTitle = resources.getString(R.string.pref_user_name);
		oldSecTitle = resources.getString(R.string.pref_time_sec);
		prfName.getEditText().setSingleLine(true);
		
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if ("prefTimeSec".equals(key)) { 
			String valueString = sharedPreferences.getString(key,Integer.toString(DEFAULT_TIME));
			
			valueString = valueString.trim();
			// e.g. 1234 keeps 234, which is above MAX_TIME and is reset to 99. An empty value
			// becomes 9 and is then raised to MIN_TIME.
			if (valueString.length() > 3) {
				valueString = valueString.substring(valueString.length()-3);
			}
			if (valueString.length() < 1) {
				valueString = Integer.toString(9);
			}
			int valueTime = Integer.parseInt(valueString);
			Toast t;
			
			if (valueTime > MAX_TIME) {
				((EditTextPreference) findPreference(key)).setText(Integer.toString(MAX_TIME));
				t = Toast.makeText(getActivity(), getResources().getString(R.string.max_time) + " " + MAX_TIME, Toast.LENGTH_SHORT);
				t.show();
			} else if (valueTime < MIN_TIME) {
				((EditTextPreference) findPreference(key)).setText(Integer.toString(MIN_TIME));
				t = Toast.makeText(getActivity(), getResources().getString(R.string.min_time) + " " + MIN_TIME, Toast.LENGTH_SHORT);
				t.show();
			}
			
			Log.d("AZBUKA", "onSharedPreferenceChanged() valueTime = " + Integer.toString(valueTime));
		}
		
		refreshPreferencesValues();
	}

	@Override
	public void onResume() { 
		super.onResume();
		// Registering in onResume and unregistering in onPause limits the listener to the time the
		// screen is in the foreground.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		refreshPreferencesValues();
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}
	
	public void refreshPreferencesValues() {
		String name = prfName.getSharedPreferences().getString("prefUsername", "");
		prfName.setTitle(oldNameTitle + ": " +name);

		String sec = prfSec.getSharedPreferences().getString("prefTimeSec", "");
		prfSec.setTitle(oldSecTitle + ": "+sec);
		
	}
	


}
