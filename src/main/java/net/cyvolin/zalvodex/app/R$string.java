/*
 * Holds a fixed table of 722 named int constants, one per string entry, with no methods and no
 * mutable state. The values run from 2131820544 to 2131821265 and rise by exactly one from each
 * field to the next in declaration order, so no two fields share a value and any value maps back
 * to exactly one name. The names are sorted by raw character code, so upper-case letters and the
 * underscore sort ahead of lower-case letters. Every field is a compile-time constant, so code
 * that reads one has the number copied into its own class file when that code is compiled, and
 * later edits here reach it only after it is compiled again.
 */
package net.cyvolin.zalvodex.app;

/**
 * The annotation has source retention and only asks checking tools to stay quiet about this class;
 * it has no effect at run time. The class is final and its constructor is private, so its static
 * fields are its only use.
 */
@SuppressWarnings("ALL")
public final class R$string {
  /**
   * CHANNEL holds the lowest value, 2131820544, and is the only all-capital name, which is why it
   * sorts first. Every later field equals this base plus its zero-based position, so abandon is
   * base plus 1 and the last field, wxshare_wx, is base plus 721.
   */
  public static final int CHANNEL = 2131820544;

  /**
   * Because the values are distinct compile-time constants, they can serve as case labels in one
   * switch; giving two fields the same number would make such a switch fail to compile on the
   * duplicate label.
   */
  public static final int abandon = 2131820545;

  /**
   * The 27 abc_ entries take 2131820546 through 2131820572 with no gaps. Since every id is one
   * above its predecessor, slotting a new name into this run in sorted order means moving every
   * later value up by one; otherwise the new name would reuse 2131820573, which action_done
   * already holds.
   */
  public static final int abc_action_bar_home_description = 2131820546;

  public static final int abc_action_bar_up_description = 2131820547;

  public static final int abc_action_menu_overflow_description = 2131820548;

  public static final int abc_action_mode_done = 2131820549;

  public static final int abc_activity_chooser_view_see_all = 2131820550;

  public static final int abc_activitychooserview_choose_application = 2131820551;

  public static final int abc_capital_off = 2131820552;

  public static final int abc_capital_on = 2131820553;

  public static final int abc_menu_alt_shortcut_label = 2131820554;

  public static final int abc_menu_ctrl_shortcut_label = 2131820555;

  public static final int abc_menu_delete_shortcut_label = 2131820556;

  public static final int abc_menu_enter_shortcut_label = 2131820557;

  public static final int abc_menu_function_shortcut_label = 2131820558;

  public static final int abc_menu_meta_shortcut_label = 2131820559;

  public static final int abc_menu_shift_shortcut_label = 2131820560;

  public static final int abc_menu_space_shortcut_label = 2131820561;

  public static final int abc_menu_sym_shortcut_label = 2131820562;

  public static final int abc_prepend_shortcut_label = 2131820563;

  public static final int abc_search_hint = 2131820564;

  public static final int abc_searchview_description_clear = 2131820565;

  public static final int abc_searchview_description_query = 2131820566;

  public static final int abc_searchview_description_search = 2131820567;

  public static final int abc_searchview_description_submit = 2131820568;

  public static final int abc_searchview_description_voice = 2131820569;

  public static final int abc_shareactionprovider_share_with = 2131820570;

  public static final int abc_shareactionprovider_share_with_application = 2131820571;

  public static final int abc_toolbar_collapse_description = 2131820572;

  /**
   * action_done and action_settings come right after the abc_ run because the 'b' in abc_ sorts
   * before the 'c' in action_. The order follows individual characters, not name groups.
   */
  public static final int action_done = 2131820573;

  public static final int action_settings = 2131820574;

  public static final int add = 2131820575;

  public static final int add_a_car = 2131820576;

  public static final int add_vehicle = 2131820577;

  /**
   * The eleven analyze_ ids span 2131820578 to 2131820588. Plain and _current variants are
   * separate constants with distinct values: analyze_month_total_count is 2131820578 and
   * analyze_month_total_count_current is 2131820581. The two names ending in 2 sit between them
   * because the character '2' sorts before '_'.
   */
  public static final int analyze_month_total_count = 2131820578;

  public static final int analyze_month_total_count2 = 2131820579;

  public static final int analyze_month_total_count2_current = 2131820580;

  public static final int analyze_month_total_count_current = 2131820581;

  public static final int analyze_time_count = 2131820582;

  public static final int analyze_time_total_count = 2131820583;

  public static final int analyze_time_total_count2 = 2131820584;

  public static final int analyze_year_total_count = 2131820585;

  public static final int analyze_year_total_count2 = 2131820586;

  public static final int analyze_year_total_count2_currnet = 2131820587;

  public static final int analyze_year_total_count_current = 2131820588;

  public static final int androidx_startup = 2131820589;

  /**
   * app_name is at position 46, so its value is 2131820544 + 46 = 2131820590. The same
   * base-plus-position rule gives any field's value from its place in the list.
   */
  public static final int app_name = 2131820590;

  public static final int appbar_scrolling_view_behavior = 2131820591;

  public static final int background_download = 2131820592;

  public static final int backmirror_num_index = 2131820593;

  /**
   * base_loading (2131820594) and base_loading_refresh (2131820595) are separate from loading and
   * loading_refresh further down (2131820882 and 2131820883). A shared ending does not mean a
   * shared value.
   */
  public static final int base_loading = 2131820594;

  public static final int base_loading_refresh = 2131820595;

  /**
   * The nine basepopup_ ids run from 2131820596 to 2131820604, one apart in name order.
   */
  public static final int basepopup_error_decorview = 2131820596;

  public static final int basepopup_error_destroyed = 2131820597;

  public static final int basepopup_error_non_act_context = 2131820598;

  public static final int basepopup_error_thread = 2131820599;

  public static final int basepopup_has_been_shown = 2131820600;

  public static final int basepopup_host = 2131820601;

  public static final int basepopup_shown_successful = 2131820602;

  public static final int basepopup_window_not_prepare = 2131820603;

  public static final int basepopup_window_prepared = 2131820604;

  public static final int bind_new_phone = 2131820605;

  public static final int binding_device = 2131820606;

  public static final int blog_comment = 2131820607;

  public static final int blog_praise = 2131820608;

  public static final int bottom_sheet_behavior = 2131820609;

  public static final int bottomsheet_action_expand_halfway = 2131820610;

