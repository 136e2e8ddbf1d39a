/*
 * Connects UploadActivity to its layout. The constructor finds each required view in the source
 * view, fails with a message naming the field if a view is missing or of the wrong type, and
 * stores it in the activity's fields. The three clickable views forward to onViewClicked through
 * DebouncingOnClickListener, which ignores rapid repeat clicks. unbind reverses all of this and
 * may be called only once.
 */
package com.brirabex.videostatus.upload_video;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirabex.videostatus.R;
import com.brirabex.videostatus.utils.Loader;

public class UploadActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    private UploadActivity target;
    /**
     * The clickable views are kept here so that unbind can remove their listeners; the upload and
     * image views have no field in the activity.
     */
    private View selectVideoView;
    private View uploadView;
    private View selectImageView;

    public UploadActivity_ViewBinding(UploadActivity target, View source) {
        this.target = target;

        View view;
        // thumbnailView is not set here; the activity looks it up itself in onCreate.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAUploadEdtVideoTitle = Utils.findRequiredViewAsType(source, R.id.aUpload_edtVideoTitle, "field 'mAUploadEdtVideoTitle'", EditText.class);
        target.mAUploadSpLanguage = Utils.findRequiredViewAsType(source, R.id.aUpload_spLanguage, "field 'mAUploadSpLanguage'", Spinner.class);
        // This view is both a field and a click target, so one lookup serves both, and castView
        // checks its type.
        view = Utils.findRequiredView(source, R.id.aUpload_flSelectVideo, "field 'mAUploadFlSelectVideo' and method 'onViewClicked'");
        target.mAUploadFlSelectVideo = Utils.castView(view, R.id.aUpload_flSelectVideo, "field 'mAUploadFlSelectVideo'", FrameLayout.class);
        selectVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
        target.mAUploadRlMainView = Utils.findRequiredViewAsType(source, R.id.aUpload_rlMainView, "field 'mAUploadRlMainView'", RelativeLayout.class);
        target.mAUploadLblFileName = Utils.findRequiredViewAsType(source, R.id.aUpload_lblFileName, "field 'mAUploadLblFileName'", TextView.class);
        target.mAUploadLblThumbnailName = Utils.findRequiredViewAsType(source, R.id.aUpload_lblThumbnailName, "field 'mAUploadLblThumbnailName'", TextView.class);
        target.mAUploadSpCategory = Utils.findRequiredViewAsType(source, R.id.aUpload_spCategory, "field 'mAUploadSpCategory'", Spinner.class);
        // This view is only a click target: it is found by ID and wired, and no activity field is
        // set.
        view = Utils.findRequiredView(source, R.id.aUpload_llVideoUpload, "method 'onViewClicked'");
        uploadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.aUpload_flSelectImage, "method 'onViewClicked'");
        selectImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so that this.target can be nulled first; a second unbind then finds
        // null and throws.
        UploadActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.mToolbar = null;
            target.mAUploadEdtVideoTitle = null;
            target.mAUploadSpLanguage = null;
            target.mAUploadFlSelectVideo = null;
            target.mLoader = null;
            target.mAUploadRlMainView = null;
            target.mAUploadLblFileName = null;
            target.mAUploadLblThumbnailName = null;
            target.mAUploadSpCategory = null;
            // Removing the listeners drops the references from the views back to the activity.
            selectVideoView.setOnClickListener(null);
            selectVideoView = null;
            uploadView.setOnClickListener(null);
            uploadView = null;
            selectImageView.setOnClickListener(null);
            selectImageView = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
