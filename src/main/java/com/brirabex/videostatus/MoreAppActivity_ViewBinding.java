/*
 * ButterKnife binding for MoreAppActivity: the constructor looks up the toolbar, WebView, error
 * view and loader in the given root view and assigns them to the activity's fields, and unbind
 * nulls them again.
 */
package com.brirabex.videostatus;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirabex.videostatus.utils.Loader;
import com.brirabex.videostatus.widget.ErrorView;

public class MoreAppActivity_ViewBinding implements Unbinder {
  private MoreAppActivity target;

  public MoreAppActivity_ViewBinding(MoreAppActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // names the field in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAMoreWvMoreApp = Utils.findRequiredViewAsType(source, R.id.aMore_wvMoreApp, "field 'mAMoreWvMoreApp'", WebView.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
  }

  @Override
  public void unbind() {
    MoreAppActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAMoreWvMoreApp = null;
    target.mErrorView = null;
    target.mLoader = null;
  }
}
