/*
 * Robolectric tests that drive the app screens the way a user would. Each test starts from a fresh
 * TestPhone with two extra apps, opens screens by clicking buttons and building the started
 * intent, then checks rows, launches and saved state. follow ties a click to the screen it must
 * start, row reads a list child by position, and restart relaunches the home screen so saved data
 * is read again. Because the app lists live in static FeatureMain fields, the tests check those
 * lists directly as well as the views.
 */
package bong.android.featurelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** BookmarketApps, TotalApps and HomeSetting. Apps sort as Feature Launcher, Music, Notes. */
@RunWith(RobolectricTestRunner.class)
public class AppsTest {
	ActivityController<FeatureMain> home;

	@Before
	public void setUp() {
		TestPhone.setUp();
		TestPhone.addApp("com.example.notes", "Notes");
		TestPhone.addApp("com.example.music", "Music");
		home = TestPhone.start();
	}

	/**
	 * The test fails if the click started anything other than the expected screen. The new
	 * activity is built from that same intent.
	 */
	private static <T extends Activity> ActivityController<T> follow(Activity from, int button, Class<T> screen) {
		from.findViewById(button).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup();
	}

	private static View row(Object screen, int index) {
		// Dialog and Activity share no type that declares findViewById, hence the two branches.
		View list = screen instanceof Dialog ? ((Dialog) screen).findViewById(android.R.id.list)
				: ((Activity) screen).findViewById(android.R.id.list);
		return ((ViewGroup) list).getChildAt(index);
	}

	private void restart() {
		// The old home activity is torn down completely before TestPhone starts a new one, so the
		// new one begins from saved data.
		home.pause().stop().destroy();
		home = TestPhone.start();
	}

	@Test
	public void bookmarkedAppsListsMarkedAppsAndLaunchesOne() {
		ActivityController<BookmarketApps> bookmarks = follow(home.get(), R.id.btnBookmarkApp, BookmarketApps.class);
		// No app starts out marked, so the list is empty.
		assertEquals(0, ((ViewGroup) bookmarks.get().findViewById(android.R.id.list)).getChildCount());

		TotalApps total = follow(bookmarks.get(), R.id.btn_total_apps, TotalApps.class).get();
		((CheckBox) row(total, 2).findViewById(R.id.checkBox1)).setChecked(true);
		follow(total, R.id.btn_bookmarkapps_register, BookmarketApps.class);
		// Registering both starts BookmarketApps and finishes TotalApps.
		assertTrue(total.isFinishing());

		// Pausing and resuming runs onResume again, which redraws the list with the new mark.
		bookmarks.pause().resume();
		assertEquals(1, ((ViewGroup) bookmarks.get().findViewById(android.R.id.list)).getChildCount());
		assertEquals("Notes", ((TextView) row(bookmarks.get(), 0).findViewById(R.id.tv_name)).getText().toString());
		row(bookmarks.get(), 0).performClick();
		Intent launch = shadowOf(bookmarks.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, launch.getAction());
		assertEquals("com.example.notes", launch.getComponent().getPackageName());
	}

	@Test
	public void totalAppsSavesMarksOnLeavingAndTheyComeBackAfterRestart() {
		ActivityController<TotalApps> total = Robolectric.buildActivity(TotalApps.class).setup();
		ViewGroup admob = (ViewGroup) total.get().findViewById(R.id.admob_adview);
		assertEquals(1, admob.getChildCount());
		((CheckBox) row(total.get(), 1).findViewById(R.id.checkBox1)).setChecked(true);
		// Leaving TotalApps saves the marks and shows a confirming toast.
		total.pause();
		assertEquals("Save Complete", ShadowToast.getTextOfLatestToast());

		restart();
		// Index 1 is Music, the app marked above, and it is still marked after the restart.
		assertTrue(FeatureMain.arListBookmarkApp.get(1).getIsBookmark());
		TotalApps again = Robolectric.buildActivity(TotalApps.class).setup().get();
		assertTrue(((CheckBox) row(again, 1).findViewById(R.id.checkBox1)).isChecked());
	}

	private ImageView slot0() {
		return (ImageView) home.get().findViewById(R.id.imageView1);
	}

