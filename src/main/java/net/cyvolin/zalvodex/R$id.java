/*
 * Holds a fixed table of several hundred named int constants and nothing else: no methods, no
 * state that changes, and no way to create an instance. Values rise strictly from 2131230721 at
 * the top to 2131234322 at the bottom, so no two names share a number. Each field is a
 * compile-time constant, so javac copies its value into every class that reads it. An edited
 * number here only reaches those readers once they are recompiled too.
 */
package net.cyvolin.zalvodex;

/**
 * Being final with only a private constructor, the class can be neither subclassed nor
 * instantiated, so every read goes through the class name. Because every field is a constant
 * expression of type int, any of them can also serve directly as a case label in a switch
 * statement, which a non-final or computed value could not.
 */
public final class R$id {

    /**
     * Declarations mostly follow character-code order of their names, in which uppercase letters
     * sort before lowercase ones. That is why BOTTOM_END and BOTTOM_START come first and
     * BaseQuickAdapter_databinding_support follows BOTTOM_START rather than sitting near "base".
     * Numbers are not consecutive: BOTTOM_START is 2131230722, yet the later FixedBehind jumps to
     * 2131230731.
     */
    public static final int BOTTOM_END = 2131230721;

    public static final int BOTTOM_START = 2131230722;

    /**
     * The four BaseQuickAdapter_ constants take four adjacent values, 2131230723 through
     * 2131230726, in the same order as their suffixes databinding, dragging, swiping and
     * viewholder. Adjacency comes only from these literals, and nothing in the class keeps it true
     * if a value changes.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131230723;

    public static final int BaseQuickAdapter_dragging_support = 2131230724;

    public static final int BaseQuickAdapter_swiping_support = 2131230725;

    public static final int BaseQuickAdapter_viewholder_support = 2131230726;

    /**
     * The run breaks after the block above: BaseQuickAdapter_viewholder_support is 2131230726 but
     * FixedBehind is 2131230731. Code must never reach one constant by adding a step to another.
     */
    public static final int FixedBehind = 2131230731;

    public static final int FixedFront = 2131230732;

    public static final int HorizontalScrollView_vehiclestate = 2131230733;

    public static final int MatchLayout = 2131230736;

    public static final int NO_DEBUG = 2131230737;

    public static final int SHOW_ALL = 2131230739;

    public static final int SHOW_PATH = 2131230740;

    public static final int SHOW_PROGRESS = 2131230741;

    /**
     * Scale (2131230743) and scale (2131232916) are two separate fields with unrelated values,
     * since Java identifiers are case-sensitive. Referencing one in place of the other compiles
     * without complaint but yields a different number.
     */
    public static final int Scale = 2131230743;

    public static final int TOP_END = 2131230744;

    public static final int TOP_START = 2131230745;

    public static final int Translate = 2131230747;

    public static final int accelerate = 2131230748;

    public static final int accessibility_action_clickable_span = 2131230749;

    /**
     * The 32 accessibility_custom_action_ constants fill 2131230750 through 2131230781 with no
     * gap, but in the text order of their suffixes, not numeric order. So _0 is 2131230750, _1 is
     * 2131230751, _10 is 2131230752, _19 is 2131230761 and only then _2 is 2131230762. Computing
     * the constant for index n as _0 plus n gives the wrong field for every n from 2 to 9 and from
     * 10 to 30, so a lookup by index has to name each field.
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
     * Here the text order resumes after the _19 run: _2 is 2131230762 and _20 is 2131230763, one
     * apart, while _2 and _3 (2131230773) are eleven apart.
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

    public static final int accessibility_custom_action_4 = 2131230776;

    public static final int accessibility_custom_action_5 = 2131230777;

    public static final int accessibility_custom_action_6 = 2131230778;

    public static final int accessibility_custom_action_7 = 2131230779;

    public static final int accessibility_custom_action_8 = 2131230780;

    /**
     * _9 at 2131230781 is the highest of the 32. The next constant, action0, is 2131230783, two
     * higher, so the run has no neighbor on either side that continues it by one.
     */
    public static final int accessibility_custom_action_9 = 2131230781;

