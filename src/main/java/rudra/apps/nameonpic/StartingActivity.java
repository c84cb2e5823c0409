/*
 * Home screen that shows a grid of store listings, a banner ad with a static image fallback, and
 * three buttons. The gallery and creations buttons both call checkStoragePermission, which either
 * sets storagePermissionGranted or starts a dialog or system request; they navigate only if the
 * flag is already true when tapped. The gallery button also shows a preloaded interstitial, and
 * that ad's dismissed and failed-to-show callbacks open MainActivity, so navigation happens either
 * directly or from an ad callback. loadInterstitialAd runs in onCreate, and whether interstitialAd
 * is null when the user taps decides which of those two paths is taken.
 */
package rudra.apps.nameonpic;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;

import models.AppItem;
import adapters.AppGridAdapter;

public class StartingActivity extends AppCompatActivity {


    private ImageView selectGalleryButton, moreAppsButton, myCreationButton;
    private GridView gridView;
    private AppGridAdapter adapter;
    /**
     * Filled in onCreate with one AppItem per entry of appNames, in the same order, so a grid
     * position is also an index into appUrls.
     */
    private ArrayList<AppItem> items = new ArrayList<>();
    private AppItem item;
    /**
     * True only during the two-second window after the first back press.
     */
    boolean backPressedOnce = false;
    /**
     * appNames and appUrls are parallel arrays: the grid item at position i opens appUrls[i], so
     * both must keep the same length and order.
     */
    private String[] appNames = {"PIP Camera", "Tattoo My Photo Maker", "Boys Photo Editor", "Christmas Photo Frame", "Stylish Name Maker", "IPL Photo Frame"};
    private String[] appUrls = {"market://details?id=rudra.apps.pipcamera", "market://details?id=rudra.apps.tattoomyphoto", "market://details?id=rudra.apps.boysphotoeditor", "market://details?id=rudra.apps.christmasphotoframe", "market://details?id=rudra.apps.stylishnamemaker", "market://details?id=rudra.apps.iplphotoframe"};
    /**
     * Holds one boolean under the permission name, set to true once a storage request path has
     * been taken; checkStoragePermission reads it to choose between asking directly and sending
     * the user to settings.
     */
    private SharedPreferences permissionPrefs;
    /**
     * Set only when the check finds the permission already granted and never reset to false.
     */
    private boolean storagePermissionGranted = false;
    private ImageView appBanner;
    private AdView adView;
    /**
     * Non-null only between a successful load and the moment the ad is shown.
     */
    private InterstitialAd interstitialAd;
    private boolean openedSettings;

