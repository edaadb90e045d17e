/*
 * A popup that turns FeatureMain's current auto-search results into tappable rows and calls the
 * number that is chosen. The static arrays and count are read once, when the dialog is built, so
 * it shows the matches as they stood at that moment. The constructor must set the layout before
 * onDrawList runs, because onDrawList looks up the list view in it.
 */
package bong.android.featurelauncher;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Lists the auto-search matches that FeatureMain.setTextCallNum found: the first autoSearchCnt
 * entries of arStrAutoSearchName and arStrAutoSearchNumber. Tapping a row calls its number and
 * closes the dialog.
 */
public class FeatureMainAutoSearchDialog extends Dialog {
	public String TAG = "Feature";
	FeatureMain mFeatureMain;

	View.OnClickListener listClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each row carries its index into the auto-search arrays as text in tv_idx.
			TextView tvTemp = v.findViewById(R.id.tv_idx);
			int mIdx = Integer.parseInt(tvTemp.getText().toString());
			Log.d(TAG, "call " + FeatureMain.arStrAutoSearchNumber[mIdx]);

			// ACTION_CALL places the call directly, and it is started through the FeatureMain
			// activity held in mFeatureMain.
			Uri uri = Uri.parse("tel:" + FeatureMain.arStrAutoSearchNumber[mIdx]);
			mFeatureMain.startActivity(new Intent(Intent.ACTION_CALL, uri));
			dismiss();
		}
	};

	public FeatureMainAutoSearchDialog(FeatureMain context, int _idx) {
		super(context);

		setContentView(R.layout.home_setting_app);
		mFeatureMain = context;
		onDrawList();
	}

	public void onDrawList() {
		ViewGroup target = findViewById(android.R.id.list);
		LayoutInflater inflater = getLayoutInflater();

		// Entries past autoSearchCnt are never read, whatever the arrays hold.
		for (int i = 0; i < FeatureMain.autoSearchCnt; i++) {
			View view = inflater.inflate(R.layout.home_setting_app_list_item, target, false);

			ImageView imageView = view.findViewById(R.id.app_icon1);
			imageView.setImageResource(R.drawable.icon_contacts);

			TextView textView = view.findViewById(R.id.tv_name);
			// The name and the number share one text view, on two lines.
			textView.setText(FeatureMain.arStrAutoSearchName[i] + "\n" + FeatureMain.arStrAutoSearchNumber[i]);

			TextView tvIdx = view.findViewById(R.id.tv_idx);
			tvIdx.setText("" + i);

			view.setBackgroundDrawable(getContext().getResources().getDrawable(android.R.drawable.list_selector_background));
			view.setOnClickListener(listClick);
			target.addView(view);
		}
	}
}