    /**
     * The action_ constants below leave gaps of varying size: action_bar is 2131230785,
     * action_container 2131230794 and action_text 2131230815. Their relative spacing carries no
     * meaning a caller can rely on.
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

    public static final int asConfigured = 2131230846;

    public static final int async = 2131230847;

    public static final int auto = 2131230848;

    public static final int autoComplete = 2131230849;

    public static final int autoCompleteToEnd = 2131230850;

    public static final int autoCompleteToStart = 2131230851;

    public static final int barrier = 2131230863;

    /**
     * The base_ names together with baseline occupy fourteen adjacent values, 2131230864 through
     * 2131230877. The stretch ends at blocking, which is 2131230883.
     */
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

    public static final int baseline = 2131230877;

    public static final int blocking = 2131230883;

    public static final int bottom = 2131230885;

    public static final int bounce = 2131230892;

    /**
     * One of the larger jumps in the table: bounce is 2131230892 and buttonPanel is 2131231113, a
     * difference of 221 between neighbouring declarations.
     */
    public static final int buttonPanel = 2131231113;

    public static final int bvp_layout_indicator = 2131231116;

    public static final int cancel_action = 2131231120;

    public static final int cancel_button = 2131231122;

    public static final int center = 2131231150;

    public static final int chain = 2131231154;

    public static final int checkbox = 2131231165;

    public static final int checked = 2131231190;

    /**
     * chip, chip1, chip2, chip3 and chip_group run 2131231192 through 2131231196. With these
     * literals chip plus n equals chipn for n from 1 to 3, for example 2131231192 + 2 = 2131231194
     * = chip2, but that holds only while the five values stay as written.
     */
    public static final int chip = 2131231192;

    public static final int chip1 = 2131231193;

    public static final int chip2 = 2131231194;

    public static final int chip3 = 2131231195;

    public static final int chip_group = 2131231196;

    public static final int chronometer = 2131231198;

    public static final int circle = 2131231199;

    public static final int circle_center = 2131231200;

    public static final int cl_driving_data_last = 2131231201;

    public static final int cl_driving_data_today = 2131231202;

    public static final int cl_main_home_topbar = 2131231203;

    public static final int clear_text = 2131231205;

    public static final int clockwise = 2131231209;

    public static final int color = 2131231212;

    /**
     * The five common_dialog_txt_ constants are adjacent, 2131231216 through 2131231220, ordered
     * cancel, confirm, gotit, message, title by text.
     */
    public static final int common_dialog_txt_cancel = 2131231216;

    public static final int common_dialog_txt_confirm = 2131231217;

    public static final int common_dialog_txt_gotit = 2131231218;

    public static final int common_dialog_txt_message = 2131231219;

    public static final int common_dialog_txt_title = 2131231220;

    public static final int confirm_button = 2131231225;

    public static final int container = 2131231226;

    public static final int content = 2131231227;

    public static final int contentPanel = 2131231228;

    public static final int contiguous = 2131231234;

    public static final int coordinator = 2131231237;

    public static final int cos = 2131231238;

    public static final int counterclockwise = 2131231239;

    public static final int custom = 2131231251;

    public static final int customPanel = 2131231252;

    public static final int cut = 2131231256;

    public static final int dash = 2131231257;

    public static final int dataBinding = 2131231258;

    public static final int date_picker_actions = 2131231259;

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

    /**
     * The six drag constants run 2131231300 to 2131231305 in text order Down, End, Left, Right,
     * Start, Up. That is not a pairing of opposite directions, so no arithmetic turns one
     * direction into its opposite.
     */
    public static final int dragDown = 2131231300;

    public static final int dragEnd = 2131231301;

    public static final int dragLeft = 2131231302;

    public static final int dragRight = 2131231303;

    public static final int dragStart = 2131231304;

    public static final int dragUp = 2131231305;

    public static final int dropdown_menu = 2131231313;

    /**
     * easeIn, easeInOut and easeOut take 2131231317 to 2131231319. easeInOut sits between the
     * other two only because of text order.
     */
    public static final int easeIn = 2131231317;

    public static final int easeInOut = 2131231318;

