/*
 * Robolectric tests of MainActivity driven from outside. Each test gets a freshly set-up activity,
 * taps views, dispatches raw touch sequences and hands back the results of activities it started.
 * It then checks rendered pixels, the children of the frm frame, toasts and started intents.
 * Colour checks compare a shown pixel with the centre pixel of the same drawable, so they assume
 * solid-coloured resources. Sticker coordinates are offsets from the frame centre; they assume a
 * 96 px square icon centred in a sticker view the size of the frame. idle has to run after each
 * input so queued layout and drawing finish before the asserts.
 */
package rudra.apps.nameonpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import sticker.ImageSticker;
import sticker.TextSticker;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private FrameLayout frame;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The frame that receives stickers. It keeps one child when no sticker is left, so
        // stickers are counted from index 1.
        frame = activity.findViewById(R.id.frm);
    }

    /** Runs what is due, and the next frame's layout and drawing. */
    static void idle() {
        // idleFor moves the paused looper's clock ahead by 50 ms, so tasks posted with a shorter
        // delay also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private int shownColour() {
        ImageView frameImage = activity.findViewById(R.id.ivFrame);
        // Pixel (1,1) of the frame image. The cast fails unless the drawable is a BitmapDrawable.
        return ((BitmapDrawable) frameImage.getDrawable()).getBitmap().getPixel(1, 1);
    }

    static int colourOf(Activity activity, int drawable) {
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), drawable);
        // Takes the centre pixel, so comparing it with another pixel holds only for a uniformly
        // coloured drawable.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static Bitmap render(View view) {
        // Throws for a zero width or height, so the view must be laid out first.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A drag on frmMain, the picture, as a finger would make it: down, a move, up. */
    private void drag(float fromX, float fromY, float toX, float toY) {
        View picture = activity.findViewById(R.id.frmMain);
        // Dispatched at frmMain. ViewGroup dispatch offers the down to the topmost child first,
        // and a sticker that returns false passes it on to what lies below.
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        // The up falls to the default branch of StickerView.onTouchEvent and resets its mode to
        // NONE.
        picture.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, toY, 0));
        idle();
    }

    private ImageSticker addStickerIcon(int position) {
        RecyclerView icons = activity.findViewById(R.id.rvStickerThumb);
        // Null if that row has not been laid out, so the panel's list must have run layout first.
        icons.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        // A new sticker is expected as the frame's last, topmost child.
        return (ImageSticker) frame.getChildAt(frame.getChildCount() - 1);
    }

    @Test
    public void opensWithFrameB2BannerNavigationAndHiddenStickerPanel() {
        // Pixel (1,1) is compared with the centre of the b2 drawable, so the frame is expected to
        // start on b2.
        assertEquals(colourOf(activity, R.drawable.b2), shownColour());
        assertTrue(((ViewGroup) activity.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);
        assertEquals(5, ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getMenu().size());
        // INVISIBLE rather than GONE, so the panel still takes part in layout and its rows exist
        // for addStickerIcon.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rlStricker).getVisibility());
        assertEquals(22, ((RecyclerView) activity.findViewById(R.id.rvStickerThumb)).getAdapter().getItemCount());
    }

    @Test
    public void stickerIsAddedDraggedResizedAndDeleted() {
        tap(R.id.ivSticker);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlStricker).getVisibility());
        // A second tap on the same button hides the panel again.
        tap(R.id.ivSticker);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rlStricker).getVisibility());
        tap(R.id.ivSticker);
        ImageSticker sticker = addStickerIcon(0);
        int colour = colourOf(activity, R.drawable.sticker_icon1);
        // The frame centre, where a newly added sticker sits.
        float cx = frame.getWidth() / 2f, cy = frame.getHeight() / 2f;
        assertEquals(colour, render(sticker).getPixel((int) cx, (int) cy));

        // Dragged 60 px right: the old centre turns transparent (pixel 0), and the sticker now
        // spans cx+12 to cx+108 and cy-48 to cy+48.
        drag(cx, cy, cx + 60, cy);
        assertEquals(colour, render(sticker).getPixel((int) cx + 60, (int) cy));
        assertEquals(0, render(sticker).getPixel((int) cx, (int) cy));

        // the resize handle, on the corner opposite the delete handle, dragged twice as far from the centre
        drag(cx + 108, cy + 48, cx + 156, cy + 96);
        // The handle sits 48,48 from the new centre cx+60 and moves to 96,96. That gives scale 2
        // and no rotation, so the 192 px sticker spans cx-36 to cx+156 and covers cx+130.
        assertEquals(colour, render(sticker).getPixel((int) cx + 130, (int) cy));

        // The point cx-36, cy-96 is the moved delete handle. Tapping it leaves only the frame's
        // first child.
        drag(cx - 36, cy - 96, cx - 36, cy - 96);
        assertEquals(1, frame.getChildCount());
    }

    @Test
    public void touchedStickerTakesTheEditAndTouchOutsideEndsIt() {
        tap(R.id.ivSticker);
        // Both stickers start centred, one on top of the other. second is added last, so it gets
        // the first touch.
        ImageSticker first = addStickerIcon(0);
        ImageSticker second = addStickerIcon(1);
        float cx = frame.getWidth() / 2f, cy = frame.getHeight() / 2f;
        // The touch at the centre hits second, which moves to cx+100 and takes the edit.
        drag(cx, cy, cx + 100, cy);
        // only the sticker in edit has the red delete handle on its corner
        assertNotEquals(Color.RED, render(first).getPixel((int) cx - 48, (int) cy - 48));
        // Now only first lies under the centre, so this tap selects it. Red shows at first's
        // corner, cx-48, and not at second's corner, cx+52.
        drag(cx, cy, cx, cy);
        assertEquals(Color.RED, render(first).getPixel((int) cx - 48, (int) cy - 48));
        assertNotEquals(Color.RED, render(second).getPixel((int) cx + 52, (int) cy - 48));

        // A point away from both stickers, so both decline it. The picture is then expected to end
        // the edit and hide the panel, and nothing is deleted.
        drag(5, 5, 5, 5);
        assertNotEquals(Color.RED, render(first).getPixel((int) cx - 48, (int) cy - 48));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rlStricker).getVisibility());
        assertEquals(3, frame.getChildCount());
    }

    @Test
    public void typedNameBecomesTextStickerAndEmptyOneIsRefused() {
        tap(R.id.ivfont);
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7, request.requestCode);
        // Built by hand, because Robolectric only records the started intent and does not launch
        // it.
        AddTextActivity addText = Robolectric.buildActivity(AddTextActivity.class, request.intent).setup().get();
        addText.findViewById(R.id.btnDone).performClick();
        assertEquals("Please enter a name!!!", ShadowToast.getTextOfLatestToast());
        assertFalse(addText.isFinishing());

        ((EditText) addText.findViewById(R.id.etName)).setText("Ravi");
        addText.findViewById(R.id.btnDone).performClick();
        assertTrue(addText.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(addText).getResultCode());
        // The result carries no data, so the bitmap is read from the static textBitmap. A short
        // name in large type makes it wider than tall.
        assertTrue(AddTextActivity.textBitmap.getWidth() > AddTextActivity.textBitmap.getHeight());
        // Fed back with null data. The sticker built from the static bitmap is expected as child
        // 1, above the frame's first child.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(frame.getChildAt(1) instanceof TextSticker);
    }

    @Test
    public void textScreenLeftWithoutResultSaysNotSelected() {
        tap(R.id.ivfont);
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        AddTextActivity addText = Robolectric.buildActivity(AddTextActivity.class, request.intent).setup().get();
        // Leaving without setResult gives RESULT_CANCELED, which is passed on unchanged.
        addText.onBackPressed();
        shadowOf(activity).receiveResult(request.intent, shadowOf(addText).getResultCode(), null);
        assertEquals("Not Selected!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, frame.getChildCount());
    }

    @Test
    public void pickedPhotoIsCroppedRotatedByExifAndScaledTo960() throws Exception {
        tap(R.id.ivGallery);
        IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        // A blank 400x200 PNG in the cache directory is handed back as the picked file.
        File photo = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // A picked photo is expected to go on to UCrop rather than straight to the frame.
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);

        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        idle();
        ViewGroup root = (ViewGroup) ((ViewGroup) cropScreen.findViewById(android.R.id.content)).getChildAt(0);
        // Child 1 of the crop screen's root is taken as the view that receives crop gestures.
        View cropView = root.getChildAt(1);
        // The picture is fitted by the smaller ratio and centred. For example, an 800x600 view
        // gives scale 2, left 0 and top 100.
        float scale = Math.min(cropView.getWidth() / 400f, cropView.getHeight() / 200f);
        float left = (cropView.getWidth() - 400 * scale) / 2, top = (cropView.getHeight() - 200 * scale) / 2;
        // the bottom right corner dragged to the middle of the picture: its top left quarter
        cropView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, left + 400 * scale, top + 200 * scale, 0));
        cropView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, left + 200 * scale, top + 100 * scale, 0));
        cropView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, left + 200 * scale, top + 100 * scale, 0));
        ((ViewGroup) root.getChildAt(0)).getChildAt(0).performClick();
        // The click on the first child of root's first child is expected to confirm the crop,
        // hence RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        Uri output = UCrop.getOutput(shadowOf(cropScreen).getResultIntent());
        Bitmap cropped = BitmapFactory.decodeFile(output.getPath());
        assertEquals(200, cropped.getWidth());
        assertEquals(100, cropped.getHeight());

        ExifInterface exif = new ExifInterface(output.getPath());
        // Tagging the crop as rotated 90 degrees checks that EXIF is read. The 200x100 crop turns
        // into 100x200, and scaling by 4.8 gives 480x960.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.ivFrame)).getDrawable()).getBitmap();
        assertEquals(480, shown.getWidth());
        assertEquals(960, shown.getHeight());
    }

    @Test
    public void cropScreenReportsUnreadablePictureAndBackCancels() throws Exception {
        // UCrop is started straight from the test with a source file that does not exist, skipping
        // the gallery step.
        Uri output = Uri.fromFile(new File(activity.getCacheDir(), "out"));
        UCrop.of(Uri.fromFile(new File(activity.getCacheDir(), "missing.png")), output).start(activity);
        UCropActivity unreadable = Robolectric.buildActivity(UCropActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(UCrop.RESULT_ERROR, shadowOf(unreadable).getResultCode());
        assertNotNull(UCrop.getError(shadowOf(unreadable).getResultIntent()));

        File photo = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UCrop.of(Uri.fromFile(photo), output).start(activity);
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        cropScreen.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cropScreen).getResultCode());
    }

    @Test
    public void saveWritesFrameWithStickersAsPngAndOpensMyCreation() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The insert into the images collection is expected to return row 1, so the writes to that
        // uri land in png.
        shadowOf(activity.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), png);
        tap(R.id.ivSticker);
        // The third icon, whose colour is expected at the centre of the saved picture.
        addStickerIcon(2);
        tap(R.id.ivSave);

        Bitmap saved = BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
        assertEquals(frame.getWidth(), saved.getWidth());
        assertEquals(frame.getHeight(), saved.getHeight());
        assertEquals(colourOf(activity, R.drawable.sticker_icon3), saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        // 100 px below the centre lies past the sticker's 48 px half-height, so the frame's b2
        // colour shows there.
        assertEquals(colourOf(activity, R.drawable.b2), saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2 + 100));
        assertEquals("Successfully Saved!!!.", ShadowToast.getTextOfLatestToast());
        assertEquals(MyCreationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuSharesTheAppAndRatesItOnTheStoreOrItsHttpLink() {
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the suffix is checked, so whatever comes before details?id= is not.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=rudra.apps.nameonpic"));

        shadowOf(activity).clickMenuItem(R.id.action_rate);
        // With no activity check on, the market uri is started as it is.
        assertEquals("market://details?id=rudra.apps.nameonpic", shadowOf(activity).getNextStartedActivity().getDataString());

        Intent http = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=rudra.apps.nameonpic"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(http, browser);
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException. The market uri therefore fails, and the http link, which the
        // added browser resolves, is expected instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        assertEquals(http.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backAsksBeforeLeavingForTheHomeScreen() {
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartingActivity.class.getName(), home.getComponent().getClassName());
        // Equality rather than a bit test, so no flags beyond these two may be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }
}
