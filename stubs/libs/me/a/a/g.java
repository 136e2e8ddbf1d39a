// Stand-in for the showcase library's FocusShape: the outline drawn around the highlighted view.
package me.a.a;

public enum g {
    CIRCLE, ROUNDED_RECTANGLE
}
