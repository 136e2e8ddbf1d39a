/*
 * Opening search screen that lists trending videos and a keyword suggestion list. onCreate calls
 * loadTrends, and on success onTrendsLoaded refreshes trendItems and then calls loadSearchResults.
 * The suggestion request is therefore sent only after a successful trending response, and a
 * failure or being offline stops the chain there. Typed text filters the suggestions once their
 * adapter exists, and toggleResultList switches between the suggestions and the trending label and
 * list. Tapping a suggestion or submitting a keyword opens SearchVideoActivity with a SearchData,
 * and tapping a trending video opens the details screen.
 */
package com.brirabex.videostatus.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.brirabex.videostatus.R;
import com.brirabex.videostatus.TheVideoStatusApp;
import com.brirabex.videostatus.BaseActivity;
import com.brirabex.videostatus.category.model.VideoResponse;
import com.brirabex.videostatus.search.model.SearchListResponse;
import com.brirabex.videostatus.search.adapter.SearchAdapter;
import com.brirabex.videostatus.search.adapter.TrendAdapter;
import com.brirabex.videostatus.utils.Loader;
import com.brirabex.videostatus.utils.NetworkUtils;
import com.brirabex.videostatus.utils.RecyclerItemClickListener;
import com.brirabex.videostatus.videodetails.VideoDetailsActivity;
import com.brirabex.videostatus.widget.ErrorView;
import com.brirabex.videostatus.widget.DividerDecoration;

import java.util.ArrayList;
import java.util.Locale;

public class TrendSearchActivity extends BaseActivity {

    @BindView(R.id.aSearch_ivBack)
    ImageView mASearchIvBack;
    @BindView(R.id.aSearch_edtSearchKeyword)
    EditText mASearchEdtSearchKeyword;
    @BindView(R.id.aSearch_rvSearchList)
    RecyclerView mASearchRvSearchList;
    @BindView(R.id.aSearch_rvTrendList)
    RecyclerView mASearchRvTrendList;
    @BindView(R.id.aSearch_llSearchView)
    RelativeLayout mASearchLlSearchView;
    @BindView(R.id.loader)
    Loader mLoader;

    /**
     * Suggestions given to searchAdapter. Suggestion taps index into this list by position.
     */
    ArrayList<SearchListResponse.SearchData> searchResults;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    @BindView(R.id.aSearch_lblTrending)
    TextView mASearchLblTrending;
    /**
     * The same list instance that trendAdapter holds. It is cleared and refilled in place and then
     * notified, never replaced.
     */
    ArrayList<VideoResponse.Video> trendItems;

    SearchAdapter searchAdapter;
    TrendAdapter trendAdapter;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        unbinder = ButterKnife.bind(this);

        trendItems = new ArrayList<>();
        searchResults = new ArrayList<>();

        // The request starts before trendAdapter exists. This works because enqueue delivers the
        // response later, after onCreate has built the adapter that onTrendsLoaded notifies. When
        // offline, showOfflineState runs right away instead.
        loadTrends();
        mASearchLblTrending.setVisibility(View.GONE);

