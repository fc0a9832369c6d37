/*
 * Holds five string int constants, numbered consecutively from app_name at 2131230720 up to
 * i_love_emojicon at 2131230724.
 */
package com.zentenix.emojicon;

public final class R$string {
    public static final int action_settings = 2131230722;
    public static final int app_name = 2131230720;
    public static final int hello_world = 2131230721;
    public static final int hint = 2131230723;
    public static final int i_love_emojicon = 2131230724;
}
