/*
 * Robolectric tests of the home screen: the loading dialog, the clock, the dial pad, contact
 * auto-search, short-number calls, the shortcut slots, the options menu, and the retry while
 * storage is unmounted. setUp adds Carol first, yet Alice is expected at index 0 and Bob at index
 * 1, so the contact list must be sorted by name rather than kept in insertion order. Each test
 * builds its own home activity.
 */
package bong.android.featurelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.provider.CallLog;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeatureMainTest {
	FeatureMain home;

	@Before
	public void setUp() {
		TestPhone.setUp();
		TestPhone.addContact("Carol", "0212340000");
		TestPhone.addContact("Alice", "01012345678");
		TestPhone.addContact("Bob", "01098765432");
	}

	private String text(int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	private int visibility(int id) {
		return home.findViewById(id).getVisibility();
	}

	private void type(int... ids) {
		for (int id : ids) {
			home.findViewById(id).performClick();
		}
	}

	private Intent nextStarted() {
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void startShowsLoadingThenContactsSlotIconsAndColours() {
		home = Robolectric.buildActivity(FeatureMain.class).setup().get();
		// The newest dialog right after setup is the loading dialog, which is still showing before
		// any queued work runs.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof ProgressDialog && loading.isShowing());

		// Letting the queued work run finishes the load and closes the dialog.
		TestPhone.idle(1);
		assertFalse(loading.isShowing());
		assertEquals(3, FeatureMain.arlistPhoneNum.size());
		assertEquals("Alice", FeatureMain.arlistPhoneNum.get(0).getName());
		assertEquals("01012345678", FeatureMain.arlistPhoneNum.get(0).getNumber());
		assertEquals(5, FeatureMain.arListMainApp.size());
		ViewGroup slot = home.findViewById(R.id.btnIcon2);
		// Each slot view is a group whose first child is the icon, and a slot with no app shows
		// the contacts icon.
		assertEquals(R.drawable.icon_contacts, shadowOf(((ImageView) slot.getChildAt(0)).getDrawable()).getCreatedFromResId());
		// With no saved colours, the top group is cyan and the number group is orange.
		assertEquals(R.drawable.icon_cyan_selector, shadowOf(home.findViewById(R.id.btnShortCall).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.icon_orange_selector, shadowOf(home.findViewById(R.id.btnNumCall).getBackground()).getCreatedFromResId());
	}

	/** Sets the default time zone so that the local time of day is now hh:mm:30. */
	private static void setLocalTime(int hh, int mm) {
		long day = 24 * 3600000L;
		// The offset is wrapped into one day, then kept within half a day either way. For example,
		// at 10:00:00 UTC with a target of 0:07:30, the raw value is -9:52:30. floorMod gives
		// 14:07:30, which is over half a day, so a day is subtracted to get -9:52:30, and local
		// time becomes 0:07:30.
		long offset = Math.floorMod((hh * 60 + mm) * 60000L + 30000 - System.currentTimeMillis(), day);
		TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "test"));
	}

	@Test
	public void clockShowsTwelveHourTimeAmPmAndDateEveryTenSeconds() {
		TimeZone zone = TimeZone.getDefault();
		try {
			// Just after midnight shows as 12 in twelve-hour form, with AM.
			setLocalTime(0, 7);
			home = TestPhone.start().get();
			assertEquals("12:07", text(R.id.tvTime));
			assertEquals(" (AM)", text(R.id.tvTimeAmpm));
			assertEquals(new SimpleDateFormat("M/dd (EEE)", Locale.US).format(new Date()), text(R.id.tvDate));

			// Shifting the zone and waiting ten seconds checks that the clock refreshes: 13:05
			// shows as 1:05 with PM.
			setLocalTime(13, 5);
			TestPhone.idle(10);
			assertEquals("1:05", text(R.id.tvTime));
			assertEquals(" (PM)", text(R.id.tvTimeAmpm));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void dialPadTypesBackRemovesOneAndLongPressClears() {
		home = TestPhone.start().get();
		// Star and sharp append * and #, and typing swaps the clock for the number panel.
		type(R.id.btnNum1, R.id.btnNum2, R.id.btnNumstar, R.id.btnNumSharp);
		assertEquals("12*#", text(R.id.tvCallNum));
		assertEquals(View.VISIBLE, visibility(R.id.linearCallNum));
		assertEquals(View.GONE, visibility(R.id.linearTime));

		type(R.id.btnNumBack);
		assertEquals("12*", text(R.id.tvCallNum));

		// A long press on back empties strCallNum and brings the clock back.
		home.findViewById(R.id.btnNumBack).performLongClick();
		assertEquals("", home.strCallNum);
		assertEquals(View.VISIBLE, visibility(R.id.linearTime));
		assertEquals(View.GONE, visibility(R.id.linearCallNum));
	}

	@Test
	public void callButtonDialsTypedNumberAndHistoryOpensCallLog() {
		home = TestPhone.start().get();
		type(R.id.btnNum0, R.id.btnNum1, R.id.btnNum0, R.id.btnNumCall);
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:010", call.getDataString());

		type(R.id.btnNumHistory);
		Intent history = nextStarted();
		assertEquals(Intent.ACTION_VIEW, history.getAction());
		assertEquals(CallLog.Calls.CONTENT_URI, history.getData());
	}

	@Test
	public void autoSearchPanelOpensDialogAndPickingAMatchCallsIt() {
		home = TestPhone.start().get();
		// "123" matches two contacts: Alice's 01012345678 and Carol's 0212340000. Bob's number has
		// no 123. Alice comes first, so her entry fills the panel.
		type(R.id.btnNum1, R.id.btnNum2, R.id.btnNum3);
		assertEquals(View.VISIBLE, visibility(R.id.linearAutoSearch));
		assertEquals("Alice", text(R.id.tv_autosearch_name));
		assertEquals("01012345678", text(R.id.tv_autosearch_number));
		assertEquals("2", text(R.id.tv_atuoSearchCnt));

		type(R.id.linearAutoSearch);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Select Call Number", shadowOf(dialog).getTitle().toString());
		ViewGroup list = dialog.findViewById(android.R.id.list);
		assertEquals(2, list.getChildCount());
		// Row 1 is Carol, the second match, and tapping it calls her and closes the dialog.
		list.getChildAt(1).performClick();

		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0212340000", call.getDataString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void autoSearchShowsFromThreeCharactersForOneToNineteenMatches() {
		// The 18 extra numbers, 09870 through 098717, all contain 987, and so does Bob's
		// 01098765432, which makes 19 matches.
		for (int i = 0; i < 18; i++) {
			TestPhone.addContact("Extra" + i, "0987" + i);
		}
		home = TestPhone.start().get();
		type(R.id.btnNum9, R.id.btnNum8);
		// Two digits are not enough to start a search.
		assertEquals(View.GONE, visibility(R.id.linearAutoSearch));
		type(R.id.btnNum7);
		assertEquals("19", text(R.id.tv_atuoSearchCnt));
		assertEquals(View.VISIBLE, visibility(R.id.linearAutoSearch));

		// A twentieth match, picked up through the reload on menu item 2, hides the panel, so 19
		// is the most it shows.
		TestPhone.addContact("Extra18", "09870");
		shadowOf(home).clickMenuItem(2);
		TestPhone.idle(1);
		type(R.id.btnNum9, R.id.btnNum8, R.id.btnNum7);
		assertEquals(View.GONE, visibility(R.id.linearAutoSearch));
	}

	@Test
	public void longPressOnDigitCallsTheContactWithThatShortNumberElseToasts() {
		home = TestPhone.start().get();
		// Index 1 is Bob after sorting.
		FeatureMain.arlistPhoneNum.get(1).setSpeedNum("15");
		// The typed 1 and the long-pressed 5 together make "15", so a short number can span two
		// digits.
		type(R.id.btnNum1);
		home.findViewById(R.id.btnNum5).performLongClick();
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:01098765432", call.getDataString());

		// No short number matches here, so nothing starts and a toast appears.
		home.findViewById(R.id.btnNum9).performLongClick();
		assertNull(nextStarted());
		assertEquals("no have shortcut dial", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shortcutSlotsRunTheirDefaults() {
		home = TestPhone.start().get();
		// The slot defaults are: btnIcon2 the call log, btnIcon3 messaging, btnIcon1 a web page,
		// btnIcon4 a gallery app, and btnIcon5 the camera.
		type(R.id.btnIcon2);
		assertEquals(CallLog.Calls.CONTENT_URI, nextStarted().getData());
		type(R.id.btnIcon3);
		assertEquals("vnd.android-dir/mms-sms", nextStarted().getType());
		type(R.id.btnIcon1);
		assertEquals("http://www.google.com", nextStarted().getDataString());
		// btnIcon4 needs an installed gallery. Without one, a toast points to home settings; once
		// one is added, the same tap launches it.
		type(R.id.btnIcon4);
		assertNull(nextStarted());
		assertEquals(home.getString(R.string.noapp_gohomesetting), ShadowToast.getTextOfLatestToast());
		TestPhone.addApp("com.android.gallery3d", "Gallery");
		type(R.id.btnIcon4);
		assertEquals("com.android.gallery3d.app.Gallery", nextStarted().getComponent().getClassName());
		type(R.id.btnIcon5);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, nextStarted().getAction());
	}

	@Test
	public void optionsMenuOpensHomeSettingSystemSettingsAndReloads() {
		home = TestPhone.start().get();
		// Menu items 0, 1 and 2 are home settings, system settings and a reload.
		shadowOf(home).clickMenuItem(0);
		assertEquals(HomeSetting.class.getName(), nextStarted().getComponent().getClassName());
		shadowOf(home).clickMenuItem(1);
		assertEquals(Settings.ACTION_SETTINGS, nextStarted().getAction());

		TestPhone.addContact("Dave", "0311112222");
		// The reload shows the loading dialog again and picks up the contact added since the
		// start.
		shadowOf(home).clickMenuItem(2);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		TestPhone.idle(1);
		assertFalse(loading.isShowing());
		assertEquals(4, FeatureMain.arlistPhoneNum.size());
	}

	@Test
	public void laterStartRetriesEveryTenSecondsUntilTheSdCardIsMounted() {
		// One full start and stop runs first, so the next start is not the app's first.
		TestPhone.start().pause().stop().destroy();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// Clearing the contacts makes any later load visible in the count.
		FeatureMain.arlistPhoneNum.clear();

		home = TestPhone.start().get();
		Dialog loading = ShadowDialog.getLatestDialog();
		// After ten seconds with storage unmounted, the dialog is still up and nothing has loaded.
		TestPhone.idle(10);
		assertTrue(loading.isShowing());
		assertEquals(0, FeatureMain.arlistPhoneNum.size());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Once storage is mounted, the next ten-second try loads all three contacts and closes the
		// dialog.
		TestPhone.idle(10);
		assertFalse(loading.isShowing());
		assertEquals(3, FeatureMain.arlistPhoneNum.size());
	}
}