        LinearLayoutManager searchLayoutManager = new LinearLayoutManager(getApplicationContext());
        mASearchRvSearchList.setLayoutManager(searchLayoutManager);
        // Tapping a suggestion opens SearchVideoActivity with that suggestion as "search_data".
        mASearchRvSearchList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                    Intent intent = new Intent(TrendSearchActivity.this,
                            SearchVideoActivity.class);
                    intent.putExtra("search_data", searchResults.get(position));
                    startActivity(intent);
            }
        }));


        // This overrides the GONE set just above within onCreate, so the label ends up visible.
        mASearchLblTrending.setVisibility(View.VISIBLE);
        LinearLayoutManager trendLayoutManager = new LinearLayoutManager(getApplicationContext());
        mASearchRvTrendList.setLayoutManager(trendLayoutManager);
        // Created with the still empty list. onTrendsLoaded depends on this adapter being non-null
        // when it notifies it.
        trendAdapter = new TrendAdapter(this,
                trendItems);
        mASearchRvTrendList.setAdapter(trendAdapter);
        mASearchRvTrendList.addItemDecoration(new DividerDecoration(this, R.drawable.line_divider));
        trendAdapter.notifyDataSetChanged();

        mASearchRvTrendList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (NetworkUtils.isConnected(TheVideoStatusApp.getInstance())) {
                    Intent intent = new Intent(TrendSearchActivity.this,
                            VideoDetailsActivity.class);
                    intent.putExtra("pass_video_data", trendItems.get(position));
                    startActivity(intent);
                } else {
                    showMessage(getString(R.string.error_network_no_internet));
                }
            }
        }));

        mASearchEdtSearchKeyword.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // Until loadSearchResults succeeds, searchAdapter is null and typing filters nothing.
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // filter your list from your input
                if (searchAdapter != null) {
                    searchAdapter.filter(s.toString().toLowerCase(Locale.getDefault()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mASearchEdtSearchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The trimmed keyword is wrapped in a new SearchData and passed on, and this
                // screen stays in the back stack. A search that isEmpty reports as empty is still
                // consumed (returns true) but opens nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Intent intent = new Intent(TrendSearchActivity.this, SearchVideoActivity.class);
                    SearchListResponse.SearchData searchData = new SearchListResponse.SearchData();
                    if (!isEmpty(mASearchEdtSearchKeyword.getText().toString().trim())) {
                        searchData.setKeyword(mASearchEdtSearchKeyword.getText().toString().trim());
                        intent.putExtra("search_data", searchData);
                        startActivity(intent);
                    }

                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }


    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * Fetches trending videos. A success goes to onTrendsLoaded, and a null body, an unsuccessful
     * body or a failure goes to showError with code 107.
     */
    public void loadTrends() {
        if (NetworkUtils.isConnected(TheVideoStatusApp.getInstance())) {
            showLoader(R.string.please_wait);

            Call<VideoResponse> call = apiService.getTrendingVideos();
            call.enqueue(new Callback<VideoResponse>() {
                @Override
                public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {

                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            onTrendsLoaded(response.body());
                        } else {
                            showError(107, response.body().getMessage());
                        }
                    } else {
                        showError(107, getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<VideoResponse> call, Throwable t) {
                    showError(107, TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
                }
            });

        } else {
            showOfflineState();
        }
    }

    /**
     * Fetches the keyword suggestions. A success goes to onSearchResultsLoaded, and any other
     * outcome goes to showError with code 105.
     */
    public void loadSearchResults() {
        if (NetworkUtils.isConnected(TheVideoStatusApp.getInstance())) {
            showLoader(R.string.please_wait);

            Call<SearchListResponse> call = apiService.getSearchList();
            call.enqueue(new Callback<SearchListResponse>() {
                @Override
                public void onResponse(Call<SearchListResponse> call, Response<SearchListResponse> response) {

                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            onSearchResultsLoaded(response.body());
                        } else {
                            showError(105, response.body().getMessage());
                        }
                    } else {
                        showError(105, getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<SearchListResponse> call, Throwable t) {
                    showError(105, TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
                }
            });

        } else {
            showOfflineState();
        }
    }

    /**
     * Null or empty data leaves trendItems empty. The suggestion request is started either way, as
     * the second step of the chain.
     */
    public void onTrendsLoaded(VideoResponse data) {

        hideLoader();
        trendItems.clear();
        if (data != null && data.getVideos() != null && data.getVideos().size() != 0) {
            trendItems.addAll(data.getVideos());
        }

        trendAdapter.notifyDataSetChanged();
        loadSearchResults();
    }

    /**
     * Builds a new SearchAdapter over the refilled searchResults on every success. A null or empty
     * response gives an adapter with no items.
     */
    public void onSearchResultsLoaded(SearchListResponse data) {

        hideLoader();
        searchResults.clear();
        if (data != null && data.getData() != null && data.getData().size() != 0) {
            searchResults.addAll(data.getData());
        }
        searchAdapter = new SearchAdapter(this,
                searchResults);
        mASearchRvSearchList.setAdapter(searchAdapter);
        // Each call adds a divider decoration to the suggestion list.
        mASearchRvSearchList.addItemDecoration(new DividerDecoration(this, R.drawable.line_divider));
        searchAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.aSearch_ivBack)
    public void backClick(View v) {
        onBackPressed();
    }

    /**
     * With any matches, the suggestions replace both the trending label and the trending list. A
     * count of 0 brings those two back and hides the suggestions.
     */
    public void toggleResultList(int count) {
        if (count != 0) {
            mASearchLblTrending.setVisibility(View.GONE);
            mASearchRvSearchList.setVisibility(View.VISIBLE);
            mASearchRvTrendList.setVisibility(View.GONE);
        } else {
            mASearchLblTrending.setVisibility(View.VISIBLE);
            mASearchRvSearchList.setVisibility(View.GONE);
            mASearchRvTrendList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The null check lets this run after the loader binding has been cleared.
     */
    public void hideLoader() {
        if (mLoader != null) {
            mLoader.setVisibility(View.GONE);
        }
    }

    public void showLoader(int message) {
        mLoader.setVisibility(View.VISIBLE);
    }

    /**
     * Only hides the loader and shows a message. trendItems keeps whatever it already holds.
     */
    public void showOfflineState() {
        hideLoader();
        showMessage(getString(R.string.error_network_no_internet));
    }

    /**
     * Unlike the results screen, errors here appear through showMessage rather than a snackbar.
     */
    public void showError(int code, String message) {
        hideLoader();
        showMessage(message);
    }
}
