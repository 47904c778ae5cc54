/*
 * Lets the user fill two photo slots, each from the camera or the gallery, and opens
 * FramesActivity only once both are filled; it also shows an adaptive banner ad. Each slot tap
 * opens a chooser dialog that checks runtime permissions, then starts a camera or pick activity
 * with a slot-specific request code. onActivityResult routes the result by that code: it decodes,
 * shrinks and rotates camera shots itself and lets Glide load gallery picks. It stores each bitmap
 * in the application's Global object and sets is1/is2. The camera output files and the two flags
 * are saved in the instance state, so a recreated screen can restore what Global still holds.
 */
package com.gardatix.couplephotoframes;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.io.File;
import java.io.IOException;

public class HomeScreen extends Activity {

    /**
     * Each of the four request codes names one slot and one source, so onActivityResult can tell
     * which slot a result belongs to and how to decode it.
     */
    protected static final int REQUEST_CAMERA1 = 111;
    protected static final int REQUEST_CAMERA2 = 112;
    protected static final int SELECT_FILE1 = 222;
    protected static final int SELECT_FILE2 = 224;
    /**
     * Scratch bitmap for the camera decode of both slots, not only slot 1; its value after a
     * result is the scaled, unrotated bitmap.
     */
    Bitmap m_bitmap1;
    /**
     * The application object, cast in onCreate; it keeps the chosen bitmaps outside the activity,
     * so they outlive a recreation.
     */
    Global mGlobal;
    ImageView choose_photo1;
    ImageView choose_photo2;
    TextView gotoframes;
    /**
     * Source file that was last used for each slot: a camera output file or a file resolved from a
     * gallery Uri.
     */
    File f1;
    File f2;
    Animation zoomin;
    String mCurrentPhotoPath1;
    String mCurrentPhotoPath2;
    /**
     * A slot's flag is set only after its bitmap has reached Global and the view; the go-to-frames
     * button needs both flags to be true.
     */
    boolean is1 = false;
    boolean is2 = false;
    /**
     * One request code is shared by every permission request, at startup and from each dialog
     * button.
     */
    final int PERMISSION_ALL = 101;
    /**
     * Permission set asked for below API 33, where gallery reads need the storage permissions.
     */
    String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    /**
     * Permission set asked for from API 33 on, where READ_MEDIA_IMAGES takes over from the storage
     * read permission.
     */
    String[] PERMISSIONS_33 = {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.CAMERA
    };
    Bitmap m_bitmap2;
    /**
     * Camera output file for each slot; it is set before the camera starts and read back in
     * onActivityResult, so it is saved across recreation.
     */
    File photoFile1 = null;
    File photoFile2 = null;
    private AdView adaptiveAdView;

    /**
     * Returns false at the first permission not granted. A null context, a null array or an empty
     * array all return true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only PERMISSION_ALL results are handled, and only the first entry of grantResults
        // decides. When it is granted nothing happens, so the user has to tap the slot again.
        switch (requestCode) {
            case PERMISSION_ALL:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    // On denial, a dialog that can't be cancelled offers to open this app's system
                    // settings page, where the permission can be granted by hand.
                    new AlertDialog.Builder(HomeScreen.this)
                            .setTitle(R.string.permissions_required)
                            .setMessage(R.string.denied_permission)
                            .setPositiveButton(R.string.settings,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                    Uri.fromParts("package", getPackageName(), null));
                                            // NEW_TASK starts the settings screen in a task of its
                                            // own rather than on top of this activity.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                        }
                                    })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setCancelable(false)
                            .create().show();
                }
                break;
        }
    }

    /**
     * createTempFile adds a unique part between "temp" and ".png" in the app's external pictures
     * folder, so captures never overwrite each other. If getExternalFilesDir returns null, the
     * JVM's default temp folder is used.
     */
    private File createImageFile1() throws IOException {
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile("temp", ".png", storageDir);
        mCurrentPhotoPath1 = image.getAbsolutePath();
        return image;
    }

