/*
 * Holds 391 named int constants, each public, static and final, that callers read by name, such as
 * R$dimen.tooltip_margin; there are no methods and no state that changes. Values rise strictly in
 * the order the fields are listed, from 0x7f060004 to 0x7f0601de, so no two names share a value
 * and each value leads back to exactly one name. Every value has the same upper 16 bits, 0x7f06,
 * and only the lower 16 bits differ. Those lower bits are not consecutive: 14 gaps skip 84 values
 * in all, so one constant can never be derived from another by adding an offset.
 */
package net.cyvolin.zalvodex.res;

/**
 * Declared final with only a private constructor, so the type serves only as a namespace for its
 * static fields. Each field is a constant variable, an int set from a literal, so the Java
 * compiler copies the number into every class that reads it. A changed value here therefore
 * reaches callers only after they are recompiled too. The same rule lets these names be used as
 * case labels in a switch, and the distinct values mean two labels can never clash.
 */
public final class R$dimen {
  /**
   * Lowest value in the class; 0x7f060000 through 0x7f060003 belong to no field here. A caller
   * that counted positions from 0x7f060000 would be off by four at this very first entry, so
   * always use the name, never a position.
   */
  public static final int abc_action_bar_content_inset_material = 0x7f060004;

  /**
   * From here through the field holding 0x7f06003e, each value is exactly one more than the one
   * before, 59 fields in a row. This is the longest unbroken run before the first gap, but nothing
   * in the class promises it, so code must not rely on it.
   */
  public static final int abc_action_bar_content_inset_with_nav = 0x7f060005;

  public static final int abc_action_bar_default_height_material = 0x7f060006;

  public static final int abc_action_bar_default_padding_end_material = 0x7f060007;

  public static final int abc_action_bar_default_padding_start_material = 0x7f060008;

  public static final int abc_action_bar_elevation_material = 0x7f060009;

  public static final int abc_action_bar_icon_vertical_padding_material = 0x7f06000a;

  public static final int abc_action_bar_overflow_padding_end_material = 0x7f06000b;

  public static final int abc_action_bar_overflow_padding_start_material = 0x7f06000c;

  public static final int abc_action_bar_stacked_max_height = 0x7f06000d;

  public static final int abc_action_bar_stacked_tab_max_width = 0x7f06000e;

  public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f06000f;

  public static final int abc_action_bar_subtitle_top_margin_material = 0x7f060010;

  public static final int abc_action_button_min_height_material = 0x7f060011;

  public static final int abc_action_button_min_width_material = 0x7f060012;

  public static final int abc_action_button_min_width_overflow_material = 0x7f060013;

  public static final int abc_alert_dialog_button_bar_height = 0x7f060014;

  public static final int abc_alert_dialog_button_dimen = 0x7f060015;

  public static final int abc_button_inset_horizontal_material = 0x7f060016;

  public static final int abc_button_inset_vertical_material = 0x7f060017;

  public static final int abc_button_padding_horizontal_material = 0x7f060018;

  public static final int abc_button_padding_vertical_material = 0x7f060019;

  public static final int abc_cascading_menus_min_smallest_width = 0x7f06001a;

  public static final int abc_config_prefDialogWidth = 0x7f06001b;

  public static final int abc_control_corner_material = 0x7f06001c;

  public static final int abc_control_inset_material = 0x7f06001d;

  public static final int abc_control_padding_material = 0x7f06001e;

  public static final int abc_dialog_corner_radius_material = 0x7f06001f;

  public static final int abc_dialog_fixed_height_major = 0x7f060020;

  public static final int abc_dialog_fixed_height_minor = 0x7f060021;

  public static final int abc_dialog_fixed_width_major = 0x7f060022;

  public static final int abc_dialog_fixed_width_minor = 0x7f060023;

  public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f060024;

  public static final int abc_dialog_list_padding_top_no_title = 0x7f060025;

  public static final int abc_dialog_min_width_major = 0x7f060026;

  public static final int abc_dialog_min_width_minor = 0x7f060027;

  public static final int abc_dialog_padding_material = 0x7f060028;

  public static final int abc_dialog_padding_top_material = 0x7f060029;

  public static final int abc_dialog_title_divider_material = 0x7f06002a;

  /**
   * A name that differs from another only by its last word still gets its own value: this one is
   * 0x7f06002b and the next is 0x7f06002c. Look each up by its full name and never assume a shared
   * one.
   */
  public static final int abc_disabled_alpha_material_dark = 0x7f06002b;

