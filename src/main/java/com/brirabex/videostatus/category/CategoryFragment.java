/*
 * Shows a grid of categories and a horizontal strip of languages, both loaded from the
 * category-lang endpoint, and opens the video list when an item is tapped. Both adapters read the
 * static lists on MainActivity. showCategories clears and refills those lists from each response,
 * then notifies the adapters. Loading starts in onCreateView, on swipe-to-refresh and on the error
 * view's retry button. The results come back through an enqueued callback, which can arrive after
 * onDestroyView has set the bound views to null, so the display methods check them first.
 */
package com.brirabex.videostatus.category;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.brirabex.videostatus.BaseActivity;
import com.brirabex.videostatus.R;
import com.brirabex.videostatus.TheVideoStatusApp;
import com.brirabex.videostatus.api.ApiFactory;
import com.brirabex.videostatus.api.ApiService;
import com.brirabex.videostatus.category.adapter.CategoryAdapter;
import com.brirabex.videostatus.category.adapter.LanguageAdapter;
import com.brirabex.videostatus.category.model.CategoryFilter;
import com.brirabex.videostatus.utils.GridSpacingDecoration;
import com.brirabex.videostatus.utils.Loader;
import com.brirabex.videostatus.utils.NetworkUtils;
import com.brirabex.videostatus.utils.RecyclerItemClickListener;
import com.brirabex.videostatus.widget.ErrorView;

public class CategoryFragment extends Fragment {

    @BindView(R.id.fCategory_rvLanguage)
    RecyclerView mFCategoryRvLanguage;

    @BindView(R.id.fCategory_rvCategory)
    RecyclerView mFCategoryRvCategory;

    @BindView(R.id.fCategory_rlMainView)
    RelativeLayout mFCategoryRlMainView;

    @BindView(R.id.aCategory_srlVideoView)
    SwipeRefreshLayout mFCategorySRLVideoView;

    @BindView(R.id.error_view)
    ErrorView mErrorView;

    @BindView(R.id.loader)
    Loader mLoader;

    /**
     * Created in onCreateView and reused by every loadCategories call.
     */
    private ApiService apiService;

    CategoryAdapter categoryAdapter;
    LanguageAdapter languageAdapter;
    /**
     * Returned by ButterKnife.bind; onDestroyView calls it to set the view fields to null.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        unbinder = ButterKnife.bind(this, view);

        // getActivity is checked because the fragment may not be attached yet; the cast expects
        // the host to extend BaseActivity.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).analytics.setCurrentScreen(getActivity(), getActivity().getResources().getString(R.string.categories), null);
        }

        apiService = ApiFactory.createApi();
        // The request is only enqueued here, so its response arrives after the adapters below
        // exist. Without a network, showNoInternet runs at once, before the adapters are created,
        // which is why it checks them for null.
        loadCategories(true);

        // Both adapters wrap the shared static lists directly, so new data reaches the screen by
        // filling those lists and calling notifyDataSetChanged.
        categoryAdapter = new CategoryAdapter(getActivity(), MainActivity.categories);
        languageAdapter = new LanguageAdapter(getActivity(), MainActivity.languages);

        LinearLayoutManager languageLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        mFCategoryRvLanguage.setLayoutManager(languageLayoutManager);
        mFCategoryRvLanguage.setNestedScrollingEnabled(true);
        mFCategoryRvLanguage.setAdapter(languageAdapter);
        languageAdapter.notifyDataSetChanged();

        // The tapped position indexes straight into MainActivity.categories, so that list must
        // match what the grid is showing.
        mFCategoryRvCategory.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                    Intent intent = new Intent(getActivity(), VideoListActivity.class);
                    intent.putExtra("category_name", MainActivity.categories.get(position).getName());
                    intent.putExtra("category_id", MainActivity.categories.get(position).getId());
                    // -1 is sent for the filter that was not chosen: a category tap always sends
                    // language_id -1, and a language tap sends category_id -1.
                    intent.putExtra("language_id", -1);
                    startActivity(intent);
                } else {
                    ((BaseActivity) getActivity()).showMessage(getString(R.string.error_network_no_internet));
                }
            }
        }));

        // Two columns; the decoration's first argument, 2, matches this span count.
        GridLayoutManager categoryLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        mFCategoryRvCategory.setLayoutManager(categoryLayoutManager);
        mFCategoryRvCategory.addItemDecoration(new GridSpacingDecoration(2, 20, true));
        mFCategoryRvCategory.setNestedScrollingEnabled(true);
        mFCategoryRvCategory.setAdapter(categoryAdapter);
        categoryAdapter.notifyDataSetChanged();

        mFCategoryRvLanguage.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                    Intent intent = new Intent(getActivity(), VideoListActivity.class);
                    intent.putExtra("language_name", MainActivity.languages.get(position).getValue());
                    intent.putExtra("language_id", MainActivity.languages.get(position).getId());
                    intent.putExtra("category_id", -1);
                    startActivity(intent);
                } else {
                    ((BaseActivity) getActivity()).showMessage(getString(R.string.error_network_no_internet));
                }
            }
        }));

        // The refresh spinner cycles through these colors.
        mFCategorySRLVideoView.setColorSchemeColors(
                Color.RED,
                Color.GREEN,
                Color.BLUE,
                Color.CYAN
        );

        mFCategorySRLVideoView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mFCategoryRvCategory != null && categoryAdapter != null) {
                    // Clearing the recycled pool makes the grid build fresh item views instead of
                    // reusing old ones.
                    mFCategoryRvCategory.getRecycledViewPool().clear();
                    categoryAdapter.notifyDataSetChanged();
                    mErrorView.setVisibility(View.GONE);
                    // false skips the loader, because the swipe spinner already shows progress.
                    loadCategories(false);
                }
            }
        });

        mErrorView.setOnRetryListener(new ErrorView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retry uses the full-screen loader instead, so the swipe spinner is stopped
                // first.
                mFCategorySRLVideoView.setRefreshing(false);
                mErrorView.setVisibility(View.GONE);
                loadCategories(true);
            }
        });

        return view;
    }

    /**
     * Each view may already be null if a response arrives after onDestroyView has unbound them.
     */
    public void hideLoading() {
        if (mLoader != null) {
            mLoader.setVisibility(View.GONE);
        }
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
        if (mFCategorySRLVideoView != null) {
            mFCategorySRLVideoView.setRefreshing(false);
        }
    }

