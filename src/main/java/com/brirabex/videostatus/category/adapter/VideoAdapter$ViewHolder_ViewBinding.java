/*
 * Wires the nine views of a video row into VideoAdapter.ViewHolder and releases them again.
 * ButterKnife.bind in the holder's constructor creates this binder. Its constructor looks up every
 * view in the inflated row, and unbind clears the same fields in the same order.
 */
package com.brirabex.videostatus.category.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirabex.videostatus.R;

public class VideoAdapter$ViewHolder_ViewBinding implements Unbinder {
    private VideoAdapter.ViewHolder holder;

    public VideoAdapter$ViewHolder_ViewBinding(VideoAdapter.ViewHolder holder, View source) {
        this.holder = holder;

        // Every lookup is required, so the row layout must contain each of these ids with the
        // matching view type, or construction throws with the field's name.
        holder.mIVideoIvThumbVideo = Utils.findRequiredViewAsType(source, R.id.iVideo_ivThumbVideo, "field 'mIVideoIvThumbVideo'", ImageView.class);
        holder.mIVideoLblVideoOfTheDay = Utils.findRequiredViewAsType(source, R.id.iVideo_lblVideoOfTheDay, "field 'mIVideoLblVideoOfTheDay'", TextView.class);
        holder.mIVideoFlVideoThumbImgHolder = Utils.findRequiredViewAsType(source, R.id.iVideo_flVideoThumbImgHolder, "field 'mIVideoFlVideoThumbImgHolder'", FrameLayout.class);
        // The clickable frame is a FrameLayout separate from the thumbnail holder; VideoAdapter
        // attaches the row's click listener to it.
        holder.mFrameViewClicked = Utils.findRequiredViewAsType(source, R.id.iVideo_flItemClicked, "field 'mFrameViewClicked'", FrameLayout.class);
        holder.mIVideoTxtVideoTitle = Utils.findRequiredViewAsType(source, R.id.iVideo_txtVideoTitle, "field 'mIVideoTxtVideoTitle'", TextView.class);
        holder.mIVideoTxtCategoryAndViewCount = Utils.findRequiredViewAsType(source, R.id.iVideo_txtCategoryAndViewCount, "field 'mIVideoTxtCategoryAndViewCount'", TextView.class);
        holder.mIVideoTxtLanguageTitle = Utils.findRequiredViewAsType(source, R.id.iVideo_txtLanguageTitle, "field 'mIVideoTxtLanguageTitle'", TextView.class);
        holder.mAdCardView = Utils.findRequiredViewAsType(source, R.id.ad_card_view, "field 'mAdCardView'", LinearLayout.class);
        // VideoAdapter casts this container's layout params to LinearLayout.LayoutParams, so its
        // parent in the row layout must be a LinearLayout.
        holder.mAdMobView = Utils.findRequiredViewAsType(source, R.id.adMobView, "field 'mAdMobView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        VideoAdapter.ViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling holder before the fields means a second unbind throws rather than running twice.
        this.holder = null;

        holder.mIVideoIvThumbVideo = null;
        holder.mIVideoLblVideoOfTheDay = null;
        holder.mIVideoFlVideoThumbImgHolder = null;
        holder.mFrameViewClicked = null;
        holder.mIVideoTxtVideoTitle = null;
        holder.mIVideoTxtCategoryAndViewCount = null;
        holder.mIVideoTxtLanguageTitle = null;
        holder.mAdCardView = null;
        holder.mAdMobView = null;
    }
}