	@Test
	public void homeSettingAssignsSlotAppAndGroupColourShownOnReturnAndAfterRestart() {
		// Menu item 0 opens HomeSetting.
		shadowOf(home.get()).clickMenuItem(0);
		Intent intent = shadowOf(home.get()).getNextStartedActivity();
		HomeSetting setting = Robolectric.buildActivity(HomeSetting.class, intent).setup().get();
		setting.findViewById(R.id.btn_main_app_contact).performClick();
		// Row 3 of the slot dialog picks Notes, whose icon then fills slot 0. Later, row 0 brings
		// back the default contacts icon.
		row(ShadowDialog.getLatestDialog(), 3).performClick();
		// One tap moves the top colour group on by one, which the checks below expect to be the
		// gray selector on btnShortCall.
		setting.findViewById(R.id.btn_color_top).performClick();

		home.pause().resume();
		assertSame(FeatureMain.arListBookmarkApp.get(2).getIcon(), slot0().getDrawable());
		assertEquals(R.drawable.icon_gray_one_selector, shadowOf(home.get().findViewById(R.id.btnShortCall).getBackground()).getCreatedFromResId());
		// btnIcon2 is the slot set through btn_main_app_contact, so it now launches Notes.
		home.get().findViewById(R.id.btnIcon2).performClick();
		assertEquals("com.example.notes", shadowOf(home.get()).getNextStartedActivity().getComponent().getPackageName());

		restart();
		assertEquals("com.example.notes", FeatureMain.arListMainApp.get(0).getPackage());
		// After the restart, the slot icon comes from the installed app rather than the default
		// resource.
		assertNotEquals(R.drawable.icon_contacts, shadowOf(slot0().getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.icon_gray_one_selector, shadowOf(home.get().findViewById(R.id.btnShortCall).getBackground()).getCreatedFromResId());

		// This is still the HomeSetting instance from before the restart, and resetting the slot
		// there still reaches the new home screen.
		setting.findViewById(R.id.btn_main_app_contact).performClick();
		row(ShadowDialog.getLatestDialog(), 0).performClick();
		home.pause().resume();
		assertEquals(R.drawable.icon_contacts, shadowOf(slot0().getDrawable()).getCreatedFromResId());
	}

	@Test
	public void goneAppLeavesItsSlotToTheDefaultAndNoLaunchCrashes() {
		shadowOf(home.get()).clickMenuItem(0);
		HomeSetting setting = Robolectric.buildActivity(HomeSetting.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
		setting.findViewById(R.id.btn_main_app_contact).performClick();
		row(ShadowDialog.getLatestDialog(), 3).performClick();
		// Notes is marked directly in the shared list so that BookmarketApps will list it.
		FeatureMain.arListBookmarkApp.get(2).setBookmark(true);
		// Notes loses its launcher activity, as when it is uninstalled
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeActivity(new ComponentName("com.example.notes", "com.example.notes.Main"));

		home.get().findViewById(R.id.btnIcon2).performClick();
		// The slot whose app is gone starts nothing.
		assertNull(shadowOf(home.get()).getNextStartedActivity());
		// With checkActivities on, Robolectric throws when an intent has no matching activity. The
		// next two taps therefore pass only if TotalApps and BookmarketApps catch
		// ActivityNotFoundException.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		row(Robolectric.buildActivity(TotalApps.class).setup().get(), 2).findViewById(R.id.btn1).performClick();
		row(Robolectric.buildActivity(BookmarketApps.class).setup().get(), 0).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

		// a tap before the first load, then the load without the app
		home.pause().stop().destroy();
		// With arListMainApp empty, the tap on btnIcon5 must start nothing.
		FeatureMain.arListMainApp.clear();
		home = Robolectric.buildActivity(FeatureMain.class).setup();
		home.get().findViewById(R.id.btnIcon5).performClick();
		assertNull(shadowOf(home.get()).getNextStartedActivity());
		// Once the load has run, the slot that held Notes falls back to its default, the call log.
		TestPhone.idle(1);
		home.get().findViewById(R.id.btnIcon2).performClick();
		assertEquals(CallLog.Calls.CONTENT_URI, shadowOf(home.get()).getNextStartedActivity().getData());
	}
}
