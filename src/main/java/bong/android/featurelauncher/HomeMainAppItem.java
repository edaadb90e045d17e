/*
 * A mutable record for one home shortcut slot. setMainAppItem replaces everything except the slot
 * index, so a slot can switch in place between its default action and an app. For each slot,
 * CFileData writes "base" when getBase is true and the package otherwise.
 */
package bong.android.featurelauncher;

import android.graphics.drawable.Drawable;

/**
 * One of the five home shortcut slots. base true means the slot runs its default action.
 */
public class HomeMainAppItem {
	private int idx;
	private boolean base;
	private String name;
	private String pkg;
	private Drawable icon;

	public HomeMainAppItem(int _new_idx, boolean _new_base, String _new_name, String _new_pkg, Drawable _new_icon){
		this.idx = _new_idx;
		setMainAppItem(_new_base, _new_name, _new_pkg, _new_icon);
	}

	public void setMainAppItem(boolean _new_base, String _new_name, String _new_pkg, Drawable _new_icon){
		this.base = _new_base;
		this.name = _new_name;
		this.pkg = _new_pkg;
		this.icon = _new_icon;
	}

	public boolean getBase(){
		return this.base;
	}

	public String getPackage(){
		return this.pkg;
	}

	public Drawable getIcon(){
		return this.icon;
	}
}