    /**
     * code and message are not shown; the user always sees the generic something-went-wrong text.
     */
    public void showError(int code, String message) {
        hideLoading();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showMessage(getString(R.string.something_went_wrong));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the menu callbacks below do not run for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The search item comes from the host's menu, and this fragment makes it visible.
        MenuItem item = menu.findItem(R.id.main_search);
        item.setVisible(true);
    }

    /**
     * Clears both shared lists first. A response with no categories therefore leaves the grid
     * empty and shows the no-category message. Languages are filled separately, so they can still
     * appear when there are no categories.
     */
    public void showCategories(CategoryFilter category) {
        hideLoading();
        MainActivity.languages.clear();
        MainActivity.categories.clear();
        if (category != null) {
            if (category.getCategories() == null || category.getCategories().size() == 0) {
                // Once the views are unbound there is nothing to show the message on.
                if (mErrorView != null) {
                    mErrorView.setVisibility(View.VISIBLE);
                    mErrorView.setImageVisibility(View.GONE);
                    mErrorView.setTitle(getString(R.string.no_category_found));
                    mErrorView.setSubtitle("");
                    mErrorView.showRetryButton(false);
                }
            } else {
                MainActivity.categories.addAll(category.getCategories());
            }
            categoryAdapter.notifyDataSetChanged();
            if (category.getLanguages() != null && category.getLanguages().size() != 0) {
                MainActivity.languages.addAll(category.getLanguages());
            }
            languageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * showProgress chooses whether the loader view is shown; swipe refresh passes false.
     */
    public void loadCategories(final boolean showProgress) {
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            if (showProgress) {
                showLoading(R.string.please_wait);
            }
            apiService.getCategoryLanguages().enqueue(new Callback<CategoryFilter>() {
                @Override
                public void onResponse(Call<CategoryFilter> call, Response<CategoryFilter> response) {
                    String error = "";
                    // A null body covers responses that are not 2xx and empty replies. For a
                    // non-null body, its success flag decides between showing the data and passing
                    // on the server's message.
                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            showCategories(response.body());
                        } else {
                            error = response.body().getMessage();
                            showError(101, error);
                        }
                    } else {
                        error = TheVideoStatusApp.getInstance().getString(R.string.something_went_wrong);
                        showError(101, error);
                    }
                }

                @Override
                public void onFailure(Call<CategoryFilter> call, Throwable t) {
                    // Transport failures such as a timeout or an unreachable host arrive here
                    // rather than in onResponse.
                    showError(101, TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
                }
            });
        } else {
            showNoInternet();
        }
    }

    /**
     * Shows the error view with the offline image and a retry button whose listener calls
     * loadCategories(true).
     */
    public void showNoInternet() {
        hideLoading();
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setImage(R.drawable.no_internet_connection);
        mErrorView.setTitle(R.string.error_network_no_internet);
        mErrorView.setSubtitle(getString(R.string.no_internet_connection));
        mErrorView.setRetryButtonText(R.string.error_view_retry);
        mErrorView.showRetryButton(true);
        // The adapters can still be null when this runs during the first load in onCreateView.
        if (languageAdapter != null) {
            languageAdapter.notifyDataSetChanged();
        }
        if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The message id is not used. Only the loader is shown, and the swipe spinner is stopped so
     * the two indicators never run together.
     */
    public void showLoading(int message) {
        mLoader.setVisibility(View.VISIBLE);
        if (mFCategorySRLVideoView != null) {
            mFCategorySRLVideoView.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, which is what the null checks in the late
        // callbacks guard against.
        unbinder.unbind();
    }
}
