package cn.soltavia.talk;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static int about_app_name = 2131689499;

        public static int about_copyright = 2131689500;

        public static int about_description = 2131689501;

        public static int about_tagline = 2131689502;

        public static int account_change_code_sent_to = 2131689503;

        public static int account_change_confirm_password = 2131689504;

        public static int account_change_current_email = 2131689505;

        public static int account_change_current_email_wrong = 2131689506;

        public static int account_change_current_password = 2131689507;

        public static int account_change_current_password_wrong = 2131689508;

        public static int account_change_current_phone = 2131689509;

        public static int account_change_current_phone_wrong = 2131689510;

        public static int account_change_current_section = 2131689511;

        public static int account_change_email_invalid = 2131689512;

        public static int account_change_email_same = 2131689513;

        public static int account_change_email_success = 2131689514;

        public static int account_change_email_title = 2131689515;

        public static int account_change_enter_code = 2131689516;

        public static int account_change_new_email = 2131689517;

        public static int account_change_new_password = 2131689518;

        public static int account_change_new_phone = 2131689519;

        public static int account_change_new_section = 2131689520;

        public static int account_change_no_password_hint = 2131689521;

        public static int account_change_password_min_length = 2131689522;

        public static int account_change_password_mismatch = 2131689523;

        public static int account_change_password_same = 2131689524;

        public static int account_change_password_success = 2131689525;

        public static int account_change_password_title = 2131689526;

        public static int account_change_phone_invalid = 2131689527;

        public static int account_change_phone_same = 2131689528;

        public static int account_change_phone_success = 2131689529;

        public static int account_change_phone_title = 2131689530;

        public static int account_change_send_code = 2131689531;

        public static int account_change_submit = 2131689532;

        public static int account_change_verification_code = 2131689533;

        public static int account_security_account_info = 2131689534;

        public static int account_security_change_password = 2131689535;

        public static int account_security_confirm_email_message = 2131689536;

        public static int account_security_confirm_password_message = 2131689537;

        public static int account_security_confirm_phone_message = 2131689538;

        public static int account_security_confirm_title = 2131689539;

        public static int account_security_email = 2131689540;

        public static int account_security_not_set = 2131689541;

        public static int account_security_password_section = 2131689542;

        public static int account_security_phone = 2131689543;

        public static int account_security_proceed = 2131689544;

        public static int account_security_set = 2131689545;

        public static int account_security_title = 2131689546;

        public static int agreement_alert_message = 2131689547;

        public static int agreement_alert_title = 2131689548;

        public static int agreement_and = 2131689549;

        public static int agreement_prefix = 2131689550;

        public static int ai_consent_agree = 2131689551;

        public static int ai_consent_data_body = 2131689552;

        public static int ai_consent_data_title = 2131689553;

        public static int ai_consent_decline = 2131689554;

        public static int ai_consent_label = 2131689555;

        public static int ai_consent_nav_title = 2131689556;

        public static int ai_consent_privacy_link = 2131689557;

        public static int ai_consent_purpose_body = 2131689558;

        public static int ai_consent_purpose_title = 2131689559;

        public static int ai_consent_recipient_body = 2131689560;

        public static int ai_consent_recipient_title = 2131689561;

        public static int ai_consent_required_message = 2131689562;

        public static int ai_consent_revoke_confirm = 2131689563;

        public static int ai_consent_revoke_message = 2131689564;

        public static int ai_consent_revoke_title = 2131689565;

        public static int ai_consent_status_disabled = 2131689566;

        public static int ai_consent_status_enabled = 2131689567;

        public static int ai_consent_subtitle = 2131689568;

        public static int ai_consent_title = 2131689569;

        public static int app_name = 2131689578;

        public static int auth_code_sent_to = 2131689579;

        public static int auth_confirm_password = 2131689580;

        public static int auth_email_address = 2131689581;

        public static int auth_email_code_hint = 2131689582;

        public static int auth_enter_email_title = 2131689583;

        public static int auth_error_code_6_digits = 2131689584;

        public static int auth_error_enter_email = 2131689585;

        public static int auth_error_invalid_email = 2131689586;

        public static int auth_error_password_mismatch = 2131689587;

        public static int auth_error_password_too_short = 2131689588;

        public static int auth_finish_register = 2131689589;

        public static int auth_finish_reset = 2131689590;

        public static int auth_forgot_password = 2131689591;

        public static int auth_forgot_password_title = 2131689592;

        public static int auth_get_code = 2131689593;

        public static int auth_input_6_code = 2131689594;

        public static int auth_input_code = 2131689595;

        public static int auth_input_email = 2131689596;

        public static int auth_input_password = 2131689597;

        public static int auth_input_phone = 2131689598;

        public static int auth_login = 2131689599;

        public static int auth_login_code_mode = 2131689600;

        public static int auth_login_failed = 2131689601;

        public static int auth_login_or_register = 2131689602;

        public static int auth_login_password_mode = 2131689603;

        public static int auth_next = 2131689604;

        public static int auth_no_account_register = 2131689605;

        public static int auth_password = 2131689606;

        public static int auth_password_rule = 2131689607;

        public static int auth_phone_support_hint = 2131689608;

        public static int auth_previous = 2131689609;

        public static int auth_privacy = 2131689610;

        public static int auth_register_failed = 2131689611;

        public static int auth_register_step_email = 2131689612;

        public static int auth_register_step_password = 2131689613;

        public static int auth_register_step_verify = 2131689614;

        public static int auth_register_title = 2131689615;

        public static int auth_repo_bind_google_failed_with_code = 2131689616;

        public static int auth_repo_delete_account_failed_with_code = 2131689617;

        public static int auth_repo_delete_code_sent = 2131689618;

        public static int auth_repo_delete_code_sent_to = 2131689619;

        public static int auth_repo_fetch_profile_failed_with_code = 2131689620;

        public static int auth_repo_google_login_failed_with_code = 2131689621;

        public static int auth_repo_login_failed_with_code = 2131689622;

        public static int auth_repo_not_logged_in = 2131689623;

        public static int auth_repo_register_failed_with_code = 2131689624;

        public static int auth_repo_reset_password_failed_with_code = 2131689625;

        public static int auth_repo_send_code_failed_with_code = 2131689626;

        public static int auth_repo_send_delete_code_failed_with_code = 2131689627;

        public static int auth_repo_unbind_google_failed_with_code = 2131689628;

        public static int auth_repo_update_email_failed_with_code = 2131689629;

        public static int auth_repo_update_password_failed_with_code = 2131689630;

        public static int auth_repo_update_phone_failed_with_code = 2131689631;

        public static int auth_repo_update_profile_failed_with_code = 2131689632;

        public static int auth_repo_verify_password_failed_with_code = 2131689633;

        public static int auth_resend = 2131689634;

        public static int auth_resend_countdown = 2131689635;

        public static int auth_reset_password_failed = 2131689636;

        public static int auth_send_code = 2131689637;

        public static int auth_sending = 2131689638;

        public static int auth_set_new_password = 2131689639;

        public static int auth_set_new_password_title = 2131689640;

        public static int auth_set_password_title = 2131689641;

        public static int auth_sign_in_google = 2131689642;

        public static int auth_terms = 2131689643;

        public static int auth_verify_email_title = 2131689644;

        public static int camera_album = 2131689652;

        public static int camera_extracting_subject = 2131689653;

        public static int camera_flip = 2131689654;

        public static int camera_grant_permission = 2131689655;

        public static int camera_hint_capture_or_upload = 2131689656;

        public static int camera_permission_needed_message = 2131689657;

        public static int camera_permission_needed_title = 2131689658;

        public static int camera_recognizing = 2131689659;

        public static int camera_recognizing_object = 2131689660;

        public static int camera_subject_extracted = 2131689661;

        public static int camera_title = 2131689662;

        public static int chat_agent_thinking = 2131689663;

        public static int chat_detail = 2131689664;

        public static int chat_input_placeholder = 2131689665;

        public static int chat_read_aloud = 2131689666;

        public static int chat_send = 2131689667;

        public static int common_action_failed = 2131689670;

        public static int common_cancel = 2131689671;

        public static int common_close = 2131689672;

        public static int common_confirm = 2131689673;

        public static int common_delete = 2131689674;

        public static int common_done = 2131689675;

        public static int common_i_know = 2131689691;

        public static int common_logout = 2131689692;

        public static int common_retry = 2131689694;

        public static int conversation_agent_avatar_desc = 2131689698;

        public static int conversation_create_agent = 2131689699;

        public static int conversation_sample_agent_speaking = 2131689700;

        public static int conversation_sample_agent_travel = 2131689701;

        public static int conversation_title = 2131689702;

        public static int create_agent_go_list = 2131689704;

        public static int create_agent_start_chat = 2131689705;

        public static int create_agent_subtitle = 2131689706;

        public static int create_agent_success_hint = 2131689707;

        public static int create_agent_success_message = 2131689708;

        public static int create_agent_success_title = 2131689709;

        public static int create_agent_title = 2131689710;

        public static int default_web_client_id = 2131689714;

        public static int gcm_defaultSenderId = 2131689726;

        public static int google_api_key = 2131689730;

        public static int google_app_id = 2131689731;

        public static int google_crash_reporting_api_key = 2131689732;

        public static int google_storage_bucket = 2131689733;

        public static int help_a1 = 2131689734;

        public static int help_a2 = 2131689735;

        public static int help_a3 = 2131689736;

        public static int help_a4 = 2131689737;

        public static int help_a5 = 2131689738;

        public static int help_contact_bilibili = 2131689739;

        public static int help_contact_email = 2131689740;

        public static int help_contact_title = 2131689741;

        public static int help_contact_website = 2131689742;

        public static int help_contact_xhs = 2131689743;

        public static int help_faq_title = 2131689744;

        public static int help_need_help = 2131689745;

        public static int help_q1 = 2131689746;

        public static int help_q2 = 2131689747;

        public static int help_q3 = 2131689748;

        public static int help_q4 = 2131689749;

        public static int help_q5 = 2131689750;

        public static int help_support_subtitle = 2131689751;

        public static int language_de_de = 2131689754;

        public static int language_en_gb = 2131689755;

        public static int language_en_us = 2131689756;

        public static int language_es_es = 2131689757;

        public static int language_fr_fr = 2131689758;

        public static int language_it_it = 2131689759;

        public static int language_ja_jp = 2131689760;

        public static int language_ko_kr = 2131689761;

        public static int language_pt_pt = 2131689762;

        public static int language_ru_ru = 2131689763;

        public static int language_zh_cn = 2131689764;

        public static int login_app_logo = 2131689765;

        public static int login_error_enter_email_password = 2131689766;

        public static int login_error_enter_password = 2131689767;

        public static int login_error_enter_phone = 2131689768;

        public static int login_error_google_failed = 2131689769;

        public static int login_or_social = 2131689770;

        public static int login_subtitle = 2131689771;

        public static int login_switch_to_email = 2131689772;

        public static int login_switch_to_phone = 2131689773;

        public static int login_title = 2131689774;

        public static int main_update_later = 2131689841;

        public static int main_update_message = 2131689842;

        public static int main_update_now = 2131689843;

        public static int main_update_title = 2131689844;

        public static int nav_profile = 2131689845;

        public static int nav_scan = 2131689846;

        public static int nav_spirit = 2131689847;

        public static int nav_story = 2131689848;

        public static int payment_error_create_order_failed = 2131689851;

        public static int payment_error_create_order_failed_with_code = 2131689852;

        public static int payment_error_launch_wechat_failed = 2131689853;

        public static int payment_error_missing_alipay_order = 2131689854;

        public static int payment_error_missing_wechat_app_id = 2131689855;

        public static int payment_error_missing_wechat_params = 2131689856;

        public static int payment_error_unsupported_method = 2131689857;

        public static int privacy_policy = 2131689858;

        public static int profile_default_name = 2131689859;

        public static int profile_logout_confirm_message = 2131689860;

        public static int profile_logout_confirm_title = 2131689861;

        public static int profile_menu_help_feedback = 2131689862;

        public static int profile_menu_learning_language = 2131689863;

        public static int profile_menu_logout = 2131689864;

        public static int profile_menu_manage_subscription = 2131689865;

        public static int profile_menu_settings = 2131689866;

        public static int profile_menu_share_membership = 2131689867;

        public static int profile_menu_user_profile = 2131689868;

        public static int profile_menu_vocab_book = 2131689869;

        public static int profile_select_learning_language = 2131689870;

        public static int profile_title = 2131689871;

        public static int profile_upgrade_membership = 2131689872;

        public static int profile_upgrade_subtitle = 2131689873;

        public static int project_id = 2131689874;

        public static int quota_daily_limit_reached = 2131689875;

        public static int quota_daily_used = 2131689876;

        public static int quota_later = 2131689877;

        public static int quota_total_limit_reached = 2131689878;

        public static int quota_total_used = 2131689879;

        public static int quota_upgrade = 2131689880;

        public static int recognition_add_to_vocab = 2131689883;

        public static int recognition_create_spirit = 2131689884;

        public static int recognition_creating_spirit = 2131689885;

        public static int recognition_saved_vocab = 2131689886;

        public static int recognition_saving = 2131689887;

        public static int recognition_section_definition = 2131689888;

        public static int recognition_spirit_created = 2131689889;

        public static int recognition_title = 2131689890;

        public static int recognition_tts_init_failed = 2131689891;

        public static int recognition_tts_lang_not_supported = 2131689892;

        public static int recognition_tts_unavailable = 2131689893;

        public static int scan_camera_content_desc = 2131689894;

        public static int scan_collected_words = 2131689895;

        public static int scan_daily_usage = 2131689896;

        public static int scan_date_pattern = 2131689897;

        public static int scan_error_cannot_read_image = 2131689898;

        public static int scan_error_create_spirit_failed = 2131689899;

        public static int scan_error_process_image = 2131689900;

        public static int scan_error_recognition_failed = 2131689901;

        public static int scan_error_save_failed = 2131689902;

        public static int scan_hint_empty = 2131689903;

        public static int scan_hint_non_empty = 2131689904;

        public static int scan_total_usage = 2131689905;

        public static int settings_about_caiqi = 2131689908;

        public static int settings_back = 2131689909;

        public static int settings_bind_failed = 2131689910;

        public static int settings_bound = 2131689911;

        public static int settings_channel_email = 2131689912;

        public static int settings_channel_phone = 2131689913;

        public static int settings_check_update = 2131689914;

        public static int settings_choose_code_channel_message = 2131689915;

        public static int settings_choose_code_channel_title = 2131689916;

        public static int settings_clear_data_confirm = 2131689917;

        public static int settings_clear_local_data = 2131689918;

        public static int settings_clear_local_data_confirm_message = 2131689919;

        public static int settings_code_label = 2131689920;

        public static int settings_confirm_delete = 2131689921;

        public static int settings_continue = 2131689922;

        public static int settings_delete_account = 2131689923;

        public static int settings_delete_account_confirm_message = 2131689924;

        public static int settings_delete_account_failed = 2131689925;

        public static int settings_delete_account_no_channel = 2131689926;

        public static int settings_delete_account_success_message = 2131689927;

        public static int settings_delete_account_success_title = 2131689928;

        public static int settings_error_current_password_wrong = 2131689929;

        public static int settings_error_delete_account_failed = 2131689930;

        public static int settings_error_enter_email_password = 2131689931;

        public static int settings_error_enter_password = 2131689932;

        public static int settings_error_enter_phone = 2131689933;

        public static int settings_error_invalid_email = 2131689934;

        public static int settings_error_invalid_phone = 2131689935;

        public static int settings_error_password_mismatch = 2131689936;

        public static int settings_error_password_same = 2131689937;

        public static int settings_error_password_too_short = 2131689938;

        public static int settings_error_send_code_failed = 2131689939;

        public static int settings_error_unbind_failed = 2131689940;

        public static int settings_google_account = 2131689941;

        public static int settings_google_bind_success = 2131689942;

        public static int settings_google_logo = 2131689943;

        public static int settings_google_unbind_success = 2131689944;

        public static int settings_input_code_required = 2131689945;

        public static int settings_input_code_title = 2131689946;

        public static int settings_processing = 2131689947;

        public static int settings_section_about = 2131689948;

        public static int settings_section_account_binding = 2131689949;

        public static int settings_section_account_security = 2131689950;

        public static int settings_section_appearance = 2131689951;

        public static int settings_section_data_management = 2131689952;

        public static int settings_section_privacy = 2131689953;

        public static int settings_select_theme = 2131689954;

        public static int settings_send_code_failed = 2131689955;

        public static int settings_theme = 2131689956;

        public static int settings_theme_dark = 2131689957;

        public static int settings_theme_light = 2131689958;

        public static int settings_theme_system = 2131689959;

        public static int settings_unbind_failed = 2131689960;

        public static int settings_unbind_google_message = 2131689961;

        public static int settings_unbind_google_title = 2131689962;

        public static int settings_unbound = 2131689963;

        public static int settings_unknown_version = 2131689964;

        public static int settings_update_message_available = 2131689965;

        public static int settings_update_message_failed = 2131689966;

        public static int settings_update_message_unsupported = 2131689967;

        public static int settings_update_message_uptodate = 2131689968;

        public static int settings_update_title = 2131689969;

        public static int settings_user_language = 2131689970;

        public static int settings_user_language_system = 2131689971;

        public static int settings_version = 2131689972;

        public static int spirit_daily_usage = 2131689974;

        public static int spirit_detail_created_time = 2131689975;

        public static int spirit_detail_delete_agent = 2131689976;

        public static int spirit_detail_delete_confirm = 2131689977;

        public static int spirit_detail_last_interaction = 2131689978;

        public static int spirit_detail_messages = 2131689979;

        public static int spirit_detail_messages_count = 2131689980;

        public static int spirit_detail_title = 2131689981;

        public static int spirit_empty_subtitle = 2131689982;

        public static int spirit_empty_title = 2131689983;

        public static int spirit_error_delete_failed = 2131689984;

        public static int spirit_go_scan = 2131689985;

        public static int spirit_screen_title = 2131689986;

        public static int spirit_status_chatting = 2131689987;

        public static int spirit_sync_content_desc = 2131689988;

        public static int spirit_total_usage = 2131689989;

        public static int story_daily_usage = 2131689994;

        public static int story_delete_confirm = 2131689995;

        public static int story_delete_title = 2131689996;

        public static int story_detail_title = 2131689997;

        public static int story_empty_subtitle = 2131689998;

        public static int story_empty_title = 2131689999;

        public static int story_error_delete_failed = 2131690000;

        public static int story_error_input_word = 2131690001;

        public static int story_error_no_words = 2131690002;

        public static int story_error_server_busy = 2131690003;

        public static int story_generate_custom_button = 2131690004;

        public static int story_generate_today_button = 2131690005;

        public static int story_generating_overlay = 2131690006;

        public static int story_manual_input_confirm = 2131690007;

        public static int story_manual_input_hint = 2131690008;

        public static int story_manual_input_placeholder = 2131690009;

        public static int story_manual_input_title = 2131690010;

        public static int story_not_found = 2131690011;

        public static int story_original = 2131690012;

        public static int story_screen_title = 2131690013;

        public static int story_start_reading = 2131690014;

        public static int story_stop_reading = 2131690015;

        public static int story_swipe_delete = 2131690016;

        public static int story_total_usage = 2131690017;

        public static int subscription_benefit_chat_desc = 2131690018;

        public static int subscription_benefit_chat_title = 2131690019;

        public static int subscription_benefit_scan_desc = 2131690020;

        public static int subscription_benefit_scan_title = 2131690021;

        public static int subscription_benefit_story_desc = 2131690022;

        public static int subscription_benefit_story_title = 2131690023;

        public static int subscription_choose_plan_google = 2131690024;

        public static int subscription_custom_alipay_pay = 2131690025;

        public static int subscription_custom_choose_payment_method = 2131690026;

        public static int subscription_custom_choose_plan = 2131690027;

        public static int subscription_custom_error_create_order_failed = 2131690028;

        public static int subscription_custom_error_invalid_activity = 2131690029;

        public static int subscription_custom_error_login_required = 2131690030;

        public static int subscription_custom_error_start_pay_failed = 2131690031;

        public static int subscription_custom_install_source = 2131690032;

        public static int subscription_custom_plan_label = 2131690033;

        public static int subscription_custom_plan_pro_monthly_desc = 2131690034;

        public static int subscription_custom_plan_pro_monthly_name = 2131690035;

        public static int subscription_custom_plan_pro_monthly_price = 2131690036;

        public static int subscription_custom_plan_pro_yearly_desc = 2131690037;

        public static int subscription_custom_plan_pro_yearly_discount = 2131690038;

        public static int subscription_custom_plan_pro_yearly_name = 2131690039;

        public static int subscription_custom_plan_pro_yearly_original_price = 2131690040;

        public static int subscription_custom_plan_pro_yearly_price = 2131690041;

        public static int subscription_custom_plan_ultra_yearly_desc = 2131690042;

        public static int subscription_custom_plan_ultra_yearly_name = 2131690043;

        public static int subscription_custom_plan_ultra_yearly_price = 2131690044;

        public static int subscription_custom_tip = 2131690045;

        public static int subscription_custom_wechat_pay = 2131690046;

        public static int subscription_empty_plan = 2131690047;

        public static int subscription_feature_ai_chat = 2131690048;

        public static int subscription_feature_scan = 2131690049;

        public static int subscription_feature_story = 2131690050;

        public static int subscription_features_title = 2131690051;

        public static int subscription_header_desc = 2131690052;

        public static int subscription_network_retry = 2131690053;

        public static int subscription_pay_now = 2131690054;

        public static int subscription_payment_cancelled_message = 2131690055;

        public static int subscription_payment_cancelled_title = 2131690056;

        public static int subscription_payment_continue = 2131690057;

        public static int subscription_payment_give_up = 2131690058;

        public static int subscription_payment_success_message = 2131690059;

        public static int subscription_payment_success_title = 2131690060;

        public static int subscription_plan_popular = 2131690061;

        public static int subscription_plans_load_failed = 2131690062;

        public static int subscription_plans_load_failed_with_code = 2131690063;

        public static int subscription_restore_purchase = 2131690064;

        public static int subscription_retry_load = 2131690065;

        public static int subscription_title = 2131690066;

        public static int subscription_unlock_all = 2131690067;

        public static int terms_service = 2131690071;

        public static int user_badge_free = 2131690074;

        public static int user_membership_expire = 2131690075;

        public static int user_profile_basic_info = 2131690076;

        public static int user_profile_change_avatar = 2131690077;

        public static int user_profile_email = 2131690078;

        public static int user_profile_save = 2131690079;

        public static int user_profile_username = 2131690080;

        public static int user_stats_agents = 2131690081;

        public static int user_stats_joined_days = 2131690082;

        public static int user_stats_vocab_count = 2131690083;

        public static int vocab_added_time = 2131690084;

        public static int vocab_clear = 2131690085;

        public static int vocab_delete_confirm = 2131690086;

        public static int vocab_delete_title = 2131690087;

        public static int vocab_detail_title = 2131690088;

        public static int vocab_empty_subtitle = 2131690089;

        public static int vocab_empty_title = 2131690090;

        public static int vocab_examples = 2131690091;

        public static int vocab_last_review = 2131690092;

        public static int vocab_learning_info = 2131690093;

        public static int vocab_level_learning = 2131690094;

        public static int vocab_level_mastered = 2131690095;

        public static int vocab_level_new = 2131690096;

        public static int vocab_mastery = 2131690097;

        public static int vocab_not_found = 2131690098;

        public static int vocab_pronounce = 2131690099;

        public static int vocab_search_placeholder = 2131690100;

        public static int vocab_tab_all_count = 2131690101;

        public static int vocab_translation = 2131690102;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131558400;

        public static int ic_launcher_foreground = 2131558401;

        public static int ic_launcher_round = 2131558402;
    }

    public static final class drawable {
        private drawable() {}

        public static int ic_alipay = 2131230834;

        public static int ic_apple_logo = 2131230835;

        public static int ic_google_logo = 2131230842;

        public static int ic_launcher_background = 2131230843;

        public static int ic_launcher_foreground = 2131230844;

        public static int ic_launcher_foreground_inset = 2131230845;

        public static int ic_wechat_pay = 2131230846;

        public static int logo = 2131230847;
    }

    public static final class color {
        private color() {}

        public static int black = 2131099682;

        public static int ic_launcher_background = 2131099718;

        public static int purple_200 = 2131099741;

        public static int purple_500 = 2131099742;

        public static int purple_700 = 2131099743;

        public static int teal_200 = 2131099756;

        public static int teal_700 = 2131099757;

        public static int white = 2131099762;
    }

    public static final class style {
        private style() {}

        public static int Theme_Talk = 2131755280;
    }

    public static final class xml {
        private xml() {}

        public static int backup_rules = 2131886080;

        public static int data_extraction_rules = 2131886082;

        public static int network_security_config = 2131886084;
    }
}
