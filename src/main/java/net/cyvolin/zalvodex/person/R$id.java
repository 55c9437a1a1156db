/*
 * Holds a flat table of named int identifiers, one public static final field per name, with no
 * methods or logic beyond a private constructor. Code elsewhere reads a field by name to get its
 * number. The names are kept in ASCII sort order and the values rise strictly down the list, so no
 * two names share a number. Every value is below 0x80000000, so each one is a positive int.
 */
package net.cyvolin.zalvodex.person;

/**
 * Declared final with only a private constructor, so it can be neither subclassed nor instantiated
 * from outside. The dollar sign is an ordinary identifier character here, so callers write
 * R$id.name. Each field is a constant variable set from a literal, so javac copies the number into
 * every class that reads it. Changing a value here therefore reaches an already compiled user only
 * after that user is recompiled. Reading such a field also does not trigger initialization of this
 * class.
 */
public final class R$id {
  /**
   * Names sort by raw character code, so all the capital-letter names come ahead of the lowercase
   * run. For example, 'O' (0x4F) in BOTTOM_END sorts before 'a' (0x61) in BaseQuickAdapter_...,
   * which is why both BOTTOM_ names sit above the BaseQuickAdapter entries.
   */
  public static final int BOTTOM_END = 0x7f080001;

  public static final int BOTTOM_START = 0x7f080002;

  /**
   * The four BaseQuickAdapter_ names take the consecutive values 0x7f080003 to 0x7f080006, yet
   * NO_DEBUG below jumps to 0x7f080011. Neighbouring names need not have neighbouring numbers, so
   * no identifier can be reached by adding an offset to another.
   */
  public static final int BaseQuickAdapter_databinding_support = 0x7f080003;

  public static final int BaseQuickAdapter_dragging_support = 0x7f080004;

  public static final int BaseQuickAdapter_swiping_support = 0x7f080005;

  public static final int BaseQuickAdapter_viewholder_support = 0x7f080006;

  /**
   * NO_DEBUG and the three SHOW_ names are plain constants, not separate bit flags. OR-ing two of
   * them does not keep them apart: NO_DEBUG | SHOW_ALL is 0x7f080011 | 0x7f080013 = 0x7f080013,
   * the same number as SHOW_ALL alone.
   */
  public static final int NO_DEBUG = 0x7f080011;

  public static final int SHOW_ALL = 0x7f080013;

  public static final int SHOW_PATH = 0x7f080014;

  public static final int SHOW_PROGRESS = 0x7f080015;

  public static final int TOP_END = 0x7f080018;

  public static final int TOP_START = 0x7f080019;

  /**
   * accelerate opens the lowercase run at 0x7f08001c, right after TOP_START at 0x7f080019. Every
   * lowercase initial has a higher character code than every capital, so all later names come
   * after the capital-letter ones.
   */
  public static final int accelerate = 0x7f08001c;

  public static final int accessibility_action_clickable_span = 0x7f08001d;

  /**
   * accessibility_custom_action_0 to _31 form 32 consecutive values, 0x7f08001e through 0x7f08003d
   * (0x3d - 0x1e = 31). They are in string order, not numeric order: _1 is 0x7f08001f, _10 to _19
   * run 0x7f080020 to 0x7f080029, and _2 only comes at 0x7f08002a. Adding an index to _0's value
   * therefore gives the wrong action. For index 2 that gives 0x7f080020, which is _10.
   */
  public static final int accessibility_custom_action_0 = 0x7f08001e;

  public static final int accessibility_custom_action_1 = 0x7f08001f;

  public static final int accessibility_custom_action_10 = 0x7f080020;

  public static final int accessibility_custom_action_11 = 0x7f080021;

  public static final int accessibility_custom_action_12 = 0x7f080022;

  public static final int accessibility_custom_action_13 = 0x7f080023;

  public static final int accessibility_custom_action_14 = 0x7f080024;

  public static final int accessibility_custom_action_15 = 0x7f080025;

  public static final int accessibility_custom_action_16 = 0x7f080026;

  public static final int accessibility_custom_action_17 = 0x7f080027;

  public static final int accessibility_custom_action_18 = 0x7f080028;

  public static final int accessibility_custom_action_19 = 0x7f080029;

  /**
   * _2 follows _19 because the character '2' is compared before the length of the suffix. In the
   * same way, _3 (0x7f080035) is followed by _30 and _31, and only then by _4 at 0x7f080038.
   */
  public static final int accessibility_custom_action_2 = 0x7f08002a;

  public static final int accessibility_custom_action_20 = 0x7f08002b;

  public static final int accessibility_custom_action_21 = 0x7f08002c;

  public static final int accessibility_custom_action_22 = 0x7f08002d;

  public static final int accessibility_custom_action_23 = 0x7f08002e;

  public static final int accessibility_custom_action_24 = 0x7f08002f;

  public static final int accessibility_custom_action_25 = 0x7f080030;

  public static final int accessibility_custom_action_26 = 0x7f080031;

  public static final int accessibility_custom_action_27 = 0x7f080032;

