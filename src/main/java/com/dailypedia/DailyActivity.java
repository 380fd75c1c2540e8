package com.dailypedia;

import android.app.Activity;

/** The daily screen that Splash opens. */
public class DailyActivity extends Activity {
}