  public static final int abc_disabled_alpha_material_light = 0x7f06002c;

  public static final int abc_dropdownitem_icon_width = 0x7f06002d;

  public static final int abc_dropdownitem_text_padding_left = 0x7f06002e;

  public static final int abc_dropdownitem_text_padding_right = 0x7f06002f;

  public static final int abc_edit_text_inset_bottom_material = 0x7f060030;

  public static final int abc_edit_text_inset_horizontal_material = 0x7f060031;

  public static final int abc_edit_text_inset_top_material = 0x7f060032;

  public static final int abc_floating_window_z = 0x7f060033;

  public static final int abc_list_item_height_large_material = 0x7f060034;

  public static final int abc_list_item_height_material = 0x7f060035;

  public static final int abc_list_item_height_small_material = 0x7f060036;

  public static final int abc_list_item_padding_horizontal_material = 0x7f060037;

  public static final int abc_panel_menu_list_width = 0x7f060038;

  public static final int abc_progress_bar_height_material = 0x7f060039;

  public static final int abc_search_view_preferred_height = 0x7f06003a;

  public static final int abc_search_view_preferred_width = 0x7f06003b;

  public static final int abc_seekbar_track_background_height_material = 0x7f06003c;

  public static final int abc_seekbar_track_progress_height_material = 0x7f06003d;

  public static final int abc_select_dialog_padding_start_material = 0x7f06003e;

  /**
   * First gap: the previous value is 0x7f06003e and this one is 0x7f060042, so 0x7f06003f,
   * 0x7f060040 and 0x7f060041 belong to no field here. Stepping by one from the previous constant
   * would land on an unused number rather than this one.
   */
  public static final int abc_switch_padding = 0x7f060042;

  /**
   * Runs without a break from 0x7f060043 up to 0x7f060055. Together with the field just above,
   * that makes 20 consecutive values before the next gap.
   */
  public static final int abc_text_size_body_1_material = 0x7f060043;

  public static final int abc_text_size_body_2_material = 0x7f060044;

  public static final int abc_text_size_button_material = 0x7f060045;

  public static final int abc_text_size_caption_material = 0x7f060046;

  public static final int abc_text_size_display_1_material = 0x7f060047;

  public static final int abc_text_size_display_2_material = 0x7f060048;

  public static final int abc_text_size_display_3_material = 0x7f060049;

  public static final int abc_text_size_display_4_material = 0x7f06004a;

  public static final int abc_text_size_headline_material = 0x7f06004b;

  public static final int abc_text_size_large_material = 0x7f06004c;

  public static final int abc_text_size_medium_material = 0x7f06004d;

  public static final int abc_text_size_menu_header_material = 0x7f06004e;

  public static final int abc_text_size_menu_material = 0x7f06004f;

  public static final int abc_text_size_small_material = 0x7f060050;

  public static final int abc_text_size_subhead_material = 0x7f060051;

  public static final int abc_text_size_subtitle_material_toolbar = 0x7f060052;

  public static final int abc_text_size_title_material = 0x7f060053;

  public static final int abc_text_size_title_material_toolbar = 0x7f060054;

  public static final int action_bar_size = 0x7f060055;

  /**
   * Second gap: the value jumps from 0x7f060055 to 0x7f060059, leaving 0x7f060056 to 0x7f060058
   * unused here. This field stands alone, since the next value jumps again.
   */
  public static final int appcompat_dialog_background_inset = 0x7f060059;

  /**
   * Third gap: 0x7f06005a and 0x7f06005b are skipped. This field and the next two hold 0x7f06005c,
   * 0x7f06005d and 0x7f06005e in a row.
   */
  public static final int cardview_compat_inset_shadow = 0x7f06005c;

  public static final int cardview_default_elevation = 0x7f06005d;

  public static final int cardview_default_radius = 0x7f06005e;

  /**
   * Fourth gap: after 0x7f06005e the values 0x7f06005f and 0x7f060060 are unused, and this field
   * takes 0x7f060061 on its own.
   */
  public static final int clock_face_margin_start = 0x7f060061;

  /**
   * Fifth gap: 0x7f060062 and 0x7f060063 are skipped. From this field on, seven consecutive values
   * run through 0x7f06006a.
   */
  public static final int compat_button_inset_horizontal_material = 0x7f060064;

  public static final int compat_button_inset_vertical_material = 0x7f060065;

