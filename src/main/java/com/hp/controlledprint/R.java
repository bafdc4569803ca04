package com.hp.controlledprint;

public final class R {
	public final static class xml {
		public static final int global_tracker = 0x7f060000;
	}

	public final static class styleable {
		public static final int[] LoadingImageView = new int[] {
				0x7f01000a, 0x7f01000b, 0x7f01000c
		};
		public static final int LoadingImageView_circleCrop = 2;
		public static final int LoadingImageView_imageAspectRatio = 1;
		public static final int LoadingImageView_imageAspectRatioAdjust = 0;
	}

	public final static class style {
	}

	public final static class string {
		public static final int app_name = 0x7f08001f;
		public static final int common_google_play_services_api_unavailable_text = 0x7f080003;
		public static final int common_google_play_services_enable_button = 0x7f080004;
		public static final int common_google_play_services_enable_text = 0x7f080005;
		public static final int common_google_play_services_enable_title = 0x7f080006;
		public static final int common_google_play_services_install_button = 0x7f080008;
		public static final int common_google_play_services_install_text_phone = 0x7f080009;
		public static final int common_google_play_services_install_text_tablet = 0x7f08000a;
		public static final int common_google_play_services_install_title = 0x7f08000b;
		public static final int common_google_play_services_invalid_account_text = 0x7f08000c;
		public static final int common_google_play_services_invalid_account_title = 0x7f08000d;
		public static final int common_google_play_services_network_error_text = 0x7f08000f;
		public static final int common_google_play_services_network_error_title = 0x7f080010;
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
		public static final int ga_trackingId = 0x7f080043;
		public static final int gcm_defaultSenderId = 0x7f080044;
		public static final int google_api_key = 0x7f080047;
		public static final int google_app_id = 0x7f080048;
		public static final int google_crash_reporting_api_key = 0x7f080049;
	}

	public final static class raw {
		public static final int gtm_analytics = 0x7f070000;
	}

	public final static class layout {
	}

	public final static class integer {
		public static final int google_play_services_version = 0x7f0b0000;
	}

	public final static class id {
		public static final int adjust_height = 0x7f0e0000;
		public static final int adjust_width = 0x7f0e0001;
		public static final int none = 0x7f0e0002;
	}

	public final static class drawable {
		public static final int common_full_open_on_phone = 0x7f02001a;
		public static final int common_ic_googleplayservices = 0x7f02001b;
	}

	public final static class dimen {
	}

	public final static class color {
	}

	public final static class bool {
	}

	public final static class attr {
		public static final int circleCrop = 0x7f01000c;
		public static final int imageAspectRatio = 0x7f01000b;
		public static final int imageAspectRatioAdjust = 0x7f01000a;
	}

	public final static class anim {
	}
}
