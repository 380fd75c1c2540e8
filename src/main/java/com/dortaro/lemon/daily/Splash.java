/*
 * This splash screen copies its fixed configuration values into the shared MyApplication instance
 * and may load an interstitial ad. It then opens DailyActivity once the user taps the view button.
 * onCreate starts a background HandlerThread, and HandlerClass acts on numbered messages: 0 copies
 * the configuration, 2 closes the progress dialog and moves on, and 3 moves on after the ad
 * closes. onStart builds the ad only for users without a subscription and after the first launch.
 * onDestroy quits the handler's looper.
 */
package com.dortaro.lemon.daily;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.dailypedia.DailyActivity;
import com.dailypedia.MyApplication;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.ref.WeakReference;

public class Splash extends Activity {
	/**
	 * Created once in onCreate and shared by onViewQuote, cancelProgressBar, the ad listener and
	 * onDestroy.
	 */
	private HandlerClass mHandler;
	/**
	 * Set true in case 2, onAdClosed and onDestroy; the code here reads it only to build toast
	 * text.
	 */
	private boolean isNextActvityCalled;

	/**
	 * Holds the activity through a WeakReference so that delayed messages do not keep a finished
	 * activity reachable. If the activity has been collected, the null check drops the message.
	 */
	private static class HandlerClass extends Handler{
		private final WeakReference<Splash> mSplash;

		HandlerClass(Looper looper,Splash splash){
			super(looper);
			mSplash = new WeakReference<Splash>(splash);
		}

		@Override
		public void handleMessage(Message msg) {
			Splash splash=mSplash.get();
			if(splash!=null){
				switch (msg.what) {
				// Hand the app configuration over to the shared application instance
				case 0:try{
					// Joins the drawable ids with a trailing comma. For example, ids 7 and 9
					// become "7,9,".
					StringBuilder stringBuilder=new StringBuilder();
					for(int i : splash.masterImageAray){
						stringBuilder.append(i);
						stringBuilder.append(",");
					}

					MyApplication myApplication=MyApplication.getInstance();

					myApplication.setDBFilePath(splash.dbFilePath);
					myApplication.setDataBaseName_db(splash.dataBaseName);
					myApplication.setAdUnitId(splash.adUnitId);
					myApplication.setInterstitalAdsId(splash.adUnitFscreen);
					myApplication.setMastername(splash.MasterName);
					myApplication.setAbout_master(splash.about_master);
					myApplication.setApp_icon(splash.app_icon);
					myApplication.setTop_title(splash.top_title);
					myApplication.setMasterImgNames(stringBuilder.toString());
					myApplication.setRateGooglePlay_msg(splash.rate_googlePLay_msg);
					myApplication.setShare_msg(splash.share_msg);
					myApplication.setArrow_left_image(R.drawable.arrow_left);
					myApplication.setArrow_right_image(R.drawable.arrow_right);
					myApplication.setIn_app_billPublicKey(splash.base64EncodedPublicKey);
					myApplication.setIn_app_productsId(splash.inApp_productId);
				}catch(Exception e){
					Log.e("","exception :"+e);
					e.printStackTrace();
				}
				break;
				// Message 1 has no action.
				case 1:
					break;	
				// Sent by onViewQuote after a delay. Because cancelProgressBar also removes
				// pending message 2, leaving the app cancels this step.
				case 2:
					splash.cancelProgressBar();
					splash.displayToast("Load Next Screen: "+splash.isNextActvityCalled);
					splash.isNextActvityCalled=true;
					Intent dailyActivity = new Intent(splash, DailyActivity.class);
					dailyActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					splash.startActivity(dailyActivity);
					// Finishing removes the splash from the back stack.
					splash.finish();
					break;
				// Sent 800 ms after the interstitial closes. It opens DailyActivity without
				// touching the dialog.
				case 3:
					Intent dailyActivity1 = new Intent(splash, DailyActivity.class);
					dailyActivity1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					splash.startActivity(dailyActivity1);
					splash.finish();
					break;
				default:
					break;
				}
			}
		}
	}
	private int[] masterImageAray={
			R.drawable.daily1,
			R.drawable.daily2,
			R.drawable.daily3,
			R.drawable.daily4,
			R.drawable.daily5
	};

	/*Master Changeable Strings */

	private final String MasterName="Benefits of Lime & Lemon";
	private String dataBaseName="limelemon";
	private String top_title="Lime & Lemon";
	private final String about_master="Set your alarm & wake up with Lime & Lemon daily!.";
	private String rate_googlePLay_msg="Rate Lime & Lemon Daily now on Google Play Store.";
	private String share_msg="Share Lime & Lemon Daily with you friends and family!";
	private int app_icon=R.drawable.launch_icon;
	private final String adUnitId="YOUR_BANNER_AD_UNIT_ID",adUnitFscreen="YOUR_INTERSTITIAL_AD_UNIT_ID";
	private String  base64EncodedPublicKey="YOUR_BASE64_ENCODED_PUBLIC_KEY",
			inApp_productId="make_ad_free_limelemon";