  public static final int compat_button_padding_horizontal_material = 0x7f060066;

  public static final int compat_button_padding_vertical_material = 0x7f060067;

  public static final int compat_control_corner_material = 0x7f060068;

  public static final int compat_notification_large_icon_max_height = 0x7f060069;

  public static final int compat_notification_large_icon_max_width = 0x7f06006a;

  /**
   * Widest gap so far: the value jumps from 0x7f06006a to 0x7f060075, so ten values, 0x7f06006b
   * through 0x7f060074, belong to no field here. This field alone sits between that gap and the
   * run that follows.
   */
  public static final int default_dimension = 0x7f060075;

  /**
   * From here 0x7f060076 rises one at a time up to 0x7f0600a6. Counting this run's first value,
   * 0x7f060075 held by the field above, that makes 50 consecutive values in all.
   */
  public static final int design_appbar_elevation = 0x7f060076;

  public static final int design_bottom_navigation_active_item_max_width = 0x7f060077;

  public static final int design_bottom_navigation_active_item_min_width = 0x7f060078;

  public static final int design_bottom_navigation_active_text_size = 0x7f060079;

  public static final int design_bottom_navigation_elevation = 0x7f06007a;

  public static final int design_bottom_navigation_height = 0x7f06007b;

  public static final int design_bottom_navigation_icon_size = 0x7f06007c;

  public static final int design_bottom_navigation_item_max_width = 0x7f06007d;

  public static final int design_bottom_navigation_item_min_width = 0x7f06007e;

  public static final int design_bottom_navigation_label_padding = 0x7f06007f;

  public static final int design_bottom_navigation_margin = 0x7f060080;

  public static final int design_bottom_navigation_shadow_height = 0x7f060081;

  public static final int design_bottom_navigation_text_size = 0x7f060082;

  public static final int design_bottom_sheet_elevation = 0x7f060083;

  public static final int design_bottom_sheet_modal_elevation = 0x7f060084;

  public static final int design_bottom_sheet_peek_height_min = 0x7f060085;

  public static final int design_fab_border_width = 0x7f060086;

  public static final int design_fab_elevation = 0x7f060087;

  public static final int design_fab_image_size = 0x7f060088;

  public static final int design_fab_size_mini = 0x7f060089;

  public static final int design_fab_size_normal = 0x7f06008a;

  public static final int design_fab_translation_z_hovered_focused = 0x7f06008b;

  public static final int design_fab_translation_z_pressed = 0x7f06008c;

  public static final int design_navigation_elevation = 0x7f06008d;

  public static final int design_navigation_icon_padding = 0x7f06008e;

  public static final int design_navigation_icon_size = 0x7f06008f;

  public static final int design_navigation_item_horizontal_padding = 0x7f060090;

  public static final int design_navigation_item_icon_padding = 0x7f060091;

  public static final int design_navigation_max_width = 0x7f060092;

  public static final int design_navigation_padding_bottom = 0x7f060093;

  public static final int design_navigation_separator_vertical_padding = 0x7f060094;

  public static final int design_snackbar_action_inline_max_width = 0x7f060095;

  /**
   * Even though the neighbouring values are consecutive, this int is only an identifier. Its
   * value, 0x7f060096, says nothing about the size or setting a caller gets back when it resolves
   * the name.
   */
  public static final int design_snackbar_action_text_color_alpha = 0x7f060096;

  public static final int design_snackbar_background_corner_radius = 0x7f060097;

  public static final int design_snackbar_elevation = 0x7f060098;

  public static final int design_snackbar_extra_spacing_horizontal = 0x7f060099;

  public static final int design_snackbar_max_width = 0x7f06009a;

  public static final int design_snackbar_min_width = 0x7f06009b;

  public static final int design_snackbar_padding_horizontal = 0x7f06009c;

  public static final int design_snackbar_padding_vertical = 0x7f06009d;

  public static final int design_snackbar_padding_vertical_2lines = 0x7f06009e;

  public static final int design_snackbar_text_size = 0x7f06009f;

  public static final int design_tab_max_width = 0x7f0600a0;

  public static final int design_tab_scrollable_min_width = 0x7f0600a1;

  public static final int design_tab_text_size = 0x7f0600a2;

  public static final int design_tab_text_size_2line = 0x7f0600a3;

  public static final int design_textinput_caption_translate_y = 0x7f0600a4;

  public static final int disabled_alpha_material_dark = 0x7f0600a5;

