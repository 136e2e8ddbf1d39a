package com.brirabex.videostatus.videodetails;

import android.app.Activity;

import com.brirabex.videostatus.category.model.VideoResponse;
import com.brirabex.videostatus.search.adapter.TrendAdapter;

import java.util.ArrayList;

/**
 * The related videos under a video's details, shown as plain video rows.
 */
class RelatedVideoAdapter extends TrendAdapter {

    /**
     * Adds nothing to TrendAdapter; the activity and list go straight to it.
     */
    RelatedVideoAdapter(Activity activity, ArrayList<VideoResponse.Video> videos) {
        super(activity, videos);
    }
}
