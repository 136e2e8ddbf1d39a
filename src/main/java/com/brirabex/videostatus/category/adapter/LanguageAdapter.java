/*
 * Lists languages in a RecyclerView as rows of plain text. onCreateViewHolder inflates
 * list_item_language into a ViewHolder bound by ButterKnife, and onBindViewHolder writes the value
 * of the LanguageItem at that position into its title; the id is not shown. The caller's list is
 * held as given, so its size is the row count.
 */
package com.brirabex.videostatus.category.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirabex.videostatus.R;
import com.brirabex.videostatus.category.model.CategoryFilter.LanguageItem;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private ArrayList<LanguageItem> languages;

    public LanguageAdapter(Activity activity, ArrayList<LanguageItem> languages) {
        this.activity = activity;
        this.languages = languages;
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // The row shows the item's value string; a null value leaves the text empty.
        holder.mILanguageTxtTitle.setText(languages.get(i).getValue());
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.list_item_language, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iLanguage_txtLangTitle)
        TextView mILanguageTxtTitle;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