  public static final int accessibility_custom_action_28 = 0x7f080033;

  public static final int accessibility_custom_action_29 = 0x7f080034;

  public static final int accessibility_custom_action_3 = 0x7f080035;

  public static final int accessibility_custom_action_30 = 0x7f080036;

  public static final int accessibility_custom_action_31 = 0x7f080037;

  public static final int accessibility_custom_action_4 = 0x7f080038;

  public static final int accessibility_custom_action_5 = 0x7f080039;

  public static final int accessibility_custom_action_6 = 0x7f08003a;

  public static final int accessibility_custom_action_7 = 0x7f08003b;

  public static final int accessibility_custom_action_8 = 0x7f08003c;

  public static final int accessibility_custom_action_9 = 0x7f08003d;

  /**
   * action0 sorts ahead of every action_ name because the digit '0' (0x30) is lower than '_'
   * (0x5F).
   */
  public static final int action0 = 0x7f08003f;

  public static final int action_bar = 0x7f080041;

  public static final int action_bar_activity_content = 0x7f080042;

  public static final int action_bar_container = 0x7f080043;

  public static final int action_bar_root = 0x7f080044;

  public static final int action_bar_spinner = 0x7f080045;

  public static final int action_bar_subtitle = 0x7f080046;

  public static final int action_bar_title = 0x7f080047;

  public static final int action_container = 0x7f08004a;

  public static final int action_context_bar = 0x7f08004b;

  public static final int action_divider = 0x7f08004e;

  public static final int action_image = 0x7f080051;

  public static final int action_menu_divider = 0x7f080052;

  public static final int action_menu_presenter = 0x7f080053;

  public static final int action_mode_bar = 0x7f080055;

  public static final int action_mode_bar_stub = 0x7f080056;

  public static final int action_mode_close_button = 0x7f080057;

  public static final int action_text = 0x7f08005f;

  public static final int actions = 0x7f080063;

  public static final int activity_chooser_view_content = 0x7f080064;

  public static final int add = 0x7f08006b;

  public static final int alertTitle = 0x7f08006d;

  public static final int aligned = 0x7f08006e;

  public static final int animateToEnd = 0x7f080074;

  public static final int animateToStart = 0x7f080075;

  public static final int asConfigured = 0x7f08007e;

  public static final int async = 0x7f08007f;

  /**
   * auto, autoComplete, autoCompleteToEnd and autoCompleteToStart show that a name which is a
   * prefix of another sorts first. Their values 0x7f080080 to 0x7f080083 are consecutive.
   */
  public static final int auto = 0x7f080080;

  public static final int autoComplete = 0x7f080081;

  public static final int autoCompleteToEnd = 0x7f080082;

  public static final int autoCompleteToStart = 0x7f080083;

  public static final int barrier = 0x7f08008f;

  /**
   * All thirteen base_ names run without a gap from 0x7f080090 to 0x7f08009c. They sort before
   * baseline (0x7f08009d) because '_' (0x5F) is lower than 'l' (0x6C).
   */
  public static final int base_img_loading_wheel = 0x7f080090;

  public static final int base_layout_main_content_root = 0x7f080091;

  public static final int base_popup_content_root = 0x7f080092;

  public static final int base_pushe_dialog_txt_cancel = 0x7f080093;

  public static final int base_pushe_dialog_txt_message = 0x7f080094;

  public static final int base_pushe_dialog_txt_see = 0x7f080095;

  public static final int base_toolbar = 0x7f080096;

  public static final int base_txt_loading = 0x7f080097;

  public static final int base_txt_toolbar_center_subtitle = 0x7f080098;

  public static final int base_txt_toolbar_center_title = 0x7f080099;

  public static final int base_viewstub_content = 0x7f08009a;

  public static final int base_viewstub_loading = 0x7f08009b;

  public static final int base_viewstub_toolbar = 0x7f08009c;

  public static final int baseline = 0x7f08009d;

  public static final int blocking = 0x7f0800a3;

  public static final int bottom = 0x7f0800a5;

  public static final int bounce = 0x7f0800ac;

  /**
   * btn_careshare and the following btn_share_cancel are adjacent in the list but 0x159 - 0xe4 =
   * 0x75, or 117, apart in value. The four btn_share_ names after it are consecutive, 0x7f080159
   * to 0x7f08015c.
   */
  public static final int btn_careshare = 0x7f0800e4;

  public static final int btn_share_cancel = 0x7f080159;

  public static final int btn_share_link = 0x7f08015a;

  public static final int btn_share_pyq = 0x7f08015b;

  public static final int btn_share_wx = 0x7f08015c;

  public static final int buttonPanel = 0x7f080189;

  public static final int cancel_action = 0x7f080190;

  public static final int cancel_button = 0x7f080192;

  public static final int cardview_care_head = 0x7f08019d;

  public static final int cardview_person_head = 0x7f08019f;

  public static final int center = 0x7f0801ae;

  public static final int chain = 0x7f0801b2;

  public static final int checkbox = 0x7f0801bd;