  /**
   * The four brvah_ ids are 2131820611 through 2131820614, ordered complete, end, failed, loading
   * by their first differing letter.
   */
  public static final int brvah_load_complete = 2131820611;

  public static final int brvah_load_end = 2131820612;

  public static final int brvah_load_failed = 2131820613;

  public static final int brvah_loading = 2131820614;

  public static final int button_ok = 2131820615;

  /**
   * The nine calendar_ ids span 2131820616 to 2131820624. The six calendar_affair_ names come
   * before the three calendar_monthyear_ names because 'a' sorts before 'm'.
   */
  public static final int calendar_affair_inspact = 2131820616;

  public static final int calendar_affair_insurance = 2131820617;

  public static final int calendar_affair_maintenance = 2131820618;

  public static final int calendar_affair_oil = 2131820619;

  public static final int calendar_affair_other = 2131820620;

  public static final int calendar_affair_repair = 2131820621;

  public static final int calendar_monthyear_distance = 2131820622;

  public static final int calendar_monthyear_oil = 2131820623;

  public static final int calendar_monthyear_price = 2131820624;

  /**
   * A name that extends another sorts right after it, so cancel, cancel_delete and cancel_download
   * take 2131820625, 2131820626 and 2131820627.
   */
  public static final int cancel = 2131820625;

  public static final int cancel_delete = 2131820626;

  public static final int cancel_download = 2131820627;

  /**
   * The twelve car_authorize_ ids run from 2131820628 to 2131820639. The other car_ names follow
   * and reach car_wash at 2131820653.
   */
  public static final int car_authorize_answer_hint = 2131820628;

  public static final int car_authorize_ask_hint = 2131820629;

  public static final int car_authorize_finished = 2131820630;

  public static final int car_authorize_hint = 2131820631;

  public static final int car_authorize_inputphone_formathint = 2131820632;

  public static final int car_authorize_inputphone_hint = 2131820633;

  public static final int car_authorize_inputphone_nullhint = 2131820634;

  public static final int car_authorize_nomy = 2131820635;

  public static final int car_authorize_result_hint = 2131820636;

  public static final int car_authorize_send_hint = 2131820637;

  public static final int car_authorize_sendfinish_hint = 2131820638;

  public static final int car_authorize_unbind = 2131820639;

  public static final int car_car_xsz_hint = 2131820640;

  public static final int car_default_nicename = 2131820641;

  public static final int car_delete_hint = 2131820642;

  public static final int car_msgset_hint = 2131820643;

  public static final int car_msgset_title = 2131820644;

  public static final int car_noadd_car = 2131820645;

  public static final int car_noadd_message = 2131820646;

  public static final int car_noset_brand = 2131820647;

  public static final int car_noset_platenumber = 2131820648;

  public static final int car_other_brand = 2131820649;

  public static final int car_private_nicename = 2131820650;

  public static final int car_setting_authorize = 2131820651;

  public static final int car_setting_xsz = 2131820652;

  public static final int car_wash = 2131820653;

  /**
   * '_' sorts before every lower-case letter, so all car_ names come ahead of care_car_permission
   * (2131820654) and carpark (2131820655). Between those two, "care" comes before "carp" because
   * 'e' sorts before 'p'.
   */
  public static final int care_car_permission = 2131820654;

  public static final int carpark = 2131820655;

  /**
   * The three character_counter_ ids are 2131820656, 2131820657 and 2131820658.
   */
  public static final int character_counter_content_description = 2131820656;

  public static final int character_counter_overflowed_content_description = 2131820657;

  public static final int character_counter_pattern = 2131820658;

  public static final int chip_text = 2131820659;

  public static final int clear_text_end_icon_content_description = 2131820660;

  public static final int click_install = 2131820661;

  public static final int click_to_restart = 2131820662;

  public static final int community_lick = 2131820663;

  public static final int community_production = 2131820664;

  public static final int community_works = 2131820665;

  /**
   * confirm is 2131820666, and its extensions confirm_check and confirm_delete follow at
   * 2131820667 and 2131820668.
   */
  public static final int confirm = 2131820666;

  public static final int confirm_check = 2131820667;

  public static final int confirm_delete = 2131820668;

  public static final int continue_add = 2131820669;

  /**
   * The seven coopcar_ ids run from 2131820670 to 2131820676.
   */
  public static final int coopcar_choice_plate = 2131820670;

  public static final int coopcar_choice_seate = 2131820671;

  public static final int coopcar_choice_time = 2131820672;

  public static final int coopcar_cost = 2131820673;

  public static final int coopcar_discount = 2131820674;

  public static final int coopcar_journey_distance = 2131820675;

  public static final int coopcar_total_price = 2131820676;

  public static final int copyright = 2131820677;

  public static final int copyright_en = 2131820678;

  public static final int coupon_endtime = 2131820679;

  public static final int coupon_rule = 2131820680;

  public static final int cur_point_count = 2131820681;

  public static final int dialog_go_now = 2131820682;

  /**
   * The download_ names (2131820683 to 2131820685) precede downloading (2131820686) because '_'
   * sorts before 'i'.
   */
  public static final int download_failed = 2131820683;

  public static final int download_start = 2131820684;

  public static final int download_title = 2131820685;

  public static final int downloading = 2131820686;

  /**
   * The 66 driving_analysis_ ids span 2131820687 to 2131820752, the longest run in the table.
   * Similar names stay distinct: driving_analysis_acute_addspeed is 2131820687 and
   * driving_analysis_acute_defaddspeed is 2131820689, with driving_analysis_acute_cutspeed between
   * them at 2131820688.
   */
  public static final int driving_analysis_acute_addspeed = 2131820687;

  public static final int driving_analysis_acute_cutspeed = 2131820688;

  public static final int driving_analysis_acute_defaddspeed = 2131820689;

  public static final int driving_analysis_acute_defcutspeed = 2131820690;

  public static final int driving_analysis_acute_deftrun = 2131820691;

  public static final int driving_analysis_acute_title = 2131820692;

  public static final int driving_analysis_acute_trun = 2131820693;

  public static final int driving_analysis_avgspeed = 2131820694;

  public static final int driving_analysis_currsourcehint = 2131820695;

  /**
   * driving_analysis_date is 2131820696 and driving_analysis_date_format follows at 2131820697,
   * because a name that extends another sorts directly after it.
   */
  public static final int driving_analysis_date = 2131820696;

  public static final int driving_analysis_date_format = 2131820697;

  public static final int driving_analysis_day_track_greeting = 2131820698;