  public static final int disabled_alpha_material_light = 0x7f0600a6;

  /**
   * Gap of six: 0x7f0600a7 through 0x7f0600ac are unused. This field and the next two take
   * 0x7f0600ad, 0x7f0600ae and 0x7f0600af.
   */
  public static final int fastscroll_default_thickness = 0x7f0600ad;

  public static final int fastscroll_margin = 0x7f0600ae;

  public static final int fastscroll_minimum_range = 0x7f0600af;

  /**
   * Another gap of six: after 0x7f0600af the values 0x7f0600b0 to 0x7f0600b5 are skipped. This
   * field starts a run of seven that ends at 0x7f0600bc.
   */
  public static final int highlight_alpha_material_colored = 0x7f0600b6;

  public static final int highlight_alpha_material_dark = 0x7f0600b7;

  public static final int highlight_alpha_material_light = 0x7f0600b8;

  public static final int hint_alpha_material_dark = 0x7f0600b9;

  public static final int hint_alpha_material_light = 0x7f0600ba;

  public static final int hint_pressed_alpha_material_dark = 0x7f0600bb;

  public static final int hint_pressed_alpha_material_light = 0x7f0600bc;

  /**
   * Gap of five: 0x7f0600bd through 0x7f0600c1 belong to no field. This field and the next two
   * hold 0x7f0600c2 to 0x7f0600c4.
   */
  public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0600c2;

  public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0600c3;

  public static final int item_touch_helper_swipe_escape_velocity = 0x7f0600c4;

  /**
   * Gap of three: 0x7f0600c5, 0x7f0600c6 and 0x7f0600c7 are skipped. From this field on, 29
   * consecutive values run up to 0x7f0600e4.
   */
  public static final int material_clock_display_padding = 0x7f0600c8;

  public static final int material_clock_face_margin_top = 0x7f0600c9;

  public static final int material_clock_hand_center_dot_radius = 0x7f0600ca;

  public static final int material_clock_hand_padding = 0x7f0600cb;

  public static final int material_clock_hand_stroke_width = 0x7f0600cc;

  public static final int material_clock_number_text_size = 0x7f0600cd;

  public static final int material_clock_period_toggle_height = 0x7f0600ce;

  public static final int material_clock_period_toggle_margin_left = 0x7f0600cf;

  public static final int material_clock_period_toggle_width = 0x7f0600d0;

  public static final int material_clock_size = 0x7f0600d1;

  public static final int material_cursor_inset_bottom = 0x7f0600d2;

  public static final int material_cursor_inset_top = 0x7f0600d3;

  public static final int material_cursor_width = 0x7f0600d4;

  /**
   * Although the next two names look like a set, they hold three separate values, 0x7f0600d5,
   * 0x7f0600d6 and 0x7f0600d7. Nothing in this class ties them together beyond their being next to
   * each other.
   */
  public static final int material_emphasis_disabled = 0x7f0600d5;

  public static final int material_emphasis_high_type = 0x7f0600d6;

  public static final int material_emphasis_medium = 0x7f0600d7;

  public static final int material_filled_edittext_font_1_3_padding_bottom = 0x7f0600d8;

  public static final int material_filled_edittext_font_1_3_padding_top = 0x7f0600d9;

  public static final int material_filled_edittext_font_2_0_padding_bottom = 0x7f0600da;

  public static final int material_filled_edittext_font_2_0_padding_top = 0x7f0600db;

  public static final int material_font_1_3_box_collapsed_padding_top = 0x7f0600dc;

  public static final int material_font_2_0_box_collapsed_padding_top = 0x7f0600dd;

  public static final int material_helper_text_default_padding_top = 0x7f0600de;

  public static final int material_helper_text_font_1_3_padding_horizontal = 0x7f0600df;

  public static final int material_helper_text_font_1_3_padding_top = 0x7f0600e0;

  public static final int material_input_text_to_prefix_suffix_padding = 0x7f0600e1;

  public static final int material_text_view_test_line_height = 0x7f0600e2;

  public static final int material_text_view_test_line_height_override = 0x7f0600e3;

  public static final int material_timepicker_dialog_buttons_margin_top = 0x7f0600e4;

  /**
   * Gap of three: 0x7f0600e5 to 0x7f0600e7 are unused. From this field, 198 consecutive values run
   * without a break up to 0x7f0601ad, the longest run in the class.
   */
  public static final int mtrl_alert_dialog_background_inset_bottom = 0x7f0600e8;

