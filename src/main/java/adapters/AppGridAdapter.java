/*
 * Adapts a list of AppItem to a BaseAdapter widget. The count, the item and the id all come
 * straight from the list index, and getView fills an item_app cell with the app's name.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import models.AppItem;
import rudra.apps.nameonpic.R;

/**
 * Shows the name of each app in the home screen grid.
 */
public class AppGridAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<AppItem> items;

    public AppGridAdapter(Context context, ArrayList<AppItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id. BaseAdapter does not report stable ids, so nothing relies on
        // this id across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated; a recycled cell keeps everything except the name it
        // is given below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app, parent, false);
        }
        TextView name = convertView.findViewById(R.id.tvAppName);
        name.setText(items.get(position).getName());
        return convertView;
    }
}
