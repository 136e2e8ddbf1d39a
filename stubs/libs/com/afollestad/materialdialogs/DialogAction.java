// Stand-in for Material Dialogs' DialogAction: which button was clicked.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