  public static final int mtrl_alert_dialog_background_inset_end = 0x7f0600e9;

  public static final int mtrl_alert_dialog_background_inset_start = 0x7f0600ea;

  public static final int mtrl_alert_dialog_background_inset_top = 0x7f0600eb;

  public static final int mtrl_alert_dialog_picker_background_inset = 0x7f0600ec;

  public static final int mtrl_badge_horizontal_edge_offset = 0x7f0600ed;

  public static final int mtrl_badge_long_text_horizontal_padding = 0x7f0600ee;

  public static final int mtrl_badge_radius = 0x7f0600ef;

  public static final int mtrl_badge_text_horizontal_edge_offset = 0x7f0600f0;

  public static final int mtrl_badge_text_size = 0x7f0600f1;

  public static final int mtrl_badge_toolbar_action_menu_item_horizontal_offset = 0x7f0600f2;

  public static final int mtrl_badge_toolbar_action_menu_item_vertical_offset = 0x7f0600f3;

  public static final int mtrl_badge_with_text_radius = 0x7f0600f4;

  public static final int mtrl_bottomappbar_fabOffsetEndMode = 0x7f0600f5;

  public static final int mtrl_bottomappbar_fab_bottom_margin = 0x7f0600f6;

  public static final int mtrl_bottomappbar_fab_cradle_margin = 0x7f0600f7;

  public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 0x7f0600f8;

  public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 0x7f0600f9;

  public static final int mtrl_bottomappbar_height = 0x7f0600fa;

  public static final int mtrl_btn_corner_radius = 0x7f0600fb;

  public static final int mtrl_btn_dialog_btn_min_width = 0x7f0600fc;

  public static final int mtrl_btn_disabled_elevation = 0x7f0600fd;

  public static final int mtrl_btn_disabled_z = 0x7f0600fe;

  public static final int mtrl_btn_elevation = 0x7f0600ff;

  public static final int mtrl_btn_focused_z = 0x7f060100;

  public static final int mtrl_btn_hovered_z = 0x7f060101;

  public static final int mtrl_btn_icon_btn_padding_left = 0x7f060102;

  public static final int mtrl_btn_icon_padding = 0x7f060103;

  public static final int mtrl_btn_inset = 0x7f060104;

  public static final int mtrl_btn_letter_spacing = 0x7f060105;

  public static final int mtrl_btn_padding_bottom = 0x7f060106;

  public static final int mtrl_btn_padding_left = 0x7f060107;

  public static final int mtrl_btn_padding_right = 0x7f060108;

  public static final int mtrl_btn_padding_top = 0x7f060109;

  public static final int mtrl_btn_pressed_z = 0x7f06010a;

  public static final int mtrl_btn_snackbar_margin_horizontal = 0x7f06010b;

  public static final int mtrl_btn_stroke_size = 0x7f06010c;

  public static final int mtrl_btn_text_btn_icon_padding = 0x7f06010d;

  public static final int mtrl_btn_text_btn_padding_left = 0x7f06010e;

  public static final int mtrl_btn_text_btn_padding_right = 0x7f06010f;

  public static final int mtrl_btn_text_size = 0x7f060110;

  /**
   * The run crosses into a new lower byte here: 0x7f060111 follows 0x7f060110, and the run carried
   * on from 0x7f0600ff to 0x7f060100 a few fields earlier. Only the lower 16 bits change across
   * these steps, and the 0x7f06 prefix stays the same.
   */
  public static final int mtrl_btn_z = 0x7f060111;

  public static final int mtrl_calendar_action_confirm_button_min_width = 0x7f060112;

  public static final int mtrl_calendar_action_height = 0x7f060113;

  public static final int mtrl_calendar_action_padding = 0x7f060114;

  public static final int mtrl_calendar_bottom_padding = 0x7f060115;

  public static final int mtrl_calendar_content_padding = 0x7f060116;

  public static final int mtrl_calendar_day_corner = 0x7f060117;

  public static final int mtrl_calendar_day_height = 0x7f060118;

  public static final int mtrl_calendar_day_horizontal_padding = 0x7f060119;

  public static final int mtrl_calendar_day_today_stroke = 0x7f06011a;

  public static final int mtrl_calendar_day_vertical_padding = 0x7f06011b;

  public static final int mtrl_calendar_day_width = 0x7f06011c;

