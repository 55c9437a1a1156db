/*
 * Holds one public int constant per name, for code that needs a fixed number to stand for each
 * name and cannot create or extend this holder. Every value is a compile-time constant, so javac
 * copies the number itself into any class that reads it instead of loading this class at run time.
 * The class has no behaviour, state or call order; its contract is that each name maps to exactly
 * one number and no number is reused. Values rise by one in declaration order within each run of
 * fields, and the two runs do not overlap.
 */
package net.cyvolin.zalvodex.app;

/**
 * Declared final and given only a private constructor, so it can be neither subclassed nor
 * instantiated; every member is static and read through the class name. Callers read a field such
 * as R$id.zoom and, because it is a constant, receive 0x7f080e13 (decimal 2131234323) folded into
 * their own bytecode. If a value here is edited, classes compiled against the old value keep the
 * old number until they are recompiled. Reading the field by reflection is the only path that sees
 * the current value at run time.
 */
public final class R$id {

    /**
     * Opens the first run of values. The run starts at 0x7f0801c9 (decimal 2131231177) and each
     * following field is one greater, so checkbox_oil is 0x7f0801ca. The run ends at
     * img_realtime_pwd, 0x7f0803b5, and 0x3b5 minus 0x1c9 is 492, which gives 493 values, one for
     * each field in the run. Because they increase strictly, no two fields in this run share a
     * number, and a value can be mapped back to a single name.
     */
    public static final int checkbox_mirror = 0x7f0801c9;

    public static final int checkbox_oil = 0x7f0801ca;

    public static final int checkbox_onoff = 0x7f0801cb;

    public static final int checkbox_play_ele_eye = 0x7f0801cc;

    public static final int checkbox_play_pause_bottom = 0x7f0801cd;

    public static final int checkbox_road_status_play = 0x7f0801ce;

    public static final int checkbox_share_mirror = 0x7f0801cf;

    public static final int checkbox_sharetract = 0x7f0801d0;

    public static final int checkbox_speed = 0x7f0801d1;

    public static final int checkbox_time = 0x7f0801d2;

    public static final int checkbox_tmc_mode = 0x7f0801d3;

    public static final int checkbox_track = 0x7f0801d4;

    public static final int checkbox_track_play = 0x7f0801d5;

    /**
     * The names checked and unchecked both appear in this class as separate fields with different
     * values (0x7f0801d6 here, 0x7f080d56 later). Java treats them as unrelated identifiers, so
     * choosing one in place of the other compiles without error and only yields a different
     * number.
     */
    public static final int checked = 0x7f0801d6;

    public static final int checkmark = 0x7f0801d7;

    public static final int chip = 0x7f0801d8;

    public static final int chip1 = 0x7f0801d9;

    public static final int chip2 = 0x7f0801da;

    public static final int chip3 = 0x7f0801db;

    public static final int chip_group = 0x7f0801dc;

    public static final int chk_finger = 0x7f0801dd;

    public static final int chronometer = 0x7f0801de;

    public static final int circle = 0x7f0801df;

    public static final int circle_center = 0x7f0801e0;

    public static final int cl_driving_data_last = 0x7f0801e1;

    public static final int cl_driving_data_today = 0x7f0801e2;

    public static final int cl_main_home_topbar = 0x7f0801e3;

    public static final int clarity = 0x7f0801e4;

    public static final int clear_text = 0x7f0801e5;

    public static final int clipImageLayout = 0x7f0801e6;

    public static final int clip_horizontal = 0x7f0801e7;

    public static final int clip_vertical = 0x7f0801e8;

    public static final int clockwise = 0x7f0801e9;

    public static final int collapseActionView = 0x7f0801ea;

    public static final int collapsing_toolbar = 0x7f0801eb;

    public static final int color = 0x7f0801ec;

    public static final int column = 0x7f0801ed;

    public static final int column_reverse = 0x7f0801ee;

    public static final int commit = 0x7f0801ef;

    public static final int common_dialog_txt_cancel = 0x7f0801f0;

    public static final int common_dialog_txt_confirm = 0x7f0801f1;

    public static final int common_dialog_txt_gotit = 0x7f0801f2;

    public static final int common_dialog_txt_message = 0x7f0801f3;

    public static final int common_dialog_txt_title = 0x7f0801f4;

    public static final int community_details_banner_view = 0x7f0801f5;

    public static final int community_item_follow_indicator_bottom = 0x7f0801f6;

    public static final int community_video_player = 0x7f0801f7;

    public static final int compatible = 0x7f0801f8;

    public static final int confirm_button = 0x7f0801f9;

    public static final int container = 0x7f0801fa;

    public static final int content = 0x7f0801fb;

    public static final int contentPanel = 0x7f0801fc;

    public static final int content_container = 0x7f0801fd;

    public static final int content_frame = 0x7f0801fe;

    public static final int content_layout = 0x7f0801ff;

    public static final int content_textview = 0x7f080200;

    public static final int content_viewStub = 0x7f080201;

    public static final int contiguous = 0x7f080202;

    public static final int controls_shadow = 0x7f080203;

    public static final int controls_wrapper = 0x7f080204;

    public static final int coordinator = 0x7f080205;

    /**
     * Java allows a field to share a name with a method of another class, so a bare field name
     * like cos does not clash with anything outside this class. It is only the int 0x7f080206, one
     * above chronometer-adjacent entries and one below counterclockwise.
     */
    public static final int cos = 0x7f080206;

    public static final int counterclockwise = 0x7f080207;

    public static final int cover = 0x7f080208;

    public static final int cpb_progress = 0x7f080209;

    public static final int crop_image = 0x7f08020a;

    public static final int crv_acs_gas = 0x7f08020b;

    public static final int crv_acs_inspection = 0x7f08020c;

    public static final int crv_acs_insurance = 0x7f08020d;

    public static final int crv_acs_maintenance = 0x7f08020e;

    public static final int crv_acs_others = 0x7f08020f;

    public static final int crv_acs_repair = 0x7f080210;

    public static final int current = 0x7f080211;

    public static final int current_scene = 0x7f080212;

    public static final int custom = 0x7f080213;

    public static final int customPanel = 0x7f080214;

    /**
     * Keep the name exactly as spelled. Referencing code must use this identifier letter for
     * letter, and a differently spelled name would be a separate, undeclared field and fail to
     * compile.
     */
    public static final int custom_caalendar = 0x7f080215;

    public static final int custom_toast_layout_id = 0x7f080216;

    public static final int customnavimap = 0x7f080217;

    public static final int cut = 0x7f080218;

    public static final int dash = 0x7f080219;

    public static final int dataBinding = 0x7f08021a;

    public static final int date_picker_actions = 0x7f08021b;

    public static final int day = 0x7f08021c;

    public static final int day_average_gasoline = 0x7f08021d;

    public static final int day_total_distance = 0x7f08021e;

    public static final int day_total_time = 0x7f08021f;

    public static final int daysPicker = 0x7f080220;

    public static final int ddlc_idd_chart = 0x7f080221;

    public static final int decelerate = 0x7f080222;

    public static final int decelerateAndComplete = 0x7f080223;

    public static final int decode = 0x7f080224;

    public static final int decode_failed = 0x7f080225;

    public static final int decode_succeeded = 0x7f080226;

    public static final int decor_content_parent = 0x7f080227;

