/*
 * Wires the single title text of a language row into LanguageAdapter.ViewHolder and releases it;
 * ButterKnife.bind in the holder's constructor creates this binder.
 */
package com.brirabex.videostatus.category.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirabex.videostatus.R;

public class LanguageAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LanguageAdapter.ViewHolder holder;

    public LanguageAdapter$ViewHolder_ViewBinding(LanguageAdapter.ViewHolder holder, View source) {
        this.holder = holder;

        holder.mILanguageTxtTitle = Utils.findRequiredViewAsType(source, R.id.iLanguage_txtLangTitle, "field 'mILanguageTxtTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copying and nulling holder first makes a second unbind throw instead of clearing the
        // field again.
        LanguageAdapter.ViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.mILanguageTxtTitle = null;
    }
}
