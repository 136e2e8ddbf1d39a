package com.brirabex.videostatus.search.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirabex.videostatus.R;
import com.brirabex.videostatus.search.SearchVideoActivity;
import com.brirabex.videostatus.search.TrendSearchActivity;
import com.brirabex.videostatus.search.model.SearchListResponse;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Keyword suggestions. filter() narrows the very list the host gave, so the host's click
 * positions keep matching the rows shown.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    private Activity activity;
    private ArrayList<SearchListResponse.SearchData> keywords;
    private ArrayList<SearchListResponse.SearchData> allKeywords;

    public SearchAdapter(Activity activity, ArrayList<SearchListResponse.SearchData> keywords) {
        this.activity = activity;
        this.keywords = keywords;
        this.allKeywords = new ArrayList<>(keywords);
    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_search_keyword, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mISearchTxtKeyword.setText(keywords.get(position).getKeyword());
    }

    /**
     * Keeps the keywords that contain text, ignoring case (all of them for an empty text), and
     * tells the host how many are left.
     */
    public void filter(String text) {
        String query = text.toLowerCase(Locale.getDefault());
        keywords.clear();
        for (SearchListResponse.SearchData data : allKeywords) {
            if (query.isEmpty() || (data.getKeyword() != null
                    && data.getKeyword().toLowerCase(Locale.getDefault()).contains(query))) {
                keywords.add(data);
            }
        }
        notifyDataSetChanged();
        if (activity instanceof TrendSearchActivity) {
            ((TrendSearchActivity) activity).toggleResultList(keywords.size());
        } else {
            ((SearchVideoActivity) activity).toggleResultList(keywords.size());
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mISearchTxtKeyword;

        ViewHolder(View itemView) {
            super(itemView);
            mISearchTxtKeyword = itemView.findViewById(R.id.iSearch_txtKeyword);
        }
    }
}
