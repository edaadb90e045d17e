/*
 * Activity that lists every entry of FeatureMain.arListBookmarkApp with an icon, a name, a
 * bookmark checkbox and a launch button. Checkbox states are copied into mArylist in onCreate and
 * edited there. They are written back to the list and saved with CFileData.setSdcardAppData in
 * onPause and when the register button is pressed. The launch button starts the entry's activity
 * by its package and activity name.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class TotalApps extends Activity {
	String TAG = "launcher";
	CFileData cFiledata;
	/**
	 * One bookmark flag per entry, using the same index as FeatureMain.arListBookmarkApp, which
	 * holds edits until they are written back.
	 */
	public boolean []mArylist;
	int mCnt =0;
	
    //admob ad Variable
    private AdView adViewMob;
    private static final String AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.total_apps);
		cFiledata = new CFileData();
		
        initAdmob();
		// The write-back loops run up to this size, so the list must not shrink while the activity
		// is open.
		mCnt= FeatureMain.arListBookmarkApp.size();
		Log.d(TAG,"mCnt "+mCnt);
		mArylist = new boolean[mCnt];		
		
		for(int i=0;i<mArylist.length;i++){
			mArylist[i] = FeatureMain.arListBookmarkApp.get(i).getIsBookmark();
		}

		onDrawList();
	}
	
    public void initAdmob() {
        	adViewMob = new AdView(this);
    		adViewMob.setAdSize(AdSize.BANNER);
    		adViewMob.setAdUnitId(AD_UNIT_ID);
    		
    		LinearLayout layout = findViewById(R.id.admob_adview);
    		layout.setVisibility(View.VISIBLE);
    		layout.addView(adViewMob);

    		AdRequest adRequest = new AdRequest.Builder()
    		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
    		.addTestDevice("01CDC828F59D5A4D31C148130773225E")
    		.build();	
    		adViewMob.loadAd(adRequest);
        }
	 
	 @Override
		public void onResume() {
			super.onResume();
			if (adViewMob != null) {
				adViewMob.resume();
			}
		}

		/** Called before the activity is destroyed */
		@Override
		public void onDestroy() {
			if (adViewMob != null) {
				adViewMob.destroy();
			}
			super.onDestroy();
		}


	
	@Override
	protected void onPause() {
		if (adViewMob != null) {
			adViewMob.pause();
		}
		// Runs whenever the activity leaves the foreground, including when it launches an app or
		// BookmarketApps, so checkbox changes are saved even without the register button.
		for(int i=0;i<mArylist.length;i++){
			FeatureMain.arListBookmarkApp.get(i).setBookmark(mArylist[i]);
		}
		cFiledata.setSdcardAppData();	
		Toast.makeText(this, "Save Complete", Toast.LENGTH_LONG).show();
		super.onPause();
	}
	
	public void mOnClick(View view) {
		switch (view.getId()) {
		case R.id.btn_bookmarkapps:
			Intent it = new Intent(TotalApps.this, BookmarketApps.class);
			startActivity(it);
			break;
		case R.id.btn_bookmarkapps_register:
			// finish later triggers onPause, which repeats this same write-back and save.
			for(int i=0;i<mArylist.length;i++){
				FeatureMain.arListBookmarkApp.get(i).setBookmark(mArylist[i]);
			}
			
			Toast.makeText(this, "complete", Toast.LENGTH_LONG).show();
			finish();
			Intent it2 = new Intent(TotalApps.this, BookmarketApps.class);
			startActivity(it2);
			cFiledata.setSdcardAppData();
			break;
		default:
			break;
		}
	}
	
	//Bookmarklist.
	public void onDrawList() {
		ViewGroup target = findViewById(android.R.id.list);
		LayoutInflater inflater = getLayoutInflater();

		View view;
		Log.d(TAG,"arrBookmarkAppItem "+FeatureMain.arListBookmarkApp.size());
		for(int i=0;i<FeatureMain.arListBookmarkApp.size();i++){
			Log.d(TAG,"i "+i);
				view = inflater.inflate(R.layout.total_apps_list_item, target,
						false);
				
				ImageView imageView = view.findViewById(R.id.app_icon1);
				imageView.setImageDrawable(FeatureMain.arListBookmarkApp.get(i).getIcon());
				
				TextView textView = view.findViewById(R.id.tv_name);
				textView.setText(FeatureMain.arListBookmarkApp.get(i).getName());		
				
				TextView tvIdx = view.findViewById(R.id.tv_idx);
				tvIdx.setText(""+i);				
							
				Button btn = view.findViewById(R.id.btn1);
				// The tag carries the row index to the shared click and check listeners.
				btn.setTag(""+i);
				
				CheckBox cbBlock = view.findViewById(R.id.checkBox1);
				// The state is set before the listener is attached, so filling in the initial
				// value does not run onCheckedChanged.
				cbBlock.setChecked(mArylist[i]);
				cbBlock.setTag(""+i);

				cbBlock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					// Check button check
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

						String str = buttonView.getTag().toString();
						int midx = Integer.parseInt(str);
						// Only the local copy changes here; the list is updated at write-back.
						mArylist[midx] = isChecked;
						Log.d(TAG,	"mArylist[midx] "+midx);
					}
				});
				
				
				
				btn.setOnClickListener(new View.OnClickListener()
				{

					@Override
		            public void onClick(View v){
						String str = v.getTag().toString();
						int midx = Integer.parseInt(str);
						String pkgStr = FeatureMain.arListBookmarkApp.get(midx).getPackage();
						String strAppName = FeatureMain.arListBookmarkApp.get(midx).getActName();
		            	// Names the entry's exact component as a launcher main activity and starts
		            	// it in a new task.
		            	Intent intent =  new Intent(Intent.ACTION_MAIN);
		            	intent.addCategory(Intent.CATEGORY_LAUNCHER);
		            	ComponentName componentName = new ComponentName(pkgStr, strAppName);
		            	intent.setComponent(componentName);
		            	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        		Log.d(TAG, "pkgStr " + pkgStr+" strAppName "+strAppName);
		            	try{
		            		startActivity(intent);		            		
		            	}catch(ActivityNotFoundException e){
		            		Log.d(TAG, "ActivityNotFoundException "+pkgStr+"/"+e.getMessage().toString());
		            		// The retry keeps the same component and only changes the action to
		            		// ACTION_VIEW.
		            		intent.setAction(Intent.ACTION_VIEW);
		            		// An app that is gone fails the retry too, and the tap does nothing.
		            		try{
		            			startActivity(intent);
		            		}catch(ActivityNotFoundException e3){
		            			Log.d(TAG, "ActivityNotFoundException "+pkgStr+"/"+e3.getMessage());
		            		}
		            	}catch(SecurityException e2){
		            		// A component that refuses to start is only logged, and the tap has no
		            		// visible effect.
		            		Log.d(TAG, "SecurityException "+pkgStr+"/"+e2.getMessage().toString());
		            	}            	
		            }
				});
				
				view.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.list_selector_background));
				target.addView(view);
				
			
		}
		
	}
		
	
	
}
