/*
 * Runs one timed round of a letter-matching game. onCreate collects every drawable whose name
 * starts with li_. newLetterImages puts three different ones on the buttons and shows the text for
 * one of them, and onClick scores a hit or counts a miss on the shared letter list. A Timer task
 * fires every 500 ms and, on the UI thread, shows sek/2 as the seconds left and counts sek down;
 * when sek drops below 1, gameEnd saves the letter statistics and closes the screen. The static
 * pauseGame flag blocks clicks and freezes the countdown, while onPause and onResume cancel and
 * rebuild the Timer.
 */
package com.solderio.azbuka;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solderio.azbuka.db.DatabaseHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("DefaultLocale")
public class AzbukaActivity extends Activity {

	/**
	 * Score of the current round; it is static, so MainActivity.onResume can read it and show the
	 * last result.
	 */
	static Integer rez = 0;
	TextView tvLetter;
	TextView tvTime;
	TimerTask tick;
	boolean paused;
	/**
	 * Countdown in half-second ticks: loadUserSettings doubles the configured seconds, e.g. 30
	 * becomes 60, and each 500 ms tick subtracts one.
	 */
	static Integer sek = 60;
	static Timer t;
	/**
	 * Position of the shown letter in the shared list, found by lastIndexOf in newLetterImages and
	 * used by onClick to count a miss.
	 */
	static int srchIndx;
	/**
	 * Set back to true by every newLetterImages call; onClick scores a correct click only while it
	 * is true.
	 */
	static boolean firstClick = true;
	static boolean pauseGame = true;
	
	/**
	 * Names of the li_ drawables; liArray holds the same names as an array that newLetterImages
	 * indexes with random numbers.
	 */
	static ArrayList<String> lImgs;
	static String [] liArray;
	static ImageButton btn[];
	static LinearLayout ll[];

public void loadUserSettings(){

		
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        String txt = sharedPrefs.getString("prefUsername",getString(R.string.pref_user_name));
        // Capitalizes only the first character; a one-character name is shown as it is.
        if (txt.length() > 1) {
        	txt = txt.substring(0, 1).toUpperCase() + txt.substring(1);
        }
        setTextView(R.id.tvName, txt, "");
        
        String timeSec = sharedPrefs.getString("prefTimeSec",Integer.toString(UserDataFragment.DEFAULT_TIME));

        // the timer ticks every half second
        sek = Integer.parseInt(timeSec);
        sek = sek * 2;
        
        
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restored straight into the game, the letters are not read yet: back to the main screen, which reads them.
		if (App.getInstance().getLocalData().getLetters().isEmpty()) {
			finish();
			return;
		}
		setContentView(R.layout.activity_azbuka);

		lImgs = new ArrayList<String>();
		// Reflection over the generated drawable class finds every image whose resource name
		// starts with li_.
		Field[] fields = R.drawable.class.getFields();
		for (Field field : fields) {
			String letterImgName = field.getName();
			if (letterImgName.startsWith("li_")) {
				try {
					lImgs.add(letterImgName);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
		}

		liArray = new String[lImgs.size()];
		lImgs.toArray(liArray);

		btn = new ImageButton[3];
		ll = new LinearLayout[3];

		btn[0] = (ImageButton) findViewById(R.id.ImageButton0);
		btn[1] = (ImageButton) findViewById(R.id.ImageButton1);
		btn[2] = (ImageButton) findViewById(R.id.ImageButton2);

		tvLetter = (TextView) findViewById(R.id.tvLetter);
		tvTime = (TextView) findViewById(R.id.textViewTime);
		tvTime.setText("2131492964 0");
		loadUserSettings();
		// The Timer has to exist before gameStart schedules the tick on it.
		t = new Timer();
		gameStart();
	}

	public void onClick(View v) {
		//Ignore click for pause
		if (pauseGame) {
			return;
		}
		//Disable all buttons for pause
		disableAllButtons();
		pauseGame = true;
		String bTag = (String) v.getTag();
		int cl = getResources().getColor(R.color.white);

		// Tags come from newLetterImages: TACNO marks the button whose image matches the shown
		// letter, and NETACNO marks the other two.
		if (bTag.equals("TACNO")) {
			if (firstClick) {
				rez++;
				setRes(rez);
				firstClick = false;
				newLetterImages();
				playRaw(R.raw.pogodak);
			}
		} else {
			cl = getResources().getColor(R.color.red);
			// A wrong answer increments missed on the letter currently shown, reached through
			// srchIndx.
			App.getInstance().getLocalData().getLetters().get(srchIndx).missed ++;
			sleep(400);
		}
		
		TextView l = (TextView) findViewById(R.id.tvLetter);
		l.setTextColor(cl);
		sleep(200);
		enableAllButtons();
		pauseGame = false;
		
	}

	public void newLetterImages() {

		Random rGen = new Random();

		firstClick = true;
		tvLetter.setTextColor(Color.WHITE);

		int index0 = 0;
		int index1 = 0;
		int index2 = 0;

		// At least three li_ images are needed: nextInt throws on a count of zero, and with one or
		// two images the loops that look for different indexes never end.
		int imgCount = lImgs.size();
		index0 = rGen.nextInt(imgCount);

		index1 = rGen.nextInt(imgCount);
		while (index1 == index0) {
			index1 = rGen.nextInt(imgCount);
		}

		index2 = rGen.nextInt(imgCount);
		while (index2 == index0 || index2 == index1) {
			index2 = rGen.nextInt(imgCount);
		}

		String[] lImg = new String[] { liArray[index0], liArray[index1],
				liArray[index2] };

		// l picks which of the three buttons gets the correct image.
		int l = rGen.nextInt(3);

		for (int i = 0; i < lImg.length; i++) {
			int imgSrc = getResources().getIdentifier(lImg[i], "drawable",
					getPackageName());
			btn[i].setImageResource(imgSrc);
			// substring(3, 5) skips the li_ prefix and keeps the next two characters as the letter
			// key, e.g. li_abc gives ab; a name shorter than five characters throws here.
			final String btnLetter = lImg[i].toLowerCase(Locale
					.getDefault())
					.substring(3, 5);
			btn[i].setContentDescription(btnLetter);
			
			if (l == i) {
				btn[i].setTag("TACNO");
			} else {
				btn[i].setTag("NETACNO");
			}
		}
		
		
		String aLetter = lImg[l].toLowerCase(Locale
				.getDefault())
				.substring(3, 5);
		// If the two-character key is not in the letter list, only its first character is used,
		// e.g. key ab falls back to a. OneLetter.equals compares en_symbol only, so contains and
		// lastIndexOf match on the key alone.
		String showLetter = aLetter;
		OneLetter ltr = new OneLetter(aLetter);
		if(!App.getInstance().getLocalData().getLetters().contains(ltr)) {
			showLetter = aLetter.substring(0, 1);
		}
		OneLetter sltr = new OneLetter(showLetter);
		// lastIndexOf returns -1 when even the shortened key is missing, and the get on the next
		// line then throws.
		srchIndx = App.getInstance().getLocalData().getLetters().lastIndexOf(sltr);
		App.getInstance().getLocalData().getLetters().get(srchIndx).occured ++;
		
		// The displayed text is the string resource whose name equals the key, the same resources
		// MainActivity used to build the letter list.
		int letterID = getResources().getIdentifier(showLetter, "string", getPackageName());
		tvLetter.setText(getString(letterID));
		
	}

	public void setRes(int newRez) {
		rez = newRez;
		TextView rezTV = (TextView) findViewById(R.id.textViewScore);
		rezTV.setText(this.getString(R.string.bodova_dvotacka)+ " " + rez.toString());
	}

	public void gameEnd() {
		// Cancelling the Timer stops further ticks, so the end dialog is built only once.
		t.cancel();
		t.purge();
		final DatabaseHandler db = new DatabaseHandler(this);
		new AlertDialog.Builder(this)
		.setTitle(getString(R.string.isteklo))
		.setMessage(
				getString(R.string.osvojili_ste) + " " + rez.toString())
				.setCancelable(false)
				.setPositiveButton(getString(R.string.odgOK),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Counts gathered during the round are written to the database
								// only when the user confirms the dialog; after that the activity
								// closes.
								db.replaceAll(App.getInstance().getLocalData().getLetters());
								AzbukaActivity.this.finish();
							}
						}).show();
		sleep(500);
	}

