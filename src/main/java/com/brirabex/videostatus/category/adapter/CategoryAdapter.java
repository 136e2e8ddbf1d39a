/*
 * Lists categories in a RecyclerView, one row per CategoryItem showing its name and logo.
 * onCreateViewHolder inflates a row into a ViewHolder whose views ButterKnife binds, and
 * onBindViewHolder fills those views from the item at that position. The adapter keeps the
 * caller's list itself rather than a copy, so its size is the row count and later edits to it
 * appear only once the adapter is notified.
 */
package com.brirabex.videostatus.category.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirabex.videostatus.BaseActivity;
import com.brirabex.videostatus.R;
import com.brirabex.videostatus.category.model.CategoryFilter.CategoryItem;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private ArrayList<CategoryItem> categories;

    public CategoryAdapter(Activity activity, ArrayList<CategoryItem> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.mICategoryTxtCategoryTitle.setText(categories.get(i).getName());
        // The logo path is appended to a fixed media base address, and the same placeholder
        // drawable fills both drawable arguments of loadImage.
        BaseActivity.loadImage(activity, holder.mICategoryIvCategoryLogo,
                "http://media.example/public" + categories.get(i).getLogo(),
                R.drawable.status_placeholder, R.drawable.status_placeholder);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.list_item_categories, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iCategory_ivCategoryLogo)
        ImageView mICategoryIvCategoryLogo;
        @BindView(R.id.iCategory_txtCategoryTitle)
        TextView mICategoryTxtCategoryTitle;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
