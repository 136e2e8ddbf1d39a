package com.brirabex.videostatus.category;

import android.os.Bundle;


import com.brirabex.videostatus.BaseActivity;
import com.brirabex.videostatus.R;

/**
 * The videos of one category or one language (the other id is -1): HomeFragment's paged list,
 * narrowed by the ids in this screen's extras.
 */
public class VideoListActivity extends BaseActivity {
    HomeFragment videoListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        String title = getIntent().hasExtra("category_name")
                ? getIntent().getStringExtra("category_name")
                : getIntent().getStringExtra("language_name");
        setupToolbar(findViewById(R.id.toolbar), title);

        videoListFragment = new HomeFragment();
        videoListFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.aVideoList_flContainer, videoListFragment)
                .commit();
    }

    public void openVideoDetails(int position) {
        videoListFragment.openVideoDetails(position);
    }
}
