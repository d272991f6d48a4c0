package com.evtenex;

/**
 * Drawable IDs carry type 0x02, so 0x7f020000 is 2130837504, the value of arrow_copy, and each
 * following field is one higher. All 178 entries from 0 to 177 are used, ending at
 * yinshi_list_item_press, 2130837681.
 */
public final class R$drawable {
    /**
     * Every field here is a compile-time constant, so javac copies the number into each class that
     * reads it. After the resources are regenerated, code that was not recompiled keeps the old
     * number and may load a different image.
     */
    public static final int arrow_copy = 2130837504;
    public static final int arrow_down = 2130837505;
    public static final int arrow_right = 2130837506;
    public static final int background_bg = 2130837507;
    public static final int bg_baojianpin__title = 2130837508;
    public static final int bg_btn = 2130837509;
    public static final int bg_btn_back = 2130837510;
    public static final int bg_btn_cancel = 2130837511;
    /**
     * Each state image is its own entry with its own value. A view that should show the pressed
     * look must be given the _pressed ID, since nothing here links it to the _normal one.
     */
    public static final int bg_btn_cancel_normal = 2130837512;
    public static final int bg_btn_cancel_pressed = 2130837513;
    public static final int bg_btn_delete = 2130837514;
    public static final int bg_btn_home = 2130837515;
    public static final int bg_btn_ok = 2130837516;
    public static final int bg_btn_ok_normal = 2130837517;
    public static final int bg_btn_ok_pressed = 2130837518;
    public static final int bg_btn_refresh = 2130837519;
    public static final int bg_btn_search = 2130837520;
    public static final int bg_dialog_prompt = 2130837521;
    public static final int bg_drug_detail = 2130837522;
    public static final int bg_edittext_login = 2130837523;
    public static final int bg_edt_search = 2130837524;
    public static final int bg_grid_item = 2130837525;
    public static final int bg_item_common_disease = 2130837526;
    public static final int bg_item_common_disease_pressed = 2130837527;
    public static final int bg_list_normal = 2130837528;
    public static final int bg_list_pressed = 2130837529;
    /**
     * bg_loading320 and bg_loading480 differ by name, not by a density qualifier. Each therefore
     * has its own ID and is always in the build, and the choice between them has to be made in
     * code.
     */
    public static final int bg_loading320 = 2130837530;
    public static final int bg_loading480 = 2130837531;
    public static final int bg_lunhuantu_img = 2130837532;
    public static final int bg_lunhuantu_img_meizu = 2130837533;
    public static final int bg_more = 2130837534;
    public static final int bg_more_bottom_item_normal = 2130837535;
    public static final int bg_more_bottom_item_pressed = 2130837536;
    public static final int bg_more_middle_item_normal = 2130837537;
    public static final int bg_more_middle_item_pressed = 2130837538;
    public static final int bg_more_top_item_normal = 2130837539;
    public static final int bg_more_top_item_pressed = 2130837540;
    public static final int bg_progressbar_loading = 2130837541;
    public static final int bg_question_title = 2130837542;
    public static final int bg_queston_bannner = 2130837543;
    public static final int bg_recommend_drug_item = 2130837544;
    public static final int bg_serach = 2130837545;
    public static final int bg_tab_baojian = 2130837546;
    public static final int bg_tab_home = 2130837547;
    public static final int bg_tab_more = 2130837548;
    public static final int bg_tab_pianfang = 2130837549;
    public static final int bg_tab_yinshi = 2130837550;
    public static final int bg_title = 2130837551;
    public static final int bg_title_back = 2130837552;
    public static final int bg_title_refresh = 2130837553;
    public static final int box = 2130837554;
    public static final int box_press = 2130837555;
    public static final int btn_comment_clickable = 2130837556;
    public static final int btn_comment_unclickable = 2130837557;
    public static final int btn_normal_login = 2130837558;
    public static final int btn_pressed_login = 2130837559;
    public static final int cancel_collect_press = 2130837560;
    public static final int collect = 2130837561;
    public static final int collected = 2130837562;
    public static final int comment = 2130837563;
    public static final int comment_bottom_bg = 2130837564;
    public static final int comment_input = 2130837565;
    public static final int comment_publish = 2130837566;
    public static final int comment_title = 2130837567;
    public static final int confirm_dialog_load = 2130837568;
    public static final int custom_loading = 2130837569;
    public static final int custom_ratingbar_full = 2130837570;
    public static final int dc_bg = 2130837571;
    public static final int drug_content_bg = 2130837572;
    public static final int home_bg_img = 2130837573;
    public static final int hot_bg = 2130837574;
    public static final int ic_btn_refresh_normal = 2130837575;
    public static final int ic_btn_refresh_pressed = 2130837576;
    public static final int ic_details = 2130837577;
    public static final int ic_home_bar_code = 2130837578;
    public static final int ic_home_common_dieases = 2130837579;
    public static final int ic_home_drug_guide = 2130837580;
    public static final int ic_home_medicine_kit = 2130837581;
    public static final int ic_home_search_home = 2130837582;
    public static final int ic_home_software = 2130837583;
    public static final int ic_item_arrow = 2130837584;
    public static final int ic_launcher = 2130837585;
    public static final int ic_loading = 2130837586;
    public static final int ic_net_bad = 2130837587;
    public static final int ic_net_unconnect = 2130837588;
    public static final int ic_reply = 2130837589;
    public static final int ic_search_drug = 2130837590;
    public static final int ic_tab_baojian_normal = 2130837591;
    public static final int ic_tab_baojian_pressed = 2130837592;
    public static final int ic_tab_home_normal = 2130837593;
    public static final int ic_tab_home_pressed = 2130837594;
    public static final int ic_tab_more_normal = 2130837595;
    public static final int ic_tab_more_pressed = 2130837596;
    public static final int ic_tab_pianfang_normal = 2130837597;
    public static final int ic_tab_pianfang_pressed = 2130837598;
    public static final int ic_tab_yinshi_normal = 2130837599;
    public static final int ic_tab_yinshi_pressed = 2130837600;
    public static final int ic_title_delete_complete = 2130837601;
    public static final int ic_title_delete_edit = 2130837602;
    public static final int idea_img_hint = 2130837603;
    /**
     * img_guide_01 to img_guide_04 hold the consecutive values 2130837604 to 2130837607 only
     * because their names sort together. A loop that adds an offset to the first one breaks as
     * soon as a drawable whose name sorts between them is added.
     */
    public static final int img_guide_01 = 2130837604;
    public static final int img_guide_02 = 2130837605;
    public static final int img_guide_03 = 2130837606;
    public static final int img_guide_04 = 2130837607;
    public static final int img_tab_home_img1 = 2130837608;
    public static final int img_tab_home_img2 = 2130837609;
    public static final int last_item_bg = 2130837610;
    public static final int list_bg = 2130837611;
    public static final int mall_health_buy = 2130837612;
    public static final int mall_health_buy_press = 2130837613;
    public static final int mall_health_detail = 2130837614;
    public static final int mall_health_detail_press = 2130837615;
    public static final int mid_item_bg = 2130837616;
    public static final int more_about_us = 2130837617;
    public static final int more_company_intro = 2130837618;
    public static final int more_feedback = 2130837619;
    public static final int more_statement = 2130837620;
    public static final int more_tell_friend = 2130837621;
    public static final int more_update = 2130837622;
    public static final int new_bg = 2130837623;
    public static final int point_home_item_1 = 2130837624;
    public static final int point_home_item_2 = 2130837625;
    public static final int selector_base_list_item = 2130837626;
    public static final int selector_common_disease_top_left = 2130837627;
    public static final int selector_common_disease_top_middle = 2130837628;
    public static final int selector_common_disease_top_right = 2130837629;
    public static final int selector_drug_list = 2130837630;
    public static final int selector_grid_text_item = 2130837631;
    public static final int selector_login_state = 2130837632;
    public static final int selector_mall_health_drug_buy = 2130837633;
    public static final int selector_mall_health_drug_detail = 2130837634;
    public static final int selector_more_bottom_item = 2130837635;
    public static final int selector_more_list_items = 2130837636;
    public static final int selector_more_middle_item = 2130837637;
    public static final int selector_more_top_item = 2130837638;
    public static final int selector_rating_focus = 2130837639;
    public static final int selector_rating_normal = 2130837640;
    public static final int selector_yinshi_bottom_collect = 2130837641;
    public static final int selector_yinshi_bottom_comments = 2130837642;
    public static final int selector_yinshi_bottom_consultion = 2130837643;
    public static final int selector_yinshi_image = 2130837644;
    /**
     * Values here follow sorted name order. Adding or removing any drawable whose name sorts
     * earlier shifts every value from that point on, including the umeng_xp_ entries below.
     */
    public static final int ser_btn = 2130837645;
    public static final int ser_text = 2130837646;
    public static final int share_icon = 2130837647;
    public static final int sm_bg = 2130837648;
    public static final int star_focus = 2130837649;
    /**
     * start_normal is used as spelled. The field name is the resource file name, so renaming one
     * means renaming the other and every reference.
     */
    public static final int start_normal = 2130837650;
    public static final int switch01_btn = 2130837651;
    public static final int switch01_btn_pressed = 2130837652;
    public static final int switch02_btn = 2130837653;
    public static final int switch02_btn_pressed = 2130837654;
    public static final int switch03_btn = 2130837655;
    public static final int switch03_btn_pressed = 2130837656;
    /**
     * umeng_xp_cancel begins the umeng_xp_ run at entry 153 (2130837657 minus 2130837504). These
     * entries are numbered in the same sequence as the app's own images.
     */
    public static final int umeng_xp_cancel = 2130837657;
    public static final int umeng_xp_detail_bg = 2130837658;
    public static final int umeng_xp_jump = 2130837659;
    public static final int umeng_xp_loading = 2130837660;
    public static final int umeng_xp_loading_seek = 2130837661;
    public static final int umeng_xp_next = 2130837662;
    public static final int umeng_xp_next_no = 2130837663;
    public static final int umeng_xp_pre = 2130837664;
    public static final int umeng_xp_pre_no = 2130837665;
    public static final int umeng_xp_progressbar = 2130837666;
    public static final int umeng_xp_seek = 2130837667;
    public static final int umeng_xp_seek_bg = 2130837668;
    public static final int yinshi_bottom_bg = 2130837669;
    public static final int yinshi_circle_image = 2130837670;
    public static final int yinshi_circle_image_press = 2130837671;
    public static final int yinshi_collect = 2130837672;
    public static final int yinshi_collect_press = 2130837673;
    public static final int yinshi_comments = 2130837674;
    public static final int yinshi_comments_press = 2130837675;
    public static final int yinshi_consultation = 2130837676;
    public static final int yinshi_consultation_press = 2130837677;
    public static final int yinshi_group_title = 2130837678;
    public static final int yinshi_group_title_press = 2130837679;
    public static final int yinshi_list_item = 2130837680;
    public static final int yinshi_list_item_press = 2130837681;
}
