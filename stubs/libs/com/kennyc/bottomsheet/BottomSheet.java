// Stand-in for the bottom sheet library's BottomSheet (not served): a Dialog at the bottom of the
// screen listing the menu's visible items, one row each with icon and title.
package com.kennyc.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Every listener call here passes null as the object, where the library passes the object set on
 * its builder; the menu's visible items become rows in a plain Dialog pinned to the bottom of the
 * window.
 */
public class BottomSheet extends Dialog {
    private BottomSheet(Context context, Menu menu, final BottomSheetListener listener) {
        super(context);
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(0, padding / 2, 0, padding / 2);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setTextSize(16);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
            row.setCompoundDrawablePadding(2 * padding);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    listener.onSheetItemSelected(BottomSheet.this, item, null);
                }
            });
            list.addView(row);
        }
        setContentView(list);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                listener.onSheetShown(BottomSheet.this, null);
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onSheetDismissed(BottomSheet.this, null, 0);
            }
        });
    }

    public static class Builder {
        private final Context context;
        private Menu menu;
        private BottomSheetListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMenu(Menu menu) {
            this.menu = menu;
            return this;
        }

        public Builder setListener(BottomSheetListener listener) {
            this.listener = listener;
            return this;
        }

        /** Builds the sheet and shows it. */
        public BottomSheet show() {
            BottomSheet sheet = new BottomSheet(context, menu, listener);
            sheet.show();
            return sheet;
        }
    }
}
