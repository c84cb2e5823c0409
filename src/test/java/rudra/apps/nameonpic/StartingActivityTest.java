/*
 * Robolectric tests of StartingActivity's home screen. Each test starts from a freshly set-up
 * activity with the main looper drained, clicks a view, then checks what followed: the intent the
 * activity started, a permission request, a dialog, a toast or whether the activity is finishing.
 * grantStorage grants the storage permission on the application's shadow. browserOpens makes
 * exactly one URL resolvable and turns on activity checking, so an intent nothing handles throws
 * and the activity has to take its http fallback. nextStarted takes one queued intent per call, so
 * each click is read once.
 */
package rudra.apps.nameonpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartingActivityTest {
    private StartingActivity activity;

    @Before
    public void launch() {
        // setup() takes the activity through create, start, resume and becoming visible before the
        // test touches it.
        activity = Robolectric.buildActivity(StartingActivity.class).setup().get();
        // Runs work posted to the main thread, such as the AdView's failed-load callback, so the
        // assertions see the screen as it stands after the ad has failed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void grantStorage() {
        // Set on the shadow application, so every later permission check in the test sees the
        // permission as granted.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private Intent nextStarted() {
        // Removes the intent from the shadow's queue, so a second call returns the next intent
        // started, or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensWithAppGridAndOwnBannerWhenTheAdFails() {
        GridView grid = activity.findViewById(R.id.gv_app_list);
        assertEquals(6, grid.getAdapter().getCount());
        TextView first = (TextView) grid.getAdapter().getView(0, null, grid);
        assertEquals("PIP Camera", first.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_app_banner).getVisibility());
    }

    @Test
    public void appTapOpensItsStoreLink() {
        GridView grid = activity.findViewById(R.id.gv_app_list);
        // No item view is passed; position and id 4 pick the fifth app in the grid.
        grid.performItemClick(null, 4, 4);
        // Activity checking is still off, so the market intent is recorded as started even though
        // nothing could handle it.
        assertEquals("market://details?id=rudra.apps.stylishnamemaker", nextStarted().getDataString());

        // no store app: the http link of the same page
        String http = "http://play.google.com/store/apps/details?id=rudra.apps.stylishnamemaker";
        // From here the market intent has no handler and Robolectric throws
        // ActivityNotFoundException, so only the activity's fallback to the http page can produce
        // an intent.
        browserOpens(http);
        grid.performItemClick(null, 4, 4);
        assertEquals(http, nextStarted().getDataString());
    }

    private void browserOpens(String url) {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // The match is by an ACTION_VIEW intent with this exact Uri, so only this one link becomes
        // openable.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        // Must follow the registration. It applies to every later startActivity in the same test.
        shadowOf(activity.getApplication()).checkActivities(true);
    }

    @Test
    public void moreAppsOpensDeveloperPageOrItsHttpLink() {
        activity.findViewById(R.id.ivMoreapps).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Studio", nextStarted().getDataString());

        String http = "http://play.google.com/store/apps/developer?id=Sample+Studio";
        browserOpens(http);
        activity.findViewById(R.id.ivMoreapps).performClick();
        assertEquals(http, nextStarted().getDataString());
    }

    @Test
    public void galleryAsksForStorageThenOpensEditor() {
        View gallery = activity.findViewById(R.id.ivSelectGallery);
        gallery.performClick();
        // With no permission granted, the first click asks for it with request code 100.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);

        // refused once: the rationale dialog, whose Grant asks again
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        // Kept so that the request made by Grant can be told apart from this one, since both carry
        // code 100.
        Object firstRequest = shadowOf(activity).getLastRequestedPermission();
        gallery.performClick();
        clickGrant("Need Storage Permission");
        assertNotSame(firstRequest, shadowOf(activity).getLastRequestedPermission());
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);

        // refused for good: the settings dialog, whose Grant opens the app's settings
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        gallery.performClick();
        clickGrant("Need Storage Permission");
        org.robolectric.shadows.ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // The settings screen is opened for a result with code 101.
        assertEquals(101, settings.requestCode);

        grantStorage();
        gallery.performClick();
        // Once the permission is granted, the same click skips the dialogs and opens MainActivity
        // directly.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private void clickGrant(String title) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Both dialogs carry the same title, so the tests tell them apart by what their positive
        // button does.
        assertEquals(title, ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myCreationShowsSavedPicturesNewestFirst() throws Exception {
        grantStorage();
        activity.findViewById(R.id.ivMycreation).performClick();
        Intent intent = nextStarted();
        assertEquals(MyCreationActivity.class.getName(), intent.getComponent().getClassName());

        // The folder the test expects MyCreationActivity to list: the app's name under the public
        // Pictures directory.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), activity.getString(R.string.app_name));
        dir.mkdirs();
        for (int i = 0; i < 2; i++) {
            File picture = new File(dir, "IMG-" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                // Widths 10 and 11 give two small but real PNG files.
                Bitmap.createBitmap(10 + i, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // IMG-0 gets 1,000,000 ms and IMG-1 gets 2,000,000 ms. Newest first therefore puts
            // IMG-1 at position 0.
            picture.setLastModified(1000000L * (i + 1));
        }
        // Built from the recorded intent only after the files exist, so its onCreate finds both
        // pictures.
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class, intent).setup().get();
        GridView grid = creations.findViewById(R.id.gv_creations);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("IMG-1.png", ((File) grid.getAdapter().getItem(0)).getName());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // 2100 ms is past the two-second window, so the next press counts as a first press again
        // and only shows the toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // This press falls within two seconds of the previous one, so the activity finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
