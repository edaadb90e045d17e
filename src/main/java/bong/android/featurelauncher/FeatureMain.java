/*
 * Runs a home screen that combines a clock, a dial pad with speed dial and contact number search,
 * five app shortcut slots and per-group button colours. onCreate finds the views, reads the
 * first-run flag, shows a progress dialog and posts two delayed messages. mHandlerFeature reads
 * saved data, contacts and launcher apps into static lists, sorts them, applies saved speed dials
 * and bookmarks, builds the five shortcut slots and binds them. mHandlerTimeProcess redraws the
 * clock and posts itself again every 10 seconds. Key presses build strCallNum, and setTextCallNum
 * switches between clock and number and searches contacts for it.
 */
package bong.android.featurelauncher;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FeatureMain extends Activity {

	// ------------------------------------------------- declare variables

	public static final String TAG = "Feature";
	/**
	 * View references are looked up once in onCreate and are null until then, so nothing may touch
	 * them earlier.
	 */
	LinearLayout linearTime, linearCallNum, linearAutoSearch,
			linearAutoSearchPop;
	TextView tvAutoSearchName, tvAutoSearchNumber, tvAutoSearchCnt, tvTime,
			tvTimeAmPm, tvDate, tvCallNum;

	// background color image
	public static final int arrBgColorId[] = { R.drawable.icon_amber_selector,
			R.drawable.icon_brown_selector, R.drawable.icon_cyan_selector,
			R.drawable.icon_gray_one_selector,
			R.drawable.icon_gray_two_selector,
			R.drawable.icon_gray_three_selector, R.drawable.icon_green_selector,
			R.drawable.icon_indigo_selector, R.drawable.icon_magenta_selector,
			R.drawable.icon_orange_selector, R.drawable.icon_red_selector,
			R.drawable.icon_rime_selector };

	/**
	 * Indexes into arrBgColorId for each button group, valid from 0 to 11; these starting values
	 * are the same defaults getPreference falls back on.
	 */
	public static int topButtonBgColor = 2;
	public static int appquicklinkBgColor = 6;
	public static int numberBgColor = 3;
	public static int bottomButtonBgColor = 9;

	/**
	 * Static, so the lists outlive any one instance of this activity; they stay empty until the
	 * first load finishes, and every reader must cope with zero items.
	 */
	public static ArrayList<PhoneNumberItem> arlistPhoneNum = new ArrayList<PhoneNumberItem>();
	public static ArrayList<BookmarkAppItem> arListBookmarkApp = new ArrayList<BookmarkAppItem>();
	public static ArrayList<HomeMainAppItem> arListMainApp = new ArrayList<HomeMainAppItem>();

	/**
	 * isFirst is overwritten from preferences in onCreate; with isLoaded it decides whether
	 * mHandlerFeature rebuilds the lists or schedules a retry.
	 */
	public static boolean isFirst = true;
	public static boolean isLoaded = false;

	CFileData cFiledata;
	/**
	 * Digits typed on the pad; onResume clears it, and a long press on the back key empties it.
	 */
	public String strCallNum = "";
	PackageManager myPackageManager;
	/**
	 * Hold up to 20 contact matches for the typed number; autoSearchCnt says how many leading
	 * slots belong to the latest search, because older entries past that count are not cleared.
	 */
	public static String[] arStrAutoSearchNumber = new String[20];
	public static String[] arStrAutoSearchName = new String[20];
	public static int autoSearchCnt = 0;
	public boolean isAutoSearch = false;
	FeatureMainAutoSearchDialog autoSearchDialog;
	// ------------------------------------------------- end declare

	// button
	LinearLayout btnTopLeft, btnTopRight, btnBottom1, btnBottom2, btnBottom3;
	LinearLayout btnStar, btnSharp;
	LinearLayout btnDirApp1, btnDirApp2, btnDirApp3, btnDirApp4, btnDirApp5;
	LinearLayout btnNum1, btnNum2, btnNum3, btnNum4, btnNum5, btnNum6, btnNum7,
			btnNum8, btnNum9, btnNum0;
	// image
	ImageView imgViewIcon1, imgViewIcon2, imgViewIcon3, imgViewIcon4,
			imgViewIcon5;

	// ------------------------------------------------- end button
	// ----------------------------------------------- start oncreate

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("FeatureMain", "onCreate!!!!!!!");
		setContentView(R.layout.feature_main);

		// find id
		imgViewIcon1 = findViewById(R.id.imageView1);
		imgViewIcon2 = findViewById(R.id.imageView2);
		imgViewIcon3 = findViewById(R.id.imageView3);
		imgViewIcon4 = findViewById(R.id.imageView4);
		imgViewIcon5 = findViewById(R.id.imageView5);
		linearTime = findViewById(R.id.linearTime);
		linearCallNum = findViewById(R.id.linearCallNum);
		linearAutoSearch = findViewById(R.id.linearAutoSearch);
		linearAutoSearchPop = findViewById(R.id.linearAutoSearchPopup);
		tvAutoSearchName = findViewById(R.id.tv_autosearch_name);
		tvAutoSearchNumber = findViewById(R.id.tv_autosearch_number);
		tvAutoSearchCnt = findViewById(R.id.tv_atuoSearchCnt);
		tvTime = findViewById(R.id.tvTime);
		tvTimeAmPm = findViewById(R.id.tvTimeAmpm);
		tvDate = findViewById(R.id.tvDate);
		tvCallNum = findViewById(R.id.tvCallNum);
		// button id
		btnTopLeft = findViewById(R.id.btnShortCall);
		btnTopRight = findViewById(R.id.btnBookmarkApp);
		btnDirApp1 = findViewById(R.id.btnIcon2);
		btnDirApp2 = findViewById(R.id.btnIcon3);
		btnDirApp3 = findViewById(R.id.btnIcon1);
		btnDirApp4 = findViewById(R.id.btnIcon4);
		btnDirApp5 = findViewById(R.id.btnIcon5);
		btnNum1 = findViewById(R.id.btnNum1);
		btnNum2 = findViewById(R.id.btnNum2);
		btnNum3 = findViewById(R.id.btnNum3);
		btnNum4 = findViewById(R.id.btnNum4);
		btnNum5 = findViewById(R.id.btnNum5);
		btnNum6 = findViewById(R.id.btnNum6);
		btnNum7 = findViewById(R.id.btnNum7);
		btnNum8 = findViewById(R.id.btnNum8);
		btnNum9 = findViewById(R.id.btnNum9);
		btnNum0 = findViewById(R.id.btnNum0);
		btnStar = findViewById(R.id.btnNumstar);
		btnSharp = findViewById(R.id.btnNumSharp);
		btnBottom1 = findViewById(R.id.btnNumCall);
		btnBottom2 = findViewById(R.id.btnNumHistory);
		btnBottom3 = findViewById(R.id.btnNumBack);

		btnNum1.setOnLongClickListener(mShortNumKeyClickListener);
		btnNum2.setOnLongClickListener(mShortNumKeyClickListener);
		btnNum3.setOnLongClickListener(mShortNumKeyClickListener);
		btnNum4.setOnLongClickListener(mShortNumKeyClickListener);
		btnNum5.setOnLongClickListener(mShortNumKeyClickListener);
		btnNum6.setOnLongClickListener(mShortNumKeyClickListener);
		btnNum7.setOnLongClickListener(mShortNumKeyClickListener);
		btnNum8.setOnLongClickListener(mShortNumKeyClickListener);
		btnNum9.setOnLongClickListener(mShortNumKeyClickListener);
		btnNum0.setOnLongClickListener(mShortNumKeyClickListener);
		btnBottom3.setOnLongClickListener(mShortNumKeyClickListener);

		getPreferenceFirst();
		showProgressDialog();

		// load SdCard & contacts
		mHandlerFeature.sendEmptyMessageDelayed(100, 500);

		// current time & date
		mHandlerTimeProcess.sendEmptyMessageDelayed(100, 100);
	}

	/**
	 * Appends the pressed digit like a tap, then treats the whole typed string as a speed dial
	 * code. Example: with an empty number, a long press on 3 makes "3"; if a contact's speed
	 * number is "3", their number is called at once.
	 */
	View.OnLongClickListener mShortNumKeyClickListener = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			boolean isClick = false;
			boolean isShortNum = false;
			int mShortNum = -1;

			// Only the ten digit keys set isClick; the back key falls to default and is handled
			// after the search.
			switch (v.getId()) {

			case R.id.btnNum1:
				strCallNum = strCallNum + "1";
				isClick = true;
				break;

			case R.id.btnNum2:
				strCallNum = strCallNum + "2";
				isClick = true;
				break;

			case R.id.btnNum3:
				strCallNum = strCallNum + "3";
				isClick = true;
				break;

			case R.id.btnNum4:
				strCallNum = strCallNum + "4";
				isClick = true;
				break;

			case R.id.btnNum5:
				strCallNum = strCallNum + "5";
				isClick = true;
				break;

			case R.id.btnNum6:
				strCallNum = strCallNum + "6";
				isClick = true;
				break;

			case R.id.btnNum7:
				strCallNum = strCallNum + "7";
				isClick = true;
				break;

			case R.id.btnNum8:
				strCallNum = strCallNum + "8";
				isClick = true;
				break;

			case R.id.btnNum9:
				strCallNum = strCallNum + "9";
				isClick = true;
				break;

			case R.id.btnNum0:
				strCallNum = strCallNum + "0";
				isClick = true;
				break;

			default:
				break;
			}

			if (isClick) {
				tvCallNum.setText(strCallNum);
				// get SpeedDial
				for (int i = 0; i < arlistPhoneNum.size(); i++) {
					// Contacts with no speed number are skipped, so an empty code never matches.
					if (arlistPhoneNum.get(i).getSpeedNum().length() <= 0)
						continue;

					if (strCallNum
							.equals(arlistPhoneNum.get(i).getSpeedNum())) {
						isShortNum = true;
						mShortNum = i;
						break;
					}
				}

				// ACTION_CALL dials straight away instead of opening the dialer, which needs the
				// CALL_PHONE permission.
				if (isShortNum) {
					Uri uri = Uri
							.parse("tel:" + arlistPhoneNum.get(mShortNum).getNumber());
					Intent it = new Intent(Intent.ACTION_CALL, uri);
					startActivity(it);
				} else {
					Toast.makeText(FeatureMain.this, "no have shortcut dial",
							Toast.LENGTH_LONG).show();
				}

			}

			// A long press on back clears the whole number, while a tap removes one character in
			// mOnClick.
			if (v.getId() == R.id.btnNumBack) {
				strCallNum = "";
				tvCallNum.setText(strCallNum);
			}
			// The long press is consumed, so its release adds no second digit.
			setTextCallNum();
			return true;
		}

	};

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so the
	 * loading below runs on the UI thread.
	 */
	Handler mHandlerFeature = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// load saved data, contacts and apps

			cFiledata = new CFileData();
			cFiledata.loadSdCardData();

			Log.w(TAG, "isLoading" + isLoaded);
			
			if (isFirst || isLoaded) {
				// removeAll on the list itself empties it; the lists are static, so without this a
				// Reload would append a second copy of every contact and app.
				arlistPhoneNum.removeAll(arlistPhoneNum);
				arListBookmarkApp.removeAll(arListBookmarkApp);
				arListMainApp.removeAll(arListMainApp);
				
				LoadContacts();
				// myPackageManager must be set before setAppCategory, which uses it to load labels
				// and icons.
				myPackageManager = getPackageManager();
				setAppCategory();
				// Order matters here. Contacts and apps must be loaded before sorting, shortcuts
				// and bookmarks are applied to the loaded lists, and initHomeMainApp looks
				// packages up in arListBookmarkApp. onBind needs the finished arListMainApp.
				sortByName();
				setLoadDataContact();
				initHomeMainApp();
				
				// The dialog closes and the first-run flag is stored only after the lists are
				// complete.
				dismissProgressDialog();
				setPreferenceFirst();
				onBind();

			} else {
				// When neither flag holds, nothing is loaded now and the dialog stays up until a
				// later run takes the other branch.
				reLoadData();
			}

		}
	};

	/**
	 * Filled afresh by getCurrentDate and getAmPmTime on each tick, so the labels follow the
	 * current locale's resources.
	 */
	public String[] arStrWeek = new String[7];
	public String[] arStrAmpm = new String[2];

	/**
	 * Each tick draws date, time and AM/PM, then setCurrentTime queues the next tick, so the clock
	 * can lag by up to 10 seconds.
	 */
	Handler mHandlerTimeProcess = new Handler() {
		// time
		@Override
		public void handleMessage(Message msg) {
			Log.w(TAG, "Time ok " + msg);
			String strDate = getCurrentDate();
			String strTime = getCurrentTime();
			String strAmPm = getAmPmTime();
			tvTime.setText(strTime);
			tvTimeAmPm.setText(strAmPm);
			tvDate.setText(strDate);

			setCurrentTime();
		}
	};

	/**
	 * Re-reads the stored colours each time, so colours saved elsewhere show on the next onBind,
	 * which onResume calls.
	 */
	public void setHomeColorChange() {
		getPreference();

		btnTopLeft.setBackgroundResource(arrBgColorId[topButtonBgColor]);
		btnTopRight.setBackgroundResource(arrBgColorId[topButtonBgColor]);

		btnDirApp1.setBackgroundResource(arrBgColorId[appquicklinkBgColor]);
		btnDirApp2.setBackgroundResource(arrBgColorId[appquicklinkBgColor]);
		btnDirApp3.setBackgroundResource(arrBgColorId[appquicklinkBgColor]);
		btnDirApp4.setBackgroundResource(arrBgColorId[appquicklinkBgColor]);
		btnDirApp5.setBackgroundResource(arrBgColorId[appquicklinkBgColor]);

		btnNum1.setBackgroundResource(arrBgColorId[numberBgColor]);
		btnNum2.setBackgroundResource(arrBgColorId[numberBgColor]);
		btnNum3.setBackgroundResource(arrBgColorId[numberBgColor]);
		btnNum4.setBackgroundResource(arrBgColorId[numberBgColor]);
		btnNum5.setBackgroundResource(arrBgColorId[numberBgColor]);
		btnNum6.setBackgroundResource(arrBgColorId[numberBgColor]);
		btnNum7.setBackgroundResource(arrBgColorId[numberBgColor]);
		btnNum8.setBackgroundResource(arrBgColorId[numberBgColor]);
		btnNum9.setBackgroundResource(arrBgColorId[numberBgColor]);
		btnNum0.setBackgroundResource(arrBgColorId[numberBgColor]);
		btnStar.setBackgroundResource(arrBgColorId[numberBgColor]);
		btnSharp.setBackgroundResource(arrBgColorId[numberBgColor]);

		btnBottom1.setBackgroundResource(arrBgColorId[bottomButtonBgColor]);
		btnBottom2.setBackgroundResource(arrBgColorId[bottomButtonBgColor]);
		btnBottom3.setBackgroundResource(arrBgColorId[bottomButtonBgColor]);
	}

	/**
	 * Updates the static indexes and the "home_color" file together; commit writes synchronously
	 * before returning.
	 */
	public void setPreference(int _top, int _appquick, int _number, int _bottom) {
		topButtonBgColor = _top;
		appquicklinkBgColor = _appquick;
		numberBgColor = _number;
		bottomButtonBgColor = _bottom;

		SharedPreferences prefs = getSharedPreferences("home_color",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putInt("top", _top);
		editor.putInt("appquick", _appquick);
		editor.putInt("number", _number);
		editor.putInt("bottom", _bottom);

		editor.commit();
	}

	/**
	 * Missing keys fall back to 2, 6, 3 and 9, the same values the static fields start with.
	 */
	public void getPreference() {
		SharedPreferences prefs = getSharedPreferences("home_color",
				Context.MODE_PRIVATE);

		topButtonBgColor = prefs.getInt("top", 2);
		appquicklinkBgColor = prefs.getInt("appquick", 6);
		numberBgColor = prefs.getInt("number", 3);
		bottomButtonBgColor = prefs.getInt("bottom", 9);
	}

	/**
	 * Stores false after the first full load; it does not change the static isFirst, which is only
	 * re-read in onCreate.
	 */
	public void setPreferenceFirst() {
		SharedPreferences prefs = getSharedPreferences("first",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putBoolean("first", false);

		editor.commit();
	}

	
	/**
	 * A file with no "first" key yields true, so a fresh install takes the full load path.
	 */
	public void getPreferenceFirst() {
		SharedPreferences prefs = getSharedPreferences("first",
				Context.MODE_PRIVATE);

		isFirst = prefs.getBoolean("first", true);
		Log.d(TAG, "isFirst" + isFirst);
	}

	@Override
	public void onContentChanged() {
		Log.e("FeatureMain", "onContentChanged!!!!!!!");
		super.onContentChanged();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		Log.e("FeatureMain", "onPostCreate!!!!!!!");
		super.onPostCreate(savedInstanceState);

	}

	@Override
	protected void onDestroy() {
		Log.e("FeatureMain", "onDestroy!!!!!!!");
		// The clock and the load retry post themselves again; both end with this screen.
		mHandlerTimeProcess.removeMessages(100);
		mHandlerFeature.removeMessages(100);
		super.onDestroy();

	}

	/**
	 * Empty body: the back key does nothing here, so the screen cannot be left with back.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onRestart() {
		Log.e("FeatureMain", "onRestart!!!!!!!");
		super.onRestart();

	}

	@Override
	protected void onStart() {
		Log.e("FeatureMain", "onStart!!!!!!!");
		super.onStart();

	}

	@Override
	protected void onStop() {
		Log.e("FeatureMain", "onStop!!!!!!!");
		super.onStop();

	}

	@Override
	protected void onPause() {
		Log.e("FeatureMain", "onPause!!!!!!!");
		super.onPause();

	}

	@Override
	protected void onResume() {
		// Each return to this screen starts with an empty number and the clock showing.
		strCallNum = "";
		setTextCallNum();

		// On the first resume the data is not loaded yet; onBind then skips the icons but still
		// applies colours.
		onBind();

		Log.e("FeatureMain", "onResume!!!!!!!");
		super.onResume();
	}

	// ------------------------------------------------- end oncreate

	public void initHomeMainApp() {
		// Fills arListMainApp with five slots, or one per saved entry, and depends on the list
		// being empty on entry so that slot i lands at index i. Example: saved entries "base" and
		// "com.a.b" with com.a.b installed give slot 0 built-in and slot 1 that app's name,
		// package and icon.
		Log.d(TAG, "initHomeMainApp " + arListMainApp.size());

		// Without saved slots all five use the built-in actions: call log, messaging, browser,
		// gallery and camera.
		if (cFiledata.arlistShotMainApp == null || cFiledata.arlistShotMainApp.size() == 0) {
			for (int i = 0; i < 5; i++) {
				Log.d(TAG, "initHomeMainApp 4~~");
				HomeMainAppItem tempMainApp = new HomeMainAppItem(i, true, "",
						"", null);
				arListMainApp.add(tempMainApp);
			}
		} else {
			Log.d(TAG, "initHomeMainApp 1~~" + cFiledata.arlistShotMainApp.size());
			for (int i = 0; i < cFiledata.arlistShotMainApp.size(); i++) {
				Log.d(TAG, i + " " + cFiledata.arlistShotMainApp.get(i).toString());
				// A saved "base" keeps the built-in action for that slot, and so does a package
				// that is not among the loaded launcher apps, so the list always has five items.
				if (!cFiledata.arlistShotMainApp.get(i).toString().equals("base")) {
					Log.d(TAG, "initHomeMainApp 2~~");
					for (int j = 0; j < arListBookmarkApp.size(); j++) {
						Log.d(TAG, " " + arListBookmarkApp.get(j).getPackage());
						if (cFiledata.arlistShotMainApp.get(i).toString()
								.equals(arListBookmarkApp.get(j).getPackage())) {

							HomeMainAppItem tempMainApp = new HomeMainAppItem(
									i, false, arListBookmarkApp.get(j).getName(),
									arListBookmarkApp.get(j).getPackage(),
									arListBookmarkApp.get(j).getIcon());
							arListMainApp.add(tempMainApp);
							Log.d(TAG, "bingo");
							break;
						}
					}
					// The list size is still i only when no loaded app matched the saved package,
					// so the slot falls back to its built-in action.
					if (arListMainApp.size() <= i) {
						arListMainApp.add(new HomeMainAppItem(i, true, "", "", null));
					}
				} else {
					Log.d(TAG, "initHomeMainApp 3~~");
					HomeMainAppItem tempMainApp = new HomeMainAppItem(i, true,
							"", "", null);
					arListMainApp.add(tempMainApp);
				}
			}
		}

		Log.d(TAG, "initHomeMainApp " + arListMainApp.size());
	}

	/**
	 * Draws each slot's app icon, or the built-in icon for slots marked base, then applies the
	 * colour theme.
	 */
	public void onBind() {
		// With fewer than five items, before the first load, icons keep their layout defaults
		// while colours are still set.
		if (arListMainApp != null && arListMainApp.size() >= 5) {

			if (!arListMainApp.get(0).getBase()) {
				imgViewIcon1.setImageDrawable(arListMainApp.get(0).getIcon());
			} else {
				imgViewIcon1.setImageResource(R.drawable.icon_contacts);
			}

			if (!arListMainApp.get(1).getBase()) {
				imgViewIcon2.setImageDrawable(arListMainApp.get(1).getIcon());
			} else {
				imgViewIcon2.setImageResource(R.drawable.icon_sms);
			}

			if (!arListMainApp.get(2).getBase()) {
				imgViewIcon3.setImageDrawable(arListMainApp.get(2).getIcon());
			} else {
				imgViewIcon3.setImageResource(R.drawable.icon_browser);
			}

			if (!arListMainApp.get(3).getBase()) {
				imgViewIcon4.setImageDrawable(arListMainApp.get(3).getIcon());
			} else {
				imgViewIcon4.setImageResource(R.drawable.icon_picture);
			}

			if (!arListMainApp.get(4).getBase()) {
				imgViewIcon5.setImageDrawable(arListMainApp.get(4).getIcon());
			} else {
				imgViewIcon5.setImageResource(R.drawable.icon_camera_);
			}

		}
		setHomeColorChange();
	}

	/**
	 * Posts the same message the load handler takes, so the flags are checked again in 10 seconds.
	 */
	public void reLoadData() {

		// retry loading after 10 sec
		mHandlerFeature.sendEmptyMessageDelayed(100, 10000);
	}

	/**
	 * Collator.getInstance follows the default locale, so names sort by that language's rules
	 * rather than by raw character codes.
	 */
	public void sortByName() {
		Comparator<PhoneNumberItem> comparator = new Comparator<PhoneNumberItem>() {

			public int compare(PhoneNumberItem lhs, PhoneNumberItem rhs) {
				return Collator.getInstance().compare(lhs.getName(),
						rhs.getName());
			}
		};

		// Sorting must follow LoadContacts, which relies on contacts keeping their insertion order
		// while it fills in numbers.
		Collections.sort(arlistPhoneNum, comparator);
		// application
		Comparator<BookmarkAppItem> comparator2 = new Comparator<BookmarkAppItem>() {

			public int compare(BookmarkAppItem lhs, BookmarkAppItem rhs) {
				return Collator.getInstance().compare(lhs.getName(),
						rhs.getName());
			}
		};

		Collections.sort(arListBookmarkApp, comparator2);

	}

	/**
	 * Applies saved speed dial codes and bookmark flags to the freshly loaded contacts and apps.
	 */
	public void setLoadDataContact() {
		// shortcut
		for (int i = 0; i < arlistPhoneNum.size(); i++) {
			for (int j = 0; j < cFiledata.arlistPhoneNumShortCut.size(); j++) {
				// Numbers must be equal strings, so the same number stored with different spacing
				// or dashes gets no speed code.
				if (arlistPhoneNum.get(i).getNumber()
						.equals(cFiledata.arlistPhoneNumShortCut.get(j).phoneNum)) {
					arlistPhoneNum.get(i).setSpeedNum(cFiledata.arlistPhoneNumShortCut.get(j).shortNum);
					// The first saved shortcut for a number wins; later duplicates are ignored.
					break;
				}
			}
		}

		// bookmark
		for (int i = 0; i < arListBookmarkApp.size(); i++) {
			// No break here: any saved package equal to the app's package marks it, and duplicates
			// only set true again.
			for (int j = 0; j < cFiledata.arlistShotApp.size(); j++) {
				if (arListBookmarkApp.get(i).getPackage()
						.equals(cFiledata.arlistShotApp.get(j).toString())) {
					arListBookmarkApp.get(i).setBookmark(true);
				}
			}
		}

	}

	// /////////////////////////////////////////////// option menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 0, 1 and 2 are the cases onOptionsItemSelected switches on.
		menu.add(0, 0, 0, "Home Setting").setIcon(R.drawable.home_setting_icon);
		menu.add(0, 1, 0, "System Setting").setIcon(R.drawable.setting_icon);

		menu.add(0, 2, 0, "Reload").setIcon(R.drawable.reload_icon);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case 0:
			Intent it = new Intent(this, HomeSetting.class);
			startActivity(it);
			return true;
		case 1:
			Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			startActivity(intent);
			return true;
		case 2:

			// refresh
			showProgressDialog();

			// Reload reposts the load message; the handler's flag check decides whether lists are
			// rebuilt or a retry is queued.
			mHandlerFeature.sendEmptyMessageDelayed(100, 500);

			return true;
		}
		return false;
	}

	// //////////////////////////////////////////////////////////// end option
	// //////////////////////////////////////////////////////////// menu

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {

		return super.onKeyLongPress(keyCode, event);
	}

	/**
	 * Handles taps on the views whose ids it switches on: shortcut slots, top buttons, dial keys
	 * and the search result panel.
	 */
	public void mOnClick(View view) {
		int id = view.getId();
		// The shortcut slots exist only once the data has loaded.
		if (arListMainApp.size() < 5 && (id == R.id.btnIcon1 || id == R.id.btnIcon2
				|| id == R.id.btnIcon3 || id == R.id.btnIcon4 || id == R.id.btnIcon5)) {
			return;
		}
		// Slot ids map out of numeric order: btnIcon2 uses slot 0, btnIcon3 slot 1, btnIcon1 slot
		// 2, btnIcon4 slot 3 and btnIcon5 slot 4.
		switch (view.getId()) {

		case R.id.linearAutoSearch:
			showDialogSelectApp(0);
			break;

		case R.id.btnShortCall: // speed dial - top left
			Intent it = new Intent(this, SpeedDialSetting.class);
			startActivity(it);
			break;

		case R.id.btnBookmarkApp: // bookmark app - top right
			Intent it_bookmark = new Intent(this, BookmarketApps.class);
			startActivity(it_bookmark);
			break;

		case R.id.btnIcon2: // icon1
			if (arListMainApp.get(0).getBase()) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(CallLog.Calls.CONTENT_URI);
				startActivity(intent);
			} else {
				Intent myintent = getPackageManager()
						.getLaunchIntentForPackage(
								arListMainApp.get(0).getPackage());
				// getLaunchIntentForPackage returns null for a package with no launch entry, and
				// the tap then does nothing.
				if (myintent != null)
					startActivity(myintent);
			}

			break;
		case R.id.btnIcon3: // icon2
			if (arListMainApp.get(1).getBase()) {
				Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				sendIntent.setType("vnd.android-dir/mms-sms");
				startActivity(sendIntent);
			} else {
				Intent myintent = getPackageManager()
						.getLaunchIntentForPackage(
								arListMainApp.get(1).getPackage());
				if (myintent != null)
					startActivity(myintent);
			}
			break;
		case R.id.btnIcon1: // icon3
			if (arListMainApp.get(2).getBase()) {
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://www.google.com"));
				startActivity(intent);
			} else {
				Intent myintent = getPackageManager()
						.getLaunchIntentForPackage(
								arListMainApp.get(2).getPackage());
				if (myintent != null)
					startActivity(myintent);
			}
			break;
		case R.id.btnIcon4: // icon4
			if (arListMainApp.get(3).getBase()) {
				Intent newIntent = new Intent();
				boolean isExist = false;

				// Candidates are tried in order, and doesPackageExist shows its toast for each one
				// missing, so a device with only com.htc.album sees two toasts before the gallery
				// opens.
				if (doesPackageExist("com.google.android.gallery3d")) {
					isExist = true;
					newIntent.setClassName("com.google.android.gallery3d",
							"com.android.gallery3d.app.Gallery");
				} else if (doesPackageExist("com.android.gallery3d")) {
					isExist = true;
					newIntent.setClassName("com.android.gallery3d",
							"com.android.gallery3d.app.Gallery");
				} else if (doesPackageExist("com.htc.album")) {
					isExist = true;
					newIntent.setClassName("com.htc.album",
							"com.htc.album.AlbumMain.ActivityMainCarousel");
				} else if (doesPackageExist("com.cooliris.media")) {
					isExist = true;
					newIntent.setClassName("com.cooliris.media",
							"com.cooliris.media.Gallery");
				}

				if (isExist) {
					// Any exception from startActivity, such as no activity for the set class
					// name, is swallowed, so the tap just does nothing.
					try {
						startActivity(newIntent);
					} catch (Exception e) {
					}
				}
			} else {
				Intent myintent = getPackageManager()
						.getLaunchIntentForPackage(
								arListMainApp.get(3).getPackage());
				if (myintent != null)
					startActivity(myintent);
			}
			break;
		case R.id.btnIcon5: // icon5
			if (arListMainApp.get(4).getBase()) {
				Intent mintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				mintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(mintent);
			} else {
				Intent myintent = getPackageManager()
						.getLaunchIntentForPackage(
								arListMainApp.get(4).getPackage());
				if (myintent != null)
					startActivity(myintent);
			}

			break;
		case R.id.btnNum1:
			strCallNum = strCallNum + "1";
			break;
		case R.id.btnNum2:
			strCallNum = strCallNum + "2";
			break;
		case R.id.btnNum3:
			strCallNum = strCallNum + "3";
			break;
		case R.id.btnNum4:
			strCallNum = strCallNum + "4";
			break;
		case R.id.btnNum5:
			strCallNum = strCallNum + "5";
			break;
		case R.id.btnNum6:
			strCallNum = strCallNum + "6";
			break;
		case R.id.btnNum7:
			strCallNum = strCallNum + "7";
			break;
		case R.id.btnNum8:
			strCallNum = strCallNum + "8";
			break;
		case R.id.btnNum9:
			strCallNum = strCallNum + "9";
			break;
		case R.id.btnNumstar:
			strCallNum = strCallNum + "*";
			break;
		case R.id.btnNum0:
			strCallNum = strCallNum + "0";
			break;
		case R.id.btnNumSharp:
			strCallNum = strCallNum + "#";
			break;
		case R.id.btnNumCall:
			// The typed number is sent as is, so "*" and "#" reach the call and an empty number
			// gives a bare "tel:" URI.
			Uri uri_call = Uri.parse("tel:" + strCallNum);
			Intent it_call = new Intent(Intent.ACTION_CALL, uri_call);
			startActivity(it_call);
			break;
		case R.id.btnNumHistory:
			Intent intent_history = new Intent(Intent.ACTION_VIEW);
			intent_history.setData(CallLog.Calls.CONTENT_URI);
			startActivity(intent_history);
			break;
		case R.id.btnNumBack:
			// Removes the last character; on an empty number it does nothing.
			if (strCallNum.length() > 0)
				strCallNum = strCallNum.substring(0, strCallNum.length() - 1);
			break;

		}// end switch

		// Runs after every tap, app launches included, so the clock, number and search panel
		// always match strCallNum.
		setTextCallNum();
	}// end onClick
	
	// textcallnum
	public void setTextCallNum() {
		// An empty number shows the clock, anything else shows the digits instead.
		if (strCallNum.length() > 0) {
			linearTime.setVisibility(View.GONE);
			linearCallNum.setVisibility(View.VISIBLE);

			tvCallNum.setText(strCallNum);
		} else {
			linearCallNum.setVisibility(View.GONE);
			linearTime.setVisibility(View.VISIBLE);
		}

		int tempCnt = 0;

		// Searching starts at three characters, so one or two digits never show the panel.
		if (strCallNum.length() > 2) {

			for (int i = 0; i < arlistPhoneNum.size(); i++) {
				// Matches are substrings, so "555" finds "01055512" as well as numbers that start
				// with 555.
				if (arlistPhoneNum.get(i).getNumber().contains(strCallNum)) {
					// Only the first 20 matches are stored, but counting goes on so the total is
					// known.
					if (tempCnt < 20) {
						arStrAutoSearchNumber[tempCnt] = arlistPhoneNum.get(i).getNumber();
						arStrAutoSearchName[tempCnt] = arlistPhoneNum.get(i).getName();
					}
					tempCnt++;
				}
			}

			// The panel shows only for 1 to 19 matches; 0 hides it, and so do 20 or more. Example:
			// 25 matching contacts hide it, while 3 show the first one with count 3.
			if (tempCnt > 0 && tempCnt < 20) {
				autoSearchCnt = tempCnt;
				linearAutoSearch.setVisibility(View.VISIBLE);

				for (int i = 0; i < tempCnt; i++) {
					Log.d(TAG, "arStrAutoSearchNumber[tempCnt] "
									+ arStrAutoSearchNumber[i]
									+ " arStrAutoSearchName[tempCnt] "
									+ arStrAutoSearchName[i]);
				}

				tvAutoSearchName.setText(arStrAutoSearchName[0]);
				tvAutoSearchNumber.setText(arStrAutoSearchNumber[0]);
				tvAutoSearchCnt.setText("" + autoSearchCnt);

			} else {
				linearAutoSearch.setVisibility(View.GONE);
			}

		} else {
			linearAutoSearch.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the match picker with the given index, and redraws the home screen when it closes.
	 */
	public void showDialogSelectApp(int _index) {
		autoSearchDialog = new FeatureMainAutoSearchDialog(this, _index);
		autoSearchDialog.setTitle("Select Call Number");
		autoSearchDialog.show();

		// on dismiss
		autoSearchDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {

				Log.d(TAG, "dissmiss");
				onBind();
			}
		});
	}

	/**
	 * Lowercases the package name before looking it up, and shows the "no app" toast on every
	 * failed lookup before returning false.
	 */
	public boolean doesPackageExist(String _package) {
		PackageManager pm = getPackageManager();
		try {
			pm.getApplicationInfo(_package.toLowerCase(),
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			Toast.makeText(this,
					getResources().getString(R.string.noapp_gohomesetting),
					Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.e("test", "requestCode : " + requestCode);
		Log.e("test", "resultCode : " + resultCode);
		Log.e("test", "data : " + data);
	}

	/**
	 * Adds one item per contact with a phone number and fills its number by a second query per
	 * contact.
	 */
	private void LoadContacts() {
		// for search...
		int idx = 0;
		Uri uri = ContactsContract.Contacts.CONTENT_URI;
		// for search...
		String[] projection = new String[] { 
				ContactsContract.Contacts._ID,
				ContactsContract.Contacts.DISPLAY_NAME,
				ContactsContract.Contacts.HAS_PHONE_NUMBER };
		// GET CURSOR
		Cursor cursor = managedQuery(uri, projection, null, null, null);

		if (cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				int hasPhone = cursor.getInt(2);
				// HAS_PHONE_NUMBER is 1 when the contact has at least one number, so contacts
				// without one never enter the list.
				if (hasPhone == 1) {
					PhoneNumberItem phoneNumItem = new PhoneNumberItem(
							cursor.getString(0), cursor.getString(1), "", "");
					arlistPhoneNum.add(phoneNumItem);
					// get phone number
					LoadPhoneNumbers(cursor.getString(0), idx);
					idx++;
				}
			}
		}

	}

	/**
	 * Writes the contact's phone rows into the item at _idx; each row overwrites the last, so a
	 * contact with several numbers keeps only the last row's type and number.
	 */
	private void LoadPhoneNumbers(String id, int _idx) {
		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		String[] projection = new String[] { ContactsContract.CommonDataKinds.Phone.TYPE, // type
				ContactsContract.CommonDataKinds.Phone.NUMBER // number
		};

		String selection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?";

		Cursor cursor = managedQuery(uri, projection, selection, new String[] { id }, null);

		while (cursor.moveToNext()) {

			arlistPhoneNum.get(_idx).setType(cursor.getString(0));
			arlistPhoneNum.get(_idx).setNumber(cursor.getString(1));

		}

	}

	/**
	 * Maps a Phone.TYPE code to a short label.
	 */
	private String getNumberType(int type) {
		String numberType = null;
		// Types other than home and mobile return null.
		switch (type) {
		case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
			numberType = "home";
			break;
		case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
			numberType = "mobile";
			break;
		}
		return numberType;
	}

	/**
	 * Queries every activity that shows in the launcher and adds one bookmark item per activity,
	 * not marked as a bookmark, in query order.
	 */
	public void setAppCategory() {
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		PackageManager manager = getPackageManager();
		List<ResolveInfo> apps = manager.queryIntentActivities(mainIntent, 0);

		if (apps != null) {
			final int count = apps.size();

			for (int i = 0; i < count; i++) {
				ResolveInfo info = apps.get(i);

				String name = info.loadLabel(myPackageManager).toString();
				String pkg = info.activityInfo.packageName;
				String strActName = info.activityInfo.name;

				Drawable drawable = info.loadIcon(myPackageManager);

				// i is the position in the query result, taken before sortByName reorders the
				// list.
				BookmarkAppItem bookmark = new BookmarkAppItem(i, false, name, pkg, drawable, strActName);

				arListBookmarkApp.add(bookmark);
			}
		}
	}

	// show current time & date
	public void setCurrentTime() {
		// 10 sec
		mHandlerTimeProcess.sendEmptyMessageDelayed(100, 10000);
	}

	/**
	 * Builds "month/day (weekday)". Example: Tuesday 5 March gives MONTH 2, so 3, day "05",
	 * DAY_OF_WEEK 3, so index 2, giving "3/05 (" plus the R.string.tue text and ")".
	 */
	public String getCurrentDate() {
		Calendar c = Calendar.getInstance();

		// + 1 for jan  1~12
		int mon = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DATE);
		int week = c.get(Calendar.DAY_OF_WEEK);

		// Sun = 1, Mon = 2 ...
		arStrWeek[0] = getResources().getString(R.string.sun);
		arStrWeek[1] = getResources().getString(R.string.mon);
		arStrWeek[2] = getResources().getString(R.string.tue);
		arStrWeek[3] = getResources().getString(R.string.wed);
		arStrWeek[4] = getResources().getString(R.string.thu);
		arStrWeek[5] = getResources().getString(R.string.fri);
		arStrWeek[6] = getResources().getString(R.string.sat);

		// DAY_OF_WEEK runs 1 to 7 from Sunday, so subtracting one gives the 0 to 6 index into
		// arStrWeek.
		week--;

		String stringDay = "" + day;

		if (day < 10) {
			stringDay = "0" + day;
		}

		return (mon + "/" + stringDay + " (" + arStrWeek[week] + ")");
	}

	/**
	 * Calendar.HOUR runs 0 to 11, so midnight and noon read 12. Example: 00:07 gives hh 0, then
	 * 12, with mm "07", so "12:07".
	 */
	public String getCurrentTime() {
		Calendar c = Calendar.getInstance();
		int hh = c.get(Calendar.HOUR);
		int mm = c.get(Calendar.MINUTE);

		String stringMM = "" + mm;

		if (mm < 10) {
			stringMM = "0" + mm;
		}

		if (hh == 0) {
			hh = 12;
		}

		return (hh + ":" + stringMM);

	}

	public String getAmPmTime() {
		Calendar c = Calendar.getInstance();
		// AM_PM is 0 before noon and 1 after, used directly as the index into arStrAmpm.
		int amPm = c.get(Calendar.AM_PM);

		// am = 0, pm = 1
		arStrAmpm[0] = getResources().getString(R.string.am);
		arStrAmpm[1] = getResources().getString(R.string.pm);

		return (" (" + arStrAmpm[amPm] + ")");
	}

	/**
	 * Non-null only while a dialog made by showProgressDialog is on screen.
	 */
	private ProgressDialog progressDialog;

	public void showProgressDialog() {
		// The null check stops a Reload during loading from stacking a second dialog.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("Loading...");
			progressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			// Cleared so the next showProgressDialog makes and shows a new dialog.
			progressDialog = null;
		}
	}

}
