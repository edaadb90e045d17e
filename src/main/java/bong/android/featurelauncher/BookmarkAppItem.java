/*
 * A plain record for one installed launcher activity. The package and activity name build the
 * launch component, and the name and icon fill list rows. Only the bookmark flag changes after
 * construction, through setBookmark.
 */
package bong.android.featurelauncher;

import android.graphics.drawable.Drawable;

/**
 * One launcher app. isBookmark tells whether it is shown in BookmarketApps.
 */
public class BookmarkAppItem {
	private int id;
	/**
	 * BookmarketApps reads this flag to filter its rows, and CFileData.setSdcardAppData reads it
	 * to choose which packages it writes.
	 */
	private boolean isBookmark;
	private String name;
	private String pkg;
	private Drawable icon;
	private String actName;

	public BookmarkAppItem(int _new_id, boolean _new_isBookmark, String _new_name, String _new_pkg,
			Drawable _new_icon, String _new_actName){
		this.id = _new_id;
		this.isBookmark = _new_isBookmark;
		this.name = _new_name;
		this.pkg = _new_pkg;
		this.icon = _new_icon;
		this.actName = _new_actName;
	}

	public void setBookmark(boolean _new_isBookmark){
		this.isBookmark = _new_isBookmark;
	}

	public boolean getIsBookmark(){
		return this.isBookmark;
	}

	public String getName(){
		return this.name;
	}

	public String getPackage(){
		return this.pkg;
	}

	public Drawable getIcon(){
		return this.icon;
	}

	public String getActName(){
		return this.actName;
	}
}
