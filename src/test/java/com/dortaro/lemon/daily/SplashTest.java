/*
 * Robolectric tests that drive Splash through its settings hand-off, its launch counter, its ad
 * flow and its start of DailyActivity. Each test builds a fresh Splash. The helpers read
 * MyApplication's shared preferences, advance the main looper and Splash's "UIHandler" loopers,
 * and check for one DailyActivity start. Private fields are read by reflection. The stub
 * InterstitialAd posts its load to the main looper, so a test decides when an ad arrives by when
 * it idles.
 */
package com.dortaro.lemon.daily;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.dailypedia.DailyActivity;
import com.dailypedia.MyApplication;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	private static SharedPreferences prefs(){
		return MyApplication.getInstance().getSharedPreferences();
	}

	private static Splash launch(){
		return Robolectric.buildActivity(Splash.class).setup().get();
	}

	/** Lets about ms pass (the dialog's frames move the clock on a little more), running what is then due on the main looper and on Splash's "UIHandler" threads. */
	private static void runFor(long ms){
		// The main clock is advanced first so delayed posts come due. The UIHandler loopers are
		// then drained, and the main looper is idled again to run anything they posted back.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
		for(Looper looper : ShadowLooper.getAllLoopers()){
			// Matches by thread name alone, so every looper thread with this name is drained.
			if(looper.getThread().getName().equals("UIHandler")){
				shadowOf(looper).idle();
			}
		}
		shadowOf(getMainLooper()).idle();
	}

	/** Asserts that Splash has started DailyActivity with FLAG_ACTIVITY_CLEAR_TOP, once, and finished. */
	private static void assertLaunchedDailyOnce(Splash splash){
		Intent intent=shadowOf(splash).getNextStartedActivity();
		assertEquals(DailyActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP)!=0);
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void startsInsideMyApplicationWithItsButton() throws InterruptedException{
		ActivityController<Splash> controller=Robolectric.buildActivity(Splash.class).setup();
		Splash splash=controller.get();
		assertTrue(splash.getApplication() instanceof MyApplication);
		Button button=splash.findViewById(R.id.viewQuoteBtn);
		assertEquals("View Quote", button.getText().toString());
		assertEquals(View.VISIBLE, button.getVisibility());
		// Captured before destroy, to prove that destroying Splash lets its background thread end
		// within one second.
		Thread uiHandler=((Handler)getField(splash,"mHandler")).getLooper().getThread();
		controller.destroy();
		uiHandler.join(1000);
		assertFalse(uiHandler.isAlive());
	}

	@Test
	public void handsItsSettingsToMyApplication(){
		Splash splash=launch();
		runFor(100);
		MyApplication app=MyApplication.getInstance();
		// Pairs of Splash field then MyApplication field, so i is Splash's name and i+1 the app's;
		// the app's name doubles as the failure message.
		String[] splashAndApp={"dbFilePath","dBFilePath", "dataBaseName","dataBaseName_db", "adUnitId","adUnitId",
				"adUnitFscreen","interstitalAdsId", "MasterName","mastername", "about_master","about_master",
				"app_icon","app_icon", "top_title","top_title", "rate_googlePLay_msg","rateGooglePlay_msg",
				"share_msg","share_msg", "base64EncodedPublicKey","in_app_billPublicKey", "inApp_productId","in_app_productsId"};
		for(int i=0;i<splashAndApp.length;i+=2){
			assertEquals(splashAndApp[i+1], (Object)getField(splash,splashAndApp[i]), getField(app,splashAndApp[i+1]));
		}
		// Every ID is followed by a comma, the last one included.
		assertEquals(R.drawable.daily1+","+R.drawable.daily2+","+R.drawable.daily3+","+R.drawable.daily4+","
				+R.drawable.daily5+",", getField(app,"masterImgNames"));
		assertEquals(R.drawable.arrow_left, (int)getField(app,"arrow_left_image"));
		assertEquals(R.drawable.arrow_right, (int)getField(app,"arrow_right_image"));
	}

	@Test
	public void countsLaunchesAndLoadsAPgRatedAdFromTheSecondOn(){
		// A fresh counter of 0 becomes 2 after the first launch, which creates no ad. The second
		// launch finds 2, keeps it, and creates one.
		assertNull(getField(launch(),"interstitial"));
		assertEquals(2, prefs().getInt("isShowFulScreenAd", 0));
		InterstitialAd ad=getField(launch(),"interstitial");
		assertEquals(2, prefs().getInt("isShowFulScreenAd", 0));
		Bundle extras=((Bundle)getField(getField(ad,"request"),"networkExtras")).getBundle(AdMobAdapter.class.getName());
		assertEquals("PG", extras.getString("max_ad_content_rating"));
	}

	@Test
	public void viewQuoteLaunchesDailyActivityOnceAfterFiveSeconds(){
		Splash splash=launch();
		Button button=splash.findViewById(R.id.viewQuoteBtn);
		button.performClick();
		button.performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Nothing has started by 4 s, the dialog is closed by 5 s, and after 10 s in all exactly
		// one start is found.
		runFor(4000);
		assertNull(shadowOf(splash).getNextStartedActivity());
		runFor(1000);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		runFor(5000);
		assertLaunchedDailyOnce(splash);
	}

	@Test
	public void aSubscriberGetsNoAdAndWaitsOneSecond(){
		// The counter is set to 2, the value that would load an ad, so the null interstitial shows
		// that the subscription alone stops it.
		prefs().edit().putBoolean("IsSubscriptionDone", true).putInt("isShowFulScreenAd", 2).commit();
		Splash splash=launch();
		assertNull(getField(splash,"interstitial"));
		splash.findViewById(R.id.viewQuoteBtn).performClick();
		// After 500 ms nothing has started; after 1000 ms exactly one start has happened.
		runFor(500);
		assertNull(shadowOf(splash).getNextStartedActivity());
		runFor(500);
		assertLaunchedDailyOnce(splash);
	}

	@Test
	public void aLoadedAdShowsOnTheTapAndDailyActivityFollowsItsClose(){
		// A throwaway launch raises the counter so this one creates an ad, and runFor(0) delivers
		// the stub's posted load before the tap.
		launch();
		Splash splash=launch();
		runFor(0);
		Button button=splash.findViewById(R.id.viewQuoteBtn);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		assertEquals(View.INVISIBLE, button.getVisibility());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The stub opens and closes the ad inside show, yet nothing starts within 700 ms, so the
		// launch still waits on a delay.
		runFor(700);
		assertNull(shadowOf(splash).getNextStartedActivity());
		runFor(5000);
		assertLaunchedDailyOnce(splash);
	}

	@Test
	public void anAdThatLoadsWhileTheDialogIsUpShowsAtOnce(){
		launch();
		Splash splash=launch();
		Button button=splash.findViewById(R.id.viewQuoteBtn);
		// Tapping before the load arrives shows the dialog first; the load delivered by runFor(0)
		// then hides both the button and the dialog.
		button.performClick();
		runFor(0);
		assertEquals(View.INVISIBLE, button.getVisibility());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		runFor(5000);
		assertLaunchedDailyOnce(splash);
	}

	@Test
	public void leavingWhileWaitingLaunchesNothingAndBackKeepsSplash(){
		ActivityController<Splash> controller=Robolectric.buildActivity(Splash.class).setup();
		Splash splash=controller.get();
		splash.findViewById(R.id.viewQuoteBtn).performClick();
		// This fires onUserLeaveHint while the dialog is waiting; the dialog must close and
		// nothing may start.
		controller.userLeaving();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		runFor(5000);
		assertNull(shadowOf(splash).getNextStartedActivity());
		splash.onBackPressed();
		assertFalse(splash.isFinishing());
	}
}