  public static final int driving_analysis_day_track_title = 2131820699;

  public static final int driving_analysis_decent = 2131820700;

  public static final int driving_analysis_dedollor = 2131820701;

  public static final int driving_analysis_def_dedollor = 2131820702;

  public static final int driving_analysis_def_defcent = 2131820703;

  public static final int driving_analysis_def_defdistance = 2131820704;

  public static final int driving_analysis_defaultoil = 2131820705;

  public static final int driving_analysis_defcent = 2131820706;

  public static final int driving_analysis_defdistance = 2131820707;

  public static final int driving_analysis_defstarleval = 2131820708;

  /**
   * driving_analysis_distance, driving_analysis_distance_format and
   * driving_analysis_distance_title take 2131820709, 2131820710 and 2131820711.
   */
  public static final int driving_analysis_distance = 2131820709;

  public static final int driving_analysis_distance_format = 2131820710;

  public static final int driving_analysis_distance_title = 2131820711;

  public static final int driving_analysis_green = 2131820712;

  public static final int driving_analysis_maxspeed = 2131820713;

  public static final int driving_analysis_nearsource = 2131820714;

  public static final int driving_analysis_nobinddrivice = 2131820715;

  public static final int driving_analysis_nobinddrivicetoast = 2131820716;

  public static final int driving_analysis_nodata = 2131820717;

  public static final int driving_analysis_nodatadohint = 2131820718;

  public static final int driving_analysis_nopoi = 2131820719;

  public static final int driving_analysis_nosource = 2131820720;

  public static final int driving_analysis_npercent = 2131820721;

  public static final int driving_analysis_obdtime = 2131820722;

  /**
   * The driving_analysis_oil_ names take 2131820723 to 2131820727. driving_analysis_oilparcent
   * (2131820728) and driving_analysis_oilunit (2131820729) come after them because '_' sorts
   * before 'p' and 'u'.
   */
  public static final int driving_analysis_oil = 2131820723;

  public static final int driving_analysis_oil_average = 2131820724;

  public static final int driving_analysis_oil_currday = 2131820725;

  public static final int driving_analysis_oil_format = 2131820726;

  public static final int driving_analysis_oil_title = 2131820727;

  public static final int driving_analysis_oilparcent = 2131820728;

  public static final int driving_analysis_oilunit = 2131820729;

  public static final int driving_analysis_pay = 2131820730;

  public static final int driving_analysis_percent = 2131820731;

  public static final int driving_analysis_position_title = 2131820732;

  public static final int driving_analysis_ranking = 2131820733;

  public static final int driving_analysis_safe = 2131820734;

  public static final int driving_analysis_sharenodata = 2131820735;

  public static final int driving_analysis_simulation_notfav = 2131820736;

  public static final int driving_analysis_simulation_notnav = 2131820737;

  public static final int driving_analysis_simulationnodata = 2131820738;

  public static final int driving_analysis_sorce_hint = 2131820739;

  public static final int driving_analysis_sorcecent = 2131820740;

  public static final int driving_analysis_sorcedistance = 2131820741;

  public static final int driving_analysis_sorcemin = 2131820742;

  public static final int driving_analysis_sorcesecond = 2131820743;

  public static final int driving_analysis_speed_title = 2131820744;

  public static final int driving_analysis_speedavg = 2131820745;

  public static final int driving_analysis_speedmax = 2131820746;

  public static final int driving_analysis_srocedollar = 2131820747;

  public static final int driving_analysis_starleval = 2131820748;

  public static final int driving_analysis_time_title = 2131820749;

  public static final int driving_analysis_track_pay = 2131820750;

  public static final int driving_analysis_track_title = 2131820751;

  /**
   * driving_analysis_unkonw, at 2131820752, closes the driving_analysis_ run. edog_driving_speed
   * follows at 2131820753.
   */
  public static final int driving_analysis_unkonw = 2131820752;

  /**
   * The seven edog_ ids run from 2131820753 to 2131820759.
   */
  public static final int edog_driving_speed = 2131820753;

  public static final int edog_gps_available = 2131820754;

  public static final int edog_gps_unavailable = 2131820755;

  public static final int edog_play_eye = 2131820756;

  public static final int edog_play_road = 2131820757;

  public static final int edog_play_start = 2131820758;

  public static final int edog_speed_unit = 2131820759;

  public static final int error_icon_content_description = 2131820760;

  /**
   * The 32 exo_ ids span 2131820761 to 2131820792. The twelve controls names take 2131820761 to
   * 2131820772, the six download names take 2131820773 to 2131820778, exo_item_list is 2131820779,
   * and the thirteen track names take 2131820780 to 2131820792.
   */
  public static final int exo_controls_fastforward_description = 2131820761;

  public static final int exo_controls_fullscreen_description = 2131820762;

  public static final int exo_controls_next_description = 2131820763;

  public static final int exo_controls_pause_description = 2131820764;

  public static final int exo_controls_play_description = 2131820765;

  public static final int exo_controls_previous_description = 2131820766;

  public static final int exo_controls_repeat_all_description = 2131820767;

  public static final int exo_controls_repeat_off_description = 2131820768;

  public static final int exo_controls_repeat_one_description = 2131820769;

  public static final int exo_controls_rewind_description = 2131820770;

  public static final int exo_controls_shuffle_description = 2131820771;

  public static final int exo_controls_stop_description = 2131820772;

  public static final int exo_download_completed = 2131820773;

  public static final int exo_download_description = 2131820774;

  public static final int exo_download_downloading = 2131820775;

  public static final int exo_download_failed = 2131820776;

  public static final int exo_download_notification_channel_name = 2131820777;

  public static final int exo_download_removing = 2131820778;

  public static final int exo_item_list = 2131820779;

  public static final int exo_track_bitrate = 2131820780;

  public static final int exo_track_mono = 2131820781;

  public static final int exo_track_resolution = 2131820782;

  public static final int exo_track_selection_auto = 2131820783;

  public static final int exo_track_selection_none = 2131820784;

  public static final int exo_track_selection_title_audio = 2131820785;

  public static final int exo_track_selection_title_text = 2131820786;

  public static final int exo_track_selection_title_video = 2131820787;

  public static final int exo_track_stereo = 2131820788;

  public static final int exo_track_surround = 2131820789;

  /**
   * Digits compare one character at a time, so the _5_point_1 name (2131820790) sorts ahead of the
   * _7_point_1 name (2131820791).
   */
  public static final int exo_track_surround_5_point_1 = 2131820790;