  public static final int checked = 0x7f0801d6;

  /**
   * chip, chip1, chip2, chip3 and chip_group take the five consecutive values 0x7f0801d8 to
   * 0x7f0801dc. The bare prefix sorts first, then the digits, then '_', which is higher than any
   * digit.
   */
  public static final int chip = 0x7f0801d8;

  public static final int chip1 = 0x7f0801d9;

  public static final int chip2 = 0x7f0801da;

  public static final int chip3 = 0x7f0801db;

  public static final int chip_group = 0x7f0801dc;

  public static final int chronometer = 0x7f0801de;

  public static final int circle_center = 0x7f0801e0;

  public static final int clear_text = 0x7f0801e5;

  public static final int clockwise = 0x7f0801e9;

  /**
   * The five common_dialog_txt_ names run consecutively from 0x7f0801f0 to 0x7f0801f4, ordered by
   * suffix letters as cancel, confirm, gotit, message, title.
   */
  public static final int common_dialog_txt_cancel = 0x7f0801f0;

  public static final int common_dialog_txt_confirm = 0x7f0801f1;

  public static final int common_dialog_txt_gotit = 0x7f0801f2;

  public static final int common_dialog_txt_message = 0x7f0801f3;

  public static final int common_dialog_txt_title = 0x7f0801f4;

  public static final int confirm_button = 0x7f0801f9;

  public static final int container = 0x7f0801fa;

  public static final int content = 0x7f0801fb;

  public static final int contentPanel = 0x7f0801fc;

  public static final int contiguous = 0x7f080202;

  public static final int coordinator = 0x7f080205;

  public static final int cos = 0x7f080206;

  public static final int counterclockwise = 0x7f080207;

  public static final int custom = 0x7f080213;

  public static final int customPanel = 0x7f080214;

  public static final int cut = 0x7f080218;

  public static final int dataBinding = 0x7f08021a;

  public static final int date_picker_actions = 0x7f08021b;

  public static final int decelerate = 0x7f080222;

  public static final int decelerateAndComplete = 0x7f080223;

  public static final int decor_content_parent = 0x7f080227;

  public static final int default_activity_button = 0x7f080228;

  public static final int deltaRelative = 0x7f08022a;

  public static final int design_bottom_sheet = 0x7f08022c;

  public static final int design_menu_item_action_area = 0x7f08022d;

  public static final int design_menu_item_action_area_stub = 0x7f08022e;

  public static final int design_menu_item_text = 0x7f08022f;

  public static final int design_navigation_view = 0x7f080230;

  public static final int dialog_care_security_title = 0x7f080232;

  public static final int disjoint = 0x7f080239;

  /**
   * The six drag names, 0x7f080244 to 0x7f080249, follow alphabetical order (Down, End, Left,
   * Right, Start, Up), not any pairing of opposite directions. So Down and Up are five apart.
   */
  public static final int dragDown = 0x7f080244;

  public static final int dragEnd = 0x7f080245;

  public static final int dragLeft = 0x7f080246;

  public static final int dragRight = 0x7f080247;

  public static final int dragStart = 0x7f080248;

  public static final int dragUp = 0x7f080249;

  public static final int dropdown_menu = 0x7f080251;

  /**
   * easeIn, easeInOut and easeOut are consecutive, 0x7f080255 to 0x7f080257. easeIn precedes
   * easeInOut as its prefix, and 'I' (0x49) precedes 'O' (0x4F).
   */
  public static final int easeIn = 0x7f080255;

  public static final int easeInOut = 0x7f080256;

  public static final int easeOut = 0x7f080257;

  public static final int edit_query = 0x7f080261;

  public static final int elastic = 0x7f08026b;

  public static final int end = 0x7f08026d;

  public static final int endToStart = 0x7f08026e;

  public static final int end_padder = 0x7f08026f;

  public static final int et_alise_custom = 0x7f080285;

  public static final int et_person_edit_phone = 0x7f080290;

  public static final int expand_activities_button = 0x7f0802a8;

  public static final int expanded_menu = 0x7f0802ac;

  public static final int fade = 0x7f0802ad;

  public static final int fill = 0x7f0802b4;

  public static final int filled = 0x7f0802ba;

  public static final int fixed = 0x7f0802c1;

  public static final int flip = 0x7f0802c9;

  public static final int floating = 0x7f0802cc;

  public static final int forever = 0x7f0802cf;

  public static final int fragment_container_view_tag = 0x7f0802d3;

  public static final int ghost_view = 0x7f0802ed;

  public static final int ghost_view_holder = 0x7f0802ee;

  public static final int glide_custom_view_target_tag = 0x7f0802ef;

  public static final int gone = 0x7f0802f1;

  public static final int group_divider = 0x7f0802f8;

  public static final int guideline = 0x7f080304;

  public static final int header_title = 0x7f080306;

  public static final int home = 0x7f08030d;

  public static final int honorRequest = 0x7f080310;

  public static final int icon = 0x7f08032a;

  public static final int icon_group = 0x7f08032b;

