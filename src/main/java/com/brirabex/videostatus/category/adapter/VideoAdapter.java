/*
 * Shows a list of videos in a RecyclerView, with an optional loading row at the end and a banner
 * ad on every fifth video row. showLoading and hideLoading add and remove a placeholder Video of
 * type 2, while the showProgress flag makes the last position render as a progress row. Tapping a
 * row opens details through homeFragment, popularFragment or the hosting VideoListActivity, after
 * a network check.
 */
package com.brirabex.videostatus.category.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirabex.videostatus.BaseActivity;
import com.brirabex.videostatus.R;
import com.brirabex.videostatus.SplashActivity;
import com.brirabex.videostatus.TheVideoStatusApp;
import com.brirabex.videostatus.category.HomeFragment;
import com.brirabex.videostatus.category.PopularFragment;
import com.brirabex.videostatus.category.VideoListActivity;
import com.brirabex.videostatus.category.model.VideoResponse.Video;
import com.brirabex.videostatus.utils.NetworkUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * homeFragment is checked first, then popularFragment; with both null the activity must be a
     * VideoListActivity.
     */
    HomeFragment homeFragment;
    PopularFragment popularFragment;
    private Activity activity;
    private ArrayList<Video> videos;
    // for ad
    private AdRequest adRequest;
    /**
     * True between showLoading and hideLoading; while it is set, the last position is a progress
     * row rather than a video.
     */
    private boolean showProgress = false;

    public VideoAdapter(Activity activity, ArrayList<Video> videos, HomeFragment homeFragment, PopularFragment popularFragment) {
        this.activity = activity;
        this.videos = videos;
        this.homeFragment = homeFragment;
        this.popularFragment = popularFragment;
        // build the ad request
        adRequest = new AdRequest.Builder().addTestDevice("28699853031D0D1B3DC621A8CC160849").build();
    }

    private Video getVideo(int position) {
        return videos.get(position);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1, the progress row, only for the last position while showProgress is set, and 0
        // otherwise. Example: nine videos plus the placeholder from showLoading make ten items;
        // position 9 gives 1 and positions 0 to 8 give 0.
        return (position == (videos.size() - 1) && this.showProgress) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any nonzero type gets the progress layout; only type 0 gets a video row with bound
        // views.
        if (viewType != 0) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_progress, viewGroup, false);
            return new ProgressViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.list_item_video_new, viewGroup, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (getItemViewType(i) == 0) {
            ViewHolder holder = (ViewHolder) viewHolder;
            Video video = videos.get(i);
            holder.mIVideoTxtVideoTitle.setText(video.getTitle());
            // View is a server string shown as is; category Music with view 120 gives Music • 120
            // views.
            holder.mIVideoTxtCategoryAndViewCount.setText(String.format("%s • %s views", video.getCategoryName(), video.getView()));
            holder.mIVideoTxtLanguageTitle.setText(video.getLanguageName());
            // Visibility is set in both branches because a recycled holder may still show the
            // label from an earlier video.
            if (video.getVideoOfDay() == 1) {
                holder.mIVideoLblVideoOfTheDay.setVisibility(View.VISIBLE);
            } else {
                holder.mIVideoLblVideoOfTheDay.setVisibility(View.GONE);
            }
            BaseActivity.loadImage(activity, holder.mIVideoIvThumbVideo,
                    "http://media.example/public" + video.getThumbnail(),
                    R.drawable.image_placeholder, R.drawable.image_placeholder);
            holder.mFrameViewClicked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With no network the row only shows a message, which needs the activity to be
                    // a BaseActivity.
                    if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                        if (homeFragment != null) {
                            homeFragment.openVideoDetails(i);
                        } else if (popularFragment != null) {
                            popularFragment.openVideoDetails(i);
                        } else {
                            ((VideoListActivity) activity).openVideoDetails(i);
                        }
                    } else {
                        ((BaseActivity) activity).showMessage(activity.getString(R.string.error_network_no_internet));
                    }
                }
            });

            // every fifth item carries an ad
            if (i % 5 == 4 && !SplashActivity.bannerId.equals("")) {
                // Position i holds an ad when i % 5 == 4 and a banner id is set; for example,
                // position 9 gives 4 and shows an ad, while position 10 gives 0 and hides it.
                if (!SplashActivity.bannerId.equals("")) {
                    LinearLayout.LayoutParams params =
                            (LinearLayout.LayoutParams) holder.mAdMobView.getLayoutParams();
                    // setMargins takes pixels, so these are 16 px above and below, not scaled by
                    // density.
                    params.setMargins(0, 16, 0, 16);
                    // create the ad view
                    AdView adView = new AdView(activity);
                    // A new AdView is made on every bind of an ad row; it replaces the one a
                    // recycled holder already shows.
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(SplashActivity.bannerId);
                    // Removing the old children first keeps exactly one AdView in the container
                    // when the holder is reused.
                    holder.mAdMobView.removeAllViews();
                    holder.mAdMobView.addView(adView);
                    //initiate a fetch request
                    if (adRequest != null) {
                        adView.loadAd(adRequest);
                    } else {
                        adRequest = new AdRequest.Builder().addTestDevice("28699853031D0D1B3DC621A8CC160849").build();
                    }
                    // The card is shown here and hidden in the else branch, so a recycled holder
                    // does not keep an ad on a row that should have none.
                    holder.mAdCardView.setVisibility(View.VISIBLE);
                }

            } else {
                holder.mAdCardView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Appends at the end and notifies only that position, so rows already shown are not rebound.
     */
    public void addVideo(Video video) {
        videos.add(video);
        notifyItemInserted(videos.size() - 1);
    }

    public void addVideos(List<Video> videos) {
        for (Video video : videos) {
            addVideo(video);
        }
    }

    public void showLoading() {
        this.showProgress = true;
        // The type-2 placeholder becomes the last item, and with showProgress set it renders as
        // the progress row.
        addVideo(new Video(2));
    }

    public void hideLoading() {
        // The flag is cleared first, so getItemViewType stops marking the last position as
        // progress.
        this.showProgress = false;
        if (videos.size() == 0) {
            return;
        }
        int position = videos.size() - 1;
        Video video = getVideo(position);
        // Only a trailing type-2 placeholder is removed; if videos were appended after
        // showLoading, the last item is a real video and nothing is removed.
        if (video != null && video.getType() == 2) {
            videos.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        videos.clear();
        notifyDataSetChanged();
    }

    public void updateItem(int position) {
        // Rebinds the row at that position, for example after its Video has been changed in place.
        notifyItemChanged(position);
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View v) {
            super(v);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iVideo_ivThumbVideo)
        ImageView mIVideoIvThumbVideo;
        @BindView(R.id.iVideo_lblVideoOfTheDay)
        TextView mIVideoLblVideoOfTheDay;
        @BindView(R.id.iVideo_flVideoThumbImgHolder)
        FrameLayout mIVideoFlVideoThumbImgHolder;
        @BindView(R.id.iVideo_flItemClicked)
        FrameLayout mFrameViewClicked;
        @BindView(R.id.iVideo_txtVideoTitle)
        TextView mIVideoTxtVideoTitle;
        @BindView(R.id.iVideo_txtCategoryAndViewCount)
        TextView mIVideoTxtCategoryAndViewCount;
        @BindView(R.id.iVideo_txtLanguageTitle)
        TextView mIVideoTxtLanguageTitle;
        @BindView(R.id.ad_card_view)
        LinearLayout mAdCardView;
        @BindView(R.id.adMobView)
        RelativeLayout mAdMobView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


}
