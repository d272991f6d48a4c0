package com.evtenex;

/**
 * View IDs carry type 0x08, so 0x7f080000 is 2131230720, the value of about_text. All 199 entries
 * from 0 to 198 are used, but not in name order: about_imprint is 2131230721 while
 * activity_detail_drug_layout_tv_content is 2131230845. No code may assume that neighbouring
 * fields hold neighbouring values.
 */
public final class R$id {
    /**
     * These are plain ints, so passing a layout or drawable ID where a view ID is expected still
     * compiles. Only the type byte tells them apart at run time, 0x08 here against 0x03 for
     * layouts.
     */
    public static final int about_imprint = 2131230721;
    public static final int about_text = 2131230720;
    public static final int activity_baojian_layout_grid = 2131230724;
    public static final int activity_baojian_layout_layout_rl2 = 2131230722;
    public static final int activity_baojian_layout_listview = 2131230725;
    public static final int activity_baojian_layout_sort_tv = 2131230723;
    public static final int activity_baojian_list_layout_ll_outContainner = 2131230726;
    public static final int activity_baojian_list_layout_lv_health = 2131230728;
    public static final int activity_baojian_list_scroll_layout = 2131230727;
    public static final int activity_comment_layout_btn_publish = 2131230743;
    public static final int activity_comment_layout_content = 2131230742;
    public static final int activity_comment_layout_lv_commments = 2131230740;
    public static final int activity_comment_layout_rb_score = 2131230744;
    /**
     * A name declared in several layouts still gets this one value, so findViewById finds
     * whichever matching view comes first in the tree it searches.
     */
    public static final int activity_comment_layout_tv_empty = 2131230741;
    public static final int activity_common_disease_layout_gd = 2131230745;
    public static final int activity_commondisease_content_lv = 2131230747;
    public static final int activity_commondisease_content_tv = 2131230746;
    public static final int activity_detail_drug_layout_lv = 2131230749;
    /**
     * activity_detail_drug_layout_tv_content and _tv_title sit at entries 125 and 124, far from
     * the other activity_detail_drug_layout_ IDs at 29 and 30. Name prefixes say nothing about
     * value ranges.
     */
    public static final int activity_detail_drug_layout_tv_content = 2131230845;
    public static final int activity_detail_drug_layout_tv_promote = 2131230750;
    public static final int activity_detail_drug_layout_tv_title = 2131230844;
    public static final int activity_detail_drug_ll_bottom = 2131230748;
    public static final int activity_detail_mall_health_layout_btn_call_buy = 2131230762;
    public static final int activity_detail_mall_health_layout_btn_good_detail = 2131230761;
    public static final int activity_detail_mall_health_layout_btn_ll_score = 2131230758;
    public static final int activity_detail_mall_health_layout_btn_rb_score = 2131230759;
    public static final int activity_detail_mall_health_layout_iv_icon = 2131230752;
    public static final int activity_detail_mall_health_layout_ll = 2131230751;
    public static final int activity_detail_mall_health_layout_ll_btns = 2131230760;
    public static final int activity_detail_mall_health_layout_tv_goodSnTitle = 2131230756;
    public static final int activity_detail_mall_health_layout_tv_hasSellTitle = 2131230757;
    public static final int activity_detail_mall_health_layout_tv_marketTitle = 2131230754;
    public static final int activity_detail_mall_health_layout_tv_nutrition_comment = 2131230763;
    public static final int activity_detail_mall_health_layout_tv_promoteTitle = 2131230755;
    public static final int activity_detail_mall_health_layout_tv_title = 2131230753;
    public static final int activity_detail_mall_health_tv_tip = 2131230766;
    public static final int activity_detail_mall_health_webview = 2131230765;
    public static final int activity_detail_pianfang_elv_detail = 2131230768;
    public static final int activity_detail_pianfang_layout_tv_promote = 2131230769;
    public static final int activity_detail_pianfang_ll_bottom = 2131230767;
    public static final int activity_detail_yinshi_elv_detail = 2131230770;
    /**
     * activity_detail_yinshi_iv_collect, _iv_consultion and _iv_comments are entries 97, 98 and
     * 99, in that order rather than name order.
     */
    public static final int activity_detail_yinshi_iv_collect = 2131230817;
    public static final int activity_detail_yinshi_iv_comments = 2131230819;
    public static final int activity_detail_yinshi_iv_consultion = 2131230818;
    public static final int activity_detail_yinshi_layout_tv_promote = 2131230771;
    public static final int activity_detail_yinshi_ll_bottom = 2131230764;
    public static final int activity_drug_guide_lv = 2131230772;
    public static final int activity_drug_list_layout_lv_drugs = 2131230773;
    public static final int activity_drug_news_content_tv = 2131230776;
    public static final int activity_drug_news_img = 2131230775;
    public static final int activity_drug_news_title_tv = 2131230774;
    public static final int activity_feedback_layout_btn_submit = 2131230781;
    public static final int activity_feedback_layout_et_email = 2131230780;
    public static final int activity_feedback_layout_et_idea_input = 2131230779;
    public static final int activity_feedback_layout_iv_login_bg = 2131230782;
    public static final int activity_feedback_layout_tv_title = 2131230777;
    public static final int activity_feedback_layout_tv_txtNum = 2131230778;
    public static final int activity_home_layout_listview = 2131230786;
    public static final int activity_home_layout_rl = 2131230820;
    public static final int activity_home_layout_rl2 = 2131230783;
    public static final int activity_home_layout_scroll_indicator = 2131230785;
    public static final int activity_home_layout_scrolllayout = 2131230784;
    public static final int activity_loading_layout_img_01 = 2131230789;
    public static final int activity_loading_layout_img_02 = 2131230790;
    public static final int activity_loading_layout_img_03 = 2131230791;
    public static final int activity_loading_layout_img_04 = 2131230792;
    public static final int activity_loading_layout_scrolllayout = 2131230788;
    public static final int activity_more_layout_lv = 2131230793;
    public static final int activity_more_layout_tv_appInfo = 2131230795;
    public static final int activity_net_error_btn = 2131230798;
    public static final int activity_net_error_img = 2131230796;
    public static final int activity_net_error_text = 2131230797;
    public static final int activity_pyxieds_layout_elv_sort = 2131230830;
    public static final int activity_pyxieds_layout_tv_empty_content = 2131230831;
    public static final int activity_question_content_collect_btn = 2131230823;
    public static final int activity_question_content_title_tv = 2131230803;
    public static final int activity_question_detail_img = 2131230805;
    public static final int activity_question_detail_tv = 2131230806;
    public static final int activity_question_linear = 2131230801;
    public static final int activity_question_reply_img = 2131230807;
    public static final int activity_question_reply_tv = 2131230808;
    public static final int activity_question_rl1 = 2131230802;
    public static final int activity_question_rl2 = 2131230804;
    public static final int activity_question_rl3 = 2131230799;
    public static final int activity_question_sv1 = 2131230800;
    public static final int activity_sympt_medicine_layout_lv_sympt = 2131230813;
    public static final int activity_sympt_medicine_layout_rl = 2131230810;
    public static final int activity_sympt_medicine_layout_search_btn = 2131230811;
    public static final int activity_sympt_medicine_layout_search_edt = 2131230812;
    /**
     * activity_yinshi_layout_btn_amountest and _btn_newest hold the two highest entries, 197 and
     * 198 (2131230917 and 2131230918 minus 2131230720).
     */
    public static final int activity_yinshi_layout_btn_amountest = 2131230917;
    public static final int activity_yinshi_layout_btn_newest = 2131230918;
    public static final int activity_yinshi_layout_lv_yinshi = 2131230809;
    public static final int common_result_empty_tip = 2131230729;
    public static final int common_search_btn = 2131230821;
    public static final int common_search_edt = 2131230822;
    /**
     * dialog_download_progressbar, _percent and _num are entries 104, 105 and 106. They are listed
     * here in reverse because fields sort by name.
     */
    public static final int dialog_download_progress_num = 2131230826;
    public static final int dialog_download_progress_percent = 2131230825;
    public static final int dialog_download_progressbar = 2131230824;
    public static final int dialog_prompt_btn_cancel = 2131230829;
    public static final int dialog_prompt_btn_ok = 2131230828;
    public static final int dialog_prompt_tv_msg = 2131230827;
    public static final int dialog_update_prompt_btn_cancel = 2131230816;
    public static final int dialog_update_prompt_btn_ok = 2131230815;
    public static final int dialog_update_prompt_tv_msg = 2131230814;
    public static final int drug_name_img = 2131230832;
    public static final int foot_more = 2131230892;
    public static final int foot_pb = 2131230891;
    public static final int head_view_drug_content_iv_icon = 2131230833;
    public static final int head_view_drug_content_tv_extraInfo = 2131230835;
    public static final int head_view_drug_content_tv_intro = 2131230838;
    public static final int head_view_drug_content_tv_name = 2131230834;
    public static final int head_view_drug_content_tv_price = 2131230836;
    public static final int head_view_drug_content_tv_vender = 2131230837;
    public static final int item_baojian_tv = 2131230854;
    public static final int item_child_family_pyxides_btn_delete = 2131230839;
    public static final int item_child_family_pyxides_tv_title = 2131230840;
    public static final int item_child_yinshi_iv_share = 2131230841;
    public static final int item_child_yinshi_tv_content = 2131230843;
    public static final int item_child_yinshi_tv_name = 2131230842;
    public static final int item_drug_list_layout_iv_arrow = 2131230846;
    public static final int item_drug_list_layout_tv_indications = 2131230849;
    public static final int item_drug_list_layout_tv_name = 2131230847;
    public static final int item_drug_list_layout_tv_price = 2131230848;
    public static final int item_drug_list_layout_tv_vender = 2131230850;
    public static final int item_drug_news_content_tv = 2131230852;
    public static final int item_drug_news_liner = 2131230851;
    public static final int item_drug_news_time_tv = 2131230853;
    public static final int item_grid_common_disease_tv = 2131230855;
    public static final int item_group_yinshi_iv_arrow = 2131230857;
    public static final int item_group_yinshi_tv_title = 2131230856;
    public static final int item_list_comment_layout_rb_score = 2131230868;
    public static final int item_list_comment_layout_tv_content = 2131230869;
    public static final int item_list_comment_layout_tv_title = 2131230867;
    public static final int item_list_drug_recoment_arrow_img = 2131230877;
    public static final int item_list_drug_recoment_company_tv = 2131230876;
    public static final int item_list_drug_recoment_drug_price_tv = 2131230875;
    public static final int item_list_drug_recoment_medicare_tv = 2131230873;
    public static final int item_list_drug_recoment_price_hint_tv = 2131230874;
    public static final int item_list_drug_recoment_rx_tv = 2131230872;
    public static final int item_list_drug_recomment_rl = 2131230870;
    public static final int item_list_drug_remcoment_name_tv = 2131230871;
    public static final int item_list_shoutye_leftimg = 2131230878;
    public static final int item_list_shouye_rightimg = 2131230866;
    public static final int item_list_shouye_text = 2131230879;
    public static final int item_list_yinshi_iv_arrow = 2131230881;
    public static final int item_list_yinshi_iv_circle = 2131230880;
    public static final int item_list_yinshi_iv_icon = 2131230882;
    public static final int item_list_yinshi_tv_name = 2131230883;
    public static final int item_mall_health_drug_layout_iv_arrow = 2131230858;
    public static final int item_mall_health_drug_layout_tvIndication = 2131230863;
    public static final int item_mall_health_drug_layout_tvIndicationTitle = 2131230862;
    public static final int item_mall_health_drug_layout_tvMarketPrice = 2131230861;
    public static final int item_mall_health_drug_layout_tvMarketTitle = 2131230860;
    public static final int item_mall_health_drug_layout_tvName = 2131230859;
    public static final int item_mall_health_drug_layout_tvPromotePrice = 2131230885;
    public static final int item_mall_health_drug_layout_tvPromoteTitle = 2131230884;
    public static final int item_more_layout_iv_arrow = 2131230888;
    public static final int item_more_layout_iv_icon = 2131230886;
    public static final int item_more_layout_line = 2131230889;
    public static final int item_more_layout_tv_content = 2131230887;
    public static final int item_sympt_medicine_tv_title = 2131230890;
    public static final int loading_ll = 2131230787;
    public static final int more_top_layout = 2131230794;
    /**
     * The page_ IDs happen to fill entries 10 to 19, from page_title at 2131230730 through
     * page_bottom at 2131230739. Each must still be looked up by its own field, not computed from
     * another.
     */
    public static final int page_bottom = 2131230739;
    public static final int page_content = 2131230733;
    public static final int page_loading = 2131230735;
    public static final int page_loading_progressbar = 2131230736;
    public static final int page_loading_text = 2131230737;
    public static final int page_middle = 2131230732;
    public static final int page_net_error = 2131230734;
    public static final int page_title = 2131230730;
    public static final int page_top = 2131230731;
    public static final int page_tv_hint = 2131230738;
    public static final int title_iv_left = 2131230893;
    public static final int title_iv_right = 2131230894;
    public static final int title_tv_text = 2131230895;
    /**
     * tvProductName is entry 145 and is used exactly as spelled. View IDs come from names in
     * layout XML, so a rename has to be made there and in every Java reference.
     */
    public static final int tvProductName = 2131230865;
    /**
     * umeng_common_app through umeng_xp_loading_progress span entries 176 to 192 (2131230896 to
     * 2131230912), with webView at 189 among them. Like every entry here, they can take new values
     * whenever IDs are regenerated, so stored copies of them go stale.
     */
    public static final int umeng_common_app = 2131230896;
    public static final int umeng_common_appIcon = 2131230897;
    public static final int umeng_common_description = 2131230901;
    public static final int umeng_common_notification = 2131230899;
    public static final int umeng_common_progress_bar = 2131230902;
    public static final int umeng_common_progress_text = 2131230898;
    public static final int umeng_common_title = 2131230900;
    public static final int umeng_xp_actionBar = 2131230904;
    public static final int umeng_xp_cancel = 2131230908;
    public static final int umeng_xp_loading = 2131230911;
    public static final int umeng_xp_loading_progress = 2131230912;
    public static final int umeng_xp_loading_view = 2131230910;
    public static final int umeng_xp_next = 2131230906;
    public static final int umeng_xp_pre = 2131230905;
    public static final int umeng_xp_reflesh = 2131230907;
    public static final int umeng_xp_web_main = 2131230903;
    /**
     * view_top_common_disease_rg is entry 193, and its three buttons follow at 194 to 196 in left,
     * mid, right order. RadioGroup reports the checked button by these same values.
     */
    public static final int view_top_common_disease_btn_left = 2131230914;
    public static final int view_top_common_disease_btn_mid = 2131230915;
    public static final int view_top_common_disease_btn_right = 2131230916;
    public static final int view_top_common_disease_rg = 2131230913;
    public static final int waterfall_image = 2131230864;
    public static final int webView = 2131230909;
}
