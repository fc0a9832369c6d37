/*
 * Holds four layout int constants; emojicons here has a different value from the same-named field
 * in R$id.
 */
package com.zentenix.emojicon;

public final class R$layout {
    public static final int activity_main = 2130903071;
    public static final int emojicon_grid = 2130903141;
    public static final int emojicon_item = 2130903142;
    public static final int emojicons = 2130903143;
}