    @Override
    public void onBackPressed() {

        // A second press inside the window exits through the default handling; the first press
        // only arms the flag and shows the toast.
        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.backPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // Disarms the flag after 2000 ms, so two presses more than two seconds apart each just
        // show the toast again.
        new android.os.Handler().postDelayed(new Runnable() {
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starting);

        // The completion callback is empty, so the ad loads below are started without waiting for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(final InitializationStatus initializationStatus) {
            }
        });

        // Sets the ad audio volume to 0.3, relative to the app volume.
        MobileAds.setAppVolume(0.3f);

        appBanner = findViewById(R.id.iv_app_banner);
        adView = findViewById(R.id.adView);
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
                // On failure the banner slot is swapped for the static appBanner image so the area
                // is not left empty; a later successful load swaps them back.
                adView.setVisibility(View.GONE);
                appBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                appBanner.setVisibility(View.GONE);
                adView.setVisibility(View.VISIBLE);
            }
        });

        loadInterstitialAd();

        permissionPrefs = getSharedPreferences("permissionStatus", MODE_PRIVATE);

        gridView = findViewById(R.id.gv_app_list);
        moreAppsButton = findViewById(R.id.ivMoreapps);
        selectGalleryButton = findViewById(R.id.ivSelectGallery);
        myCreationButton = findViewById(R.id.ivMycreation);

        // The item field is only a loop temporary; each pass creates a new AppItem, so the list
        // holds distinct objects.
        for(String appName : appNames)
        {
            item = new AppItem();
            item.setName(appName);
            items.add(item);
        }

        adapter = new AppGridAdapter(StartingActivity.this, items);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The position comes from the adapter built over items, which keeps the order of
                // appNames and therefore matches appUrls.
                intent.setData(Uri.parse(appUrls[position]));
                // Falls back to the http link of the same page when no store app handles it.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(appUrls[position].replace("market://", "http://play.google.com/store/apps/"))));
                }
            }
        });

        selectGalleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(100);
                // The check is synchronous, but a permission request or dialog completes later, so
                // when one is started the flag stays false and this tap does nothing more; the
                // user has to tap again after granting.
                checkStoragePermission();
                if(storagePermissionGranted) {
                    // When an ad is loaded, MainActivity is opened by the ad's
                    // FullScreenContentCallback after it is dismissed or fails to show, not here.
                    if(interstitialAd != null){
                        interstitialAd.show(StartingActivity.this);
                    } else {
                        Intent gallery_intent = new Intent(StartingActivity.this, MainActivity.class);
                        startActivity(gallery_intent);
                    }
                }
            }
        });


        myCreationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(100);
                checkStoragePermission();
                if(storagePermissionGranted) {
                    Intent myCreationIntent = new Intent(StartingActivity.this, MyCreationActivity.class);
                    startActivity(myCreationIntent);
                }
            }
        });

        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(100);
                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen off the back stack, and MULTIPLE_TASK with
                // NEW_DOCUMENT opens it as a separate task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/developer?id=Sample+Studio")));
                }
            }
        });

    }

    /**
     * Called once from onCreate; the ad unit id comes from string resources, and the result
     * arrives asynchronously in the callback below.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                this,
                getString(R.string.interstitial_ad_id),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("TAG", loadAdError.getMessage());
                        // Leaving the field null makes the gallery button take its direct path to
                        // MainActivity.
                        interstitialAd = null;
                    }
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The parameter shadows the field, so the field has to be assigned through
                        // the qualified this.
                        StartingActivity.this.interstitialAd = interstitialAd;
                        Log.e("TAG", "onAdLoaded");
                        interstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Dismissal and failure to show both open MainActivity, so
                                        // a gallery tap that showed an ad still reaches the same
                                        // screen.
                                        Intent gallery_intent = new Intent(StartingActivity.this, MainActivity.class);
                                        startActivity(gallery_intent);
                                        Log.e("TAG", "The ad was dismissed.");
                                    }
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        Intent gallery_intent = new Intent(StartingActivity.this, MainActivity.class);
                                        startActivity(gallery_intent);
                                        Log.e("TAG", "The ad failed to show.");
                                    }
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Cleared as soon as the ad is on screen, and no new load
                                        // is started here, so later gallery taps in this activity
                                        // instance open MainActivity directly.
                                        StartingActivity.this.interstitialAd = null;
                                        Log.e("TAG", "The ad was shown.");
                                    }
                                });
                    }
                });

    }

    /**
     * When the permission is missing it takes one of three paths: if a rationale should be shown,
     * an explanation dialog leads to a request with code 100; else if the stored flag is true, a
     * dialog offers the app settings screen; otherwise the system request starts at once. Trace:
     * the first call has no rationale and a false flag, so it asks directly; after one denial the
     * rationale dialog appears; once the system stops offering a rationale, the flag routes to
     * settings.
     */
    private void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(StartingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Storage Permission");
                builder.setMessage("This app needs storage permission.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Request code 100 is shared with the direct request below.
                        ActivityCompat.requestPermissions(StartingActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                builder.show();

            } else if (permissionPrefs.getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, false)) {

                // Asked before and no rationale is shown: send the user to the app settings
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Storage Permission");
                builder.setMessage("This app needs storage permission.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Marks that the settings screen was opened from this dialog.
                        openedSettings = true;
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        // Opens this package's details page in system settings, with request code
                        // 101.
                        startActivityForResult(intent, 101);
                        Toast.makeText(getBaseContext(), "Go to Permissions to Grant Storage", Toast.LENGTH_LONG).show();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                builder.show();

            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            }

            // Written after whichever branch ran, so from the second missing-permission call
            // onward the settings branch can match; commit writes synchronously before the method
            // returns.
            SharedPreferences.Editor editor = permissionPrefs.edit();
            editor.putBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
            editor.commit();

        } else {
            // Only this path lets the button handlers continue in the same tap.
            storagePermissionGranted = true;
        }

    }

}
