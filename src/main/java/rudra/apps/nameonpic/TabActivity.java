package rudra.apps.nameonpic;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import u2.f_2;
import u2.j_2;

import adapters.TabPagerAdapter;

/**
 * Four-tab screen with a toolbar and an adaptive banner ad sized to the screen width.
 */
public class TabActivity extends e.b_2 {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FrameLayout adContainer;
    private AdView adView;

    private void loadBannerAd() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_id));
        // Clears the container first so a repeat call never stacks two ad views.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        f_2 adSize = getAdSize();
        // The size is set before the request is made on the next lines.
        adView.setAdSize(adSize);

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
                Log.e("MY CREATION", "AD ERROR:" + loadAdError.a() );
            }

            @Override
            public void k() {
                super.k();
            }

            @Override
            public void p() {
                super.p();
            }
        });
    }

    private f_2 getAdSize(){
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density  = outMetrics.density;

        // Get adaptive ad size and return for setting on the ad view.
        return f_2.a(this, (int) (outMetrics.widthPixels / density));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);

        Toolbar toolbar = findViewById(R.id.toolbar);
        U(toolbar);
        M().r(false);

        adContainer = findViewById(R.id.ad_view_container);
        // Posted so the container is laid out before the ad view is added and the ad is requested.
        adContainer.post(
                new Runnable() {
                    @Override
                    public void run() {
                        loadBannerAd();
                    }
                });

        //Set tab layout
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // The tab order must match the page order in TabPagerAdapter, which gets its count from
        // the tabs.
        tabLayout.e(tabLayout.A().r("Birthday"));
        tabLayout.e(tabLayout.A().r("Love"));
        tabLayout.e(tabLayout.A().r("Good Morning"));
        tabLayout.e(tabLayout.A().r("Other"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        //Set view pager
        viewPager = (ViewPager) findViewById(R.id.pager);

        //Creating our pager adapter
        TabPagerAdapter adapter = new TabPagerAdapter(D(), tabLayout.getTabCount());

        //Adding adapter to pager
        viewPager.setAdapter(adapter);

        //Adding onTabSelectedListener to swipe views
        viewPager.c(new TabLayout.h_2(tabLayout));
        // Paired with the pager listener above so swiping and tab taps stay in sync both ways.
        tabLayout.d(new TabLayout.j_2(viewPager));
    }
}
