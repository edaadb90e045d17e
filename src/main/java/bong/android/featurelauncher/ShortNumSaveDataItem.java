/*
 * Holds a short number and a phone number as a pair of public strings set by the constructor.
 */
package bong.android.featurelauncher;

public class ShortNumSaveDataItem {
	public String shortNum;
	public String phoneNum;
	
	public ShortNumSaveDataItem(String _new_shortnum, String _new_phonenum){
		shortNum =  _new_shortnum;
		phoneNum = _new_phonenum;
	}
	
	
	public String getShortNum(){
		return shortNum;
	}
	public String getPhoneNum(){
		return phoneNum;
	}
}
