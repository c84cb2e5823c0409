/*
 * Fills one sticker tab with a two-column grid of thumbnails taken from a fixed array of drawable
 * ids. Within onCreateView the layout is inflated, the RecyclerView gets a grid layout manager,
 * and the items field is rebuilt from thumbnailIds before being handed to a new adapter, so
 * editing the array is how thumbnails are added, removed or reordered.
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

import adapter.StickerTab2Adapter;
import model.StickerTab2Item;
import rudra.apps.nameonpic.R;

public class StickerTab2Fragment extends Fragment {

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private ArrayList<StickerTab2Item> items = new ArrayList<>();
    private StickerTab2Item currentItem;
    private StickerTab2Adapter adapter;

    /**
     * Twenty-two ids, an even count, so the two-column grid fills eleven complete rows.
     */
    int[] thumbnailIds = new int[]{R.drawable.l_thumb1, R.drawable.l_thumb2, R.drawable.l_thumb3,
            R.drawable.l_thumb4, R.drawable.l_thumb5,
            R.drawable.l_thumb6, R.drawable.l_thumb7,
            R.drawable.l_thumb8, R.drawable.l_thumb9,
            R.drawable.l_thumb10, R.drawable.l_thumb11,
            R.drawable.l_thumb12, R.drawable.l_thumb13,
            R.drawable.l_thumb14, R.drawable.l_thumb15,
            R.drawable.l_thumb16, R.drawable.l_thumb17,
            R.drawable.l_thumb18, R.drawable.l_thumb19,
            R.drawable.l_thumb20, R.drawable.l_thumb21,
            R.drawable.l_thumb22};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view isn't attached here; the fragment does that once it is returned, and container
        // only supplies layout params.
        View v = inflater.inflate(R.layout.fragment_tab2, container, false);

        // Requires fragment_tab2 to have a RecyclerView with this id; a null result would fail on
        // the following lines.
        recyclerView = v.findViewById(R.id.rvStickerThumb);

        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        // One item per drawable id, added in array order, so adapter position n maps to
        // thumbnailIds[n]. The list is emptied first, as a fragment can make its view again.
        items.clear();
        for(int i: thumbnailIds) {
            currentItem = new StickerTab2Item();
            currentItem.setThumbId(i);
            items.add(currentItem);
        }
        // The host activity is the Context for both the adapter and the grid layout manager.
        adapter = new StickerTab2Adapter(items, getActivity());
        recyclerView.setAdapter(adapter);

        return v;
    }
}