	public void gameStart(){
		pauseGame = false;
		setRes(0);
		playRaw(R.raw.start);
		newLetterImages();
		// The task is kept in tick so onResume can reuse its body after replacing the Timer. It
		// first runs at once and then repeats every 500 ms.
		t.scheduleAtFixedRate(tick = new TimerTask() {

			@Override
			public void run() {
				// Timer runs the task on its own thread, so view updates and the end check are
				// posted to the UI thread.
				AzbukaActivity.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (!pauseGame) {
							tvTime.setText(getString(R.string.vreme) + " "
									+ String.valueOf(sek/2));
							// The check comes after the display, so the last value shown is 0. For
							// example, with sek at 60 the round ends on the 61st tick, 30 seconds
							// after the start.
							if (sek < 1) {
								pauseGame = true;
								playRaw(R.raw.kraj);
								gameEnd();
							}
							sek = sek - 1;
						}
					}
				});
			}
		}, 0, 500);
	}

	public void setText(int textID, int stringID, String sufix) {
		TextView tv = (TextView) findViewById(textID);
		tv.setText(getString(stringID)+ " " + sufix);
	}

	public void setTextView(int textID, String stringParam, String sufix) {
		TextView tv = (TextView) findViewById(textID);
		if (tv != null)
			 tv.setText(stringParam+ " " + sufix);
	}
	
	public void playRaw(int rawID) {
		// Each sound gets its own MediaPlayer, which is released in the completion listener once
		// playback ends.
		MediaPlayer mp = MediaPlayer.create(this, rawID);
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				player.release();
			}
		});
		mp.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops ticking when the activity leaves the foreground; onResume starts it again.
		t.cancel();
		t.purge();
		paused = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (paused) {
			paused = false;
			// A cancelled Timer takes no new tasks, nor does a task scheduled once.
			t = new Timer();
			// The first tick comes 500 ms after resuming and runs the stored tick body, so sek
			// continues from where it stopped.
			t.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					tick.run();
				}
			}, 500, 500);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public void disableAllButtons() {
		btn[0].setEnabled(false);
		btn[1].setEnabled(false);
		btn[2].setEnabled(false);
	}

	public void enableAllButtons() {
		btn[0].setEnabled(true);
		btn[1].setEnabled(true);
		btn[2].setEnabled(true);
	}

	/**
	 * Blocks the calling thread; when called from onClick and gameEnd, that is the UI thread.
	 */
	public void sleep(long miliSec) {
		try {
			Thread.sleep(miliSec);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