    public static final int easeOut = 2131231319;

    public static final int edit_query = 2131231329;

    public static final int elastic = 2131231339;

    public static final int end = 2131231341;

    public static final int endToStart = 2131231342;

    public static final int end_padder = 2131231343;

    public static final int expand_activities_button = 2131231400;

    public static final int expanded_menu = 2131231404;

    public static final int fade = 2131231405;

    public static final int fill = 2131231412;

    public static final int filled = 2131231418;

    public static final int fixed = 2131231425;

    public static final int flip = 2131231433;

    public static final int floating = 2131231436;

    public static final int forever = 2131231439;

    public static final int fragment_container_view_tag = 2131231443;

    public static final int ghost_view = 2131231469;

    public static final int ghost_view_holder = 2131231470;

    public static final int glide_custom_view_target_tag = 2131231471;

    public static final int gone = 2131231473;

    public static final int group_divider = 2131231480;

    public static final int guideline = 2131231492;

    public static final int header_title = 2131231494;

    public static final int home = 2131231501;

    public static final int home_layout_video_root = 2131231503;

    public static final int honorRequest = 2131231504;

    public static final int horizontal = 2131231505;

    public static final int icon = 2131231530;

    public static final int icon_group = 2131231531;

    public static final int ignore = 2131231538;

    public static final int ignoreRequest = 2131231539;

    public static final int image = 2131231542;

    /**
     * After image at 2131231542 the next value is img_title_home_car_logo at 2131231696, a gap of
     * 154. img_title_home_icon_car_unfold follows at 2131231697.
     */
    public static final int img_title_home_car_logo = 2131231696;

    public static final int img_title_home_icon_car_unfold = 2131231697;

    public static final int imgbtn_add_community = 2131231718;

    public static final int imgbtn_title_home_car_add = 2131231721;

    public static final int imgbtn_title_home_car_setting = 2131231722;

    public static final int imgbtn_title_home_message = 2131231723;

    /**
     * inflateId_loading (2131231774) and inflateId_toolbar (2131231775) are distinct from
     * base_viewstub_loading (2131230875) and base_viewstub_toolbar (2131230876). Names that share
     * a suffix do not share a number.
     */
    public static final int inflateId_loading = 2131231774;

    public static final int inflateId_toolbar = 2131231775;

    public static final int info = 2131231776;

    public static final int invisible = 2131231785;

    public static final int inward = 2131231786;

    public static final int italic = 2131231787;

    public static final int item_touch_helper_previous_elevation = 2131231802;

    public static final int iv_arrow = 2131231810;

    /**
     * The five iv_findmore_ constants (2131231836 to 2131231840) and the five rl_findmore_
     * constants further down (2131232851 to 2131232855) use the same suffixes in the same order,
     * and each pair differs by exactly 1015. For example 2131232851 − 2131231836 = 1015 for circle
     * and 2131232855 − 2131231840 = 1015 for violation. This is a property of the literals, not a
     * rule.
     */
    public static final int iv_findmore_circle = 2131231836;

    public static final int iv_findmore_mall = 2131231837;

    public static final int iv_findmore_movecar = 2131231838;

    public static final int iv_findmore_position = 2131231839;

    public static final int iv_findmore_violation = 2131231840;

    public static final int iv_icon = 2131231848;

    public static final int iv_item_main_home = 2131231873;

    public static final int iv_item_view_recommend = 2131231885;

    public static final int iv_me_head = 2131231888;

    /**
     * iv_vehiclestate_position (2131231906) and iv_vehiclestate_state (2131231907) are adjacent,
     * with iv_view_top_inform_del at 2131231909 after a one-value gap.
     */
    public static final int iv_vehiclestate_position = 2131231906;

    public static final int iv_vehiclestate_state = 2131231907;

    public static final int iv_view_top_inform_del = 2131231909;

    public static final int iv_view_top_wheather = 2131231910;

    public static final int jumpToEnd = 2131231911;

    public static final int jumpToStart = 2131231912;

    public static final int labelGroup = 2131231914;

    public static final int labeled = 2131231915;

    public static final int largeLabel = 2131231917;

