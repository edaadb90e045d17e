/*
 * Holds one contact phone entry: an id, name, type and number, of which type and number can be
 * changed later, plus an optional speed-dial short number.
 */
package bong.android.featurelauncher;

public class PhoneNumberItem {
	private String id;
	private String name;
	private String type;
	private String number;
	/**
	 * Starts as an empty string rather than null, so callers can call equals on it;
	 * SpeedDialSetting treats the empty value as no short number assigned.
	 */
	private String speedNum="";
	
	public PhoneNumberItem(String _new_id, String _new_name, String _new_type, String _new_number){
		this.id = _new_id;		
		this.name = _new_name;
		this.type = _new_type;
		this.number = _new_number;
	}	
	
	
	public void setSpeedNum(String _new_speedNum){
		this.speedNum = _new_speedNum;
	}	
	public void setType(String _new_type){
		this.type = _new_type;
	}	
	public void setNumber(String _new_number){
		this.number = _new_number;
	}	
	
	
	
	public String getSpeedNum(){
		return this.speedNum;
	}
	
	
	
	public String getId(){
		return this.id;
	}
	
	public String getName(){
		return this.name;
	}
	
	public String getType(){
		return this.type;
	}
	
	public String getNumber(){
		return this.number;
	}
	
}
