/*
 * Hands the pager a new fragment for each page position. FragmentStatePagerAdapter may destroy
 * pages that scroll away and then ask for them again, so each call builds a fresh instance.
 */
package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.sticker.tab.StickerTab1Fragment;
import app.sticker.tab.StickerTab2Fragment;
import app.sticker.tab.StickerTab3Fragment;
import app.sticker.tab.StickerTab4Fragment;

/**
 * Pages 0 to 3 of the frame tabs: Birthday, Love, Good Morning and Other.
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {
    private int tabCount;

    public TabPagerAdapter(FragmentManager fragmentManager, int tabCount) {
        super(fragmentManager);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Every position from 3 up falls to default, so a tabCount above 4 repeats the last tab.
        switch (position) {
            case 0:
                return new StickerTab1Fragment();
            case 1:
                return new StickerTab2Fragment();
            case 2:
                return new StickerTab3Fragment();
            default:
                return new StickerTab4Fragment();
        }
    }

    @Override
    public int getCount() {
        // Taken from the constructor, not from the switch.
        return tabCount;
    }
}