    public static final int layout = 2131231920;

    public static final int left = 2131232128;

    public static final int leftToRight = 2131232129;

    /**
     * line1 (2131232166) and line3 (2131232167) are adjacent values even though no line2 field is
     * declared in this class.
     */
    public static final int line1 = 2131232166;

    public static final int line3 = 2131232167;

    public static final int linear = 2131232171;

    public static final int listMode = 2131232173;

    public static final int list_item = 2131232175;

    /**
     * The seven ll_driving_data_ constants run without gaps from 2131232265 to 2131232271: three
     * with the last prefix, then four with the today prefix.
     */
    public static final int ll_driving_data_last = 2131232265;

    public static final int ll_driving_data_last_data = 2131232266;

    public static final int ll_driving_data_last_percent = 2131232267;

    public static final int ll_driving_data_today = 2131232268;

    public static final int ll_driving_data_today_calendar = 2131232269;

    public static final int ll_driving_data_today_history = 2131232270;

    public static final int ll_driving_data_today_statistics = 2131232271;

    public static final int ll_home = 2131232302;

    /**
     * The twelve ll_me_ constants fill 2131232313 through 2131232324 with no gap: car,
     * community_homepage, continuation, help, invite, login, member, opinion, order, set, unlogin,
     * wallet.
     */
    public static final int ll_me_car = 2131232313;

    public static final int ll_me_community_homepage = 2131232314;

    public static final int ll_me_continuation = 2131232315;

    public static final int ll_me_help = 2131232316;

    public static final int ll_me_invite = 2131232317;

    public static final int ll_me_login = 2131232318;

    public static final int ll_me_member = 2131232319;

    public static final int ll_me_opinion = 2131232320;

    public static final int ll_me_order = 2131232321;

    public static final int ll_me_set = 2131232322;

    public static final int ll_me_unlogin = 2131232323;

    public static final int ll_me_wallet = 2131232324;

    public static final int ll_view_recommend_con = 2131232367;

    public static final int ll_view_video_nodata = 2131232368;

    /**
     * The four load_more_ constants are 2131232371 to 2131232374. loading_progress then skips a
     * value to 2131232376, so this run is not contiguous with the loading_ pair.
     */
    public static final int load_more_load_complete_view = 2131232371;

    public static final int load_more_load_end_view = 2131232372;

    public static final int load_more_load_fail_view = 2131232373;

    public static final int load_more_loading_view = 2131232374;

    public static final int loading_progress = 2131232376;

    public static final int loading_text = 2131232377;

    /**
     * main_card_advert (2131232392) and main_card_home_rvm_preview (2131232393) are followed by
     * main_home_banner_view at 2131232395. From there the main_ names stay adjacent up to
     * main_txt_plate_number at 2131232424.
     */
    public static final int main_card_advert = 2131232392;

    public static final int main_card_home_rvm_preview = 2131232393;

    public static final int main_home_banner_view = 2131232395;

    public static final int main_home_driving_last_line = 2131232396;

    public static final int main_home_driving_line = 2131232397;

    public static final int main_home_layout_notice_root = 2131232398;

    public static final int main_home_limitno_title = 2131232399;

    public static final int main_home_navigation = 2131232400;

    public static final int main_img_advert = 2131232401;

    public static final int main_img_close = 2131232402;

    public static final int main_img_home_rvm_play = 2131232403;

    public static final int main_img_home_rvm_preview = 2131232404;

    public static final int main_img_vehicle_box = 2131232405;

    public static final int main_img_vehicle_default = 2131232406;

    public static final int main_img_vehicle_gps = 2131232407;

    public static final int main_img_vehicle_logo = 2131232408;

    public static final int main_item_home_banner = 2131232409;

    public static final int main_nav_container_fragment = 2131232410;

    public static final int main_nav_view = 2131232411;

    public static final int main_navigation_community = 2131232412;

    public static final int main_navigation_findmore = 2131232413;

    public static final int main_navigation_home = 2131232414;

    public static final int main_navigation_me = 2131232415;

    public static final int main_popup_home_layout_add_vehicle = 2131232416;

    public static final int main_recycler_popup_vehicle_list = 2131232417;

