/*
 * ButterKnife binding for PrivacyPolicyActivity: the constructor finds the toolbar, WebView, error
 * view and loader under the root view and stores them in the activity's fields; unbind clears
 * them.
 */
package com.brirabex.videostatus;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirabex.videostatus.utils.Loader;
import com.brirabex.videostatus.widget.ErrorView;

public class PrivacyPolicyActivity_ViewBinding implements Unbinder {
  private PrivacyPolicyActivity target;

  public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target, View source) {
    this.target = target;

    // Lookups throw when an id is absent or the view type does not match, with the field name in
    // the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAPrivacyWvPrivacy = Utils.findRequiredViewAsType(source, R.id.aPrivacy_wvPrivacy, "field 'mAPrivacyWvPrivacy'", WebView.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
  }

  @Override
  public void unbind() {
    PrivacyPolicyActivity target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAPrivacyWvPrivacy = null;
    target.mErrorView = null;
    target.mLoader = null;
  }
}
