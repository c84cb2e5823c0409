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

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import u2.i_2;
import u2.j_2;
import u2.l_2;

import models.AppItem;
import adapters.AppGridAdapter;

/**
 * Home screen: a grid of other apps, buttons for the gallery flow, saved creations and a store
 * page, a banner ad with a fallback image, and an interstitial shown before the gallery.
 */
public class StartingActivity extends e.b_2 {


    private ImageView selectGalleryButton, moreAppsButton, myCreationButton;
    private GridView gridView;
    private AppGridAdapter adapter;
    private ArrayList<AppItem> items = new ArrayList<>();
    private AppItem item;
    boolean backPressedOnce = false;
    private String[] appNames = {"PIP Camera", "Tattoo My Photo Maker", "Boys Photo Editor", "Christmas Photo Frame", "Stylish Name Maker", "IPL Photo Frame"};
    /**
     * Must stay index-aligned with appNames: the grid position picks the URL, so a name without a
     * matching URL throws ArrayIndexOutOfBoundsException on click.
     */
    private String[] appUrls = {"market://details?id=rudra.apps.pipcamera", "market://details?id=rudra.apps.tattoomyphoto", "market://details?id=rudra.apps.boysphotoeditor", "market://details?id=rudra.apps.christmasphotoframe", "market://details?id=rudra.apps.stylishnamemaker", "market://details?id=rudra.apps.iplphotoframe"};
    private SharedPreferences permissionPrefs;
    /**
     * Set only by checkStoragePermission and never reset to false, so once granted the buttons
     * stay open for the life of this activity.
     */
    private boolean storagePermissionGranted = false;
    private ImageView appBanner;
    private AdView adView;
    private e3.a_2 interstitialAd;
    private boolean openedSettings;

    @Override
    public void onBackPressed() {

        // A second press within the 2000 ms window exits; the first only arms the flag and shows a
        // hint.
        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.backPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // Disarms the flag after 2000 ms, so two presses 2.5 s apart each show the hint again.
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

        l_2.a(this, new z2.c_2() {
            @Override
            public void a(final z2.b_2 initializationStatus) {
            }
        });

        l_2.b(0.3f);

        appBanner = findViewById(R.id.iv_app_banner);
        adView = findViewById(R.id.adView);
        u2.e_2 adRequest = new u2.e_2.a_2().c();
        adView.b(adRequest);
        adView.setAdListener(new u2.b_2() {
            @Override
            public void e() {
                super.e();
            }

            @Override
            public void g(j_2 loadAdError) {
                super.g(loadAdError);
                // On a failed banner load the static app banner takes its place, so the slot is
                // never left empty.
                adView.setVisibility(View.GONE);
                appBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void k() {
                super.k();
            }

            @Override
            public void p() {
                super.p();
                // A successful load swaps back, hiding the fallback banner.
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
                // position indexes appUrls directly, relying on the grid holding exactly one item
                // per appNames entry.
                intent.setData(Uri.parse(appUrls[position]));
                startActivity(intent);
            }
        });

        selectGalleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vibrator vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(100);
                // The check runs before the flag is read, so the first tap that triggers a request
                // or dialog does nothing more; the user must tap again after granting.
                checkStoragePermission();
                if(storagePermissionGranted) {
                    // With a loaded ad, the gallery is opened from the ad's dismiss or
                    // show-failure callback instead of here.
                    if(interstitialAd != null){
                        interstitialAd.d(StartingActivity.this);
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
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                // Falls back to a plain http URL when no activity handles the first intent.
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=Sample+Studio")));
                }
            }
        });

    }

    /**
     * Loaded once in onCreate; after one showing the reference is cleared and no new ad is
     * requested, so later gallery taps go straight to MainActivity.
     */
    private void loadInterstitialAd() {
        u2.e_2 adRequest = new u2.e_2.a_2().c();
        e3.a_2.a(
                this,
                getString(R.string.interstitial_ad_id),
                adRequest,
                new e3.b_2() {
                    @Override
                    public void a(j_2 loadAdError) {
                        Log.e("TAG", loadAdError.c());
                        interstitialAd = null;
                    }
                    @Override
                    public void b(e3.a_2 interstitialAd) {
                        StartingActivity.this.interstitialAd = interstitialAd;
                        Log.e("TAG", "onAdLoaded");
                        // Both the dismiss and the show-failure callbacks open MainActivity, so
                        // the gallery opens whether or not the ad could be displayed.
                        interstitialAd.b(
                                new i_2() {
                                    @Override
                                    public void b() {
                                        Intent gallery_intent = new Intent(StartingActivity.this, MainActivity.class);
                                        startActivity(gallery_intent);
                                        Log.e("TAG", "The ad was dismissed.");
                                    }
                                    @Override
                                    public void c(u2.a_2 adError) {
                                        Intent gallery_intent = new Intent(StartingActivity.this, MainActivity.class);
                                        startActivity(gallery_intent);
                                        Log.e("TAG", "The ad failed to show.");
                                    }
                                    @Override
                                    public void e() {
                                        // Cleared once shown so the same ad is never shown twice.
                                        StartingActivity.this.interstitialAd = null;
                                        Log.e("TAG", "The ad was shown.");
                                    }
                                });
                    }
                });

    }

    /**
     * Sets storagePermissionGranted only when the permission is already held; otherwise it starts
     * an asynchronous request or dialog and returns with the flag unchanged.
     */
    private void checkStoragePermission() {
        if (androidx.core.content.a_2.a(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // True when the user has refused before and the system suggests explaining why, so a
            // rationale dialog comes first.
            if (androidx.core.app.a_2.m(StartingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                androidx.appcompat.app.a_2.a_3 builder = new androidx.appcompat.app.a_2.a_3(this);
                builder.k("Need Storage Permission");
                builder.f("This app needs storage permission.");
                builder.i("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Request code 100 matches the direct request below.
                        androidx.core.app.a_2.l(StartingActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                    }
                });

                builder.g("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                builder.m();

            } else if (permissionPrefs.getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, false)) {

                // Asked before and no rationale is shown: send the user to the app settings
                androidx.appcompat.app.a_2.a_3 builder = new androidx.appcompat.app.a_2.a_3(this);
                builder.k("Need Storage Permission");
                builder.f("This app needs storage permission.");
                builder.i("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Marks that the user left for system settings; request code 101 is used
                        // for that return.
                        openedSettings = true;
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, 101);
                        Toast.makeText(getBaseContext(), "Go to Permissions to Grant Storage", Toast.LENGTH_LONG).show();
                    }
                });
                builder.g("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                builder.m();

            } else {
                androidx.core.app.a_2.l(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            }

            // Recorded after any unheld check, so the next check with no rationale is taken as a
            // permanent refusal and leads to the settings dialog.
            SharedPreferences.Editor editor = permissionPrefs.edit();
            editor.putBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
            // commit writes synchronously, so the flag is stored before the next tap reads it.
            editor.commit();

        } else {
            storagePermissionGranted = true;
        }

    }

}
