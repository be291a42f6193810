/*
 * Runs a lehra composer. Sargam notes entered from a piano view and buttons are kept in the static
 * noteList, one string per matra. buildMidiSequence turns them into pitch and duration pairs,
 * MidiWriter writes them to one MIDI file at midiPath, and a MediaPlayer plays that file. The
 * library tab lists compositions from a SQLite database; when the table is empty on first run, it
 * is seeded by unpacking a raw zip resource, running the native decodeFiles and parsing the
 * result. Most state is static and shared with the listener helper classes. onCreate must finish
 * before playback, because it builds the symbol maps, the shared dialog and both players.
 */
package com.britevik.LBComposerLite;

import android.app.Activity;
import android.app.Dialog;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.britevik.LBComposerLite.piano.PianoKeyListener;
import com.britevik.LBComposerLite.piano.PianoView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class LBComposerLite extends Activity {
	
	/**
	 * One file path serves both the single-note preview and full playback, so each write
	 * overwrites the previous MIDI file; it is set in onCreate.
	 */
	private static String midiPath;
	/**
	 * Recorded from composePlayer right after it starts.
	 */
	static long lastPlaybackPosition;
	
	/**
	 * Each entry is one matra, with every note followed by a space, for example "S R g ". An empty
	 * string marks an unfilled matra, and "- " holds or extends the previous note.
	 */
	static ArrayList<String> noteList = new ArrayList<String>();
	static PianoView instrumentView;
	
	private static int bpm = 60;
	/**
	 * Cycles through 0..14 in maybeShowInterstitial.
	 */
	private static int adCounter = 0;
	
	static int mode = 0;	//0 for settings, 1 for compose, 2 for library
	static LehraEntry selectedLehra = null;
	static int selectedIndex = 0;
	
	static MediaPlayer composePlayer;
	private static MediaPlayer previewPlayer;
	static int matraCount = 16;	//length of lehra
	/**
	 * Index into noteList that the edit buttons act on; those buttons keep it within
	 * 0..matraCount-1.
	 */
	static int cursorMatra = 0;

	static LehraDatabaseHelper database = null;
	
	static GridView noteGrid = null;
	
	private static Typeface titleTypeface = null;
	
	static boolean playing = false;	//when lehra is playing
	static boolean previewPlaying = false;	//when a single note preview is playing
	static boolean pendingSave = false;
	
	static boolean libraryEnabled = false;	//Add to library and launch buttons enabled
	static boolean editable = true;	//For committing a changed Lehra to library
	/**
	 * Lowered around programmatic setSelection and setText calls in this class, so that widget
	 * callbacks can tell those changes apart from user input.
	 */
	static boolean listenersActive = true;
	
	/**
	 * Maps each R.array.taalnames string to its spinner position; it is built in onCreate and read
	 * by selectLehra.
	 */
	private static HashMap<String,Integer> taalIndexMap = null;
	//Sargam note symbols of one octave
	private static String[] noteNames = {"S", "r", "R", "g", "G", "m", "M", "P", "d", "D", "n", "N"};
	/**
	 * Maps "'X" to 0..11, "X" to 12..23 and "X'" to 24..35 for each sargam symbol X, and maps "-"
	 * to -1.
	 */
	private static HashMap<String, Integer> noteSymbolMap = null;
	//Number of matras for each taal
	static int[] matrasPerTaal = {16,7,10,6,8,14,14,14,12,12,10,14,15,9,11,11};
	//MIDI programs for each instrument
	private static int[] instrumentPrograms = {22,1,74,6,26,12};
	
	static Handler uiHandler = new Handler();
	/**
	 * Reset to 0 on every startPlayback.
	 */
	static int beatIndex = 0;
	/**
	 * Milliseconds per beat, set by setBpm; 60 bpm gives 1000.
	 */
	static int beatDelayMs = 1000;
	
	/**
	 * taalId indexes matrasPerTaal and the taal spinner, pitchId shifts every pitch by pitchId-2
	 * semitones, and instId indexes instrumentPrograms.
	 */
	static int taalId = 0;
	static int pitchId = 2;
	static int instId = 0;
	
	/**
	 * One dialog shared by every prompt; its title, message and OK listener are replaced before
	 * each show.
	 */
	static Dialog alertDialog = null;
		
	static LehraRowAdapter libraryAdapter = null;
	static LehraGridAdapter noteAdapter = null;
	InterstitialAd interstitialAd;
	
	static {
		// The native decodeFiles method needs this library loaded before it is called.
		System.loadLibrary("sscore");
	}

	PianoKeyListener pianoListener = new PianoNoteListener(this);

	/**
	 * The counter is raised and taken modulo 15, so an interstitial is offered on the 5th, 20th,
	 * 35th and later calls, and only when one has finished loading.
	 */
	final void maybeShowInterstitial() {

		adCounter = ++adCounter % 15;
		if (adCounter == 5) {

			if (interstitialAd.isLoaded()) {

				interstitialAd.show();
			}
		}
	}
	
	/**
	 * Plays one key on its own: a program change, a note-on at 48+note with velocity 100, and a
	 * note-off 32 ticks later, saved at tempo 90 to midiPath and played through previewPlayer.
	 */
	static void playNotePreview(LBComposerLite c, int note) {
		if (previewPlaying) {
			// MediaPlayer accepts setDataSource only in the idle state, so a running preview is
			// stopped and reset first.
			previewPlayer.stop();
			previewPlayer.reset();
			previewPlaying = false;
		}

		MidiWriter mw = new MidiWriter();
		mw.addProgramChange(instrumentPrograms[instId] - 1);
		mw.addNoteOn(0, 48 + note, 100);
		mw.addNoteOff(32, 48 + note);

		try {
			mw.saveFile(midiPath, 90);
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			FileInputStream midiStream = new FileInputStream(midiPath);
			// MediaPlayer lets the caller close the descriptor once setDataSource returns, so the
			// stream is closed before prepare.
			previewPlayer.setDataSource(midiStream.getFD());
			midiStream.close();
			previewPlayer.prepare();
		} catch (IOException e) {
			e.printStackTrace();
		}

		previewPlayer.start();
		previewPlaying = true;
	}
	// Converts a piano key index to its sargam symbol for the current pitch
	static String noteSymbol(LBComposerLite c, int note) {
		String str = "";
		// This is the inverse of the pitch formula in buildMidiSequence. With pitchId 2, note 14
		// gives index 14, which is "R " in the middle octave; with pitchId 4, the same key gives
		// 12, which is "S ". An index outside 0..35 yields an empty string.
		int noteIndex = note - pitchId + 2;
		if (noteIndex >= 0) {
			if (noteIndex < 12) {
				str = "'" + noteNames[noteIndex] + " ";
			} else if (noteIndex < 24) {
				str = noteNames[noteIndex - 12] + " ";
			} else if (noteIndex < 36) {
				str = noteNames[noteIndex - 24] + "' ";
			}
		}

		return str;
	}

	/**
	 * Rebuilds the library list, either from every row ordered by taal when sel is "All", or from
	 * the rows of one taal through a bound query ordered by rbpm and name. It then selects entry
	 * selectedIndex, so the list must hold that position.
	 */
	final void loadLehras(String sel) {
		// Stopping first leaves playing false, so the selectLehra call at the end does not restart
		// playback.
		stopPlayback();
		ArrayList<LehraEntry> lehras = null;
		// Filter by taal if not all
		ListView list = (ListView) findViewById(R.id.listviewlnames);
		if (sel.equals("All")) {
			lehras = new ArrayList<LehraEntry>();
			SQLiteDatabase db = database.getReadableDatabase();
			Cursor cursor = db.rawQuery("SELECT  * FROM lehras ORDER BY taal", null);
			if (cursor.moveToFirst()) {
				do {
					// Column 5 holds an integer; any nonzero value becomes true.
					boolean flag = Integer.parseInt(cursor.getString(5)) != 0;
					lehras.add(new LehraEntry(Integer.parseInt(cursor.getString(0)), cursor.getString(1), cursor.getString(2),
							cursor.getString(3), Integer.parseInt(cursor.getString(4)), flag));
				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
		} else {
			lehras = new ArrayList<LehraEntry>();
			SQLiteDatabase db = database.getWritableDatabase();
			Cursor cursor = db.rawQuery("SELECT  * FROM lehras where taal = ? ORDER BY rbpm,name", new String[] { sel });
			if (cursor.moveToFirst()) {
				do {
					boolean flag = Integer.parseInt(cursor.getString(5)) != 0;
					lehras.add(new LehraEntry(Integer.parseInt(cursor.getString(0)), cursor.getString(1), cursor.getString(2),
							cursor.getString(3), Integer.parseInt(cursor.getString(4)), flag));
				} while (cursor.moveToNext());
			}
			cursor.close();
			db.close();
		}

		libraryAdapter = new LehraRowAdapter(this, 0, lehras, titleTypeface);
		list.setAdapter(libraryAdapter);
		libraryAdapter.setSelectedPosition(selectedIndex);

		selectLehra(selectedIndex);
	}

	private ArrayAdapter<?> taalSpinnerAdapter;
	/**
	 * Fills the taal filter spinner with the distinct taals stored in the database, not the
	 * resource names, then loads the lehras for selTaal.
	 */
	private void loadTaals(String selTaal) {

		ArrayList<String> taalList = new ArrayList<String>();
		SQLiteDatabase db = database.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT DISTINCT taal FROM lehras ORDER BY taal", null);
		if (cursor.moveToFirst()) {
			do {
				taalList.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		ArrayAdapter<CharSequence> aa = new ArrayAdapter<CharSequence>(this, R.layout.row, R.id.rowtext, taalList.toArray(new CharSequence[taalList.size()]));
		
		Spinner ts = (Spinner) findViewById(R.id.taalfilterspinner);
		ts.setAdapter(aa);
		aa.setDropDownViewResource(R.layout.row_dropdown);
		ts.setOnItemSelectedListener(new SpinnerSelectionListener(this, this, aa));
		// indexOf returns -1 when selTaal is not one of the stored taals.
		ts.setSelection(taalList.indexOf(selTaal));
		loadLehras(selTaal);
	}
	
	/**
	 * Loads the library entry at position into the composer: tempo, taal, name and matras. It then
	 * leaves the grid read-only with the library actions enabled, and restarts playback if
	 * playback was running.
	 */
	final void selectLehra(int position) {

		// The dialog does not block, so the new entry replaces the changed one straight away.
		if (selectedLehra != null && editable && libraryEnabled
				&& selectedLehra.changed) {
			showActionDialog(MenuAction.SAVE_LEHRA);
		}
		
		selectedLehra = (LehraEntry)libraryAdapter.getItem(position);
		selectedLehra.changed = false;	//Just selected
		
		// This call can restart playback with the old notes; the check at the end restarts it
		// again with the new ones.
		setBpm(selectedLehra.tempo);
		
		Spinner ts = (Spinner) findViewById(R.id.taalspinner);
		// taal must be one of the R.array.taalnames strings. Any other value has no entry and
		// cannot be unboxed.
		taalId = taalIndexMap.get(selectedLehra.taal);
		// listenersActive is lowered only around a programmatic change and raised again right
		// after. Every call site in this class follows the same pattern.
		listenersActive = false;	//Ensures taal selection is set
		ts.setSelection(taalId);
		listenersActive = true;
		// The grid length follows the taal, for example 16 for taal 0.
		matraCount = matrasPerTaal[taalId];
		
		//Edit text field update
		noteList.clear();
		listenersActive = false;
		EditText et = (EditText) findViewById(R.id.etLehraName);				
		et.setText(selectedLehra.displayName);
		listenersActive = true;
		
		
		String delims = ", ";
		// Splitting "S R , - " on ", " gives "S R " and "- ". String.split drops trailing empty
		// pieces.
		String[] sa = selectedLehra.composition.split(delims);
		for(String s : sa) {
			noteList.add(s);
		}
		
		// A new adapter is built because its layout depends on taalId.
		noteAdapter = new LehraGridAdapter(this, taalId);
		noteGrid.setAdapter(noteAdapter);
		noteAdapter.setMatras(noteList);
		
		cursorMatra = 0;
		noteAdapter.setSelectedPosition(0);
		libraryAdapter.setSelectedPosition(position);
		// The entry just selected is shown read-only; setEditing(false) leaves the library row
		// highlighted, because only the editable branch clears it.
		setEditing(false);
		setLibraryEnabled(true);
		
		if(LBComposerLite.playing) {
			restartPlayback();
		}
		
	}

	
	/**
	 * Writes the whole composition as MIDI and starts it. With repeat false, a call made while
	 * playing acts as a toggle and stops playback; restartPlayback passes true to force a fresh
	 * start.
	 */
	public void startPlayback(boolean repeat) {
		if (playing && !repeat) {
			stopPlayback();
			return;
		}

		beatIndex = 0;

		Vector<Integer> pitches = new Vector<Integer>();
		Vector<Integer> durations = new Vector<Integer>();

		buildMidiSequence(pitches, durations);

		MidiWriter mw = new MidiWriter();

		// Pitches and durations are interleaved. Pitches [60, -1] with durations [32, 16] become
		// [60, 32, -1, 16].
		int[] notes = new int[pitches.size()*2];

		for (int i = 0; i < pitches.size(); i++) {
			notes[i * 2] = pitches.get(i);
			notes[(i * 2) + 1] = durations.get(i);
		}

		mw.addProgramChange(instrumentPrograms[instId] - 1);
		mw.addNoteSequence(notes, 127);

		// Once every matra is filled, the sequence is written twice, so the file holds two passes.
		if(LBComposerLite.libraryEnabled) {
			mw.addNoteSequence(notes, 127);
			
		}
		
		try {
			// The tempo is written into the file, so a tempo change only takes effect by writing
			// and loading the file again.
			mw.saveFile(midiPath, bpm);
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			FileInputStream midiStream = new FileInputStream(midiPath);
			composePlayer.setDataSource(midiStream.getFD());
			midiStream.close();
			composePlayer.prepare();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		ToggleButton tb = (ToggleButton) findViewById(R.id.btnplay);
		tb.setChecked(true);

		composePlayer.start();
		playing = true;
		lastPlaybackPosition = composePlayer.getCurrentPosition();

		try {

			// Removing pending copies first keeps exactly one progress runnable queued; it is
			// posted with no delay.
			uiHandler.removeCallbacks(playbackRunnable);
			uiHandler.postDelayed(playbackRunnable, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Adds notes to the note list on press buttons
	public void onButtonClicked(View view) {
		int newbpm = bpm;
		// Every button click counts toward the interstitial cycle.
		maybeShowInterstitial();
		int id = view.getId();
		MenuAction action = null;
		PackageInfo pInfo;
		StringBuilder launchStr;
		String notesStr = "", durationsStr = "";
		
		switch(id) {
		case R.id.buttonBPM1:
			// Halving 45 gives 22, which is raised to the 30 floor. Every tempo button keeps bpm
			// within 30..300; doubling 200 gives 300.
			newbpm = newbpm/2;
			if(newbpm < 30) {
				newbpm = 30;
			}
			setBpm(newbpm);
			
			break;
		case R.id.buttonBPM2:
			newbpm = newbpm - 5;
			if(newbpm < 30) {
				newbpm = 30;
			}
			setBpm(newbpm);
			
			break;
		case R.id.buttonBPM3:
			newbpm = newbpm + 5;
			if(newbpm > 300) {
				newbpm = 300;
			}
			setBpm(newbpm);
			
			break;
		case R.id.buttonBPM4:
			newbpm = newbpm*2;
			if(newbpm > 300) {
				newbpm = 300;
			}
			setBpm(newbpm);
			
			break;
		case R.id.btnwebdownload:
			showAppDialog("Lite version limitation", "Downloading of lehra compositions from web is a restricted feature"+
								" in the lite version. Please get the full version to use this feature."+
								" Would you like to buy LBComposer now?", "com.britevik.LBComposer");
			break;
		case R.id.btnpausenote:
			String ns = noteList.get(cursorMatra);
			// Appends a hold "- " to the current matra, then advances the cursor unless it is
			// already on the last matra.
			if(checkNoteCount(ns)) {
				ns = ns+"- ";
				noteList.set(cursorMatra, ns);
				noteAdapter.setMatras(noteList);
				
				if(cursorMatra < matraCount - 1) {
					cursorMatra++;
				}
				noteAdapter.setSelectedPosition(cursorMatra);
				// Reaching the last matra enables the library actions without checking whether
				// earlier matras are filled.
				if(cursorMatra == matraCount - 1) {
					setLibraryEnabled(true);
				}
				setEditing(editable);
				if(selectedLehra != null) {
					selectedLehra.changed = true;	//Change made
				}
			}

			break;
		case R.id.btntolibrary:
			if(!editable) {
				setEditing(true);
			} else {
				if(libraryEnabled) {
					action = MenuAction.ADD_LEHRA_NEWNAME;
					showActionDialog(action);
				}
			}
			
			break;
		case R.id.btnmatradelim:
			String nl = noteList.get(cursorMatra);
			// An empty matra gets "- " so it is not left blank, and the cursor moves on.
			if(nl.equals("")) {
				nl = "- ";
				noteList.set(cursorMatra, nl);
				noteAdapter.setMatras(noteList);
			}

			if(cursorMatra < matraCount - 1) {
				cursorMatra++;
			}
			if(cursorMatra == matraCount - 1) {
				// On the last matra the delimiter button disables itself; backspace enables it
				// again.
				view.setEnabled(false);
			}
			noteAdapter.setSelectedPosition(cursorMatra);
			updateLibraryState();
			setEditing(editable);
			break;
		case R.id.btnbackspace:
			// An empty matra only moves the cursor back. Otherwise the last note is dropped:
			// trimmed "S R g" has its last space at 3 and becomes "S R ", while a single note "S"
			// has no space and becomes "".
			String noteItem = noteList.get(cursorMatra).trim();
			if(noteItem.equals("")) {
				//Does not have "-", so, remove just the cursor
				if(cursorMatra > 0) {	
					cursorMatra--;
				}
				noteAdapter.setSelectedPosition(cursorMatra);
				if(cursorMatra < matraCount - 1) {
					findViewById(R.id.btnmatradelim).setEnabled(true);
				}
			} else {
				//Has notes, try to remove the last one
				int index = noteItem.lastIndexOf(" ");
				if(index > 0) {
					noteItem = noteItem.substring(0, index)+" ";
				} else {
					noteItem = "";
				}
				noteList.set(cursorMatra, noteItem);
				noteAdapter.setMatras(noteList);
				noteAdapter.setSelectedPosition(cursorMatra);
			}				
			// Only the current matra is checked here, so a matra left empty disables the library
			// actions.
			if(noteItem.trim().equals("")) {
				setLibraryEnabled(false);
			} else {
				setLibraryEnabled(true);
			}
			if(selectedLehra != null) {
				selectedLehra.changed = true;	//Change made
			}
			break;
			
		//Library menu
		case R.id.btndbrefresh:
			action = MenuAction.RESTORE_LIBRARY_DEFAULTS;
			showActionDialog(action);
			break;
		case R.id.btnlnotesclear:
			showActionDialog(MenuAction.CLEAR_NOTES);
			setEditing(editable);
			if(selectedLehra != null) {
				selectedLehra.changed = true;	//Change made
			}
			break;
		case R.id.btnlaunchlb:
			//Launch Lehra Box to store the composed Lehra
			if(playing) {
				stopPlayback();
			}
			String lehraCompositionData;
			// The instrument comes from the spinner position, not from instId.
			int instrument = ((Spinner)findViewById(R.id.instspinner)).getSelectedItemPosition();
			// The payload is name|taal|pitch|instrument|bpm|pitches|durations. The pitches and
			// durations are space-separated numbers, for example "Name|0|2|0|60|60 62 |32 32 ".
			// This differs from the matra format that loadFromIntent accepts.
			String prepend = ((EditText)findViewById(R.id.etLehraName)).getText().toString()+"|"+(taalId)+"|"+(pitchId)+"|"+instrument+"|"+bpm+"|";
			
			launchStr = new StringBuilder();
			launchStr.append(prepend);
			Vector<Integer> pitches = new Vector<Integer>();
			Vector<Integer> durations = new Vector<Integer>();

			buildMidiSequence(pitches, durations);
			for(Iterator<Integer> iter = pitches.iterator(); iter.hasNext();) {
				notesStr += (iter.next()+" ");
			}
			for(Iterator<Integer> iter = durations.iterator(); iter.hasNext();) {
				durationsStr += (iter.next()+" ");
			}
			launchStr.append(notesStr+"|"+durationsStr);
			lehraCompositionData = launchStr.toString();
			
			PackageManager pm = getPackageManager();
			// Looks for the full companion player first; it is launched only if its versionCode
			// meets the minimum. Otherwise a dialog points to the store page.
			Intent launchIntent = pm.getLaunchIntentForPackage("com.britevik.LehraBox");
		
			if(launchIntent != null) {
				
				//Check for sufficient version of Lehra Box
				try {
					pInfo = getPackageManager().getPackageInfo("com.britevik.LehraBox", 0);
					
					if (pInfo.versionCode >= 17) {
						launchIntent.putExtra("LehraData", lehraCompositionData);
						launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(launchIntent);
					} else {
						showAppDialog("Update Lehra Box", "Composer Lite works with Lehra Box v5.3 or higher. The version of Lehra Box on your device is v"+pInfo.versionName+". Would you like to update to the latest version of Lehra Box now?", "com.britevik.LehraBox");
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			} else {
				
				//Check Lehra Box Lite in alternative
				launchIntent = pm.getLaunchIntentForPackage("com.britevik.LehraBoxLite");
				if(launchIntent != null) {
					
					//Check for sufficient version of Lehra Box Lite
					try {
						pInfo = getPackageManager().getPackageInfo("com.britevik.LehraBoxLite", 0);
						
						if (pInfo.versionCode >= 15) {
							
							//Selected taal must be "TeenTal" for Lehra Box Lite
							if(taalId == 0) {
								launchIntent.putExtra("LehraData", lehraCompositionData);
								launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(launchIntent);
							} else {
								showAppDialog("Get Lehra Box", "Composer Lite supports only TeenTal with Lehra Box Lite while all the taals are supported with Lehra Box. Would you like to purchase Lehra Box now?", "com.britevik.LehraBox");
							}
						} else {
							showAppDialog("Update Lehra Box Lite", "Composer Lite works with Lehra BoxLite v2.6 (or Lehra Box v5.3) or higher. The version of Lehra Box Lite on your device is v"+pInfo.versionName+". Would you like to update to the latest version of Lehra Box Lite now?", "com.britevik.LehraBoxLite");
						}
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				} else {
					//Neither of them are installed... advice to install either of them....
					showAppDialog("Lehra Box is not available", 
										"Composer Lite requires either Lehra Box(v5.3) or Lehra Box Lite(v2.6) to be installed."+
										" Do you want to install either one of them from the Play! store now?", "com.britevik.LehraBoxLite");
				}

			}
			
			break;
		default:
			return;
		}
		
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Stored in the app's private files directory.
		midiPath = getFilesDir().getPath() + "/lehra.mid";
		
		// Example entries are "'S"→0, "S"→12, "S'"→24 and "N'"→35; "-"→-1 marks a hold.
		noteSymbolMap = new HashMap<String, Integer>();
		for(int i = 0; i < noteNames.length; i++) {
			noteSymbolMap.put("'"+noteNames[i], i);
			noteSymbolMap.put(noteNames[i], i+12);
			noteSymbolMap.put(noteNames[i]+"'", i+24);
		}
		noteSymbolMap.put("-", -1);
		
		// Load font 
		titleTypeface = TypefaceCache.loadTypeface("fonts/fa.ttf", this);
		setContentView(R.layout.main);
		
		new BackupManager(this);
		
	    IgnoringAdListener adListener = new IgnoringAdListener(this);
	    MobileAds.initialize(this, adListener);

	    AdView adView = (AdView)this.findViewById(R.id.adView);
	    adView.loadAd(new AdRequest.Builder().build());

		((Button) findViewById(R.id.btnSettings)).setTypeface(titleTypeface);
		((Button) findViewById(R.id.btnCompose)).setTypeface(titleTypeface);
		((Button) findViewById(R.id.btnLibrary)).setTypeface(titleTypeface);
		((Button) findViewById(R.id.btntolibrary)).setTypeface(titleTypeface);

		((Button) findViewById(R.id.btnpausenote)).setTypeface(titleTypeface);
		
		((Button) findViewById(R.id.btnmatradelim)).setTypeface(titleTypeface);
		((Button) findViewById(R.id.btnbackspace)).setTypeface(titleTypeface);
		((Button) findViewById(R.id.btnlnotesclear)).setTypeface(titleTypeface);
		((Button) findViewById(R.id.btnplay)).setTypeface(titleTypeface);
		
		((Button) findViewById(R.id.btnlaunchlb)).setTypeface(titleTypeface);
		((Button) findViewById(R.id.btndbrefresh)).setTypeface(titleTypeface);
		((Button) findViewById(R.id.btnwebdownload)).setTypeface(titleTypeface);

		// The library tab starts hidden; showTab later sets every tab's visibility.
		findViewById(R.id.tabLibrary).setVisibility(View.INVISIBLE);
		
		instrumentView = (PianoView)findViewById(R.id.instrument_view);
		instrumentView.setPianoKeyListener(pianoListener);
		
		final Spinner taalSpinner = (Spinner) findViewById(R.id.taalspinner);
		final Spinner pitchSpinner = (Spinner) findViewById(R.id.pitchspinner);
		final Spinner instrSpinner = (Spinner) findViewById(R.id.instspinner);
		
		final String[] taalNames = getResources().getStringArray(R.array.taalnames);
		final String[] pitchNames = getResources().getStringArray(R.array.pitchnames);
		final String[] instNames = getResources().getStringArray(R.array.instnames);
		
		// selectLehra unboxes lookups from this map, so it must be built before any library entry
		// is selected.
		taalIndexMap = new HashMap<String, Integer>();
		for(int i = 0; i < taalNames.length; i++) {
			taalIndexMap.put(taalNames[i], i);
		}
		
		taalSpinnerAdapter = new ArrayAdapter<CharSequence>(this, R.layout.row, R.id.rowtext, taalNames);
		ArrayAdapter<?> pitchAdapter = new ArrayAdapter<CharSequence>(this, R.layout.row, R.id.rowtext, pitchNames);
		ArrayAdapter<?> instrAdapter = new ArrayAdapter<CharSequence>(this, R.layout.row, R.id.rowtext, instNames);
		
		taalSpinner.setAdapter(taalSpinnerAdapter);
		pitchSpinner.setAdapter(pitchAdapter);
		instrSpinner.setAdapter(instrAdapter);
		taalSpinnerAdapter.setDropDownViewResource(R.layout.row_dropdown);
		pitchAdapter.setDropDownViewResource(R.layout.row_dropdown);
		instrAdapter.setDropDownViewResource(R.layout.row_dropdown);
		
		taalSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, this, taalSpinnerAdapter));
		pitchSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, this, pitchAdapter));
		instrSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, this, instrAdapter));
		
		//the function onItemSelected is called after the view adapter is updated once and then for every selection of spinner
		
		//Restore the saved settings
		SharedPreferences settings = getSharedPreferences("LBComposerPrefsFile", MODE_PRIVATE);
		// The defaults here match the field initializers, so a first run behaves like a fresh
		// install.
		taalId = settings.getInt("taalId", 0);
		pitchId = settings.getInt("pitchId", 2);
		((Spinner) findViewById(R.id.pitchspinner)).setSelection(pitchId);
		((ToggleButton) findViewById(R.id.btntanpura)).setEnabled(true);
		instId = settings.getInt("instId", 0);
		((Spinner) findViewById(R.id.instspinner)).setSelection(instId);
		bpm = settings.getInt("bpm", 60);
		// Both players are still null at this point; this is harmless because playing is false, so
		// restartPlayback does nothing.
		setBpm(bpm);
		listenersActive = false;
		taalSpinner.setSelection(taalId);
		listenersActive = true;
		
		noteGrid = (GridView) findViewById(R.id.gridViewNote);
		// noteGrid must be assigned first. The call fills noteList with matraCount empty strings
		// for the restored taal.
		resetNoteGrid(true, 0);
		noteGrid.setOnItemClickListener(new GridNoteSelectListener(this));
		setLibraryEnabled(false);

		//Check for DB existence for Lite version and populate fresh
		SQLiteDatabase checkingDb = null;
		int lehraCount = 0;
		database = new LehraDatabaseHelper(this);
		checkingDb = database.getReadableDatabase();
		
		String q = "SELECT * FROM lehras";
		Cursor c = checkingDb.rawQuery(q, null);
		// An empty lehras table triggers the first-run seeding below.
		lehraCount = c.getCount();
		c.close();
		checkingDb.close();

		if (lehraCount == 0) {

			String targetPath = getFilesDir().getPath() + "/";

			try {

				// Each entry of the raw zip resource is written under the files directory, and
				// directory entries are created as folders.
				ZipInputStream zis = new ZipInputStream(getResources()
						.openRawResource(R.raw.sscore));
				byte[] buffer = new byte[1024];
				int count;

				ZipEntry ze = null;
				while ((ze = zis.getNextEntry()) != null) {
					String filename = ze.getName();
					if (ze.isDirectory()) {
						File fmd = new File(targetPath + filename);
						fmd.mkdirs();
						continue;
					}

					FileOutputStream fout = new FileOutputStream(targetPath
							+ filename);

					while ((count = zis.read(buffer)) != -1) {
						fout.write(buffer, 0, count);
					}

					fout.close();
					zis.closeEntry();
				}

				zis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Decode it to sscore directory
			this.decodeFiles(getFilesDir().getPath());

			String filePath = getFilesDir().getPath() + "/ss_lehra.txt";

			// Update the library...
			try {
				FileInputStream fis = new FileInputStream(filePath);

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(fis));
				String line = null;

				// The line read by the loop condition is discarded; LehraEntry reads its fields
				// from the same reader.
				while ((line = reader.readLine()) != null) {

					LehraEntry le = new LehraEntry(reader);

					// A non-empty findLehra result means a matching row exists, and it is deleted
					// before the insert so the row is not stored twice.
					if (!(database.findLehra(le).equals(""))) {
						database.deleteLehra(le);
					}

					database.insertLehra(le);
				}

				fis.close();
				listenersActive = false;
				((EditText) findViewById(R.id.etLehraName)).setText("");
				listenersActive = true;
				loadTaals("All");
				resetNoteGrid(true, 0);

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		ListView lv1 = (ListView) findViewById(R.id.listviewlnames);
		lv1.setClickable(false);
		lv1.setFocusable(true);
		lv1.setFocusableInTouchMode(false);
		lv1.setOnItemClickListener(new ItemSelectListener(this));
		lv1.setOnItemLongClickListener(new ItemLongClickListener(this));

		// Selects entry selectedIndex, which leaves the composer read-only through selectLehra.
		loadTaals("All");
		
		//set new by default, but needs filling
		setEditing(editable);
		findViewById(R.id.btntanpura).setVisibility(View.INVISIBLE);
		findViewById(R.id.btnlehra).setVisibility(View.INVISIBLE);
		
		EditText lehraName = ((EditText)findViewById(R.id.etLehraName));
		lehraName.setText("");
		// The watcher is attached after the name is cleared, so clearing it does not reach the
		// watcher.
		lehraName.addTextChangedListener(new LehraNameWatcher(this));
		
		//Show Settings tab on start
		showTab(1, false);
		showTab(2, false);
		showTab(0, true);
		
		//Check for LehraComposerData in Intent
		Intent intent = getIntent();
		
		// Data handed over by another app is validated and loaded by loadFromIntent, which reports
		// problems by Toast and so does not need alertDialog yet.
		if(intent.hasExtra("LehraComposerData")) {
			String lehData = intent.getExtras().getString("LehraComposerData");
			loadFromIntent(lehData);
		}
		
		// showAppDialog and showActionDialog use this dialog, so neither can run before this
		// point.
		alertDialog = new Dialog(this);
		alertDialog.setContentView(R.layout.alertdialog);
		
		Button cancelBtn = (Button)alertDialog.findViewById(R.id.btnCancel);			
		cancelBtn.setOnClickListener(new DismissDialogListener(this));
		
		
		PackageManager pm = getPackageManager();
		Intent launchIntent = pm.getLaunchIntentForPackage("com.britevik.LehraBox");
		String pName = "com.britevik.LehraBox";
		
		PackageInfo pInfo;
		
		// The same companion checks as the launch button, run at startup; this time only a missing
		// or old install produces a prompt.
		if(launchIntent != null) {
			
			//Check for sufficient version of Lehra Box
			try {
				pInfo = getPackageManager().getPackageInfo("com.britevik.LehraBox", 0);
				
				if (pInfo.versionCode < 17) {
					showAppDialog("Update Lehra Box", "Composer Lite works with Lehra Box v5.2 or higher. The version of Lehra Box on your device is v"+pInfo.versionName+". Would you like to update to the latest version of Lehra Box now?", pName);
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			
			//Check Lehra Box Lite in alternative
			launchIntent = pm.getLaunchIntentForPackage("com.britevik.LehraBoxLite");
			pName = "com.britevik.LehraBoxLite";
			if(launchIntent != null) {
				
				//Check for sufficient version of Lehra Box Lite
				try {
					pInfo = getPackageManager().getPackageInfo("com.britevik.LehraBoxLite", 0);
					
					if (pInfo.versionCode < 15) {
						showAppDialog("Update Lehra Box Lite", "Composer Lite works with Lehra Box Lite v2.5 (or Lehra Box v5.2) or higher. The version of Lehra Box Lite on your device is v"+pInfo.versionName+". Would you like to update to the latest version of Lehra Box Lite now?", pName);
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			} else {
				//Neither of them are installed... advice to install either of them....
				showAppDialog("Lehra Box is not available", 
									"ComposerLite requires either Lehra Box or Lehra Box Lite to be installed."+
									" Do you want to install either one of them from the Play! store now?", pName);
			}

		}
		
		// The players are created only here. Playback cannot start before this point in onCreate.
		// Those of an earlier instance, now replaced, are released.
		if (composePlayer != null) composePlayer.release();
		if (previewPlayer != null) previewPlayer.release();
		composePlayer = new MediaPlayer();
		previewPlayer = new MediaPlayer();
		
		// The two players get separate completion listeners.
		PlaybackStopListener psl = new PlaybackStopListener(this);
		composePlayer.setOnCompletionListener(psl);
		
		PlaybackCompletionListener pcl = new PlaybackCompletionListener(this);
		previewPlayer.setOnCompletionListener(pcl);
		
		//Listen to call state changes
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			// The listener is registered here and removed again in onDestroy.
			tm.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
		
		// maybeShowInterstitial dereferences this field, so button clicks rely on onCreate having
		// run; onResume loads a fresh ad each time.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
		interstitialAd.loadAd(new AdRequest.Builder().build());

		interstitialAd.setAdListener(new AdEventListener(this));

	}

	PhoneStateListener  phoneListener = new CallStateListener(this);
	
	Runnable playbackRunnable = new PlaybackProgressRunnable(this);
	
	/**
	 * Every note is stored with a trailing space, so spaces count notes. A matra with 7 notes
	 * accepts an eighth; one with 8 is refused with a Toast.
	 */
	final boolean checkNoteCount(String ns) {
		int count = 0;
		for(int i = 0; i < ns.length(); i++) {
			if(ns.charAt(i) == ' ') {
				count++;
			}
		}
		if(count > 7) {
			Toast.makeText(getApplicationContext(), 
					"Maximum of 8 notes per matra are supported by the composer", Toast.LENGTH_SHORT).show();
			
			return false;
		}
		
		return true;
	}
	
	/**
	 * Enables the library actions only if none of the first matraCount matras is empty.
	 */
	final void updateLibraryState() {
		boolean allfilled = true;
		
		//Check if all notes are filled for enabling library actions...
		for(int i = 0; i < matraCount; i++) {
			String nls = noteList.get(i);
			if(nls.equals("")) {
				allfilled = false;
				break;
			}
		}

		if(allfilled) {
			setLibraryEnabled(true);
		} else {
			setLibraryEnabled(false);
		}
	}
	
	/**
	 * loadFromIntent passes 0 for a malformed or out-of-range payload, 1 for a taal other than 0,
	 * and 2 for "nonetwork". Any other value shows an empty Toast.
	 */
	private void showLoadError(int errnum) {
		String msg = "";
		
		switch(errnum) {
			case 0:
				msg = getString(R.string.loaderr0);
				break;
			case 1:
				msg = getString(R.string.loaderr1);
				break;
			case 2:
				msg = getString(R.string.loaderr2);
				break;
			default:
				break;
		}
		
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Each matra spans 32 ticks shared equally among its notes; for example, "S R g" gives 10
	 * ticks each after integer division. Every symbol must be a key of noteSymbolMap, because a
	 * missing key returns null and cannot be unboxed.
	 */
	private void buildMidiSequence(Vector<Integer> pitches, Vector<Integer> durations) {
		String matra;
    	String delims = " ";
    	int len;
		for(String ns : noteList) {
			matra = ns.trim();
			if(matra.equals(""))
				continue;
			
			String[] notes = matra.split(delims);
			
			// Pieces left empty by double spaces count toward the divisor, even though the loop
			// below skips them.
			int baseLen = 32/(notes.length);
			
			for (int i = 0; i < notes.length; i++) {
				int pitch = 0;
				
				notes[i] = notes[i].trim();
				if(notes[i].length() == 0) {
					continue;
				}

				pitch = noteSymbolMap.get(notes[i]);
				
				// In "S -" each piece gets 16 ticks, and the hold stretches S to 32. A hold that
				// would take the previous note past 64 ticks, or that has no previous note,
				// becomes a rest with pitch -1 instead.
				if(pitch == -1) {
					//Extend the previous note unless it gets too long, then add a rest
					if(!durations.isEmpty()) {
						len = durations.get(durations.size() - 1) + baseLen;
						if(len <= 64) {
							durations.set(durations.size() - 1, len);
							continue;
						}
					}

					pitches.add(-1);

				} else {
					// With pitchId 2, "S" (12) maps to MIDI note 60.
					pitches.add(48+pitch + pitchId - 2);
				}

				durations.add(baseLen);

			}
		}
	}
	
	/**
	 * Switches the composer between editing and read-only. It changes the add-button label and the
	 * grid background, and enables or disables the edit widgets. The delimiter button stays
	 * disabled while the cursor is on the last matra.
	 */
	final void setEditing(boolean v) {
		Button tolibButton = (Button) findViewById(R.id.btntolibrary);
		editable = v;
		if(editable) {
			tolibButton.setText(R.string.stradd2db);
			// Entering edit mode clears the library highlight.
			libraryAdapter.setSelectedPosition(-1);
			tolibButton.setEnabled(libraryEnabled);
			noteGrid.setBackgroundResource(R.drawable.gridviewbg);
		} else {
			tolibButton.setText(R.string.stredit);
			tolibButton.setEnabled(true);
			noteGrid.setBackgroundResource(R.drawable.gridviewtrpbg);
		}
		
		findViewById(R.id.etLehraName).setEnabled(editable);
		findViewById(R.id.taalspinner).setEnabled(editable);
		
		findViewById(R.id.btnpausenote).setEnabled(editable);
		
		findViewById(R.id.btnmatradelim).setEnabled((cursorMatra != matraCount-1) ? editable: false);
		
		findViewById(R.id.btnbackspace).setEnabled(editable);
		findViewById(R.id.btnlnotesclear).setEnabled(editable);
		
	}
	
	/**
	 * The library-add button and the launch button always follow this flag together.
	 */
	final void setLibraryEnabled(boolean v) {
		libraryEnabled = v;
		
		findViewById(R.id.btntolibrary).setEnabled(libraryEnabled);
		findViewById(R.id.btnlaunchlb).setEnabled(libraryEnabled);
	}
	
	/**
	 * Rebuilds the grid for the current taal. With createNew it blanks noteList; without it, it
	 * shows the existing noteList, as loadFromIntent needs.
	 */
	final void resetNoteGrid(boolean createNew, int cursorPosition) {
		matraCount = matrasPerTaal[taalId];
		
		noteAdapter = new LehraGridAdapter(getApplicationContext(), taalId);
		noteGrid.setAdapter(noteAdapter);
		
		if(createNew) {
			noteList.clear();
			for(int i = 0; i < matraCount; i++) {
				noteList.add("");
			}
		}
		noteAdapter.setMatras(noteList);
		noteAdapter.setSelectedPosition(cursorPosition);
	}
	
	/**
	 * Accepts name|taal|pitch|instrument|bpm|matras, with the matras joined by ", ", for example
	 * "Mine|0|2|0|60|S R , g , ...". Fields are assigned to the statics as each one passes its
	 * check, so a later rejection leaves earlier values changed.
	 */
	private void loadFromIntent(String lehData) {
		
		//Validate the lehData
		String matraDelims = ", ";
		
		String[] nlArray;

		if(lehData.equals("nonetwork")) {
			showLoadError(2);
			return;
		}
		


		//Check for correct number of delimiters
		int count = 0;
		for(int i = 0; i < lehData.length(); i++) {
			count += lehData.charAt(i) == '|' ? 1: 0;
		}
		// Exactly five pipes are required. split with limit -1 keeps empty fields, so parts always
		// has six entries.
		if(count != 5) {
			showLoadError(0);
			return;
		}
		
		String[] parts = lehData.split("\\|", -1);

		//Check for numeric fields
		for(int i = 1; i < 5; i++) {
			// At most 9 digits keeps the value below 2^31, so parseInt cannot overflow.
			if(!parts[i].matches("-?\\d{1,9}")) {
				showLoadError(0);
				return;
			}
		}
		
		//Check for taal number
		int testTaal = Integer.parseInt(parts[1]);
		if(testTaal < 0 || testTaal >= matrasPerTaal.length) {
			showLoadError(0);
			return;
		}
		// Taal values other than 0 pass the range check but are refused with error 1.
		if(testTaal != 0) {
			showLoadError(1);
			return;
			
		}
		
		taalId = testTaal;
		
		//Check for pitch number
		int testPitch = Integer.parseInt(parts[2]);
		if(testPitch < 0 || testPitch > 6) {
			showLoadError(0);
			return;
		}
		pitchId = testPitch;
		
		//Check for instrument number
		int testInstrument = Integer.parseInt(parts[3]);
		if(testInstrument < 0 
				|| testInstrument > 5) {
			showLoadError(0);
			return;
		}
		instId = testInstrument;
		
		//Check for BPM value
		int testBPM = Integer.parseInt(parts[4]);
		
		if(testBPM < 30 || testBPM > 300) {
			showLoadError(0);
			return;
		}
		
		bpm = testBPM;
		
		nlArray = parts[5].split(matraDelims);
		
		//Check for number of notes
		if(nlArray.length != matrasPerTaal[taalId]) {
			showLoadError(0);
			return;
		}

		//Check for note symbols
		for(String matra : nlArray) {
			for(String note : matra.trim().split(" ")) {
				if(note.trim().length() > 0 && !noteSymbolMap.containsKey(note.trim())) {
					showLoadError(0);
					return;
				}
			}
		}
		
		listenersActive = false;
		((EditText)findViewById(R.id.etLehraName)).setText(parts[0]);
		listenersActive = true;
		matraCount = matrasPerTaal[taalId];
		listenersActive = false;
		((Spinner)findViewById(R.id.taalspinner)).setSelection(taalId);
		listenersActive = true;
		((Spinner)findViewById(R.id.pitchspinner)).setSelection(pitchId);
		((Spinner)findViewById(R.id.instspinner)).setSelection(instId);
		setBpm(bpm);
		noteList.clear();
		noteList.addAll(Arrays.asList(nlArray));
		
		setLibraryEnabled(true);
		setEditing(true);
		findViewById(R.id.btntolibrary).setEnabled(true);
		// The cursor is placed on the last matra of the loaded composition.
		cursorMatra = matraCount - 1;
		resetNoteGrid(false, cursorMatra);
		
		Toast.makeText(this, "Successfully loaded lehra composition from file", Toast.LENGTH_LONG).show();
	}
	
	
	
	private void showTab(int tab, boolean show) {
		// The contents of a tab become GONE, while the tab layout itself becomes INVISIBLE and
		// keeps its space. Any tab number other than 0..2 returns without changes.
		int visibility = show ? View.VISIBLE : View.GONE;
		int vis = show ? View.VISIBLE : View.INVISIBLE;

		int tabLayout = 0;

		switch (tab) {
		case 0:
			tabLayout = R.id.tabSettings;
			((ToggleButton) findViewById(R.id.btnSettings)).setChecked(show);

			findViewById(R.id.linearLayout1).setVisibility(visibility);

			findViewById(R.id.instspinner).setVisibility(visibility);
			findViewById(R.id.linearLayout2).setVisibility(visibility);
			findViewById(R.id.linearLayout3).setVisibility(visibility);

			findViewById(R.id.etLehraName).setVisibility(visibility);

			break;

		case 1:
			tabLayout = R.id.tabCompose;
			((ToggleButton) findViewById(R.id.btnCompose)).setChecked(show);
			
			findViewById(R.id.instrument_view).setVisibility(visibility);
			findViewById(R.id.linearLayout5).setVisibility(visibility);

			break;

		case 2:
			tabLayout = R.id.tabLibrary;
			((ToggleButton) findViewById(R.id.btnLibrary)).setChecked(show);
			findViewById(R.id.listviewlnames).setVisibility(visibility);
			findViewById(R.id.linearLayout6).setVisibility(visibility);

			break;
		default:
			return;
		}

		findViewById(tabLayout).setVisibility(vis);
	}

	private void showAppDialog(String adTitle, String adMsg, String pName) {
		alertDialog.setTitle(adTitle);
		((TextView) alertDialog.findViewById(R.id.adMsg)).setText(adMsg);

		Button mlButton = (Button) alertDialog.findViewById(R.id.btnOK);
		// The OK listener opens the store page for pName and replaces whatever listener the shared
		// dialog had before.
		mlButton.setOnClickListener(new MarketLinkListener(this, pName));

		alertDialog.show();
	}
	
	/**
	 * The one shared dialog has its OK listener replaced on every call.
	 */
	final void showActionDialog(MenuAction action) {
		Button okButton = (Button) alertDialog.findViewById(R.id.btnOK);
		
		//Only clearing notes is available in the lite version
		switch(action) {
		case CLEAR_NOTES:
			alertDialog.setTitle("Clear Notes");
			((TextView) alertDialog.findViewById(R.id.adMsg)).setText("Do you want to clear all the notes?");
			// Only this case keeps the shared dialog's own message; every other case goes through
			// showAppDialog.
			okButton.setOnClickListener(new ClearNotesListener(this));
			break;
		case DELETE_LEHRA:
			showAppDialog("Lite version limitation", "Deleting lehra compositions from library is a restricted feature"+
					" in the lite version. Please get the full version to use this feature."+
					" Would you like to buy LBComposer now?", "com.britevik.LBComposer");
			break;
		case ADD_LEHRA_NEWNAME:
		case SAVE_LEHRA:
			showAppDialog("Lite version limitation", "Adding lehra compositions to library is a restricted feature"+
					" in the lite version. Please get the full version to use this feature."+
					" Would you like to buy LBComposer now?", "com.britevik.LBComposer");
			break;
		case SHARE_LEHRA:
			showAppDialog("Lite version limitation", "Sharing lehra compositions by e-mail is a restricted feature"+
					" in the lite version. Please get the full version to use this feature."+
					" Would you like to buy LBComposer now?", "com.britevik.LBComposer");
			break;
		case RESTORE_LIBRARY_DEFAULTS:
			showAppDialog("Lite version limitation", "Restoring default lehra compositions is a restricted feature"+
					" in the lite version. Please get the full version to use this feature."+
					" Would you like to buy LBComposer now?", "com.britevik.LBComposer");
			break;
		default:
			break;
		}
		alertDialog.show();
	}
	
	public void setBpm(int newbpm) {
		((TextView) findViewById(R.id.bpmtext)).setText("\u2669="+ newbpm);
		
		// 90 bpm gives 60000/90 = 666 ms after truncation.
		beatDelayMs = (int) (60000 / (double)newbpm);
		bpm = newbpm;
		// The tempo is baked into the MIDI file, so running playback is rebuilt to pick it up.
		restartPlayback();
	}
	
	public native void decodeFiles(String path);

	public void restartPlayback() {

		if(playing) {
			stopPlayback();
			// repeat true forces a fresh start instead of the stop toggle.
			startPlayback(true);
		}
	}

	public void stopPlayback() {
		ToggleButton tb;
		if(playing) {
			composePlayer.stop();
			// reset returns the player to idle so the next startPlayback can set a new data
			// source.
			composePlayer.reset();
			tb = (ToggleButton) findViewById(R.id.btnplay);
			tb.setChecked(false);
			noteAdapter.setSelectedPosition(0);
		}
		playing = false;
		// Pending progress callbacks are removed even when nothing was playing.
		uiHandler.removeCallbacks(playbackRunnable);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 1 leads to the share prompt.
		case 1:
			showActionDialog(MenuAction.SHARE_LEHRA);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		stopPlayback();
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null) {
			// Removes the phone listener registered in onCreate, so it is not notified after the
			// activity is destroyed.
			tm.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		}
		super.onDestroy();
	}
	
	@Override
	public void onNewIntent(Intent i) {
		super.onNewIntent(i);
		// Payloads that arrive while the activity already exists get the same validation as in
		// onCreate.
		if(i.hasExtra("LehraComposerData")) {
			String lehData = i.getExtras().getString("LehraComposerData");
			loadFromIntent(lehData);
		}
	}

	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// A new interstitial request is made each time the activity resumes.
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	@Override
	protected void onStop() {
		super.onStop();
		int i;
		
		SharedPreferences settings = getSharedPreferences(
				"LBComposerPrefsFile", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putInt("bpm", bpm);
		
		editor.putBoolean("isLehra", ((ToggleButton)findViewById(R.id.btnlehra)).isChecked());
		// The taal is taken from the spinner position rather than taalId.
		i = ((Spinner) findViewById(R.id.taalspinner))
				.getSelectedItemPosition();
		editor.putInt("taalId", i);

		editor.putInt("pitchId", pitchId);
		editor.putInt("instId", instId);
		
		// Commit the edits!
		editor.apply();

	}
	
	public void onToggleClicked(View view) {
		maybeShowInterstitial();
		switch(view.getId()) {
		case R.id.btnSettings:
			mode = 0;
			showTab(1, false);
			showTab(2, false);
			showTab(0, true);
			break;
			
		case R.id.btnCompose:
			mode = 1;
			showTab(0, false);
			showTab(2, false);
			showTab(1, true);
			break;
			
		case R.id.btnLibrary:
			mode = 2;
			showTab(1, false);
			showTab(0, false);
			showTab(2, true);
			break;
		case R.id.btnlehra:
			restartPlayback();
			break;
		case R.id.btnplay:
			// An empty matra followed by a filled one becomes "- ", because buildMidiSequence
			// skips empty matras and would otherwise close the gap. For example, ["S ", "", "R "]
			// becomes ["S ", "- ", "R "].
			boolean refreshNote = false;	//to fill in the blank notes
			//fill in pause if the current notation is empty and the next is not
			for(int i = 0; i < noteList.size() - 1; i++) {
				if(noteList.get(i).equals("") && !noteList.get(i+1).equals("")) {
					//fill-in pause notation
					noteList.set(i, "- ");
					refreshNote = true;
				}
			}
			// A filled last matra enables the library actions before playback starts.
			if(!noteList.get(noteList.size() - 1).equals("")) {
				setLibraryEnabled(true);
			}
			
			if(refreshNote) {
				noteAdapter.setMatras(noteList);
			}
			
			startPlayback(false);
			break;
		}
	}
}