    public static final int default_activity_button = 0x7f080228;

    public static final int delete = 0x7f080229;

    public static final int deltaRelative = 0x7f08022a;

    public static final int dependency_ordering = 0x7f08022b;

    public static final int design_bottom_sheet = 0x7f08022c;

    public static final int design_menu_item_action_area = 0x7f08022d;

    public static final int design_menu_item_action_area_stub = 0x7f08022e;

    public static final int design_menu_item_text = 0x7f08022f;

    public static final int design_navigation_view = 0x7f080230;

    public static final int dialog_box_content = 0x7f080231;

    public static final int dialog_care_security_title = 0x7f080232;

    public static final int dimensions = 0x7f080233;

    public static final int direct = 0x7f080234;

    public static final int disableHome = 0x7f080235;

    public static final int disablePostScroll = 0x7f080236;

    public static final int disableScroll = 0x7f080237;

    public static final int disabled = 0x7f080238;

    public static final int disjoint = 0x7f080239;

    public static final int distance = 0x7f08023a;

    public static final int divider = 0x7f08023b;

    public static final int divider_img_txt = 0x7f08023c;

    public static final int done_cancel_bar = 0x7f08023d;

    public static final int download_bar = 0x7f08023e;

    public static final int download_info_progress = 0x7f08023f;

    public static final int downloaded_name = 0x7f080240;

    public static final int downloaded_size = 0x7f080241;

    public static final int downloaded_state = 0x7f080242;

    public static final int drag = 0x7f080243;

    public static final int dragDown = 0x7f080244;

    public static final int dragEnd = 0x7f080245;

    public static final int dragLeft = 0x7f080246;

    public static final int dragRight = 0x7f080247;

    public static final int dragStart = 0x7f080248;

    public static final int dragUp = 0x7f080249;

    public static final int drive_goal = 0x7f08024a;

    public static final int drive_goal_bottom = 0x7f08024b;

    /**
     * This value lies between drive_goal_bottom (0x7f08024b) and driving_distanceview
     * (0x7f08024d), so it follows the one-step increase like every neighbour. The place of a field
     * in the file decides nothing at run time. Only its assigned literal does.
     */
    public static final int priteTor = 0x7f08024c;

    public static final int driving_distanceview = 0x7f08024d;

    public static final int driving_scoreview = 0x7f08024e;

    public static final int driving_timeview = 0x7f08024f;

    public static final int driving_trackview = 0x7f080250;

    public static final int dropdown_menu = 0x7f080251;

    public static final int dtSelector = 0x7f080252;

    public static final int duration_image_tip = 0x7f080253;

    public static final int duration_progressbar = 0x7f080254;

    public static final int easeIn = 0x7f080255;

    public static final int easeInOut = 0x7f080256;

    public static final int easeOut = 0x7f080257;

    public static final int ed_fight_seat = 0x7f080258;

    public static final int ed_remarks = 0x7f080259;

    public static final int ed_user_nick = 0x7f08025a;

    public static final int edit_authorize_phone = 0x7f08025b;

    public static final int edit_comment = 0x7f08025c;

    public static final int edit_content = 0x7f08025d;

    public static final int edit_editor = 0x7f08025e;

    public static final int edit_editpic_site = 0x7f08025f;

    public static final int edit_imageView = 0x7f080260;

    public static final int edit_query = 0x7f080261;

    public static final int edit_screen_end_time = 0x7f080262;

    public static final int edit_screen_start_time = 0x7f080263;

    public static final int edog_compass = 0x7f080264;

    public static final int edt_ae_editor = 0x7f080265;

    public static final int edt_aots_type_name = 0x7f080266;

    public static final int edt_atrc_record_name = 0x7f080267;

    public static final int edt_ivat_affair_cost = 0x7f080268;

    public static final int edv_afl_empty = 0x7f080269;

    public static final int edv_afr_empty = 0x7f08026a;

    public static final int elastic = 0x7f08026b;

    public static final int enable_service_text = 0x7f08026c;

    /**
     * The names end, endToStart and end_padder are three distinct identifiers with consecutive
     * values 0x7f08026d, 0x7f08026e and 0x7f08026f. Since all are constants and all differ, they
     * can appear together as case labels in one switch over an int without a duplicate-label
     * compile error.
     */
    public static final int end = 0x7f08026d;

    public static final int endToStart = 0x7f08026e;

    public static final int end_padder = 0x7f08026f;

    public static final int enterAlways = 0x7f080270;

    public static final int enterAlwaysCollapsed = 0x7f080271;

    public static final int entry_box = 0x7f080272;

    public static final int entry_car = 0x7f080273;

    public static final int entry_car_authorize = 0x7f080274;

    public static final int entry_car_brand = 0x7f080275;

    public static final int entry_car_color = 0x7f080276;

    public static final int entry_car_fuelgrade = 0x7f080277;

    public static final int entry_car_move = 0x7f080278;

    public static final int entry_car_plate_number = 0x7f080279;

    public static final int entry_end_time = 0x7f08027a;

    public static final int entry_fence = 0x7f08027b;

    public static final int entry_message = 0x7f08027c;

    public static final int entry_mirror = 0x7f08027d;

    public static final int entry_name = 0x7f08027e;

    public static final int entry_start_time = 0x7f08027f;

    public static final int entry_time = 0x7f080280;

    public static final int entry_vehicleLice = 0x7f080281;

    public static final int esv_astt_end_time = 0x7f080282;

    public static final int esv_astt_select_vehicle = 0x7f080283;

    public static final int esv_astt_start_time = 0x7f080284;

    public static final int et_alise_custom = 0x7f080285;

    public static final int et_checkcode = 0x7f080286;

    public static final int et_common_content = 0x7f080287;

    public static final int et_editpic_content = 0x7f080288;

    public static final int et_editpic_title = 0x7f080289;

    public static final int et_editvideo_content = 0x7f08028a;

    public static final int et_editvideo_title = 0x7f08028b;

    public static final int et_fence_edit_name = 0x7f08028c;

    public static final int et_follow_input_comment = 0x7f08028d;

    public static final int et_license_modify = 0x7f08028e;

    public static final int et_mobile_number = 0x7f08028f;

    public static final int et_person_edit_phone = 0x7f080290;

    public static final int et_selectsite_address = 0x7f080291;

    public static final int exitUntilCollapsed = 0x7f080292;

    public static final int exo_artwork = 0x7f080293;

    public static final int exo_buffering = 0x7f080294;

    public static final int exo_content_frame = 0x7f080295;

    public static final int exo_controller = 0x7f080296;

    public static final int exo_controller_placeholder = 0x7f080297;

    public static final int exo_duration = 0x7f080298;

    public static final int exo_error_message = 0x7f080299;

    public static final int exo_ffwd = 0x7f08029a;

    public static final int exo_next = 0x7f08029b;

    public static final int exo_overlay = 0x7f08029c;

    public static final int exo_pause = 0x7f08029d;

    public static final int exo_play = 0x7f08029e;

    public static final int exo_position = 0x7f08029f;

    public static final int exo_prev = 0x7f0802a0;

    public static final int exo_progress = 0x7f0802a1;

    public static final int exo_repeat_toggle = 0x7f0802a2;

    public static final int exo_rew = 0x7f0802a3;

    public static final int exo_shuffle = 0x7f0802a4;

