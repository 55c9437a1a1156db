/*
 * Holds 819 named int constants, one per field, that other classes read when they need a view or
 * tag identifier as a number. Nothing here runs or changes. Every field is a public static final
 * int set from a literal, so readers share only fixed values and no call order applies. The values
 * are all distinct and positive. They rise with the field names in plain character order, where
 * digits and uppercase letters sort below underscore and underscore sorts below lowercase letters.
 */
package net.cyvolin.community;

/**
 * The dollar sign is part of this top-level class's own name, so source elsewhere must write
 * R$id.name; the spelling R.id.name names a nested type id inside a type R, which is a different
 * class. Because the class is final, no subclass can declare fields that hide these with other
 * numbers. Such hiding would otherwise let the same name resolve to two values depending on the
 * qualifier used.
 */
public final class R$id {
    /**
     * Each field is a constant variable in the Java sense, a static final primitive set by a
     * literal, so javac copies the number into every class that reads it. Changing 2131230721 here
     * therefore has no effect on an already compiled caller of BOTTOM_END until that caller is
     * compiled again. The same rule lets these names serve as switch case labels, and reading one
     * never triggers initialization of this class. BOTTOM_END holds the smallest value in the
     * class.
     */
    public static final int BOTTOM_END = 2131230721;
    public static final int BOTTOM_START = 2131230722;
    /**
     * BaseQuickAdapter_databinding_support follows BOTTOM_START because, at the second character,
     * 'O' (0x4F) is below 'a' (0x61), and the values follow suit: 2131230722, then 2131230723. So
     * names that start with uppercase do not all come first. The four BaseQuickAdapter_ fields
     * take the consecutive values 2131230723 to 2131230726.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131230723;
    public static final int BaseQuickAdapter_dragging_support = 2131230724;
    public static final int BaseQuickAdapter_swiping_support = 2131230725;
    public static final int BaseQuickAdapter_viewholder_support = 2131230726;
    /**
     * No field in this class holds 2131230727 through 2131230736, or 2131230738, so values skip
     * numbers. From the smallest, 2131230721, to the largest, 2131234322, the span covers 3,602
     * numbers for 819 fields. As a result no field's value can be found by adding an offset to a
     * neighbour's. NO_DEBUG sits after the BaseQuickAdapter_ group because 'N' is above 'B'.
     */
    public static final int NO_DEBUG = 2131230737;
    public static final int SHOW_ALL = 2131230739;
    public static final int SHOW_PATH = 2131230740;
    public static final int SHOW_PROGRESS = 2131230741;
    public static final int TOP_END = 2131230744;
    public static final int TOP_START = 2131230745;
    public static final int accelerate = 2131230748;
    public static final int accessibility_action_clickable_span = 2131230749;
    /**
     * The numbered accessibility_custom_action fields cover 32 names, 0 through 31, but their
     * values follow character order, not numeric order. _1 is 2131230751, _10 through _19 come
     * next at 2131230752 to 2131230761, and only then does _2 appear, at 2131230762. The value for
     * index n is thus not 2131230750 plus n: _2 is 12 above _0, not 2. Code that maps an index to
     * one of these fields has to name each field or use a lookup table.
     */
    public static final int accessibility_custom_action_0 = 2131230750;
    public static final int accessibility_custom_action_1 = 2131230751;
    public static final int accessibility_custom_action_10 = 2131230752;
    public static final int accessibility_custom_action_11 = 2131230753;
    public static final int accessibility_custom_action_12 = 2131230754;
    public static final int accessibility_custom_action_13 = 2131230755;
    public static final int accessibility_custom_action_14 = 2131230756;
    public static final int accessibility_custom_action_15 = 2131230757;
    public static final int accessibility_custom_action_16 = 2131230758;
    public static final int accessibility_custom_action_17 = 2131230759;
    public static final int accessibility_custom_action_18 = 2131230760;
    public static final int accessibility_custom_action_19 = 2131230761;
    /**
     * Here is a worked check of that ordering. The name ending in "2" sorts before the one ending
     * in "20", because a shorter name that is a prefix of a longer one comes first. So _2 at
     * 2131230762 precedes _20 at 2131230763. In the same way, _29 at 2131230772 precedes _3 at
     * 2131230773, even though 29 is the larger index.
     */
    public static final int accessibility_custom_action_2 = 2131230762;
    public static final int accessibility_custom_action_20 = 2131230763;
    public static final int accessibility_custom_action_21 = 2131230764;
    public static final int accessibility_custom_action_22 = 2131230765;
    public static final int accessibility_custom_action_23 = 2131230766;
    public static final int accessibility_custom_action_24 = 2131230767;
    public static final int accessibility_custom_action_25 = 2131230768;
    public static final int accessibility_custom_action_26 = 2131230769;
    public static final int accessibility_custom_action_27 = 2131230770;
    public static final int accessibility_custom_action_28 = 2131230771;
    public static final int accessibility_custom_action_29 = 2131230772;
    public static final int accessibility_custom_action_3 = 2131230773;
    public static final int accessibility_custom_action_30 = 2131230774;
    public static final int accessibility_custom_action_31 = 2131230775;
    /**
     * _31 ends the two-digit stretch at 2131230775. After it, the single-digit names _4 through _9
     * take the consecutive values 2131230776 to 2131230781. So _9, not _31, holds the largest
     * value among the 32 accessibility_custom_action fields.
     */
    public static final int accessibility_custom_action_4 = 2131230776;
    public static final int accessibility_custom_action_5 = 2131230777;
    public static final int accessibility_custom_action_6 = 2131230778;
    public static final int accessibility_custom_action_7 = 2131230779;
    public static final int accessibility_custom_action_8 = 2131230780;
    public static final int accessibility_custom_action_9 = 2131230781;
    /**
     * action0 at 2131230783 sorts before action_bar because the digit '0' (0x30) is below '_'
     * (0x5F). No field holds 2131230782 or 2131230784, the numbers on either side of it, so
     * action0 and action_bar are two apart rather than adjacent.
     */
    public static final int action0 = 2131230783;
    public static final int action_bar = 2131230785;
    public static final int action_bar_activity_content = 2131230786;
    public static final int action_bar_container = 2131230787;
    public static final int action_bar_root = 2131230788;
    public static final int action_bar_spinner = 2131230789;
    public static final int action_bar_subtitle = 2131230790;
    public static final int action_bar_title = 2131230791;
    public static final int action_container = 2131230794;
    public static final int action_context_bar = 2131230795;
    public static final int action_divider = 2131230798;
    public static final int action_image = 2131230801;
    public static final int action_menu_divider = 2131230802;
    public static final int action_menu_presenter = 2131230803;
    public static final int action_mode_bar = 2131230805;
    public static final int action_mode_bar_stub = 2131230806;
    public static final int action_mode_close_button = 2131230807;
    public static final int action_text = 2131230815;
    public static final int actions = 2131230819;
    public static final int activity_chooser_view_content = 2131230820;
    public static final int add = 2131230827;
    public static final int alertTitle = 2131230829;
    public static final int aligned = 2131230830;
    public static final int animateToEnd = 2131230836;
    public static final int animateToStart = 2131230837;
    public static final int app_bar_layout = 2131230839;
    public static final int asConfigured = 2131230846;
    public static final int async = 2131230847;
    /**
     * auto, autoComplete, autoCompleteToEnd and autoCompleteToStart take four consecutive values,
     * 2131230848 to 2131230851. The bare prefix sorts first, and an uppercase continuation such as
     * 'C' or 'E' comes before a lowercase one such as 't' in "autoCompleteToStart".
     */
    public static final int auto = 2131230848;
    public static final int autoComplete = 2131230849;
    public static final int autoCompleteToEnd = 2131230850;
    public static final int autoCompleteToStart = 2131230851;
    /**
     * back (2131230858) and back_tiny (2131230859) are adjacent. The shorter name takes the lower
     * value because it is a prefix of the longer one. These two constants are unrelated to
     * left_back (2131232130) despite the shared word.
     */
    public static final int back = 2131230858;
    public static final int back_tiny = 2131230859;
    public static final int banner_image = 2131230860;
    public static final int banner_item_follow = 2131230861;
    public static final int barrier = 2131230863;
    public static final int base_img_loading_wheel = 2131230864;
    public static final int base_layout_main_content_root = 2131230865;
    public static final int base_popup_content_root = 2131230866;
    public static final int base_pushe_dialog_txt_cancel = 2131230867;
    public static final int base_pushe_dialog_txt_message = 2131230868;
    public static final int base_pushe_dialog_txt_see = 2131230869;
    public static final int base_toolbar = 2131230870;
    public static final int base_txt_loading = 2131230871;
    public static final int base_txt_toolbar_center_subtitle = 2131230872;
    public static final int base_txt_toolbar_center_title = 2131230873;
    public static final int base_viewstub_content = 2131230874;
    public static final int base_viewstub_loading = 2131230875;
    public static final int base_viewstub_toolbar = 2131230876;
    /**
     * baseline at 2131230877 comes after every base_ field, such as base_viewstub_toolbar at
     * 2131230876. At the fifth character, '_' (0x5F) sorts below 'l' (0x6C), so all names starting
     * "base_" precede "baseline" even when their tails are long.
     */
    public static final int baseline = 2131230877;
    public static final int battery_level = 2131230878;
    public static final int battery_time_layout = 2131230879;
    public static final int blocking = 2131230883;
    public static final int bottom = 2131230885;
    /**
     * bottomLine at 2131230886 and bottom_line at 2131230887 are separate fields with separate
     * values. Java names are sensitive to case and underscores, so using one in place of the other
     * still compiles but yields a number that differs by one. 'L' (0x4C) sorting below '_' (0x5F)
     * puts the camel-case name first.
     */
    public static final int bottomLine = 2131230886;
    public static final int bottom_line = 2131230887;
    public static final int bottom_progress = 2131230888;
    public static final int bottom_seek_progress = 2131230890;
    public static final int bounce = 2131230892;
    public static final int brightness_progressbar = 2131230903;
    /**
     * btnCancel (2131230906) and btn_cancel (2131230945) are distinct constants 39 apart. btnOk
     * and btnSubmit likewise have no link to any btn_ field. A lookup that picks the wrong
     * spelling receives a valid-looking number that belongs to a different constant of this class,
     * and the compiler cannot catch it.
     */
    public static final int btnCancel = 2131230906;
    public static final int btnCheck = 2131230907;
    public static final int btnOk = 2131230908;
    public static final int btnSubmit = 2131230909;
    public static final int btn_album = 2131230924;
    public static final int btn_camera = 2131230944;
    public static final int btn_cancel = 2131230945;
    public static final int btn_cancel_follow = 2131230946;
    public static final int btn_commit = 2131230954;
    public static final int btn_delete = 2131230961;
    public static final int btn_drafts_instructions_close = 2131230969;
    public static final int btn_follow = 2131230977;
    public static final int btn_homepage_edit = 2131230994;
    public static final int btn_homepage_follow_him = 2131230995;
    public static final int btn_homepage_un_follow_him = 2131230997;
    public static final int btn_item_nearbyfriend_attention = 2131231001;
    public static final int btn_publish = 2131231048;
    public static final int btn_share_cancel = 2131231065;
    public static final int btn_share_link = 2131231066;
    public static final int btn_share_pyq = 2131231067;
    public static final int btn_share_wx = 2131231068;
    public static final int btn_to_track = 2131231083;
    public static final int btn_unFollow = 2131231094;
    public static final int btn_writher_follow = 2131231102;
    public static final int btn_writher_unFollow = 2131231103;
    public static final int buttonPanel = 2131231113;
    public static final int bvp_layout_indicator = 2131231116;
    public static final int cameraPreviewView = 2131231118;
    public static final int cameraView = 2131231119;
    public static final int cancel_action = 2131231120;
    public static final int cancel_button = 2131231122;
    public static final int capture_layout = 2131231129;
    public static final int cardview_item_find = 2131231134;
    public static final int cb_original = 2131231139;
    public static final int center = 2131231150;
    public static final int chain = 2131231154;
    /**
     * check (2131231161), checkbox (2131231165) and checkbox_like (2131231175) show the prefix
     * rule at three depths: each shorter name takes the lower value. The gaps of 4 and 10 mean the
     * longer names cannot be derived from check by adding a fixed amount.
     */
    public static final int check = 2131231161;
    public static final int checkbox = 2131231165;
    public static final int checkbox_like = 2131231175;
    public static final int checkbox_play_pause_bottom = 2131231181;
    public static final int checked = 2131231190;
    public static final int chip = 2131231192;
    /**
     * chip, chip1, chip2, chip3 and chip_group hold five consecutive values, 2131231192 to
     * 2131231196. The digits are part of the names, not offsets. Here chip1 minus chip happens to
     * equal 1, but nothing in the class keeps that true if fields are added or removed.
     */
    public static final int chip1 = 2131231193;
    public static final int chip2 = 2131231194;
    public static final int chip3 = 2131231195;
    public static final int chip_group = 2131231196;
    public static final int chronometer = 2131231198;
    public static final int circle = 2131231199;
    public static final int circle_center = 2131231200;
    public static final int clarity = 2131231204;
    public static final int clear_text = 2131231205;
    public static final int clockwise = 2131231209;
    public static final int color = 2131231212;
    /**
     * common_dialog_txt_cancel through content_container form an unbroken run of fourteen values,
     * 2131231216 to 2131231229. Inside this block each field is exactly one above the field before
     * it, a property the class as a whole does not have.
     */
    public static final int common_dialog_txt_cancel = 2131231216;
    public static final int common_dialog_txt_confirm = 2131231217;
    public static final int common_dialog_txt_gotit = 2131231218;
    public static final int common_dialog_txt_message = 2131231219;
    public static final int common_dialog_txt_title = 2131231220;
    public static final int community_details_banner_view = 2131231221;
    public static final int community_item_follow_indicator_bottom = 2131231222;
    public static final int community_video_player = 2131231223;
    public static final int compatible = 2131231224;
    public static final int confirm_button = 2131231225;
    public static final int container = 2131231226;
    public static final int content = 2131231227;
    public static final int contentPanel = 2131231228;
    public static final int content_container = 2131231229;
    public static final int contiguous = 2131231234;
    public static final int controls_shadow = 2131231235;
    public static final int controls_wrapper = 2131231236;
    public static final int coordinator = 2131231237;
    public static final int cos = 2131231238;
    public static final int counterclockwise = 2131231239;
    public static final int current = 2131231249;
    public static final int custom = 2131231251;
    public static final int customPanel = 2131231252;
    public static final int cut = 2131231256;
    public static final int dash = 2131231257;
    public static final int dataBinding = 2131231258;
    public static final int date_picker_actions = 2131231259;
    public static final int day = 2131231260;
    public static final int decelerate = 2131231266;
    public static final int decelerateAndComplete = 2131231267;
    public static final int decor_content_parent = 2131231271;
    public static final int default_activity_button = 2131231272;
    public static final int deltaRelative = 2131231274;
    public static final int design_bottom_sheet = 2131231276;
    public static final int design_menu_item_action_area = 2131231277;
    public static final int design_menu_item_action_area_stub = 2131231278;
    public static final int design_menu_item_text = 2131231279;
    public static final int design_navigation_view = 2131231280;
    public static final int disjoint = 2131231289;
    public static final int divider_img_txt = 2131231292;
    public static final int dragDown = 2131231300;
    public static final int dragEnd = 2131231301;
    public static final int dragLeft = 2131231302;
    public static final int dragRight = 2131231303;
    public static final int dragStart = 2131231304;
    public static final int dragUp = 2131231305;
    public static final int dropdown_menu = 2131231313;
    public static final int duration_image_tip = 2131231315;
    public static final int duration_progressbar = 2131231316;
    public static final int easeIn = 2131231317;
    public static final int easeInOut = 2131231318;
    public static final int easeOut = 2131231319;
    public static final int edit_editpic_site = 2131231327;
    public static final int edit_query = 2131231329;
    public static final int elastic = 2131231339;
    /**
     * end, endToStart and end_padder take 2131231341 to 2131231343 in that order. The bare name
     * comes first, then the uppercase continuation 'T', then the underscore. This is the same
     * three-way ordering seen with bottomLine and bottom_line.
     */
    public static final int end = 2131231341;
    public static final int endToStart = 2131231342;
    public static final int end_padder = 2131231343;
    public static final int et_editpic_content = 2131231368;
    public static final int et_editpic_title = 2131231369;
    public static final int et_editvideo_content = 2131231370;
    public static final int et_editvideo_title = 2131231371;
    public static final int et_follow_input_comment = 2131231373;
    public static final int et_selectsite_address = 2131231377;
    public static final int expand_activities_button = 2131231400;
    public static final int expanded_menu = 2131231404;
    public static final int fade = 2131231405;
    public static final int fill = 2131231412;
    public static final int fillCenter = 2131231413;
    public static final int fillEnd = 2131231414;
    public static final int fillStart = 2131231415;
    public static final int filled = 2131231418;
    public static final int first_image = 2131231419;
    public static final int fitCenter = 2131231421;
    public static final int fitEnd = 2131231422;
    public static final int fitStart = 2131231423;
    public static final int fixed = 2131231425;
    public static final int flip = 2131231433;
    public static final int floating = 2131231436;
    public static final int folder_list = 2131231437;
    public static final int forever = 2131231439;
    public static final int fragment_container_view_tag = 2131231443;
    public static final int fragment_map = 2131231449;
    public static final int fullscreen = 2131231468;
    public static final int ghost_view = 2131231469;
    public static final int ghost_view_holder = 2131231470;
    public static final int glide_custom_view_target_tag = 2131231471;
    public static final int gone = 2131231473;
    public static final int group_divider = 2131231480;
    public static final int group_instructions = 2131231482;
    public static final int group_open = 2131231484;
    public static final int group_pic = 2131231485;
    public static final int guideline = 2131231492;
    public static final int header_title = 2131231494;
    public static final int home = 2131231501;
    public static final int honorRequest = 2131231504;
    public static final int horizontal = 2131231505;
    public static final int hour = 2131231506;
    public static final int ib_delete = 2131231512;
    /**
     * icon at 2131231530 and icon_group at 2131231531 are adjacent. id_recycler at 2131231534
     * follows, because "ic" sorts before "id" at the second letter. The two numbers between them,
     * 2131231532 and 2131231533, belong to no field here.
     */
    public static final int icon = 2131231530;
    public static final int icon_group = 2131231531;
    public static final int id_recycler = 2131231534;
    public static final int ignore = 2131231538;
    public static final int ignoreRequest = 2131231539;
    public static final int image = 2131231542;
    public static final int image_flash = 2131231544;
    public static final int image_preview = 2131231546;
    public static final int image_switch = 2131231547;
    public static final int image_view_crop = 2131231548;
    public static final int image_view_logo = 2131231549;
    public static final int image_view_state_aspect_ratio = 2131231550;
    public static final int image_view_state_rotate = 2131231551;
    public static final int image_view_state_scale = 2131231552;
    public static final int img_add = 2131231563;
    public static final int img_author_head = 2131231573;
    public static final int img_comment_like = 2131231590;
    public static final int img_comment_user_head = 2131231591;
    public static final int img_content_like = 2131231596;
    public static final int img_del = 2131231599;
    public static final int img_head = 2131231620;
    public static final int img_item_follow_share = 2131231639;
    public static final int img_like = 2131231643;
    public static final int img_loading = 2131231648;
    public static final int img_my_head = 2131231658;
    public static final int img_pic_con = 2131231665;
    public static final int img_remove = 2131231672;
    public static final int img_thumbnail = 2131231690;
    public static final int img_video_icon = 2131231711;
    public static final int img_writer_head = 2131231714;
    public static final int img_zoom_in = 2131231716;
    public static final int img_zoom_out = 2131231717;
    public static final int imgbtn_back = 2131231719;
    public static final int imgbtn_share = 2131231720;
    public static final int imgbtn_video_share = 2131231724;
    public static final int indicator_bottom = 2131231771;
    public static final int indicator_figure = 2131231772;
    public static final int indicator_item_follow_figure = 2131231773;
    public static final int inflateId_loading = 2131231774;
    public static final int inflateId_toolbar = 2131231775;
    public static final int info = 2131231776;
    public static final int invisible = 2131231785;
    public static final int inward = 2131231786;
    public static final int italic = 2131231787;
    public static final int item_touch_helper_previous_elevation = 2131231802;
    /**
     * ivPlay (2131231807) and iv_play (2131231898) differ only by an underscore and letter case,
     * yet they are 91 apart. Every camel-case iv field, from ivArrow to ivPlay, precedes every iv_
     * field for the uppercase-before-underscore reason, so the two spellings never interleave.
     */
    public static final int ivArrow = 2131231803;
    public static final int ivEditor = 2131231804;
    public static final int ivImage = 2131231805;
    public static final int ivPicture = 2131231806;
    public static final int ivPlay = 2131231807;
    public static final int iv_deitpic_site_del = 2131231826;
    public static final int iv_deitpic_track_del = 2131231827;
    public static final int iv_deitpic_track_right = 2131231828;
    public static final int iv_dot = 2131231832;
    public static final int iv_editpic_site_right = 2131231833;
    public static final int iv_fragment_comment_del = 2131231841;
    public static final int iv_homepage_gender = 2131231846;
    public static final int iv_homepage_head = 2131231847;
    public static final int iv_item_editpic_con = 2131231858;
    public static final int iv_item_editpic_del = 2131231859;
    public static final int iv_item_find_head = 2131231865;
    public static final int iv_item_find_like = 2131231866;
    public static final int iv_item_find_pic = 2131231867;
    public static final int iv_item_find_video_icon = 2131231868;
    public static final int iv_item_follow_head = 2131231869;
    public static final int iv_item_follow_like = 2131231870;
    public static final int iv_item_follow_more = 2131231871;
    public static final int iv_item_follow_open = 2131231872;
    public static final int iv_item_nearbyfriend_gender = 2131231874;
    public static final int iv_item_nearbyfriend_head = 2131231875;
    public static final int iv_item_samecity_head = 2131231880;
    public static final int iv_item_samecity_pic = 2131231881;
    public static final int iv_item_samecity_video_icon = 2131231882;
    public static final int iv_photo = 2131231897;
    public static final int iv_play = 2131231898;
    public static final int iv_track_position = 2131231901;
    public static final int iv_video = 2131231908;
    public static final int jumpToEnd = 2131231911;
    public static final int jumpToStart = 2131231912;
    public static final int labelGroup = 2131231914;
    public static final int labeled = 2131231915;
    public static final int largeLabel = 2131231917;
    public static final int layout = 2131231920;
    public static final int layout_aspect_ratio = 2131231932;
    public static final int layout_bottom = 2131231939;
    public static final int layout_bottom_content = 2131231940;
    public static final int layout_content = 2131231961;
    public static final int layout_custom = 2131231962;
    public static final int layout_description_bottom = 2131231964;
    public static final int layout_indicator_bottom = 2131231996;
    public static final int layout_item_follow_comment = 2131232003;
    public static final int layout_item_follow_indicator_bottom = 2131232004;
    public static final int layout_item_follow_like = 2131232005;
    public static final int layout_item_follow_media = 2131232006;
    public static final int layout_like = 2131232014;
    public static final int layout_mask = 2131232023;
    /**
     * layout_rotate_wheel and the layout_root_description field right after it are the one place
     * where source order runs against numeric order. This field holds 2131232074 and the next
     * holds 2131232072, matching character order, where "roo" precedes "rot". Code must not assume
     * that a field's position in this source tracks its value; compare the numbers themselves.
     */
    public static final int layout_rotate_wheel = 2131232074;
    /**
     * No field holds 2131232073, so this pair is not adjacent in value. layout_scale_wheel then
     * resumes the rising sequence at 2131232076, two above layout_rotate_wheel.
     */
    public static final int layout_root_description = 2131232072;
    public static final int layout_scale_wheel = 2131232076;
    public static final int layout_top = 2131232103;
    public static final int layout_top_user_info = 2131232106;
    public static final int layout_track = 2131232109;
    public static final int layout_video_port = 2131232121;
    public static final int left = 2131232128;
    public static final int leftToRight = 2131232129;
    public static final int left_back = 2131232130;
    public static final int line1 = 2131232166;
    public static final int line3 = 2131232167;
    public static final int linear = 2131232171;
    public static final int listMode = 2131232173;
    public static final int list_item = 2131232175;
    public static final int ll_addtrack_save = 2131232205;
    public static final int ll_editpic_draft = 2131232272;
    public static final int ll_editpic_title = 2131232273;
    public static final int ll_editpic_track_con = 2131232274;
    public static final int ll_editvideo_draft = 2131232275;
    public static final int ll_editvideo_pic = 2131232276;
    public static final int ll_editvideo_publish = 2131232277;
    public static final int ll_editvideo_title = 2131232278;
    public static final int ll_fence_create_search = 2131232284;
    public static final int ll_follow_input = 2131232298;
    public static final int ll_follow_input_send = 2131232299;
    public static final int ll_item_follow = 2131232306;
    public static final int ll_item_follow_open = 2131232307;
    public static final int ll_item_follow_position = 2131232308;
    public static final int ll_item_follow_text = 2131232309;
    public static final int ll_track_origin = 2131232361;
    public static final int load_more_load_complete_view = 2131232371;
    public static final int load_more_load_end_view = 2131232372;
    public static final int load_more_load_fail_view = 2131232373;
    public static final int load_more_loading_view = 2131232374;
    /**
     * loading, loading_progress and loading_text take 2131232375 to 2131232377 consecutively, with
     * load_more_loading_view at 2131232374 just below them. "load_" sorts before "loadi" because
     * '_' (0x5F) is below 'i' (0x69).
     */
    public static final int loading = 2131232375;
    public static final int loading_progress = 2131232376;
    public static final int loading_text = 2131232377;
    public static final int longImg = 2131232380;
    public static final int map_poput_navi_btn_close = 2131232434;
    public static final int map_poput_navi_txt_amap = 2131232435;
    public static final int map_poput_navi_txt_baidu = 2131232436;
    public static final int map_track = 2131232437;
    public static final int mapview_addtrack = 2131232438;
    public static final int masked = 2131232441;
    public static final int material_clock_display = 2131232442;
    public static final int material_clock_face = 2131232443;
    public static final int material_clock_hand = 2131232444;
    public static final int material_clock_period_am_button = 2131232445;
    public static final int material_clock_period_pm_button = 2131232446;
    public static final int material_clock_period_toggle = 2131232447;
    public static final int material_hour_text_input = 2131232448;
    public static final int material_hour_tv = 2131232449;
    public static final int material_label = 2131232450;
    public static final int material_minute_text_input = 2131232451;
    public static final int material_minute_tv = 2131232452;
    public static final int material_textinput_timepicker = 2131232453;
    public static final int material_timepicker_cancel_button = 2131232454;
    public static final int material_timepicker_container = 2131232455;
    public static final int material_timepicker_edit_text = 2131232456;
    public static final int material_timepicker_mode_button = 2131232457;
    public static final int material_timepicker_ok_button = 2131232458;
    public static final int material_timepicker_view = 2131232459;
    public static final int material_value_index = 2131232460;
    public static final int media_actions = 2131232462;
    public static final int menu_crop = 2131232463;
    public static final int menu_loader = 2131232464;
    public static final int message = 2131232465;
    public static final int middle = 2131232466;
    public static final int min = 2131232467;
    public static final int mini = 2131232468;
    public static final int month = 2131232474;
    public static final int month_grid = 2131232476;
    public static final int month_navigation_bar = 2131232477;
    public static final int month_navigation_fragment_toggle = 2131232478;
    public static final int month_navigation_next = 2131232479;
    public static final int month_navigation_previous = 2131232480;
    public static final int month_title = 2131232481;
    public static final int motion_base = 2131232483;
    /**
     * From mtrl_anchor_parent down to musicSeekBar, 28 fields take every value from 2131232513 to
     * 2131232540 with none skipped. Before the run, motion_base at 2131232483 leaves 29 numbers
     * held by no field here. musicSeekBar follows multiply because "mus" sorts after "mul".
     */
    public static final int mtrl_anchor_parent = 2131232513;
    public static final int mtrl_calendar_day_selector_frame = 2131232514;
    public static final int mtrl_calendar_days_of_week = 2131232515;
    public static final int mtrl_calendar_frame = 2131232516;
    public static final int mtrl_calendar_main_pane = 2131232517;
    public static final int mtrl_calendar_months = 2131232518;
    public static final int mtrl_calendar_selection_frame = 2131232519;
    public static final int mtrl_calendar_text_input_frame = 2131232520;
    public static final int mtrl_calendar_year_selector_frame = 2131232521;
    public static final int mtrl_card_checked_layer_id = 2131232522;
    public static final int mtrl_child_content_container = 2131232523;
    public static final int mtrl_internal_children_alpha_tag = 2131232524;
    public static final int mtrl_motion_snapshot_view = 2131232525;
    public static final int mtrl_picker_fullscreen = 2131232526;
    public static final int mtrl_picker_header = 2131232527;
    public static final int mtrl_picker_header_selection_text = 2131232528;
    public static final int mtrl_picker_header_title_and_selection = 2131232529;
    public static final int mtrl_picker_header_toggle = 2131232530;
    public static final int mtrl_picker_text_input_date = 2131232531;
    public static final int mtrl_picker_text_input_range_end = 2131232532;
    public static final int mtrl_picker_text_input_range_start = 2131232533;
    public static final int mtrl_picker_title_text = 2131232534;
    public static final int mtrl_view_tag_bottom_padding = 2131232535;
    public static final int multi_page = 2131232536;
    public static final int multi_page_overlap = 2131232537;
    public static final int multi_page_scale = 2131232538;
    public static final int multiply = 2131232539;
    public static final int musicSeekBar = 2131232540;
    public static final int nav_controller_view_tag = 2131232545;
    public static final int nav_host_fragment_container = 2131232546;
    public static final int navigation_header_container = 2131232550;
    public static final int none = 2131232564;
    public static final int normal = 2131232565;
    public static final int notification_background = 2131232566;
    public static final int notification_main_column = 2131232567;
    public static final int notification_main_column_container = 2131232568;
    public static final int off = 2131232570;
    public static final int on = 2131232571;
    public static final int onAttachStateChangeListener = 2131232572;
    public static final int onDateChanged = 2131232573;
    /**
     * options1, options2 and options3 are consecutive at 2131232575 to 2131232577. optionspicker
     * comes next at 2131232578 because a digit sorts below any lowercase letter. As with chip1,
     * the numeral in each name is not an offset from a base value.
     */
    public static final int options1 = 2131232575;
    public static final int options2 = 2131232576;
    public static final int options3 = 2131232577;
    public static final int optionspicker = 2131232578;
    public static final int outline = 2131232579;
    public static final int outmost_container = 2131232580;
    public static final int outward = 2131232581;
    public static final int packed = 2131232584;
    public static final int parallax = 2131232587;
    public static final int parent = 2131232588;
    public static final int parentPanel = 2131232590;
    public static final int parentRelative = 2131232591;
    public static final int parent_matrix = 2131232592;
    public static final int password_toggle = 2131232593;
    public static final int path = 2131232594;
    public static final int pathRelative = 2131232595;
    public static final int percent = 2131232599;
    public static final int performance = 2131232600;
    /**
     * pictureLeftBack sits at 2131232606, just ahead of picture_id_editor at 2131232607, since 'L'
     * (0x4C) is below '_' (0x5F). The ten picture_ fields that follow run without a gap to
     * picture_tv_video at 2131232615.
     */
    public static final int pictureLeftBack = 2131232606;
    public static final int picture_id_editor = 2131232607;
    public static final int picture_id_preview = 2131232608;
    public static final int picture_recycler = 2131232609;
    public static final int picture_right = 2131232610;
    public static final int picture_title = 2131232611;
    public static final int picture_tv_cancel = 2131232612;
    public static final int picture_tv_ok = 2131232613;
    public static final int picture_tv_photo = 2131232614;
    public static final int picture_tv_video = 2131232615;
    public static final int pin = 2131232617;
    public static final int playerview_item_follow = 2131232619;
    public static final int position = 2131232626;
    public static final int postLayout = 2131232628;
    public static final int poster = 2131232629;
    public static final int preview_image = 2131232631;
    public static final int preview_pager = 2131232633;
    public static final int progress = 2131232637;
    public static final int progress_circular = 2131232638;
    public static final int progress_horizontal = 2131232639;
    /**
     * Between progress_horizontal (2131232639) and radio (2131232677), no field takes any of the
     * 37 numbers from 2131232640 to 2131232676. This is one of the wider gaps, and it shows again
     * that an unused number sits between many pairs of neighbours.
     */
    public static final int radio = 2131232677;
    public static final int rectangles = 2131232705;
    public static final int recycler_content = 2131232738;
    public static final int recycler_drafts = 2131232739;
    public static final int recycler_editpic_pic = 2131232740;
    public static final int recycler_fragment_comment = 2131232743;
    public static final int recycler_near = 2131232747;
    public static final int recycler_work = 2131232758;
    public static final int recyclerview_find = 2131232759;
    public static final int recyclerview_follow = 2131232760;
    public static final int recyclerview_production = 2131232761;
    public static final int recyclerview_samecity = 2131232762;
    public static final int recyclerview_site = 2131232763;
    public static final int replay_text = 2131232802;
    public static final int res_btn_toolbar_end = 2131232808;
    public static final int retry_btn = 2131232810;
    public static final int retry_layout = 2131232811;
    public static final int reverseSawtooth = 2131232813;
    public static final int right = 2131232814;
    public static final int rightToLeft = 2131232815;
    public static final int right_icon = 2131232817;
    public static final int right_side = 2131232818;
    /**
     * rlAlbum (2131232819) and rlSeekBar (2131232821) precede every rl_ field for the same
     * uppercase-before-underscore reason. 2131232820, which lies between them, belongs to no field
     * here, so the two camel-case names are not adjacent in value.
     */
    public static final int rlAlbum = 2131232819;
    public static final int rlSeekBar = 2131232821;
    public static final int rl_addtrack_endtime = 2131232823;
    public static final int rl_addtrack_starttime = 2131232824;
    public static final int rl_addtrack_vehicle = 2131232825;
    public static final int rl_editpic_addsite = 2131232841;
    public static final int rl_editpic_track = 2131232842;
    public static final int rl_editpic_track_con = 2131232843;
    public static final int rl_editvideo_addsite = 2131232844;
    public static final int rl_editvideo_track = 2131232845;
    public static final int rl_samecity_loation = 2131232875;
    public static final int rootView = 2131232888;
    public static final int rootViewBg = 2131232889;
    public static final int rotate_scroll_wheel = 2131232891;
    public static final int round_rect = 2131232893;
    public static final int rounded = 2131232894;
    public static final int row_index_key = 2131232902;
    public static final int rtl = 2131232904;
    public static final int rv_gallery = 2131232908;
    public static final int rv_topbar = 2131232909;
    public static final int save_non_transition_alpha = 2131232911;
    public static final int save_overlay_view = 2131232912;
    public static final int sawtooth = 2131232913;
    public static final int scale = 2131232916;
    public static final int scale_scroll_wheel = 2131232917;
    public static final int screen = 2131232920;
    public static final int scrollIndicatorDown = 2131232922;
    public static final int scrollIndicatorUp = 2131232923;
    public static final int scrollView = 2131232925;
    public static final int scrollable = 2131232931;
    public static final int scrollview_description = 2131232933;
    public static final int search_badge = 2131232934;
    public static final int search_bar = 2131232935;
    public static final int search_button = 2131232936;
    public static final int search_close_btn = 2131232937;
    public static final int search_edit_frame = 2131232938;
    public static final int search_go_btn = 2131232939;
    public static final int search_mag_icon = 2131232940;
    public static final int search_plate = 2131232941;
    public static final int search_src_text = 2131232942;
    public static final int search_voice_btn = 2131232943;
    public static final int second = 2131232944;
    public static final int select_bar_layout = 2131232950;
    public static final int select_dialog_listview = 2131232951;
    public static final int selected = 2131232952;
    public static final int selection_type = 2131232953;
    public static final int shortcut = 2131232960;
    public static final int sin = 2131232964;
    public static final int slide = 2131232970;
    public static final int smallLabel = 2131232971;
    public static final int smooth = 2131232974;
    public static final int snackbar_action = 2131232975;
    public static final int snackbar_text = 2131232976;
    public static final int spacer = 2131232986;
    public static final int special_effects_controller_view_tag = 2131232987;
    public static final int spline = 2131232988;
    public static final int split_action_bar = 2131232989;
    public static final int spread = 2131232990;
    public static final int spread_inside = 2131232991;
    public static final int square = 2131232992;
    public static final int src_atop = 2131232993;
    public static final int src_in = 2131232994;
    public static final int src_over = 2131232995;
    public static final int standard = 2131233002;
    /**
     * start through staticPostLayout fill 2131233003 to 2131233012 without a gap. startVertical
     * precedes start_layout because 'V' (0x56) is below '_' (0x5F). The state_ fields precede
     * staticLayout because, after "stat", 'e' (0x65) is below 'i' (0x69).
     */
    public static final int start = 2131233003;
    public static final int startHorizontal = 2131233004;
    public static final int startToEnd = 2131233005;
    public static final int startVertical = 2131233006;
    public static final int start_layout = 2131233007;
    public static final int state_aspect_ratio = 2131233008;
    public static final int state_rotate = 2131233009;
    public static final int state_scale = 2131233010;
    public static final int staticLayout = 2131233011;
    public static final int staticPostLayout = 2131233012;
    public static final int status_bar_latest_event_content = 2131233013;
    public static final int stop = 2131233014;
    public static final int stretch = 2131233015;
    public static final int submenuarrow = 2131233016;
    public static final int submit_area = 2131233017;
    public static final int surface_container = 2131233018;
    public static final int swipeLayout_find = 2131233021;
    public static final int swipeLayout_follow = 2131233022;
    public static final int swipeLayout_samecity = 2131233023;
    public static final int swipeLayout_works = 2131233024;
    public static final int tabMode = 2131233044;
    public static final int tabs = 2131233050;
    /**
     * tag_accessibility_actions through tag_window_insets_animation_callback are thirteen
     * consecutive values, 2131233051 to 2131233063. The test_ fields that follow start at
     * 2131233065, leaving 2131233064 held by no field in this class.
     */
    public static final int tag_accessibility_actions = 2131233051;
    public static final int tag_accessibility_clickable_spans = 2131233052;
    public static final int tag_accessibility_heading = 2131233053;
    public static final int tag_accessibility_pane_title = 2131233054;
    public static final int tag_on_apply_window_listener = 2131233055;
    public static final int tag_on_receive_content_listener = 2131233056;
    public static final int tag_on_receive_content_mime_types = 2131233057;
    public static final int tag_screen_reader_focusable = 2131233058;
    public static final int tag_state_description = 2131233059;
    public static final int tag_transition_group = 2131233060;
    public static final int tag_unhandled_key_event_manager = 2131233061;
    public static final int tag_unhandled_key_listeners = 2131233062;
    public static final int tag_window_insets_animation_callback = 2131233063;
    public static final int test_checkbox_android_button_tint = 2131233065;
    public static final int test_checkbox_app_button_tint = 2131233066;
    public static final int test_radiobutton_android_button_tint = 2131233067;
    public static final int test_radiobutton_app_button_tint = 2131233068;
    public static final int text = 2131233069;
    public static final int text2 = 2131233070;
    public static final int textSpacerNoButtons = 2131233072;
    public static final int textSpacerNoTitle = 2131233073;
    public static final int textWatcher = 2131233077;
    public static final int text_input_end_icon = 2131233078;
    public static final int text_input_error_icon = 2131233079;
    public static final int text_input_start_icon = 2131233080;
    public static final int text_view_crop = 2131233082;
    public static final int text_view_rotate = 2131233083;
    public static final int text_view_scale = 2131233084;
    public static final int textinput_counter = 2131233085;
    public static final int textinput_error = 2131233086;
    public static final int textinput_helper_text = 2131233087;
    public static final int textinput_placeholder = 2131233088;
    public static final int textinput_prefix_text = 2131233089;
    public static final int textinput_suffix_text = 2131233090;
    /**
     * time (2131233098) and timepicker (2131233101) are three apart even though one name is a
     * prefix of the other. The prefix rule fixes only their order, not the distance between their
     * values.
     */
    public static final int time = 2131233098;
    public static final int timepicker = 2131233101;
    public static final int title = 2131233102;
    public static final int titleBar = 2131233103;
    public static final int titleDividerNoCustom = 2131233104;
    public static final int title_template = 2131233105;
    public static final int toolbar = 2131233117;
    public static final int toolbar_layout = 2131233120;
    public static final int toolbar_title = 2131233121;
    public static final int top = 2131233122;
    public static final int topPanel = 2131233123;
    public static final int top_line = 2131233124;
    public static final int total = 2131233125;
    public static final int touch_outside = 2131233126;
    public static final int transition_current_scene = 2131233140;
    public static final int transition_layout_save = 2131233141;
    public static final int transition_position = 2131233142;
    public static final int transition_scene_layoutid_cache = 2131233143;
    public static final int transition_transform = 2131233144;
    public static final int triangle = 2131233146;
    public static final int tvCamera = 2131233149;
    public static final int tvCheck = 2131233150;
    public static final int tvTitle = 2131233152;
    /**
     * tv_PlayPause, tv_Quit and tv_Stop take 2131233153 to 2131233155 and come before
     * tv_addtrack_endtime because capital letters sort below lowercase ones. Their capitalised
     * suffixes keep them distinct from any lowercase tv_ name with a similar spelling.
     */
    public static final int tv_PlayPause = 2131233153;
    public static final int tv_Quit = 2131233154;
    public static final int tv_Stop = 2131233155;
    public static final int tv_addtrack_endtime = 2131233157;
    public static final int tv_addtrack_starttime = 2131233158;
    public static final int tv_addtrack_vehicle = 2131233159;
    public static final int tv_brightness = 2131233169;
    public static final int tv_confirm = 2131233206;
    public static final int tv_content = 2131233208;
    public static final int tv_current = 2131233218;
    public static final int tv_duration = 2131233280;
    public static final int tv_editpic_track = 2131233282;
    public static final int tv_editvideo_site = 2131233283;
    public static final int tv_editvideo_track = 2131233284;
    public static final int tv_empty = 2131233285;
    public static final int tv_folder_name = 2131233304;
    public static final int tv_follow_input_nickname = 2131233305;
    public static final int tv_fragment_comment = 2131233306;
    public static final int tv_fragment_comment_title = 2131233307;
    public static final int tv_gif = 2131233309;
    public static final int tv_homepage_attention = 2131233317;
    public static final int tv_homepage_fans = 2131233318;
    public static final int tv_homepage_nickname = 2131233319;
    public static final int tv_homepage_praise = 2131233320;
    public static final int tv_homepage_signature = 2131233321;
    public static final int tv_image_mime_type = 2131233322;
    /**
     * tv_item_find_like through tv_item_nearbyfriend_nickname fill 2131233341 to 2131233357 with
     * no gap, seventeen fields in all. tv_item_follow_comment_nickname1 and nickname2 follow the
     * bare nickname field because a name that ends early sorts before any digit continuation.
     */
    public static final int tv_item_find_like = 2131233341;
    public static final int tv_item_find_nickname = 2131233342;
    public static final int tv_item_find_title = 2131233343;
    public static final int tv_item_follow_comment_count = 2131233344;
    public static final int tv_item_follow_comment_nickname = 2131233345;
    public static final int tv_item_follow_comment_nickname1 = 2131233346;
    public static final int tv_item_follow_comment_nickname2 = 2131233347;
    public static final int tv_item_follow_like_count = 2131233348;
    public static final int tv_item_follow_nickname = 2131233349;
    public static final int tv_item_follow_open = 2131233350;
    public static final int tv_item_follow_position = 2131233351;
    public static final int tv_item_follow_text = 2131233352;
    public static final int tv_item_follow_time = 2131233353;
    public static final int tv_item_follow_title = 2131233354;
    public static final int tv_item_item_follow_comment_context = 2131233355;
    public static final int tv_item_nearbyfriend_distance = 2131233356;
    public static final int tv_item_nearbyfriend_nickname = 2131233357;
    public static final int tv_item_samecity_distance = 2131233364;
    public static final int tv_item_samecity_nickname = 2131233365;
    public static final int tv_item_samecity_title = 2131233366;
    public static final int tv_item_selectsite_name = 2131233367;
    public static final int tv_long_chart = 2131233381;
    public static final int tv_media_num = 2131233390;
    public static final int tv_musicStatus = 2131233408;
    public static final int tv_musicTime = 2131233409;
    public static final int tv_musicTotal = 2131233410;
    public static final int tv_prompt = 2131233463;
    public static final int tv_samecity_pos = 2131233474;
    public static final int tv_selected = 2131233476;
    public static final int tv_selectsite_address = 2131233477;
    public static final int tv_sign = 2131233480;
    public static final int tv_track_origin = 2131233506;
    public static final int tv_track_pos_name = 2131233507;
    public static final int tv_track_position = 2131233508;
    public static final int tv_volume = 2131233585;
    /**
     * The 38 txt_ fields, from txt_author_name at 2131233655 to txt_writher_name at 2131234125,
     * spread over 471 numbers, so neighbours here differ unevenly. For example, txt_homepage_level
     * at 2131233820 is 58 below txt_item_follow_comment_txt1 at 2131233878, while
     * txt_comment_like_count is one above txt_comment_count_bottom.
     */
    public static final int txt_author_name = 2131233655;
    public static final int txt_author_pos = 2131233656;
    public static final int txt_close = 2131233687;
    public static final int txt_comment = 2131233688;
    public static final int txt_comment_content = 2131233690;
    public static final int txt_comment_count_bottom = 2131233692;
    public static final int txt_comment_like_count = 2131233693;
    public static final int txt_comment_second_content = 2131233694;
    public static final int txt_comment_time = 2131233695;
    public static final int txt_comment_user_name = 2131233696;
    public static final int txt_content_bottom_comment = 2131233702;
    public static final int txt_content_bottom_comment_count = 2131233703;
    public static final int txt_content_comment = 2131233704;
    public static final int txt_content_comment_count = 2131233705;
    public static final int txt_create_date = 2131233708;
    public static final int txt_create_time = 2131233709;
    public static final int txt_datetime = 2131233714;
    public static final int txt_details_content = 2131233721;
    public static final int txt_details_title = 2131233722;
    public static final int txt_drafts_instructions = 2131233734;
    public static final int txt_expand = 2131233740;
    public static final int txt_expand_more_count = 2131233741;
    public static final int txt_header_msg = 2131233775;
    public static final int txt_homepage_level = 2131233820;
    public static final int txt_item_follow_comment_txt1 = 2131233878;
    public static final int txt_item_follow_comment_txt2 = 2131233879;
    public static final int txt_label_author = 2131233933;
    public static final int txt_label_count = 2131233934;
    public static final int txt_label_drafts = 2131233935;
    public static final int txt_label_homepage_praise = 2131233936;
    public static final int txt_like_count = 2131233942;
    public static final int txt_nickname = 2131233982;
    public static final int txt_open = 2131233996;
    public static final int txt_share_title = 2131234048;
    public static final int txt_title = 2131234066;
    /**
     * txt_track_end (2131234094) and txt_track_start (2131234096) are two apart, and 2131234095
     * belongs to no field here. Each must be read by name; neither value can be derived from the
     * other by a fixed step.
     */
    public static final int txt_track_end = 2131234094;
    public static final int txt_track_start = 2131234096;
    public static final int txt_writher_name = 2131234125;
    public static final int ucrop = 2131234131;
    public static final int ucrop_frame = 2131234132;
    public static final int ucrop_photobox = 2131234133;
    public static final int unchecked = 2131234134;
    public static final int uniform = 2131234135;
    public static final int unlabeled = 2131234136;
    public static final int up = 2131234137;
    public static final int use_height = 2131234139;
    public static final int use_padding_top = 2131234140;
    /**
     * vertical at 2131234159 follows use_padding_top at 2131234140, so no field in this class
     * holds any of the 18 numbers in between. After that, video_current_time through video_line
     * take the consecutive values 2131234164 to 2131234166.
     */
    public static final int vertical = 2131234159;
    public static final int video_current_time = 2131234164;
    public static final int video_item = 2131234165;
    public static final int video_line = 2131234166;
    public static final int video_play_preview = 2131234168;
    public static final int video_quality_wrapper_area = 2131234170;
    public static final int video_view = 2131234171;
    public static final int viewBorder = 2131234172;
    public static final int viewClickMask = 2131234173;
    /**
     * view_count_tag (2131234183), view_index_tag (2131234203) and view_offset_helper (2131234229)
     * share a prefix but lie 20 and 26 apart. Shared name stems in this class say nothing about
     * how close the values are.
     */
    public static final int view_count_tag = 2131234183;
    public static final int view_index_tag = 2131234203;
    public static final int view_offset_helper = 2131234229;
    public static final int view_overlay = 2131234233;
    public static final int view_pager = 2131234235;
    public static final int view_tag = 2131234247;
    public static final int view_tree_lifecycle_owner = 2131234252;
    public static final int view_tree_saved_state_registry_owner = 2131234253;
    public static final int view_tree_view_model_store_owner = 2131234254;
    public static final int viewstub_custom = 2131234266;
    public static final int visible = 2131234270;
    public static final int visible_removing_fragment_view_tag = 2131234271;
    public static final int volume_image_tip = 2131234298;
    public static final int volume_progressbar = 2131234299;
    public static final int vp_main = 2131234300;
    public static final int withinBounds = 2131234309;
    public static final int worm = 2131234310;
    public static final int wrap = 2131234311;
    public static final int wrap_content = 2131234312;
    public static final int wrapper_controls = 2131234314;
    public static final int wrapper_reset_rotate = 2131234315;
    public static final int wrapper_rotate_by_angle = 2131234316;
    public static final int wrapper_states = 2131234317;
    public static final int year = 2131234320;
    /**
     * zero_corner_chip holds the largest value, 2131234322, which leaves 16,249,325 below
     * Integer.MAX_VALUE (2147483647). Because all values are positive, none equals the platform's
     * View.NO_ID of -1, and a check such as id > 0 passes for every field. Since the values are
     * all distinct, a switch whose case labels come from this class never hits a duplicate-label
     * compile error.
     */
    public static final int zero_corner_chip = 2131234322;

    /**
     * The empty private constructor stops any other class from creating an instance. The type has
     * no instance fields or methods, so an object of it would carry nothing, and every use goes
     * through the static constants above.
     */
    private R$id() {
    }
}
