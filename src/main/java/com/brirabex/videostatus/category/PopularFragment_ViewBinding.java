/*
 * Looks up each view that the fragment marks with @BindView in the inflated layout, assigns it to
 * the matching field, and forwards FAB clicks to onViewClicked; unbind undoes both steps.
 */
package com.brirabex.videostatus.category;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirabex.videostatus.R;
import com.brirabex.videostatus.utils.Loader;
import com.brirabex.videostatus.widget.ErrorView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class PopularFragment_ViewBinding implements Unbinder {
  private PopularFragment fragment;

  private View view;

  /**
   * Every lookup is required: a missing id or a wrong view type throws at bind time, with the
   * quoted field name in the message.
   */
  public PopularFragment_ViewBinding(final PopularFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mFPopularRvPopularList = Utils.findRequiredViewAsType(source, R.id.fPopular_rvPopularList, "field 'mFPopularRvPopularList'", RecyclerView.class);
    fragment.mFPopularSrlPopularView = Utils.findRequiredViewAsType(source, R.id.fPopular_srlPopularView, "field 'mFPopularSrlPopularView'", SwipeRefreshLayout.class);
    fragment.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
    fragment.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
    fragment.mFPopularRlMainView = Utils.findRequiredViewAsType(source, R.id.fPopular_rlMainView, "field 'mFPopularRlMainView'", RelativeLayout.class);
    // The FAB view is kept in a field so unbind can remove its click listener.
    view = Utils.findRequiredView(source, R.id.fPopular_fabHideShow, "field 'mAPopularFabHideShow' and method 'onViewClicked'");
    fragment.mAPopularFabHideShow = Utils.castView(view, R.id.fPopular_fabHideShow, "field 'mAPopularFabHideShow'", FloatingActionButton.class);
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PopularFragment fragment = this.fragment;
    // The stored fragment reference serves as the bound flag: a second unbind finds it null and
    // throws.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // The fragment's null checks after onDestroyView rely on these fields being cleared.
    fragment.mFPopularRvPopularList = null;
    fragment.mFPopularSrlPopularView = null;
    fragment.mErrorView = null;
    fragment.mLoader = null;
    fragment.mFPopularRlMainView = null;
    fragment.mAPopularFabHideShow = null;

    view.setOnClickListener(null);
    view = null;
  }
}