    public static final int exo_shutter = 0x7f0802a5;

    public static final int exo_subtitles = 0x7f0802a6;

    public static final int exo_track_selection_view = 0x7f0802a7;

    public static final int expand_activities_button = 0x7f0802a8;

    public static final int expand_collapse = 0x7f0802a9;

    public static final int expand_text_view = 0x7f0802aa;

    public static final int expandable_text = 0x7f0802ab;

    public static final int expanded_menu = 0x7f0802ac;

    public static final int fade = 0x7f0802ad;

    public static final int fade_in = 0x7f0802ae;

    public static final int fade_in_out = 0x7f0802af;

    public static final int fade_out = 0x7f0802b0;

    public static final int fargment_favhis = 0x7f0802b1;

    public static final int fence_create_map = 0x7f0802b2;

    public static final int fence_fence_update_map = 0x7f0802b3;

    public static final int fill = 0x7f0802b4;

    public static final int fillCenter = 0x7f0802b5;

    public static final int fillEnd = 0x7f0802b6;

    public static final int fillStart = 0x7f0802b7;

    public static final int fill_horizontal = 0x7f0802b8;

    public static final int fill_vertical = 0x7f0802b9;

    public static final int filled = 0x7f0802ba;

    public static final int first_image = 0x7f0802bb;

    public static final int fit = 0x7f0802bc;

    public static final int fitCenter = 0x7f0802bd;

    public static final int fitEnd = 0x7f0802be;

    public static final int fitStart = 0x7f0802bf;

    public static final int fitToContents = 0x7f0802c0;

    public static final int fixed = 0x7f0802c1;

    public static final int fixed_height = 0x7f0802c2;

    public static final int fixed_width = 0x7f0802c3;

    public static final int fl_content = 0x7f0802c4;

    public static final int fl_inner = 0x7f0802c5;

    public static final int fl_picture_layout = 0x7f0802c6;

    public static final int flex_end = 0x7f0802c7;

    public static final int flex_start = 0x7f0802c8;

    public static final int flip = 0x7f0802c9;

    public static final int fll_ftrc_tags = 0x7f0802ca;

    public static final int fll_ptrf_tags = 0x7f0802cb;

    public static final int floating = 0x7f0802cc;

    public static final int folder_list = 0x7f0802cd;

    public static final int footer = 0x7f0802ce;

    public static final int forever = 0x7f0802cf;

    public static final int fragment_acute_content = 0x7f0802d0;

    public static final int fragment_amap = 0x7f0802d1;

    public static final int fragment_container = 0x7f0802d2;

    public static final int fragment_container_view_tag = 0x7f0802d3;

    public static final int fragment_content = 0x7f0802d4;

    public static final int fragment_content_mainblog = 0x7f0802d5;

    public static final int fragment_content_map = 0x7f0802d6;

    public static final int fragment_dashboard = 0x7f0802d7;

    public static final int fragment_distance_content = 0x7f0802d8;

    public static final int fragment_map = 0x7f0802d9;

    public static final int fragment_oil_content = 0x7f0802da;

    public static final int fragment_speed_content = 0x7f0802db;

    public static final int fragment_time_content = 0x7f0802dc;

    public static final int fragment_track_content = 0x7f0802dd;

    public static final int fragment_track_map = 0x7f0802de;

    public static final int frame_content = 0x7f0802df;

    public static final int fuelup_distance = 0x7f0802e0;

    public static final int fuelup_due = 0x7f0802e1;

    public static final int fuelup_gas_station = 0x7f0802e2;

    public static final int fuelup_img = 0x7f0802e3;

    public static final int fuelup_liter = 0x7f0802e4;

    public static final int fuelup_note = 0x7f0802e5;

    public static final int fuelup_price = 0x7f0802e6;

    public static final int fuelup_residue_distance = 0x7f0802e7;

    public static final int fuelup_time = 0x7f0802e8;

    public static final int fuelup_type = 0x7f0802e9;

    public static final int fullWebView = 0x7f0802ea;

    public static final int full_id = 0x7f0802eb;

    public static final int fullscreen = 0x7f0802ec;

    public static final int ghost_view = 0x7f0802ed;

    public static final int ghost_view_holder = 0x7f0802ee;

    public static final int glide_custom_view_target_tag = 0x7f0802ef;

    public static final int glide_tag = 0x7f0802f0;

    public static final int gone = 0x7f0802f1;

    public static final int graph = 0x7f0802f2;

    public static final int graph_wrap = 0x7f0802f3;

    public static final int grid = 0x7f0802f4;

    public static final int gridView_content_type = 0x7f0802f5;

    public static final int grid_img = 0x7f0802f6;

    public static final int gridview = 0x7f0802f7;

    public static final int group_divider = 0x7f0802f8;

    public static final int group_image = 0x7f0802f9;

    public static final int group_instructions = 0x7f0802fa;

    public static final int group_layouttransition_backup = 0x7f0802fb;

    public static final int group_open = 0x7f0802fc;

    public static final int group_pic = 0x7f0802fd;

    public static final int group_text = 0x7f0802fe;

    public static final int grouping = 0x7f0802ff;

    public static final int groups = 0x7f080300;

    public static final int grv_amfvl_fuctions = 0x7f080301;

    public static final int guest_oderview = 0x7f080302;

    public static final int guest_recyclerView = 0x7f080303;

    public static final int guideline = 0x7f080304;

    public static final int gv_comment_icon = 0x7f080305;

    public static final int header_title = 0x7f080306;

    public static final int header_viewStub = 0x7f080307;

    public static final int hideable = 0x7f080308;

    public static final int hms_message_text = 0x7f080309;

    public static final int hms_progress_bar = 0x7f08030a;

    public static final int hms_progress_text = 0x7f08030b;

    public static final int holder = 0x7f08030c;

    /**
     * home (0x7f08030d) and homeAsUp (0x7f08030e) differ by one. Code that compares an int against
     * these must use equality on the exact constant; neither value is a bit flag or range bound,
     * as nothing here combines them.
     */
    public static final int home = 0x7f08030d;

    public static final int homeAsUp = 0x7f08030e;

    public static final int home_layout_video_root = 0x7f08030f;

    public static final int honorRequest = 0x7f080310;

    public static final int horizontal = 0x7f080311;

    public static final int hour = 0x7f080312;

    public static final int hoursPicker = 0x7f080313;

    public static final int hudModeLy = 0x7f080314;

    public static final int hudview = 0x7f080315;

    public static final int hvp_ape_photos = 0x7f080316;

    public static final int ib_back = 0x7f080317;

    public static final int ib_delete = 0x7f080318;

    public static final int ib_download_down = 0x7f080319;

    public static final int ib_downloading_pause = 0x7f08031a;

    public static final int ib_drivecard_back = 0x7f08031b;

    public static final int ib_drivecard_front = 0x7f08031c;

    public static final int ib_idcard_back = 0x7f08031d;

    public static final int ib_idcard_front = 0x7f08031e;

    public static final int ib_idcard_hand = 0x7f08031f;

    public static final int ib_message_load = 0x7f080320;

    public static final int ib_mirror_download = 0x7f080321;

    public static final int ib_mirrorback_location = 0x7f080322;

    public static final int ib_null_network = 0x7f080323;

    public static final int ib_title_right = 0x7f080324;

    public static final int ib_title_subright = 0x7f080325;

