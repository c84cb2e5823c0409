/*
 * Lets the user place a photo or a frame drawable in an image view and lay image and text stickers
 * over it, then save the composite as a PNG. The frame comes back from TabActivity, the photo from
 * the gallery through a uCrop screen, and the text bitmap from AddTextActivity; onActivityResult
 * routes each by request code. Sticker views are added to frameContainer and also tracked in the
 * stickers list, while imageSticker and textSticker hold the one sticker of each kind currently in
 * edit. Saving draws frameContainer into a bitmap, so whatever that layout shows is exactly what
 * ends up in the file.
 */
package rudra.apps.nameonpic;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import model.StickerThumb;
import listener.EditDismissListener;
import listener.StickerListener;
import sticker.ImageSticker;
import sticker.TextSticker;
import adapter.StickerThumbAdapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Implements StickerListener so that addImageSticker can be called back with a drawable id and
 * create a new image sticker.
 */
public class MainActivity extends AppCompatActivity implements StickerListener {
    /**
     * A fresh AdView is created and placed in adContainer on each loadBanner call.
     */
    private AdView adView;
    private FrameLayout adContainer;

    //declaration of variable
    private FrameLayout frameContainer, mainFrame;//contain frame set as frame and background color
    /**
     * Displays either a frame drawable picked in TabActivity or the cropped, rotated and scaled
     * gallery photo; each new choice replaces the last.
     */
    private ImageView frameImage;//contain frame
    private ProgressDialog progressDialog;
    /**
     * The image sticker and text sticker currently selected for editing; both stay null until the
     * first sticker of that kind is added.
     */
    private ImageSticker imageSticker;
    private TextSticker textSticker;
    /**
     * The sticker thumbnail panel; every bottom-navigation action except the sticker button hides
     * it, and touching mainFrame hides it too.
     */
    private RelativeLayout stickerPanel;

    /**
     * Reused as a scratch reference while the thumbnail list is filled in onCreate.
     */
    private StickerThumb thumb;
    private RecyclerView thumbList;
    private StickerThumbAdapter thumbAdapter;
    private LinearLayoutManager thumbLayoutManager;
    BottomNavigationView bottomNav;
    /**
     * Holds every sticker view added to frameContainer; delete callbacks remove from both, and
     * onTop moves a sticker to the end of this list.
     */
    private ArrayList<View> stickers;


    //thumbnail array for sticker pack
    int[] stickerIcons = new int[]{R.drawable.sticker_icon1, R.drawable.sticker_icon2, R.drawable.sticker_icon3, R.drawable.sticker_icon4,
            R.drawable.sticker_icon5, R.drawable.sticker_icon6, R.drawable.sticker_icon7, R.drawable.sticker_icon8, R.drawable.sticker_icon9, R.drawable.sticker_icon10,
            R.drawable.sticker_icon11, R.drawable.sticker_icon12, R.drawable.sticker_icon13, R.drawable.sticker_icon14, R.drawable.sticker_icon15,
            R.drawable.sticker_icon16, R.drawable.sticker_icon17, R.drawable.sticker_icon18, R.drawable.sticker_icon19, R.drawable.sticker_icon20,
            R.drawable.sticker_icon21, R.drawable.sticker_icon22
    };


    //frame arrays, one per frame type
    int[] bFrameIds = new int[]{R.drawable.b1, R.drawable.b2, R.drawable.b3, R.drawable.b4, R.drawable.b5,
            R.drawable.b6, R.drawable.b7, R.drawable.b8, R.drawable.b9, R.drawable.b10, R.drawable.b11,
            R.drawable.b12, R.drawable.b13, R.drawable.b14, R.drawable.b15};

    /**
     * TabActivity returns an "ID" index into one of these arrays, chosen by "Frame_Type": B, L, G,
     * or O (which uses nFrameIds).
     */
    int[] lFrameIds = new int[]{R.drawable.l1, R.drawable.l2, R.drawable.l3, R.drawable.l4, R.drawable.l5,
            R.drawable.l6, R.drawable.l7, R.drawable.l8, R.drawable.l9, R.drawable.l10, R.drawable.l11,
            R.drawable.l12, R.drawable.l13, R.drawable.l14, R.drawable.l15, R.drawable.l16, R.drawable.l17,
            R.drawable.l18, R.drawable.l19, R.drawable.l20, R.drawable.l21, R.drawable.l22};

