/*
 * Maps each mipmap resource name to a fixed int id that Android resource APIs accept, such as
 * ImageView.setImageResource or Resources.getDrawable. Every value shares the upper 16 bits
 * 0x7f0d. The low 16 bits run from 0x0000 to 0x0425 with no gaps, so the class holds 1062 ids.
 * Names appear in ascending character-code order and each id is one more than the one before it,
 * so an entry's low half is its zero-based position in that order. The class has no state or
 * behavior beyond these constants.
 */
package net.cyvolin.zalvodex.app;

/**
 * Holds only constants. The class is final and its only constructor is private, so it is never
 * instantiated or extended and is read through static fields such as R$mipmap.ic_launcher. Each
 * field is a static final int with a constant initializer, which makes it a Java constant
 * variable. The compiler copies the literal into every class that reads it, and the value may
 * serve as a switch case label. A changed value therefore reaches a caller only after that caller
 * is compiled again.
 */
public final class R$mipmap {
  /**
   * Each Android resource id packs three parts into one int. The top byte is the package (0x7f,
   * the byte an app's own resources use), the next byte is the resource type (0x0d, shared by
   * every field here), and the low 16 bits are the entry. This field's low half is 0x0000, so it
   * is entry 0. In decimal the value is 2131558400, which is positive because the top byte is
   * below 0x80; no id in the class is zero or negative.
   */
  public static final int abnormal_door = 0x7f0d0000;
  /**
   * Entry 0x0001, decimal 1. It follows the entry-0 name because the two names first differ at
   * their second character and 'b' has a lower code than 'd'.
   */
  public static final int add_btn_normal = 0x7f0d0001;
  /**
   * When two names differ only in a trailing state word, they sit side by side if those words sort
   * next to each other. Here normal gets 0x0001 and select gets 0x0002. This image must still be
   * referenced by its own constant, because the other id plus one equals it only while no other
   * name sorts between them.
   */
  public static final int add_btn_select = 0x7f0d0002;
  /**
   * Names with a shared prefix sort together, so the run of fields starting here at 0x0003
   * continues unbroken to 0x003a. That gives 0x3a - 0x03 + 1 = 56 consecutive ids under one
   * prefix.
   */
  public static final int amap_arrows_icon = 0x7f0d0003;
  public static final int amap_avoid_jam_warning = 0x7f0d0004;
  public static final int amap_checkbox_sel = 0x7f0d0005;
  public static final int amap_checkbox_unsel = 0x7f0d0006;
  public static final int amap_city_grayline = 0x7f0d0007;
  public static final int amap_collection = 0x7f0d0008;
  public static final int amap_collection_small = 0x7f0d0009;
  public static final int amap_delete_icon = 0x7f0d000a;
  public static final int amap_directions_more = 0x7f0d000b;
  public static final int amap_divider = 0x7f0d000c;
  public static final int amap_dog_close = 0x7f0d000d;
  public static final int amap_dog_open = 0x7f0d000e;
  public static final int amap_edit_poi = 0x7f0d000f;
  public static final int amap_end_icon = 0x7f0d0010;
  public static final int amap_gocompany = 0x7f0d0011;
  /**
   * Sort order inside the prefix is decided by the first differing character. The name ending
   * gocompany takes 0x0011 (17) and this gohome entry takes 0x0012 (18), because 'c' sorts before
   * 'h'.
   */
  public static final int amap_gohome = 0x7f0d0012;
  public static final int amap_gray_arrow = 0x7f0d0013;
  public static final int amap_icon_fast = 0x7f0d0014;
  public static final int amap_info_bubble = 0x7f0d0015;
  /**
   * A name that is a prefix of a longer name sorts directly before it. This entry gets 0x0016
   * (22), and the same name with _click appended gets 0x0017 (23).
   */
  public static final int amap_info_window_delete = 0x7f0d0016;
  public static final int amap_info_window_delete_click = 0x7f0d0017;
  public static final int amap_location = 0x7f0d0018;
  public static final int amap_location_bus = 0x7f0d0019;
  public static final int amap_location_car = 0x7f0d001a;
  public static final int amap_location_fail = 0x7f0d001b;
  public static final int amap_location_marker = 0x7f0d001c;
  public static final int amap_location_my = 0x7f0d001d;
  public static final int amap_location_overview = 0x7f0d001e;
  public static final int amap_location_succ = 0x7f0d001f;
  public static final int amap_navi = 0x7f0d0020;
  public static final int amap_navi_2d_mode = 0x7f0d0021;
  public static final int amap_navi_3d_mode = 0x7f0d0022;
  public static final int amap_navi_day_mode = 0x7f0d0023;
  public static final int amap_navi_his = 0x7f0d0024;
  public static final int amap_navi_icon = 0x7f0d0025;
  public static final int amap_navi_night_mode = 0x7f0d0026;
  public static final int amap_navi_north = 0x7f0d0027;
  public static final int amap_navi_share = 0x7f0d0028;
  /**
   * Again the first differing word decides the order. close sorts before open, so this field is
   * 0x0029 (41) and its open counterpart on the next line is 0x002a (42).
   */
  public static final int amap_navi_traffic_close_normal = 0x7f0d0029;
  public static final int amap_navi_traffic_open_normal = 0x7f0d002a;
  public static final int amap_navi_up = 0x7f0d002b;
  public static final int amap_poi_icon = 0x7f0d002c;
  public static final int amap_poi_speeddown = 0x7f0d002d;
  public static final int amap_poi_speedup = 0x7f0d002e;
  public static final int amap_poi_thinkword = 0x7f0d002f;
  public static final int amap_poi_turn = 0x7f0d0030;
  public static final int amap_poidetail_icon = 0x7f0d0031;
  public static final int amap_prefer_setting_btn_off = 0x7f0d0032;
  public static final int amap_prefer_setting_btn_on = 0x7f0d0033;
  public static final int amap_search_icon = 0x7f0d0034;
  public static final int amap_so_arrow = 0x7f0d0035;
  public static final int amap_sos = 0x7f0d0036;
  public static final int amap_split_remaining = 0x7f0d0037;
  public static final int amap_start_icon = 0x7f0d0038;
  public static final int amap_traffic_close = 0x7f0d0039;
  public static final int amap_traffic_open = 0x7f0d003a;
  /**
   * The prefix run above ends at 0x003a (58), and the next name in sort order takes 0x003b (59).
   * No block of ids is held back between groups of names.
   */
  public static final int arrow_black_left = 0x7f0d003b;
  public static final int arrow_black_right = 0x7f0d003c;
  public static final int arrow_down = 0x7f0d003d;
  public static final int attention_icon_add = 0x7f0d003e;
  public static final int attention_pic_head_empty = 0x7f0d003f;
  /**
   * Entry 0x0040, decimal 64. A trailing digit is compared by character code like any letter, so a
   * name ending in 2 still lands between its alphabetical neighbours: after attention_ and before
   * bg_.
   */
  public static final int avatar_default2 = 0x7f0d0040;
  /**
   * The bg_ run starts here at 0x0041 (65) and ends at 0x005b (91), so it holds 27 consecutive
   * ids.
   */
  public static final int bg_car_life_header_day = 0x7f0d0041;
  public static final int bg_car_life_header_night = 0x7f0d0042;
  public static final int bg_car_life_weather_sunny = 0x7f0d0043;
  public static final int bg_dashboard_engine_speed = 0x7f0d0044;
  public static final int bg_dashboard_speed = 0x7f0d0045;
  public static final int bg_dashboard_water_temperature = 0x7f0d0046;
  public static final int bg_diagnose_result_rotating = 0x7f0d0047;
  public static final int bg_diagnose_result_round = 0x7f0d0048;
  public static final int bg_fence_list = 0x7f0d0049;
  public static final int bg_home_vehicle_state_off = 0x7f0d004a;
  public static final int bg_home_vehicle_state_on = 0x7f0d004b;
  public static final int bg_home_weather_day = 0x7f0d004c;
  public static final int bg_home_weather_limitline = 0x7f0d004d;
  public static final int bg_home_weather_night = 0x7f0d004e;
  public static final int bg_home_weather_tomorrow_limitline = 0x7f0d004f;
  public static final int bg_move_car_title = 0x7f0d0050;
  public static final int bg_movecar = 0x7f0d0051;
  public static final int bg_movecar_qrcode = 0x7f0d0052;
  public static final int bg_set_home_page_driving_data = 0x7f0d0053;
  public static final int bg_set_home_page_latest_trip = 0x7f0d0054;
  public static final int bg_set_home_page_vehicle_health = 0x7f0d0055;
  public static final int bg_set_home_page_vehicle_life = 0x7f0d0056;
  public static final int bg_share_social_dialog = 0x7f0d0057;
  public static final int bg_vehicle_life_no_net = 0x7f0d0058;
  public static final int bg_voltage_banner = 0x7f0d0059;
  public static final int bg_voltage_content = 0x7f0d005a;
  /**
   * The prefix rule applies again. bg_voltage_content sorts before bg_voltage_content1, giving
   * 0x005a (90) and 0x005b (91).
   */
  public static final int bg_voltage_content1 = 0x7f0d005b;
  public static final int bind_obd_no_data = 0x7f0d005c;
  /**
   * The book_ names occupy 0x005d (93) through 0x006b (107), 15 entries.
   */
  public static final int book_detail_pic_locus = 0x7f0d005d;
  public static final int book_home_icon_down = 0x7f0d005e;
  public static final int book_home_icon_down_blue = 0x7f0d005f;
  public static final int book_home_icon_read = 0x7f0d0060;
  public static final int book_home_icon_up = 0x7f0d0061;
  public static final int book_home_icon_up_gray = 0x7f0d0062;
  public static final int book_home_pic_path = 0x7f0d0063;
  public static final int book_locus_btn_edit_click = 0x7f0d0064;
  public static final int book_locus_btn_edit_normal = 0x7f0d0065;
  public static final int book_locus_btn_select = 0x7f0d0066;
  public static final int book_path_bg_pic_empty = 0x7f0d0067;
  public static final int book_tabbar_mybook_normal = 0x7f0d0068;
  public static final int book_tabbar_mybook_select = 0x7f0d0069;
  public static final int book_tabbar_recommend_normal = 0x7f0d006a;
  public static final int book_tabbar_recommend_select = 0x7f0d006b;
  /**
   * The bookl_ names come after every book_ name. At the fifth character '_' (0x5F) has a lower
   * code than 'l' (0x6C), so this field takes 0x006c (108), right after the last book_ id.
   */
  public static final int bookl_tabbar_add_click = 0x7f0d006c;
  public static final int bookl_tabbar_add_normal = 0x7f0d006d;
  public static final int box_icon_scanning = 0x7f0d006e;
  public static final int btn_delete = 0x7f0d006f;
  public static final int btn_delete_item = 0x7f0d0070;
  public static final int btn_download = 0x7f0d0071;
  public static final int btn_go_navi = 0x7f0d0072;
  public static final int btn_pause = 0x7f0d0073;
  public static final int btn_trip_more = 0x7f0d0074;
  /**
   * The calendar_ run begins at 0x0075 (117). Its seven icon_ entries run from 0x0077 to 0x007d in
   * alphabetical order of their last word.
   */
  public static final int calendar_bg_selectday = 0x7f0d0075;
  public static final int calendar_bg_today = 0x7f0d0076;
  public static final int calendar_icon_add = 0x7f0d0077;
  public static final int calendar_icon_inspection = 0x7f0d0078;
  public static final int calendar_icon_insurance = 0x7f0d0079;
  public static final int calendar_icon_maintain = 0x7f0d007a;
  public static final int calendar_icon_oil = 0x7f0d007b;
  public static final int calendar_icon_other = 0x7f0d007c;
  public static final int calendar_icon_repair = 0x7f0d007d;
  /**
   * The numbered names interleave with their _2 variants, because a name sorts directly before its
   * own extension. For N from 1 to 6, carN sits at 0x7e + 2(N - 1) and carN_2 at one more. For
   * example, car04 is 0x7e + 6 = 0x84 (132) and car04_2 is 0x85 (133).
   */
  public static final int car01 = 0x7f0d007e;
  public static final int car01_2 = 0x7f0d007f;
  public static final int car02 = 0x7f0d0080;
  public static final int car02_2 = 0x7f0d0081;
  public static final int car03 = 0x7f0d0082;
  public static final int car03_2 = 0x7f0d0083;
  public static final int car04 = 0x7f0d0084;
  public static final int car04_2 = 0x7f0d0085;
  public static final int car05 = 0x7f0d0086;
  public static final int car05_2 = 0x7f0d0087;
  public static final int car06 = 0x7f0d0088;
  public static final int car06_2 = 0x7f0d0089;
  /**
   * Digits (0x30 to 0x39) have lower codes than '_' (0x5F), so every car0N name sorts before the
   * car_ names. The car_ run therefore starts at 0x008a (138), right after car06_2 at 0x0089
   * (137).
   */
  public static final int car_authorize_conperson = 0x7f0d008a;
  public static final int car_authorize_hitforno = 0x7f0d008b;
  public static final int car_authorize_introduce = 0x7f0d008c;
  public static final int car_default_sign = 0x7f0d008d;
  public static final int car_default_signbg = 0x7f0d008e;
  public static final int car_deviceno_tip = 0x7f0d008f;
  public static final int car_deviceyes_tip = 0x7f0d0090;
  public static final int car_my_device = 0x7f0d0091;
  public static final int car_other_device = 0x7f0d0092;
  public static final int car_setting_box_banner = 0x7f0d0093;
  public static final int car_setting_box_icon_buy = 0x7f0d0094;
  /**
   * care_ follows all car_ names because '_' sorts before 'e' at the fourth character. This is
   * entry 0x0095 (149).
   */
  public static final int care_icon_address_normal = 0x7f0d0095;
  public static final int care_pic = 0x7f0d0096;
  /**
   * carsetting_ comes after care_ since 'e' sorts before 's'. The bound and unbound icons get
   * 0x0097 (151) and 0x0098 (152).
   */
  public static final int carsetting_icon_bound = 0x7f0d0097;
  public static final int carsetting_icon_unbound = 0x7f0d0098;
  public static final int carsetting_lable_carecar = 0x7f0d0099;
  public static final int carsetting_lable_mycar = 0x7f0d009a;
  /**
   * check_false (0x009b, 155) precedes check_true (0x009c, 156) by letter order. Both come before
   * checkbox_ because '_' sorts below 'b'.
   */
  public static final int check_false = 0x7f0d009b;
  public static final int check_true = 0x7f0d009c;
  public static final int checkbox_default = 0x7f0d009d;
  public static final int checkbox_select = 0x7f0d009e;
  public static final int chk_track_rewind = 0x7f0d009f;
  public static final int chk_track_stop = 0x7f0d00a0;
  /**
   * The circle_ run covers 0x00a1 (161) to 0x00bc (188), 28 entries. circlehome_ follows at 0x00bd
   * because '_' sorts below 'h'.
   */
  public static final int circle_icon_add = 0x7f0d00a1;
  public static final int circle_icon_address = 0x7f0d00a2;
  public static final int circle_icon_box = 0x7f0d00a3;
  public static final int circle_icon_comment = 0x7f0d00a4;
  public static final int circle_icon_del = 0x7f0d00a5;
  public static final int circle_icon_grade_hat = 0x7f0d00a6;
  public static final int circle_icon_grade_moon = 0x7f0d00a7;
  public static final int circle_icon_grade_star = 0x7f0d00a8;
  public static final int circle_icon_grade_sun = 0x7f0d00a9;
  public static final int circle_icon_have_more = 0x7f0d00aa;
  public static final int circle_icon_lv = 0x7f0d00ab;
  public static final int circle_icon_poi = 0x7f0d00ac;
  public static final int circle_icon_praise = 0x7f0d00ad;
  public static final int circle_icon_praise_select = 0x7f0d00ae;
  public static final int circle_icon_sex_boy = 0x7f0d00af;
  public static final int circle_icon_sex_girl = 0x7f0d00b0;
  public static final int circle_icon_snapshot = 0x7f0d00b1;
  public static final int circle_icon_video = 0x7f0d00b2;
  public static final int circle_icon_yes = 0x7f0d00b3;
  public static final int circle_pic_bg_empty = 0x7f0d00b4;
  public static final int circle_pic_diamond = 0x7f0d00b5;
  public static final int circle_pic_grade_bg = 0x7f0d00b6;
  public static final int circle_pic_have = 0x7f0d00b7;
  public static final int circle_pic_head_empty = 0x7f0d00b8;
  public static final int circle_pic_nearby_empty = 0x7f0d00b9;
  public static final int circle_travel_pic_bg_empty = 0x7f0d00ba;
  public static final int circle_video_acrossbg_empty = 0x7f0d00bb;
  public static final int circle_video_verticalbg_empty = 0x7f0d00bc;
  public static final int circlehome_pic_banner = 0x7f0d00bd;
  /**
   * The two community_ entries are ordered by their last word: over (0x00be) sorts before start
   * (0x00bf).
   */
  public static final int community_data_list_locus_over = 0x7f0d00be;
  public static final int community_data_list_locus_start = 0x7f0d00bf;
  public static final int condition_banner = 0x7f0d00c0;
  /**
   * Four d_ names hold 0x00c1 (193) through 0x00c4 (196). They come before every data_ name
   * because '_' sorts below 'a' at the second character.
   */
  public static final int d_black = 0x7f0d00c1;
  public static final int d_blue = 0x7f0d00c2;
  public static final int d_i = 0x7f0d00c3;
  public static final int d_x = 0x7f0d00c4;
  /**
   * The data_ run spans 0x00c5 (197) to 0x00df (223), 27 entries. Inside it, the _click and
   * _default variants of the expand and merge icons sit one apart.
   */
  public static final int data_btn_drive = 0x7f0d00c5;
  public static final int data_icon_drive = 0x7f0d00c6;
  public static final int data_icon_expand_click = 0x7f0d00c7;
  public static final int data_icon_expand_default = 0x7f0d00c8;
  public static final int data_icon_legend = 0x7f0d00c9;
  public static final int data_icon_locus = 0x7f0d00ca;
  public static final int data_icon_merge_click = 0x7f0d00cb;
  public static final int data_icon_merge_default = 0x7f0d00cc;
  public static final int data_icon_oil = 0x7f0d00cd;
  public static final int data_icon_star_blank = 0x7f0d00ce;
  public static final int data_icon_star_yellow = 0x7f0d00cf;
  public static final int data_icon_time = 0x7f0d00d0;
  public static final int data_icon_velocity = 0x7f0d00d1;
  public static final int data_list_drive_speed_cut = 0x7f0d00d2;
  public static final int data_list_drive_speed_up = 0x7f0d00d3;
  public static final int data_list_drive_trun = 0x7f0d00d4;
  public static final int data_list_icon_remind = 0x7f0d00d5;
  public static final int data_list_locus_map = 0x7f0d00d6;
  public static final int data_list_locus_over = 0x7f0d00d7;
  public static final int data_list_locus_start = 0x7f0d00d8;
  public static final int data_list_locus_statistics = 0x7f0d00d9;
  public static final int data_list_oil_arrowdown = 0x7f0d00da;
  public static final int data_list_oil_arrowup = 0x7f0d00db;
  public static final int data_share_copy_url = 0x7f0d00dc;
  public static final int data_share_pic_pyq = 0x7f0d00dd;
  public static final int data_share_pic_wx = 0x7f0d00de;
  public static final int data_share_sms = 0x7f0d00df;
  /**
   * Entry 0x00e0, decimal 224. It falls between data_ and detail_ in sort order.
   */
  public static final int default_ptr_rotate = 0x7f0d00e0;
  public static final int detail_bg_hand_empty = 0x7f0d00e1;
  public static final int detail_icon_mail = 0x7f0d00e2;
  public static final int detail_icon_more = 0x7f0d00e3;
  public static final int detail_icon_phone = 0x7f0d00e4;
  public static final int detail_icon_select = 0x7f0d00e5;
  public static final int detail_icon_select1 = 0x7f0d00e6;
  public static final int detail_icon_star_normal = 0x7f0d00e7;
  public static final int detail_icon_star_select = 0x7f0d00e8;
  public static final int detail_pic_feedback = 0x7f0d00e9;
  public static final int detail_pic_feedback1 = 0x7f0d00ea;
  public static final int detail_pic_map = 0x7f0d00eb;
  /**
   * The diagnose_ names take 0x00ec (236) through 0x00f3 (243). Three pic_ entries end the run in
   * letter order: abnormal, nodata, normal.
   */
  public static final int diagnose_icon_install = 0x7f0d00ec;
  public static final int diagnose_icon_on = 0x7f0d00ed;
  public static final int diagnose_icon_online = 0x7f0d00ee;
  public static final int diagnose_icon_setting = 0x7f0d00ef;
  public static final int diagnose_icon_start = 0x7f0d00f0;
  public static final int diagnose_pic_abnormal = 0x7f0d00f1;
  public static final int diagnose_pic_nodata = 0x7f0d00f2;
  public static final int diagnose_pic_normal = 0x7f0d00f3;
  public static final int dialog_box_bg = 0x7f0d00f4;
  public static final int dialog_box_btm = 0x7f0d00f5;
  public static final int download_default = 0x7f0d00f6;
  public static final int drive_myshare_icon_key = 0x7f0d00f7;
  public static final int drive_myshare_pic_empty = 0x7f0d00f8;
  public static final int drive_myshare_tag1 = 0x7f0d00f9;
  public static final int drive_myshare_tag2 = 0x7f0d00fa;
  public static final int drive_pic_back = 0x7f0d00fb;
  public static final int drive_pic_front = 0x7f0d00fc;
  public static final int drive_tag_share = 0x7f0d00fd;
  /**
   * The driving_analysis_ run starts here at 0x00fe (254) and ends at 0x0113 (275), 22 entries.
   */
  public static final int driving_analysis_acute = 0x7f0d00fe;
  public static final int driving_analysis_addspeed = 0x7f0d00ff;
  /**
   * The low half passes one byte here. The entry before is 0x00ff (255) and this one is 0x0100
   * (256). Only the full 16-bit low half is the entry index, so code that takes ids apart must
   * mask with 0xffff, not 0xff.
   */
  public static final int driving_analysis_alarm = 0x7f0d0100;
  public static final int driving_analysis_close = 0x7f0d0101;
  public static final int driving_analysis_cutspeed = 0x7f0d0102;
  public static final int driving_analysis_date = 0x7f0d0103;
  public static final int driving_analysis_distance = 0x7f0d0104;
  public static final int driving_analysis_distance_title = 0x7f0d0105;
  public static final int driving_analysis_downarrow = 0x7f0d0106;
  public static final int driving_analysis_oil = 0x7f0d0107;
  public static final int driving_analysis_open = 0x7f0d0108;
  public static final int driving_analysis_score_bg = 0x7f0d0109;
  public static final int driving_analysis_share = 0x7f0d010a;
  public static final int driving_analysis_showmap = 0x7f0d010b;
  public static final int driving_analysis_speed = 0x7f0d010c;
  public static final int driving_analysis_star_selected = 0x7f0d010d;
  public static final int driving_analysis_star_unselect = 0x7f0d010e;
  public static final int driving_analysis_time = 0x7f0d010f;
  public static final int driving_analysis_title_oil = 0x7f0d0110;
  public static final int driving_analysis_track = 0x7f0d0111;
  public static final int driving_analysis_turn = 0x7f0d0112;
  public static final int driving_analysis_uparrow = 0x7f0d0113;
  /**
   * After the driving_analysis_ run, driving_mileage takes 0x0114 (276), because 'a' sorts below
   * 'm' at the first differing character.
   */
  public static final int driving_mileage = 0x7f0d0114;
  public static final int driving_oil_cost = 0x7f0d0115;
  public static final int driving_time = 0x7f0d0116;
  /**
   * Seven edog_ entries take 0x0117 (279) through 0x011d (285). The gps_ pair is ordered able,
   * unable.
   */
  public static final int edog_bg = 0x7f0d0117;
  public static final int edog_compass = 0x7f0d0118;
  public static final int edog_compass_bg = 0x7f0d0119;
  public static final int edog_gps_able = 0x7f0d011a;
  public static final int edog_gps_unable = 0x7f0d011b;
  public static final int edog_luncher = 0x7f0d011c;
  public static final int edog_scan = 0x7f0d011d;
  public static final int expend_btn = 0x7f0d011e;
  /**
   * Entry 0x011f, decimal 287. It sorts after expend_btn and before fence_, since 'f_' is compared
   * by character code like any other name.
   */
  public static final int f_auth = 0x7f0d011f;
  public static final int fence_ico_edit = 0x7f0d0120;
  public static final int fence_map_icon_pos = 0x7f0d0121;
  /**
   * The home_ run begins at 0x0122 (290) and ends at 0x0171 (369), 80 entries. It is the longest
   * run before the ic_ names.
   */
  public static final int home_bg_tag_conduct = 0x7f0d0122;
  public static final int home_bg_tag_wait = 0x7f0d0123;
  public static final int home_bg_tag_yes = 0x7f0d0124;
  public static final int home_condition_bg = 0x7f0d0125;
  public static final int home_data_icon_describe_normal = 0x7f0d0126;
  public static final int home_data_icon_describe_select = 0x7f0d0127;
  public static final int home_data_icon_food = 0x7f0d0128;
  public static final int home_data_icon_history_normal = 0x7f0d0129;
  public static final int home_data_icon_history_select = 0x7f0d012a;
  public static final int home_data_icon_into = 0x7f0d012b;
  public static final int home_data_icon_mileage = 0x7f0d012c;
  public static final int home_data_icon_money = 0x7f0d012d;
  public static final int home_data_icon_oil = 0x7f0d012e;
  public static final int home_data_icon_statistics = 0x7f0d012f;
  public static final int home_data_icon_time = 0x7f0d0130;
  public static final int home_data_pic_locus = 0x7f0d0131;
  public static final int home_diagnose_pic_pk = 0x7f0d0132;
  public static final int home_icon_add = 0x7f0d0133;
  public static final int home_icon_complete = 0x7f0d0134;
  public static final int home_icon_error = 0x7f0d0135;
  public static final int home_icon_find = 0x7f0d0136;
  public static final int home_icon_inspection = 0x7f0d0137;
  public static final int home_icon_insurance = 0x7f0d0138;
  public static final int home_icon_into = 0x7f0d0139;
  public static final int home_icon_line = 0x7f0d013a;
  public static final int home_icon_maintain = 0x7f0d013b;
  public static final int home_icon_nearby = 0x7f0d013c;
  public static final int home_icon_oil = 0x7f0d013d;
  public static final int home_icon_other = 0x7f0d013e;
  public static final int home_icon_peccancy = 0x7f0d013f;
  public static final int home_icon_repair = 0x7f0d0140;
  public static final int home_icon_time = 0x7f0d0141;
  public static final int home_icon_video = 0x7f0d0142;
  public static final int home_icon_waitagree = 0x7f0d0143;
  public static final int home_icon_waitsit = 0x7f0d0144;
  public static final int home_list_icon_data = 0x7f0d0145;
  public static final int home_list_icon_helper = 0x7f0d0146;
  public static final int home_oil_bg = 0x7f0d0147;
  public static final int home_page_carlogo = 0x7f0d0148;
  public static final int home_page_citypoi = 0x7f0d0149;
  public static final int home_page_header = 0x7f0d014a;
  public static final int home_page_letter_face = 0x7f0d014b;
  public static final int home_page_message = 0x7f0d014c;
  public static final int home_page_no = 0x7f0d014d;
  public static final int home_page_nodata = 0x7f0d014e;
  public static final int home_page_ok = 0x7f0d014f;
  public static final int home_page_sex = 0x7f0d0150;
  public static final int home_page_topbg = 0x7f0d0151;
  public static final int home_page_write = 0x7f0d0152;
  public static final int home_pic_bao = 0x7f0d0153;
  public static final int home_pic_bg_owner_join = 0x7f0d0154;
  public static final int home_pic_date = 0x7f0d0155;
  public static final int home_pic_drivecard2_back = 0x7f0d0156;
  public static final int home_pic_drivecard2_front = 0x7f0d0157;
  public static final int home_pic_drivecard_front = 0x7f0d0158;
  public static final int home_pic_id_all = 0x7f0d0159;
  public static final int home_pic_id_back = 0x7f0d015a;
  public static final int home_pic_id_front = 0x7f0d015b;
  /**
   * The numbered pairs follow a fixed pattern while the names stay as they are. homeNo N normal
   * sits at 0x15c + 2(N - 1) and its success variant at one more. For example, N = 3 gives 0x160
   * (352) and 0x161 (353).
   */
  public static final int home_pic_no1_normal = 0x7f0d015c;
  public static final int home_pic_no1_success = 0x7f0d015d;
  public static final int home_pic_no2_normal = 0x7f0d015e;
  public static final int home_pic_no2_success = 0x7f0d015f;
  public static final int home_pic_no3_normal = 0x7f0d0160;
  public static final int home_pic_no3_success = 0x7f0d0161;
  public static final int home_pic_owner_empty = 0x7f0d0162;
  public static final int home_pic_tab_normal = 0x7f0d0163;
  public static final int home_pic_tab_select = 0x7f0d0164;
  public static final int home_popup_tag_box1 = 0x7f0d0165;
  public static final int home_popup_tag_gps = 0x7f0d0166;
  public static final int home_top_bg = 0x7f0d0167;
  public static final int home_video_bg_empty = 0x7f0d0168;
  public static final int home_video_bg_more = 0x7f0d0169;
  public static final int home_video_pic_empty = 0x7f0d016a;
  public static final int home_video_tag_hand = 0x7f0d016b;
  public static final int home_video_tag_place = 0x7f0d016c;
  public static final int home_video_tag_sos = 0x7f0d016d;
  public static final int home_video_tag_start = 0x7f0d016e;
  public static final int home_video_tag_startwatch = 0x7f0d016f;
  public static final int home_video_tag_stop = 0x7f0d0170;
  public static final int home_video_tag_stopwatch = 0x7f0d0171;
  /**
   * Entry 0x0172 (370). It sorts before every ic_ name because '_' is below 'c'.
   */
  public static final int i_auth = 0x7f0d0172;
  /**
   * The ic_ run starts at 0x0173 (371) and ends with ic_zoom_out at 0x02b0 (688). That is 318
   * entries, about 30% of the 1062 in the class.
   */
  public static final int ic_about_launcher = 0x7f0d0173;
  public static final int ic_adv_close = 0x7f0d0174;
  public static final int ic_affair_add = 0x7f0d0175;
  public static final int ic_affair_no_data = 0x7f0d0176;
  public static final int ic_affair_type_add = 0x7f0d0177;
  public static final int ic_app_logo = 0x7f0d0178;
  public static final int ic_arrow_down_blue = 0x7f0d0179;
  public static final int ic_arrow_down_gray = 0x7f0d017a;
  public static final int ic_arrow_up_blue = 0x7f0d017b;
  public static final int ic_arrow_up_gray = 0x7f0d017c;
  public static final int ic_avatar_default = 0x7f0d017d;
  public static final int ic_base_info_female = 0x7f0d017e;
  public static final int ic_base_info_male = 0x7f0d017f;
  public static final int ic_blue_hook_selector = 0x7f0d0180;
  public static final int ic_btn_driving = 0x7f0d0181;
  public static final int ic_btn_voltage = 0x7f0d0182;
  public static final int ic_calendar_affair = 0x7f0d0183;
  public static final int ic_car_life_break_rule_query = 0x7f0d0184;
  public static final int ic_car_life_buy_box = 0x7f0d0185;
  public static final int ic_car_life_car_location = 0x7f0d0186;
  public static final int ic_car_life_down_arrow = 0x7f0d0187;
  public static final int ic_car_life_move_car_call = 0x7f0d0188;
  public static final int ic_car_life_nearby_parking = 0x7f0d0189;
  public static final int ic_car_life_sos = 0x7f0d018a;
  public static final int ic_car_life_travel_schedule = 0x7f0d018b;
  public static final int ic_car_life_up_arrow = 0x7f0d018c;
  public static final int ic_car_life_zalvodex_navigation = 0x7f0d018d;
  public static final int ic_car_wash = 0x7f0d018e;
  public static final int ic_circle_add = 0x7f0d018f;
  public static final int ic_circle_add_click = 0x7f0d0190;
  public static final int ic_circle_track = 0x7f0d0191;
  public static final int ic_classification_check = 0x7f0d0192;
  public static final int ic_close = 0x7f0d0193;
  public static final int ic_collection = 0x7f0d0194;
  public static final int ic_condition_comparison_back = 0x7f0d0195;
  public static final int ic_condition_comparison_forward = 0x7f0d0196;
  public static final int ic_condition_comparison_my_tag = 0x7f0d0197;
  public static final int ic_condition_comparison_normal = 0x7f0d0198;
  public static final int ic_condition_comparison_other_tag = 0x7f0d0199;
  public static final int ic_condition_comparison_selected = 0x7f0d019a;
  public static final int ic_crosshair = 0x7f0d019b;
  public static final int ic_dd_alarm_prompt = 0x7f0d019c;
  public static final int ic_dd_carbon_emission = 0x7f0d019d;
  public static final int ic_dd_fuel = 0x7f0d019e;
  public static final int ic_dd_fuel_bill = 0x7f0d019f;
  public static final int ic_dd_mile_gae = 0x7f0d01a0;
  public static final int ic_dd_time = 0x7f0d01a1;
  public static final int ic_diagnose_down_arrow = 0x7f0d01a2;
  public static final int ic_diagnose_error = 0x7f0d01a3;
  public static final int ic_diagnose_error_click = 0x7f0d01a4;
  public static final int ic_diagnose_exception = 0x7f0d01a5;
  public static final int ic_diagnose_exception_click = 0x7f0d01a6;
  public static final int ic_diagnose_normal = 0x7f0d01a7;
  public static final int ic_diagnose_normal_click = 0x7f0d01a8;
  public static final int ic_diagnose_unknow = 0x7f0d01a9;
  public static final int ic_diagnose_unknow_click = 0x7f0d01aa;
  public static final int ic_diagnose_up_arrow = 0x7f0d01ab;
  public static final int ic_diagnosis = 0x7f0d01ac;
  public static final int ic_drive_myshare_pic_lose = 0x7f0d01ad;
  /**
   * The driving_data pair shows the state-suffix rule: normal at 0x01ae (430) and selected at
   * 0x01af (431).
   */
  public static final int ic_driving_data_normal = 0x7f0d01ae;
  public static final int ic_driving_data_selected = 0x7f0d01af;
  public static final int ic_driving_track_share = 0x7f0d01b0;
  public static final int ic_edit_clear = 0x7f0d01b1;
  public static final int ic_edit_fence_dragger = 0x7f0d01b2;
  public static final int ic_edit_scan_qr = 0x7f0d01b3;
  public static final int ic_empty_data = 0x7f0d01b4;
  public static final int ic_end_poi_icon = 0x7f0d01b5;
  public static final int ic_end_poi_track = 0x7f0d01b6;
  public static final int ic_fault = 0x7f0d01b7;
  public static final int ic_fence_poi = 0x7f0d01b8;
  public static final int ic_foodprint_n = 0x7f0d01b9;
  public static final int ic_foodprint_p = 0x7f0d01ba;
  public static final int ic_gas_station = 0x7f0d01bb;
  public static final int ic_green_safe = 0x7f0d01bc;
  public static final int ic_grey_right_arrow = 0x7f0d01bd;
  public static final int ic_history_parking = 0x7f0d01be;
  public static final int ic_home_life_recommend_default = 0x7f0d01bf;
  public static final int ic_home_list_recommend = 0x7f0d01c0;
  public static final int ic_home_navi_map = 0x7f0d01c1;
  public static final int ic_home_page_setting_checked = 0x7f0d01c2;
  public static final int ic_home_real_time_driving = 0x7f0d01c3;
  public static final int ic_home_search = 0x7f0d01c4;
  public static final int ic_home_state_oil = 0x7f0d01c5;
  public static final int ic_home_state_place = 0x7f0d01c6;
  public static final int ic_home_state_time = 0x7f0d01c7;
  public static final int ic_home_title_selector_arrow_down = 0x7f0d01c8;
  public static final int ic_home_title_selector_arrow_up = 0x7f0d01c9;
  public static final int ic_home_voltage = 0x7f0d01ca;
  public static final int ic_invite_friend_qr_code = 0x7f0d01cb;
  public static final int ic_invite_friend_through_pengyouquan = 0x7f0d01cc;
  public static final int ic_invite_friend_through_wechat = 0x7f0d01cd;
  public static final int ic_keyboard_normal = 0x7f0d01ce;
  public static final int ic_keyboard_pressed = 0x7f0d01cf;
  /**
   * ic_launcher takes 0x01d0 (464). ic_launcher_round follows at 0x01d1 (465), because a name
   * sorts directly before its own extension.
   */
  public static final int ic_launcher = 0x7f0d01d0;
  public static final int ic_launcher_round = 0x7f0d01d1;
  public static final int ic_life_icon_2car = 0x7f0d01d2;
  public static final int ic_loading_car_body = 0x7f0d01d3;
  public static final int ic_loading_wheel = 0x7f0d01d4;
  public static final int ic_location_car = 0x7f0d01d5;
  public static final int ic_maintenance = 0x7f0d01d6;
  public static final int ic_map_accelerate = 0x7f0d01d7;
  public static final int ic_map_brake = 0x7f0d01d8;
  public static final int ic_map_car = 0x7f0d01d9;
  public static final int ic_map_full = 0x7f0d01da;
  public static final int ic_map_half = 0x7f0d01db;
  public static final int ic_map_line_location = 0x7f0d01dc;
  public static final int ic_map_parking = 0x7f0d01dd;
  public static final int ic_map_track = 0x7f0d01de;
  public static final int ic_map_turn = 0x7f0d01df;
  public static final int ic_me_already_signed = 0x7f0d01e0;
  public static final int ic_me_normal = 0x7f0d01e1;
  public static final int ic_me_selected = 0x7f0d01e2;
  public static final int ic_me_setting_bonus = 0x7f0d01e3;
  public static final int ic_me_setting_car_setting = 0x7f0d01e4;
  public static final int ic_me_setting_help_center = 0x7f0d01e5;
  public static final int ic_me_setting_integral = 0x7f0d01e6;
  public static final int ic_me_setting_invite_friend = 0x7f0d01e7;
  public static final int ic_me_setting_message_center = 0x7f0d01e8;
  public static final int ic_me_setting_settings = 0x7f0d01e9;
  public static final int ic_me_setting_suggestion_and_feedback = 0x7f0d01ea;
  public static final int ic_me_sign = 0x7f0d01eb;
  public static final int ic_menu_affair_statistic = 0x7f0d01ec;
  public static final int ic_menu_affair_statistic_select = 0x7f0d01ed;
  public static final int ic_menu_affair_time = 0x7f0d01ee;
  public static final int ic_menu_affair_time_select = 0x7f0d01ef;
  public static final int ic_menu_back_circle_white = 0x7f0d01f0;
  public static final int ic_menu_back_dark = 0x7f0d01f1;
  public static final int ic_menu_back_light = 0x7f0d01f2;
  public static final int ic_menu_back_white = 0x7f0d01f3;
  public static final int ic_menu_back_white_click = 0x7f0d01f4;
  public static final int ic_menu_close = 0x7f0d01f5;
  public static final int ic_menu_close_click = 0x7f0d01f6;
  public static final int ic_menu_custom = 0x7f0d01f7;
  public static final int ic_menu_delete = 0x7f0d01f8;
  public static final int ic_menu_delete_click = 0x7f0d01f9;
  public static final int ic_menu_edit = 0x7f0d01fa;
  public static final int ic_menu_edit_click = 0x7f0d01fb;
  public static final int ic_menu_more_black = 0x7f0d01fc;
  public static final int ic_menu_more_circle_white = 0x7f0d01fd;
  public static final int ic_menu_notice_normal = 0x7f0d01fe;
  public static final int ic_menu_phone = 0x7f0d01ff;
  public static final int ic_menu_phone_click = 0x7f0d0200;
  public static final int ic_menu_praise = 0x7f0d0201;
  public static final int ic_menu_praise_select = 0x7f0d0202;
  public static final int ic_menu_result_refresh = 0x7f0d0203;
  public static final int ic_menu_result_refresh_click = 0x7f0d0204;
  public static final int ic_menu_setting_undertint = 0x7f0d0205;
  public static final int ic_menu_setting_undertint_click = 0x7f0d0206;
  public static final int ic_menu_share = 0x7f0d0207;
  public static final int ic_menu_share_click = 0x7f0d0208;
  /**
   * off sorts before on because 'f' is below 'n'. The toggle pair therefore gets 0x0209 (521) for
   * off and 0x020a (522) for on.
   */
  public static final int ic_message_setting_toggle_off = 0x7f0d0209;
  public static final int ic_message_setting_toggle_on = 0x7f0d020a;
  public static final int ic_navbar_setting_click = 0x7f0d020b;
  public static final int ic_navbar_setting_normal = 0x7f0d020c;
  public static final int ic_navi = 0x7f0d020d;
  public static final int ic_navi_car = 0x7f0d020e;
  public static final int ic_navi_walk = 0x7f0d020f;
  public static final int ic_network = 0x7f0d0210;
  public static final int ic_new_function_introduction_use_now = 0x7f0d0211;
  public static final int ic_next = 0x7f0d0212;
  public static final int ic_no_car_trip = 0x7f0d0213;
  public static final int ic_no_obdbox = 0x7f0d0214;
  public static final int ic_overview = 0x7f0d0215;
  public static final int ic_pass_poi_track = 0x7f0d0216;
  public static final int ic_photo_normal = 0x7f0d0217;
  public static final int ic_photo_pressed = 0x7f0d0218;
  public static final int ic_pointer_default = 0x7f0d0219;
  public static final int ic_pointer_small = 0x7f0d021a;
  public static final int ic_previous = 0x7f0d021b;
  public static final int ic_realtime_track = 0x7f0d021c;
  public static final int ic_search_small = 0x7f0d021d;
  public static final int ic_send = 0x7f0d021e;
  public static final int ic_setting_about = 0x7f0d021f;
  /**
   * The same off/on order holds here: 0x0220 (544) for off and 0x0221 (545) for on.
   */
  public static final int ic_setting_btn_off = 0x7f0d0220;
  public static final int ic_setting_btn_on = 0x7f0d0221;
  public static final int ic_setting_clear_cache = 0x7f0d0222;
  public static final int ic_setting_default_lauch_mode = 0x7f0d0223;
  public static final int ic_setting_device = 0x7f0d0224;
  public static final int ic_setting_message_setting = 0x7f0d0225;
  public static final int ic_setting_navi = 0x7f0d0226;
  public static final int ic_setting_new_function = 0x7f0d0227;
  public static final int ic_setting_offline_map = 0x7f0d0228;
  public static final int ic_setting_upload_car = 0x7f0d0229;
  public static final int ic_share_poi = 0x7f0d022a;
  public static final int ic_share_sms = 0x7f0d022b;
  public static final int ic_share_wxfriend = 0x7f0d022c;
  public static final int ic_share_wxfriendcricle = 0x7f0d022d;
  public static final int ic_spinner_down = 0x7f0d022e;
  public static final int ic_spinner_up = 0x7f0d022f;
  public static final int ic_start_poi_icon = 0x7f0d0230;
  public static final int ic_start_poi_track = 0x7f0d0231;
  public static final int ic_start_poi_track_offline = 0x7f0d0232;
  public static final int ic_state = 0x7f0d0233;
  public static final int ic_system_notice = 0x7f0d0234;
  public static final int ic_thumb_up = 0x7f0d0235;
  public static final int ic_titlebar_add = 0x7f0d0236;
  public static final int ic_tour_portrait = 0x7f0d0237;
  public static final int ic_tour_record_car = 0x7f0d0238;
  public static final int ic_tour_record_car_offline = 0x7f0d0239;
  public static final int ic_tour_record_choose_cover = 0x7f0d023a;
  public static final int ic_tour_record_corner_marker = 0x7f0d023b;
  public static final int ic_tour_track = 0x7f0d023c;
  public static final int ic_tour_track_edit = 0x7f0d023d;
  public static final int ic_tour_track_end = 0x7f0d023e;
  public static final int ic_tour_track_offline = 0x7f0d023f;
  public static final int ic_tour_track_start = 0x7f0d0240;
  public static final int ic_tourrecord_map_location_default = 0x7f0d0241;
  public static final int ic_tourrecord_map_location_select = 0x7f0d0242;
  public static final int ic_track_play_start = 0x7f0d0243;
  public static final int ic_track_play_stop = 0x7f0d0244;
  public static final int ic_track_select_stop_position = 0x7f0d0245;
  public static final int ic_trip_calendar = 0x7f0d0246;
  public static final int ic_txt_all = 0x7f0d0247;
  public static final int ic_vehicle_affair_close = 0x7f0d0248;
  public static final int ic_vehicle_health_normal = 0x7f0d0249;
  public static final int ic_vehicle_health_selected = 0x7f0d024a;
  public static final int ic_vehicle_life_activity_zone = 0x7f0d024b;
  /**
   * The day_ suffixes 00 to 31 are zero-padded to two digits, so string order matches numeric
   * order. For NN in that range the id is 0x24c + NN. For example, day_17 is 0x24c + 0x11 = 0x25d
   * (605).
   */
  public static final int ic_vehicle_life_day_00 = 0x7f0d024c;
  public static final int ic_vehicle_life_day_01 = 0x7f0d024d;
  public static final int ic_vehicle_life_day_02 = 0x7f0d024e;
  public static final int ic_vehicle_life_day_03 = 0x7f0d024f;
  public static final int ic_vehicle_life_day_04 = 0x7f0d0250;
  public static final int ic_vehicle_life_day_05 = 0x7f0d0251;
  public static final int ic_vehicle_life_day_06 = 0x7f0d0252;
  public static final int ic_vehicle_life_day_07 = 0x7f0d0253;
  public static final int ic_vehicle_life_day_08 = 0x7f0d0254;
  public static final int ic_vehicle_life_day_09 = 0x7f0d0255;
  public static final int ic_vehicle_life_day_10 = 0x7f0d0256;
  public static final int ic_vehicle_life_day_11 = 0x7f0d0257;
  public static final int ic_vehicle_life_day_12 = 0x7f0d0258;
  public static final int ic_vehicle_life_day_13 = 0x7f0d0259;
  public static final int ic_vehicle_life_day_14 = 0x7f0d025a;
  public static final int ic_vehicle_life_day_15 = 0x7f0d025b;
  public static final int ic_vehicle_life_day_16 = 0x7f0d025c;
  public static final int ic_vehicle_life_day_17 = 0x7f0d025d;
  public static final int ic_vehicle_life_day_18 = 0x7f0d025e;
  public static final int ic_vehicle_life_day_19 = 0x7f0d025f;
  public static final int ic_vehicle_life_day_20 = 0x7f0d0260;
  public static final int ic_vehicle_life_day_21 = 0x7f0d0261;
  public static final int ic_vehicle_life_day_22 = 0x7f0d0262;
  public static final int ic_vehicle_life_day_23 = 0x7f0d0263;
  public static final int ic_vehicle_life_day_24 = 0x7f0d0264;
  public static final int ic_vehicle_life_day_25 = 0x7f0d0265;
  public static final int ic_vehicle_life_day_26 = 0x7f0d0266;
  public static final int ic_vehicle_life_day_27 = 0x7f0d0267;
  public static final int ic_vehicle_life_day_28 = 0x7f0d0268;
  public static final int ic_vehicle_life_day_29 = 0x7f0d0269;
  public static final int ic_vehicle_life_day_30 = 0x7f0d026a;
  public static final int ic_vehicle_life_day_31 = 0x7f0d026b;
  /**
   * This entry breaks the day_ formula. It follows day_31 at 0x026c (620), not at 0x24c + 53 =
   * 0x0281, because no names for days 32 to 52 sit between.
   */
  public static final int ic_vehicle_life_day_53 = 0x7f0d026c;
  public static final int ic_vehicle_life_degree = 0x7f0d026d;
  public static final int ic_vehicle_life_designatedriver = 0x7f0d026e;
  public static final int ic_vehicle_life_header_refresh = 0x7f0d026f;
  public static final int ic_vehicle_life_header_refresh_pre = 0x7f0d0270;
  public static final int ic_vehicle_life_in_home_service = 0x7f0d0271;
  public static final int ic_vehicle_life_insurance = 0x7f0d0272;
  public static final int ic_vehicle_life_label_new = 0x7f0d0273;
  public static final int ic_vehicle_life_limit_car_number = 0x7f0d0274;
  /**
   * The night_ suffixes are not padded, and each ends in 'a', which sorts after every digit. So
   * night_00a is 0x0275 (629), then night_010a to night_019a take 0x0276 to 0x027f, and only then
   * comes night_01a. A night id cannot be computed by adding its number to a base.
   */
  public static final int ic_vehicle_life_night_00a = 0x7f0d0275;
  public static final int ic_vehicle_life_night_010a = 0x7f0d0276;
  public static final int ic_vehicle_life_night_011a = 0x7f0d0277;
  public static final int ic_vehicle_life_night_012a = 0x7f0d0278;
  public static final int ic_vehicle_life_night_013a = 0x7f0d0279;
  public static final int ic_vehicle_life_night_014a = 0x7f0d027a;
  public static final int ic_vehicle_life_night_015a = 0x7f0d027b;
  public static final int ic_vehicle_life_night_016a = 0x7f0d027c;
  public static final int ic_vehicle_life_night_017a = 0x7f0d027d;
  public static final int ic_vehicle_life_night_018a = 0x7f0d027e;
  public static final int ic_vehicle_life_night_019a = 0x7f0d027f;
  /**
   * Here night_01a lands at 0x0280 (640), after all ten night_01Xa names. night_02a likewise waits
   * until after night_029a and lands at 0x028b (651).
   */
  public static final int ic_vehicle_life_night_01a = 0x7f0d0280;
  public static final int ic_vehicle_life_night_020a = 0x7f0d0281;
  public static final int ic_vehicle_life_night_021a = 0x7f0d0282;
  public static final int ic_vehicle_life_night_022a = 0x7f0d0283;
  public static final int ic_vehicle_life_night_023a = 0x7f0d0284;
  public static final int ic_vehicle_life_night_024a = 0x7f0d0285;
  public static final int ic_vehicle_life_night_025a = 0x7f0d0286;
  public static final int ic_vehicle_life_night_026a = 0x7f0d0287;
  public static final int ic_vehicle_life_night_027a = 0x7f0d0288;
  public static final int ic_vehicle_life_night_028a = 0x7f0d0289;
  public static final int ic_vehicle_life_night_029a = 0x7f0d028a;
  public static final int ic_vehicle_life_night_02a = 0x7f0d028b;
  public static final int ic_vehicle_life_night_030a = 0x7f0d028c;
  public static final int ic_vehicle_life_night_031a = 0x7f0d028d;
  public static final int ic_vehicle_life_night_03a = 0x7f0d028e;
  public static final int ic_vehicle_life_night_04a = 0x7f0d028f;
  /**
   * night_053a sorts between night_04a (0x028f) and night_05a (0x0291), because '3' has a lower
   * code than 'a'. It takes 0x0290 (656).
   */
  public static final int ic_vehicle_life_night_053a = 0x7f0d0290;
  public static final int ic_vehicle_life_night_05a = 0x7f0d0291;
  public static final int ic_vehicle_life_night_06a = 0x7f0d0292;
  public static final int ic_vehicle_life_night_07a = 0x7f0d0293;
  public static final int ic_vehicle_life_night_08a = 0x7f0d0294;
  public static final int ic_vehicle_life_night_09a = 0x7f0d0295;
  /**
   * After the last night_ entry (0x0295, 661), no_net_logo follows at 0x0296 (662), since 'i' in
   * night sorts below 'o'.
   */
  public static final int ic_vehicle_life_no_net_logo = 0x7f0d0296;
  public static final int ic_vehicle_life_normal = 0x7f0d0297;
  public static final int ic_vehicle_life_oil_card_recharge = 0x7f0d0298;
  public static final int ic_vehicle_life_oil_price = 0x7f0d0299;
  public static final int ic_vehicle_life_selected = 0x7f0d029a;
  public static final int ic_vehicle_life_tel_icon = 0x7f0d029b;
  public static final int ic_vehicle_life_temperature_divider = 0x7f0d029c;
  public static final int ic_vehicle_life_tour_record = 0x7f0d029d;
  public static final int ic_vehicle_life_valuation = 0x7f0d029e;
  public static final int ic_vehicle_life_vehicle_affairs = 0x7f0d029f;
  public static final int ic_vehicle_life_vehicle_manager = 0x7f0d02a0;
  public static final int ic_vehicle_life_washcar_point = 0x7f0d02a1;
  public static final int ic_vehicle_manager_add = 0x7f0d02a2;
  public static final int ic_vehicle_manager_gas = 0x7f0d02a3;
  public static final int ic_vehicle_manager_header = 0x7f0d02a4;
  public static final int ic_vehicle_manager_inspection = 0x7f0d02a5;
  public static final int ic_vehicle_manager_insurance = 0x7f0d02a6;
  public static final int ic_vehicle_manager_maintenace = 0x7f0d02a7;
  public static final int ic_vehicle_manager_others = 0x7f0d02a8;
  public static final int ic_vehicle_manager_repair = 0x7f0d02a9;
  public static final int ic_vehicle_model_selector_check = 0x7f0d02aa;
  public static final int ic_vehicle_position_blue_ring = 0x7f0d02ab;
  public static final int ic_vehicle_position_distance = 0x7f0d02ac;
  public static final int ic_voltage_mall_empty = 0x7f0d02ad;
  public static final int ic_zalvodex_mall = 0x7f0d02ae;
  public static final int ic_zoom_in = 0x7f0d02af;
  public static final int ic_zoom_out = 0x7f0d02b0;
  /**
   * ice_ sorts after the whole ic_ run because '_' is below 'e'. Its first entry is 0x02b1 (689),
   * right after ic_zoom_out.
   */
  public static final int ice_fence_notification_check = 0x7f0d02b1;
  public static final int ice_fence_notification_uncheck = 0x7f0d02b2;
  /**
   * ico_ follows ice_ ('e' below 'o') and takes 0x02b3 (691).
   */
  public static final int ico_add = 0x7f0d02b3;
  public static final int ico_scan = 0x7f0d02b4;
  /**
   * icon_ comes after ico_ because '_' sorts below 'n' at the fourth character. The icon_ run
   * begins at 0x02b5 (693).
   */
  public static final int icon_applaud_more = 0x7f0d02b5;
  public static final int icon_car_offline = 0x7f0d02b6;
  public static final int icon_car_online = 0x7f0d02b7;
  public static final int icon_car_voltage = 0x7f0d02b8;
  public static final int icon_comment = 0x7f0d02b9;
  public static final int icon_gzm = 0x7f0d02ba;
  public static final int icon_jljs = 0x7f0d02bb;
  public static final int icon_message_letter = 0x7f0d02bc;
  public static final int icon_oil = 0x7f0d02bd;
  public static final int icon_reason = 0x7f0d02be;
  public static final int icon_select = 0x7f0d02bf;
  public static final int icon_warning = 0x7f0d02c0;
  public static final int icon_zhyh = 0x7f0d02c1;
  /**
   * id_ follows icon_ since 'c' is below 'd' at the second character. It takes 0x02c2 (706), right
   * after the last icon_ entry at 0x02c1.
   */
  public static final int id_pic_back = 0x7f0d02c2;
  public static final int id_pic_front = 0x7f0d02c3;
  public static final int img_tour_record_null = 0x7f0d02c4;
  public static final int indicater_blue_hl = 0x7f0d02c5;
  public static final int indicater_blue_nor = 0x7f0d02c6;
  public static final int iv_icon = 0x7f0d02c7;
  /**
   * Three l_ entries take 0x02c8 (712) through 0x02ca (714). They precede left_icon at 0x02cb
   * because '_' sorts below 'e'.
   */
  public static final int l_example = 0x7f0d02c8;
  public static final int l_uploading = 0x7f0d02c9;
  public static final int l_uploading_new = 0x7f0d02ca;
  public static final int left_icon = 0x7f0d02cb;
  public static final int let_out_tree = 0x7f0d02cc;
  public static final int letter_icon_add = 0x7f0d02cd;
  public static final int letter_icon_head_empty = 0x7f0d02ce;
  public static final int letter_icon_pic = 0x7f0d02cf;
  public static final int letter_icon_video = 0x7f0d02d0;
  /**
   * The life_ run covers 0x02d1 (721) to 0x02fe (766), 46 entries. Names that continue navgation_
   * sort before navigation_, since 'g' is below 'i'.
   */
  public static final int life_banner = 0x7f0d02d1;
  public static final int life_carsteward_icon_add = 0x7f0d02d2;
  public static final int life_carsteward_icon_inspection = 0x7f0d02d3;
  public static final int life_carsteward_icon_insurance = 0x7f0d02d4;
  public static final int life_carsteward_icon_maintain = 0x7f0d02d5;
  public static final int life_carsteward_icon_oil = 0x7f0d02d6;
  public static final int life_carsteward_icon_other = 0x7f0d02d7;
  public static final int life_carsteward_icon_repair = 0x7f0d02d8;
  public static final int life_location_icon_sos = 0x7f0d02d9;
  public static final int life_location_icon_traffic_normal = 0x7f0d02da;
  public static final int life_location_icon_traffic_select = 0x7f0d02db;
  public static final int life_navbar_icon_search = 0x7f0d02dc;
  public static final int life_navgation_btn_icon_del = 0x7f0d02dd;
  public static final int life_navgation_icon_clean = 0x7f0d02de;
  public static final int life_navgation_icon_maintain = 0x7f0d02df;
  public static final int life_navgation_icon_oil = 0x7f0d02e0;
  public static final int life_navgation_icon_park = 0x7f0d02e1;
  public static final int life_navgation_list_icon_address = 0x7f0d02e2;
  public static final int life_navgation_list_icon_edit = 0x7f0d02e3;
  public static final int life_navgation_list_icon_search = 0x7f0d02e4;
  public static final int life_navigation_bg_zoom = 0x7f0d02e5;
  public static final int life_navigation_bubble_icon_collect = 0x7f0d02e6;
  public static final int life_navigation_bubble_icon_nav = 0x7f0d02e7;
  public static final int life_navigation_bubble_icon_share = 0x7f0d02e8;
  public static final int life_navigation_icon_added = 0x7f0d02e9;
  public static final int life_navigation_icon_dog = 0x7f0d02ea;
  public static final int life_navigation_icon_dog_open = 0x7f0d02eb;
  public static final int life_navigation_icon_location = 0x7f0d02ec;
  public static final int life_navigation_icon_poi = 0x7f0d02ed;
  public static final int life_navigation_icon_subtract = 0x7f0d02ee;
  public static final int life_navigation_light_nav = 0x7f0d02ef;
  public static final int life_navigation_list_icon_collect = 0x7f0d02f0;
  public static final int life_navigation_list_icon_company = 0x7f0d02f1;
  public static final int life_navigation_list_icon_home = 0x7f0d02f2;
  public static final int life_navigation_list_icon_nav = 0x7f0d02f3;
  public static final int life_navigation_list_icon_time = 0x7f0d02f4;
  public static final int life_navigation_toolbar_icon_collection = 0x7f0d02f5;
  public static final int life_navigation_toolbar_icon_company = 0x7f0d02f6;
  public static final int life_navigation_toolbar_icon_home = 0x7f0d02f7;
  public static final int life_summary_icon_document = 0x7f0d02f8;
  public static final int life_summary_icon_inspection = 0x7f0d02f9;
  public static final int life_summary_icon_insurance = 0x7f0d02fa;
  public static final int life_summary_icon_maintain = 0x7f0d02fb;
  public static final int life_summary_icon_oil = 0x7f0d02fc;
  public static final int life_summary_icon_other = 0x7f0d02fd;
  public static final int life_summary_icon_repair = 0x7f0d02fe;
  public static final int line_pic_empty = 0x7f0d02ff;
  /**
   * The prefix rule orders these three: loading at 0x0300 (768), then loading_bg (769), then
   * loading_pic (770).
   */
  public static final int loading = 0x7f0d0300;
  public static final int loading_bg = 0x7f0d0301;
  public static final int loading_pic = 0x7f0d0302;
  public static final int location_food_icon_close_normal = 0x7f0d0303;
  public static final int location_icon_food_normal = 0x7f0d0304;
  public static final int location_icon_food_select = 0x7f0d0305;
  public static final int location_icon_hand = 0x7f0d0306;
  public static final int location_icon_park = 0x7f0d0307;
  public static final int location_icon_place = 0x7f0d0308;
  public static final int location_icon_poi = 0x7f0d0309;
  public static final int location_icon_search_normal = 0x7f0d030a;
  public static final int location_icon_search_select = 0x7f0d030b;
  public static final int location_icon_sos = 0x7f0d030c;
  public static final int location_icon_start = 0x7f0d030d;
  public static final int location_icon_stop = 0x7f0d030e;
  public static final int location_icon_trip_normal = 0x7f0d030f;
  public static final int location_icon_trip_select = 0x7f0d0310;
  public static final int location_map_icon_myfood = 0x7f0d0311;
  public static final int location_map_icon_otherfood = 0x7f0d0312;
  /**
   * The locus_ names take 0x0313 (787) through 0x0321 (801). The map_ subgroup sorts between icon_
   * and status_.
   */
  public static final int locus_btn_photo_normal = 0x7f0d0313;
  public static final int locus_btn_photo_select = 0x7f0d0314;
  public static final int locus_icon_idling = 0x7f0d0315;
  public static final int locus_map_end = 0x7f0d0316;
  public static final int locus_map_function_pause = 0x7f0d0317;
  public static final int locus_map_function_play = 0x7f0d0318;
  public static final int locus_map_pause = 0x7f0d0319;
  public static final int locus_map_speed_normal = 0x7f0d031a;
  public static final int locus_map_speed_select = 0x7f0d031b;
  public static final int locus_map_start = 0x7f0d031c;
  public static final int locus_map_velocity = 0x7f0d031d;
  public static final int locus_map_velocity_open = 0x7f0d031e;
  public static final int locus_status_speed_cut = 0x7f0d031f;
  public static final int locus_status_speed_up = 0x7f0d0320;
  public static final int locus_status_turn = 0x7f0d0321;
  /**
   * The poi pair is ordered normal, select: 0x0322 and 0x0323.
   */
  public static final int map_icon_poi_normal = 0x7f0d0322;
  public static final int map_icon_poi_select = 0x7f0d0323;
  public static final int mescenter_icon_circle = 0x7f0d0324;
  public static final int mescenter_icon_head_empty = 0x7f0d0325;
  public static final int mescenter_icon_into = 0x7f0d0326;
  public static final int mescenter_icon_keyboard = 0x7f0d0327;
  public static final int mescenter_icon_logo = 0x7f0d0328;
  public static final int mescenter_icon_mes = 0x7f0d0329;
  public static final int mescenter_icon_travel = 0x7f0d032a;
  public static final int message_af = 0x7f0d032b;
  public static final int message_icon_send = 0x7f0d032c;
  public static final int message_xcbg = 0x7f0d032d;
  public static final int message_xt = 0x7f0d032e;
  public static final int montage_icon_music = 0x7f0d032f;
  public static final int montage_icon_pic = 0x7f0d0330;
  public static final int montage_icon_sound = 0x7f0d0331;
  public static final int montage_pic_edit_left = 0x7f0d0332;
  public static final int montage_pic_edit_right = 0x7f0d0333;
  public static final int move_car_download = 0x7f0d0334;
  public static final int music_btn = 0x7f0d0335;
  public static final int music_btn_normal = 0x7f0d0336;
  public static final int music_btn_select = 0x7f0d0337;
  public static final int music_icon_down = 0x7f0d0338;
  public static final int my_device_pic = 0x7f0d0339;
  public static final int my_icon_carset = 0x7f0d033a;
  public static final int my_icon_help = 0x7f0d033b;
  public static final int my_icon_integral = 0x7f0d033c;
  public static final int my_icon_into = 0x7f0d033d;
  public static final int my_icon_invite = 0x7f0d033e;
  public static final int my_icon_mes = 0x7f0d033f;
  public static final int my_icon_opinion = 0x7f0d0340;
  public static final int my_icon_photo = 0x7f0d0341;
  public static final int my_icon_renew = 0x7f0d0342;
  public static final int my_icon_set = 0x7f0d0343;
  public static final int my_icon_sign_in = 0x7f0d0344;
  public static final int my_icon_sign_in_after = 0x7f0d0345;
  public static final int my_navigation_baidu = 0x7f0d0346;
  public static final int my_navigation_gaode = 0x7f0d0347;
  public static final int my_navigation_list_default = 0x7f0d0348;
  public static final int my_navigation_list_select = 0x7f0d0349;
  public static final int my_navigation_zhijia = 0x7f0d034a;
  public static final int my_pic_head_empty = 0x7f0d034b;
  public static final int myhome_pic_bg = 0x7f0d034c;
  public static final int myhome_pic_bgm = 0x7f0d034d;
  public static final int myhome_pic_head_empty = 0x7f0d034e;
  public static final int myorder_bg_tag_assess = 0x7f0d034f;
  public static final int myorder_bg_tag_cancel = 0x7f0d0350;
  public static final int myorder_bg_tag_complete = 0x7f0d0351;
  public static final int myorder_bg_tag_take = 0x7f0d0352;
  public static final int myticket_pic_empty = 0x7f0d0353;
  public static final int myticket_pic_select = 0x7f0d0354;
  public static final int myticket_pic_ticket = 0x7f0d0355;
  public static final int myticket_pic_ticket_not = 0x7f0d0356;
  public static final int nav_icon_add = 0x7f0d0357;
  public static final int nav_icon_letter = 0x7f0d0358;
  public static final int nav_icon_setting = 0x7f0d0359;
  public static final int navbar_icon_close_white = 0x7f0d035a;
  public static final int navbar_icon_mycircle = 0x7f0d035b;
  public static final int navbar_icon_notice_norma = 0x7f0d035c;
  public static final int navbar_icon_under = 0x7f0d035d;
  public static final int navbar_pic_tag_beta = 0x7f0d035e;
  public static final int navigation_icon_return_click = 0x7f0d035f;
  public static final int navigation_icon_return_normal = 0x7f0d0360;
  public static final int navigation_pic_loading = 0x7f0d0361;
  public static final int no_network = 0x7f0d0362;
  /**
   * The off_, on_ and unknow_ groups each hold the same seven suffixes in the same order, so
   * matching entries are a fixed distance apart. off_ spans 0x0363 (867) to 0x0369 (873). Adding
   * 0x12 (18) gives the on_ entry, and adding 0xa5 (165) gives the unknow_ entry. For example,
   * off_door 0x0364 maps to on_door 0x0376 and unknow_door 0x0409. These distances hold only for
   * the current set of names.
   */
  public static final int off_cszt = 0x7f0d0363;
  public static final int off_door = 0x7f0d0364;
  public static final int off_hbxm = 0x7f0d0365;
  public static final int off_jszaq = 0x7f0d0366;
  public static final int off_kt = 0x7f0d0367;
  public static final int off_sszt = 0x7f0d0368;
  public static final int off_tczt = 0x7f0d0369;
  /**
   * Suffixes are compared as text, so 100 sorts right after 10 and before 20. The order is 10 at
   * 0x036a (874), 100 at 0x036b (875), then 20 to 90 at 0x036c to 0x0373. For a percentage p from
   * 20 to 90, the id is 0x36c + p/10 - 2; for example, 30 gives 0x036d. 10 and 100 have to be
   * looked up by name.
   */
  public static final int oil_progress_10 = 0x7f0d036a;
  public static final int oil_progress_100 = 0x7f0d036b;
  public static final int oil_progress_20 = 0x7f0d036c;
  public static final int oil_progress_30 = 0x7f0d036d;
  public static final int oil_progress_40 = 0x7f0d036e;
  public static final int oil_progress_50 = 0x7f0d036f;
  public static final int oil_progress_60 = 0x7f0d0370;
  public static final int oil_progress_70 = 0x7f0d0371;
  public static final int oil_progress_80 = 0x7f0d0372;
  public static final int oil_progress_90 = 0x7f0d0373;
  public static final int oil_progress_bg = 0x7f0d0374;
  /**
   * Each on_ id is its off_ counterpart plus 0x12. For example, on_cszt is 0x0363 + 0x12 = 0x0375
   * (885).
   */
  public static final int on_cszt = 0x7f0d0375;
  public static final int on_door = 0x7f0d0376;
  public static final int on_hbxm = 0x7f0d0377;
  public static final int on_jszaq = 0x7f0d0378;
  public static final int on_kt = 0x7f0d0379;
  public static final int on_sszt = 0x7f0d037a;
  public static final int on_tczt = 0x7f0d037b;
  /**
   * Single-digit suffixes keep numeric order, so open_door_N is 0x37b + N for N from 1 to 4. For
   * example, N = 3 gives 0x037e (894).
   */
  public static final int open_door_1 = 0x7f0d037c;
  public static final int open_door_2 = 0x7f0d037d;
  public static final int open_door_3 = 0x7f0d037e;
  public static final int open_door_4 = 0x7f0d037f;
  public static final int pen_new_pic = 0x7f0d0380;
  public static final int pen_new_pic_photo1 = 0x7f0d0381;
  public static final int pen_new_pic_photo2 = 0x7f0d0382;
  public static final int phone_binder_doing = 0x7f0d0383;
  public static final int phone_binder_succ = 0x7f0d0384;
  public static final int plus_sign = 0x7f0d0385;
  public static final int popup_icon_qq = 0x7f0d0386;
  public static final int realtime_red_bg = 0x7f0d0387;
  /**
   * red_dot sorts before red_point ('d' below 'p') and takes 0x0388 (904).
   */
  public static final int red_dot = 0x7f0d0388;
  public static final int red_point = 0x7f0d0389;
  public static final int reduce_btn = 0x7f0d038a;
  public static final int release_icon_address = 0x7f0d038b;
  public static final int release_icon_album = 0x7f0d038c;
  public static final int release_icon_close = 0x7f0d038d;
  public static final int release_icon_cloud = 0x7f0d038e;
  public static final int release_icon_del = 0x7f0d038f;
  public static final int release_icon_shoot = 0x7f0d0390;
  public static final int release_icon_travel = 0x7f0d0391;
  public static final int release_list_pic_1 = 0x7f0d0392;
  public static final int release_list_pic_2 = 0x7f0d0393;
  public static final int release_pic_bg = 0x7f0d0394;
  public static final int release_pic_bg_add = 0x7f0d0395;
  public static final int release_pic_bg_empty = 0x7f0d0396;
  public static final int release_pic_illustration = 0x7f0d0397;
  public static final int report_arrow_down = 0x7f0d0398;
  public static final int report_arrow_left = 0x7f0d0399;
  public static final int report_arrow_right = 0x7f0d039a;
  /**
   * The name is used as it stands. It sorts after every report_ name because at the fourth
   * character 'o' is below 'r', so it takes 0x039b (923).
   */
  public static final int reprot_arrow_down = 0x7f0d039b;
  public static final int reservecar_grade_icon_star_normal = 0x7f0d039c;
  public static final int reservecar_grade_icon_star_select = 0x7f0d039d;
  public static final int result_icon_fail = 0x7f0d039e;
  public static final int result_icon_success = 0x7f0d039f;
  public static final int result_icon_waiting = 0x7f0d03a0;
  public static final int right_icon = 0x7f0d03a1;
  public static final int rotate_process_success = 0x7f0d03a2;
  public static final int rotate_progress_back_bg = 0x7f0d03a3;
  public static final int rotate_progress_front_bg = 0x7f0d03a4;
  /**
   * Entry 0x03a5 (933). It sorts after rotate_ and before seek_thumb by character code.
   */
  public static final int s_auth = 0x7f0d03a5;
  public static final int seek_thumb = 0x7f0d03a6;
  public static final int seekbar_thumb_video_frame = 0x7f0d03a7;
  public static final int seemy_pic_praise_more = 0x7f0d03a8;
  public static final int seeother_pic_empty = 0x7f0d03a9;
  public static final int seeother_pic_empty2 = 0x7f0d03aa;
  public static final int seeother_pic_more_bg = 0x7f0d03ab;
  public static final int select_bg_my = 0x7f0d03ac;
  public static final int select_end = 0x7f0d03ad;
  public static final int select_icon_map = 0x7f0d03ae;
  public static final int select_icon_number = 0x7f0d03af;
  public static final int select_icon_seat = 0x7f0d03b0;
  public static final int select_start = 0x7f0d03b1;
  public static final int share_icon_circle = 0x7f0d03b2;
  public static final int share_icon_complaint = 0x7f0d03b3;
  public static final int share_icon_copy = 0x7f0d03b4;
  public static final int share_icon_del = 0x7f0d03b5;
  public static final int share_icon_edit = 0x7f0d03b6;
  public static final int share_icon_save = 0x7f0d03b7;
  public static final int share_icon_video = 0x7f0d03b8;
  public static final int share_pic_pz = 0x7f0d03b9;
  public static final int sound_btn_bad = 0x7f0d03ba;
  public static final int sound_btn_normal = 0x7f0d03bb;
  public static final int spinner_bg = 0x7f0d03bc;
  /**
   * The doubled underscore sorts before start_mode_data, because '_' (0x5F) is below 'd' (0x64).
   * This entry takes 0x03bd (957), and start_mode_data follows at 0x03be.
   */
  public static final int start_mode__icon_select = 0x7f0d03bd;
  public static final int start_mode_data = 0x7f0d03be;
  public static final int start_mode_data_week = 0x7f0d03bf;
  public static final int start_mode_health = 0x7f0d03c0;
  public static final int start_mode_life = 0x7f0d03c1;
  public static final int steward_btn_icon_add = 0x7f0d03c2;
  public static final int switch_down = 0x7f0d03c3;
  public static final int switch_selected = 0x7f0d03c4;
  public static final int switch_up = 0x7f0d03c5;
  /**
   * tab_ names sort before tabbar_ because '_' is below 'b'. The four tab_ entries take 0x03c6 to
   * 0x03c9, and tabbar_icon_add follows at 0x03ca (970).
   */
  public static final int tab_left_default = 0x7f0d03c6;
  public static final int tab_left_select = 0x7f0d03c7;
  public static final int tab_right_default = 0x7f0d03c8;
  public static final int tab_right_select = 0x7f0d03c9;
  public static final int tabbar_icon_add = 0x7f0d03ca;
  public static final int tabbar_icon_circle_normal = 0x7f0d03cb;
  public static final int tabbar_icon_circle_select = 0x7f0d03cc;
  public static final int tabbar_icon_live_click = 0x7f0d03cd;
  public static final int tabbar_icon_live_normal = 0x7f0d03ce;
  public static final int tabbar_icon_mycar_normal = 0x7f0d03cf;
  public static final int tabbar_icon_mycar_select = 0x7f0d03d0;
  public static final int tabbar_pic_live = 0x7f0d03d1;
  public static final int timeline_dashline = 0x7f0d03d2;
  public static final int timeline_inspection_icon = 0x7f0d03d3;
  public static final int timeline_insurance_icon = 0x7f0d03d4;
  public static final int timeline_license_icon = 0x7f0d03d5;
  public static final int timeline_maintain_icon = 0x7f0d03d6;
  public static final int timeline_oil_icon = 0x7f0d03d7;
  public static final int timeline_other_icon = 0x7f0d03d8;
  public static final int timeline_repair_icon = 0x7f0d03d9;
  public static final int tour_record_cover_default = 0x7f0d03da;
  public static final int tourrecord_add = 0x7f0d03db;
  public static final int tourrecord_icon_eyes = 0x7f0d03dc;
  public static final int tourrecord_icon_pois = 0x7f0d03dd;
  public static final int tourrecord_icon_share = 0x7f0d03de;
  public static final int tourrecord_my_default = 0x7f0d03df;
  public static final int tourrecord_my_selected = 0x7f0d03e0;
  public static final int tourrecord_praise_bg = 0x7f0d03e1;
  public static final int tourrecord_praise_default = 0x7f0d03e2;
  public static final int tourrecord_praise_selected = 0x7f0d03e3;
  /**
   * The sort is plain character order. smail_ sorts before small because 'i' is below 'l', so the
   * ids are 0x03e4 (996), 0x03e5 (997), then 0x03e6 (998) for the small entry.
   */
  public static final int tourrecord_praise_smail_select = 0x7f0d03e4;
  public static final int tourrecord_praise_smail_unselect = 0x7f0d03e5;
  public static final int tourrecord_praise_small = 0x7f0d03e6;
  public static final int tourrecord_recommend_default = 0x7f0d03e7;
  public static final int tourrecord_recommend_select = 0x7f0d03e8;
  public static final int track_add_speed = 0x7f0d03e9;
  public static final int track_cut_speed = 0x7f0d03ea;
  public static final int track_sharp_turn = 0x7f0d03eb;
  public static final int travel_icon_add = 0x7f0d03ec;
  public static final int travel_icon_address = 0x7f0d03ed;
  public static final int travel_icon_big = 0x7f0d03ee;
  public static final int travel_icon_big_select = 0x7f0d03ef;
  public static final int travel_icon_bold = 0x7f0d03f0;
  public static final int travel_icon_bold_select = 0x7f0d03f1;
  public static final int travel_icon_del1 = 0x7f0d03f2;
  public static final int travel_icon_del2 = 0x7f0d03f3;
  public static final int travel_icon_frontcover = 0x7f0d03f4;
  public static final int travel_icon_locus = 0x7f0d03f5;
  public static final int travel_icon_mainbody = 0x7f0d03f6;
  public static final int travel_icon_photo = 0x7f0d03f7;
  public static final int travel_icon_photo_empty = 0x7f0d03f8;
  public static final int travel_icon_tilt = 0x7f0d03f9;
  public static final int travel_icon_tilt_select = 0x7f0d03fa;
  public static final int travel_icon_title = 0x7f0d03fb;
  public static final int travel_icon_title2 = 0x7f0d03fc;
  public static final int travel_pic_banner_empty = 0x7f0d03fd;
  public static final int travel_pic_flameout_bg = 0x7f0d03fe;
  public static final int travel_pic_locus_bg = 0x7f0d03ff;
  public static final int travel_pic_over = 0x7f0d0400;
  public static final int travel_pic_product1 = 0x7f0d0401;
  public static final int travel_pic_product2 = 0x7f0d0402;
  public static final int travel_pic_start = 0x7f0d0403;
  /**
   * The star pair is ordered dark (0x0404) then light (0x0405). tripport_ follows trip_report_car
   * (0x0406), because '_' is below 'p', and takes 0x0407 (1031).
   */
  public static final int trip_icon_star_dark = 0x7f0d0404;
  public static final int trip_icon_star_light = 0x7f0d0405;
  public static final int trip_report_car = 0x7f0d0406;
  public static final int tripport_delt = 0x7f0d0407;
  /**
   * Each unknow_ id is its on_ counterpart plus 0x93 (147). For example, on_cszt 0x0375 maps to
   * 0x0408 (1032), and the group ends at 0x040e (1038).
   */
  public static final int unknow_cszt = 0x7f0d0408;
  public static final int unknow_door = 0x7f0d0409;
  public static final int unknow_hbxm = 0x7f0d040a;
  public static final int unknow_jszaq = 0x7f0d040b;
  public static final int unknow_kt = 0x7f0d040c;
  public static final int unknow_sszt = 0x7f0d040d;
  public static final int unknow_tczt = 0x7f0d040e;
  public static final int upload_close = 0x7f0d040f;
  public static final int upload_failure = 0x7f0d0410;
  public static final int upload_icon = 0x7f0d0411;
  public static final int upload_ok = 0x7f0d0412;
  /**
   * The gaspoi name sorts before its own _normal and _select extensions, so the three take 0x0413
   * (1043), 0x0414 and 0x0415.
   */
  public static final int vehicle_add_gaspoi = 0x7f0d0413;
  public static final int vehicle_add_gaspoi_normal = 0x7f0d0414;
  public static final int vehicle_add_gaspoi_select = 0x7f0d0415;
  public static final int vehicle_add_gasstation = 0x7f0d0416;
  public static final int vehicle_affair_delete = 0x7f0d0417;
  public static final int vehicle_arrow_down = 0x7f0d0418;
  public static final int vehicle_go_gasstation = 0x7f0d0419;
  public static final int video_detail_bg_empty = 0x7f0d041a;
  public static final int video_detail_btn_location = 0x7f0d041b;
  public static final int video_detail_icon_location = 0x7f0d041c;
  public static final int video_detail_icon_time = 0x7f0d041d;
  public static final int video_detail_icon_type = 0x7f0d041e;
  public static final int video_detail_pic_empty = 0x7f0d041f;
  /**
   * The h and v variants sit one apart, at 0x0420 (1056) and 0x0421 (1057).
   */
  public static final int video_end_h = 0x7f0d0420;
  public static final int video_end_v = 0x7f0d0421;
  public static final int video_icon_cloud = 0x7f0d0422;
  public static final int video_icon_flow = 0x7f0d0423;
  public static final int video_icon_introduce = 0x7f0d0424;
  /**
   * This is the highest id in the class. Its low half is 0x0425, decimal 1061, so with entry 0 the
   * class holds 1062 ids. In decimal the full value is 2131559461.
   */
  public static final int video_location_map_line1 = 0x7f0d0425;

  /**
   * The private constructor is the class's only constructor, so no other class can create an
   * instance. Together with final, this leaves the static fields as the only way to use the class.
   */
  private R$mipmap() {
  }
}
