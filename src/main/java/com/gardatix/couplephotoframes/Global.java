package com.gardatix.couplephotoframes;

import android.app.Application;
import android.graphics.Bitmap;

/**
 * The application class. It holds the two images that HomeScreen picks for FramesActivity.
 */
public class Global extends Application {

    private Bitmap image1;
    private Bitmap image2;

    public Bitmap getImage1() {
        return image1;
    }

    public void setImage1(Bitmap image1) {
        this.image1 = image1;
    }

    public Bitmap getImage2() {
        return image2;
    }

    public void setImage2(Bitmap image2) {
        this.image2 = image2;
    }
}
