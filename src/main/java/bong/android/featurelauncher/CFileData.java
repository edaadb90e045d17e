/*
 * Keeps the launcher's settings between runs by turning the shared FeatureMain lists into text
 * lines and back again. loadSdCardData appends the file contents to the three public lists. Each
 * setSdcard method rewrites one whole file from the current FeatureMain list. All file access goes
 * through readLines and writeLines, which resolve names inside getDir.
 */
package bong.android.featurelauncher;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The launcher's saved data: plain text files, one entry a line, in a folder of its own on the SD
 * card. Short numbers are saved as "short number TAB phone number", bookmarks as packages, and
 * the five home slots in order as "base" or a package.
 */
public class CFileData {
	public static final String TAG = "Feature";
	static final String DIR_NAME = "FeatureLauncher";
	static final String FILE_SHORT_NUM = "shortnum.txt";
	static final String FILE_BOOKMARK_APP = "bookmarkapp.txt";
	static final String FILE_HOME_APP = "homeapp.txt";

	public ArrayList<ShortNumSaveDataItem> arlistPhoneNumShortCut = new ArrayList<ShortNumSaveDataItem>();
	public ArrayList<String> arlistShotApp = new ArrayList<String>();
	public ArrayList<String> arlistShotMainApp = new ArrayList<String>();

	/**
	 * Sets FeatureMain.isLoaded only when the SD card is mounted and every file could be read; a
	 * missing file counts as an empty one.
	 */
	public void loadSdCardData() {
		// The flag is cleared first, so an early return or an IOException leaves it false.
		FeatureMain.isLoaded = false;
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			Log.w(TAG, "sdcard not mounted");
			return;
		}
		// The lists are appended to, not replaced, so calling this twice on the same object
		// doubles their entries.
		try {
			for (String line : readLines(FILE_SHORT_NUM)) {
				// A limit of 2 splits on the first tab only. "7\t010\t1" gives "7" and "010\t1",
				// while a line with no tab gives one part and is skipped.
				String[] pair = line.split("\t", 2);
				if (pair.length == 2) {
					arlistPhoneNumShortCut.add(new ShortNumSaveDataItem(pair[0], pair[1]));
				}
			}
			arlistShotApp.addAll(readLines(FILE_BOOKMARK_APP));
			arlistShotMainApp.addAll(readLines(FILE_HOME_APP));
			FeatureMain.isLoaded = true;
		} catch (IOException e) {
			Log.e(TAG, "loadSdCardData", e);
		}
	}

	public void setSdcardPhoneNumData() {
		ArrayList<String> lines = new ArrayList<String>();
		for (PhoneNumberItem item : FeatureMain.arlistPhoneNum) {
			// Contacts with an empty short number are not written, so clearing a number drops its
			// line at the next save.
			if (item.getSpeedNum().length() > 0) {
				lines.add(item.getSpeedNum() + "\t" + item.getNumber());
			}
		}
		writeLines(FILE_SHORT_NUM, lines);
	}

	public void setSdcardAppData() {
		ArrayList<String> lines = new ArrayList<String>();
		for (BookmarkAppItem item : FeatureMain.arListBookmarkApp) {
			if (item.getIsBookmark()) {
				lines.add(item.getPackage());
			}
		}
		writeLines(FILE_BOOKMARK_APP, lines);
	}

	public void setSdcardAppDataHome() {
		ArrayList<String> lines = new ArrayList<String>();
		for (HomeMainAppItem item : FeatureMain.arListMainApp) {
			// Every slot becomes exactly one line, so a line's position in the file is its slot
			// index.
			lines.add(item.getBase() ? "base" : item.getPackage());
		}
		writeLines(FILE_HOME_APP, lines);
	}

	private File getDir() {
		// This is the folder named DIR_NAME at the root of external storage, and both reading and
		// writing resolve their files here.
		return new File(Environment.getExternalStorageDirectory(), DIR_NAME);
	}

	private ArrayList<String> readLines(String name) throws IOException {
		ArrayList<String> lines = new ArrayList<String>();
		File file = new File(getDir(), name);
		if (!file.exists()) {
			return lines;
		}
		BufferedReader reader = new BufferedReader(new FileReader(file));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				// Blank lines are dropped, so they never become entries.
				if (line.length() > 0) {
					lines.add(line);
				}
			}
		} finally {
			reader.close();
		}
		return lines;
	}

	/**
	 * A failed write is logged and leaves the screen working.
	 */
	private void writeLines(String name, ArrayList<String> lines) {
		File dir = getDir();
		// The result of mkdirs is not checked. If the folder is still missing, the failure
		// surfaces as an IOException from FileWriter below.
		dir.mkdirs();
		try {
			// FileWriter without append truncates the file, so each save replaces the whole file.
			FileWriter writer = new FileWriter(new File(dir, name));
			try {
				for (String line : lines) {
					writer.write(line + "\n");
				}
			} finally {
				writer.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "write " + name, e);
		}
	}
}
