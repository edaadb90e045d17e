/*
 * Shows the marked subset of the shared FeatureMain.arListBookmarkApp list and launches the app
 * that is tapped. onResume rebuilds every row through onDrawList, so changes to the flags show up
 * the next time this screen returns. Each row keeps the item's index in the full list, and
 * listClick reads that index back to choose what to launch. mOnClick opens TotalApps, where the
 * flags are edited.
 */
package bong.android.featurelauncher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Lists the entries of FeatureMain.arListBookmarkApp that are marked as bookmarks; a tap launches
 * one. The bookmarks are chosen in TotalApps.
 */
public class BookmarketApps extends Activity {
	String TAG = "launcher";

	View.OnClickListener listClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The row's index into arListBookmarkApp is stored as text in the hidden tv_idx view.
			TextView tvTemp = v.findViewById(R.id.tv_idx);
			int midx = Integer.parseInt(tvTemp.getText().toString());
			BookmarkAppItem app = FeatureMain.arListBookmarkApp.get(midx);
			Log.d(TAG, "pkgStr " + app.getPackage() + " strAppName " + app.getActName());

			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			// The launch target is the exact saved package and activity name.
			// FLAG_ACTIVITY_NEW_TASK makes the app run in a task of its own.
			intent.setComponent(new ComponentName(app.getPackage(), app.getActName()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// An app that is gone is only logged, as in TotalApps.
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Log.d(TAG, "ActivityNotFoundException " + app.getPackage());
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookmark_apps);
	}

	/**
	 * Drawn anew each time the screen comes to the front, so marks changed in TotalApps show.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		onDrawList();
	}

	/**
	 * Only btn_total_apps is handled, and any other view id does nothing.
	 */
	public void mOnClick(View view) {
		switch (view.getId()) {
		case R.id.btn_total_apps:
			Intent it = new Intent(BookmarketApps.this, TotalApps.class);
			startActivity(it);
			break;
		default:
			break;
		}
	}

	public void onDrawList() {
		ViewGroup target = findViewById(android.R.id.list);
		LayoutInflater inflater = getLayoutInflater();

		// Clearing first stops repeated onResume calls from stacking duplicate rows.
		target.removeAllViews();
		for (int i = 0; i < FeatureMain.arListBookmarkApp.size(); i++) {
			if (!FeatureMain.arListBookmarkApp.get(i).getIsBookmark())
				continue;

			// The row is inflated against the list so it takes the list's layout params, but it is
			// not attached yet; addView attaches it once it is filled.
			View view = inflater.inflate(R.layout.home_setting_app_list_item, target, false);

			ImageView imageView = view.findViewById(R.id.app_icon1);
			imageView.setImageDrawable(FeatureMain.arListBookmarkApp.get(i).getIcon());

			TextView textView = view.findViewById(R.id.tv_name);
			textView.setText(FeatureMain.arListBookmarkApp.get(i).getName());

			TextView tvIdx = view.findViewById(R.id.tv_idx);
			// i is the index in the full list, not the row's position. With three apps and only
			// index 2 marked, the single row holds "2", and a tap launches get(2).
			tvIdx.setText("" + i);

			view.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.list_selector_background));
			view.setOnClickListener(listClick);
			target.addView(view);
		}
	}
}