    public static final int main_refreshLayout = 2131232418;

    public static final int main_scroll_home = 2131232419;

    public static final int main_txt_card_care = 2131232420;

    public static final int main_txt_home_rvm_time = 2131232421;

    public static final int main_txt_home_rvm_type = 2131232422;

    public static final int main_txt_home_top_remind_message = 2131232423;

    public static final int main_txt_plate_number = 2131232424;

    /**
     * The three map_poput_navi_ constants are 2131232434 to 2131232436, ordered btn_close,
     * txt_amap, txt_baidu by text.
     */
    public static final int map_poput_navi_btn_close = 2131232434;

    public static final int map_poput_navi_txt_amap = 2131232435;

    public static final int map_poput_navi_txt_baidu = 2131232436;

    public static final int masked = 2131232441;

    /**
     * The nineteen material_ constants fill 2131232442 through 2131232460 with no gap, so
     * material_clock_display is the lowest and material_value_index the highest of them.
     */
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

    public static final int message = 2131232465;

    public static final int middle = 2131232466;

    public static final int mini = 2131232468;

    /**
     * month_grid (2131232476) through month_title (2131232481) are six adjacent values.
     * motion_base then skips one to 2131232483.
     */
    public static final int month_grid = 2131232476;

    public static final int month_navigation_bar = 2131232477;

    public static final int month_navigation_fragment_toggle = 2131232478;

    public static final int month_navigation_next = 2131232479;

    public static final int month_navigation_previous = 2131232480;

    public static final int month_title = 2131232481;

    public static final int motion_base = 2131232483;

    /**
     * The twenty-three mtrl_ constants fill 2131232513 through 2131232535, and the three
     * multi_page constants plus multiply continue the same run to 2131232539.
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

    public static final int nav_controller_view_tag = 2131232545;

    public static final int nav_host_fragment_container = 2131232546;

    public static final int navigation_header_container = 2131232550;

    public static final int none = 2131232564;

    public static final int normal = 2131232565;

    public static final int notification_background = 2131232566;

    public static final int notification_main_column = 2131232567;

    public static final int notification_main_column_container = 2131232568;

    /**
     * off (2131232570) comes one below on (2131232571) purely from text order; neither value is
     * zero or one, so neither can stand in for a boolean.
     */
    public static final int off = 2131232570;

    public static final int on = 2131232571;

    public static final int onAttachStateChangeListener = 2131232572;

    public static final int onDateChanged = 2131232573;

    public static final int outline = 2131232579;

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

    public static final int pin = 2131232617;

    public static final int position = 2131232626;

    public static final int postLayout = 2131232628;

    public static final int progress = 2131232637;

    public static final int progress_circular = 2131232638;

    public static final int progress_horizontal = 2131232639;

    public static final int radio = 2131232677;

    public static final int rectangles = 2131232705;

    public static final int recycler_view_recommend = 2131232756;

    public static final int recycler_view_video = 2131232757;

    public static final int res_btn_toolbar_end = 2131232808;

    public static final int reverseSawtooth = 2131232813;

    public static final int right = 2131232814;

    public static final int rightToLeft = 2131232815;

    public static final int right_icon = 2131232817;

    public static final int right_side = 2131232818;

    /**
     * rl_findmore_ spans 2131232851 to 2131232855, matching the iv_findmore_ run by a fixed offset
     * described above.
     */
    public static final int rl_findmore_circle = 2131232851;

    public static final int rl_findmore_mall = 2131232852;

    public static final int rl_findmore_movecar = 2131232853;

    public static final int rl_findmore_position = 2131232854;

    public static final int rl_findmore_violation = 2131232855;

    public static final int rl_item_view_recommend_bg = 2131232861;

    public static final int rl_me_head = 2131232863;

    public static final int rl_me_userinfo = 2131232864;

    /**
     * The seven rl_vehiclestate_ constants run 2131232879 to 2131232885, and rl_view_top_care and
     * rl_view_top_fence continue to 2131232887.
     */
    public static final int rl_vehiclestate_dashboard = 2131232879;

    public static final int rl_vehiclestate_engine = 2131232880;

