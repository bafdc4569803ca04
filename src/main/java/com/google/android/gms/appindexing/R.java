package com.google.android.gms.appindexing;

public final class R {
	public final static class styleable {
		public static final int[] AdsAttrs = new int[] {
				0x7f010000, 0x7f010001, 0x7f010002
		};
		public static final int AdsAttrs_adSize = 0;
		public static final int AdsAttrs_adSizes = 1;
		public static final int AdsAttrs_adUnitId = 2;
		public static final int[] LoadingImageView = new int[] {
				0x7f01000a, 0x7f01000b, 0x7f01000c
		};
		public static final int LoadingImageView_circleCrop = 2;
		public static final int LoadingImageView_imageAspectRatio = 1;
		public static final int LoadingImageView_imageAspectRatioAdjust = 0;
	}

	public final static class attr {
		public static final int adSize = 0x7f010000;
		public static final int adSizes = 0x7f010001;
		public static final int adUnitId = 0x7f010002;
		public static final int circleCrop = 0x7f01000c;
		public static final int imageAspectRatio = 0x7f01000b;
		public static final int imageAspectRatioAdjust = 0x7f01000a;
	}

	public final static class color {
		public static final int common_action_bar_splitter = 0x7f0a0002;
		public static final int common_signin_btn_dark_text_default = 0x7f0a0003;
		public static final int common_signin_btn_dark_text_disabled = 0x7f0a0004;
		public static final int common_signin_btn_dark_text_focused = 0x7f0a0005;
		public static final int common_signin_btn_dark_text_pressed = 0x7f0a0006;
		public static final int common_signin_btn_default_background = 0x7f0a0007;
		public static final int common_signin_btn_light_text_default = 0x7f0a0008;
		public static final int common_signin_btn_light_text_disabled = 0x7f0a0009;
		public static final int common_signin_btn_light_text_focused = 0x7f0a000a;
		public static final int common_signin_btn_light_text_pressed = 0x7f0a000b;
		public static final int common_signin_btn_text_dark = 0x7f0a0034;
		public static final int common_signin_btn_text_light = 0x7f0a0035;
	}

	public final static class drawable {
		public static final int common_full_open_on_phone = 0x7f02001a;
		public static final int common_ic_googleplayservices = 0x7f02001b;
	}

	public final static class id {
		public static final int adjust_height = 0x7f0e0000;
		public static final int adjust_width = 0x7f0e0001;
		public static final int none = 0x7f0e0002;
	}

	public final static class integer {
		public static final int google_play_services_version = 0x7f0b0000;
	}

	public final static class raw {
		public static final int gtm_analytics = 0x7f070000;
	}

	public final static class string {
		public static final int accept = 0x7f08001e;
		public static final int auth_google_play_services_client_facebook_display_name = 0x7f080020;
		public static final int auth_google_play_services_client_google_display_name = 0x7f080021;
		public static final int common_android_wear_notification_needs_update_text = 0x7f080000;
		public static final int common_android_wear_update_text = 0x7f080001;
		public static final int common_android_wear_update_title = 0x7f080002;
		public static final int common_google_play_services_api_unavailable_text = 0x7f080003;
		public static final int common_google_play_services_enable_button = 0x7f080004;
		public static final int common_google_play_services_enable_text = 0x7f080005;
		public static final int common_google_play_services_enable_title = 0x7f080006;
		public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f080007;
		public static final int common_google_play_services_install_button = 0x7f080008;
		public static final int common_google_play_services_install_text_phone = 0x7f080009;
		public static final int common_google_play_services_install_text_tablet = 0x7f08000a;
		public static final int common_google_play_services_install_title = 0x7f08000b;
		public static final int common_google_play_services_invalid_account_text = 0x7f08000c;
		public static final int common_google_play_services_invalid_account_title = 0x7f08000d;
		public static final int common_google_play_services_needs_enabling_title = 0x7f08000e;
		public static final int common_google_play_services_network_error_text = 0x7f08000f;
		public static final int common_google_play_services_network_error_title = 0x7f080010;
		public static final int common_google_play_services_notification_needs_update_title = 0x7f080011;
		public static final int common_google_play_services_notification_ticker = 0x7f080012;
		public static final int common_google_play_services_sign_in_failed_text = 0x7f080013;
		public static final int common_google_play_services_sign_in_failed_title = 0x7f080014;
		public static final int common_google_play_services_unknown_issue = 0x7f080015;
		public static final int common_google_play_services_unsupported_text = 0x7f080016;
		public static final int common_google_play_services_unsupported_title = 0x7f080017;
		public static final int common_google_play_services_update_button = 0x7f080018;
		public static final int common_google_play_services_update_text = 0x7f080019;
		public static final int common_google_play_services_update_title = 0x7f08001a;
		public static final int common_google_play_services_updating_text = 0x7f08001b;
		public static final int common_google_play_services_updating_title = 0x7f08001c;
		public static final int common_open_on_phone = 0x7f08001d;
		public static final int create_calendar_message = 0x7f080030;
		public static final int create_calendar_title = 0x7f080031;
		public static final int decline = 0x7f080032;
		public static final int store_picture_message = 0x7f08006d;
		public static final int store_picture_title = 0x7f08006e;
	}

	public final static class style {
		public static final int Theme_IAPTheme = 0x7f0c0015;
	}
}
