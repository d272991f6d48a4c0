package com.evtenex;

/**
 * String IDs carry type 0x06, starting at 2131099648 (0x7f060000). app_name holds entry 0, and the
 * remaining 49 entries do not follow name order, ending with umeng_xp_action_callphone at entry
 * 49.
 */
public final class R$string {
    public static final int about_text = 2131099683;
    public static final int app_name = 2131099648;
    public static final int baojian_name = 2131099670;
    public static final int base_page_loading_text = 2131099664;
    public static final int dialog_no_sim_card = 2131099663;
    public static final int dialog_prompt_cancel = 2131099660;
    public static final int dialog_prompt_ok = 2131099659;
    public static final int dialog_prompt_title = 2131099661;
    public static final int disease_name = 2131099669;
    public static final int drug_prompt = 2131099672;
    /**
     * emial_edittext_hint is used as spelled, because the name comes from the string resource and
     * must match in XML and Java alike.
     */
    public static final int emial_edittext_hint = 2131099681;
    public static final int idea_edittext_hint = 2131099680;
    public static final int idea_feedback = 2131099679;
    public static final int promot_user_lookDoc = 2131099662;
    public static final int result_empty_tip_content = 2131099687;
    public static final int result_empty_tip_title = 2131099686;
    public static final int state_text = 2131099685;
    public static final int statement = 2131099684;
    public static final int submit_idea = 2131099671;
    public static final int tell_my_friend_text = 2131099682;
    public static final int tip_cancel_collect_failure = 2131099666;
    public static final int tip_cancel_collect_success = 2131099665;
    public static final int tip_collect_failure = 2131099668;
    public static final int tip_collect_success = 2131099667;
    public static final int title_baojian = 2131099650;
    public static final int title_comment = 2131099655;
    public static final int title_common_disease = 2131099654;
    public static final int title_health_net_drug = 2131099657;
    public static final int title_home = 2131099649;
    public static final int title_mall_drug = 2131099656;
    public static final int title_more = 2131099653;
    public static final int title_pianfang = 2131099652;
    public static final int title_sympt_medicine = 2131099658;
    public static final int title_yinshi = 2131099651;
    public static final int tv_drug_guide = 2131099675;
    public static final int tv_drug_question = 2131099677;
    public static final int tv_drug_recommend = 2131099676;
    public static final int tv_hot_sort = 2131099674;
    public static final int tv_tus = 2131099678;
    public static final int umeng_xp_action_browse = 2131099690;
    public static final int umeng_xp_action_callphone = 2131099697;
    public static final int umeng_xp_action_download = 2131099691;
    public static final int umeng_xp_action_open = 2131099689;
    public static final int umeng_xp_back_to_top = 2131099693;
    public static final int umeng_xp_dowloadOrNot = 2131099695;
    public static final int umeng_xp_failed_loading = 2131099696;
    public static final int umeng_xp_more = 2131099694;
    public static final int umeng_xp_network_break_alert = 2131099692;
    /**
     * umeng_xp_size is entry 40 (2131099688 minus 2131099648), and the umeng_xp_ strings fill
     * entries 40 through 49.
     */
    public static final int umeng_xp_size = 2131099688;
    public static final int yinshi_pianfang_prompt = 2131099673;
}
