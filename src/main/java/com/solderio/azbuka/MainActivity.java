/*
 * Serves as the start screen. onCreate wires the start, statistics and settings buttons and loads
 * an ad. It then rebuilds the shared letter list from string resources with short names and
 * one-character values, copying saved counts from the database and sorting by collation. If the
 * displayed user name still equals the default text, the settings screen opens at once, and
 * loadUserSettings runs again when it returns. The screen also gathers the ids of all li_
 * drawables into intIDs, shows the last round's score on resume, and asks for confirmation before
 * closing on back.
 */
package com.solderio.azbuka;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.solderio.azbuka.db.DatabaseHandler;
import com.solderio.azbuka.utils.LLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

public class MainActivity extends Activity {

	private AdView mAdView;
	/**
	 * Resource ids of all li_ drawables, filled at the end of onCreate.
	 */
	public static int[] intIDs;
	/**
	 * As a field initializer, this fetches the list from App before onCreate runs; it is the same
	 * list object that AzbukaActivity reads and updates.
	 */
	private ArrayList<OneLetter> ltrsAl = App.getInstance().getLocalData().getLetters();

	public View.OnClickListener newGame = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intentAzbukaMain = new Intent(MainActivity.this, AzbukaActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP removes any activities stacked above an existing instance of
			// the target before the intent reaches it.
			intentAzbukaMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	startActivity(intentAzbukaMain);
		}
	};
	
	public View.OnClickListener showStats = new View.OnClickListener() {
		/*
		 * Show Stats
		 */
		@Override
		public void onClick(View v) {
			Intent intentStats = new Intent(MainActivity.this, StatsActivity.class);
			
			intentStats.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	startActivity(intentStats);
		}
	};
	
	public View.OnClickListener userSetting = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showUserSettings();
		}
	};
	
	
	
	// DEKLARACIJA ZA USER DATA
	private static final int RESULT_SETTINGS = 1;
	
	 @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_main);
         Button startBtn = (Button) findViewById(R.id.buttonStart);
         startBtn.setOnClickListener(newGame);
         Button statsBtn = (Button) findViewById(R.id.buttonStat);
         statsBtn.setOnClickListener(showStats);
         Button userSettingBtn = (Button) findViewById(R.id.btnUserSetting);
         userSettingBtn.setOnClickListener(userSetting);
         mAdView = (AdView) findViewById(R.id.adView);
         AdRequest adRequest = new AdRequest.Builder().build();
         mAdView.loadAd(adRequest);

         final DatabaseHandler db = new DatabaseHandler(this);
        	
        	LLog.w("Reading all letters statistics...");
         	// Clearing first keeps a repeated onCreate from adding every letter a second time to
         	// the shared list.
         	ltrsAl.clear();
         	final Field[] strgs = R.string.class.getFields();
         	for(Field strg : strgs){
         		String letterChar = strg.getName();
         		// A resource counts as a letter only if its name has one or two characters and its
         		// text is exactly one character; all other strings are skipped.
         		if (letterChar.length() < 3) {
         			final int letterID = getResources().getIdentifier(letterChar, "string", getPackageName());
         			String cirilic = getString(letterID);
         			if (cirilic.length() == 1) {
         				OneLetter ltr = new OneLetter(letterChar);
         				ltr.symbol = cirilic;
         				// Saved counts are looked up by the displayed character. A returned record
         				// with a null symbol means nothing is stored, and the counts stay at zero.
         				final OneLetter dbLtr =db.getLetter(ltr.symbol);
         				if (dbLtr.symbol != null){
         					ltr.occured = dbLtr.occured;
         					ltr.missed = dbLtr.missed;
         				}
         				ltrsAl.add(ltr);
         				LLog.i("added ... " + ltr + " size="  + Integer.toString(ltrsAl.size()));
         			}
         		}
         	}
         	// Sorting uses OneLetter.compareTo, which orders letters by symbol with a Serbian
         	// collator.
         	Collections.sort(ltrsAl);
         	db.close();
         	
        	loadUserSettings();
        	
        	// Both sides are trimmed because setTextView appends a space. A name left at the
        	// default text opens the settings screen.
        	final String dsplName = ((TextView) findViewById(R.id.tvName)).getText().toString().trim();
        	final String prfName = getString(R.string.pref_user_name).trim();
        	if (dsplName.equals(prfName)) {
        		showUserSettings();
        	}

        	ArrayList<Integer> lImgs = new ArrayList<Integer>();
        	Field[] fields = R.drawable.class.getFields();
            for (Field field : fields) {
            	String letterImgName = field.getName();
            	if (letterImgName.startsWith("li_")) {
            		try {
            			lImgs.add(getResources().getIdentifier(letterImgName,"drawable", getPackageName()));
            		}catch (IllegalArgumentException e) { 
            			e.printStackTrace(); 
            		} 
            	}
            }

            intIDs = new int[lImgs.size()];
            for (int i = 0; i < lImgs.size(); i++) {
            	intIDs[i] = lImgs.get(i);
            }

     }

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case RESULT_SETTINGS:
        	// Preferences are read again whatever resultCode the settings screen returned.
        	loadUserSettings();

            break;

        }

    }
	
    // Get Username for showing & Seconds for GameTime 
	@SuppressLint("DefaultLocale")
	public void loadUserSettings(){

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        String txt = sharedPrefs.getString("prefUsername",getString(R.string.pref_user_name));
        if (txt.length() > 1) {
        	txt = txt.substring(0, 1).toUpperCase() + txt.substring(1);
        }
        setTextView(R.id.tvName, txt, "");
        String timeSec = sharedPrefs.getString("prefTimeSec",Integer.toString(UserDataFragment.DEFAULT_TIME));
        // Keeps only the last three characters, e.g. 1234 becomes 234. It falls back to
        // DEFAULT_TIME when fewer than two characters remain, e.g. 5; a non-numeric value makes
        // parseInt throw.
        if (timeSec.length() >3) {
        	timeSec = timeSec.substring(timeSec.length()-3);
        }
        if (timeSec.length() < 2) {
        	timeSec = Integer.toString(UserDataFragment.DEFAULT_TIME);
        }
        // Stored without doubling; AzbukaActivity.loadUserSettings sets sek again, doubled, when a
        // round starts.
        AzbukaActivity.sek = Integer.parseInt(timeSec);
	}
	
	
	public void showUserSettings(){
		Intent intentUserSetting = new Intent(this, ActivityUserData.class);
	    startActivityForResult(intentUserSetting, RESULT_SETTINGS); 
	}
	
	public void setTextView(int textID, String stringParam, String sufix) {
		TextView tv = (TextView) findViewById(textID);
		if (tv != null)
			 tv.setText(stringParam+ " " + sufix);
	}

    
    public void setScore(Integer rez) {
    	// A score of zero or below is shown as 0.
    	if (rez > 0) {
        	setTextView(R.id.tvScore, "", rez.toString());
        }else{
        	setTextView(R.id.tvScore, "", "0");
        }
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// rez is static on AzbukaActivity, so coming back from a round shows its final score.
    	setScore(AzbukaActivity.rez);
    	
    }

    @Override
    public void onBackPressed() {
    	// The activity closes only on the positive answer; the negative button with a null
    	// listener just dismisses the dialog.
    	new AlertDialog.Builder(this)
        .setMessage(getString(R.string.da_li_kraj))
        .setCancelable(false)
        .setPositiveButton(getString(R.string.odgDa), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                                MainActivity.this.finish();
                        }
                })
        .setNegativeButton(getString(R.string.odgNe), null)
        .show();

    }

}