  public static final int exo_track_surround_7_point_1 = 2131820791;

  public static final int exo_track_unknown = 2131820792;

  public static final int exposed_dropdown_menu_content_description = 2131820793;

  public static final int fab_transformation_scrim_behavior = 2131820794;

  public static final int fab_transformation_sheet_behavior = 2131820795;

  /**
   * fault_desc is 2131820796 and fault_desc_default is 2131820797.
   */
  public static final int fault_desc = 2131820796;

  public static final int fault_desc_default = 2131820797;

  public static final int first_fragment_label = 2131820798;

  public static final int folder_all = 2131820799;

  public static final int gas_station = 2131820800;

  /**
   * generic_error (2131820801) precedes generic_server_down (2131820802) because 'e' sorts before
   * 's'.
   */
  public static final int generic_error = 2131820801;

  public static final int generic_server_down = 2131820802;

  public static final int have_update = 2131820803;

  public static final int hello_blank_fragment = 2131820804;

  public static final int hello_first_fragment = 2131820805;

  public static final int hello_second_fragment = 2131820806;

  public static final int hide_bottom_view_on_scroll_behavior = 2131820807;

  /**
   * The 29 hms_ ids run from 2131820808 to 2131820836. The hms_download_ names (2131820818 to
   * 2131820820) come before the hms_downloading names (2131820821 to 2131820823) because '_' sorts
   * before 'i'.
   */
  public static final int hms_abort = 2131820808;

  public static final int hms_abort_message = 2131820809;

  public static final int hms_base_vmall = 2131820810;

  public static final int hms_bindfaildlg_message = 2131820811;

  public static final int hms_bindfaildlg_title = 2131820812;

  public static final int hms_cancel = 2131820813;

  public static final int hms_check_failure = 2131820814;

  public static final int hms_check_no_update = 2131820815;

  public static final int hms_checking = 2131820816;

  public static final int hms_confirm = 2131820817;

  public static final int hms_download_failure = 2131820818;

  public static final int hms_download_no_space = 2131820819;

  public static final int hms_download_retry = 2131820820;

  public static final int hms_downloading = 2131820821;

  public static final int hms_downloading_loading = 2131820822;

  public static final int hms_downloading_new = 2131820823;

  public static final int hms_gamebox_name = 2131820824;

  public static final int hms_install = 2131820825;

  public static final int hms_install_message = 2131820826;

  public static final int hms_push_channel = 2131820827;

  public static final int hms_push_google = 2131820828;

  public static final int hms_push_vmall = 2131820829;

  public static final int hms_retry = 2131820830;

  public static final int hms_update = 2131820831;

  public static final int hms_update_continue = 2131820832;

  public static final int hms_update_message = 2131820833;

  public static final int hms_update_message_new = 2131820834;

  public static final int hms_update_nettype = 2131820835;

  public static final int hms_update_title = 2131820836;

  /**
   * The fifteen home_affair_ ids span 2131820837 to 2131820851. The six names whose suffix starts
   * with a capital take 2131820837 to 2131820842, because upper-case letters sort first.
   * home_affair_Insurance (2131820839) and home_affair_insurance (2131820846) differ only in case,
   * yet Java names are case-sensitive, so they are two constants with two values.
   */
  public static final int home_affair_Annualinspection = 2131820837;

  public static final int home_affair_Fuel = 2131820838;

  public static final int home_affair_Insurance = 2131820839;

  public static final int home_affair_Maintain = 2131820840;

  public static final int home_affair_Other = 2131820841;

  public static final int home_affair_Repair = 2131820842;

  public static final int home_affair_colse = 2131820843;

  public static final int home_affair_inspect = 2131820844;

  /**
   * home_affair_inspect_overdue (2131820845) follows home_affair_inspect (2131820844) directly, as
   * every extension of a name does.
   */
  public static final int home_affair_inspect_overdue = 2131820845;

  public static final int home_affair_insurance = 2131820846;

  public static final int home_affair_insurance_overdue = 2131820847;

  public static final int home_affair_maintain = 2131820848;

  public static final int home_affair_maintain_overdue = 2131820849;

  public static final int home_affair_violation = 2131820850;

  public static final int home_affair_warn = 2131820851;

  public static final int home_pritetor_oil = 2131820852;

  public static final int icon_content_description = 2131820853;

  public static final int ijkplayer_dummy = 2131820854;

  public static final int item_view_role_description = 2131820855;

  public static final int jump_ad = 2131820856;

  public static final int large_text = 2131820857;

  public static final int later = 2131820858;

  /**
   * The fifteen let_out_ ids run from 2131820859 to 2131820873. The month names take 2131820859 to
   * 2131820863, the tree names 2131820864 and 2131820865, the week names 2131820866 to 2131820868,
   * and the year names 2131820869 to 2131820873.
   */
  public static final int let_out_month_count = 2131820859;

  public static final int let_out_month_count_current = 2131820860;

  public static final int let_out_month_fp = 2131820861;

  public static final int let_out_month_fp_current = 2131820862;

  public static final int let_out_month_xj = 2131820863;

  public static final int let_out_tree = 2131820864;

  public static final int let_out_tree_desc = 2131820865;

  public static final int let_out_week_count = 2131820866;

  public static final int let_out_week_fp = 2131820867;

  public static final int let_out_week_xj = 2131820868;

  public static final int let_out_year_count = 2131820869;

  public static final int let_out_year_count_current = 2131820870;

  public static final int let_out_year_fp = 2131820871;

  public static final int let_out_year_fp_current = 2131820872;

  public static final int let_out_year_xj = 2131820873;

  /**
   * The six license_check_ ids are 2131820874 through 2131820879.
   */
  public static final int license_check_checking = 2131820874;

  public static final int license_check_failture = 2131820875;

  public static final int license_check_no = 2131820876;

  public static final int license_check_success = 2131820877;

  public static final int license_check_uncheck = 2131820878;

  public static final int license_check_wait = 2131820879;

  public static final int limitline = 2131820880;

  public static final int line_product_price = 2131820881;

  public static final int loading = 2131820882;

  public static final int loading_refresh = 2131820883;

  public static final int login = 2131820884;

  /**
   * The eleven main_ ids span 2131820885 to 2131820895: four community tab names, then three home
   * affair names, then four title names.
   */
  public static final int main_community_tab_text_find = 2131820885;

  public static final int main_community_tab_text_follow = 2131820886;

