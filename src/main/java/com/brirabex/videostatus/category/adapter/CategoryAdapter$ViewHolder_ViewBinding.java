/*
 * Wires the logo image and title text of a category row into CategoryAdapter.ViewHolder and
 * releases them again. ButterKnife.bind in the holder's constructor creates this binder, which
 * fills both fields at once. unbind nulls them and may be called only once.
 */
package com.brirabex.videostatus.category.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirabex.videostatus.R;

public class CategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CategoryAdapter.ViewHolder holder;

    public CategoryAdapter$ViewHolder_ViewBinding(CategoryAdapter.ViewHolder holder, View source) {
        this.holder = holder;

        // Each lookup throws, naming the field, if the row lacks that id or the view there is not
        // of the requested type.
        holder.mICategoryIvCategoryLogo = Utils.findRequiredViewAsType(source, R.id.iCategory_ivCategoryLogo, "field 'mICategoryIvCategoryLogo'", ImageView.class);
        holder.mICategoryTxtCategoryTitle = Utils.findRequiredViewAsType(source, R.id.iCategory_txtCategoryTitle, "field 'mICategoryTxtCategoryTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        CategoryAdapter.ViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.mICategoryIvCategoryLogo = null;
        holder.mICategoryTxtCategoryTitle = null;
    }
}
