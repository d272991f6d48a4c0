package com.evtenex;

/**
 * Animation IDs carry type 0x04 under package 0x7f, so each value is 0x7f04 followed by a 16-bit
 * entry index. The 17 entries run from 0 to 0x10, with umeng_xp_zoom_out last.
 */
public final class R$anim {
    public static final int anim_progressbar = 0x7f040000;
    public static final int umeng_xp_fade_in = 0x7f040001;
    public static final int umeng_xp_fade_out = 0x7f040002;
    public static final int umeng_xp_progressbar = 0x7f040003;
    public static final int umeng_xp_push_down_out = 0x7f040004;
    public static final int umeng_xp_push_up_in = 0x7f040005;
    public static final int umeng_xp_push_up_out = 0x7f040006;
    public static final int umeng_xp_slide_in_from_bottom = 0x7f040007;
    public static final int umeng_xp_slide_in_from_left = 0x7f040008;
    public static final int umeng_xp_slide_in_from_right = 0x7f040009;
    public static final int umeng_xp_slide_in_from_top = 0x7f04000a;
    public static final int umeng_xp_slide_out_from_bottom = 0x7f04000b;
    public static final int umeng_xp_slide_out_from_left = 0x7f04000c;
    public static final int umeng_xp_slide_out_from_right = 0x7f04000d;
    public static final int umeng_xp_slide_out_from_top = 0x7f04000e;
    public static final int umeng_xp_zoom_in = 0x7f04000f;
    public static final int umeng_xp_zoom_out = 0x7f040010;
}