  public static final int main_community_tab_text_nearbyfriend = 2131820887;

  public static final int main_community_tab_text_samecity = 2131820888;

  /**
   * main_home_affair_Annualinspection (2131820889) is its own constant, with a value distinct from
   * home_affair_Annualinspection (2131820837) despite the shared suffix.
   */
  public static final int main_home_affair_Annualinspection = 2131820889;

  public static final int main_home_affair_Insurance = 2131820890;

  public static final int main_home_affair_Maintain = 2131820891;

  public static final int main_title_main_community = 2131820892;

  public static final int main_title_main_find_more = 2131820893;

  public static final int main_title_main_home = 2131820894;

  public static final int main_title_main_me = 2131820895;

  public static final int maintenance = 2131820896;

  /**
   * The three map_title_ ids are 2131820897, 2131820898 and 2131820899.
   */
  public static final int map_title_setcompany = 2131820897;

  public static final int map_title_sethome = 2131820898;

  public static final int map_title_showmap = 2131820899;

  /**
   * The fifteen material_ ids run from 2131820900 to 2131820914.
   */
  public static final int material_clock_display_divider = 2131820900;

  public static final int material_clock_toggle_content_description = 2131820901;

  public static final int material_hour_selection = 2131820902;

  public static final int material_hour_suffix = 2131820903;

  public static final int material_minute_selection = 2131820904;

  public static final int material_minute_suffix = 2131820905;

  public static final int material_slider_range_end = 2131820906;

  public static final int material_slider_range_start = 2131820907;

  public static final int material_timepicker_am = 2131820908;

  public static final int material_timepicker_clock_mode_description = 2131820909;

  public static final int material_timepicker_hour = 2131820910;

  public static final int material_timepicker_minute = 2131820911;

  public static final int material_timepicker_pm = 2131820912;

  public static final int material_timepicker_select_time = 2131820913;

  public static final int material_timepicker_text_input_mode_description = 2131820914;

  public static final int me_about_zalvodex = 2131820915;

  public static final int me_car_setting_input_info = 2131820916;

  public static final int menu_overflow = 2131820917;

  public static final int message_setting_not_open = 2131820918;

  public static final int message_setting_open = 2131820919;

  /**
   * The four mileage_ ids are 2131820920 to 2131820923.
   */
  public static final int mileage_long_count = 2131820920;

  public static final int mileage_mezzo_count = 2131820921;

  public static final int mileage_short_count = 2131820922;

  public static final int mileage_zero_count = 2131820923;

  /**
   * monthViewPager_scroll_behavior is 2131820924. Its capital V never decides its place, because
   * "mon" already falls after "mil" and before "mov".
   */
  public static final int monthViewPager_scroll_behavior = 2131820924;

  public static final int move_car_permission = 2131820925;

  public static final int move_car_qr_describe = 2131820926;

  public static final int move_car_qr_remind = 2131820927;

  /**
   * The three msg_ ids take 2131820928 to 2131820930. msglook follows at 2131820931 because '_'
   * sorts before 'l'.
   */
  public static final int msg_amount_limit = 2131820928;

  public static final int msg_camera_framework_bug = 2131820929;

  public static final int msg_no_camera = 2131820930;

  public static final int msglook = 2131820931;

  /**
   * The 35 mtrl_ ids span 2131820932 to 2131820966. The 31 mtrl_picker_ names among them take
   * 2131820936 to 2131820966.
   */
  public static final int mtrl_badge_numberless_content_description = 2131820932;

  public static final int mtrl_chip_close_icon_content_description = 2131820933;

  public static final int mtrl_exceed_max_badge_number_content_description = 2131820934;

  public static final int mtrl_exceed_max_badge_number_suffix = 2131820935;

  public static final int mtrl_picker_a11y_next_month = 2131820936;

  public static final int mtrl_picker_a11y_prev_month = 2131820937;

  public static final int mtrl_picker_announce_current_selection = 2131820938;

  public static final int mtrl_picker_cancel = 2131820939;

  public static final int mtrl_picker_confirm = 2131820940;

  public static final int mtrl_picker_date_header_selected = 2131820941;

  public static final int mtrl_picker_date_header_title = 2131820942;

  public static final int mtrl_picker_date_header_unselected = 2131820943;

  public static final int mtrl_picker_day_of_week_column_header = 2131820944;

  public static final int mtrl_picker_invalid_format = 2131820945;

  public static final int mtrl_picker_invalid_format_example = 2131820946;

  public static final int mtrl_picker_invalid_format_use = 2131820947;

  public static final int mtrl_picker_invalid_range = 2131820948;

  public static final int mtrl_picker_navigate_to_year_description = 2131820949;

  public static final int mtrl_picker_out_of_range = 2131820950;

  public static final int mtrl_picker_range_header_only_end_selected = 2131820951;

  public static final int mtrl_picker_range_header_only_start_selected = 2131820952;

  public static final int mtrl_picker_range_header_selected = 2131820953;

  public static final int mtrl_picker_range_header_title = 2131820954;

  public static final int mtrl_picker_range_header_unselected = 2131820955;

  public static final int mtrl_picker_save = 2131820956;

  public static final int mtrl_picker_text_input_date_hint = 2131820957;

  public static final int mtrl_picker_text_input_date_range_end_hint = 2131820958;

  public static final int mtrl_picker_text_input_date_range_start_hint = 2131820959;

  public static final int mtrl_picker_text_input_day_abbr = 2131820960;

  public static final int mtrl_picker_text_input_month_abbr = 2131820961;

  public static final int mtrl_picker_text_input_year_abbr = 2131820962;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820963;

  public static final int mtrl_picker_toggle_to_day_selection = 2131820964;

  public static final int mtrl_picker_toggle_to_text_input_mode = 2131820965;

  public static final int mtrl_picker_toggle_to_year_selection = 2131820966;

  /**
   * The two nav_app_bar_ ids are 2131820967 and 2131820968. The nineteen navi_ ids follow from
   * 2131820969 to 2131820987, because '_' sorts before 'i'.
   */
  public static final int nav_app_bar_navigate_up_description = 2131820967;

  public static final int nav_app_bar_open_drawer_description = 2131820968;

  public static final int navi_calute_error = 2131820969;

  public static final int navi_clear_address = 2131820970;

  public static final int navi_clear_addressconfirm = 2131820971;

  public static final int navi_clear_fav = 2131820972;

  public static final int navi_clear_favconfirm = 2131820973;

