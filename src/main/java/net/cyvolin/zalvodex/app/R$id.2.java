package net.cyvolin.zalvodex.app;

/**
 * Generated resource-identifier class. It holds only constant declarations for view
 * and text identifiers, plus a private constructor.
 */
public final class R$id {
  /**
   * Every value here is a compile-time constant, so javac copies it into each class that reads it.
   * Changing a number in this file has no effect on those callers until they are recompiled as
   * well. Treat the values as opaque keys and compare them only for equality, never by size or
   * arithmetic.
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
  public static final int txt_ivalc_x_value1=0x7f080c6a;
  public static final int txt_ivalc_x_value2=0x7f080c6b;
  public static final int txt_ivalc_x_value3=0x7f080c6c;
  public static final int txt_ivalc_x_value4=0x7f080c6d;
  public static final int txt_ivalc_x_value5=0x7f080c6e;
  public static final int txt_ivalc_x_value6=0x7f080c6f;
  public static final int txt_ivalc_x_value7=0x7f080c70;
  /**
   * The history variants start at txt_ivalc_x_value_history_1 (0x7f080c71), straight after
   * txt_ivalc_x_value7 (0x7f080c70). That is because '_' (0x5F) sorts after the digits '1' to '7'.
   */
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
   * txt_nicename, txt_nickname and txt_nikename are three separate constants with three values
   * (0x7f080cbd, 0x7f080cbe, 0x7f080cbf). Each one matches only the identifier spelled exactly the
   * same way.
   */
  public static final int txt_nicename=0x7f080cbd;
  public static final int txt_nickname=0x7f080cbe;
  public static final int txt_nikename=0x7f080cbf;
  public static final int txt_no_ticket=0x7f080cc0;
  public static final int txt_nocar_hint=0x7f080cc1;
  public static final int txt_note=0x7f080cc2;
  /**
   * txt_null is a real, nonzero id (0x7f080cc3). Its name does not make it a null or empty marker.
   */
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
  /**
   * Values rise by exactly one per entry in name order, and the hex carries over normally.
   * txt_share_sms is 0x7f080cff, and the next entry, txt_share_title, is 0x7f080d00. A value
   * therefore records a position in this list, not a meaning.
   */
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
  /**
   * Names are sorted by character code, so uppercase letters come before lowercase ones.
   * uVideoView ('V' is 0x56) comes before ucrop ('c' is 0x63), even though a case-blind sort would
   * put it later.
   */
  public static final int uVideoView=0x7f080d52;
  public static final int ucrop=0x7f080d53;
  public static final int ucrop_frame=0x7f080d54;
  public static final int ucrop_photobox=0x7f080d55;
  /**
   * unchecked, like the other single-word names around it, is only an identifier value. It holds
   * no checked-state flag.
   */
  public static final int unchecked=0x7f080d56;
  public static final int uniform=0x7f080d57;
  public static final int unlabeled=0x7f080d58;
  public static final int up=0x7f080d59;
  /**
   * useLogo sorts ahead of use_height because 'L' (0x4C) is lower than '_' (0x5F). A mixed-case
   * name can therefore land apart from similar snake_case names.
   */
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
  /**
   * vertical is an id (0x7f080d6f), not LinearLayout.VERTICAL (1). Don't pass it where an
   * orientation is expected.
   */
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
  /**
   * viewBorder and viewClickMask come before view_affair for the same reason: 'B' and 'C' are
   * lower than '_'.
   */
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
  public static final int view_line_01=0x7f080da3;
  public static final int view_line_02=0x7f080da4;
  public static final int view_line_03=0x7f080da5;
  public static final int view_line_04=0x7f080da6;
  public static final int view_line_05=0x7f080da7;
  public static final int view_line_06=0x7f080da8;
  public static final int view_line_07=0x7f080da9;
  public static final int view_line_08=0x7f080daa;
  public static final int view_line_09=0x7f080dab;
  /**
   * view_line_01 through view_line_14 run consecutively from 0x7f080da3 to 0x7f080db0. Because
   * order follows the name, "_10" through "_14" come after "_09" only thanks to the leading zero.
   * Without it, "_10" would sort before "_2".
   */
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
  public static final int view_tree_lifecycle_owner=0x7f080dcc;
  public static final int view_tree_saved_state_registry_owner=0x7f080dcd;
  public static final int view_tree_view_model_store_owner=0x7f080dce;
  public static final int view_trips_line=0x7f080dcf;
  public static final int view_unit_divider=0x7f080dd0;
  public static final int view_user_detail=0x7f080dd1;
  /**
   * view_vehicleSelector comes before view_vehiclestate because 'S' is lower than 's'. The two are
   * unrelated constants with values one apart.
   */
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
  /**
   * visible is an id (0x7f080dde), not View.VISIBLE (0). The two are not interchangeable in
   * setVisibility or in comparisons against a view's visibility.
   */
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
   * webView and webview are distinct constants, because Java names are case-sensitive. They hold
   * 0x7f080dfe and 0x7f080dff. Using one in place of the other still compiles and simply refers to
   * a different id.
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
  /**
   * wrap and wrap_reverse, like wrap_content, are plain identifiers. Their values 0x7f080e07 and
   * 0x7f080e09 carry no layout meaning.
   */
  public static final int wrap=0x7f080e07;
  /**
   * wrap_content here is an ordinary id equal to 0x7f080e08. It is not the layout size
   * ViewGroup.LayoutParams.WRAP_CONTENT (-2). Passed as a width, it would read as an exact size of
   * 2131234312 pixels.
   */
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
   * The run goes from 0x7f080c5c (txt_ivadl_type) to 0x7f080e13 (zoom), a difference of 0x1b7 =
   * 439. That makes 440 constants with no gaps and no repeats. Any added entry must keep every
   * value unique, because a lookup cannot tell two equal ids apart.
   */
  public static final int zoom=0x7f080e13;

  /**
   * The private constructor stops the class from being instantiated, since it only groups
   * constants. Because the class is also final, no subclass can be created to get around this.
   */
  private R$id() {}
}
