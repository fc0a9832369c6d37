/*
 * Holds named static final int constants for the emoji grid, icon, tabs, pager and backspace;
 * callers read each value by name.
 */
package com.zentenix.emojicon;

public final class R$id {
    public static final int Emoji_GridView = 2131362221;
    public static final int emojicon_icon = 2131362222;
    /**
     * Unlike the other fields, this value lies outside the consecutive run from 2131362221 to
     * 2131362233.
     */
    public static final int emojicons = 2131361944;
    public static final int emojis_tab = 2131362223;
    public static final int emojis_tab_1_nature = 2131362226;
    public static final int emojis_tab_2_objects = 2131362227;
    public static final int emojis_tab_3_cars = 2131362228;
    public static final int emojis_tab_4_punctuation = 2131362229;
    public static final int emojis_tab_5 = 2131362230;
    public static final int emojis_tab_6 = 2131362231;
    public static final int emojis_tab_7 = 2131362232;
    /**
     * Declared after emojis_tab_7 but one below emojis_tab_1_nature, so declaration order does not
     * follow value order.
     */
    public static final int emojis_tab_0_people = 2131362225;
    public static final int emojis_pager = 2131362224;
    public static final int emojis_backspace = 2131362233;
}