  public static final int navi_clear_search = 2131820974;

  public static final int navi_clear_searchconfirm = 2131820975;

  public static final int navi_goon = 2131820976;

  public static final int navi_gps_hint = 2131820977;

  public static final int navi_hint = 2131820978;

  public static final int navi_input_city = 2131820979;

  public static final int navi_input_key = 2131820980;

  public static final int navi_jphint_content = 2131820981;

  public static final int navi_jphint_title = 2131820982;

  public static final int navi_location_fail = 2131820983;

  public static final int navi_net_exception = 2131820984;

  public static final int navi_no_data = 2131820985;

  public static final int navi_reset = 2131820986;

  public static final int navi_search_start = 2131820987;

  public static final int new_version_hint = 2131820988;

  public static final int next = 2131820989;

  public static final int nickname_is_set = 2131820990;

  public static final int no_internet = 2131820991;

  public static final int no_net = 2131820992;

  public static final int no_url = 2131820993;

  public static final int not_set = 2131820994;

  public static final int obd_upgrade = 2131820995;

  public static final int offer_num = 2131820996;

  public static final int offline = 2131820997;

  /**
   * The seven oil_cost_ ids run from 2131820998 to 2131821004. Between oil_cost_month_yf_current
   * and oil_cost_week_ds the values pass from 2131820999 to 2131821000 and are still exactly one
   * apart.
   */
  public static final int oil_cost_month_yf = 2131820998;

  public static final int oil_cost_month_yf_current = 2131820999;

  public static final int oil_cost_week_ds = 2131821000;

  public static final int oil_cost_week_yf = 2131821001;

  public static final int oil_cost_week_zb = 2131821002;

  public static final int oil_cost_year_yf = 2131821003;

  public static final int oil_cost_year_yf_current = 2131821004;

  /**
   * The five oil_loss_ ids are 2131821005 through 2131821009.
   */
  public static final int oil_loss_history = 2131821005;

  public static final int oil_loss_model = 2131821006;

  public static final int oil_loss_month = 2131821007;

  public static final int oil_loss_week = 2131821008;

  public static final int oil_loss_year = 2131821009;

  public static final int online = 2131821010;

  /**
   * password_toggle_content_description is 2131821011. The four path_password_ names that follow
   * take 2131821012 to 2131821015.
   */
  public static final int password_toggle_content_description = 2131821011;

  public static final int path_password_eye = 2131821012;

  public static final int path_password_eye_mask_strike_through = 2131821013;

  public static final int path_password_eye_mask_visible = 2131821014;

  public static final int path_password_strike_through = 2131821015;

  public static final int photo_unit = 2131821016;

  /**
   * The three picker_ ids are 2131821017 to 2131821019. The eight pickerview_ ids follow from
   * 2131821020 to 2131821027, because '_' sorts before 'v'.
   */
  public static final int picker_am = 2131821017;

  public static final int picker_pm = 2131821018;

  public static final int picker_today = 2131821019;

  public static final int pickerview_cancel = 2131821020;

  public static final int pickerview_day = 2131821021;

  public static final int pickerview_hours = 2131821022;

  public static final int pickerview_minutes = 2131821023;

  public static final int pickerview_month = 2131821024;

  public static final int pickerview_seconds = 2131821025;

  public static final int pickerview_submit = 2131821026;

  public static final int pickerview_year = 2131821027;

  /**
   * The 65 picture_ ids span 2131821028 to 2131821092, the second-longest run. Changing the order
   * of any of these names would shift values that callers compiled earlier still hold as copied
   * numbers.
   */
  public static final int picture_all_audio = 2131821028;

  public static final int picture_audio = 2131821029;

  public static final int picture_audio_empty = 2131821030;

  public static final int picture_audio_error = 2131821031;

  public static final int picture_camera = 2131821032;

  public static final int picture_camera_roll = 2131821033;

  public static final int picture_camera_roll_num = 2131821034;

  public static final int picture_cancel = 2131821035;

  public static final int picture_choose_limit_seconds = 2131821036;

  public static final int picture_choose_max_seconds = 2131821037;

  public static final int picture_choose_min_seconds = 2131821038;

  public static final int picture_completed = 2131821039;

  public static final int picture_confirm = 2131821040;

  public static final int picture_data_exception = 2131821041;

  public static final int picture_data_null = 2131821042;

  public static final int picture_default_original_image = 2131821043;

  /**
   * picture_done is 2131821044 and picture_done_front_num is 2131821045, one apart.
   */
  public static final int picture_done = 2131821044;

  public static final int picture_done_front_num = 2131821045;

  public static final int picture_editor = 2131821046;

  public static final int picture_empty = 2131821047;

  public static final int picture_empty_audio_title = 2131821048;

  public static final int picture_empty_title = 2131821049;

  public static final int picture_error = 2131821050;

  public static final int picture_gif_tag = 2131821051;

  public static final int picture_go_setting = 2131821052;

  public static final int picture_jurisdiction = 2131821053;

  public static final int picture_know = 2131821054;

  public static final int picture_long_chart = 2131821055;

  /**
   * The three max-count names take 2131821056, 2131821057 and 2131821058. picture_message_max_num
   * falls between the audio and video variants because "max" sorts between "audio" and "video".
   */
  public static final int picture_message_audio_max_num = 2131821056;

  public static final int picture_message_max_num = 2131821057;

  public static final int picture_message_video_max_num = 2131821058;

  public static final int picture_min_img_num = 2131821059;

  public static final int picture_min_video_num = 2131821060;

  public static final int picture_not_crop_data = 2131821061;

  public static final int picture_original_image = 2131821062;

  public static final int picture_pause_audio = 2131821063;

  public static final int picture_photo_camera = 2131821064;

  public static final int picture_photo_pictures = 2131821065;

  public static final int picture_photo_recording = 2131821066;

  public static final int picture_photograph = 2131821067;

  public static final int picture_play_audio = 2131821068;

  public static final int picture_please = 2131821069;

  public static final int picture_please_select = 2131821070;

  public static final int picture_preview = 2131821071;

  public static final int picture_preview_image_num = 2131821072;

  public static final int picture_preview_num = 2131821073;

  public static final int picture_prompt = 2131821074;

  public static final int picture_prompt_content = 2131821075;

  public static final int picture_quit_audio = 2131821076;

  public static final int picture_record_video = 2131821077;

  public static final int picture_recording_time_is_short = 2131821078;

  public static final int picture_rule = 2131821079;

