package com.gardatix.couplephotoframes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private static final String PACKAGE = "com.gardatix.couplephotoframes";
    private static final String[] PERMISSIONS_33 = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA};

    /** Starts the launcher activity that the manifest declares, as the app's start does. */
    private static HomeScreen launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(PACKAGE);
        assertEquals(HomeScreen.class.getName(), launcher.getComponent().getClassName());
        HomeScreen activity = Robolectric.buildActivity(HomeScreen.class, launcher).setup().get();
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    private static HomeScreen launchGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS_33);
        return launch();
    }

    /** Taps a slot, then an entry of the chooser dialog, and returns what that entry started. */
    private static IntentForResult choose(HomeScreen activity, int slotId, int entryId) {
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(slotId).performClick();
        ShadowDialog.getLatestDialog().findViewById(entryId).performClick();
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).clearNextStartedActivities();
        return started;
    }

    private static Bitmap photo(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2E7D32);
        return bitmap;
    }

    /** Plays the camera: writes a JPEG, turned by EXIF, to the file behind EXTRA_OUTPUT. */
    private static void takePhoto(HomeScreen activity, IntentForResult capture) throws IOException {
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo(600, 300).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
    }

    private static Bitmap shown(Activity activity, int imageViewId) {
        ImageView view = activity.findViewById(imageViewId);
        return view.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        // FileProvider caches its roots in a static map, which outlives the app of one test; each
        // test's app has its own external files folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void startShowsBothSlotsTheButtonAndTheBannerInsideGlobal() {
        HomeScreen activity = launch();

        assertTrue(activity.getApplication() instanceof Global);
        for (int id : new int[]{R.id.choose_photo1, R.id.choose_photo2, R.id.tv_goto_frames, R.id.ad_view_container}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        assertTrue(activity.zoomin.hasStarted());
    }

    @Test
    public void deniedPermissionsShowTheSettingsDialogAndEachTapAsksAgain() {
        HomeScreen activity = launch();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertArrayEquals(PERMISSIONS_33, request.requestedPermissions);

        activity.onRequestPermissionsResult(101, PERMISSIONS_33,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        activity.onRequestPermissionsResult(101, PERMISSIONS_33,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + PACKAGE, settings.getDataString());

        activity.onRequestPermissionsResult(101, PERMISSIONS_33, new int[0]);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        assertNull(choose(activity, R.id.choose_photo1, R.id.camera_text));
        assertNotSame(request, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void cameraFillsSlotOneWithTheRotatedScaledPhoto() throws IOException {
        HomeScreen activity = launchGranted();
        IntentForResult capture = choose(activity, R.id.choose_photo1, R.id.camera_text);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(111, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals(activity.getString(R.string.provider_name), output.getAuthority());

        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        Global global = (Global) activity.getApplication();
        assertNull(global.getImage1());
        assertNull(shown(activity, R.id.choose_photo1));

        takePhoto(activity, capture);
        Bitmap image = global.getImage1();
        assertEquals(200, image.getWidth());
        assertEquals(400, image.getHeight());
        assertEquals(200, shown(activity, R.id.choose_photo1).getWidth());

        // The system recreates the screen while the camera is open: the photo still fills slot 2,
        // and slot 1 stays filled.
        capture = choose(activity, R.id.choose_photo2, R.id.camera_text);
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, state);
        HomeScreen recreated = Robolectric.buildActivity(HomeScreen.class, activity.getIntent()).setup(state).get();
        takePhoto(recreated, capture);
        assertEquals(200, shown(recreated, R.id.choose_photo2).getWidth());
        assertSame(image, shown(recreated, R.id.choose_photo1));
        recreated.findViewById(R.id.tv_goto_frames).performClick();
        assertEquals(FramesActivity.class.getName(), shadowOf(recreated).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void galleryFillsSlotTwoThroughGlideAndSurvivesAnUnreadableUri() throws Exception {
        HomeScreen activity = launchGranted();
        Global global = (Global) activity.getApplication();
        IntentForResult pick = choose(activity, R.id.choose_photo2, R.id.gallery_text);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertEquals(224, pick.requestCode);

        Uri unreadable = Uri.parse("content://media/external/images/media/404");
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(unreadable));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(global.getImage2());
        assertNull(shown(activity, R.id.choose_photo2));
        assertFalse(activity.isFinishing());

        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo(300, 200).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        long deadline = System.currentTimeMillis() + 10_000;
        while (global.getImage2() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(300, global.getImage2().getWidth());
        assertSame(global.getImage2(), shown(activity, R.id.choose_photo2));
    }

    @Test
    public void framesOpenOnlyWithBothSlotsAndShowGlobalsImages() throws IOException {
        HomeScreen activity = launchGranted();
        takePhoto(activity, choose(activity, R.id.choose_photo1, R.id.camera_text));
        activity.findViewById(R.id.tv_goto_frames).performClick();
        assertEquals("Please Select Two Images !", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        takePhoto(activity, choose(activity, R.id.choose_photo2, R.id.camera_text));
        activity.findViewById(R.id.tv_goto_frames).performClick();
        Intent frames = shadowOf(activity).getNextStartedActivity();
        assertEquals(FramesActivity.class.getName(), frames.getComponent().getClassName());
        FramesActivity shownFrames = Robolectric.buildActivity(FramesActivity.class, frames).setup().get();
        Global global = (Global) activity.getApplication();
        assertSame(global.getImage1(), shown(shownFrames, R.id.frame_image1));
        assertSame(global.getImage2(), shown(shownFrames, R.id.frame_image2));
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void bannerIsScreenWideInDpAndItsFailedLoadShowsTheLayoutAdView() {
        HomeScreen activity = launch();
        FrameLayout container = activity.findViewById(R.id.ad_view_container);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertEquals(411, (int) (metrics.widthPixels / metrics.density));
        assertEquals(411, ((AdView) container.getChildAt(0)).getAdSize().getWidth());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void languageIsTheSavedOneOrTheDevicesOne() {
        Locale device = RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0);
        assertEquals(device, launch().getResources().getConfiguration().getLocales().get(0));

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("language", "fr").commit();
        assertEquals("fr", launch().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
