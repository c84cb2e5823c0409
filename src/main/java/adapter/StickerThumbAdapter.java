/*
 * Binds StickerThumb drawables into item_sticker rows and sends the tapped icon's resource id to
 * the hosting context through StickerListener. The image shown and the id sent both come from
 * getImageId, so the id sent is the one whose drawable the row shows.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import listener.StickerListener;
import model.StickerThumb;
import rudra.apps.nameonpic.R;

/**
 * Shows the icons of the sticker panel; a tap asks the StickerListener that the context is to
 * add that sticker.
 */
public class StickerThumbAdapter extends RecyclerView.Adapter<StickerThumbAdapter.ViewHolder> {
    private ArrayList<StickerThumb> items;
    /**
     * Must implement StickerListener because the click handler casts it, so any other Context
     * throws ClassCastException on the first tap.
     */
    private Context context;

    public StickerThumbAdapter(ArrayList<StickerThumb> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sticker, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.icon.setImageResource(items.get(position).getImageId());
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StickerListener) context).addImageSticker(items.get(position).getImageId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;

        ViewHolder(View itemView) {
            super(itemView);
            // Reuses the ivThumb id from item_thumb, so both row layouts must define it.
            icon = itemView.findViewById(R.id.ivThumb);
        }
    }
}