    public static final int ib_undownload_down = 0x7f080326;

    public static final int ic_icon = 0x7f080327;

    public static final int ic_top_left_icon = 0x7f080328;

    public static final int ic_top_right_icon = 0x7f080329;

    public static final int icon = 0x7f08032a;

    public static final int icon_group = 0x7f08032b;

    public static final int id_image = 0x7f08032c;

    public static final int id_index_gallery_item_image = 0x7f08032d;

    public static final int id_recycler = 0x7f08032e;

    public static final int id_rv_id = 0x7f08032f;

    public static final int id_seekBarLayout = 0x7f080330;

    public static final int ifRoom = 0x7f080331;

    public static final int ignore = 0x7f080332;

    public static final int ignoreRequest = 0x7f080333;

    public static final int ignore_btn = 0x7f080334;

    public static final int ignore_layout = 0x7f080335;

    /**
     * image and imageView are separate fields, 0x7f080336 and 0x7f080337. Java identifiers are
     * case-sensitive and whole-word, so one is not a prefix-alias of the other.
     */
    public static final int image = 0x7f080336;

    public static final int imageView = 0x7f080337;

    public static final int image_flash = 0x7f080338;

    public static final int image_grid = 0x7f080339;

    public static final int image_preview = 0x7f08033a;

    public static final int image_switch = 0x7f08033b;

    public static final int image_view_crop = 0x7f08033c;

    public static final int image_view_logo = 0x7f08033d;

    public static final int image_view_state_aspect_ratio = 0x7f08033e;

    public static final int image_view_state_rotate = 0x7f08033f;

    public static final int image_view_state_scale = 0x7f080340;

    public static final int imb_avl_overview = 0x7f080341;

    public static final int imb_avl_traffic = 0x7f080342;

    public static final int imgBtn_affairStatistic = 0x7f080343;

    public static final int imgBtn_affairTime = 0x7f080344;

    public static final int imgBtn_map = 0x7f080345;

    public static final int imgBtn_message = 0x7f080346;

    public static final int imgBtn_vehicle_settings = 0x7f080347;

    public static final int imgRichpushBtnBack = 0x7f080348;

    public static final int imgView = 0x7f080349;

    public static final int img_QR = 0x7f08034a;

    public static final int img_add = 0x7f08034b;

    public static final int img_add_picture = 0x7f08034c;

    public static final int img_add_tourrecord = 0x7f08034d;

    public static final int img_affair_middle = 0x7f08034e;

    public static final int img_arraw = 0x7f08034f;

    public static final int img_arrow = 0x7f080350;

    public static final int img_arrow1 = 0x7f080351;

    public static final int img_arrow2 = 0x7f080352;

    public static final int img_arrow6 = 0x7f080353;

    public static final int img_arrow_3 = 0x7f080354;

    public static final int img_author_head = 0x7f080355;

    public static final int img_auto_logo = 0x7f080356;

    public static final int img_backmirror = 0x7f080357;

    public static final int img_battery = 0x7f080358;

    public static final int img_box = 0x7f080359;

    public static final int img_btn_location = 0x7f08035a;

    public static final int img_buble = 0x7f08035b;

    public static final int img_car = 0x7f08035c;

    public static final int img_car_ac_state = 0x7f08035d;

    public static final int img_car_icon = 0x7f08035e;

    public static final int img_card_age = 0x7f08035f;

    public static final int img_card_front = 0x7f080360;

    public static final int img_card_tixing = 0x7f080361;

    public static final int img_check = 0x7f080362;

    public static final int img_checkBox_music = 0x7f080363;

    public static final int img_choose = 0x7f080364;

    public static final int img_comment_empty = 0x7f080365;

    public static final int img_comment_like = 0x7f080366;

    public static final int img_comment_user_head = 0x7f080367;

    public static final int img_commom = 0x7f080368;

    public static final int img_company = 0x7f080369;

    public static final int img_content = 0x7f08036a;

    public static final int img_content_empty = 0x7f08036b;

    public static final int img_content_like = 0x7f08036c;

    public static final int img_cover = 0x7f08036d;

    public static final int img_date = 0x7f08036e;

    public static final int img_del = 0x7f08036f;

    public static final int img_delete = 0x7f080370;

    public static final int img_detail_value = 0x7f080371;

    public static final int img_discoverUrl = 0x7f080372;

    public static final int img_distance_top = 0x7f080373;

    public static final int img_divider = 0x7f080374;

    public static final int img_driver = 0x7f080375;

    public static final int img_driving_ac_state = 0x7f080376;

    public static final int img_edog_compass = 0x7f080377;

    public static final int img_edog_scan = 0x7f080378;

    public static final int img_empty = 0x7f080379;

    public static final int img_emtyp = 0x7f08037a;

    public static final int img_err = 0x7f08037b;

    public static final int img_example = 0x7f08037c;

    public static final int img_fav = 0x7f08037d;

    public static final int img_gocompany = 0x7f08037e;

    public static final int img_gohome = 0x7f08037f;

    public static final int img_gps_state = 0x7f080380;

    public static final int img_gride_type = 0x7f080381;

    public static final int img_gsy_cover = 0x7f080382;

    public static final int img_guest_header = 0x7f080383;

    public static final int img_head = 0x7f080384;

    public static final int img_header = 0x7f080385;

    public static final int img_his = 0x7f080386;

    public static final int img_home = 0x7f080387;

    public static final int img_home_data = 0x7f080388;

    public static final int img_home_drivingtool_icon = 0x7f080389;

    public static final int img_home_page_line = 0x7f08038a;

    public static final int img_home_page_vehcle = 0x7f08038b;

    public static final int img_homepage_author = 0x7f08038c;

    public static final int img_homepage_header = 0x7f08038d;

    public static final int img_ic_car_ac_state = 0x7f08038e;

    public static final int img_ic_driving_ac_state = 0x7f08038f;

    public static final int img_ic_idvard_ac_state = 0x7f080390;

    public static final int img_ico = 0x7f080391;

    public static final int img_idcard_ac_state = 0x7f080392;

    public static final int img_item = 0x7f080393;

    public static final int img_item1 = 0x7f080394;

    public static final int img_item2 = 0x7f080395;

    public static final int img_item3 = 0x7f080396;

    public static final int img_item_follow_share = 0x7f080397;

    public static final int img_key_delete = 0x7f080398;

    public static final int img_letter_bomline = 0x7f080399;

    public static final int img_letter_header = 0x7f08039a;

    public static final int img_like = 0x7f08039b;

    public static final int img_line = 0x7f08039c;

    public static final int img_line0 = 0x7f08039d;

    public static final int img_line1 = 0x7f08039e;

    public static final int img_line_product = 0x7f08039f;

    public static final int img_loading = 0x7f0803a0;

    public static final int img_location_mirror = 0x7f0803a1;

    public static final int img_logo = 0x7f0803a2;

    public static final int img_look_map = 0x7f0803a3;

    public static final int img_lose = 0x7f0803a4;

    public static final int img_mapbtn = 0x7f0803a5;

    public static final int img_mirror = 0x7f0803a6;

    public static final int img_more = 0x7f0803a7;

    public static final int img_music = 0x7f0803a8;

    public static final int img_my = 0x7f0803a9;

    public static final int img_my_head = 0x7f0803aa;

    public static final int img_navi = 0x7f0803ab;

