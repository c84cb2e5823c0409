/*
 * Presents sticker thumbnails from a fixed list of drawable ids as a two-column grid. onCreateView
 * inflates fragment_tab3, gives its RecyclerView a grid layout manager, turns each id in
 * thumbnailIds into an item in the items field, and passes that list to a fresh adapter, so grid
 * order follows array order.
 */
package app.sticker.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import adapter.StickerTab3Adapter;
import model.StickerTab3Item;
import rudra.apps.nameonpic.R;

public class StickerTab3Fragment extends Fragment {

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private ArrayList<StickerTab3Item> items = new ArrayList<>();
    private StickerTab3Item currentItem;
    private StickerTab3Adapter adapter;

    /**
     * Seventeen ids make nine rows in two columns, the ninth holding a single thumbnail.
     */
    int[] thumbnailIds = new int[]{R.drawable.g_thumb1, R.drawable.g_thumb2, R.drawable.g_thumb3,
            R.drawable.g_thumb4, R.drawable.g_thumb5,
            R.drawable.g_thumb6, R.drawable.g_thumb7,
            R.drawable.g_thumb8, R.drawable.g_thumb9,
            R.drawable.g_thumb10, R.drawable.g_thumb11,
            R.drawable.g_thumb12, R.drawable.g_thumb13,
            R.drawable.g_thumb14, R.drawable.g_thumb15,
            R.drawable.g_thumb16, R.drawable.g_thumb17};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false since the fragment attaches the returned view; container just lets
        // the root's layout params resolve.
        View v = inflater.inflate(R.layout.fragment_tab3, container, false);

        // fragment_tab3 must contain a RecyclerView under this id, or setLayoutManager throws on
        // null.
        recyclerView = v.findViewById(R.id.rvStickerThumb);

        // With span count 2, item n sits in row n/2 and column n%2, so item 9 goes to row 4,
        // column 1.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // One item per drawable id, added in array order, so adapter position n maps to
        // thumbnailIds[n]. The list is emptied first, as a fragment can make its view again.
        items.clear();
        for(int i: thumbnailIds) {
            currentItem = new StickerTab3Item();
            currentItem.setThumbId(i);
            items.add(currentItem);
        }
        adapter = new StickerTab3Adapter(items, getActivity());
        recyclerView.setAdapter(adapter);

        return v;
    }
}
