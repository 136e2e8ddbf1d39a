/*
 * Shows the video results for a keyword passed in through the "search_data" extra, along with a
 * suggestion list that is filtered as the user types. On every resume, loadSuggestions fetches the
 * suggestions. On success, onSearchResultsLoaded starts searchVideos for searchData's keyword, and
 * onVideosLoaded then refills videoList. searchData is shared by these steps: the keyboard search
 * action overwrites its keyword, so later resumes and the focus filter use the new keyword. The
 * two RecyclerViews trade visibility: the suggestion list shows when filtering finds matches, and
 * the video list shows on focus loss, on zero matches or when videos arrive.
 */
package com.brirabex.videostatus.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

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
import com.brirabex.videostatus.search.model.SearchRequest;
import com.brirabex.videostatus.search.adapter.TrendAdapter;
import com.brirabex.videostatus.search.adapter.SearchAdapter;
import com.brirabex.videostatus.utils.Loader;
import com.brirabex.videostatus.utils.NetworkUtils;
import com.brirabex.videostatus.utils.RecyclerItemClickListener;
import com.brirabex.videostatus.videodetails.VideoDetailsActivity;
import com.brirabex.videostatus.widget.CustomEditText;
import com.brirabex.videostatus.widget.DividerDecoration;

import java.util.ArrayList;
import java.util.Locale;

public class SearchVideoActivity extends BaseActivity {

    @BindView(R.id.aSearch_ivBack)
    ImageView mASearchIvBack;
    @BindView(R.id.aSearch_edtSearchKeyword)
    CustomEditText mASearchEdtSearchKeyword;
    @BindView(R.id.aSearch_rvSearchList)
    RecyclerView mASearchRvSearchList;
    @BindView(R.id.aSearch_rvVideoList)
    RecyclerView mASearchRvVideoList;
    @BindView(R.id.aSearch_llSearchView)
    RelativeLayout mASearchLlSearchView;
    @BindView(R.id.loader)
    Loader mLoader;

    ArrayList<SearchListResponse.SearchData> searchResults;
    /**
     * Backing list for videoAdapter. onVideosLoaded clears and refills it in place,
     * showOfflineState clears it, and video taps index into it by position.
     */
    ArrayList<VideoResponse.Video> videoList;

    TrendAdapter videoAdapter;
    SearchAdapter searchAdapter;

    private Unbinder unbinder;