    int[] gFrameIds = new int[]{R.drawable.g1, R.drawable.g2, R.drawable.g3, R.drawable.g4, R.drawable.g5,
            R.drawable.g6, R.drawable.g7, R.drawable.g8, R.drawable.g9, R.drawable.g10, R.drawable.g11,
            R.drawable.g12, R.drawable.g13, R.drawable.g14, R.drawable.g15, R.drawable.g16, R.drawable.g17};

    int[] nFrameIds = new int[]{R.drawable.n1, R.drawable.n2, R.drawable.n3, R.drawable.n4, R.drawable.n5,
            R.drawable.n6, R.drawable.n7, R.drawable.n8, R.drawable.n9, R.drawable.n10, R.drawable.n11,
            R.drawable.n12, R.drawable.n13, R.drawable.n14, R.drawable.n15, R.drawable.n16};

    /**
     * Filled with one StickerThumb per entry of stickerIcons, in the same order, during onCreate.
     */
    private ArrayList<StickerThumb> thumbItems = new ArrayList<>();

    /**
     * Renders frameContainer to an ARGB_8888 bitmap and writes it as PNG to Pictures/<app name>/,
     * then opens MyCreationActivity. On Android Q and later it goes through MediaStore; on older
     * versions it writes a File directly. Failure dismisses the progress dialog and shows a toast.
     */
    private void saveCreation() {
        progressDialog = new ProgressDialog(MainActivity.this);
        progressDialog.setTitle("Saving...");
        progressDialog.setMessage("Please Wait!!!");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.show();

        // The text sticker leaves edit mode before the container is drawn, so the image is
        // captured in its non-edit state.
        if (textSticker != null) {
            textSticker.setInEdit(false);
        }
        // The timestamp has second resolution, so two saves within the same second produce the
        // same display name.
        String file_name = "IMG-" + new SimpleDateFormat("ddMMyyyyHHmmss", Locale.US).format(new Date()) + ".png";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, file_name);
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // RELATIVE_PATH places the entry under Pictures/<app name>/ without needing a direct
            // file path.
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + getString(R.string.app_name) + File.separator);

            Uri uri = null;
            OutputStream fos = null;
            try {
                ContentResolver resolver = getContentResolver();
                // The insert creates the pending MediaStore row; keeping uri lets the catch block
                // delete that row if a later step throws.
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                fos = resolver.openOutputStream(uri);

                // The bitmap takes the container's current on-screen size. A zero width or height
                // makes createBitmap throw, and the catch below handles it.
                Bitmap combinedImage = Bitmap.createBitmap(frameContainer.getWidth(), frameContainer.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(combinedImage);
                frameContainer.draw(canvas);
                // PNG is lossless, so the quality argument of 98 has no effect on the output.
                combinedImage.compress(Bitmap.CompressFormat.PNG, 98, fos);
                fos.flush();
                fos.close();
                progressDialog.dismiss();

                // Asks the media scanner to index the saved item so gallery apps can see it.
                MediaScannerConnection.scanFile(MainActivity.this,
                        new String[]{uri.getPath()}, new String[]{"*/*"}, null);
                Toast toast = Toast.makeText(MainActivity.this, "Successfully Saved!!!.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();


                // After a successful save the user is taken to MyCreationActivity.
                Intent intent = new Intent(MainActivity.this, MyCreationActivity.class);
                startActivity(intent);
                // Returning here skips the failure path in the catch below. Any exception from
                // insert, open or write lands there instead, which closes the stream and removes
                // the new entry.
                return;

            } catch (Exception e) {
                // This runs on any exception from resolver, stream or bitmap work; the dialog is
                // dismissed first so it never stays on screen.
                progressDialog.dismiss();
                e.printStackTrace();
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }
                // Removes the row created by insert, so the gallery does not list an empty image.
                if (uri != null) {
                    getContentResolver().delete(uri, null, null);
                }
                Toast toast = Toast.makeText(MainActivity.this, "Saving Failed!!.Please Try Again!!!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else {
            // Below Android Q the image goes straight to the public Pictures directory under a
            // folder named after the app.
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + getString(R.string.app_name) + File.separator);
            // If mkdirs fails, only a toast is shown and the code carries on. The FileOutputStream
            // below then fails and lands in the catch.
            if (!dir.isDirectory() && !dir.exists()) {
                if (!dir.mkdirs()) {
                    Toast.makeText(MainActivity.this, "Folder is not created,,Please try again!!!", Toast.LENGTH_SHORT).show();
                }
            }
            String imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + File.separator + getString(R.string.app_name) + File.separator + file_name;

            File imageFile = new File(imagePath);
            // The bitmap is created outside the try, so an exception from createBitmap or draw
            // here is not caught by the handler below.
            Bitmap combinedImage = Bitmap.createBitmap(frameContainer.getWidth(), frameContainer.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(combinedImage);
            frameContainer.draw(canvas);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(imageFile);
                combinedImage.compress(Bitmap.CompressFormat.PNG, 98, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                progressDialog.dismiss();

                MediaScannerConnection.scanFile(MainActivity.this,
                        new String[]{imageFile.getPath()}, new String[]{"*/*"}, null);
                Toast toast = Toast.makeText(MainActivity.this, "Successfully Saved!!!.", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                Intent intent = new Intent(MainActivity.this, MyCreationActivity.class);
                startActivity(intent);
            } catch (Exception e) {
                progressDialog.dismiss();
                e.printStackTrace();
                // A failed write leaves no open stream and no broken file behind.
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException ignored) {
                    }
                    imageFile.delete();
                }
                Toast toast = Toast.makeText(MainActivity.this, "Saving Failed!!.Please Try Again!!!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    //find the accentColor of the current theme
    private int getAccentColor() {
        // Resolves colorAccent through obtainStyledAttributes and falls back to 0, fully
        // transparent, if the attribute gives no color.
        TypedValue typedValue = new TypedValue();
        TypedArray a = obtainStyledAttributes(typedValue.data, new int[]{R.attr.colorAccent});
        int color = a.getColor(0, 0);
        // The TypedArray is recycled so it goes back to the framework's pool; it must not be read
        // after this.
        a.recycle();
        return color;
    }

    //find the primaryColor of the current theme
    private int getPrimaryColor() {
        // Same lookup as getAccentColor, but for colorPrimary; used for the crop screen toolbar.
        TypedValue typedValue = new TypedValue();
        TypedArray a = obtainStyledAttributes(typedValue.data, new int[]{R.attr.colorPrimary});
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }

    //find the primaryDarkColor of the current theme
    private int getPrimaryDarkColor() {
        // Same lookup, but for colorPrimaryDark; used for the crop screen status bar.
        TypedValue typedValue = new TypedValue();
        TypedArray a = obtainStyledAttributes(typedValue.data, new int[]{R.attr.colorPrimaryDark});
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }

    private void openAddText() {
        Intent intent = new Intent(this, AddTextActivity.class);
        // Request code 7 makes onActivityResult turn AddTextActivity.textBitmap into a new text
        // sticker.
        startActivityForResult(intent, 7);
    }

    /**
     * Converts the screen width from pixels to dp for an anchored adaptive banner. For example, a
     * width of 1080 px at density 3.0 gives an adWidth of 360.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        // The banner height is picked by the ads library for this width and the current
        // orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Styles the crop screen with the theme colors and allows free aspect-ratio cropping. The
     * cropped result is stored as JPEG at quality 95.
     */
    private UCrop.Options getCropOptions() {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(95);

        options.setToolbarColor(getPrimaryColor());
        options.setStatusBarColor(getPrimaryDarkColor());
        options.setActiveControlsWidgetColor(getAccentColor());

        options.setCropFrameColor(getAccentColor());
        options.setToolbarWidgetColor(Color.WHITE);
        options.setRootViewBackgroundColor(Color.BLACK);
        // Free-style crop lets the user drag the crop box to any aspect ratio rather than a fixed
        // one.
        options.setFreeStyleCropEnabled(true);
        return options;
    }

    /**
     * Hides the sticker panel, then opens the text editor.
     */
    private void hidePanelAndOpenText() {
        stickerPanel.setVisibility(View.INVISIBLE);
        openAddText();
    }

    /**
     * Request code 3 makes onActivityResult read the chosen frame's type and index from the
     * result.
     */
    private void openTabs() {
        stickerPanel.setVisibility(View.INVISIBLE);
        Intent tab = new Intent(this, TabActivity.class);
        startActivityForResult(tab, 3);
    }

    /**
     * Request code 2 makes onActivityResult send the picked image URI to the crop screen.
     */
    private void pickImage() {
        stickerPanel.setVisibility(View.INVISIBLE);
        //opening gallery
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, 2);
    }

    /**
     * Both selected stickers leave edit mode before saving. saveCreation itself clears only the
     * text sticker, so this step also covers the image sticker.
     */
    private void hidePanelAndSave() {
        if (imageSticker != null) {
            imageSticker.setInEdit(false);
        }
        if (textSticker != null) {
            textSticker.setInEdit(false);
        }

        stickerPanel.setVisibility(View.INVISIBLE);
        saveCreation();
    }

    /**
     * Only the sticker navigation button can show the panel; a second tap hides it again.
     */
    private void togglePanelVisibility() {
        if (stickerPanel.getVisibility() == View.INVISIBLE) {
            stickerPanel.setVisibility(View.VISIBLE);
        } else {
            stickerPanel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Replaces whatever is in adContainer with a new AdView sized by getAdSize and starts loading
     * a banner. The listener only logs load failures with their error code.
     */
    private void loadBanner() {
        //ad request from the server to show the ad in the app
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_id));
        // Clearing the container first means repeated calls never stack banners on top of each
        // other.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.e("MY CREATION", "AD ERROR:" + loadAdError.getCode());
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    /**
     * Makes the given image sticker the only image sticker in edit mode by taking the previous one
     * out of edit first. It does not affect the text sticker.
     */
    private void selectImageSticker(ImageSticker imageSticker) {
        if (this.imageSticker != null) {
            this.imageSticker.setInEdit(false);
        }
        this.imageSticker = imageSticker;
        this.imageSticker.setInEdit(true);
    }

    /**
     * The same handover for text stickers: the previous one leaves edit mode, and the new one
     * becomes current and editable.
     */
    private void selectTextSticker(TextSticker textSticker) {
        if (this.textSticker != null) {
            this.textSticker.setInEdit(false);
        }
        this.textSticker = textSticker;
        this.textSticker.setInEdit(true);
    }

    /**
     * Routes results by request code: 2 for a gallery pick sent on to cropping, UCrop.REQUEST_CROP
     * for the cropped photo shown as the frame image, 3 for a frame choice, and 7 for a new text
     * sticker. Any result that is not OK only shows a "Not Selected" toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                if (data != null) {
                    // Every crop writes to the same cache file "IMG_temp", so each new crop
                    // overwrites the previous one.
                    Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "IMG_temp"));
                    UCrop cropRequest = UCrop.of(data.getData(), destinationUri);
                    cropRequest.withOptions(getCropOptions());
                    cropRequest.start(this);
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // cropped image returned by the crop screen
                Uri resultUri = UCrop.getOutput(data);
                // The cropped image is decoded from the local file path that uCrop returns.
                String cropFilePath = resultUri.getPath();
                Bitmap target = BitmapFactory.decodeFile(cropFilePath);

                int orientation = 0;

                try {
                    // If reading EXIF fails, orientation stays 0 and the image is used unrotated.
                    getContentResolver().notifyChange(resultUri, null);
                    ExifInterface exif = new ExifInterface(cropFilePath);
                    orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    // Maps only the three pure rotation tags to degrees. Flip and transpose tags,
                    // like a missing tag, become 0.
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            orientation = 90;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            orientation = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            orientation = 270;
                            break;
                        default:
                            orientation = 0;
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Matrix matrix = new Matrix();
                matrix.postRotate(orientation);
                // The rotated copy is made with filtering on; its width and height swap for 90 or
                // 270 degrees.
                target = Bitmap.createBitmap(target, 0, 0, target.getWidth(), target.getHeight(), matrix, true);
                // The longer side is scaled to 960 and the other side keeps the ratio, using
                // integer division. For example, 1920x1080 gives 960x540, 1080x1920 gives 540x960,
                // and a square goes to 960x960.
                int scaleSize = 960;
                int currentBitmapWidth = target.getWidth();
                int currentBitmapHeight = target.getHeight();
                int newWidth = scaleSize;
                int newHeight = scaleSize;
                // scale the longer side to 960 and keep the aspect ratio
                if (currentBitmapWidth > currentBitmapHeight) {
                    newHeight = currentBitmapHeight * scaleSize / currentBitmapWidth;
                } else {
                    newWidth = currentBitmapWidth * scaleSize / currentBitmapHeight;
                }
                Bitmap newbitMap = Bitmap.createScaledBitmap(target, newWidth, newHeight, false);
                frameImage.setImageBitmap(newbitMap);
            } else if (resultCode == UCrop.RESULT_ERROR) {
                UCrop.getError(data);
            } else {
                if (requestCode == 3) {
                    if (data != null) {
                        // If the "ID" extra is missing, it falls back to index 1, the second frame
                        // of the chosen type.
                        int i = data.getIntExtra("ID", 1);
                        String frameType = data.getStringExtra("Frame_Type");
                        // A frame type other than B, L, G or O leaves the current frame image as
                        // it is.
                        if (frameType.equals("B")) {
                            frameImage.setImageResource(bFrameIds[i]);
                        } else if (frameType.equals("L")) {
                            frameImage.setImageResource(lFrameIds[i]);
                        } else if (frameType.equals("G")) {
                            frameImage.setImageResource(gFrameIds[i]);
                        } else if (frameType.equals("O")) {
                            frameImage.setImageResource(nFrameIds[i]);
                        }
                    }
                } else if (requestCode == 7) {
                    // text rendered by AddTextActivity becomes a new text sticker
                    final TextSticker sticker = new TextSticker(this);
                    // The bitmap is read from a static field of AddTextActivity rather than from
                    // the result Intent.
                    sticker.setBitmap(AddTextActivity.textBitmap);

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);


                    frameContainer.addView(sticker, layoutParams);
                    stickers.add(sticker);
                    // selectTextSticker takes the previous text sticker out of edit and makes this
                    // one the current editable sticker.
                    sticker.setInEdit(true);
                    selectTextSticker(sticker);
                    // The callbacks capture this sticker, so a delete removes exactly this view
                    // from both the list and the container.
                    sticker.setOperationListener(new TextSticker.OperationListener() {
                        @Override
                        public void onDeleteClick() {
                            stickers.remove(sticker);
                            frameContainer.removeView(sticker);
                        }

                        @Override
                        public void onEdit(TextSticker sticker) {
                            // Tapping a text sticker takes the image sticker and the previous text
                            // sticker out of edit, so only the tapped one shows as editable.
                            if (imageSticker != null) {
                                imageSticker.setInEdit(false);
                            }
                            textSticker.setInEdit(false);
                            textSticker = sticker;
                            textSticker.setInEdit(true);
                        }

                        @Override
                        public void onTop(TextSticker sticker) {
                            // Moves the sticker to the end of the stickers list. For example, with
                            // [A, B, C], onTop(A) leaves [B, C, A], while onTop(C) returns early
                            // and changes nothing.
                            int position = stickers.indexOf(sticker);
                            if (position == stickers.size() - 1) {
                                return;
                            }
                            TextSticker textSticker = (TextSticker) stickers.remove(position);
                            stickers.add(stickers.size(), textSticker);
                        }
                    });
                }
            }
        } else {
            // Shown for any cancelled request, including a crop that was backed out of.
            Toast.makeText(this, "Not Selected!!!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour with a confirmation dialog; the activity is left
        // only through the Yes button.
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder
                .setTitle("Are you sure you want to Exit?")
                .setMessage("If you exit, your photo will not saved!!")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //go to starting screen
                        Intent i = new Intent(MainActivity.this, StartingActivity.class);
                        // NEW_TASK with CLEAR_TASK empties the current task, so this screen cannot
                        // be returned to with back.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    // No only closes the dialog and leaves the editing state unchanged.
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        // Get the alert dialog instance from builder
        AlertDialog alertDialog = builder.create();

        // Show the dialog on app screen
        alertDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        adContainer = findViewById(R.id.ad_view_container);
        // Posting defers banner loading until after onCreate finishes and the view hierarchy is
        // attached.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });

        bottomNav = findViewById(R.id.bottom_navigation);
        //contain image frame
        frameContainer = findViewById(R.id.frm);
        mainFrame = findViewById(R.id.frmMain);
        frameImage = findViewById(R.id.ivFrame);
        // b2 is shown as the default frame until the user picks another frame or a photo.
        frameImage.setImageResource(R.drawable.b2);


        //initialization
        thumbList = findViewById(R.id.rvStickerThumb);
        stickerPanel = findViewById(R.id.rlStricker);
        thumbLayoutManager = new LinearLayoutManager(this);
        thumbList.setLayoutManager(thumbLayoutManager);
        // The thumbnails scroll horizontally in one row.
        thumbLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        thumbLayoutManager.scrollToPosition(0);
        thumbList.setHasFixedSize(true);

        //set thumbnail panel
        thumbAdapter = new StickerThumbAdapter(thumbItems, this);

        // Each icon id becomes one thumbnail item, in array order.
        for (int i : stickerIcons) {
            thumb = new StickerThumb();
            thumb.setImageId(i);
            thumbItems.add(thumb);
        }

        thumbList.setAdapter(thumbAdapter);

        //image and text sticker
        stickers = new ArrayList<>();


        //on touch hide the sticker Panel(Thumbnail)
        mainFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the main frame takes both stickers out of edit and hides the
                // sticker panel.
                editListener.onDismiss();
                // Returning false leaves the touch event unconsumed, so normal touch handling
                // still receives it.
                return false;
            }
        });
        // A null tint makes the navigation icons show their own drawable colors.
        bottomNav.setItemIconTintList(null);
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.ivFrameIcon:
                        openTabs();
                        break;
                    case R.id.ivfont:
                        hidePanelAndOpenText();
                        break;

                    case R.id.ivGallery:
                        pickImage();
                        break;

                    case R.id.ivSticker:
                        togglePanelVisibility();
                        break;


                    case R.id.ivSave:
                        hidePanelAndSave();
                        break;
                }
                // Returning true for every item, including unmatched ids, marks the tapped item as
                // selected.
                return true;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int itemId = item.getItemId();
        // Shares a plain-text message with the app's store page link through a chooser.
        if (itemId == R.id.action_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi Friends!! Check out this awesome " + getString(R.string.app_name) + " application,for making your photo Very Special using this awesome App.: https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(sendIntent, "Share via"));
            return true;
        } else if (itemId == R.id.action_rate) {
            // Tries to open the store app first with the market: scheme.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(myAppLinkToMarket);
            } catch (ActivityNotFoundException e) {
                // Falls back to the store web page in a browser when no app handles the market:
                // link.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void addImageSticker(int imageResource) {
        // Builds an image sticker for the drawable id, wires its delete, reorder and edit
        // callbacks, adds it to frameContainer and the stickers list, and makes it the selected
        // image sticker.
        final ImageSticker sticker = new ImageSticker(this);
        sticker.setImageResource(imageResource);
        sticker.setOperationListener(new ImageSticker.OperationListener() {
            @Override
            public void onDeleteClick() {
                stickers.remove(sticker);
                frameContainer.removeView(sticker);
            }

            @Override
            public void onTop(ImageSticker sticker) {
                // Same reordering as for text stickers: the sticker moves to the end of the
                // stickers list unless it is already last.
                int position = stickers.indexOf(sticker);
                if (position == stickers.size() - 1) {
                    return;
                }
                ImageSticker imageSticker = (ImageSticker) stickers.remove(position);
                stickers.add(stickers.size(), imageSticker);
            }

            @Override
            public void onEdit(ImageSticker sticker) {
                // Takes the text sticker and the previous image sticker out of edit, then makes
                // the tapped image sticker the editable one.
                if (textSticker != null) {
                    textSticker.setInEdit(false);
                }
                imageSticker.setInEdit(false);
                imageSticker = sticker;
                imageSticker.setInEdit(true);
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The sticker fills the container and is added on top of the frame image and any earlier
        // stickers.
        frameContainer.addView(sticker, params);
        stickers.add(sticker);
        selectImageSticker(sticker);
    }

    /**
     * Created with the activity instance and used by mainFrame's touch listener to end editing and
     * hide the panel.
     */
    EditDismissListener editListener = new EditDismissListener() {
        @Override
        public void onDismiss() {
            if (imageSticker != null) {
                imageSticker.setInEdit(false);
            }
            if (textSticker != null) {
                textSticker.setInEdit(false);
            }
            stickerPanel.setVisibility(View.INVISIBLE);
        }
    };
}
