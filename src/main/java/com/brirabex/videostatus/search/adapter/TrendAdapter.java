package com.brirabex.videostatus.search.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirabex.videostatus.BaseActivity;
import com.brirabex.videostatus.R;
import com.brirabex.videostatus.category.model.VideoResponse;

import java.util.ArrayList;

/**
 * Plain video rows without ads. Clicks are handled by the host's RecyclerItemClickListener.
 */
public class TrendAdapter extends RecyclerView.Adapter<TrendAdapter.ViewHolder> {
    private Activity activity;
    private ArrayList<VideoResponse.Video> videos;

    public TrendAdapter(Activity activity, ArrayList<VideoResponse.Video> videos) {
        this.activity = activity;
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.list_item_video_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VideoResponse.Video video = videos.get(position);
        holder.mIVideoTxtVideoTitle.setText(video.getTitle());
        holder.mIVideoTxtCategoryAndViewCount.setText(String.format("%s • %s views", video.getCategoryName(), video.getView()));
        holder.mIVideoTxtLanguageTitle.setText(video.getLanguageName());
        holder.mIVideoLblVideoOfTheDay.setVisibility(video.getVideoOfDay() == 1 ? View.VISIBLE : View.GONE);
        BaseActivity.loadImage(activity, holder.mIVideoIvThumbVideo,
                "http://media.example/public" + video.getThumbnail(),
                R.drawable.image_placeholder, R.drawable.image_placeholder);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIVideoIvThumbVideo;
        TextView mIVideoTxtVideoTitle;
        TextView mIVideoTxtCategoryAndViewCount;
        TextView mIVideoTxtLanguageTitle;
        TextView mIVideoLblVideoOfTheDay;

        ViewHolder(View itemView) {
            super(itemView);
            mIVideoIvThumbVideo = itemView.findViewById(R.id.iVideo_ivThumbVideo);
            mIVideoTxtVideoTitle = itemView.findViewById(R.id.iVideo_txtVideoTitle);
            mIVideoTxtCategoryAndViewCount = itemView.findViewById(R.id.iVideo_txtCategoryAndViewCount);
            mIVideoTxtLanguageTitle = itemView.findViewById(R.id.iVideo_txtLanguageTitle);
            mIVideoLblVideoOfTheDay = itemView.findViewById(R.id.iVideo_lblVideoOfTheDay);
            itemView.findViewById(R.id.ad_card_view).setVisibility(View.GONE);
        }
    }
}
