/*
 * Connects SearchVideoActivity's annotated fields to views found by id in the given source view,
 * and routes clicks on the back image to backClick through a debouncing listener. The constructor
 * fills every field, and the Utils lookups fail if a required view is missing or has another type.
 * unbind sets all six view fields to null and removes the back click listener. A second call to
 * unbind throws IllegalStateException.
 */
package com.brirabex.videostatus.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirabex.videostatus.R;
import com.brirabex.videostatus.utils.Loader;
import com.brirabex.videostatus.widget.CustomEditText;

public class SearchVideoActivity_ViewBinding implements Unbinder {
    private SearchVideoActivity target;

    /**
     * The back view is kept so that unbind can detach its click listener.
     */
    private View backView;

    public SearchVideoActivity_ViewBinding(final SearchVideoActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the mASearchIvBack field and the backClick handler, so the view
        // is found once and then cast.
        view = Utils.findRequiredView(source, R.id.aSearch_ivBack, "field 'mASearchIvBack' and method 'backClick'");
        target.mASearchIvBack = Utils.castView(view, R.id.aSearch_ivBack, "field 'mASearchIvBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backClick(v);
            }
        });
        target.mASearchEdtSearchKeyword = Utils.findRequiredViewAsType(source, R.id.aSearch_edtSearchKeyword, "field 'mASearchEdtSearchKeyword'", CustomEditText.class);
        target.mASearchRvSearchList = Utils.findRequiredViewAsType(source, R.id.aSearch_rvSearchList, "field 'mASearchRvSearchList'", RecyclerView.class);
        target.mASearchRvVideoList = Utils.findRequiredViewAsType(source, R.id.aSearch_rvVideoList, "field 'mASearchRvVideoList'", RecyclerView.class);
        target.mASearchLlSearchView = Utils.findRequiredViewAsType(source, R.id.aSearch_llSearchView, "field 'mASearchLlSearchView'", RelativeLayout.class);
        target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
    }

    @Override
    public void unbind() {
        SearchVideoActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mASearchIvBack = null;
        target.mASearchEdtSearchKeyword = null;
        target.mASearchRvSearchList = null;
        target.mASearchRvVideoList = null;
        target.mASearchLlSearchView = null;
        target.mLoader = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