    public static final int rl_vehiclestate_fault = 2131232881;

    public static final int rl_vehiclestate_oil = 2131232882;

    public static final int rl_vehiclestate_position = 2131232883;

    public static final int rl_vehiclestate_state = 2131232884;

    public static final int rl_vehiclestate_voltage = 2131232885;

    public static final int rl_view_top_care = 2131232886;

    public static final int rl_view_top_fence = 2131232887;

    public static final int round_rect = 2131232893;

    public static final int rounded = 2131232894;

    public static final int row_index_key = 2131232902;

    public static final int rtl = 2131232904;

    public static final int save_non_transition_alpha = 2131232911;

    public static final int save_overlay_view = 2131232912;

    public static final int sawtooth = 2131232913;

    public static final int scale = 2131232916;

    public static final int screen = 2131232920;

    public static final int scrollIndicatorDown = 2131232922;

    public static final int scrollIndicatorUp = 2131232923;

    public static final int scrollView = 2131232925;

    public static final int scrollable = 2131232931;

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

    public static final int spline = 2131232988;

    public static final int split_action_bar = 2131232989;

    public static final int spread = 2131232990;

    public static final int spread_inside = 2131232991;

    public static final int square = 2131232992;

    public static final int src_atop = 2131232993;

    public static final int src_in = 2131232994;

    public static final int src_over = 2131232995;

    /**
     * The five srl_classics_ constants and srl_tag run 2131232996 through 2131233001, and standard
     * through startVertical follow straight on to 2131233006.
     */
    public static final int srl_classics_arrow = 2131232996;

    public static final int srl_classics_center = 2131232997;

    public static final int srl_classics_progress = 2131232998;

    public static final int srl_classics_title = 2131232999;

    public static final int srl_classics_update = 2131233000;

    public static final int srl_tag = 2131233001;

    public static final int standard = 2131233002;

    public static final int start = 2131233003;

    public static final int startHorizontal = 2131233004;

    public static final int startToEnd = 2131233005;

    public static final int startVertical = 2131233006;

    public static final int staticLayout = 2131233011;

    public static final int staticPostLayout = 2131233012;

    public static final int status_bar_latest_event_content = 2131233013;

    public static final int stop = 2131233014;

    public static final int stretch = 2131233015;

    public static final int submenuarrow = 2131233016;

    public static final int submit_area = 2131233017;

    public static final int tabMode = 2131233044;

    public static final int tabs = 2131233050;

    /**
     * The tag_ constants are not all adjacent: tag_accessibility_pane_title is 2131233054 but
     * tag_screen_reader_focusable is 2131233058, and tag_transition_group is 2131233060.
     */
    public static final int tag_accessibility_actions = 2131233051;

    public static final int tag_accessibility_clickable_spans = 2131233052;

    public static final int tag_accessibility_heading = 2131233053;

    public static final int tag_accessibility_pane_title = 2131233054;

    public static final int tag_screen_reader_focusable = 2131233058;

    public static final int tag_transition_group = 2131233060;

    public static final int tag_unhandled_key_event_manager = 2131233061;

    public static final int tag_unhandled_key_listeners = 2131233062;

    /**
     * The four test_ constants are 2131233065 to 2131233068, and text continues the run at
     * 2131233069.
     */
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

    public static final int textinput_counter = 2131233085;

    public static final int textinput_error = 2131233086;

    public static final int textinput_helper_text = 2131233087;

    public static final int textinput_placeholder = 2131233088;

    public static final int textinput_prefix_text = 2131233089;

    public static final int textinput_suffix_text = 2131233090;

    public static final int time = 2131233098;

    public static final int title = 2131233102;

    public static final int titleDividerNoCustom = 2131233104;

    public static final int title_template = 2131233105;

    public static final int top = 2131233122;

    public static final int topPanel = 2131233123;

    public static final int touch_outside = 2131233126;

    public static final int transition_current_scene = 2131233140;

    public static final int transition_layout_save = 2131233141;

    public static final int transition_position = 2131233142;

    public static final int transition_scene_layoutid_cache = 2131233143;

    public static final int transition_transform = 2131233144;

