package com.brirabex.videostatus.category;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.brirabex.videostatus.BaseActivity;
import com.brirabex.videostatus.R;
import com.brirabex.videostatus.TheVideoStatusApp;
import com.brirabex.videostatus.api.ApiFactory;
import com.brirabex.videostatus.api.ApiService;
import com.brirabex.videostatus.category.adapter.VideoAdapter;
import com.brirabex.videostatus.category.model.CategoryRequest;
import com.brirabex.videostatus.category.model.VideoResponse;
import com.brirabex.videostatus.utils.EndlessScrollListener;
import com.brirabex.videostatus.utils.LinearLayoutManagerWrapper;
import com.brirabex.videostatus.utils.Loader;
import com.brirabex.videostatus.utils.NetworkUtils;
import com.brirabex.videostatus.videodetails.VideoDetailsActivity;
import com.brirabex.videostatus.widget.DividerDecoration;
import com.brirabex.videostatus.widget.ErrorView;

import java.util.ArrayList;

/**
 * Shows the latest videos of every category and language (or of the one category or language in
 * its arguments), loaded one page at a time as the list scrolls.
 */
public class HomeFragment extends Fragment {
    RecyclerView mFHomeRvVideoList;
    ErrorView mErrorView;
    Loader mLoader;
    VideoAdapter adapter;
    /**
     * Shared with the adapter.
     */
    ArrayList<VideoResponse.Video> videos;
    private ApiService apiService;
    /**
     * The number of pages loaded so far, which is also the index of the next page to ask for.
     */
    private int currentPage;
    private int totalCount;
    private boolean isLoading = false;
    /**
     * -1 for all; VideoListActivity hands its extras "category_id" and "language_id" over as arguments.
     */
    private int categoryId = -1;
    private int languageId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the main screen's tab has the search item in its menu.
        setHasOptionsMenu(getArguments() == null);
        if (getArguments() != null) {
            categoryId = getArguments().getInt("category_id", -1);
            languageId = getArguments().getInt("language_id", -1);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.findItem(R.id.main_search).setVisible(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        mFHomeRvVideoList = view.findViewById(R.id.fHome_rvVideoList);
        mErrorView = view.findViewById(R.id.error_view);
        mLoader = view.findViewById(R.id.loader);

        apiService = ApiFactory.createApi();
        videos = new ArrayList<>();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).analytics.setCurrentScreen(getActivity(), getString(R.string.home), null);
        }
        adapter = new VideoAdapter(getActivity(), videos, this, null);

        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity(), RecyclerView.VERTICAL, false);
        mFHomeRvVideoList.setLayoutManager(layoutManager);
        mFHomeRvVideoList.addItemDecoration(new DividerDecoration(getActivity(), R.drawable.line_divider));
        mFHomeRvVideoList.setAdapter(adapter);
        mFHomeRvVideoList.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            protected void onLoadMore() {
                loadNextPage();
            }

            @Override
            public int getTotalCount() {
                return totalCount;
            }

            @Override
            public boolean hasMorePages() {
                return videos.size() < totalCount;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public void showFab() {
            }

            @Override
            public void hideFab() {
            }
        });
        mErrorView.setOnRetryListener(new ErrorView.OnRetryListener() {
            @Override
            public void onRetry() {
                mErrorView.setVisibility(View.GONE);
                reload();
            }
        });
        reload();
        return view;
    }

    private void reload() {
        currentPage = 0;
        loadVideos(currentPage);
    }

    private void loadNextPage() {
        adapter.hideLoading();
        if (videos.size() < totalCount) {
            // Posted so the footer row is added after the current scroll callback; skipped when
            // the request did not start (no connection).
            mFHomeRvVideoList.post(new Runnable() {
                public void run() {
                    if (isLoading) {
                        adapter.showLoading();
                    }
                }
            });
            loadVideos(currentPage);
        }
    }

    private void loadVideos(int page) {
        if (!NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            showNoInternet();
            return;
        }
        isLoading = true;
        if (page == 0) {
            mLoader.setVisibility(View.VISIBLE);
        }
        CategoryRequest request = new CategoryRequest();
        request.setCId(categoryId);
        request.setLId(languageId);
        request.setPage(page);
        apiService.getVideoList(request).enqueue(new Callback<VideoResponse>() {
            @Override
            public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                if (response.body() == null) {
                    showError(TheVideoStatusApp.getInstance().getString(R.string.something_went_wrong));
                } else if (response.body().isSuccess()) {
                    showVideos(response.body());
                } else {
                    showError(response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<VideoResponse> call, Throwable t) {
                showError(TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
            }
        });
    }

    public void showVideos(VideoResponse response) {
        isLoading = false;
        mLoader.setVisibility(View.GONE);
        totalCount = response.getCount();
        if (currentPage > 0) {
            adapter.hideLoading();
        } else {
            adapter.clear();
        }
        if (response.getVideos() != null && response.getVideos().size() != 0) {
            adapter.addVideos(response.getVideos());
            currentPage = currentPage + 1;
        }
    }

    public void showError(String message) {
        isLoading = false;
        mLoader.setVisibility(View.GONE);
        adapter.hideLoading();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showMessage(message);
        }
    }

    public void showNoInternet() {
        isLoading = false;
        currentPage = 0;
        mLoader.setVisibility(View.GONE);
        adapter.clear();
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setImage(R.drawable.no_internet_connection);
        mErrorView.setTitle(R.string.error_network_no_internet);
        mErrorView.setSubtitle(TheVideoStatusApp.getInstance().getString(R.string.no_internet_connection));
        mErrorView.setRetryButtonText(R.string.error_view_retry);
        mErrorView.showRetryButton(true);
    }

    public void openVideoDetails(int position) {
        Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
        intent.putExtra("pass_video_data", videos.get(position));
        intent.putExtra("VIDEO_POSITION", position);
        startActivityForResult(intent, 501);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The details screen sends back the new view count ("VIDEOPOS") of the row at "POS".
        if (requestCode == 501 && data != null) {
            int position = data.getIntExtra("POS", -1);
            if (position >= 0 && position < videos.size()) {
                videos.get(position).setView(data.getStringExtra("VIDEOPOS"));
                adapter.updateItem(position);
            }
        }
    }
}
