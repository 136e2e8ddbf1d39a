// Stand-in for the showcase library's FocusShape: the outline drawn around the highlighted view.
package me.toptas.fancyshowcase;

public enum FocusShape {
    CIRCLE, ROUNDED_RECTANGLE
}