    public static final int img_network_error = 0x7f0803ac;

    public static final int img_noTripData = 0x7f0803ad;

    public static final int img_no_data = 0x7f0803ae;

    public static final int img_pay_top = 0x7f0803af;

    public static final int img_pay_top_title = 0x7f0803b0;

    public static final int img_pic_con = 0x7f0803b1;

    public static final int img_poi = 0x7f0803b2;

    public static final int img_portrait = 0x7f0803b3;

    public static final int img_progress = 0x7f0803b4;

    /**
     * Closes the first run at 0x7f0803b5. The next declared field starts at 0x7f080c5c, so every
     * value in the second run is larger than every value in the first. The two runs therefore
     * cannot collide.
     */
    public static final int img_realtime_pwd = 0x7f0803b5;

  /**
   * Opens the second run at 0x7f080c5c (decimal 2131233884). As in the first run, each following
   * field adds one, so txt_ivadl_unit is 0x7f080c5d and txt_ivai_cost is 0x7f080c5e. The run ends
   * at zoom, 0x7f080e13, and 0xe13 minus 0xc5c is 439, which gives 440 values, one per field.
   */
  public static final int txt_ivadl_type=0x7f080c5c;
  public static final int txt_ivadl_unit=0x7f080c5d;
  public static final int txt_ivai_cost=0x7f080c5e;
  public static final int txt_ivai_is_remind_text=0x7f080c5f;
  public static final int txt_ivai_time=0x7f080c60;
  public static final int txt_ivai_type=0x7f080c61;
  public static final int txt_ivai_unit=0x7f080c62;
  public static final int txt_ivalc_average=0x7f080c63;
  public static final int txt_ivalc_cost=0x7f080c64;
  public static final int txt_ivalc_max_value=0x7f080c65;
  public static final int txt_ivalc_min_value=0x7f080c66;
  public static final int txt_ivalc_nodata_view=0x7f080c67;
  public static final int txt_ivalc_title=0x7f080c68;
  public static final int txt_ivalc_total=0x7f080c69;
  /**
   * The seven txt_ivalc_x_value fields numbered 1 to 7 take 0x7f080c6a through 0x7f080c70, and the
   * six history fields that follow take 0x7f080c71 through 0x7f080c76. The numeric suffix is part
   * of each identifier only. Code cannot build a field name from an index at compile time and must
   * name each constant or keep its own array of them.
   */
  public static final int txt_ivalc_x_value1=0x7f080c6a;
  public static final int txt_ivalc_x_value2=0x7f080c6b;
  public static final int txt_ivalc_x_value3=0x7f080c6c;
  public static final int txt_ivalc_x_value4=0x7f080c6d;
  public static final int txt_ivalc_x_value5=0x7f080c6e;
  public static final int txt_ivalc_x_value6=0x7f080c6f;
  public static final int txt_ivalc_x_value7=0x7f080c70;
  public static final int txt_ivalc_x_value_history_1=0x7f080c71;
  public static final int txt_ivalc_x_value_history_2=0x7f080c72;
  public static final int txt_ivalc_x_value_history_3=0x7f080c73;
  public static final int txt_ivalc_x_value_history_4=0x7f080c74;
  public static final int txt_ivalc_x_value_history_5=0x7f080c75;
  public static final int txt_ivalc_x_value_history_6=0x7f080c76;
  public static final int txt_ivat_affair_title=0x7f080c77;
  public static final int txt_ivat_unit=0x7f080c78;
  public static final int txt_ivatl_bottom_line=0x7f080c79;
  public static final int txt_ivatl_cost=0x7f080c7a;
  public static final int txt_ivatl_middle_line=0x7f080c7b;
  public static final int txt_ivatl_top_line=0x7f080c7c;
  public static final int txt_ivatl_unit=0x7f080c7d;
  public static final int txt_ivhlc_daily_average=0x7f080c7e;
  public static final int txt_ivhlc_daily_average_unit=0x7f080c7f;
  public static final int txt_ivhlc_highest_reference_value=0x7f080c80;
  public static final int txt_ivhlc_lowest_reference_value=0x7f080c81;
  public static final int txt_ivhlc_max_value=0x7f080c82;
  public static final int txt_ivhlc_min_value=0x7f080c83;
  public static final int txt_ivhlc_nodata_view=0x7f080c84;
  public static final int txt_ivhlc_tag=0x7f080c85;
  public static final int txt_ivhlc_title=0x7f080c86;
  public static final int txt_ivhlc_value=0x7f080c87;
  public static final int txt_ivliw_plate_number=0x7f080c88;
  public static final int txt_ivm_main_info=0x7f080c89;
  public static final int txt_ivm_sub_info=0x7f080c8a;
  public static final int txt_ivm_transaction_title=0x7f080c8b;
  public static final int txt_joureny_coast=0x7f080c8c;
  public static final int txt_label_author=0x7f080c8d;
  public static final int txt_label_count=0x7f080c8e;
  public static final int txt_label_drafts=0x7f080c8f;
  public static final int txt_label_homepage_praise=0x7f080c90;
  public static final int txt_left_title=0x7f080c91;
  public static final int txt_letter_content=0x7f080c92;
  public static final int txt_letter_nicename=0x7f080c93;
  public static final int txt_letter_time=0x7f080c94;
  public static final int txt_leval=0x7f080c95;
  public static final int txt_like_count=0x7f080c96;
  public static final int txt_limitline=0x7f080c97;
  public static final int txt_line_product_msg=0x7f080c98;
  public static final int txt_line_product_price=0x7f080c99;
  public static final int txt_loading=0x7f080c9a;
  public static final int txt_location=0x7f080c9b;
  public static final int txt_look_comment=0x7f080c9c;
  public static final int txt_look_poi=0x7f080c9d;
  public static final int txt_low=0x7f080c9e;
  public static final int txt_lvfh_city=0x7f080c9f;
  public static final int txt_lvfh_current_oil_price=0x7f080ca0;
  public static final int txt_lvfh_highest_temperature=0x7f080ca1;
  public static final int txt_lvfh_limit_car_number=0x7f080ca2;
  public static final int txt_lvfh_lowest_temperature=0x7f080ca3;
  public static final int txt_lvfh_wash_car_point=0x7f080ca4;
  public static final int txt_lvfh_weather=0x7f080ca5;
  public static final int txt_maintain_hint=0x7f080ca6;
  public static final int txt_maintain_type=0x7f080ca7;
  public static final int txt_mark=0x7f080ca8;
  public static final int txt_max_speed=0x7f080ca9;
  public static final int txt_message=0x7f080caa;
  public static final int txt_message_title=0x7f080cab;
  public static final int txt_middle_content=0x7f080cac;
  public static final int txt_monthview_distance=0x7f080cad;
  public static final int txt_monthview_oil=0x7f080cae;
  public static final int txt_monthview_price=0x7f080caf;
  public static final int txt_monthview_title=0x7f080cb0;
  public static final int txt_more=0x7f080cb1;
  public static final int txt_more1=0x7f080cb2;
  public static final int txt_more_track=0x7f080cb3;
  public static final int txt_multimileage_value=0x7f080cb4;
  public static final int txt_multimileage_value1=0x7f080cb5;
  public static final int txt_music_name=0x7f080cb6;
  public static final int txt_music_singer=0x7f080cb7;
  public static final int txt_music_time=0x7f080cb8;
  public static final int txt_name=0x7f080cb9;
  public static final int txt_navi=0x7f080cba;
  public static final int txt_navi_address=0x7f080cbb;
  public static final int txt_navi_name=0x7f080cbc;
  /**
   * txt_nicename, txt_nickname and txt_nikename are three different identifiers with values
   * 0x7f080cbd, 0x7f080cbe and 0x7f080cbf. A reference to one never resolves to another, so
   * renaming or removing any of them breaks only the code that names that exact spelling.
   */
  public static final int txt_nicename=0x7f080cbd;
  public static final int txt_nickname=0x7f080cbe;
  public static final int txt_nikename=0x7f080cbf;
  public static final int txt_no_ticket=0x7f080cc0;
  public static final int txt_nocar_hint=0x7f080cc1;
  public static final int txt_note=0x7f080cc2;
  public static final int txt_null=0x7f080cc3;
  public static final int txt_number=0x7f080cc4;
  public static final int txt_o_sound=0x7f080cc5;
  public static final int txt_obd_title=0x7f080cc6;
  public static final int txt_obd_unit=0x7f080cc7;
  public static final int txt_obd_value=0x7f080cc8;
  public static final int txt_one_distance=0x7f080cc9;
  public static final int txt_one_time=0x7f080cca;
  public static final int txt_onoff_title=0x7f080ccb;
  public static final int txt_open=0x7f080ccc;
  public static final int txt_pay=0x7f080ccd;
  public static final int txt_phone=0x7f080cce;
  public static final int txt_phone_code=0x7f080ccf;
  public static final int txt_plate_number=0x7f080cd0;
  public static final int txt_platenumber=0x7f080cd1;
  public static final int txt_poi_address=0x7f080cd2;
  public static final int txt_poi_name=0x7f080cd3;
  public static final int txt_poi_setting=0x7f080cd4;
  public static final int txt_poi_title=0x7f080cd5;
  public static final int txt_poidetail=0x7f080cd6;
  public static final int txt_praise=0x7f080cd7;
  public static final int txt_praise0=0x7f080cd8;
  public static final int txt_praise1=0x7f080cd9;
  public static final int txt_praise_count=0x7f080cda;
  public static final int txt_price=0x7f080cdb;
  public static final int txt_private_letter_content=0x7f080cdc;
  public static final int txt_private_letter_send=0x7f080cdd;
  public static final int txt_progress=0x7f080cde;
  public static final int txt_progress_content=0x7f080cdf;
  public static final int txt_ptrf_confirm=0x7f080ce0;
  public static final int txt_ptrf_hint=0x7f080ce1;
  public static final int txt_ptrf_reset=0x7f080ce2;
  public static final int txt_real_share=0x7f080ce3;
  public static final int txt_real_title=0x7f080ce4;
  public static final int txt_realsub_title=0x7f080ce5;
  public static final int txt_realtime_pwd=0x7f080ce6;
  public static final int txt_realtime_share_exprise=0x7f080ce7;
  public static final int txt_realtime_share_pwd=0x7f080ce8;
  public static final int txt_realtime_share_title=0x7f080ce9;
  public static final int txt_realtime_title=0x7f080cea;
  public static final int txt_repair_type=0x7f080ceb;
  public static final int txt_right_unit=0x7f080cec;
  public static final int txt_route_distance=0x7f080ced;
  public static final int txt_route_lable=0x7f080cee;
  public static final int txt_route_time=0x7f080cef;
  public static final int txt_safe_sorce=0x7f080cf0;
  public static final int txt_search_box=0x7f080cf1;
  public static final int txt_select_value=0x7f080cf2;
  public static final int txt_selector_vehicle=0x7f080cf3;
  public static final int txt_share=0x7f080cf4;
  /**
   * The share fields from txt_share_bestfriend to txt_share_voucher run from 0x7f080cf5 to
   * 0x7f080d04 without gaps. Adding a field in the middle of this list changes nothing by itself,
   * because each value is written as a literal rather than derived from its position.
   */
  public static final int txt_share_bestfriend=0x7f080cf5;
  public static final int txt_share_blog=0x7f080cf6;
  public static final int txt_share_cancel=0x7f080cf7;
  public static final int txt_share_complaint=0x7f080cf8;
  public static final int txt_share_cp_qq=0x7f080cf9;
  public static final int txt_share_cp_url=0x7f080cfa;
  public static final int txt_share_delete=0x7f080cfb;
  public static final int txt_share_edit=0x7f080cfc;
  public static final int txt_share_morefriend=0x7f080cfd;
  public static final int txt_share_save=0x7f080cfe;
  public static final int txt_share_sms=0x7f080cff;
  public static final int txt_share_title=0x7f080d00;
  public static final int txt_share_title1=0x7f080d01;
  public static final int txt_share_title2=0x7f080d02;
  public static final int txt_share_video=0x7f080d03;
  public static final int txt_share_voucher=0x7f080d04;
  public static final int txt_sign=0x7f080d05;
  public static final int txt_signature=0x7f080d06;
  public static final int txt_star_driver=0x7f080d07;
  public static final int txt_subtitle=0x7f080d08;
  public static final int txt_tab=0x7f080d09;
  public static final int txt_tab_title=0x7f080d0a;
  public static final int txt_tab_title_time=0x7f080d0b;
  public static final int txt_tab_title_type=0x7f080d0c;
  public static final int txt_thinkword_address=0x7f080d0d;
  public static final int txt_thinkword_name=0x7f080d0e;
  public static final int txt_time=0x7f080d0f;
  public static final int txt_timeline_content=0x7f080d10;
  public static final int txt_timeline_time=0x7f080d11;
  public static final int txt_title=0x7f080d12;
  public static final int txt_title_average_oil=0x7f080d13;
  public static final int txt_title_desc=0x7f080d14;
  public static final int txt_title_end_time=0x7f080d15;
  public static final int txt_title_hint=0x7f080d16;
  public static final int txt_title_home_login=0x7f080d17;
  public static final int txt_title_home_plate_number=0x7f080d18;
  public static final int txt_title_oil_currday=0x7f080d19;
  public static final int txt_title_product_title=0x7f080d1a;
  public static final int txt_title_start_time=0x7f080d1b;
  public static final int txt_toast=0x7f080d1c;
  public static final int txt_today_title_distance=0x7f080d1d;
  public static final int txt_toolbar_subtitle=0x7f080d1e;
  public static final int txt_toolbar_title=0x7f080d1f;
  public static final int txt_top_line=0x7f080d20;
  public static final int txt_tour_name=0x7f080d21;
  public static final int txt_tour_time=0x7f080d22;
  public static final int txt_tour_title=0x7f080d23;
  public static final int txt_tourrecord_author=0x7f080d24;
  public static final int txt_tourrecord_comment=0x7f080d25;
  public static final int txt_tourrecord_date=0x7f080d26;
  public static final int txt_tourrecord_poicount=0x7f080d27;
  public static final int txt_tourrecord_poicount1=0x7f080d28;
  public static final int txt_tourrecord_praise=0x7f080d29;
  public static final int txt_tourrecord_praisecount=0x7f080d2a;
  public static final int txt_tourrecord_publish=0x7f080d2b;
  public static final int txt_tourrecord_share=0x7f080d2c;
  public static final int txt_tourrecord_title=0x7f080d2d;
  public static final int txt_track_end=0x7f080d2e;
  public static final int txt_track_idling_title=0x7f080d2f;
  public static final int txt_track_start=0x7f080d30;
  public static final int txt_track_title=0x7f080d31;
  public static final int txt_trackmap_title=0x7f080d32;
  public static final int txt_travle_title=0x7f080d33;
  public static final int txt_updown_oil=0x7f080d34;
  public static final int txt_userphone_newcode=0x7f080d35;
  public static final int txt_userphone_newnumber=0x7f080d36;
  public static final int txt_userphone_number=0x7f080d37;
  public static final int txt_userphone_verify_code=0x7f080d38;
  public static final int txt_userphone_verify_request=0x7f080d39;
  public static final int txt_vehicle_affair_allyear_count=0x7f080d3a;
  public static final int txt_vehicle_affair_currmonth_count=0x7f080d3b;
  public static final int txt_vehicle_affair_future_count=0x7f080d3c;
  public static final int txt_vehicle_avbs_center_letter=0x7f080d3d;
  public static final int txt_vehicle_date=0x7f080d3e;
  public static final int txt_vehicle_num=0x7f080d3f;
  public static final int txt_vehicle_runningstatus=0x7f080d40;
  public static final int txt_vehicle_state_avgoil_value=0x7f080d41;
  public static final int txt_vehicle_state_bind_device=0x7f080d42;
  public static final int txt_vehicle_state_distance=0x7f080d43;
  public static final int txt_vehicle_state_distance_title=0x7f080d44;
  public static final int txt_vehicle_state_no_data=0x7f080d45;
  public static final int txt_vehicle_state_residualoil_avgoil_title=0x7f080d46;
  public static final int txt_versionName=0x7f080d47;
  public static final int txt_video_time=0x7f080d48;
  public static final int txt_video_title=0x7f080d49;
  public static final int txt_voltage_msg=0x7f080d4a;
  public static final int txt_voltage_time=0x7f080d4b;
  public static final int txt_voltage_value=0x7f080d4c;
  public static final int txt_writher_name=0x7f080d4d;
  public static final int txt_yearview_distance=0x7f080d4e;
  public static final int txt_yearview_oil=0x7f080d4f;
  public static final int txt_yearview_price=0x7f080d50;
  public static final int txt_yearview_title=0x7f080d51;
  public static final int uVideoView=0x7f080d52;
  public static final int ucrop=0x7f080d53;
  public static final int ucrop_frame=0x7f080d54;
  public static final int ucrop_photobox=0x7f080d55;
  public static final int unchecked=0x7f080d56;
  public static final int uniform=0x7f080d57;
  public static final int unlabeled=0x7f080d58;
  public static final int up=0x7f080d59;
  public static final int useLogo=0x7f080d5a;
  public static final int use_height=0x7f080d5b;
  public static final int use_padding_top=0x7f080d5c;
  public static final int valc_acs_chart=0x7f080d5d;
  public static final int vasv_aaai_cost=0x7f080d5e;
  public static final int vasv_aaai_inspection_address=0x7f080d5f;
  public static final int vasv_aaai_inspection_time=0x7f080d60;
  public static final int vasv_aaai_next_inspection_time=0x7f080d61;
  public static final int vasv_aao_cost=0x7f080d62;
  public static final int vasv_aao_time=0x7f080d63;
  public static final int vasv_aid_cost=0x7f080d64;
  public static final int vasv_aid_inspection_address=0x7f080d65;
  public static final int vasv_aid_inspection_time=0x7f080d66;
  public static final int vasv_aid_next_inspection_time=0x7f080d67;
  public static final int vasv_aod_cost=0x7f080d68;
  public static final int vasv_aod_date=0x7f080d69;
  public static final int vasv_aod_type=0x7f080d6a;
  public static final int vatb_aaai_remind_next_inspection=0x7f080d6b;
  public static final int vatb_aid_remind_next_inspection=0x7f080d6c;
  public static final int version_layout=0x7f080d6d;
  public static final int version_textview=0x7f080d6e;
  public static final int vertical=0x7f080d6f;
  public static final int vhlc_acc_chart=0x7f080d70;
  public static final int vhlc_acd_chart=0x7f080d71;
  public static final int vhlc_fcc_chart=0x7f080d72;
  public static final int vhlc_ivh_chart=0x7f080d73;
  public static final int video_current_time=0x7f080d74;
  public static final int video_item=0x7f080d75;
  public static final int video_line=0x7f080d76;
  public static final int video_list=0x7f080d77;
  public static final int video_play_preview=0x7f080d78;
  public static final int video_player=0x7f080d79;
  public static final int video_quality_wrapper_area=0x7f080d7a;
  public static final int video_view=0x7f080d7b;
  public static final int viewBorder=0x7f080d7c;
  public static final int viewClickMask=0x7f080d7d;
  public static final int view_affair=0x7f080d7e;
  public static final int view_alpha=0x7f080d7f;
  public static final int view_applaud_line=0x7f080d80;
  public static final int view_arrow=0x7f080d81;
  public static final int view_blog_line=0x7f080d82;
  public static final int view_carlist_divider=0x7f080d83;
  public static final int view_center=0x7f080d84;
  public static final int view_checkfence_underline=0x7f080d85;
  public static final int view_content=0x7f080d86;
  public static final int view_count_tag=0x7f080d87;
  public static final int view_crosshair=0x7f080d88;
  public static final int view_deco_travel_detail=0x7f080d89;
  public static final int view_deco_traveldetail=0x7f080d8a;
  public static final int view_dilever=0x7f080d8b;
  public static final int view_dirver_detail=0x7f080d8c;
  public static final int view_divider=0x7f080d8d;
  public static final int view_division_line=0x7f080d8e;
  public static final int view_driver=0x7f080d8f;
  public static final int view_driving_data_last_percent=0x7f080d90;
  public static final int view_driving_line=0x7f080d91;
  public static final int view_drivingaffair=0x7f080d92;
  /**
   * view_pritetor (0x7f080d93) sits between view_drivingaffair (0x7f080d92) and view_gray_line
   * (0x7f080d94). It is distinct from priteTor in the first run, which has 0x7f08024c. The two
   * names differ in letters and case, and their values are far apart.
   */
  public static final int view_pritetor=0x7f080d93;
  public static final int view_gray_line=0x7f080d94;
  public static final int view_guest=0x7f080d95;
  public static final int view_guest_detail=0x7f080d96;
  public static final int view_guest_line=0x7f080d97;
  public static final int view_guest_line1=0x7f080d98;
  public static final int view_guestdetail=0x7f080d99;
  public static final int view_home_backmirror=0x7f080d9a;
  public static final int view_index_tag=0x7f080d9b;
  public static final int view_inspection=0x7f080d9c;
  public static final int view_insurance=0x7f080d9d;
  public static final int view_is_show_flag=0x7f080d9e;
  public static final int view_journey=0x7f080d9f;
  public static final int view_left_oil=0x7f080da0;
  public static final int view_line=0x7f080da1;
  public static final int view_line1=0x7f080da2;
  /**
   * view_line_01 through view_line_14 hold 0x7f080da3 through 0x7f080db0, fourteen consecutive
   * values. Worked check: 0xdb0 minus 0xda3 is 13, plus one for the first gives 14. They sit
   * beside view_line (0x7f080da1) and view_line1 (0x7f080da2), which are separate constants.
   */
  public static final int view_line_01=0x7f080da3;
  public static final int view_line_02=0x7f080da4;
  public static final int view_line_03=0x7f080da5;
  public static final int view_line_04=0x7f080da6;
  public static final int view_line_05=0x7f080da7;
  public static final int view_line_06=0x7f080da8;
  public static final int view_line_07=0x7f080da9;
  public static final int view_line_08=0x7f080daa;
  public static final int view_line_09=0x7f080dab;
  public static final int view_line_10=0x7f080dac;
  public static final int view_line_11=0x7f080dad;
  public static final int view_line_12=0x7f080dae;
  public static final int view_line_13=0x7f080daf;
  public static final int view_line_14=0x7f080db0;
  public static final int view_maintain=0x7f080db1;
  public static final int view_middle_oil=0x7f080db2;
  public static final int view_navi_search=0x7f080db3;
  public static final int view_note=0x7f080db4;
  public static final int view_offset_helper=0x7f080db5;
  public static final int view_oil=0x7f080db6;
  public static final int view_oil_spliteline=0x7f080db7;
  public static final int view_other=0x7f080db8;
  public static final int view_overlay=0x7f080db9;
  public static final int view_page_recommend=0x7f080dba;
  public static final int view_pager=0x7f080dbb;
  public static final int view_peccancy=0x7f080dbc;
  public static final int view_recommand=0x7f080dbd;
  public static final int view_recommend=0x7f080dbe;
  public static final int view_red_point=0x7f080dbf;
  public static final int view_reference=0x7f080dc0;
  public static final int view_repair=0x7f080dc1;
  public static final int view_replace_click=0x7f080dc2;
  public static final int view_right_oil=0x7f080dc3;
  public static final int view_tab0=0x7f080dc4;
  public static final int view_tab1=0x7f080dc5;
  public static final int view_tab2=0x7f080dc6;
  public static final int view_tag=0x7f080dc7;
  public static final int view_thinkworld=0x7f080dc8;
  public static final int view_top=0x7f080dc9;
  public static final int view_track_speed=0x7f080dca;
  public static final int view_travel_detail=0x7f080dcb;
  /**
   * The three view_tree fields take 0x7f080dcc, 0x7f080dcd and 0x7f080dce. Like every other field
   * here they are plain numbers, and nothing in this class ties any of them to a type.
   */
  public static final int view_tree_lifecycle_owner=0x7f080dcc;
  public static final int view_tree_saved_state_registry_owner=0x7f080dcd;
  public static final int view_tree_view_model_store_owner=0x7f080dce;
  public static final int view_trips_line=0x7f080dcf;
  public static final int view_unit_divider=0x7f080dd0;
  public static final int view_user_detail=0x7f080dd1;
  public static final int view_vehicleSelector=0x7f080dd2;
  public static final int view_vehiclestate=0x7f080dd3;
  public static final int view_vehiclestate_underline=0x7f080dd4;
  public static final int view_video=0x7f080dd5;
  public static final int viewfinder_view=0x7f080dd6;
  public static final int viewpager_dayview=0x7f080dd7;
  public static final int viewpager_home_pritetor_content=0x7f080dd8;
  public static final int viewpager_music_category=0x7f080dd9;
  public static final int viewstub_custom=0x7f080dda;
  public static final int viewstub_nodata=0x7f080ddb;
  public static final int vip_acc_others=0x7f080ddc;
  public static final int vip_anfi_functions=0x7f080ddd;
  public static final int visible=0x7f080dde;
  public static final int visible_removing_fragment_view_tag=0x7f080ddf;
  public static final int viw_aa_red_dot=0x7f080de0;
  public static final int viw_aaai_line1=0x7f080de1;
  public static final int viw_aef_line=0x7f080de2;
  public static final int viw_iddlc_line1=0x7f080de3;
  public static final int viw_iddlc_line2=0x7f080de4;
  public static final int viw_iddlc_line_middle=0x7f080de5;
  public static final int viw_idrh_temporary=0x7f080de6;
  public static final int viw_ifw_line1=0x7f080de7;
  public static final int viw_ifw_line2=0x7f080de8;
  public static final int viw_ifw_line_middle=0x7f080de9;
  public static final int viw_ipd_reference=0x7f080dea;
  public static final int viw_ivalc_average_line=0x7f080deb;
  public static final int viw_ivalc_dummy=0x7f080dec;
  public static final int viw_ivalc_line1=0x7f080ded;
  public static final int viw_ivalc_line2=0x7f080dee;
  public static final int viw_ivalc_line_dummy=0x7f080def;
  public static final int viw_ivhlc_dummy=0x7f080df0;
  public static final int viw_ivhlc_highlight_rect=0x7f080df1;
  public static final int viw_ivhlc_line1=0x7f080df2;
  public static final int viw_ivhlc_line2=0x7f080df3;
  public static final int viw_ivhlc_line_dummy=0x7f080df4;
  public static final int viw_tl_bottom_line=0x7f080df5;
  public static final int viw_tl_reference=0x7f080df6;
  public static final int viw_tl_top_line=0x7f080df7;
  public static final int viw_tpd_bottom_line=0x7f080df8;
  public static final int viw_tpd_top_line=0x7f080df9;
  public static final int volume_image_tip=0x7f080dfa;
  public static final int volume_progressbar=0x7f080dfb;
  public static final int vp_main=0x7f080dfc;
  public static final int vp_tripmedia_content=0x7f080dfd;
  /**
   * webView (0x7f080dfe) and webview (0x7f080dff) differ only in the case of one letter. Java
   * treats them as two fields with two values, so mixing them up compiles cleanly but hands over
   * the neighbouring number.
   */
  public static final int webView=0x7f080dfe;
  public static final int webview=0x7f080dff;
  public static final int wev_abwp_page=0x7f080e00;
  public static final int wev_asc_page=0x7f080e01;
  public static final int wheatherContentView=0x7f080e02;
  public static final int widget_container=0x7f080e03;
  public static final int withText=0x7f080e04;
  public static final int withinBounds=0x7f080e05;
  public static final int worm=0x7f080e06;
  public static final int wrap=0x7f080e07;
  public static final int wrap_content=0x7f080e08;
  public static final int wrap_reverse=0x7f080e09;
  public static final int wrapper_controls=0x7f080e0a;
  public static final int wrapper_reset_rotate=0x7f080e0b;
  public static final int wrapper_rotate_by_angle=0x7f080e0c;
  public static final int wrapper_states=0x7f080e0d;
  public static final int wvPopwin=0x7f080e0e;
  public static final int wv_system_detail=0x7f080e0f;
  public static final int year=0x7f080e10;
  public static final int yearview_item=0x7f080e11;
  public static final int zero_corner_chip=0x7f080e12;
  /**
   * zoom holds the largest value in the class, 0x7f080e13. Any new constant meant to keep the
   * one-step pattern would take 0x7f080e14. Whatever value it gets must not match an existing one,
   * or code switching over these ints would hit a duplicate case label.
   */
  public static final int zoom=0x7f080e13;

  /**
   * The private no-argument constructor suppresses the public default constructor Java would
   * otherwise add. Together with final, it means no instance or subclass of this holder can exist.
   */
  private R$id() {}
}
