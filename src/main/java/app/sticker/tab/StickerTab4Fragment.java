/*
 * Lists a fixed group of sticker thumbnails in a two-column grid. On each view creation the layout
 * is inflated, its RecyclerView receives a grid layout manager, and the items field is refilled
 * from thumbnailIds and passed to a new adapter, making the array's order the order shown on
 * screen.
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

import adapter.StickerTab4Adapter;
import model.StickerTab4Item;
import rudra.apps.nameonpic.R;

public class StickerTab4Fragment extends Fragment {

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private ArrayList<StickerTab4Item> items = new ArrayList<>();
    private StickerTab4Item currentItem;
    private StickerTab4Adapter adapter;

    /**
     * Sixteen ids fill eight complete two-column rows.
     */
    int[] thumbnailIds = new int[]{R.drawable.n_thumb1, R.drawable.n_thumb2, R.drawable.n_thumb3,
            R.drawable.n_thumb4, R.drawable.n_thumb5,
            R.drawable.n_thumb6, R.drawable.n_thumb7,
            R.drawable.n_thumb8, R.drawable.n_thumb9,
            R.drawable.n_thumb10, R.drawable.n_thumb11,
            R.drawable.n_thumb12, R.drawable.n_thumb13,
            R.drawable.n_thumb14, R.drawable.n_thumb15,
            R.drawable.n_thumb16};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Returned unattached for the fragment to attach; container is given only for layout
        // params.
        View v = inflater.inflate(R.layout.fragment_tab4, container, false);

        // Relies on fragment_tab4 having a RecyclerView with this id; otherwise the calls below
        // fail on null.
        recyclerView = v.findViewById(R.id.rvStickerThumb);

        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        // The RecyclerView's size is fixed regardless of adapter contents, so content changes need
        // not trigger a re-measure.
        recyclerView.setHasFixedSize(true);

        // One item per drawable id, added in array order, so adapter position n maps to
        // thumbnailIds[n]. The list is emptied first, as a fragment can make its view again.
        items.clear();
        for(int i: thumbnailIds) {
            currentItem = new StickerTab4Item();
            currentItem.setThumbId(i);
            items.add(currentItem);
        }
        // A new adapter is made for every new view, always given this same items list and the host
        // activity as Context.
        adapter = new StickerTab4Adapter(items, getActivity());
        recyclerView.setAdapter(adapter);

        return v;
    }
}