  public static final int ignore = 0x7f080332;

  public static final int ignoreRequest = 0x7f080333;

  public static final int image = 0x7f080336;

  public static final int inflateId_loading = 0x7f08041e;

  public static final int inflateId_toolbar = 0x7f08041f;

  public static final int info = 0x7f080420;

  public static final int invisible = 0x7f080429;

  public static final int inward = 0x7f08042a;

  public static final int italic = 0x7f08042b;

  public static final int item_touch_helper_previous_elevation = 0x7f08043a;

  /**
   * iv_care_edit_head (0x7f080445) sorts before iv_careset_add (0x7f080446) because, after the
   * shared "iv_care", '_' (0x5F) is lower than 's' (0x73).
   */
  public static final int iv_care_edit_head = 0x7f080445;

  public static final int iv_careset_add = 0x7f080446;

  public static final int iv_careset_care_nodata = 0x7f080447;

  public static final int iv_careset_uncare_nodata = 0x7f080448;

  /**
   * The iv_, rl_ and tv_dialog_track_ groups each hold the suffixes authorhistory, history and
   * not, in that order and as consecutive values. The groups start at unrelated numbers,
   * 0x7f080455, 0x7f080846 and 0x7f0809d7, so a member of one group can be matched to its
   * counterpart only by name, not by arithmetic.
   */
  public static final int iv_dialog_track_authorhistory = 0x7f080455;

  public static final int iv_dialog_track_history = 0x7f080456;

  public static final int iv_dialog_track_not = 0x7f080457;

  /**
   * Each iv_item_ name carries its own value. Two names that share a middle part, such as
   * iv_item_careset_head and iv_item_careset_uncare_head, are separate fields two apart
   * (0x7f08046f and 0x7f080471), with iv_item_careset_more between them.
   */
  public static final int iv_item_alias_head = 0x7f08046a;

  public static final int iv_item_alias_select = 0x7f08046b;

  public static final int iv_item_care_manager_logo = 0x7f08046e;

  public static final int iv_item_careset_head = 0x7f08046f;

  public static final int iv_item_careset_more = 0x7f080470;

  public static final int iv_item_careset_uncare_head = 0x7f080471;

  public static final int iv_item_person_fence_position = 0x7f080484;

  public static final int iv_item_person_fence_select = 0x7f080485;

  public static final int iv_item_person_manager_head = 0x7f080486;

  public static final int iv_item_person_manager_more = 0x7f080487;

  public static final int iv_item_switch_tip = 0x7f08048c;

  public static final int iv_person_edit_add = 0x7f080495;

  public static final int iv_person_edit_head = 0x7f080496;

  public static final int iv_person_manager_nodata = 0x7f080497;

  public static final int iv_personset_head = 0x7f080498;

  public static final int jumpToEnd = 0x7f0804a7;

  public static final int jumpToStart = 0x7f0804a8;

  public static final int labelGroup = 0x7f0804aa;

  public static final int labeled = 0x7f0804ab;

  public static final int largeLabel = 0x7f0804ad;

  public static final int layout = 0x7f0804b0;

  public static final int layout_custom = 0x7f0804da;

  public static final int left = 0x7f080580;

  public static final int leftToRight = 0x7f080581;

  /**
   * line1, line3 and linear take 0x7f0805a6, 0x7f0805a7 and 0x7f0805ab. They sort as '1' (0x31),
   * then '3' (0x33), then 'a' (0x61).
   */
  public static final int line1 = 0x7f0805a6;

  public static final int line3 = 0x7f0805a7;

  public static final int linear = 0x7f0805ab;

  public static final int listMode = 0x7f0805ad;

  public static final int list_item = 0x7f0805af;

  /**
   * The ll_ names run in several short consecutive blocks, such as 0x7f0805d8 to 0x7f0805db and
   * 0x7f080603 to 0x7f080606. A gap in value between blocks says nothing about how far apart the
   * names are in the list.
   */
  public static final int ll_care_alias_add = 0x7f0805d8;

  public static final int ll_care_edit_submit = 0x7f0805d9;

  public static final int ll_careset_nodata_set = 0x7f0805da;

  public static final int ll_careset_set = 0x7f0805db;

  public static final int ll_dialog_care_security = 0x7f080603;

  public static final int ll_dialog_infom_cancel = 0x7f080604;

  public static final int ll_dialog_infom_ok = 0x7f080605;

  public static final int ll_dialog_track_cancle = 0x7f080606;

  public static final int ll_item_careset_uncare_care = 0x7f080631;

  public static final int ll_person_edit_add = 0x7f08064f;

  public static final int ll_person_edit_del = 0x7f080650;

  public static final int ll_person_edit_edit = 0x7f080651;

  public static final int ll_person_edit_submit = 0x7f080652;

  public static final int ll_person_manager_full = 0x7f080653;

  public static final int ll_person_manager_sava = 0x7f080654;