  public static final int picture_save_error = 2131821080;

  public static final int picture_save_success = 2131821081;

  public static final int picture_select = 2131821082;

  public static final int picture_send = 2131821083;

  public static final int picture_send_num = 2131821084;

  public static final int picture_stop_audio = 2131821085;

  public static final int picture_take_picture = 2131821086;

  public static final int picture_tape = 2131821087;

  public static final int picture_video_error = 2131821088;

  public static final int picture_video_toast = 2131821089;

  public static final int picture_warning = 2131821090;

  public static final int picture_webp_tag = 2131821091;

  /**
   * picture_zjcx_done_front_num, at 2131821092, is the last picture_ entry. please_open_gps
   * follows at 2131821093.
   */
  public static final int picture_zjcx_done_front_num = 2131821092;

  public static final int please_open_gps = 2131821093;

  public static final int preview = 2131821094;

  public static final int previous = 2131821095;

  /**
   * The six pull_to_refresh_ ids run from 2131821096 to 2131821101. The three from_bottom names
   * come first because 'f' sorts before 'p' and 'r'.
   */
  public static final int pull_to_refresh_from_bottom_pull_label = 2131821096;

  public static final int pull_to_refresh_from_bottom_refreshing_label = 2131821097;

  public static final int pull_to_refresh_from_bottom_release_label = 2131821098;

  public static final int pull_to_refresh_pull_label = 2131821099;

  public static final int pull_to_refresh_refreshing_label = 2131821100;

  public static final int pull_to_refresh_release_label = 2131821101;

  /**
   * The two push_cat_ ids are 2131821102 and 2131821103.
   */
  public static final int push_cat_body = 2131821102;

  public static final int push_cat_head = 2131821103;

  /**
   * The three realtime_share_ ids are 2131821104 to 2131821106.
   */
  public static final int realtime_share_exprise = 2131821104;

  public static final int realtime_share_lose = 2131821105;

  public static final int realtime_share_pwd = 2131821106;

  public static final int replay = 2131821107;

  public static final int sans_serif = 2131821108;

  public static final int save = 2131821109;

  public static final int search_menu_title = 2131821110;

  public static final int seat_num = 2131821111;

  public static final int second_fragment_label = 2131821112;

  public static final int select_from_album = 2131821113;

  /**
   * serverAPI_no_response is 2131821114. It is placed by its fifth character, since 'e' sorts
   * before the 'i' of service_tel, so its capitals play no part.
   */
  public static final int serverAPI_no_response = 2131821114;

  /**
   * service_tel is 2131821115 and service_tel_dialog is 2131821116.
   */
  public static final int service_tel = 2131821115;

  public static final int service_tel_dialog = 2131821116;

  public static final int setting_fail = 2131821117;

  public static final int share_by_wechat_description = 2131821118;

  public static final int share_by_wechat_title = 2131821119;

  public static final int simulated_car = 2131821120;

  /**
   * The seventeen srl_ ids span 2131821121 to 2131821137. The seven footer names take 2131821123
   * to 2131821129, and the eight header names take 2131821130 to 2131821137.
   */
  public static final int srl_component_falsify = 2131821121;

  public static final int srl_content_empty = 2131821122;

  public static final int srl_footer_failed = 2131821123;

  public static final int srl_footer_finish = 2131821124;

  public static final int srl_footer_loading = 2131821125;

  public static final int srl_footer_nothing = 2131821126;

  public static final int srl_footer_pulling = 2131821127;

  public static final int srl_footer_refreshing = 2131821128;

  public static final int srl_footer_release = 2131821129;

  public static final int srl_header_failed = 2131821130;

  public static final int srl_header_finish = 2131821131;

  public static final int srl_header_loading = 2131821132;

  public static final int srl_header_pulling = 2131821133;

  public static final int srl_header_refreshing = 2131821134;

  public static final int srl_header_release = 2131821135;

  public static final int srl_header_secondary = 2131821136;

  public static final int srl_header_update = 2131821137;

  public static final int status_bar_notification_info_overflow = 2131821138;

  public static final int stop_navi = 2131821139;

  public static final int suplus_seat_num = 2131821140;

  public static final int system_default_channel = 2131821141;

  public static final int take_photo = 2131821142;

  /**
   * test_001 is 2131821143. It is ordered by its letters, then its digits, like any other name.
   */
  public static final int test_001 = 2131821143;

  public static final int tip_take_photo = 2131821144;

  /**
   * The three tips_not_wifi names take 2131821145 to 2131821147.
   */
  public static final int tips_not_wifi = 2131821145;

  public static final int tips_not_wifi_cancel = 2131821146;

  public static final int tips_not_wifi_confirm = 2131821147;

  /**
   * The seven title_activity_ ids run from 2131821148 to 2131821154. The three title_main_ ids
   * take 2131821155 to 2131821157, and title_my_trips is 2131821158.
   */
  public static final int title_activity_edit_pic = 2131821148;

  public static final int title_activity_fence_poi_search = 2131821149;

  public static final int title_activity_home = 2131821150;

  public static final int title_activity_main = 2131821151;

  public static final int title_activity_maintain_add = 2131821152;

  public static final int title_activity_modify_car_info = 2131821153;

  public static final int title_activity_my_home_page = 2131821154;

  public static final int title_main_find_more = 2131821155;

  public static final int title_main_home = 2131821156;

  public static final int title_main_me = 2131821157;

  public static final int title_my_trips = 2131821158;

  /**
   * The sixteen toast_ ids span 2131821159 to 2131821174. For the numbered error names,
   * toast_errcodeN equals 2131821161 + N, so toast_errcode4 is 2131821165.
   */
  public static final int toast_brand_empty = 2131821159;

  public static final int toast_color_empty = 2131821160;

  public static final int toast_empty = 2131821161;

  public static final int toast_errcode1 = 2131821162;

  public static final int toast_errcode2 = 2131821163;

  public static final int toast_errcode3 = 2131821164;

  public static final int toast_errcode4 = 2131821165;

  public static final int toast_errcode5 = 2131821166;

  public static final int toast_mobile_err = 2131821167;

  public static final int toast_mobile_format_err = 2131821168;

  public static final int toast_network_401 = 2131821169;

  public static final int toast_no_data = 2131821170;

  public static final int toast_service_item = 2131821171;

  public static final int toast_simulation_not_support = 2131821172;

  public static final int toast_sms_code_err = 2131821173;

  public static final int toast_sync_bug = 2131821174;