    public static final int triangle = 2131233146;

    /**
     * tv_driving_data_last_ fills 2131233254 to 2131233266, tv_driving_data_title is 2131233267,
     * and tv_driving_data_today_ fills 2131233268 to 2131233278. Matching suffixes do not keep a
     * fixed distance: last_cost to today_cost is 2131233269 − 2131233255 = 14, but last_mileage to
     * today_mileage is 2131233271 − 2131233258 = 13. So the today field must be named, never
     * derived from its last counterpart.
     */
    public static final int tv_driving_data_last = 2131233254;

    public static final int tv_driving_data_last_cost = 2131233255;

    public static final int tv_driving_data_last_cost_title = 2131233256;

    public static final int tv_driving_data_last_date = 2131233257;

    public static final int tv_driving_data_last_mileage = 2131233258;

    public static final int tv_driving_data_last_mileage_title = 2131233259;

    public static final int tv_driving_data_last_oil = 2131233260;

    public static final int tv_driving_data_last_oil_title = 2131233261;

    public static final int tv_driving_data_last_percent = 2131233262;

    public static final int tv_driving_data_last_time = 2131233263;

    public static final int tv_driving_data_last_time_title = 2131233264;

    public static final int tv_driving_data_last_total = 2131233265;

    public static final int tv_driving_data_last_total_title = 2131233266;

    public static final int tv_driving_data_title = 2131233267;

    public static final int tv_driving_data_today = 2131233268;

    public static final int tv_driving_data_today_cost = 2131233269;

    public static final int tv_driving_data_today_cost_title = 2131233270;

    public static final int tv_driving_data_today_mileage = 2131233271;

    public static final int tv_driving_data_today_mileage_title = 2131233272;

    public static final int tv_driving_data_today_oil = 2131233273;

    public static final int tv_driving_data_today_oil_title = 2131233274;

    public static final int tv_driving_data_today_time = 2131233275;

    public static final int tv_driving_data_today_time_title = 2131233276;

    public static final int tv_driving_data_today_total = 2131233277;

    public static final int tv_driving_data_today_total_title = 2131233278;

    /**
     * After the today run ends at 2131233278, tv_main_popup_home_layout_add_vehicle jumps to
     * 2131233382. The seven tv_me_ constants then run 2131233383 to 2131233389.
     */
    public static final int tv_main_popup_home_layout_add_vehicle = 2131233382;

    public static final int tv_me_member = 2131233383;

    public static final int tv_me_name = 2131233384;

    public static final int tv_me_order = 2131233385;

    public static final int tv_me_pen = 2131233386;

    public static final int tv_me_phone = 2131233387;

    public static final int tv_me_title = 2131233388;

    public static final int tv_me_vehicle = 2131233389;

    public static final int tv_prompt = 2131233463;

    /**
     * The fifteen tv_vehiclestate_ constants run 2131233542 through 2131233556, and the tv_view_
     * names continue straight on without a gap.
     */
    public static final int tv_vehiclestate_bind = 2131233542;

    public static final int tv_vehiclestate_dashboard = 2131233543;

    public static final int tv_vehiclestate_dashboardtitle = 2131233544;

    public static final int tv_vehiclestate_date = 2131233545;

    public static final int tv_vehiclestate_date_title = 2131233546;

    public static final int tv_vehiclestate_engine = 2131233547;

    public static final int tv_vehiclestate_fault = 2131233548;

    public static final int tv_vehiclestate_look = 2131233549;

    public static final int tv_vehiclestate_oil = 2131233550;

    public static final int tv_vehiclestate_oil_title = 2131233551;

    public static final int tv_vehiclestate_position = 2131233552;

    public static final int tv_vehiclestate_position_title = 2131233553;

    public static final int tv_vehiclestate_state = 2131233554;

    public static final int tv_vehiclestate_title = 2131233555;

    public static final int tv_vehiclestate_voltage = 2131233556;

