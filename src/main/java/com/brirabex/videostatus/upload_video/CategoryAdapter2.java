/*
 * Feeds the category spinner on the upload screen. Each row shows the category's name, and the
 * caller reads the selection by position from the same list it passed in.
 */
package com.brirabex.videostatus.upload_video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brirabex.videostatus.R;
import com.brirabex.videostatus.category.model.CategoryFilter.CategoryItem;

import java.util.ArrayList;

public class CategoryAdapter2 extends BaseAdapter {

    Context context;
    /**
     * Held by reference and must not be null, since getCount reads its size on the first layout.
     */
    ArrayList<CategoryItem> items;
    LayoutInflater inflater;

    public CategoryAdapter2(Context applicationContext, ArrayList<CategoryItem> items) {
        this.context = applicationContext;
        this.items = items;
        inflater = LayoutInflater.from(applicationContext);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so the selected category is looked up by spinner
        // position in the caller's list instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int pos, View child, ViewGroup parent) {
        // Inflates a fresh row on each call without reusing the recycled view. A null item, a null
        // name or an empty name keeps the layout's default text.
        View view = inflater.inflate(R.layout.item_list, null);
        TextView textViewItem = view.findViewById(R.id.textViewItem);
        if (items.get(pos) != null && items.get(pos).getName() != null && !items.get(pos).getName().equals(""))
            textViewItem.setText(items.get(pos).getName());


        return view;
    }
}