  /**
   * tomlimitline (2131821175) has no numeric tie to limitline (2131820880); each value comes only
   * from the name's place in the sort.
   */
  public static final int tomlimitline = 2131821175;

  /**
   * The three tour_record_ ids are 2131821176 to 2131821178.
   */
  public static final int tour_record_delete_location_hint = 2131821176;

  public static final int tour_record_new_location = 2131821177;

  public static final int tour_record_poicount = 2131821178;

  public static final int trip_permission = 2131821179;

  /**
   * The eight trips_ ids run from 2131821180 to 2131821187.
   */
  public static final int trips_avr_oil_loss = 2131821180;

  public static final int trips_avr_speed = 2131821181;

  public static final int trips_driving_mileage = 2131821182;

  public static final int trips_driving_time = 2131821183;

  public static final int trips_oil_cost = 2131821184;

  public static final int trips_oil_flag = 2131821185;

  public static final int trips_score = 2131821186;

  public static final int trips_startup_time = 2131821187;

  public static final int txt_condition_comparison = 2131821188;

  public static final int txt_navi_sreach = 2131821189;

  /**
   * The seven ucrop_ ids are 2131821190 through 2131821196.
   */
  public static final int ucrop_crop = 2131821190;

  public static final int ucrop_gif_tag = 2131821191;

  public static final int ucrop_label_edit_photo = 2131821192;

  public static final int ucrop_label_original = 2131821193;

  public static final int ucrop_menu_crop = 2131821194;

  public static final int ucrop_rotate = 2131821195;

  public static final int ucrop_scale = 2131821196;

  /**
   * The nine update_ ids span 2131821197 to 2131821205. update_M comes first because an upper-case
   * letter sorts before every lower-case one.
   */
  public static final int update_M = 2131821197;

  public static final int update_db_desc1 = 2131821198;

  public static final int update_db_title1 = 2131821199;

  public static final int update_db_title2 = 2131821200;

  public static final int update_hint = 2131821201;

  public static final int update_message = 2131821202;

  public static final int update_message_no = 2131821203;

  public static final int update_message_yes = 2131821204;

  public static final int update_now = 2131821205;

  /**
   * The 25 upsdk_ ids run from 2131821206 to 2131821230.
   */
  public static final int upsdk_app_dl_installing = 2131821206;

  public static final int upsdk_app_download_info_new = 2131821207;

  public static final int upsdk_app_download_installing = 2131821208;

  public static final int upsdk_app_size = 2131821209;

  public static final int upsdk_app_version = 2131821210;

  public static final int upsdk_appstore_install = 2131821211;

  public static final int upsdk_apptouch_store_url = 2131821212;

  public static final int upsdk_cancel = 2131821213;

  public static final int upsdk_checking_update_prompt = 2131821214;

  public static final int upsdk_choice_update = 2131821215;

  public static final int upsdk_connect_server_fail_prompt_toast = 2131821216;

  public static final int upsdk_detail = 2131821217;

  public static final int upsdk_getting_message_fail_prompt_toast = 2131821218;

  public static final int upsdk_no_available_network_prompt_toast = 2131821219;

  public static final int upsdk_ota_app_name = 2131821220;

  public static final int upsdk_ota_cancel = 2131821221;

  public static final int upsdk_ota_force_cancel_new = 2131821222;

  public static final int upsdk_ota_notify_updatebtn = 2131821223;

  public static final int upsdk_ota_title = 2131821224;

  public static final int upsdk_storage_utils = 2131821225;

  public static final int upsdk_store_url = 2131821226;

  public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131821227;

  public static final int upsdk_third_app_dl_install_failed = 2131821228;

  public static final int upsdk_third_app_dl_sure_cancel_download = 2131821229;

  public static final int upsdk_update_check_no_new_version = 2131821230;

  public static final int use_amap_offline_map = 2131821231;

  /**
   * The seventeen vehicle_ ids span 2131821232 to 2131821248. For the numbered health hints,
   * vehicle_health_hint_N equals 2131821235 + N, so hint 1 is 2131821236 and hint 7 is 2131821242.
   */
  public static final int vehicle_accelerateing = 2131821232;

  public static final int vehicle_compare = 2131821233;

  public static final int vehicle_diagnose_detail = 2131821234;

  public static final int vehicle_has_fault = 2131821235;

  public static final int vehicle_health_hint_1 = 2131821236;

  public static final int vehicle_health_hint_2 = 2131821237;

  public static final int vehicle_health_hint_3 = 2131821238;

  public static final int vehicle_health_hint_4 = 2131821239;

  public static final int vehicle_health_hint_5 = 2131821240;

  public static final int vehicle_health_hint_6 = 2131821241;

  public static final int vehicle_health_hint_7 = 2131821242;

  public static final int vehicle_heath = 2131821243;

  public static final int vehicle_life_move_car = 2131821244;

  public static final int vehicle_no_data = 2131821245;

  public static final int vehicle_no_fault = 2131821246;

  public static final int vehicle_no_obd = 2131821247;

  public static final int vehicle_profile = 2131821248;

  /**
   * The two video_ ids are 2131821249 and 2131821250.
   */
  public static final int video_loading_failed = 2131821249;

  public static final int video_record_title = 2131821250;

  /**
   * The four wap_ ids are 2131821251 to 2131821254.
   */
  public static final int wap_3g_toast = 2131821251;

  public static final int wap_cm_toast = 2131821252;

  public static final int wap_ct_toast = 2131821253;

  public static final int wap_uni_toast = 2131821254;

  /**
   * The eleven wxshare_ ids run from 2131821255 to 2131821265. wxshare_wx holds the highest value,
   * base plus 721.
   */
  public static final int wxshare_bestfriend = 2131821255;

  public static final int wxshare_cp_qq = 2131821256;

  public static final int wxshare_cp_url = 2131821257;

  public static final int wxshare_err_auth_denied = 2131821258;

  public static final int wxshare_err_default = 2131821259;

  public static final int wxshare_err_ok = 2131821260;

  public static final int wxshare_err_user_cancel = 2131821261;

  public static final int wxshare_morefriend = 2131821262;

  public static final int wxshare_show_track = 2131821263;

  public static final int wxshare_sms = 2131821264;

  public static final int wxshare_wx = 2131821265;

  /**
   * This empty private constructor is the only constructor, so no other class can create an
   * instance with a new expression, and the final modifier rules out subclasses.
   */
  private R$string() {}
}