  public static final int mtrl_calendar_days_of_week_height = 0x7f06011d;

  public static final int mtrl_calendar_dialog_background_inset = 0x7f06011e;

  public static final int mtrl_calendar_header_content_padding = 0x7f06011f;

  public static final int mtrl_calendar_header_content_padding_fullscreen = 0x7f060120;

  public static final int mtrl_calendar_header_divider_thickness = 0x7f060121;

  public static final int mtrl_calendar_header_height = 0x7f060122;

  public static final int mtrl_calendar_header_height_fullscreen = 0x7f060123;

  public static final int mtrl_calendar_header_selection_line_height = 0x7f060124;

  public static final int mtrl_calendar_header_text_padding = 0x7f060125;

  public static final int mtrl_calendar_header_toggle_margin_bottom = 0x7f060126;

  public static final int mtrl_calendar_header_toggle_margin_top = 0x7f060127;

  public static final int mtrl_calendar_landscape_header_width = 0x7f060128;

  public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 0x7f060129;

  public static final int mtrl_calendar_month_horizontal_padding = 0x7f06012a;

  public static final int mtrl_calendar_month_vertical_padding = 0x7f06012b;

  public static final int mtrl_calendar_navigation_bottom_padding = 0x7f06012c;

  public static final int mtrl_calendar_navigation_height = 0x7f06012d;

  public static final int mtrl_calendar_navigation_top_padding = 0x7f06012e;

  public static final int mtrl_calendar_pre_l_text_clip_padding = 0x7f06012f;

  public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 0x7f060130;

  public static final int mtrl_calendar_selection_text_baseline_to_bottom = 0x7f060131;

  public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 0x7f060132;

  public static final int mtrl_calendar_selection_text_baseline_to_top = 0x7f060133;

  public static final int mtrl_calendar_text_input_padding_top = 0x7f060134;

  public static final int mtrl_calendar_title_baseline_to_top = 0x7f060135;

  public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 0x7f060136;

  public static final int mtrl_calendar_year_corner = 0x7f060137;

  public static final int mtrl_calendar_year_height = 0x7f060138;

  public static final int mtrl_calendar_year_horizontal_padding = 0x7f060139;

  public static final int mtrl_calendar_year_vertical_padding = 0x7f06013a;

  public static final int mtrl_calendar_year_width = 0x7f06013b;

  public static final int mtrl_card_checked_icon_margin = 0x7f06013c;

  public static final int mtrl_card_checked_icon_size = 0x7f06013d;

  public static final int mtrl_card_corner_radius = 0x7f06013e;

  public static final int mtrl_card_dragged_z = 0x7f06013f;

  public static final int mtrl_card_elevation = 0x7f060140;

  public static final int mtrl_card_spacing = 0x7f060141;

  public static final int mtrl_chip_pressed_translation_z = 0x7f060142;

  public static final int mtrl_chip_text_size = 0x7f060143;

  public static final int mtrl_edittext_rectangle_top_offset = 0x7f060144;

  public static final int mtrl_exposed_dropdown_menu_popup_elevation = 0x7f060145;

  public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 0x7f060146;

  public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 0x7f060147;

  public static final int mtrl_extended_fab_bottom_padding = 0x7f060148;

  public static final int mtrl_extended_fab_corner_radius = 0x7f060149;

  public static final int mtrl_extended_fab_disabled_elevation = 0x7f06014a;

  public static final int mtrl_extended_fab_disabled_translation_z = 0x7f06014b;

  public static final int mtrl_extended_fab_elevation = 0x7f06014c;

  public static final int mtrl_extended_fab_end_padding = 0x7f06014d;

  public static final int mtrl_extended_fab_end_padding_icon = 0x7f06014e;

  public static final int mtrl_extended_fab_icon_size = 0x7f06014f;

  public static final int mtrl_extended_fab_icon_text_spacing = 0x7f060150;

  public static final int mtrl_extended_fab_min_height = 0x7f060151;

  public static final int mtrl_extended_fab_min_width = 0x7f060152;

  public static final int mtrl_extended_fab_start_padding = 0x7f060153;

  public static final int mtrl_extended_fab_start_padding_icon = 0x7f060154;

  public static final int mtrl_extended_fab_top_padding = 0x7f060155;

  public static final int mtrl_extended_fab_translation_z_base = 0x7f060156;

  public static final int mtrl_extended_fab_translation_z_hovered_focused = 0x7f060157;

