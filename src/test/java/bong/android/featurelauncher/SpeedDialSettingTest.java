/*
 * Robolectric tests of SpeedDialSetting, reached from the home screen's btnShortCall. They cover
 * assigning, refusing and clearing short numbers through the edit dialog, calling from a row,
 * saving on register, and which ad network fills the ad area for a given locale and SIM country.
 * open starts a new home screen each time, so assertAdam tears that screen down before the next
 * call.
 */
package bong.android.featurelauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpeedDialSettingTest {
	ActivityController<FeatureMain> home;
	SpeedDialSetting setting;

	@Before
	public void setUp() {
		TestPhone.setUp();
		TestPhone.addContact("Alice", "01012345678");
		TestPhone.addContact("Bob", "01098765432");
	}

	private SpeedDialSetting open() {
		home = TestPhone.start();
		home.get().findViewById(R.id.btnShortCall).performClick();
		Intent intent = shadowOf(home.get()).getNextStartedActivity();
		return Robolectric.buildActivity(SpeedDialSetting.class, intent).setup().get();
	}

	private View row(int index) {
		return ((ViewGroup) setting.findViewById(android.R.id.list)).getChildAt(index);
	}

	/**
	 * Opens the edit dialog for the row, types the short number and confirms.
	 */
	private void assign(int index, String shortNum) {
		row(index).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editText1)).setText(shortNum);
		dialog.findViewById(R.id.btnConfirm).performClick();
	}

	@Test
	public void shortNumberIsAssignedDialledAndComesBackAfterRestart() {
		setting = open();
		assertEquals(2, ((ViewGroup) setting.findViewById(android.R.id.list)).getChildCount());
		// Row 0 is Alice.
		assign(0, "7");
		assertEquals("7", ((TextView) row(0).findViewById(R.id.tvShortNum)).getText().toString());
		// Once a row has a short number, its btnShortNum is disabled.
		assertFalse(row(0).findViewById(R.id.btnShortNum).isEnabled());

		// Tapping linearCall calls that row's contact and leaves the short numbers unchanged.
		row(1).findViewById(R.id.linearCall).performClick();
		assertEquals("tel:01098765432", shadowOf(setting).getNextStartedActivity().getDataString());

		// Register closes the screen. The restart below then shows the number was saved and
		// reloaded, and a long press on 7 calls Alice.
		setting.findViewById(R.id.btn_register_phone_num).performClick();
		assertTrue(setting.isFinishing());

		home.pause().stop().destroy();
		FeatureMain restarted = TestPhone.start().get();
		assertEquals("7", FeatureMain.arlistPhoneNum.get(0).getSpeedNum());
		restarted.findViewById(R.id.btnNum7).performLongClick();
		assertEquals("tel:01012345678", shadowOf(restarted).getNextStartedActivity().getDataString());
	}

	@Test
	public void usedShortNumberIsRefusedNamingItsHolderAndEmptyClears() {
		setting = open();
		assign(0, "7");
		// Giving Bob the number Alice already holds is refused with a toast naming her, and Bob
		// keeps no short number.
		assign(1, "7");
		assertEquals(setting.getString(R.string.short_number_used) + " (Alice)", ShadowToast.getTextOfLatestToast());
		assertEquals("", FeatureMain.arlistPhoneNum.get(1).getSpeedNum());

		// An empty entry clears Alice's number and enables her button again.
		assign(0, "");
		assertEquals("", FeatureMain.arlistPhoneNum.get(0).getSpeedNum());
		assertTrue(row(0).findViewById(R.id.btnShortNum).isEnabled());
	}

	private void assertAdam(boolean adamTried) {
		setting = open();
		// Adam's stand-in fails to load, so both ways end with AdMob; only Adam's close leaves its view INVISIBLE.
		assertEquals(adamTried ? View.INVISIBLE : View.GONE, setting.findViewById(R.id.adview).getVisibility());
		ViewGroup admob = setting.findViewById(R.id.admob_adview);
		assertEquals(View.VISIBLE, admob.getVisibility());
		assertEquals(1, admob.getChildCount());
		home.pause().stop().destroy();
	}

	@Test
	public void adamWhereKoreanFallsBackToAdmobElseAdmob() {
		Locale locale = Locale.getDefault();
		try {
			// With the default test locale and no SIM country, only AdMob runs, so adview is GONE.
			assertAdam(false);
			// A Korean locale on its own makes Adam the first choice.
			Locale.setDefault(Locale.KOREA);
			assertAdam(true);
			Locale.setDefault(Locale.US);
			TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
					.getSystemService(Context.TELEPHONY_SERVICE);
			// A KR SIM with a US locale does the same. The upper-case KR still counts because
			// getCountryIso lower-cases it.
			shadowOf(telephony).setSimCountryIso("KR");
			assertAdam(true);
		} finally {
			Locale.setDefault(locale);
		}
	}
}
