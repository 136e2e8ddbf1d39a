/*
 * Connects VideoDetailsActivity's layout to its fields. The constructor looks up each view by id
 * in source, casts it to the field's type and stores it on the target. For twelve views it
 * installs a click listener that forwards to target.onViewClicked. Those twelve views are also
 * kept in this object's own fields so that unbind() can detach their listeners. unbind() may be
 * called once; a second call throws.
 */
package com.brirabex.videostatus.videodetails;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirabex.videostatus.R;
import com.brirabex.videostatus.utils.Loader;
import com.daimajia.numberprogressbar.NumberProgressBar;

/**
 * Binds VideoDetailsActivity's views to their fields and sends the clicks of its twelve clickable
 * views to onViewClicked. unbind() clears all of them.
 */
public class VideoDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private VideoDetailsActivity target;
    /**
     * Click targets kept only so unbind() can remove their listeners; for nine of them the
     * activity has no field, so these are the only references the binding holds.
     */
    private View backView;
    private View homeView;
    private View cancelDownloadView;
    private View downloadView;
    private View shareWhatsappView;
    private View shareActionView;
    private View instagramView;
    private View hikeView;
    private View messengerView;
    private View facebookView;
    private View errorRetryView;
    private View overflowMenuView;

    /**
     * Each findRequired call throws IllegalStateException, using its description string, when the
     * id is missing; the cast calls throw when the view has the wrong type. A layout that lacks
     * any of these views therefore fails here, at bind time, instead of leaving a null field.
     */
    public VideoDetailsActivity_ViewBinding(final VideoDetailsActivity target, View source) {
        this.target = target;

        // Reused for every clickable view: findRequiredView returns the plain View, which is kept
        // for unbind and given a listener, and castView then types it for the activity's field
        // where there is one.
        View view;
        target.mProgressBarRelated = Utils.findRequiredViewAsType(source, R.id.progressBarRelated, "field 'mProgressBarRelated'", ProgressBar.class);
        target.mProgressBarDownloadNumber = Utils.findRequiredViewAsType(source, R.id.progressBarDownloadNumber, "field 'mProgressBarDownloadNumber'", NumberProgressBar.class);
        // The description names both the field and the method, so an error for a missing view
        // tells which binding needed it.
        view = Utils.findRequiredView(source, R.id.aDetails_ivDownloadVideoDetails, "field 'mADetailsIvDownloadVideoDetails' and method 'onViewClicked'");
        target.mADetailsIvDownloadVideoDetails = Utils.castView(view, R.id.aDetails_ivDownloadVideoDetails, "field 'mADetailsIvDownloadVideoDetails'", ImageView.class);
        downloadView = view;
        // DebouncingOnClickListener ignores further clicks until a posted re-enable runs. Its
        // enabled flag is shared by every such listener in the library, so a click on one of these
        // views briefly blocks clicks on all the others too.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mADetailsLlDownloadView = Utils.findRequiredViewAsType(source, R.id.aDetails_llDownloadView, "field 'mADetailsLlDownloadView'", LinearLayout.class);
        target.mADetailsTxtVideoTitleDetails = Utils.findRequiredViewAsType(source, R.id.aDetails_txtVideoTitleDetails, "field 'mADetailsTxtVideoTitleDetails'", TextView.class);
        target.mADetailsTxtCategoryAndViewCountDetails = Utils.findRequiredViewAsType(source, R.id.aDetails_txtCategoryAndViewCountDetails, "field 'mADetailsTxtCategoryAndViewCountDetails'", TextView.class);
        target.mADetailsTxtDownloadingTextDetails = Utils.findRequiredViewAsType(source, R.id.aDetails_txtDownloadingTextDetails, "field 'mADetailsTxtDownloadingTextDetails'", TextView.class);
        target.mADetailsRvRelatedList = Utils.findRequiredViewAsType(source, R.id.aDetails_rvRelatedList, "field 'mADetailsRvRelatedList'", RecyclerView.class);
        target.mADetailsLlScrollContainer = Utils.findRequiredViewAsType(source, R.id.aDetails_llScrollContainer, "field 'mADetailsLlScrollContainer'", LinearLayout.class);
        target.mADetailsLlMainView = Utils.findRequiredViewAsType(source, R.id.aDetails_llMainView, "field 'mADetailsLlMainView'", RelativeLayout.class);
        // Every listener calls the same onViewClicked with the clicked view, so that view is the
        // only thing that tells the twelve targets apart.
        view = Utils.findRequiredView(source, R.id.btnErrorRetry, "field 'mBtnErrorRetry' and method 'onViewClicked'");
        target.mBtnErrorRetry = Utils.castView(view, R.id.btnErrorRetry, "field 'mBtnErrorRetry'", Button.class);
        errorRetryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mADetailsLlMenuView = Utils.findRequiredViewAsType(source, R.id.aDetails_llMenuView, "field 'mADetailsLlMenuView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.aDetails_ivShareWhatsapp, "field 'mADetailsIvShareWhatsapp' and method 'onViewClicked'");
        target.mADetailsIvShareWhatsapp = Utils.castView(view, R.id.aDetails_ivShareWhatsapp, "field 'mADetailsIvShareWhatsapp'", ImageView.class);
        shareWhatsappView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
        target.mLayoutShare = Utils.findRequiredViewAsType(source, R.id.layoutShare, "field 'mLayoutShare'", LinearLayout.class);
        target.mADetailsLlProgress = Utils.findRequiredViewAsType(source, R.id.aDetails_llProgress, "field 'mADetailsLlProgress'", LinearLayout.class);
        target.mADetailsScrollContainer = Utils.findRequiredViewAsType(source, R.id.aDetails_scrollContainer, "field 'mADetailsScrollContainer'", ScrollView.class);
        // From here on the click targets have no activity field; only the listener is bound, and
        // the view reference lives solely in this binding.
        view = Utils.findRequiredView(source, R.id.aDetails_llBack, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.aDetails_llHome, "method 'onViewClicked'");
        homeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.aDetails_ivCancelDownload, "method 'onViewClicked'");
        cancelDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgShareAction, "method 'onViewClicked'");
        shareActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgInstragramAction, "method 'onViewClicked'");
        instagramView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgHikeAction, "method 'onViewClicked'");
        hikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgMessengerAction, "method 'onViewClicked'");
        messengerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgFacebookAction, "method 'onViewClicked'");
        facebookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.aDetails_flOverFlowMenu, "method 'onViewClicked'");
        overflowMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is cleared so the null-outs below still
        // reach the activity. The null check turns a second unbind into a clear
        // IllegalStateException rather than a NullPointerException partway through.
        VideoDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's view fields so the views can be collected; any activity code that
        // runs after unbind sees null in these fields.
        target.mProgressBarRelated = null;
        target.mProgressBarDownloadNumber = null;
        target.mADetailsIvDownloadVideoDetails = null;
        target.mADetailsLlDownloadView = null;
        target.mADetailsTxtVideoTitleDetails = null;
        target.mADetailsTxtCategoryAndViewCountDetails = null;
        target.mADetailsTxtDownloadingTextDetails = null;
        target.mADetailsRvRelatedList = null;
        target.mADetailsLlScrollContainer = null;
        target.mADetailsLlMainView = null;
        target.mBtnErrorRetry = null;
        target.mADetailsLlMenuView = null;
        target.mADetailsIvShareWhatsapp = null;
        target.mLoader = null;
        target.mLayoutShare = null;
        target.mADetailsLlProgress = null;
        target.mADetailsScrollContainer = null;

        // Each listener is removed before its reference is dropped, because the anonymous listener
        // captures target. Left in place, it would keep the activity reachable from the view and
        // let a late click call onViewClicked after unbind.
        backView.setOnClickListener(null);
        backView = null;
        homeView.setOnClickListener(null);
        homeView = null;
        cancelDownloadView.setOnClickListener(null);
        cancelDownloadView = null;
        downloadView.setOnClickListener(null);
        downloadView = null;
        shareWhatsappView.setOnClickListener(null);
        shareWhatsappView = null;
        shareActionView.setOnClickListener(null);
        shareActionView = null;
        instagramView.setOnClickListener(null);
        instagramView = null;
        hikeView.setOnClickListener(null);
        hikeView = null;
        messengerView.setOnClickListener(null);
        messengerView = null;
        facebookView.setOnClickListener(null);
        facebookView = null;
        errorRetryView.setOnClickListener(null);
        errorRetryView = null;
        overflowMenuView.setOnClickListener(null);
        overflowMenuView = null;
    }
}
