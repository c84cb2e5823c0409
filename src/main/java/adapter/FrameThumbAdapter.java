/*
 * Binds a list of FrameThumbItem subclasses into item_thumb rows, one ImageView each, and turns a
 * tap into the host activity's result. onCreateViewHolder inflates the row, and onBindViewHolder
 * sets the drawable and a click handler that captures that row's position. getItemCount reads the
 * same list, which is kept as passed and not copied.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import model.FrameThumbItem;
import rudra.apps.nameonpic.R;

/**
 * Shows the frame thumbnails of one tab. A tap hands the tapped position ("ID") and the tab's
 * frame type ("Frame_Type") back as the activity's result and closes it; each tab names its own
 * subclass.
 */
public class FrameThumbAdapter extends RecyclerView.Adapter<FrameThumbAdapter.ViewHolder> {
    private ArrayList<? extends FrameThumbItem> items;
    /**
     * Cast to Activity on every tap, so any other kind of Context ends in a ClassCastException.
     */
    private Context context;
    private String frameType;

    /**
     * Package-private, so only the per-tab subclasses in this package can create one.
     */
    FrameThumbAdapter(ArrayList<? extends FrameThumbItem> items, Context context, String frameType) {
        this.items = items;
        this.context = context;
        this.frameType = frameType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches its rows itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.thumb.setImageResource(items.get(position).getThumbId());
        holder.thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = (Activity) context;
                Intent result = new Intent();
                // Zero-based: the third thumbnail sends 2.
                result.putExtra("ID", position);
                result.putExtra("Frame_Type", frameType);
                // Set before finish so the caller receives RESULT_OK together with both extras.
                activity.setResult(Activity.RESULT_OK, result);
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;

        ViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.ivThumb);
        }
    }
}