  /**
   * ll_personset_care (0x7f080655) precedes ll_personset_care_con (0x7f080656) as its prefix. The
   * same holds for ll_personset_uncare and ll_personset_uncare_con at 0x7f080659 and 0x7f08065a.
   */
  public static final int ll_personset_care = 0x7f080655;

  public static final int ll_personset_care_con = 0x7f080656;

  public static final int ll_personset_empty_fence = 0x7f080657;

  public static final int ll_personset_sava = 0x7f080658;

  public static final int ll_personset_uncare = 0x7f080659;

  public static final int ll_personset_uncare_con = 0x7f08065a;

  public static final int ll_psersonset_switch = 0x7f08065f;

  public static final int ll_share_con = 0x7f080662;

  public static final int ll_share_note = 0x7f080663;

  public static final int ll_share_qq = 0x7f080664;

  public static final int ll_share_wx = 0x7f080665;

  /**
   * The four load_more_ names are consecutive, 0x7f080673 to 0x7f080676, in suffix order complete,
   * end, fail, loading.
   */
  public static final int load_more_load_complete_view = 0x7f080673;

  public static final int load_more_load_end_view = 0x7f080674;

  public static final int load_more_load_fail_view = 0x7f080675;

  public static final int load_more_loading_view = 0x7f080676;

  public static final int loading_progress = 0x7f080678;

  public static final int loading_text = 0x7f080679;

  public static final int masked = 0x7f0806b9;

  /**
   * From material_clock_display at 0x7f0806ba to material_value_index at 0x7f0806cc, the nineteen
   * material_ names have no gaps (0x6cc - 0x6ba = 18, plus one). masked, just above at 0x7f0806b9,
   * continues the run.
   */
  public static final int material_clock_display = 0x7f0806ba;

  public static final int material_clock_face = 0x7f0806bb;

  public static final int material_clock_hand = 0x7f0806bc;

  public static final int material_clock_period_am_button = 0x7f0806bd;

  public static final int material_clock_period_pm_button = 0x7f0806be;

  public static final int material_clock_period_toggle = 0x7f0806bf;

  public static final int material_hour_text_input = 0x7f0806c0;

  public static final int material_hour_tv = 0x7f0806c1;

  public static final int material_label = 0x7f0806c2;

  public static final int material_minute_text_input = 0x7f0806c3;

  public static final int material_minute_tv = 0x7f0806c4;

  public static final int material_textinput_timepicker = 0x7f0806c5;

  public static final int material_timepicker_cancel_button = 0x7f0806c6;

  public static final int material_timepicker_container = 0x7f0806c7;

  public static final int material_timepicker_edit_text = 0x7f0806c8;

  public static final int material_timepicker_mode_button = 0x7f0806c9;

  public static final int material_timepicker_ok_button = 0x7f0806ca;

  public static final int material_timepicker_view = 0x7f0806cb;

  public static final int material_value_index = 0x7f0806cc;

  public static final int media_actions = 0x7f0806ce;

  public static final int message = 0x7f0806d1;

  public static final int middle = 0x7f0806d2;

  public static final int mini = 0x7f0806d4;

  /**
   * The six month_ names take 0x7f0806dc to 0x7f0806e1 consecutively. month_grid comes first
   * because 'g' is the lowest first suffix letter.
   */
  public static final int month_grid = 0x7f0806dc;

  public static final int month_navigation_bar = 0x7f0806dd;

  public static final int month_navigation_fragment_toggle = 0x7f0806de;

  public static final int month_navigation_next = 0x7f0806df;

  public static final int month_navigation_previous = 0x7f0806e0;

  public static final int month_title = 0x7f0806e1;

  public static final int motion_base = 0x7f0806e3;

  /**
   * The mtrl_ names form one unbroken run of 23 values, 0x7f080701 through 0x7f080717 (0x717 -
   * 0x701 = 22, plus one).
   */
  public static final int mtrl_anchor_parent = 0x7f080701;

  public static final int mtrl_calendar_day_selector_frame = 0x7f080702;

  public static final int mtrl_calendar_days_of_week = 0x7f080703;

  public static final int mtrl_calendar_frame = 0x7f080704;

  public static final int mtrl_calendar_main_pane = 0x7f080705;

  public static final int mtrl_calendar_months = 0x7f080706;

  public static final int mtrl_calendar_selection_frame = 0x7f080707;

  public static final int mtrl_calendar_text_input_frame = 0x7f080708;

  public static final int mtrl_calendar_year_selector_frame = 0x7f080709;

  public static final int mtrl_card_checked_layer_id = 0x7f08070a;

  public static final int mtrl_child_content_container = 0x7f08070b;

  public static final int mtrl_internal_children_alpha_tag = 0x7f08070c;

  public static final int mtrl_motion_snapshot_view = 0x7f08070d;

  public static final int mtrl_picker_fullscreen = 0x7f08070e;

  public static final int mtrl_picker_header = 0x7f08070f;

  public static final int mtrl_picker_header_selection_text = 0x7f080710;

  public static final int mtrl_picker_header_title_and_selection = 0x7f080711;

  public static final int mtrl_picker_header_toggle = 0x7f080712;

