/*
 * A settings screen whose buttons all share one click handler. Each button's tag gives an index,
 * and the button id decides whether that index is a colour group or a home slot. colors starts as
 * a copy of FeatureMain's four current colour indexes. Each tap saves at once, so nothing needs
 * saving when the screen is left.
 */
package bong.android.featurelauncher;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Assigns an app to each of the five home slots through HomeSettingSelectAppDialog, and picks the
 * colour of each of the four button groups of the home screen: a tap moves a group to the next of
 * FeatureMain.arrBgColorId. The colours are saved in the "home_color" preferences, which
 * FeatureMain.getPreference reads back.
 */
public class HomeSetting extends Activity {

	static final String[] COLOR_KEYS = { "top", "appquick", "number", "bottom" };
	static final int[] COLOR_BUTTON_IDS = { R.id.btn_color_top, R.id.btn_color_appquick,
			R.id.btn_color_number, R.id.btn_color_bottom };
	int[] colors;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_setting);

		// This order must match COLOR_KEYS and COLOR_BUTTON_IDS, because all three arrays are
		// indexed by the same i.
		colors = new int[] { FeatureMain.topButtonBgColor, FeatureMain.appquicklinkBgColor,
				FeatureMain.numberBgColor, FeatureMain.bottomButtonBgColor };
		for (int i = 0; i < COLOR_BUTTON_IDS.length; i++) {
			findViewById(COLOR_BUTTON_IDS[i]).setBackgroundResource(FeatureMain.arrBgColorId[colors[i]]);
		}
	}

	/**
	 * Each button's tag is its slot (0 to 4) or its colour group (0 to 3).
	 */
	public void mOnClick(View view) {
		int idx = Integer.parseInt(view.getTag().toString());

		switch (view.getId()) {
		case R.id.btn_color_top:
		case R.id.btn_color_appquick:
		case R.id.btn_color_number:
		case R.id.btn_color_bottom:
			// The index wraps round: with n colours, index n-1 goes back to 0.
			colors[idx] = (colors[idx] + 1) % FeatureMain.arrBgColorId.length;
			view.setBackgroundResource(FeatureMain.arrBgColorId[colors[idx]]);
			// commit writes synchronously, so the new colour is stored before this call returns.
			getSharedPreferences("home_color", Context.MODE_PRIVATE).edit()
					.putInt(COLOR_KEYS[idx], colors[idx]).commit();
			break;
		default:
			// Every other button is a slot button, and its tag is the slot handed to the dialog.
			new HomeSettingSelectAppDialog(this, idx).show();
			break;
		}
	}
}