    /**
     * Holds this screen's current keyword. It starts from the intent, the keyboard search action
     * replaces it, and the resume chain and the focus filter both read it.
     */
    SearchListResponse.SearchData searchData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videosearch);
        unbinder = ButterKnife.bind(this);

        // Callers must supply a SearchListResponse.SearchData under "search_data". The next line
        // dereferences it with no null check.
        searchData = (SearchListResponse.SearchData) getIntent()
                .getSerializableExtra("search_data");
        mASearchEdtSearchKeyword.setText(searchData.getKeyword());


        videoList = new ArrayList<>();
        searchResults = new ArrayList<>();

        analytics.setCurrentScreen(this, getResources().getString(R.string.search_video), null);

        LinearLayoutManager searchLayoutManager = new LinearLayoutManager(getApplicationContext());
        mASearchRvSearchList.setLayoutManager(searchLayoutManager);
        mASearchRvSearchList.addItemDecoration(new DividerDecoration(this, R.drawable.line_divider));
        // Tapping a suggestion starts another instance of this same screen, without a transition
        // animation, with the tapped suggestion as its "search_data". The current screen stays in
        // the back stack. When offline, only a message is shown.
        mASearchRvSearchList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (NetworkUtils.isConnected(TheVideoStatusApp.getInstance())) {
                    Intent intent = new Intent(SearchVideoActivity.this,
                            SearchVideoActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("search_data", searchResults.get(position));
                    startActivity(intent);
                } else {
                    showMessage(getString(R.string.error_network_no_internet));
                }
            }
        }));

        LinearLayoutManager videoLayoutManager = new LinearLayoutManager(getApplicationContext());
        mASearchRvVideoList.setLayoutManager(videoLayoutManager);
        mASearchRvVideoList.addItemDecoration(new DividerDecoration(this, R.drawable.line_divider));
        // Tapping a video hands the tapped VideoResponse.Video to the details screen under
        // "pass_video_data".
        mASearchRvVideoList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (NetworkUtils.isConnected(TheVideoStatusApp.getInstance())) {
                    Intent intent = new Intent(SearchVideoActivity.this,
                            VideoDetailsActivity.class);
                    intent.putExtra("pass_video_data", videoList.get(position));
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

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // filter your list from your input
                if (searchAdapter != null) {
                    // Filtering is skipped until the suggestions have arrived, since
                    // searchAdapter stays null until then.
                    searchAdapter.filter(s.toString().toLowerCase(Locale.getDefault()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Only IME_ACTION_SEARCH is consumed. Other actions return false so the default editor
        // handling still runs. A search whose trimmed text isEmpty reports as empty is consumed
        // without sending a request.
        mASearchEdtSearchKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    SearchRequest searchRequest = new SearchRequest();
                    if (!isEmpty(mASearchEdtSearchKeyword.getText().toString().trim())) {

                        searchRequest.setKeyword(mASearchEdtSearchKeyword.getText().toString().trim());
                        // Kept as this screen's keyword, so a resume searches it again.
                        searchData.setKeyword(mASearchEdtSearchKeyword.getText().toString().trim());

                        // Only the video search runs here. The suggestion list is not fetched
                        // again until the next resume.
                        searchVideos(searchRequest);
                        hideKeyboard(mASearchEdtSearchKeyword);
                    }

                    return true;
                }
                return false;
            }
        });

        // Gaining focus forces the soft keyboard to stay visible. Losing focus always hides the
        // suggestions and brings back the video results, whatever the filter last showed.
        mASearchEdtSearchKeyword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getWindow()
                            .setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    if (searchAdapter != null) {
                        // On focus, the filter uses the keyword this screen was opened with or
                        // last searched, not the text currently typed.
                        searchAdapter.filter(searchData.getKeyword().toLowerCase(Locale.getDefault()));
                    }
                } else {
                    mASearchRvSearchList.setVisibility(View.GONE);
                    mASearchRvVideoList.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    protected void onResume() {

        // The reload runs before super.onResume(). It happens on every resume, including a return
        // from the details screen, so both requests are sent again each time, for the keyword last
        // searched.
        onResumeLoad();
        super.onResume();
    }

    /**
     * Starts the resume chain: suggestions first, then the video search from their success
     * callback, with the keyboard hidden.
     */
    private void onResumeLoad() {
        loadSuggestions();
        hideKeyboard(mASearchEdtSearchKeyword);
    }

    /**
     * Fetches the keyword suggestions. On success, the video search for this screen's keyword is
     * chained from onSearchResultsLoaded.
     */
    public void loadSuggestions() {
        // When offline, neither request is sent and showOfflineState clears the current videos
        // instead.
        if (NetworkUtils.isConnected(TheVideoStatusApp.getInstance())) {
            showLoader(R.string.please_wait);

            Call<SearchListResponse> call = apiService.getSearchList();
            call.enqueue(new Callback<SearchListResponse>() {
                @Override
                public void onResponse(Call<SearchListResponse> call, Response<SearchListResponse> response) {

                    // A null body and a body whose isSuccess is false both end in showError with
                    // code 105. Only a successful body continues the chain to the video search.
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
     * Hides the loader and then starts the video search, which shows the loader again. Because
     * enqueue delivers its callback later, the suggestion list below is rebuilt before
     * onVideosLoaded runs.
     */
    public void onSearchResultsLoaded(SearchListResponse data) {

        hideLoader();

        SearchRequest searchRequest = new SearchRequest();

        searchRequest.setKeyword(searchData.getKeyword());
        hideKeyboard(mASearchEdtSearchKeyword);
        searchVideos(searchRequest);
        searchResults.clear();

        // Null data, a null list or an empty list all leave searchResults empty, so the new
        // adapter starts with no suggestions.
        if (data != null && data.getData() != null && data.getData().size() != 0) {
            searchResults.addAll(data.getData());
        }

        // A fresh adapter is made on every successful response. Until the first one, searchAdapter
        // is null, and both the text watcher and the focus handler skip filtering.
        searchAdapter = new SearchAdapter(this,
                searchResults);
        mASearchRvSearchList.setAdapter(searchAdapter);
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the given keyword to the video search. A success goes to onVideosLoaded, and any other
     * outcome goes to showError with code 106.
     */
    public void searchVideos(SearchRequest searchRequest) {
        if (NetworkUtils.isConnected(TheVideoStatusApp.getInstance())) {
            showLoader(R.string.please_wait);

            Call<VideoResponse> call = apiService.searchVideos(searchRequest);
            call.enqueue(new Callback<VideoResponse>() {
                @Override
                public void onResponse(Call<VideoResponse> call, Response<VideoResponse> response) {

                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            onVideosLoaded(response.body());
                        } else {
                            showError(106, response.body().getMessage());
                        }
                    } else {
                        showError(106, getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<VideoResponse> call, Throwable t) {
                    showError(106, TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
                }
            });

        } else {
            showOfflineState();
        }
    }

    @OnClick(R.id.aSearch_ivBack)
    public void backClick(View v) {
        onBackPressed();
    }

    /**
     * Takes the filtered suggestion count, supplied by SearchAdapter.filter. With no matches,
     * the video results show instead of the suggestions.
     */
    public void toggleResultList(int count) {
        // For example, a filter that leaves 3 suggestions shows the suggestion list and hides the
        // videos, while 0 matches does the reverse.
        if (count != 0) {
            mASearchRvSearchList.setVisibility(View.VISIBLE);
            mASearchRvVideoList.setVisibility(View.GONE);
        } else {
            mASearchRvSearchList.setVisibility(View.GONE);
            mASearchRvVideoList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The null check lets this run after unbind has cleared mLoader.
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
     * Replaces the video results. With one or more videos, for example 5, the list holds those 5
     * and the suggestions are hidden. With null or empty data, a "No data found" message shows and
     * the list stays empty.
     */
    public void onVideosLoaded(VideoResponse data) {

        hideLoader();
        videoList.clear();
        if (data != null && data.getVideos() != null && data.getVideos().size() != 0) {
            mASearchRvSearchList.setVisibility(View.GONE);
            mASearchRvVideoList.setVisibility(View.VISIBLE);
            videoList.addAll(data.getVideos());
        } else {
            showMessage("No data found");
        }

        // A new TrendAdapter is attached on every response, even an empty one, so earlier results
        // never remain on screen.
        videoAdapter = new TrendAdapter(this, videoList);
        ((SimpleItemAnimator) mASearchRvVideoList.getItemAnimator()).setSupportsChangeAnimations(false);
        mASearchRvVideoList.setAdapter(videoAdapter);
        animateView(mASearchRvVideoList);
    }

    /**
     * Clears the videos and, if an adapter already exists, notifies it so stale results disappear.
     * Before the first video response, only the message is shown.
     */
    public void showOfflineState() {
        hideLoader();

        videoList.clear();
        showMessage(R.string.error_network_no_internet);
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the loader and shows the message as a snackbar anchored to the search view layout.
     */
    public void showError(int code, String message) {
        hideLoader();
        showSnackbar(mASearchLlSearchView, message);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
