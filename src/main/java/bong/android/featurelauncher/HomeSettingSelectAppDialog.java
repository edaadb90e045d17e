/*
 * Lets the user choose which app fills one home-screen slot, given by menuIdx. onDrawList first
 * adds a row for the slot's default entry, tagged with index -1. It then adds one row for each
 * entry in FeatureMain.arListBookmarkApp, and each row stores its index as text in the tv_idx
 * view. A tap reads that index back, writes the choice into FeatureMain.arListMainApp at menuIdx,
 * saves it through CFileData.setSdcardAppDataHome and closes the dialog.
 */
package bong.android.featurelauncher;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class HomeSettingSelectAppDialog extends Dialog {
	public interface IListDialogSelectListener {
	}
	public String TAG = "Feature";
	public Intent intent;
	public Context mContext;
	CFileData cFileData;
	/**
	 * Slot index into FeatureMain.arListMainApp and into the five-entry default name and icon
	 * arrays of onDrawList, so it must be 0 to 4.
	 */
	public int menuIdx = 0;

	View.OnClickListener listClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// The row's position, written as text by onDrawList: "-1" for the default row, or the
			// bookmark index.
			TextView tvTemp = v.findViewById(R.id.tv_idx);
			String tempStr = tvTemp.getText().toString();
			int mIdx = Integer.parseInt(tempStr);

			// -1 is the entry that restores the default app of this slot
			if(mIdx == -1){
				// The default is stored with true, empty name and package, and no icon, where a
				// picked app is stored with false and its own data.
				FeatureMain.arListMainApp.get(menuIdx).setMainAppItem(true, "","",null);
				cFileData.setSdcardAppDataHome();
				dismiss();
			}else{
				Log.d(TAG,"touch menuIdx"+menuIdx+" / "+FeatureMain.arListMainApp.size());
				// Copies the name, package and icon of bookmark mIdx into slot menuIdx, then saves
				// the whole home setting.
				FeatureMain.arListMainApp.get(menuIdx).setMainAppItem(false,
						FeatureMain.arListBookmarkApp.get(mIdx).getName(),
						FeatureMain.arListBookmarkApp.get(mIdx).getPackage(),
						FeatureMain.arListBookmarkApp.get(mIdx).getIcon());
				Log.d(TAG,"touch 222222"+mIdx);
				cFileData.setSdcardAppDataHome();
				dismiss();
			}
		}
	};

	/**
	 * menuIdx must be set before onDrawList runs, because the default row is looked up with
	 * tempId[menuIdx] and tempStr[menuIdx].
	 */
	public HomeSettingSelectAppDialog(Context context,int _idx) {
		super(context);

		setContentView(R.layout.home_setting_app);
		menuIdx = _idx;
		mContext = context;
		onDrawList();
		cFileData = new CFileData();
	}


	public void createList() {
	}

	public void setOnItemClickListener() {
	}



	public void onDrawList() {
        ViewGroup target = findViewById(android.R.id.list);
		LayoutInflater inflater = getLayoutInflater();
		// Names and icons share one order, so menuIdx 2 gives main_app_internet with icon_browser.
		String []tempStr = {mContext.getResources().getString(R.string.main_app_contact),
				mContext.getResources().getString(R.string.main_app_message),
				mContext.getResources().getString(R.string.main_app_internet),
				mContext.getResources().getString(R.string.main_app_gallery),
				mContext.getResources().getString(R.string.main_app_camera)};
		int [] tempId = {R.drawable.icon_contacts,R.drawable.icon_sms,R.drawable.icon_browser,R.drawable.icon_picture,R.drawable.icon_camera_};

		View view;
		Log.d(TAG,"arrBookmarkAppItem "+FeatureMain.arListBookmarkApp.size());
		// Starting at -1 puts the default row first: with 3 bookmarks this builds 4 rows, indexed
		// -1, 0, 1 and 2.
		for(int i=-1;i<FeatureMain.arListBookmarkApp.size();i++){
			Log.d(TAG,"i "+i);
			if(i==-1){
				view = inflater.inflate(R.layout.home_setting_app_list_item, target,
						false);
				
				ImageView imageView = view.findViewById(R.id.app_icon1);
				imageView.setImageResource(tempId[menuIdx]);
				
				TextView textView = view.findViewById(R.id.tv_name);
				textView.setText(tempStr[menuIdx]);		
				
				TextView tvIdx = view.findViewById(R.id.tv_idx);
				tvIdx.setText("-1");				
				
				view.setBackgroundDrawable(getContext().getResources().getDrawable(android.R.drawable.list_selector_background)); 
				view.setOnClickListener(listClick);
				target.addView(view);
						
				
			}else{
				view = inflater.inflate(R.layout.home_setting_app_list_item, target,
						false);
				
				ImageView imageView = view.findViewById(R.id.app_icon1);
				imageView.setImageDrawable(FeatureMain.arListBookmarkApp.get(i).getIcon());
				
				TextView textView = view.findViewById(R.id.tv_name);
				textView.setText(FeatureMain.arListBookmarkApp.get(i).getName());		
				
				TextView tvIdx = view.findViewById(R.id.tv_idx);
				// The position is kept in the view so that the shared listClick can recover it
				// from whichever row was tapped.
				tvIdx.setText(""+i);				
				
				view.setBackgroundDrawable(getContext().getResources().getDrawable(android.R.drawable.list_selector_background)); 
				view.setOnClickListener(listClick);
				target.addView(view);
			}
		}
	}

}
