/*
 * Activity that lists every entry of FeatureMain.arlistPhoneNum with its name, number and short
 * number. Tapping a row opens a dialog to set that entry's short number. Confirming rejects a
 * value that another entry already uses; otherwise it stores the value, redraws the list and saves
 * through CFileData.setSdcardPhoneNumData. Tapping a row's call area dials the number. A banner ad
 * comes from Adam when the country or language is Korean and from AdMob otherwise, and an Adam
 * load failure switches the activity to AdMob.
 */
package bong.android.featurelauncher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import net.daum.adam.publisher.AdView;
import net.daum.adam.publisher.impl.AdError;

public class SpeedDialSetting extends Activity {

	EditText edInput;
	public static final String TAG = "Feature";
	CFileData cFiledata;

	Dialog dialog;

	//Adam Ad variable
	private static AdView adView = null;
	/**
	 * Counts Adam load failures against a threshold of 1, so the first failure switches to AdMob.
	 */
	private int adamNoAdCnt = 0;
	//admob ad Variable
	private com.google.android.gms.ads.AdView adViewMob;
	private static final String AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.speeddialsetting);
		cFiledata = new CFileData();

		onDrawList();

		if(isSystemLanguageKorea()){
			initAdam();
		}else{
			initAdmob();
		}

	}


	//ad@m close function.
	public void closeAdam(){
		// Destroys the Adam view and clears the static reference, so onDestroy does not destroy it
		// a second time.
		Log.w(TAG, "ad@m close");

		adView.setVisibility(View.INVISIBLE);
		if(adView != null) {
			adView.destroy();
			adView = null;
		}
	}


	//set ad@m listener
	public void initAdam(){
		// Registers the Adam listeners and settings, then shows the view; only the failure and
		// loaded listeners change any state.
		adView = this.findViewById(R.id.adview);
		adView.setOnAdClickedListener(new AdView.OnAdClickedListener() {

			@Override
			public void OnAdClicked() {
				Log.i(TAG, "광고를 클릭했습니다.");

			}
		});
		adView.setOnAdFailedListener(new AdView.OnAdFailedListener() {

			@Override
			public void OnAdFailed(AdError error, String message) {
				Log.w(TAG, message+"광고가 로딩 실패햇습니다."+adamNoAdCnt);

				// Before any load the count is 0, so one failure reaches 1 and switches. After a
				// successful load the count is -2, so three failures are needed: -2, -1, 0, then
				// 1.
				adamNoAdCnt += 1;
				if(adamNoAdCnt >= 1){
					closeAdam();
					initAdmob();
				}

			}
		});
		adView.setOnAdLoadedListener(new AdView.OnAdLoadedListener() {

			@Override
			public void OnAdLoaded() {
				Log.i(TAG, "광고가 정상적으로 로딩되었습니다.");
				// Resetting to -2 lets a banner that has loaded once tolerate two later failures
				// before it is replaced.
				adamNoAdCnt = -2;
			}
		});

		adView.setOnAdWillLoadListener(new AdView.OnAdWillLoadListener() {

			@Override
			public void OnAdWillLoad(String url) {
				Log.i(TAG, "광고를 불러옵니다. : " + url);
			}
		});


		adView.setOnAdClosedListener(new AdView.OnAdClosedListener() {
			@Override
			public void OnAdClosed() {
				Log.i(TAG, "광고를 닫았습니다.");
			}
		});
		adView.setClientId("YOUR_ADAM_CLIENT_ID");// set your Client ID
		adView.setRequestInterval(20); //set your request interval
		adView.setAnimationType(AdView.AnimationType.FLIP_HORIZONTAL);// set your Animation type

		adView.setVisibility(View.VISIBLE);
	}



	/**
	 * Either test is enough: a device with country "kr" and an English UI still gets Adam, and so
	 * does a Korean UI in any country.
	 */
	public boolean isSystemLanguageKorea(){
		String strIso = CommonUtil.getCountryIso(this);
		Log.d(TAG,"CommonUtil.getCountryIso(this) "+CommonUtil.getCountryIso(this));
		String strSysLang = CommonUtil.getLanguage(this);
		Log.d(TAG,"CommonUtil.getLanguage(this) "+CommonUtil.getLanguage(this));
		if(strIso.equals("kr") || strSysLang.equals("ko")){
			return true;
		}else{
			return false;
		}

	}


	/**
	 * Runs from onCreate or from the Adam failure listener. It adds a banner to the admob_adview
	 * layout, makes the layout visible and loads a request that marks the emulator and one device
	 * as test devices.
	 */
	public void initAdmob(){
		adViewMob = new com.google.android.gms.ads.AdView(this);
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
		// adViewMob stays null while only Adam is used, which is why every lifecycle method checks
		// it.
		if (adViewMob != null) {
			adViewMob.resume();
		}
	}


	@Override
	public void onPause() {
		if (adViewMob != null) {
			adViewMob.pause();
		}
		super.onPause();
	}

	/** Called before the activity is destroyed */
	@Override
	protected void onDestroy() {
		if (adViewMob != null) {
			adViewMob.destroy();
		}
		super.onDestroy();

		if(adView != null) {
			adView.destroy();
			adView = null;
		}
	}


	View.OnClickListener listClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The entry's position, stored as text by onDrawList.
			TextView tvTemp = v.findViewById(R.id.tvInVisId);
			String tempStr = tvTemp.getText().toString();
			int midx = Integer.parseInt(tempStr);
			showShortNumDialog(midx);
			
			Log.d(TAG,"touch ");
		}
	};

	/**
	 * Saves all phone entries and closes the activity when the register button is the source; any
	 * other view id is ignored.
	 */
	public void mOnClick(View view) {
		switch (view.getId()) {

		case R.id.btn_register_phone_num:
			cFiledata.setSdcardPhoneNumData();
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Shared by showShortNumDialog and its confirm listener: the last input text and the index of
	 * the entry being edited.
	 */
	String strEdInpSpeedNum = "";
	int iInpSpeedNumIdx = 0;

	public void onDrawList() {
		ViewGroup target = findViewById(android.R.id.list);
		LayoutInflater inflater = getLayoutInflater();

		// onDrawList runs again after each confirmed edit, so the old rows must be removed first
		// or every row would appear twice.
		target.removeAllViews();
		for (int i = 0; i < FeatureMain.arlistPhoneNum.size(); i++) {

			View view = inflater.inflate(R.layout.speeddialsetting_list_item,
					target, false);

			TextView textViewName = view.findViewById(R.id.tvName);
			textViewName.setText(FeatureMain.arlistPhoneNum.get(i).getName());

			TextView textViewPhone = view.findViewById(R.id.tvPhoneNum);
			textViewPhone.setText(FeatureMain.arlistPhoneNum.get(i).getNumber());

			// A hidden copy of the number, placed inside the call area so its listener can read it
			// from the tapped view.
			TextView textViewinv = view.findViewById(R.id.tvPhoneNumInVis);
			textViewinv.setText(FeatureMain.arlistPhoneNum.get(i).getNumber());

			TextView tvIdx = view.findViewById(R.id.tvInVisId);
			tvIdx.setText("" + i);

			// With no short number the set button is enabled and the label disabled; with one,
			// this is reversed and the label shows the number.
			if (FeatureMain.arlistPhoneNum.get(i).getSpeedNum().equals("")) {
				Button btnShortNum = view.findViewById(R.id.btnShortNum);
				btnShortNum.setEnabled(true);
				TextView tvShortNum = view.findViewById(R.id.tvShortNum);
				tvShortNum.setEnabled(false);

			} else {
				TextView tvShortNum = view.findViewById(R.id.tvShortNum);
				tvShortNum.setEnabled(true);
				Button btnShortNum = view.findViewById(R.id.btnShortNum);
				btnShortNum.setEnabled(false);
				tvShortNum.setText(FeatureMain.arlistPhoneNum.get(i).getSpeedNum());
			}

			view.setClickable(true);
			view.setBackgroundDrawable(getResources().getDrawable(android.R.drawable.list_selector_background)); 
			view.setOnClickListener(listClick);

			target.addView(view);

			LinearLayout llTemp = view.findViewById(R.id.linearCall);
			// The call area has its own listener, so a tap there places a call instead of opening
			// the short-number dialog.
			llTemp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					TextView tvTemp = v.findViewById(R.id.tvPhoneNumInVis);
					String tempStr = tvTemp.getText().toString();
					// The number "0101234", for example, becomes the URI tel:0101234.
					Uri uri = Uri.parse("tel:"+tempStr);
					Intent it = new Intent(Intent.ACTION_CALL, uri);
					startActivity(it);

					Log.d(TAG, "button click "+tempStr);
				}
			});

		}

	}


	/**
	 * Fills the dialog with the entry's name, number and a prompt, and pre-fills the field with
	 * the current short number. It records _index so the confirm listener knows which entry to
	 * update.
	 */
	public void showShortNumDialog(int _index) {

		dialog = new Dialog(SpeedDialSetting.this);
		dialog.setContentView(R.layout.speeddial_reg_dialog);
		dialog.setTitle("Timer Setting");

		String strMsg = "NAME : "+FeatureMain.arlistPhoneNum.get(_index).getName()+"\n"
		+"PHONE NUMBER : "+FeatureMain.arlistPhoneNum.get(_index).getNumber()+"\n"
		+getResources().getString(R.string.set_shortnumber);
		edInput = dialog.findViewById(R.id.editText1);
		TextView tvBody = dialog.findViewById(R.id.textBody);
		Button btnCancel = dialog.findViewById(R.id.btnCancel);
		Button btnConfirm = dialog.findViewById(R.id.btnConfirm);

		tvBody.setText(strMsg);	
		// The value is read again on confirm, so this early read only holds the field's initial
		// text.
		strEdInpSpeedNum = edInput.getText().toString();
		iInpSpeedNumIdx = _index;
		edInput.setText(FeatureMain.arlistPhoneNum.get(_index).getSpeedNum());

		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				boolean isSame = false;
				String tempSame = "";

				// Example: entry A has "1" and B has none. Entering "1" for B finds A and rejects
				// it, while entering "1" for A skips A itself and is accepted.
				strEdInpSpeedNum = edInput.getText().toString();
				//중복 체크
				for(int i=0;i<FeatureMain.arlistPhoneNum.size();i++){
					// Empty input skips the duplicate check, so confirming an empty field always
					// clears the entry's short number. The edited entry itself is skipped too.
					if(strEdInpSpeedNum.length() > 0 && i != iInpSpeedNumIdx &&
							strEdInpSpeedNum.equals(FeatureMain.arlistPhoneNum.get(i).getSpeedNum())){
						isSame = true;
						tempSame = FeatureMain.arlistPhoneNum.get(i).getName();

						break;
					}
				}

				// On a duplicate nothing is changed. The dialog closes and a toast names the entry
				// that holds the number.
				if(isSame){
					dialog.dismiss();
					Toast.makeText(SpeedDialSetting.this, 
							SpeedDialSetting.this.getResources().getString(R.string.short_number_used)
							+" ("+tempSame+")", Toast.LENGTH_LONG).show();
				}else{
					Log.d(TAG," "+iInpSpeedNumIdx+" "+strEdInpSpeedNum);
					// The value is stored first, so the redraw shows the new short number and the
					// save writes it.
					FeatureMain.arlistPhoneNum.get(iInpSpeedNumIdx).setSpeedNum(strEdInpSpeedNum);
					onDrawList();
					cFiledata.setSdcardPhoneNumData();
					dialog.dismiss();
				}

			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}

		});
		dialog.show();
	}

}