    /**
     * The camera app writes the full photo into photoFile1 through a FileProvider Uri rather than
     * returning it in the result Intent. If creating the file throws, photoFile1 keeps its earlier
     * value, which may be null.
     */
    private void dispatchTakePictureIntent1() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            photoFile1 = createImageFile1();
        } catch (IOException ex) {
        }
        if (photoFile1 != null) {
            // The authority string must match a provider declared in the manifest, or
            // getUriForFile throws.
            Uri photoURI = FileProvider.getUriForFile(this,
                    getResources().getString(R.string.provider_name),
                    photoFile1);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(takePictureIntent, REQUEST_CAMERA1);
        }
    }

    private File createImageFile2() throws IOException {
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile("temp", ".png", storageDir);
        mCurrentPhotoPath2 = image.getAbsolutePath();
        return image;
    }

    /**
     * Same flow as dispatchTakePictureIntent1, but it targets photoFile2 and REQUEST_CAMERA2.
     */
    private void dispatchTakePictureIntent2() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            photoFile2 = createImageFile2();
        } catch (IOException ex) {
        }
        if (photoFile2 != null) {
            Uri photoURI = FileProvider.getUriForFile(this,
                    getResources().getString(R.string.provider_name),
                    photoFile2);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(takePictureIntent, REQUEST_CAMERA2);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // All resources of this activity, such as strings and layouts, resolve through the context
        // that LocaleHelper returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_homescreen);

        // Asks for permissions as soon as the screen opens. The result only matters on denial, and
        // each dialog button checks again before use.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!hasPermissions(this, PERMISSIONS_33)) {
                Log.e("abc", "=======hasPermissions====================");
                ActivityCompat.requestPermissions(this, PERMISSIONS_33, PERMISSION_ALL);
            }
        } else {
            if (!hasPermissions(this, PERMISSIONS)) {
                Log.e("abc", "=======hasPermissions====================");
                ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
            }
        }

        // Global must be the application class declared in the manifest, or this cast throws
        // ClassCastException.
        mGlobal = (Global) getApplication();

        FrameLayout adContainerView = findViewById(R.id.ad_view_container);
        // The AdView is built in code, added to the container and given its size in loadBanner
        // before any load, since an ad can't load without a size.
        adaptiveAdView = new AdView(this);
        adaptiveAdView.setAdUnitId(getString(R.string.adaptive_banner_ad_unit_id));
        adContainerView.addView(adaptiveAdView);
        loadBanner();

        choose_photo1 = findViewById(R.id.choose_photo1);
        choose_photo2 = findViewById(R.id.choose_photo2);
        gotoframes = findViewById(R.id.tv_goto_frames);

        // The system may recreate this screen while the camera app is open, or on rotation. The
        // camera's output files come back, and so does each slot whose image Global still holds.
        if (savedInstanceState != null) {
            photoFile1 = (File) savedInstanceState.getSerializable("photoFile1");
            photoFile2 = (File) savedInstanceState.getSerializable("photoFile2");
            // A saved flag counts only if Global still holds that slot's bitmap, so a new process
            // with an empty Global starts the slot empty.
            is1 = savedInstanceState.getBoolean("is1") && mGlobal.getImage1() != null;
            is2 = savedInstanceState.getBoolean("is2") && mGlobal.getImage2() != null;
            if (is1) {
                choose_photo1.setImageBitmap(mGlobal.getImage1());
            }
            if (is2) {
                choose_photo2.setImageBitmap(mGlobal.getImage2());
            }
        }

        gotoframes.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Both slots must be filled before moving on. A Glide load still in progress
                // leaves its flag false, so the toast shows.
                if (is1 && is2) {
                    Intent intent = new Intent(HomeScreen.this,
                            FramesActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Please Select Two Images !", Toast.LENGTH_SHORT).show();
                }

            }
        });

        choose_photo1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // A new dialog is built on each tap, and its two buttons are wired to slot 1's
                // request codes.
                final Dialog dialog = new Dialog(HomeScreen.this);
                dialog.setContentView(R.layout.dialog_layout);
                dialog.setTitle("Select Image ");

                final LinearLayout camera = dialog
                        .findViewById(R.id.camera_text);
                camera.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Dismissed first, so the dialog is closed on both the permission path and
                        // the launch path.
                        dialog.dismiss();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (!hasPermissions(HomeScreen.this, PERMISSIONS_33)) {
                                Log.e("abc", "=======hasPermissions====================");
                                ActivityCompat.requestPermissions(HomeScreen.this, PERMISSIONS_33, PERMISSION_ALL);
                                // Returning after the request means the user has to tap again once
                                // permission is granted.
                                return;
                            }
                        } else {
                            if (!hasPermissions(HomeScreen.this, PERMISSIONS)) {
                                Log.e("abc", "=======hasPermissions====================");
                                ActivityCompat.requestPermissions(HomeScreen.this, PERMISSIONS, PERMISSION_ALL);
                                return;
                            }
                        }
                        dispatchTakePictureIntent1();
                    }
                });

                final LinearLayout gallery = dialog
                        .findViewById(R.id.gallery_text);
                gallery.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (!hasPermissions(HomeScreen.this, PERMISSIONS_33)) {
                                Log.e("abc", "=======hasPermissions====================");
                                ActivityCompat.requestPermissions(HomeScreen.this, PERMISSIONS_33, PERMISSION_ALL);
                                return;
                            }
                        } else {
                            if (!hasPermissions(HomeScreen.this, PERMISSIONS)) {
                                Log.e("abc", "=======hasPermissions====================");
                                ActivityCompat.requestPermissions(HomeScreen.this, PERMISSIONS, PERMISSION_ALL);
                                return;
                            }
                        }

                        // ACTION_PICK on the external images collection returns a content Uri in
                        // data.getData(), which onActivityResult turns into a file.
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, SELECT_FILE1);

                    }
                });

                dialog.show();

            }
        });

        choose_photo2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Mirrors slot 1's dialog, but uses the slot 2 request codes.
                final Dialog dialog = new Dialog(HomeScreen.this);
                dialog.setTitle("Select Image ");
                dialog.setContentView(R.layout.dialog_layout);

                final LinearLayout camera = dialog
                        .findViewById(R.id.camera_text);
                camera.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (!hasPermissions(HomeScreen.this, PERMISSIONS_33)) {
                                Log.e("abc", "=======hasPermissions====================");
                                ActivityCompat.requestPermissions(HomeScreen.this, PERMISSIONS_33, PERMISSION_ALL);
                                return;
                            }
                        } else {
                            if (!hasPermissions(HomeScreen.this, PERMISSIONS)) {
                                Log.e("abc", "=======hasPermissions====================");
                                ActivityCompat.requestPermissions(HomeScreen.this, PERMISSIONS, PERMISSION_ALL);
                                return;
                            }
                        }

                        dispatchTakePictureIntent2();

                    }
                });

                final LinearLayout gallery = dialog
                        .findViewById(R.id.gallery_text);
                gallery.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (!hasPermissions(HomeScreen.this, PERMISSIONS_33)) {
                                Log.e("abc", "=======hasPermissions====================");
                                ActivityCompat.requestPermissions(HomeScreen.this, PERMISSIONS_33, PERMISSION_ALL);
                                return;
                            }
                        } else {
                            if (!hasPermissions(HomeScreen.this, PERMISSIONS)) {
                                Log.e("abc", "=======hasPermissions====================");
                                ActivityCompat.requestPermissions(HomeScreen.this, PERMISSIONS, PERMISSION_ALL);
                                return;
                            }
                        }

                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, SELECT_FILE2);
                    }
                });

                dialog.show();

            }
        });

        // One Animation instance is shared by both photo views.
        zoomin = AnimationUtils.loadAnimation(HomeScreen.this, R.anim.zoomin);
        choose_photo1.setAnimation(zoomin);
        choose_photo2.setAnimation(zoomin);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // java.io.File is Serializable, so the camera output paths survive recreation while the
        // camera app is in front.
        outState.putSerializable("photoFile1", photoFile1);
        outState.putSerializable("photoFile2", photoFile2);
        outState.putBoolean("is1", is1);
        outState.putBoolean("is2", is2);
    }

    /**
     * Loads the adaptive banner into adaptiveAdView. On failure, the listener looks for a separate
     * view with id adView in the layout.
     */
    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adaptiveAdView.setAdSize(adSize);
        adaptiveAdView.setAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        // This is a different view from adaptiveAdView. If the layout has none,
                        // findViewById returns null and the failure handler does nothing.
                        AdView adView = findViewById(R.id.adView);
                        if (adView != null) {
                            adView.setVisibility(View.VISIBLE);
                        }
                        Bundle extras = new Bundle();
                        // The retry asks for G-rated content only, passed as an AdMob network
                        // extra.
                        extras.putString("max_ad_content_rating", "G");
                        AdRequest adRequest = new AdRequest.Builder()
                                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                .build();
                        if (adView != null) {
                            adView.loadAd(adRequest);
                        }
                    }
                });
        adaptiveAdView.loadAd(adRequest);
    }

    /**
     * The adaptive banner needs the width in dp. For example, 1080 px at density 2.75 gives 392.7,
     * which truncates to 392 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, and the slot keeps whatever it showed before.
        if (resultCode == RESULT_OK) {
            Intent in = new Intent(HomeScreen.this, SelectedImageActivity.class);
            if (requestCode == REQUEST_CAMERA1) {
                // If the output file is missing or can't be read, f1 keeps its earlier value. If
                // f1 is null, the exception lands in the outer catch and shows the toast.
                if (photoFile1 != null && photoFile1.canRead()) {
                    f1 = photoFile1;
                }
                int orientation = 0;

                try {
                    try {
                        ExifInterface exifInterface = new ExifInterface(f1.getAbsolutePath());
                        int orient = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        // Only the three rotations and NORMAL are mapped. Flipped or undefined
                        // orientations leave 0, so no rotation is applied.
                        switch (orient) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                orientation = 90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                orientation = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                orientation = 270;
                                break;
                            case ExifInterface.ORIENTATION_NORMAL:
                                orientation = 0;
                                break;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Scale to a width of 400 px, keeping the aspect ratio
                    // First read only the size, then decode at a power-of-two fraction that
                    // keeps at least 400 px of width, so a full-resolution photo fits in memory.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(f1.getAbsolutePath(), options);
                    // Worked example: a 4000 px wide photo gives 10, which the decoder rounds down
                    // to 8, giving 500 px. Widths under 400 give 0, which the decoder treats as 1.
                    options.inSampleSize = options.outWidth / 400;
                    options.inJustDecodeBounds = false;
                    m_bitmap1 = BitmapFactory.decodeFile(f1.getAbsolutePath(), options);
                    double imgheight = m_bitmap1.getHeight();
                    double ImgWidth = m_bitmap1.getWidth();
                    // Any decoded width is rescaled to exactly 400. For example, 500x375 gives a
                    // ratio of 0.8 and a height of 300. A narrower image is scaled up.
                    double ratio = (400 / ImgWidth);
                    imgheight = imgheight * ratio;
                    m_bitmap1 = Bitmap.createScaledBitmap(m_bitmap1, 400,
                            (int) imgheight, true);

                    // Rotation comes after scaling, so a 90° or 270° shot ends up 400 px tall
                    // rather than 400 px wide.
                    Matrix matrix = new Matrix();
                    matrix.postRotate(orientation);
                    // Two separate rotated bitmaps are built, one kept in Global and one shown in
                    // the view.
                    mGlobal.setImage1(Bitmap.createBitmap(m_bitmap1, 0, 0, m_bitmap1.getWidth(), m_bitmap1.getHeight(), matrix, true));
                    choose_photo1.setImageBitmap(Bitmap.createBitmap(m_bitmap1, 0, 0, m_bitmap1.getWidth(), m_bitmap1.getHeight(), matrix, true));
                    is1 = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),
                            "Could Not Load The Photo !", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == SELECT_FILE1) {

                Uri uri = data.getData();
                try {
                    // The picked content Uri is resolved to a File by FileUtils, and Glide then
                    // loads it from that file.
                    f1 = FileUtils.getFile(this, uri);
                    Glide.with(this)
                            .load(f1)
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>(400, 400) {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    mGlobal.setImage1(resource);
                                    choose_photo1.setImageBitmap(resource);
                                    is1 = true;
                                }
                            });
                } catch (Exception e) {
                    // Errors raised during the call to FileUtils or Glide are only logged, with no
                    // toast, so the slot stays as it was.
                    e.printStackTrace();
                }
            }

            // This chain is checked separately from slot 1's. The four request codes are distinct,
            // so at most one branch runs for a result.
            if (requestCode == REQUEST_CAMERA2) {
                if (photoFile2 != null && photoFile2.canRead()) {
                    f2 = photoFile2;
                }
                int orientation = 0;
                try {
                    try {
                        ExifInterface exifInterface = new ExifInterface(f2.getAbsolutePath());
                        int orient = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                        switch (orient) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                orientation = 90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                orientation = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                orientation = 270;
                                break;
                            case ExifInterface.ORIENTATION_NORMAL:
                                orientation = 0;
                                break;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Scale to a width of 400 px, keeping the aspect ratio
                    // First read only the size, then decode at a power-of-two fraction that
                    // keeps at least 400 px of width, so a full-resolution photo fits in memory.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(f2.getAbsolutePath(), options);
                    options.inSampleSize = options.outWidth / 400;
                    options.inJustDecodeBounds = false;
                    // The slot 2 decode also writes to m_bitmap1, overwriting whatever slot 1's
                    // camera path left there.
                    m_bitmap1 = BitmapFactory.decodeFile(f2.getAbsolutePath(), options);
                    double imgheight = m_bitmap1.getHeight();
                    double ImgWidth = m_bitmap1.getWidth();
                    double ratio = (400 / ImgWidth);
                    imgheight = imgheight * ratio;
                    m_bitmap1 = Bitmap.createScaledBitmap(m_bitmap1, 400,
                            (int) imgheight, true);

                    Matrix matrix = new Matrix();
                    matrix.postRotate(orientation);
                    // Same rotate-and-store steps as slot 1, but the results go to image2 and
                    // choose_photo2.
                    mGlobal.setImage2(Bitmap.createBitmap(m_bitmap1, 0, 0, m_bitmap1.getWidth(), m_bitmap1.getHeight(), matrix, true));
                    choose_photo2.setImageBitmap(Bitmap.createBitmap(m_bitmap1, 0, 0, m_bitmap1.getWidth(), m_bitmap1.getHeight(), matrix, true));
                    is2 = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),
                            "Could Not Load The Photo !", Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == SELECT_FILE2) {

                Uri uri = data.getData();
                try {
                    f2 = FileUtils.getFile(this, uri);
                    Glide.with(this)
                            .load(f2)
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>(400, 400) {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    mGlobal.setImage2(resource);
                                    choose_photo2.setImageBitmap(resource);
                                    is2 = true;
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Only the default teardown runs. The ad view and Global's bitmaps are not released here.
        super.onDestroy();
    }
}