  public static final int mtrl_extended_fab_translation_z_pressed = 0x7f060158;

  public static final int mtrl_fab_elevation = 0x7f060159;

  public static final int mtrl_fab_min_touch_target = 0x7f06015a;

  public static final int mtrl_fab_translation_z_hovered_focused = 0x7f06015b;

  public static final int mtrl_fab_translation_z_pressed = 0x7f06015c;

  public static final int mtrl_high_ripple_default_alpha = 0x7f06015d;

  public static final int mtrl_high_ripple_focused_alpha = 0x7f06015e;

  public static final int mtrl_high_ripple_hovered_alpha = 0x7f06015f;

  public static final int mtrl_high_ripple_pressed_alpha = 0x7f060160;

  public static final int mtrl_large_touch_target = 0x7f060161;

  public static final int mtrl_low_ripple_default_alpha = 0x7f060162;

  public static final int mtrl_low_ripple_focused_alpha = 0x7f060163;

  public static final int mtrl_low_ripple_hovered_alpha = 0x7f060164;

  public static final int mtrl_low_ripple_pressed_alpha = 0x7f060165;

  /**
   * This name is one of several that look alike but hold distinct values: 0x7f060166 here,
   * 0x7f060161 and 0x7f06015a earlier. Passing one where another is meant gives no compile error,
   * since all are plain ints.
   */
  public static final int mtrl_min_touch_target_size = 0x7f060166;

  public static final int mtrl_navigation_elevation = 0x7f060167;

  public static final int mtrl_navigation_item_horizontal_padding = 0x7f060168;

  public static final int mtrl_navigation_item_icon_padding = 0x7f060169;

  public static final int mtrl_navigation_item_icon_size = 0x7f06016a;

  public static final int mtrl_navigation_item_shape_horizontal_margin = 0x7f06016b;

  public static final int mtrl_navigation_item_shape_vertical_margin = 0x7f06016c;

  public static final int mtrl_progress_circular_inset = 0x7f06016d;

  public static final int mtrl_progress_circular_inset_extra_small = 0x7f06016e;

  public static final int mtrl_progress_circular_inset_medium = 0x7f06016f;

  public static final int mtrl_progress_circular_inset_small = 0x7f060170;

  public static final int mtrl_progress_circular_radius = 0x7f060171;

  public static final int mtrl_progress_circular_size = 0x7f060172;

  public static final int mtrl_progress_circular_size_extra_small = 0x7f060173;

  public static final int mtrl_progress_circular_size_medium = 0x7f060174;

  public static final int mtrl_progress_circular_size_small = 0x7f060175;

  public static final int mtrl_progress_circular_track_thickness_extra_small = 0x7f060176;

  public static final int mtrl_progress_circular_track_thickness_medium = 0x7f060177;

  public static final int mtrl_progress_circular_track_thickness_small = 0x7f060178;

  public static final int mtrl_progress_indicator_full_rounded_corner_radius = 0x7f060179;

  public static final int mtrl_progress_track_thickness = 0x7f06017a;

  public static final int mtrl_shape_corner_size_large_component = 0x7f06017b;

  public static final int mtrl_shape_corner_size_medium_component = 0x7f06017c;

  public static final int mtrl_shape_corner_size_small_component = 0x7f06017d;

  public static final int mtrl_slider_halo_radius = 0x7f06017e;

  public static final int mtrl_slider_label_padding = 0x7f06017f;

  public static final int mtrl_slider_label_radius = 0x7f060180;

  public static final int mtrl_slider_label_square_side = 0x7f060181;

  public static final int mtrl_slider_thumb_elevation = 0x7f060182;

  public static final int mtrl_slider_thumb_radius = 0x7f060183;

  public static final int mtrl_slider_track_height = 0x7f060184;

  public static final int mtrl_slider_track_side_padding = 0x7f060185;

  public static final int mtrl_slider_track_top = 0x7f060186;

  public static final int mtrl_slider_widget_height = 0x7f060187;

  public static final int mtrl_snackbar_action_text_color_alpha = 0x7f060188;

  public static final int mtrl_snackbar_background_corner_radius = 0x7f060189;

  public static final int mtrl_snackbar_background_overlay_color_alpha = 0x7f06018a;

  public static final int mtrl_snackbar_margin = 0x7f06018b;

  public static final int mtrl_snackbar_message_margin_horizontal = 0x7f06018c;

  public static final int mtrl_snackbar_padding_horizontal = 0x7f06018d;

