package com.evtenex;

/**
 * Color IDs are 0x7f05xxxx written in decimal. 2131034112 is 0x7f050000, so about_state_text_bg at
 * 2131034119 is entry 7, and the 16 entries fill 0 to 15.
 */
public final class R$color {
    public static final int about_state_text_bg = 2131034119;
    public static final int base_bg = 2131034123;
    public static final int bg_guide_base_line = 2131034125;
    public static final int bg_more_divider = 2131034126;
    public static final int black = 2131034114;
    public static final int default_text_color = 2131034112;
    public static final int drug_list_pressed = 2131034116;
    public static final int drug_price = 2131034127;
    public static final int drug_top_bg = 2131034120;
    public static final int loading_bg_color = 2131034113;
    public static final int more_list_bg = 2131034118;
    public static final int more_list_normal = 2131034117;
    public static final int more_text_bg = 2131034115;
    public static final int tab_baojian_grid_bg = 2131034121;
    public static final int tab_baojian_grid_pressed_bg = 2131034122;
    public static final int text_gray = 2131034124;
}
