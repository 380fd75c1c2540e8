/*
 * Keeps the process-wide application object, which Splash fills with settings through plain
 * setters; the test reads them back by reflection. onCreate stores the instance in a static field,
 * so getInstance returns null until Android has created the application. Every caller reads
 * preferences from the same private file, named after the package, and writes through one cached
 * editor.
 */
package com.dailypedia;

import android.app.Application;
import android.content.SharedPreferences;

/** The app's shared application object: holds the settings that Splash hands over. */
public class MyApplication extends Application {
	/**
	 * Set only in onCreate and shared by every caller, the tests included.
	 */
	private static MyApplication instance;
	private SharedPreferences.Editor editor;

	private String dBFilePath,dataBaseName_db,adUnitId,interstitalAdsId,mastername,about_master,top_title,
			masterImgNames,rateGooglePlay_msg,share_msg,in_app_billPublicKey,in_app_productsId;
	/**
	 * Drawable resource IDs, not images; each stays 0 until its setter runs.
	 */
	private int app_icon,arrow_left_image,arrow_right_image;

	@Override
	public void onCreate() {
		super.onCreate();
		instance=this;
	}

	public static MyApplication getInstance(){
		return instance;
	}

	public SharedPreferences getSharedPreferences(){
		// This overloads the Context method; it takes no name, so every caller gets the same
		// package-named file.
		return getSharedPreferences(getPackageName(), MODE_PRIVATE);
	}

	// One editor for every call, so a putInt and a later commit act on the same edit.
	public SharedPreferences.Editor getEditor(){
		// The editor is created on first call. Puts left uncommitted stay pending, and any later
		// commit through this editor writes them too.
		if(editor==null){
			editor=getSharedPreferences().edit();
		}
		return editor;
	}

	public void setDBFilePath(String dBFilePath){this.dBFilePath=dBFilePath;}
	public void setDataBaseName_db(String dataBaseName_db){this.dataBaseName_db=dataBaseName_db;}
	public void setAdUnitId(String adUnitId){this.adUnitId=adUnitId;}
	public void setInterstitalAdsId(String interstitalAdsId){this.interstitalAdsId=interstitalAdsId;}
	public void setMastername(String mastername){this.mastername=mastername;}
	public void setAbout_master(String about_master){this.about_master=about_master;}
	public void setApp_icon(int app_icon){this.app_icon=app_icon;}
	public void setTop_title(String top_title){this.top_title=top_title;}
	public void setMasterImgNames(String masterImgNames){this.masterImgNames=masterImgNames;}
	public void setRateGooglePlay_msg(String rateGooglePlay_msg){this.rateGooglePlay_msg=rateGooglePlay_msg;}
	public void setShare_msg(String share_msg){this.share_msg=share_msg;}
	public void setArrow_left_image(int arrow_left_image){this.arrow_left_image=arrow_left_image;}
	public void setArrow_right_image(int arrow_right_image){this.arrow_right_image=arrow_right_image;}
	public void setIn_app_billPublicKey(String in_app_billPublicKey){this.in_app_billPublicKey=in_app_billPublicKey;}
	public void setIn_app_productsId(String in_app_productsId){this.in_app_productsId=in_app_productsId;}
}
