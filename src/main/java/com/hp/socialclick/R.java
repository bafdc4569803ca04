package com.hp.socialclick;

/**
 * Identifiers of the application's resources.
 */
public final class R {
	public static final class attr {
		public static final int adSize=0x7f010000;
		public static final int adSizes=0x7f010001;
		public static final int adUnitId=0x7f010002;
		public static final int ci_animator=0x7f010006;
		public static final int ci_animator_reverse=0x7f010007;
		public static final int ci_drawable=0x7f010008;
		public static final int ci_drawable_unselected=0x7f010009;
		public static final int ci_height=0x7f010004;
		public static final int ci_margin=0x7f010005;
		public static final int ci_width=0x7f010003;
		public static final int circleCrop=0x7f01000c;
		public static final int imageAspectRatio=0x7f01000b;
		public static final int imageAspectRatioAdjust=0x7f01000a;
	}
	public static final class drawable {
		public static final int app_icon_action_bar=0x7f020000;
		public static final int app_icon_rounded=0x7f020001;
		public static final int arrow_left=0x7f020002;
		public static final int arrow_right=0x7f020003;
		public static final int btn_blue_disabled=0x7f020004;
		public static final int btn_blue_normal=0x7f020005;
		public static final int btn_blue_pressed=0x7f020006;
		public static final int btn_blue_selector=0x7f020007;
		public static final int btn_dialog_selector=0x7f020008;
		public static final int btn_facebook_selector=0x7f020009;
		public static final int btn_gray_disabled=0x7f02000a;
		public static final int btn_gray_normal=0x7f02000b;
		public static final int btn_gray_pressed=0x7f02000c;
		public static final int btn_gray_selector=0x7f02000d;
		public static final int btn_print_back_txt_selector=0x7f02000e;
		public static final int btn_print_new_text_selector=0x7f02000f;
		public static final int btn_print_not_found_text_selector=0x7f020010;
		public static final int btn_print_text_selector=0x7f020011;
		public static final int btn_red_disabled=0x7f020012;
		public static final int btn_red_normal=0x7f020013;
		public static final int btn_red_pressed=0x7f020014;
		public static final int btn_red_selector=0x7f020015;
		public static final int btn_social_net_text_selector=0x7f020016;
		public static final int btn_twitter_selector=0x7f020017;
		public static final int check_icon=0x7f020018;
		public static final int check_mark=0x7f020019;
		public static final int common_full_open_on_phone=0x7f02001a;
		public static final int common_ic_googleplayservices=0x7f02001b;
		public static final int coupon_flag=0x7f02001c;
		public static final int error=0x7f02001d;
		public static final int error_icon=0x7f02001e;
		public static final int fail_icon=0x7f02001f;
		public static final int gradient=0x7f020020;
		public static final int gradient_alpha=0x7f020021;
		public static final int home_ic=0x7f020022;
		public static final int ic_chevron_left_white_24dp=0x7f020023;
		public static final int ic_facebook=0x7f020024;
		public static final int ic_facebook_pressed=0x7f020025;
		public static final int ic_help_white=0x7f020026;
		public static final int ic_launcher=0x7f020027;
		public static final int ic_logo_tutorialscreen=0x7f020028;
		public static final int ic_supportedprinter=0x7f020029;
		public static final int ic_twitter=0x7f02002a;
		public static final int ic_twitter_pressed=0x7f02002b;
		public static final int img_default_coupon=0x7f02002c;
		public static final int layout_button_grid=0x7f02002d;
		public static final int loader=0x7f02002e;
		public static final int loader_f1=0x7f02002f;
		public static final int loader_f2=0x7f020030;
		public static final int loader_f3=0x7f020031;
		public static final int loader_img2=0x7f020032;
		public static final int loader_img3=0x7f020033;
		public static final int no_wifi_icon=0x7f020034;
		public static final int notification=0x7f020035;
		public static final int page_indicator=0x7f020036;
		public static final int print_b_background_normal=0x7f020037;
		public static final int print_b_background_pressed=0x7f020038;
		public static final int print_background_btn_selector=0x7f020039;
		public static final int print_btn_gradient_selector=0x7f02003a;
		public static final int print_btn_print_not_found_selector=0x7f02003b;
		public static final int print_btn_selector=0x7f02003c;
		public static final int print_item_selector=0x7f02003d;
		public static final int print_item_selector_without_shape=0x7f02003e;
		public static final int print_list_view_selector=0x7f02003f;
		public static final int printer_list_divider=0x7f020040;
		public static final int printer_may_not_be_supported_small=0x7f020041;
		public static final int printer_may_not_supported_list_item=0x7f020042;
		public static final int printer_not_found=0x7f020043;
		public static final int printer_not_supported=0x7f020044;
		public static final int printer_not_supported_list=0x7f020045;
		public static final int printer_not_supported_small=0x7f020046;
		public static final int printer_read_small=0x7f020047;
		public static final int printer_ready=0x7f020048;
		public static final int printer_ready_list_item=0x7f020049;
		public static final int printer_shape=0x7f02004a;
		public static final int progress=0x7f02004b;
		public static final int refresh=0x7f02004c;
		public static final int splash=0x7f02004d;
		public static final int success_msg=0x7f02004e;
		public static final int transparency=0x7f02004f;
		public static final int tutorial_img=0x7f020050;
		public static final int tutorialscreen_1=0x7f020051;
		public static final int tutorialscreen_2=0x7f020052;
		public static final int white_radius=0x7f020053;
	}
	public static final class id {
		public static final int action_flipper=0x7f0e0010;
		public static final int adjust_height=0x7f0e0000;
		public static final int adjust_width=0x7f0e0001;
		public static final int app_name=0x7f0e003f;
		public static final int btn_main_print=0x7f0e0039;
		public static final int btn_more_printers=0x7f0e002b;
		public static final int btn_more_printers_unsupported=0x7f0e0030;
		public static final int btn_no_wifi_try_it_later=0x7f0e0017;
		public static final int btn_print=0x7f0e001b;
		public static final int btn_print_unsupported=0x7f0e0033;
		public static final int btn_send_emailMyCoupon=0x7f0e0006;
		public static final int btn_survey=0x7f0e000a;
		public static final int center_reference=0x7f0e0012;
		public static final int chosen_printer_divider=0x7f0e0023;
		public static final int connected_printer=0x7f0e0028;
		public static final int container=0x7f0e001c;
		public static final int content_dialog=0x7f0e000b;
		public static final int coupon_flag_image_view=0x7f0e000e;
		public static final int coupon_progress_bar=0x7f0e000f;
		public static final int fb_image_view=0x7f0e0044;
		public static final int flipper=0x7f0e0003;
		public static final int fragment_container=0x7f0e004e;
		public static final int grid_container=0x7f0e004a;
		public static final int lbl_email_my_coupon_top=0x7f0e0004;
		public static final int img_error=0x7f0e0007;
		public static final int lbl_error_msg=0x7f0e0008;
		public static final int img_face=0x7f0e0043;
		public static final int img_list_supported_item=0x7f0e001d;
		public static final int img_loader_validating=0x7f0e0034;
		public static final int img_main_lady=0x7f0e000d;
		public static final int img_main_loader=0x7f0e0018;
		public static final int img_main_nowifi=0x7f0e0013;
		public static final int img_main_printer_supported=0x7f0e0029;
		public static final int img_main_printer_unsupported=0x7f0e002e;
		public static final int img_printer_top=0x7f0e0024;
		public static final int img_success=0x7f0e003a;
		public static final int img_tuto1_printer=0x7f0e003e;
		public static final int img_twit=0x7f0e0046;
		public static final int lbl_buttons_footer=0x7f0e004d;
		public static final int lbl_list_printer_selected=0x7f0e0025;
		public static final int lbl_list_supported_item=0x7f0e001e;
		public static final int lbl_list_supported_item_status=0x7f0e001f;
		public static final int lbl_list_unsupported_item=0x7f0e0020;
		public static final int lbl_list_unsupported_item_status=0x7f0e0021;
		public static final int lbl_main_comment_no_printers=0x7f0e0016;
		public static final int lbl_main_comment_search=0x7f0e0038;
		public static final int lbl_main_comment_supported=0x7f0e002d;
		public static final int lbl_main_comment_unsupported=0x7f0e0032;
		public static final int lbl_main_nowifi=0x7f0e0015;
		public static final int lbl_main_print_status=0x7f0e001a;
		public static final int lbl_main_printer_supported=0x7f0e002a;
		public static final int lbl_main_printer_supported_status=0x7f0e002c;
		public static final int lbl_main_printer_unsupported=0x7f0e002f;
		public static final int lbl_main_printer_unsupported_status=0x7f0e0031;
		public static final int lbl_main_status=0x7f0e0036;
		public static final int lbl_printer_top_supported_status=0x7f0e0026;
		public static final int lbl_success_msg=0x7f0e003b;
		public static final int lbl_survey_text=0x7f0e0009;
		public static final int lbl_tuto1_footer=0x7f0e0040;
		public static final int lbl_tuto1_subtitle=0x7f0e003d;
		public static final int lbl_tuto1_title=0x7f0e003c;
		public static final int lbl_tuto2_fb=0x7f0e0045;
		public static final int lbl_tuto2_footer=0x7f0e0049;
		public static final int lbl_tuto2_subtitle=0x7f0e0042;
		public static final int lbl_tuto2_title=0x7f0e0041;
		public static final int lbl_tuto2_tw=0x7f0e0048;
		public static final int lbl_validate=0x7f0e0035;
		public static final int list=0x7f0e0027;
		public static final int no_wifi_relative_layout=0x7f0e0011;
		public static final int none=0x7f0e0002;
		public static final int not_found_msg=0x7f0e0037;
		public static final int notification=0x7f0e0050;
		public static final int ok_dialog_button=0x7f0e000c;
		public static final int printer_center_reference=0x7f0e0014;
		public static final int printer_name_msg=0x7f0e0019;
		public static final int provider_progress=0x7f0e004b;
		public static final int scc_progress=0x7f0e004f;
		public static final int selected_printer=0x7f0e0022;
		public static final int social_icons_grid=0x7f0e004c;
		public static final int tw_image_view=0x7f0e0047;
		public static final int txt_label_emailMyCoupon=0x7f0e0005;
	}
	public static final class integer {
		public static final int google_play_services_version=0x7f0b0000;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin=0x7f090008;
		public static final int activity_printer_list_horizontal_margin=0x7f090009;
		public static final int activity_printer_list_vertical_margin=0x7f09000a;
		public static final int activity_vertical_margin=0x7f09000b;
		public static final int add_printer_top_space=0x7f09000c;
		public static final int analytics_horizontal_margin=0x7f09000d;
		public static final int analytics_vertical_margin=0x7f09000e;
		public static final int anim_distance=0x7f09000f;
		public static final int banner_big_size=0x7f090010;
		public static final int big_space=0x7f090011;
		public static final int blue_banner_height=0x7f090012;
		public static final int button_height=0x7f090013;
		public static final int catalog_image_size=0x7f090014;
		public static final int colossal_space=0x7f090015;
		public static final int coupon_dashed_line_bottom_margin=0x7f090016;
		public static final int coupon_image_bottom_margin=0x7f090017;
		public static final int default_image_size=0x7f090018;
		public static final int done_button_side_space=0x7f090019;
		public static final int home_img_size=0x7f09001a;
		public static final int home_txt_h_margin=0x7f090005;
		public static final int hp_detail_image_size=0x7f09001b;
		public static final int hp_font_size_big=0x7f09001c;
		public static final int hp_font_size_bigger=0x7f09001d;
		public static final int hp_font_size_huge=0x7f09001e;
		public static final int hp_font_size_medium=0x7f09001f;
		public static final int hp_font_size_more_tiny=0x7f090020;
		public static final int hp_font_size_small=0x7f090021;
		public static final int hp_font_size_tiny=0x7f090022;
		public static final int hp_logo_splash=0x7f090023;
		public static final int image_size_quick_view=0x7f090024;
		public static final int list_height_default=0x7f090025;
		public static final int margin_horizontal=0x7f090026;
		public static final int medium_space=0x7f090027;
		public static final int my_printables_app_name_margin=0x7f090028;
		public static final int my_printables_paused_size=0x7f090029;
		public static final int navigation_drawer_width=0x7f09002a;
		public static final int nd_icon_margin_left=0x7f09002b;
		public static final int nd_icon_margin_right=0x7f09002c;
		public static final int nd_img_size=0x7f09002d;
		public static final int nd_list_height=0x7f09002e;
		public static final int nd_small_space=0x7f09002f;
		public static final int ns_default_padding=0x7f090030;
		public static final int ns_radius=0x7f090031;
		public static final int ns_tyne_radius=0x7f090032;
		public static final int pager_strip_padding=0x7f090033;
		public static final int printer_icon_size=0x7f090034;
		public static final int printer_list_size=0x7f090035;
		public static final int printer_row_size=0x7f090036;
		public static final int samples_padding=0x7f090037;
		public static final int scaleable_large_text=0x7f090001;
		public static final int scaleable_medium_text=0x7f090002;
		public static final int scaleable_printer_text=0x7f090003;
		public static final int scaleable_small_text=0x7f090004;
		public static final int scaleable_survey_text=0x7f090038;
		public static final int settings_row_height=0x7f090039;
		public static final int settings_status_row_height=0x7f09003a;
		public static final int sign_in_button_height=0x7f09003b;
		public static final int small_margin_top=0x7f09003c;
		public static final int small_space=0x7f09003d;
		public static final int text_btn_margin=0x7f09003e;
		public static final int text_btn_small_margin=0x7f09003f;
		public static final int tiny_space=0x7f090040;
		public static final int tutorial_font_size=0x7f090041;
		public static final int tutorial_grid_view_padding=0x7f090042;
		public static final int tutorial_grid_view_spacing=0x7f090043;
		public static final int tutorial_icon_size_1=0x7f090044;
		public static final int tutorial_icon_size_2=0x7f090045;
		public static final int tutorial_icon_size_3=0x7f090046;
		public static final int tutorial_margin_hor=0x7f090006;
		public static final int tutorial_margin_ver=0x7f090007;
		public static final int tutorial_title_font_size=0x7f090000;
		public static final int viewpager_height=0x7f090047;
		public static final int wizard_button_margin=0x7f090048;
		public static final int wizard_image_size=0x7f090049;
	}
	public static final class color {
		public static final int alpha_50_black=0x7f0a0000;
		public static final int black=0x7f0a0001;
		public static final int common_action_bar_splitter=0x7f0a0002;
		public static final int common_signin_btn_dark_text_default=0x7f0a0003;
		public static final int common_signin_btn_dark_text_disabled=0x7f0a0004;
		public static final int common_signin_btn_dark_text_focused=0x7f0a0005;
		public static final int common_signin_btn_dark_text_pressed=0x7f0a0006;
		public static final int common_signin_btn_default_background=0x7f0a0007;
		public static final int common_signin_btn_light_text_default=0x7f0a0008;
		public static final int common_signin_btn_light_text_disabled=0x7f0a0009;
		public static final int common_signin_btn_light_text_focused=0x7f0a000a;
		public static final int common_signin_btn_light_text_pressed=0x7f0a000b;
		public static final int common_signin_btn_text_dark=0x7f0a0034;
		public static final int common_signin_btn_text_light=0x7f0a0035;
		public static final int gradient_color_button_bottom=0x7f0a000c;
		public static final int gradient_color_button_bottom_alpha=0x7f0a000d;
		public static final int gradient_color_button_top=0x7f0a000e;
		public static final int gradient_color_button_top_alpha=0x7f0a000f;
		public static final int gray_border=0x7f0a0010;
		public static final int gray_line_color=0x7f0a0011;
		public static final int hp_btn_disabled_gray=0x7f0a0012;
		public static final int hp_btn_normal_gray=0x7f0a0013;
		public static final int hp_btn_pressed_gray=0x7f0a0014;
		public static final int light_gray=0x7f0a0015;
		public static final int light_gray_alpha=0x7f0a0016;
		public static final int light_green=0x7f0a0017;
		public static final int main_background=0x7f0a0018;
		public static final int nd_background=0x7f0a0019;
		public static final int nd_recommendation_bg=0x7f0a001a;
		public static final int neon_green=0x7f0a001b;
		public static final int no_wifi_text_color=0x7f0a001c;
		public static final int ns_alpha_white=0x7f0a001d;
		public static final int ns_blue=0x7f0a001e;
		public static final int ns_border_gray=0x7f0a001f;
		public static final int ns_btn_blue_disabled=0x7f0a0020;
		public static final int ns_btn_blue_pressed=0x7f0a0021;
		public static final int ns_button_selected=0x7f0a0022;
		public static final int ns_dark_blue=0x7f0a0023;
		public static final int ns_dark_gray=0x7f0a0024;
		public static final int ns_dialog_button_selected=0x7f0a0025;
		public static final int ns_gray=0x7f0a0026;
		public static final int ns_red_default=0x7f0a0027;
		public static final int ns_red_disabled=0x7f0a0028;
		public static final int ns_red_hover=0x7f0a0029;
		public static final int print_may_not_be_supported_text_color=0x7f0a002a;
		public static final int print_supported_list_item_text_color=0x7f0a002b;
		public static final int red_text_color=0x7f0a002c;
		public static final int scc_new_blue_theme=0x7f0a002d;
		public static final int survey_button_color=0x7f0a002e;
		public static final int survey_text_color=0x7f0a002f;
		public static final int tuto_pg2_background=0x7f0a0030;
		public static final int white=0x7f0a0031;
		public static final int white_over=0x7f0a0032;
		public static final int yellow_print_not_found_text_color=0x7f0a0033;
	}
	public static final class layout {
		public static final int activity_main=0x7f030000;
		public static final int email_my_coupon=0x7f030001;
		public static final int error_printing=0x7f030002;
		public static final int expired_or_invalid_dialog_layout=0x7f030003;
		public static final int new_main=0x7f030004;
		public static final int no_wifi_connection_layout=0x7f030005;
		public static final int print_progress_new=0x7f030006;
		public static final int printer_list_container=0x7f030007;
		public static final int printer_list_item=0x7f030008;
		public static final int printer_list_item_unsupported=0x7f030009;
		public static final int printer_list_layout=0x7f03000a;
		public static final int printer_ready=0x7f03000b;
		public static final int printer_ready_unsupported=0x7f03000c;
		public static final int progress_layout=0x7f03000d;
		public static final int searching_printers_new=0x7f03000e;
		public static final int single_fragment_layout=0x7f03000f;
		public static final int success_new=0x7f030010;
		public static final int tutorial_page_1=0x7f030011;
		public static final int tutorial_page_2=0x7f030012;
		public static final int tutorial_page_dynamic=0x7f030013;
		public static final int tutorial_root_page=0x7f030014;
	}
	public static final class menu {
		public static final int menu_bar=0x7f0d0000;
	}
	public static final class xml {
		public static final int global_tracker=0x7f060000;
	}
	public static final class raw {
		public static final int gtm_analytics=0x7f070000;
	}
	public static final class string {
		public static final int accept=0x7f08001e;
		public static final int app_name=0x7f08001f;
		public static final int auth_google_play_services_client_facebook_display_name=0x7f080020;
		public static final int auth_google_play_services_client_google_display_name=0x7f080021;
		public static final int cancelled_print_toast_message=0x7f080022;
		public static final int cancelling_progress_message=0x7f080023;
		public static final int check_internet_server_status_message=0x7f080024;
		public static final int check_printer_progress_message=0x7f080025;
		public static final int close=0x7f080026;
		public static final int closing_button=0x7f080027;
		public static final int com_crashlytics_android_build_id=0x7f080028;
		public static final int common_android_wear_notification_needs_update_text=0x7f080000;
		public static final int common_android_wear_update_text=0x7f080001;
		public static final int common_android_wear_update_title=0x7f080002;
		public static final int common_google_play_services_api_unavailable_text=0x7f080003;
		public static final int common_google_play_services_enable_button=0x7f080004;
		public static final int common_google_play_services_enable_text=0x7f080005;
		public static final int common_google_play_services_enable_title=0x7f080006;
		public static final int common_google_play_services_error_notification_requested_by_msg=0x7f080007;
		public static final int common_google_play_services_install_button=0x7f080008;
		public static final int common_google_play_services_install_text_phone=0x7f080009;
		public static final int common_google_play_services_install_text_tablet=0x7f08000a;
		public static final int common_google_play_services_install_title=0x7f08000b;
		public static final int common_google_play_services_invalid_account_text=0x7f08000c;
		public static final int common_google_play_services_invalid_account_title=0x7f08000d;
		public static final int common_google_play_services_needs_enabling_title=0x7f08000e;
		public static final int common_google_play_services_network_error_text=0x7f08000f;
		public static final int common_google_play_services_network_error_title=0x7f080010;
		public static final int common_google_play_services_notification_needs_update_title=0x7f080011;
		public static final int common_google_play_services_notification_ticker=0x7f080012;
		public static final int common_google_play_services_sign_in_failed_text=0x7f080013;
		public static final int common_google_play_services_sign_in_failed_title=0x7f080014;
		public static final int common_google_play_services_unknown_issue=0x7f080015;
		public static final int common_google_play_services_unsupported_text=0x7f080016;
		public static final int common_google_play_services_unsupported_title=0x7f080017;
		public static final int common_google_play_services_update_button=0x7f080018;
		public static final int common_google_play_services_update_text=0x7f080019;
		public static final int common_google_play_services_update_title=0x7f08001a;
		public static final int common_google_play_services_updating_text=0x7f08001b;
		public static final int common_google_play_services_updating_title=0x7f08001c;
		public static final int common_open_on_phone=0x7f08001d;
		public static final int connected=0x7f080029;
		public static final int connected_with_printer=0x7f08002a;
		public static final int connection_lost_error_msg=0x7f08002b;
		public static final int connection_problem=0x7f08002c;
		public static final int coupon_generated_message=0x7f08002d;
		public static final int coupon_generation_error_message=0x7f08002e;
		public static final int coupon_invalid_error=0x7f08002f;
		public static final int create_calendar_message=0x7f080030;
		public static final int create_calendar_title=0x7f080031;
		public static final int decline=0x7f080032;
		public static final int discover_link=0x7f080033;
		public static final int email_my_coupon_info_text=0x7f080034;
		public static final int email_my_coupon_label=0x7f080035;
		public static final int email_sent_success=0x7f080036;
		public static final int enter_email_edit_text=0x7f080037;
		public static final int error_download_coupon_image=0x7f080038;
		public static final int error_sending_email=0x7f080039;
		public static final int expired_coupon_string=0x7f08003a;
		public static final int facebook=0x7f08003b;
		public static final int failed_to_print_coupon=0x7f08003c;
		public static final int faq_internet_issue_string=0x7f08003d;
		public static final int faq_item_string=0x7f08003e;
		public static final int feedback_string_printers_not_found=0x7f08003f;
		public static final int finishing_progress_message=0x7f080040;
		public static final int for_wifi=0x7f080041;
		public static final int formatting_print_job_progress_message=0x7f080042;
		public static final int ga_trackingId=0x7f080043;
		public static final int gcm_defaultSenderId=0x7f080044;
		public static final int generating_coupon=0x7f080045;
		public static final int generic_error_message=0x7f080046;
		public static final int google_api_key=0x7f080047;
		public static final int google_app_id=0x7f080048;
		public static final int google_crash_reporting_api_key=0x7f080049;
		public static final int grab_coupons=0x7f08004a;
		public static final int incorrect_parameters_msg=0x7f08004b;
		public static final int invalid_provider=0x7f08004c;
		public static final int keep_looking_string_printers_not_found=0x7f08004d;
		public static final int lost_connection_message=0x7f08004e;
		public static final int missing_coupon=0x7f08004f;
		public static final int missing_imageview_exception=0x7f080050;
		public static final int no_hw_id_error_message=0x7f080051;
		public static final int no_printers_found=0x7f080052;
		public static final int no_wifi_connection_detailed_string=0x7f080053;
		public static final int no_wifi_connection_string=0x7f080054;
		public static final int not_supported=0x7f080055;
		public static final int notifications=0x7f080056;
		public static final int ok=0x7f080057;
		public static final int oops_title=0x7f080058;
		public static final int out_of_paper_progress_message=0x7f080059;
		public static final int print=0x7f08005a;
		public static final int print_cancelled_message=0x7f08005b;
		public static final int print_limit_exceeded_error_message=0x7f08005c;
		public static final int print_many_coupons=0x7f08005d;
		public static final int printed_with_success=0x7f08005e;
		public static final int printer_idle=0x7f08005f;
		public static final int printer_not_supported=0x7f080060;
		public static final int printer_ready_msg=0x7f080061;
		public static final int printers_list_title_screen=0x7f080062;
		public static final int printing_progress_message=0x7f080063;
		public static final int required_valid_email=0x7f080064;
		public static final int resuming_printer_progress_message=0x7f080065;
		public static final int resuming_printing_msg=0x7f080066;
		public static final int save_money=0x7f080067;
		public static final int save_money_print_coupons=0x7f080068;
		public static final int searching_printers_progress_message=0x7f080069;
		public static final int select_a_button=0x7f08006a;
		public static final int send_email_text_button=0x7f08006b;
		public static final int start_app_in_mob_net_error_msg=0x7f08006c;
		public static final int store_picture_message=0x7f08006d;
		public static final int store_picture_title=0x7f08006e;
		public static final int supported=0x7f08006f;
		public static final int survey_button=0x7f080070;
		public static final int survey_message=0x7f080071;
		public static final int this_printer_is_not_supported=0x7f080072;
		public static final int token_printed_exceeded_msg=0x7f080073;
		public static final int token_unknown_msg=0x7f080074;
		public static final int tuto_page1_bot_txt=0x7f080075;
		public static final int tuto_pg2_bot_txt=0x7f080076;
		public static final int twitter=0x7f080077;
		public static final int unknown_printer=0x7f080078;
		public static final int unrecoverable_error=0x7f080079;
		public static final int validating_coupon=0x7f08007a;
		public static final int wait_moment=0x7f08007b;
		public static final int waiting_print_progress_message=0x7f08007c;
		public static final int warning_string_printers_not_found=0x7f08007d;
	}
	public static final class style {
		public static final int AppTheme=0x7f0c0000;
		public static final int AppTheme_ActionBar=0x7f0c0001;
		public static final int AppTheme_ActionBar_PrinterListActionBar=0x7f0c0002;
		public static final int AppTheme_ActionBar_PrintersTitleTextStyle=0x7f0c0003;
		public static final int AppTheme_ActionBar_TitleTextStyle=0x7f0c0004;
		public static final int AppTheme_ButtonBar=0x7f0c0005;
		public static final int AppTheme_TextAppearance_Large=0x7f0c0006;
		public static final int AppTheme_TextAppearance_Medium=0x7f0c0007;
		public static final int AppTheme_TextAppearance_Small=0x7f0c0008;
		public static final int AppTheme_Transparent=0x7f0c0009;
		public static final int AppThemeBlueButton=0x7f0c000a;
		public static final int AppThemeDialogButton=0x7f0c000b;
		public static final int AppThemeDialogTitle=0x7f0c000c;
		public static final int AppThemeRedButton=0x7f0c000d;
		public static final int CustomDialog=0x7f0c000e;
		public static final int HPThemeGrayButton=0x7f0c000f;
		public static final int NSPreferenceTheme=0x7f0c0010;
		public static final int NSStartupTheme=0x7f0c0011;
		public static final int PrinterListAppTheme=0x7f0c0012;
		public static final int SCC_ProgressBar=0x7f0c0013;
		public static final int SCC_ProgressBar_Small=0x7f0c0014;
		public static final int Theme_IAPTheme=0x7f0c0015;
		public static final int TutorialAppTheme=0x7f0c0016;
		public static final int TutorialAppTheme_ActionBar=0x7f0c0017;
		public static final int btn_print_style=0x7f0c0018;
		public static final int new_scc_btn_print_style=0x7f0c0019;
		public static final int printers_title_style=0x7f0c001a;
	}
	public static final class styleable {
		/**
		 * Attributes that can be used with a AdsAttrs. <p>Includes the
		 * following attributes:</p> <table> <colgroup
		 * align="left" /> <colgroup align="left" /> <tr><th>Attribute</th><th>
		 * Description</th></tr> <tr><td><code>{@link #AdsAttrs_adSize
		 * com.hp.socialclick:adSize}</code></td><td></td></tr> <tr><td><code>
		 * {@link #AdsAttrs_adSizes  com.hp.socialclick:adSizes}</code></td>
		 * <td></td></tr> <tr><td><code>{@link #AdsAttrs_adUnitId
		 * com.hp.socialclick:adUnitId}</code></td><td></td></tr> </table>
		 * 
		 * @see #AdsAttrs_adSize
		 * @see #AdsAttrs_adSizes
		 * @see #AdsAttrs_adUnitId
		 */
		public static final int[] AdsAttrs= {
				0x7f010000, 0x7f010001, 0x7f010002
		};
		/**
		 * <p>This symbol is the offset where the
		 * {@link com.hp.socialclick.R.attr#adSize}
		 * attribute's value can be found in the {@link #AdsAttrs} array.
		 * 
		 * @attr name com.hp.socialclick:adSize
		 */
		public static final int AdsAttrs_adSize=0;
		/**
		 * <p>This symbol is the offset where the
		 * {@link com.hp.socialclick.R.attr#adSizes}
		 * attribute's value can be found in the {@link #AdsAttrs} array.
		 * 
		 * @attr name com.hp.socialclick:adSizes
		 */
		public static final int AdsAttrs_adSizes=1;
		/**
		 * <p>This symbol is the offset where the
		 * {@link com.hp.socialclick.R.attr#adUnitId}
		 * attribute's value can be found in the {@link #AdsAttrs} array.
		 * 
		 * @attr name com.hp.socialclick:adUnitId
		 */
		public static final int AdsAttrs_adUnitId=2;
		/**
		 * Attributes that can be used with a CircleIndicator. <p>Includes the
		 * following attributes:</p> <table> <colgroup
		 * align="left" /> <colgroup align="left" /> <tr><th>Attribute</th><th>
		 * Description</th></tr> <tr><td><code>{@link #CircleIndicator_ci_animator
		 * com.hp.socialclick:ci_animator}</code></td><td></td></tr> <tr><td>
		 * <code>{@link #CircleIndicator_ci_animator_reverse
		 * com.hp.socialclick:ci_animator_reverse}</code></td><td></td></tr>
		 * <tr><td><code>{@link #CircleIndicator_ci_drawable
		 * com.hp.socialclick:ci_drawable}</code></td><td></td></tr> <tr><td>
		 * <code>{@link #CircleIndicator_ci_drawable_unselected
		 * com.hp.socialclick:ci_drawable_unselected}</code></td><td></td></tr>
		 * <tr><td><code>{@link #CircleIndicator_ci_height
		 * com.hp.socialclick:ci_height}</code></td><td></td></tr> <tr><td>
		 * <code>{@link #CircleIndicator_ci_margin com.hp.socialclick:ci_margin}
		 * </code></td><td></td></tr> <tr><td><code>{@link #CircleIndicator_ci_width
		 * com.hp.socialclick:ci_width}</code></td><td></td></tr> </table>
		 * 
		 * @see #CircleIndicator_ci_animator
		 * @see #CircleIndicator_ci_animator_reverse
		 * @see #CircleIndicator_ci_drawable
		 * @see #CircleIndicator_ci_drawable_unselected
		 * @see #CircleIndicator_ci_height
		 * @see #CircleIndicator_ci_margin
		 * @see #CircleIndicator_ci_width
		 */
		public static final int[] CircleIndicator= {
				0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
				0x7f010007, 0x7f010008, 0x7f010009
		};
		/**
		 * <p>This symbol is the offset where the
		 * {@link com.hp.socialclick.R.attr#ci_animator}
		 * attribute's value can be found in the {@link #CircleIndicator} array.
		 * 
		 * @attr name com.hp.socialclick:ci_animator
		 */
		public static final int CircleIndicator_ci_animator=3;
		/**
		 * <p>This symbol is the offset where the
		 * {@link com.hp.socialclick.R.attr#ci_animator_reverse}
		 * attribute's value can be found in the {@link #CircleIndicator} array.
		 * 
		 * @attr name com.hp.socialclick:ci_animator_reverse
		 */
		public static final int CircleIndicator_ci_animator_reverse=4;
		/**
		 * <p>This symbol is the offset where the
		 * {@link com.hp.socialclick.R.attr#ci_drawable}
		 * attribute's value can be found in the {@link #CircleIndicator} array.
		 * 
		 * @attr name com.hp.socialclick:ci_drawable
		 */
		public static final int CircleIndicator_ci_drawable=5;
		/**
		 * <p>This symbol is the offset where the
		 * {@link com.hp.socialclick.R.attr#ci_drawable_unselected}
		 * attribute's value can be found in the {@link #CircleIndicator} array.
		 * 
		 * @attr name com.hp.socialclick:ci_drawable_unselected
		 */
		public static final int CircleIndicator_ci_drawable_unselected=6;
		/**
		 * <p>This symbol is the offset where the
		 * {@link com.hp.socialclick.R.attr#ci_height}
		 * attribute's value can be found in the {@link #CircleIndicator} array.
		 * 
		 * @attr name com.hp.socialclick:ci_height
		 */
		public static final int CircleIndicator_ci_height=1;
		/**
		 * <p>This symbol is the offset where the
		 * {@link com.hp.socialclick.R.attr#ci_margin}
		 * attribute's value can be found in the {@link #CircleIndicator} array.
		 * 
		 * @attr name com.hp.socialclick:ci_margin
		 */
		public static final int CircleIndicator_ci_margin=2;
		/**
		 * <p>This symbol is the offset where the
		 * {@link com.hp.socialclick.R.attr#ci_width}
		 * attribute's value can be found in the {@link #CircleIndicator} array.
		 * 
		 * @attr name com.hp.socialclick:ci_width
		 */
		public static final int CircleIndicator_ci_width=0;
		/**
		 * Attributes that can be used with a LoadingImageView. <p>Includes the
		 * following attributes:</p> <table> <colgroup
		 * align="left" /> <colgroup align="left" /> <tr><th>Attribute</th><th>
		 * Description</th></tr> <tr><td><code>{@link #LoadingImageView_circleCrop
		 * com.hp.socialclick:circleCrop}</code></td><td></td></tr> <tr><td>
		 * <code>{@link #LoadingImageView_imageAspectRatio
		 * com.hp.socialclick:imageAspectRatio}</code></td><td></td></tr>
		 * <tr><td><code>{@link #LoadingImageView_imageAspectRatioAdjust
		 * com.hp.socialclick:imageAspectRatioAdjust}</code></td><td></td></tr>
		 * </table>
		 * 
		 * @see #LoadingImageView_circleCrop
		 * @see #LoadingImageView_imageAspectRatio
		 * @see #LoadingImageView_imageAspectRatioAdjust
		 */
		public static final int[] LoadingImageView= {
				0x7f01000a, 0x7f01000b, 0x7f01000c
		};
		/**
		 * <p>This symbol is the offset where the
		 * {@link com.hp.socialclick.R.attr#circleCrop}
		 * attribute's value can be found in the {@link #LoadingImageView} array.
		 * 
		 * @attr name com.hp.socialclick:circleCrop
		 */
		public static final int LoadingImageView_circleCrop=2;
		/**
		 * <p>This symbol is the offset where the
		 * {@link com.hp.socialclick.R.attr#imageAspectRatio}
		 * attribute's value can be found in the {@link #LoadingImageView} array.
		 * 
		 * @attr name com.hp.socialclick:imageAspectRatio
		 */
		public static final int LoadingImageView_imageAspectRatio=1;
		/**
		 * <p>This symbol is the offset where the
		 * {@link com.hp.socialclick.R.attr#imageAspectRatioAdjust}
		 * attribute's value can be found in the {@link #LoadingImageView} array.
		 * 
		 * @attr name com.hp.socialclick:imageAspectRatioAdjust
		 */
		public static final int LoadingImageView_imageAspectRatioAdjust=0;
	}
	public static final class anim {
		public static final int fadein=0x7f040000;
		public static final int slide_in=0x7f040001;
		public static final int slide_in_2=0x7f040002;
		public static final int slide_out=0x7f040003;
		public static final int slide_out_2=0x7f040004;
	}
	public static final class animator {
		public static final int scale_with_alpha=0x7f050000;
	}
}