	private ProgressDialog mProgressDialog=null;

	private MyApplication myApplication;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash);
		myApplication=MyApplication.getInstance();
		// Defaults to false, so users without a stored flag are treated as unsubscribed.
		IsSubscriptionDone=myApplication.getSharedPreferences().getBoolean("IsSubscriptionDone", false);
		if(mHandler==null){
			HandlerThread handlerThread=new HandlerThread("UIHandler");
			handlerThread.start();
			mHandler=new HandlerClass(handlerThread.getLooper(),this);
		}
		// The configuration copy runs on the handler's background thread 100 ms after creation,
		// not on the main thread.
		mHandler.sendEmptyMessageDelayed(0, 100);
	}

	private boolean IsSubscriptionDone;
	private InterstitialAd interstitial;
	private String dbFilePath="LimeLemonFood/dailypedia.db";
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so a fresh interstitial is requested each time the activity returns
		// to the foreground.
		disFullScreenAd();
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		displayToast("onUserLeaveHint");
		// Dismisses the dialog and drops the pending move to DailyActivity; the user must tap the
		// button again.
		cancelProgressBar();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {}

	public void onViewQuote(View view){
		// Subscribers wait 1000 ms and others wait 5000 ms. If the ad is not loaded yet,
		// onAdLoaded can show it while the dialog is still up.
		mHandler.sendEmptyMessageDelayed(2,IsSubscriptionDone?1000:5000);
		progressBar();
		if(interstitial!=null && interstitial.isLoaded() && !IsSubscriptionDone){
			interstitial.show();
		}
	}

	private void progressBar(){
		try{
			// Indeterminate and not cancellable, so only cancelProgressBar closes it.
			mProgressDialog = ProgressDialog.show(this,"", "", true);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setCanceledOnTouchOutside(false);
		}catch(Exception e){
			Log.e("","exception :"+e);
			e.printStackTrace();
		}
	}

	private void cancelProgressBar(){
		try{
			if(mProgressDialog!=null){
				mProgressDialog.dismiss();
				mProgressDialog=null;
			}
			mHandler.removeMessages(2);
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		isNextActvityCalled=true;
		// quitSafely delivers messages that are already due but drops delayed ones, such as a
		// pending message 2 or 3.
		mHandler.getLooper().quitSafely();
	}
	// The interstitial is only set up from the second launch on; until then the launch counter is increased
	private void disFullScreenAd(){
		try{
			// The counter starts at 1. On the first launch i=1, so the else branch stores 2; on
			// later launches i=2, so the ad is built. Subscribers never advance the counter past
			// 1.
			int i=myApplication.getSharedPreferences().getInt("isShowFulScreenAd", 1);
			if(!IsSubscriptionDone && i>1){
				interstitial = new InterstitialAd(this);
				interstitial.setAdUnitId(adUnitFscreen);
				Bundle extras = new Bundle();
				extras.putString("max_ad_content_rating", "PG");
				AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
				interstitial.loadAd(adRequest);
				interstitial.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						displayToast("onAdLoaded");
						// A non-null dialog means the user has already tapped and is waiting, so
						// the ad replaces the dialog.
						if(!IsSubscriptionDone && mProgressDialog != null){
							cancelProgressBar();
							interstitial.show();
						}
					}

					@Override
					public void onAdClosed() {
						super.onAdClosed();
						isNextActvityCalled=true;
						// The move to DailyActivity is left to message 3, because
						// cancelProgressBar removed message 2 when the ad opened.
						mHandler.sendEmptyMessageDelayed(3, 800);
						displayToast("onAdClosed "+isNextActvityCalled);
					}
					@Override
					public void onAdLeftApplication() {
						displayToast("onAdLeftApplication");
						super.onAdLeftApplication();
					}
					@Override
					public void onAdOpened() {
						displayToast("onAdOpened");
						// Hides the button so a second tap cannot queue another move while the ad
						// is showing.
						findViewById(R.id.viewQuoteBtn).setVisibility(View.INVISIBLE);
						cancelProgressBar();
						super.onAdOpened();
					}});
			}else if(i<2){
				myApplication.getEditor().putInt("isShowFulScreenAd", ++i);
				myApplication.getEditor().commit();
			}
		}catch(Exception e){
			Log.e("","exception :"+e);
			e.printStackTrace();
		}
	}

	private void displayToast(String str){
	}
}