    /**
     * The tv_view_affair_ constants alternate plain and _edit names across 2131233557 to
     * 2131233572. Because tv_view_affair_home has no _edit twin, the spacing between a plain name
     * and its _edit twin is one, but the spacing between consecutive plain names is not always
     * two: check at 2131233559 and home at 2131233561 are two apart, while home and insurance at
     * 2131233562 are one apart.
     */
    public static final int tv_view_affair_break = 2131233557;

    public static final int tv_view_affair_break_edit = 2131233558;

    public static final int tv_view_affair_check = 2131233559;

    public static final int tv_view_affair_check_edit = 2131233560;

    public static final int tv_view_affair_home = 2131233561;

    public static final int tv_view_affair_insurance = 2131233562;

    public static final int tv_view_affair_insurance_edit = 2131233563;

    public static final int tv_view_affair_maintain = 2131233564;

    public static final int tv_view_affair_maintain_edit = 2131233565;

    public static final int tv_view_affair_oil = 2131233566;

    public static final int tv_view_affair_oil_edit = 2131233567;

    public static final int tv_view_affair_other = 2131233568;

    public static final int tv_view_affair_other_edit = 2131233569;

    public static final int tv_view_affair_repair = 2131233570;

    public static final int tv_view_affair_repair_edit = 2131233571;

    public static final int tv_view_affair_title = 2131233572;

    public static final int tv_view_recommend_title = 2131233573;

    public static final int tv_view_top_fence = 2131233574;

    public static final int tv_view_top_limitno_1 = 2131233575;

    public static final int tv_view_top_limitno_2 = 2131233576;

    public static final int tv_view_top_oil_92 = 2131233577;

    public static final int tv_view_top_oil_95 = 2131233578;

    public static final int tv_view_top_temperature = 2131233579;

    public static final int tv_view_top_top_care = 2131233580;

    public static final int tv_view_top_wheather = 2131233581;

    public static final int tv_view_top_wheather_location = 2131233582;

    public static final int tv_view_video_all = 2131233583;

    public static final int tv_view_video_title = 2131233584;

    /**
     * txt_name at 2131233977 lies 393 above tv_view_video_title (2131233584), and
     * txt_title_home_login jumps again to 2131234071.
     */
    public static final int txt_name = 2131233977;

    public static final int txt_title_home_login = 2131234071;

    public static final int txt_title_home_plate_number = 2131234072;

    public static final int unchecked = 2131234134;

    public static final int uniform = 2131234135;

    public static final int unlabeled = 2131234136;

    public static final int up = 2131234137;

    public static final int use_height = 2131234139;

    public static final int use_padding_top = 2131234140;

    public static final int vertical = 2131234159;

    /**
     * view_affair is 2131234174 and view_driving_data_last_percent is 2131234192.
     */
    public static final int view_affair = 2131234174;

    public static final int view_driving_data_last_percent = 2131234192;

    /**
     * view_pritetor breaks the text order, coming before view_offset_helper. The declarations keep
     * strictly rising values, and 2131234195 lies between 2131234192 and 2131234229, so numeric
     * order wins here.
     */
    public static final int view_pritetor = 2131234195;

    public static final int view_offset_helper = 2131234229;

    public static final int view_pager = 2131234235;

    public static final int view_recommend = 2131234238;

    public static final int view_top = 2131234249;

    public static final int view_tree_view_model_store_owner = 2131234254;

    public static final int view_vehiclestate = 2131234259;

    public static final int view_vehiclestate_underline = 2131234260;

    public static final int view_video = 2131234261;

    public static final int visible = 2131234270;

    public static final int visible_removing_fragment_view_tag = 2131234271;

    /**
     * vp_main (2131234300) is followed by withinBounds, worm, wrap and wrap_content at 2131234309
     * to 2131234312.
     */
    public static final int vp_main = 2131234300;

    public static final int withinBounds = 2131234309;

    public static final int worm = 2131234310;

    public static final int wrap = 2131234311;

    public static final int wrap_content = 2131234312;

    /**
     * zero_corner_chip holds the highest value in the table, 2131234322, ten above wrap_content.
     */
    public static final int zero_corner_chip = 2131234322;

    /**
     * As the only constructor, it is private and empty, so no instance can be created outside this
     * class. No instance is needed anyway, since every member is static.
     */
    private R$id() {}
}
