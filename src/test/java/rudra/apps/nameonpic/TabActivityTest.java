/*
 * Robolectric tests of TabActivity's sticker picker: four tabs, each backed by a fragment that
 * shows a RecyclerView of thumbnails. The second test covers the round trip in which MainActivity
 * asks for a frame, the picker returns the tapped thumbnail's position and type, and MainActivity
 * draws that frame. page finds the attached fragment of a given class in the fragment manager, and
 * grid reads that fragment's rvStickerThumb list. After each tab change the tests call
 * MainActivityTest.idle before reading any view.
 */
package rudra.apps.nameonpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import app.sticker.tab.StickerTab1Fragment;
import app.sticker.tab.StickerTab2Fragment;
import app.sticker.tab.StickerTab3Fragment;
import app.sticker.tab.StickerTab4Fragment;

@RunWith(RobolectricTestRunner.class)
public class TabActivityTest {

    /**
     * Searches only the fragments added to the manager. A page the ViewPager has not created yet
     * fails with an AssertionError that names its class.
     */
    private static Fragment page(TabActivity tabs, Class<? extends Fragment> page) {
        for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError(page + " is not shown");
    }

    private static RecyclerView grid(TabActivity tabs, Class<? extends Fragment> page) {
        // getView is null while the fragment is detached, so call this only while the page is
        // attached.
        return page(tabs, page).getView().findViewById(R.id.rvStickerThumb);
    }

    @Test
    public void fourTabsOfThumbnailsTwoToARowInStepWithThePager() {
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        MainActivityTest.idle();
        TabLayout tabLayout = tabs.findViewById(R.id.tabLayout);
        ViewPager pager = tabs.findViewById(R.id.pager);
        String[] names = {"Birthday", "Love", "Good Morning", "Other"};
        // Expected thumbnail counts, listed in the same order as the tab names.
        int[] counts = {15, 22, 17, 16};
        Class<?>[] pages = {StickerTab1Fragment.class, StickerTab2Fragment.class, StickerTab3Fragment.class, StickerTab4Fragment.class};
        for (int i = 0; i < 4; i++) {
            tabLayout.getTabAt(i).select();
            MainActivityTest.idle();
            assertEquals(names[i], tabLayout.getTabAt(i).getText().toString());
            // Selecting a tab has to move the pager to the same index.
            assertEquals(i, pager.getCurrentItem());
            RecyclerView grid = grid(tabs, pages[i].asSubclass(Fragment.class));
            assertEquals(counts[i], grid.getAdapter().getItemCount());
            // Two thumbnails to a row.
            assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            // the page's view made again, as on a return from the back stack: each thumbnail once
            Fragment page = page(tabs, pages[i].asSubclass(Fragment.class));
            // commitNow runs at once. Detaching destroys the page's view, and attaching the page
            // back builds a new one.
            tabs.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
            tabs.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
            // Looks the grid up again because the rebuilt view holds a new RecyclerView. The same
            // count proves the thumbnails were not added a second time.
            assertEquals(counts[i], grid(tabs, pages[i].asSubclass(Fragment.class)).getAdapter().getItemCount());
        }
        // Checks the other direction: moving the pager selects the matching tab.
        pager.setCurrentItem(1);
        assertEquals(1, tabLayout.getSelectedTabPosition());
        // The ad container's first child must be an AdView, which the activity adds at runtime.
        assertTrue(((ViewGroup) tabs.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void tappedThumbnailBecomesTheEditorsFrame() {
        MainActivity editor = Robolectric.buildActivity(MainActivity.class).setup().get();
        editor.findViewById(R.id.ivFrameIcon).performClick();
        IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        // The frame icon starts the picker for a result with request code 3.
        assertEquals(3, request.requestCode);
        // The picker is built from the editor's own request intent, as if the editor had started
        // it.
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, request.intent).setup().get();
        MainActivityTest.idle();
        ((TabLayout) tabs.findViewById(R.id.tabLayout)).getTabAt(1).select();
        MainActivityTest.idle();
        // Taps position 5 on the second tab.
        grid(tabs, StickerTab2Fragment.class).findViewHolderForAdapterPosition(5).itemView.performClick();

        assertTrue(tabs.isFinishing());
        Intent result = shadowOf(tabs).getResultIntent();
        assertEquals(5, result.getIntExtra("ID", -1));
        // The result carries the adapter position as ID and "L" as the frame type for this tab.
        assertEquals("L", result.getStringExtra("Frame_Type"));
        // Delivers the result to the editor's onActivityResult, matched to the request through its
        // intent.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, result);
        ImageView frame = editor.findViewById(R.id.ivFrame);
        int shown = ((BitmapDrawable) frame.getDrawable()).getBitmap().getPixel(30, 40);
        // Position 5 is the sixth thumbnail, so the pixel drawn at (30, 40) must match drawable
        // l6.
        assertEquals(MainActivityTest.colourOf(editor, R.drawable.l6), shown);
    }
}