  public static final int mtrl_picker_text_input_date = 0x7f080713;

  public static final int mtrl_picker_text_input_range_end = 0x7f080714;

  public static final int mtrl_picker_text_input_range_start = 0x7f080715;

  public static final int mtrl_picker_title_text = 0x7f080716;

  public static final int mtrl_view_tag_bottom_padding = 0x7f080717;

  public static final int multiply = 0x7f08071b;

  public static final int navigation_header_container = 0x7f080726;

  public static final int none = 0x7f080734;

  public static final int normal = 0x7f080735;

  public static final int notification_background = 0x7f080736;

  public static final int notification_main_column = 0x7f080737;

  public static final int notification_main_column_container = 0x7f080738;

  /**
   * off, on, onAttachStateChangeListener and onDateChanged are consecutive, 0x7f08073a to
   * 0x7f08073d; on precedes its longer forms, and 'A' precedes 'D'. Because every field here is a
   * constant variable and no two share a value, any set of them can serve as case labels in one
   * switch without a duplicate-label error.
   */
  public static final int off = 0x7f08073a;

  public static final int on = 0x7f08073b;

  public static final int onAttachStateChangeListener = 0x7f08073c;

  public static final int onDateChanged = 0x7f08073d;

  public static final int outline = 0x7f080743;

  public static final int outward = 0x7f080745;

  public static final int packed = 0x7f080748;

  public static final int parallax = 0x7f08074b;

  public static final int parent = 0x7f08074c;

  public static final int parentPanel = 0x7f08074e;

  public static final int parentRelative = 0x7f08074f;

  public static final int parent_matrix = 0x7f080750;

  public static final int password_toggle = 0x7f080751;

  public static final int path = 0x7f080752;

  public static final int pathRelative = 0x7f080753;

  public static final int percent = 0x7f080757;

  public static final int pin = 0x7f080769;

  public static final int position = 0x7f080772;

  public static final int postLayout = 0x7f080774;

  public static final int progress = 0x7f08077d;

  public static final int progress_circular = 0x7f08077e;

  public static final int progress_horizontal = 0x7f08077f;

  public static final int radio = 0x7f0807a5;

  public static final int rectangles = 0x7f0807c1;

  /**
   * The recycler_care and recycler_careset names take 0x7f0807df to 0x7f0807e1.
   * recycler_person_manager then jumps to 0x7f0807ec, and the two recycler_personset_ names follow
   * it consecutively.
   */
  public static final int recycler_care_alias = 0x7f0807df;

  public static final int recycler_careset_care = 0x7f0807e0;

  public static final int recycler_careset_uncare = 0x7f0807e1;

  public static final int recycler_person_manager = 0x7f0807ec;

  public static final int recycler_personset_fence = 0x7f0807ed;

  public static final int recycler_personset_switch = 0x7f0807ee;

  public static final int res_btn_toolbar_end = 0x7f080828;

  public static final int reverseSawtooth = 0x7f08082d;

  public static final int right = 0x7f08082e;

  public static final int rightToLeft = 0x7f08082f;

  public static final int right_icon = 0x7f080831;

  public static final int right_side = 0x7f080832;

  /**
   * The rl_ names run as separate consecutive blocks, such as 0x7f08083d to 0x7f08083f and
   * 0x7f080863 to 0x7f080866. As elsewhere, a name's position in the list is not a fixed offset
   * from its value.
   */
  public static final int rl_care_edit_head = 0x7f08083d;

  public static final int rl_careset_care_nodata = 0x7f08083e;

  public static final int rl_careset_uncare_nodata = 0x7f08083f;

  public static final int rl_dialog_track_authorhistory = 0x7f080846;

  public static final int rl_dialog_track_history = 0x7f080847;

  public static final int rl_dialog_track_not = 0x7f080848;

  public static final int rl_item_careset_uncare_left = 0x7f08085b;

  public static final int rl_item_switch = 0x7f08085c;

  public static final int rl_person_edit_head = 0x7f080863;

  public static final int rl_person_manager_nodata = 0x7f080864;

  public static final int rl_personset_head = 0x7f080865;

  public static final int rl_personset_historytrack = 0x7f080866;

  public static final int rounded = 0x7f08087e;

  public static final int row_index_key = 0x7f080886;

  public static final int save_non_transition_alpha = 0x7f08088f;

  public static final int save_overlay_view = 0x7f080890;

  public static final int sawtooth = 0x7f080891;

  public static final int scale = 0x7f080894;

  public static final int screen = 0x7f080898;

  /**
   * scrollIndicatorDown, scrollIndicatorUp, scrollView, scrollView_careset and scrollable rise
   * from 0x7f08089a to 0x7f0808a3. After the shared "scroll", capital 'I' (0x49) and 'V' (0x56)
   * sort before lowercase 'a' (0x61), and scrollView precedes scrollView_careset as its prefix.
   */
  public static final int scrollIndicatorDown = 0x7f08089a;

  public static final int scrollIndicatorUp = 0x7f08089b;

  public static final int scrollView = 0x7f08089d;