  public static final int mtrl_switch_thumb_elevation = 0x7f06018e;

  public static final int mtrl_textinput_box_corner_radius_medium = 0x7f06018f;

  public static final int mtrl_textinput_box_corner_radius_small = 0x7f060190;

  public static final int mtrl_textinput_box_label_cutout_padding = 0x7f060191;

  public static final int mtrl_textinput_box_stroke_width_default = 0x7f060192;

  public static final int mtrl_textinput_box_stroke_width_focused = 0x7f060193;

  public static final int mtrl_textinput_counter_margin_start = 0x7f060194;

  public static final int mtrl_textinput_end_icon_margin_start = 0x7f060195;

  public static final int mtrl_textinput_outline_box_expanded_padding = 0x7f060196;

  public static final int mtrl_textinput_start_icon_margin_end = 0x7f060197;

  public static final int mtrl_toolbar_default_height = 0x7f060198;

  public static final int mtrl_tooltip_arrowSize = 0x7f060199;

  public static final int mtrl_tooltip_cornerSize = 0x7f06019a;

  public static final int mtrl_tooltip_minHeight = 0x7f06019b;

  public static final int mtrl_tooltip_minWidth = 0x7f06019c;

  public static final int mtrl_tooltip_padding = 0x7f06019d;

  public static final int mtrl_transition_shared_axis_slide_distance = 0x7f06019e;

  /**
   * Still inside the long run: 0x7f06019f follows 0x7f06019e. This field and the fields after it
   * keep stepping by one up to 0x7f0601ad.
   */
  public static final int notification_action_icon_size = 0x7f06019f;

  public static final int notification_action_text_size = 0x7f0601a0;

  public static final int notification_big_circle_margin = 0x7f0601a1;

  public static final int notification_content_margin_start = 0x7f0601a2;

  public static final int notification_large_icon_height = 0x7f0601a3;

  public static final int notification_large_icon_width = 0x7f0601a4;

  public static final int notification_main_column_padding_top = 0x7f0601a5;

  public static final int notification_media_narrow_margin = 0x7f0601a6;

  public static final int notification_right_icon_size = 0x7f0601a7;

  public static final int notification_right_side_padding_top = 0x7f0601a8;

  public static final int notification_small_icon_background_padding = 0x7f0601a9;

  public static final int notification_small_icon_size_as_large = 0x7f0601aa;

  public static final int notification_subtext_size = 0x7f0601ab;

  public static final int notification_top_pad = 0x7f0601ac;

  public static final int notification_top_pad_large_text = 0x7f0601ad;

  /**
   * Gap of thirteen: after 0x7f0601ad the values 0x7f0601ae through 0x7f0601ba are unused. This
   * field alone holds 0x7f0601bb.
   */
  public static final int res_red_point_radius_small = 0x7f0601bb;

  /**
   * Largest gap in the class, sixteen values: 0x7f0601bc through 0x7f0601cb belong to no field.
   * This constant stands alone at 0x7f0601cc.
   */
  public static final int test_mtrl_calendar_day_cornerSize = 0x7f0601cc;

  /**
   * Gap of ten: 0x7f0601cd to 0x7f0601d6 are skipped. From this field, the last eight constants
   * take consecutive values, 0x7f0601d7 through 0x7f0601de.
   */
  public static final int tooltip_corner_radius = 0x7f0601d7;

  public static final int tooltip_horizontal_padding = 0x7f0601d8;

  public static final int tooltip_margin = 0x7f0601d9;

  public static final int tooltip_precise_anchor_extra_offset = 0x7f0601da;

  public static final int tooltip_precise_anchor_threshold = 0x7f0601db;

  public static final int tooltip_vertical_padding = 0x7f0601dc;

  public static final int tooltip_y_offset_non_touch = 0x7f0601dd;

  /**
   * Highest value, 0x7f0601de, which is 2131100126 in decimal; the lowest, 0x7f060004, is
   * 2131099652. Both have 0x7f as their top byte, so the sign bit is clear and every value here is
   * a positive int. Sorting these ints in plain numeric order therefore gives the same order as
   * the field list.
   */
  public static final int tooltip_y_offset_touch = 0x7f0601de;

  /**
   * Private and empty, so nothing outside the class can create an instance, and nothing inside
   * does either. Every field is read through the class name. Without this constructor, the
   * compiler would add a public no-argument one, since the class is public.
   */
  private R$dimen() {
  }
}
