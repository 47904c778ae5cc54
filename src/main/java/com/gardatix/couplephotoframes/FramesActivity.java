package com.gardatix.couplephotoframes;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * This shows the two images that HomeScreen stored in Global side by side in one frame.
 */
public class FramesActivity extends Activity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frames);

        Global global = (Global) getApplication();
        ((ImageView) findViewById(R.id.frame_image1)).setImageBitmap(global.getImage1());
        ((ImageView) findViewById(R.id.frame_image2)).setImageBitmap(global.getImage2());
    }
}