  public static final int scrollView_careset = 0x7f08089f;

  public static final int scrollable = 0x7f0808a3;

  public static final int search_badge = 0x7f0808a6;

  public static final int search_bar = 0x7f0808a7;

  public static final int search_button = 0x7f0808a8;

  public static final int search_close_btn = 0x7f0808a9;

  public static final int search_edit_frame = 0x7f0808aa;

  public static final int search_go_btn = 0x7f0808ab;

  public static final int search_mag_icon = 0x7f0808ac;

  public static final int search_plate = 0x7f0808ad;

  public static final int search_src_text = 0x7f0808ae;

  public static final int search_voice_btn = 0x7f0808af;

  public static final int select_dialog_listview = 0x7f0808b7;

  public static final int selected = 0x7f0808b8;

  public static final int selection_type = 0x7f0808b9;

  public static final int shape_id = 0x7f0808bb;

  public static final int shortcut = 0x7f0808c0;

  public static final int sin = 0x7f0808c4;

  public static final int slide = 0x7f0808ca;

  public static final int smallLabel = 0x7f0808cb;

  public static final int snackbar_action = 0x7f0808cf;

  public static final int snackbar_text = 0x7f0808d0;

  public static final int spacer = 0x7f0808da;

  public static final int spline = 0x7f0808dc;

  public static final int split_action_bar = 0x7f0808dd;

  public static final int spread = 0x7f0808de;

  public static final int spread_inside = 0x7f0808df;

  public static final int square = 0x7f0808e0;

  /**
   * src_atop, src_in and src_over are consecutive, 0x7f0808e1 to 0x7f0808e3, in plain alphabetical
   * order of their suffixes.
   */
  public static final int src_atop = 0x7f0808e1;

  public static final int src_in = 0x7f0808e2;

  public static final int src_over = 0x7f0808e3;

  public static final int standard = 0x7f0808ea;

  public static final int start = 0x7f0808eb;

  public static final int startHorizontal = 0x7f0808ec;

  public static final int startToEnd = 0x7f0808ed;

  public static final int startVertical = 0x7f0808ee;

  public static final int staticLayout = 0x7f0808f3;

  public static final int staticPostLayout = 0x7f0808f4;

  public static final int status_bar_latest_event_content = 0x7f0808f5;

  public static final int stop = 0x7f0808f6;

  public static final int stretch = 0x7f0808f7;

  public static final int submenuarrow = 0x7f0808f8;

  public static final int submit_area = 0x7f0808f9;

  public static final int switch_item_switch = 0x7f080909;

  public static final int tabMode = 0x7f080914;

  public static final int tag_accessibility_actions = 0x7f08091b;

  public static final int tag_accessibility_clickable_spans = 0x7f08091c;

  public static final int tag_accessibility_heading = 0x7f08091d;

  public static final int tag_accessibility_pane_title = 0x7f08091e;

  public static final int tag_screen_reader_focusable = 0x7f080922;

  public static final int tag_transition_group = 0x7f080924;

  public static final int tag_unhandled_key_event_manager = 0x7f080925;

  public static final int tag_unhandled_key_listeners = 0x7f080926;

  /**
   * The four test_ names are consecutive, 0x7f080929 to 0x7f08092c. The android_ forms precede the
   * app_ forms because 'n' (0x6E) is lower than 'p' (0x70).
   */
  public static final int test_checkbox_android_button_tint = 0x7f080929;

  public static final int test_checkbox_app_button_tint = 0x7f08092a;

  public static final int test_radiobutton_android_button_tint = 0x7f08092b;

  public static final int test_radiobutton_app_button_tint = 0x7f08092c;

  /**
   * text through textinput_counter shows the full ordering rule. The values rise as text (0x92d),
   * text2 (0x92e), textSpacerNoButtons (0x930), textWatcher (0x935), text_input_end_icon (0x936)
   * and textinput_counter (0x93d). The character after "text" ranks '2' < 'S' < 'W' < '_' < 'i'.
   */
  public static final int text = 0x7f08092d;

  public static final int text2 = 0x7f08092e;

  public static final int textSpacerNoButtons = 0x7f080930;

  public static final int textSpacerNoTitle = 0x7f080931;

  public static final int textWatcher = 0x7f080935;

  public static final int text_input_end_icon = 0x7f080936;

  public static final int text_input_error_icon = 0x7f080937;

  public static final int text_input_start_icon = 0x7f080938;

  public static final int textinput_counter = 0x7f08093d;

  public static final int textinput_error = 0x7f08093e;

  public static final int textinput_helper_text = 0x7f08093f;

  public static final int textinput_placeholder = 0x7f080940;

  public static final int textinput_prefix_text = 0x7f080941;

  public static final int textinput_suffix_text = 0x7f080942;

  public static final int time = 0x7f08094a;

  public static final int title = 0x7f08094e;

  public static final int titleDividerNoCustom = 0x7f080950;

  public static final int title_template = 0x7f080951;

  public static final int top = 0x7f080962;

  public static final int topPanel = 0x7f080963;

