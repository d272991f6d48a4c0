package com.evtenex;

/**
 * Layout IDs carry type 0x03, so 0x7f030000 is 2130903040, the value of activity_about_us_layout.
 * The 62 entries run 0 to 61 in name order, ending at view_top_common_yinshi_pianfang, 2130903101.
 */
public final class R$layout {
    public static final int activity_about_us_layout = 2130903040;
    public static final int activity_baojian_gridview = 2130903041;
    public static final int activity_baojian_layout = 2130903042;
    public static final int activity_baojian_list_layout = 2130903043;
    public static final int activity_base_layout = 2130903044;
    public static final int activity_comment_layout = 2130903045;
    public static final int activity_common_disease_layout = 2130903046;
    public static final int activity_commondisease_content_layout = 2130903047;
    public static final int activity_detail_drug_layout = 2130903048;
    public static final int activity_detail_mall_health_layout = 2130903049;
    public static final int activity_detail_mall_health_webview = 2130903050;
    public static final int activity_detail_pianfang_layout = 2130903051;
    public static final int activity_detail_yinshi_layout = 2130903052;
    public static final int activity_drug_guide_layout = 2130903053;
    /**
     * activity_drug_list_layour keeps the spelling of its layout file. A setContentView or inflate
     * call must use this field name, and renaming the file renames the constant.
     */
    public static final int activity_drug_list_layour = 2130903054;
    public static final int activity_drug_news_content_layout = 2130903055;
    public static final int activity_feedback_layout = 2130903056;
    public static final int activity_home_layout = 2130903057;
    public static final int activity_loading_layout = 2130903058;
    public static final int activity_main_tab_layout = 2130903059;
    public static final int activity_more_layout = 2130903060;
    public static final int activity_net_error_layout = 2130903061;
    public static final int activity_question_content_layout = 2130903062;
    public static final int activity_search_result_layout = 2130903063;
    public static final int activity_sympt_medicine_layout = 2130903064;
    public static final int activity_update_dialog_layout = 2130903065;
    public static final int activity_yinshi_layout = 2130903066;
    public static final int adapter_baojian_recommend = 2130903067;
    public static final int common_bottom_layout = 2130903068;
    public static final int common_result_empty_tip_layout = 2130903069;
    public static final int common_search_input_layout = 2130903070;
    public static final int common_single_collect_layout = 2130903071;
    public static final int dialog_download_layout = 2130903072;
    public static final int dialog_prompt_layout = 2130903073;
    public static final int family_pyxides_layout = 2130903074;
    public static final int head_view_drug_content = 2130903075;
    public static final int item_child_family_pyxides_layout = 2130903076;
    public static final int item_child_yinshi_layout = 2130903077;
    public static final int item_detail_drug_layout = 2130903078;
    public static final int item_drug_list_layout = 2130903079;
    public static final int item_drug_news_list = 2130903080;
    public static final int item_grid_baojian = 2130903081;
    public static final int item_grid_common_disease = 2130903082;
    public static final int item_group_yinshi_layout = 2130903083;
    public static final int item_health_net_drug_layout = 2130903084;
    public static final int item_hot_health_drug = 2130903085;
    public static final int item_list_baojian = 2130903086;
    public static final int item_list_comments_layout = 2130903087;
    public static final int item_list_drug_recomment = 2130903088;
    public static final int item_list_shouye = 2130903089;
    public static final int item_list_yinshi = 2130903090;
    public static final int item_mall_health_drug_layout = 2130903091;
    public static final int item_more_layout = 2130903092;
    public static final int item_sympt_medicine_layout = 2130903093;
    public static final int item_sympt_medicine_title_layout = 2130903094;
    public static final int more_yinshi = 2130903095;
    public static final int title_layout = 2130903096;
    /**
     * umeng_common_download_notification and the umeng_xp_ layouts share the same numbering.
     * Adding an app layout whose name sorts before them shifts their values, and only recompiled
     * code sees the new numbers.
     */
    public static final int umeng_common_download_notification = 2130903097;
    public static final int umeng_xp_clould_dialog = 2130903098;
    public static final int umeng_xp_zoom_in = 2130903099;
    public static final int view_top_common_disease = 2130903100;
    public static final int view_top_common_yinshi_pianfang = 2130903101;
}
