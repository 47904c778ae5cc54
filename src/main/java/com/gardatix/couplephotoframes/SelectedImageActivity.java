package com.gardatix.couplephotoframes;

import android.app.Activity;

/**
 * HomeScreen names this activity in an Intent that it never starts.
 */
public class SelectedImageActivity extends Activity {
}