  public static final int touch_outside = 0x7f080966;

  public static final int transition_current_scene = 0x7f080974;

  public static final int transition_layout_save = 0x7f080975;

  public static final int transition_position = 0x7f080976;

  public static final int transition_scene_layoutid_cache = 0x7f080977;

  public static final int transition_transform = 0x7f080978;

  public static final int triangle = 0x7f08097a;

  /**
   * The four tv_care_ names are consecutive, 0x7f08099e to 0x7f0809a1, and tv_careset_add follows
   * at 0x7f0809a2 because "care_" sorts before "cares".
   */
  public static final int tv_care_alias_system = 0x7f08099e;

  public static final int tv_care_edit_alias = 0x7f08099f;

  public static final int tv_care_edit_nickname = 0x7f0809a0;

  public static final int tv_care_edit_phone = 0x7f0809a1;

  public static final int tv_careset_add = 0x7f0809a2;

  public static final int tv_dialog_care_security = 0x7f0809d3;

  public static final int tv_dialog_infom_message = 0x7f0809d5;

  public static final int tv_dialog_track_authorhistory = 0x7f0809d7;

  public static final int tv_dialog_track_history = 0x7f0809d8;

  public static final int tv_dialog_track_not = 0x7f0809d9;

  /**
   * Several tv_item_ groups repeat the alias, name, phone pattern as consecutive trios. These are
   * care_manager at 0x7f080a2e, careset at 0x7f080a31 and careset_uncare at 0x7f080a34, with each
   * trio starting three above the one before. person_manager instead uses alias, nickname, phone
   * at 0x7f080a51 to 0x7f080a53.
   */
  public static final int tv_item_alias_alias = 0x7f080a2b;

  public static final int tv_item_care_manager_alias = 0x7f080a2e;

  public static final int tv_item_care_manager_name = 0x7f080a2f;

  public static final int tv_item_care_manager_phone = 0x7f080a30;

  public static final int tv_item_careset_alias = 0x7f080a31;

  public static final int tv_item_careset_name = 0x7f080a32;

  public static final int tv_item_careset_phone = 0x7f080a33;

  public static final int tv_item_careset_uncare_alias = 0x7f080a34;

  public static final int tv_item_careset_uncare_name = 0x7f080a35;

  public static final int tv_item_careset_uncare_phone = 0x7f080a36;

  public static final int tv_item_person_fence_name = 0x7f080a50;

  public static final int tv_item_person_manager_alias = 0x7f080a51;

  public static final int tv_item_person_manager_nickname = 0x7f080a52;

  public static final int tv_item_person_manager_phone = 0x7f080a53;

  public static final int tv_item_switch_title = 0x7f080a59;

  /**
   * The tv_personset_ names take four consecutive values, 0x7f080a99 to 0x7f080a9c, ordered alias,
   * fence_history, nickname, phone by their suffix letters.
   */
  public static final int tv_person_edit_alias = 0x7f080a97;

  public static final int tv_personset_alias = 0x7f080a99;

  public static final int tv_personset_fence_history = 0x7f080a9a;

  public static final int tv_personset_nickname = 0x7f080a9b;

  public static final int tv_personset_phone = 0x7f080a9c;

  public static final int tv_prompt = 0x7f080ab7;

  public static final int txt_share_title = 0x7f080d00;

  /**
   * unchecked, uniform, unlabeled and up are consecutive, 0x7f080d56 to 0x7f080d59. They sort as
   * "unc" < "uni" < "unl", and the shorter "up" comes last because 'p' (0x70) is higher than 'n'
   * (0x6E).
   */
  public static final int unchecked = 0x7f080d56;

  public static final int uniform = 0x7f080d57;

  public static final int unlabeled = 0x7f080d58;

  public static final int up = 0x7f080d59;

  public static final int use_height = 0x7f080d5b;

  public static final int use_padding_top = 0x7f080d5c;

  public static final int view_offset_helper = 0x7f080db5;

  public static final int view_tree_view_model_store_owner = 0x7f080dce;

  public static final int viewstub_custom = 0x7f080dda;

  public static final int visible = 0x7f080dde;

  public static final int visible_removing_fragment_view_tag = 0x7f080ddf;

  /**
   * withinBounds, wrap and wrap_content run 0x7f080e05, 0x7f080e07 and 0x7f080e08. wrap precedes
   * wrap_content as its prefix, and 'i' (0x69) precedes 'r' (0x72).
   */
  public static final int withinBounds = 0x7f080e05;

  public static final int wrap = 0x7f080e07;

  public static final int wrap_content = 0x7f080e08;

  /**
   * zero_corner_chip holds the highest value in the class, 0x7f080e12. It is still below
   * 0x80000000, so like every other field it is a positive int.
   */
  public static final int zero_corner_chip = 0x7f080e12;

  /**
   * An explicit private constructor stops javac from adding the implicit public no-argument one,
   * so code outside this class cannot write new R$id(). The empty body is enough because the class
   * has no instance state.
   */
  private R$id() {}
}
