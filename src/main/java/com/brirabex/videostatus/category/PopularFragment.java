/*
 * Shows a paged list of popular videos fetched over Retrofit, with pull-to-refresh, a retry screen
 * and an endless-scroll footer. onCreateView wires up the list, the listeners and the adapter,
 * then calls reload, which requests page 0. loadPage builds the request, fetchVideos enqueues it,
 * and the callback hands the reply to showVideos or showError. currentPage, totalCount and
 * isLoading are shared between these callbacks and the scroll listener, which calls loadNextPage.
 * Views are bound by ButterKnife, and unbinding sets them to null, so several UI helpers check
 * them for null first.
 */
package com.brirabex.videostatus.category;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.brirabex.videostatus.BaseActivity;
import com.brirabex.videostatus.PopularVideoRequest;
import com.brirabex.videostatus.R;
import com.brirabex.videostatus.TheVideoStatusApp;
import com.brirabex.videostatus.api.ApiFactory;
import com.brirabex.videostatus.api.ApiService;
import com.brirabex.videostatus.category.adapter.VideoAdapter;
import com.brirabex.videostatus.category.model.VideoResponse;
import com.brirabex.videostatus.utils.EndlessScrollListener;
import com.brirabex.videostatus.utils.LinearLayoutManagerWrapper;
import com.brirabex.videostatus.utils.Loader;
import com.brirabex.videostatus.utils.NetworkUtils;
import com.brirabex.videostatus.videodetails.VideoDetailsActivity;
import com.brirabex.videostatus.widget.DividerDecoration;
import com.brirabex.videostatus.widget.ErrorView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class PopularFragment extends Fragment {
    /**
     * Built in onCreateView around the videos list and this fragment; showVideos, loadNextPage and
     * the refresh listener drive its rows and its loading footer.
     */
    VideoAdapter adapter;
    @BindView(R.id.fPopular_rvPopularList)
    RecyclerView mFPopularRvPopularList;
    @BindView(R.id.fPopular_srlPopularView)
    SwipeRefreshLayout mFPopularSrlPopularView;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    @BindView(R.id.loader)
    Loader mLoader;
    @BindView(R.id.fPopular_rlMainView)
    RelativeLayout mFPopularRlMainView;
    @BindView(R.id.fPopular_fabHideShow)
    FloatingActionButton mAPopularFabHideShow;
    /**
     * Created in onCreateView and passed to the adapter's constructor. It is cleared on refresh,
     * on a first-page reply and on no-internet, and read by position in openVideoDetails and
     * onActivityResult.
     */
    ArrayList<VideoResponse.Video> videos;
    private ApiService videoService;
    /**
     * Index of the next page to request. reload, refresh and showNoInternet reset it to 0, and it
     * rises by one only when a reply carries at least one video. A value above 0 also means the
     * adapter may be showing its footer.
     */
    private int currentPage;
    /**
     * Set before each request and cleared when a page arrives or fails, so the scroll listener does
     * not fire a second request while one is still in flight.
     */
    private boolean isLoading = false;
    /**
     * The latest page request; a reply to an earlier one (e.g. a page still in flight when the
     * list is refreshed) is ignored.
     */
    private Call<VideoResponse> pageCall;
    /**
     * Count from the latest successful reply; loadNextPage stops requesting once the number of
     * held videos equals it.
     */
    private int totalCount;
    private boolean hasMorePages = false;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * Wraps the page number in a request; isTokenRequired passes through to fetchVideos, where
     * true skips the full-screen loader.
     */
    private void loadPage(int page, boolean isTokenRequired) {
        PopularVideoRequest request = new PopularVideoRequest();
        request.setPage(page);
        fetchVideos(request, isTokenRequired);
    }

    /**
     * Restarts from page 0. Callers that need the list emptied first, such as the refresh
     * listener, clear it themselves.
     */
    private void reload(boolean isTokenRequired) {
        isLoading = true;
        currentPage = 0;
        loadPage(currentPage, isTokenRequired);
    }

    //Next Page
    private void loadNextPage() {

        // Removed first, so a footer left from an earlier page is gone whether or not another page
        // is requested.
        adapter.hideLoading();
        // Example: totalCount 45 with 40 videos held requests currentPage; with 45 held nothing is
        // sent and isLoading stays false.
        if (videos != null && videos.size() != totalCount) {
            isLoading = true;
            // Posted rather than called directly because this runs from a RecyclerView scroll
            // callback, where the adapter must not be changed.
            mFPopularRvPopularList.post(new Runnable() {
                public void run() {
                    adapter.showLoading();
                }
            });
            // load more data...
            loadPage(currentPage, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /*
            CreateView while create fragment in that call all api
            and swiperRefresh tell to update videos from last
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_popular, container, false);
        // Fields must be bound before anything below reads them; unbinder is released again in
        // onDestroyView().
        unbinder = ButterKnife.bind(this, view);
        videoService = ApiFactory.createApi();
        videos = new ArrayList<>();
        // Reports the screen only when attached; the cast assumes the host is a BaseActivity.
        if (getActivity() != null)
            ((BaseActivity) getActivity()).analytics.setCurrentScreen(getActivity(), getActivity().getResources().getString(R.string.popular), null /* class override */);
        adapter = new VideoAdapter(getActivity(), videos, null, this);

        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity(), RecyclerView.VERTICAL, false);
        mFPopularRvPopularList.setLayoutManager(layoutManager);
        mFPopularRvPopularList.addItemDecoration(new DividerDecoration(getActivity(), R.drawable.line_divider));
        mFPopularRvPopularList.setNestedScrollingEnabled(true);
        // Change animations are turned off so updateItem redraws a row in place without a
        // cross-fade.
        SimpleItemAnimator anim = (SimpleItemAnimator) mFPopularRvPopularList.getItemAnimator();
        anim.setSupportsChangeAnimations(false);
        mFPopularRvPopularList.setAdapter(adapter);
        // The listener reads totalCount, hasMorePages and isLoading through these overrides, so it
        // always sees the current field values. The FAB callbacks check for null because unbinding
        // clears that field.
        mFPopularRvPopularList.addOnScrollListener(new EndlessScrollListener(layoutManager) {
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
                return hasMorePages;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public void showFab() {
                if (mAPopularFabHideShow != null) {
                    mAPopularFabHideShow.show();
                }
            }

            @Override
            public void hideFab() {
                if (mAPopularFabHideShow != null) {
                    mAPopularFabHideShow.hide();
                }
            }
        });
        mFPopularSrlPopularView.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.CYAN);
        mFPopularSrlPopularView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Empties the recycled view pool, the adapter and the backing list before
                // reloading, so the first reply starts from nothing. reload(true) leaves the swipe
                // spinner as the only indicator until hideLoading stops it.
                if (mFPopularRvPopularList != null && adapter != null) {
                    mFPopularRvPopularList.getRecycledViewPool().clear();
                    adapter.clear();
                    mErrorView.setVisibility(View.GONE);
                    currentPage = 0;
                    videos.clear();
                    reload(true);
                }
            }
        });
        mErrorView.setOnRetryListener(new ErrorView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Stops the swipe spinner and reloads with the full-screen loader instead.
                mErrorView.setVisibility(View.GONE);
                mFPopularSrlPopularView.setRefreshing(false);
                reload(false);
            }
        });
        // Initial load of page 0, with the full-screen loader.
        reload(false);
        return view;
    }

    /**
     * Clears every loading and error indicator. Each view is null-checked because a reply can
     * arrive after onDestroyView has unbound it.
     */
    public void hideLoading() {
        if (mLoader != null)
            mLoader.setVisibility(View.GONE);
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
        if (mFPopularSrlPopularView != null) {
            mFPopularSrlPopularView.setRefreshing(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 501 is the request code used by openVideoDetails. The loop matches only when POS is a
        // valid index, so a missing POS (default -1) or one past the end changes nothing. For
        // example, POS 3 in a list of 10 sets item 3 from the VIDEOPOS string and refreshes that
        // row.
        if (requestCode == 501) {
            if (data != null && adapter != null) { //data should not be null
                for (int i = 0; i < videos.size(); i++) {
                    if (data.getIntExtra("POS", -1) == i) {
                        videos.get(i).setView(data.getStringExtra("VIDEOPOS"));
                        adapter.updateItem(data.getIntExtra("POS", -1));
                        break;
                    }
                }
            }
        }
    }


    /**
     * Clears the loaders and the in-flight flag, then shows the generic something_went_wrong
     * string rather than errorMessage. When currentPage is above 0 the footer is removed too;
     * currentPage itself is kept, so the next load-more asks for the same page.
     */
    public void showError(int errorCode, String errorMessage) {
        hideLoading();
        isLoading = false;
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showMessage(getString(R.string.something_went_wrong));
        }
        if (currentPage > 0) {
            adapter.hideLoading();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onPrepareOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Assumes the host menu contains main_search; findItem returns null otherwise.
        menu.findItem(R.id.main_search).setVisible(true);
    }

    public void fetchVideos(PopularVideoRequest request, boolean isTokenRequired) {
        // Without a network the request is never sent, and showNoInternet resets the list instead.
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            if (!isTokenRequired) {
                showLoading(R.string.please_wait);
            }
            // Stored before enqueue so the callbacks can tell this call apart from any later one.
            pageCall = videoService.getPopularVideoList(request);
            pageCall.enqueue(new Callback<VideoResponse>() {
                @Override
                public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {
                    if (call != pageCall) {
                        return;
                    }
                    // A null body (for example on a non-2xx status) and a body with isSuccess
                    // false both go to showError.
                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            showVideos(response.body());
                        } else {
                            showError(104, response.body().getMessage());
                        }
                    } else {
                        showError(104, TheVideoStatusApp.getInstance().getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<VideoResponse> call, Throwable t) {
                    if (call != pageCall) {
                        return;
                    }
                    showError(104,
                            TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
                }
            });
        } else {
            showNoInternet();
        }
    }

    /**
     * On the first page (currentPage 0) the backing list is emptied before the new items are
     * added; on later pages only the footer is removed. Only a non-empty page advances
     * currentPage, so a reply with 20 items for page 2 moves it to 3.
     */
    public void showVideos(VideoResponse response) {
        hideLoading();
        isLoading = false;
        totalCount = response.getCount();

        if (currentPage > 0) {
            adapter.hideLoading();
        } else {
            videos.clear();
        }
        if (response.getVideos() != null && response.getVideos().size() != 0) {
            adapter.addVideos(response.getVideos());
            currentPage = currentPage + 1;
        } else if (mErrorView != null) {
            // An empty page shows the "not found" view even when earlier pages loaded, laying it
            // over the existing rows; once the views are unbound there is nothing to show it on.
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setImageVisibility(View.GONE);
            mErrorView.setTitle(getString(R.string.no_popular_video_found));
            mErrorView.setSubtitle("");
            mErrorView.showRetryButton(true);
        }

    }

    /**
     * Resets to page 0 and empties both the list and the adapter, so the retry button's reload
     * starts from scratch.
     */
    public void showNoInternet() {
        isLoading = false;
        currentPage = 0;
        hideLoading();
        videos.clear();
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setImage(R.drawable.no_internet_connection);
        mErrorView.setTitle(R.string.error_network_no_internet);
        mErrorView.setSubtitle(getString(R.string.no_internet_connection));
        mErrorView.setRetryButtonText(R.string.error_view_retry);
        mErrorView.showRetryButton(true);
        if (adapter != null) {
            adapter.clear();
        }
    }

    /**
     * Sends the video and its position to the details screen; the result returns to
     * onActivityResult under request code 501.
     */
    public void openVideoDetails(int position) {
        Intent intent = new Intent(getActivity(), VideoDetailsActivity.class);
        intent.putExtra("pass_video_data", videos.get(position));
        intent.putExtra("VIDEO_POSITION", position);
        startActivityForResult(intent, 501);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Shows the full-screen loader and stops the swipe spinner so only one indicator is visible;
     * resId is not used.
     */
    public void showLoading(int resId) {
        if (mLoader != null) {
            mLoader.setVisibility(View.VISIBLE);

        }
        if (mFPopularSrlPopularView != null) {
            mFPopularSrlPopularView.setRefreshing(false);
        }
    }

    public void scrollToTop() {
        if (mFPopularRvPopularList != null) {
            mFPopularRvPopularList.smoothScrollToPosition(0);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound view field to null; a second unbind throws.
        unbinder.unbind();
    }

    /**
     * Wired to the FAB through PopularFragment_ViewBinding.
     */
    @OnClick(R.id.fPopular_fabHideShow)
    public void onViewClicked() {
        scrollToTop();

    }
}
