package fr.synotix.android.olympus;

public final class R {
	public static final class menu {
		public static final int main=0x7f0b0000;
		public static final int open_frame=0x7f0b0001;
	}

	public static final class string {
		public static final int action_settings=0x7f060031;
		public static final int app_name=0x7f060032;
		public static final int common_android_wear_notification_needs_update_text=0x7f060000;
		public static final int common_android_wear_update_text=0x7f060001;
		public static final int common_android_wear_update_title=0x7f060002;
		public static final int common_google_play_services_enable_button=0x7f060003;
		public static final int common_google_play_services_enable_text=0x7f060004;
		public static final int common_google_play_services_enable_title=0x7f060005;
		public static final int common_google_play_services_error_notification_requested_by_msg=0x7f060006;
		public static final int common_google_play_services_install_button=0x7f060007;
		public static final int common_google_play_services_install_text_phone=0x7f060008;
		public static final int common_google_play_services_install_text_tablet=0x7f060009;
		public static final int common_google_play_services_install_title=0x7f06000a;
		public static final int common_google_play_services_invalid_account_text=0x7f06000b;
		public static final int common_google_play_services_invalid_account_title=0x7f06000c;
		public static final int common_google_play_services_needs_enabling_title=0x7f06000d;
		public static final int common_google_play_services_network_error_text=0x7f06000e;
		public static final int common_google_play_services_network_error_title=0x7f06000f;
		public static final int common_google_play_services_notification_needs_installation_title=0x7f060010;
		public static final int common_google_play_services_notification_needs_update_title=0x7f060011;
		public static final int common_google_play_services_notification_ticker=0x7f060012;
		public static final int common_google_play_services_sign_in_failed_text=0x7f060013;
		public static final int common_google_play_services_sign_in_failed_title=0x7f060014;
		public static final int common_google_play_services_unknown_issue=0x7f060015;
		public static final int common_google_play_services_unsupported_text=0x7f060016;
		public static final int common_google_play_services_unsupported_title=0x7f060017;
		public static final int common_google_play_services_update_button=0x7f060018;
		public static final int common_google_play_services_update_text=0x7f060019;
		public static final int common_google_play_services_update_title=0x7f06001a;
		public static final int common_open_on_phone=0x7f06001b;
		public static final int common_signin_button_text=0x7f06001c;
		public static final int common_signin_button_text_long=0x7f06001d;
		public static final int commono_google_play_services_api_unavailable_text=0x7f06001e;
		public static final int dialog_notifications_message=0x7f060033;
		public static final int dialog_notifications_title=0x7f060034;
		public static final int dummy_button=0x7f060035;
		public static final int dummy_content=0x7f060036;
		public static final int no=0x7f060037;
		public static final int reload=0x7f060038;
		public static final int title_activity_open_frame=0x7f060039;
		public static final int title_activity_open_video=0x7f06003a;
		public static final int ua_notification_button_accept=0x7f06001f;
		public static final int ua_notification_button_buy_now=0x7f060020;
		public static final int ua_notification_button_decline=0x7f060021;
		public static final int ua_notification_button_dislike=0x7f060022;
		public static final int ua_notification_button_download=0x7f060023;
		public static final int ua_notification_button_follow=0x7f060024;
		public static final int ua_notification_button_less_like=0x7f060025;
		public static final int ua_notification_button_like=0x7f060026;
		public static final int ua_notification_button_more_like=0x7f060027;
		public static final int ua_notification_button_no=0x7f060028;
		public static final int ua_notification_button_opt_in=0x7f060029;
		public static final int ua_notification_button_opt_out=0x7f06002a;
		public static final int ua_notification_button_remind=0x7f06002b;
		public static final int ua_notification_button_share=0x7f06002c;
		public static final int ua_notification_button_shop_now=0x7f06002d;
		public static final int ua_notification_button_unfollow=0x7f06002e;
		public static final int ua_notification_button_yes=0x7f06002f;
		public static final int ua_share_dialog_title=0x7f060030;
		public static final int yes=0x7f06003b;
	}

	public static final class mipmap {
		public static final int ic_launcher=0x7f030000;
	}

	public static final class styleable {
		public static final int[] BannerView={
			0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
			0x7f010004, 0x7f010005, 0x7f010006
		};

		public static final int[] ButtonBarContainerTheme={

		};

		public static final int[] CardView={
			0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000b,
			0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
			0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
			0x7f010014, 0x7f010015
		};

		public static final int[] LoadingImageView={
			0x7f010016, 0x7f010017, 0x7f010018
		};

		public static final int[] MapAttrs={
			0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c,
			0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020,
			0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024,
			0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028
		};

		public static final int[] Theme={
			0x7f01000a
		};

		public static final int[] UAWebView={
			0x7f010029
		};

		public static final int BannerView_bannerFontPath=0x00000000;
		public static final int BannerView_bannerTextAppearance=0x00000001;
		public static final int BannerView_bannerPrimaryColor=0x00000002;
		public static final int BannerView_bannerSecondaryColor=0x00000003;
		public static final int BannerView_bannerDismissButtonDrawable=0x00000004;
		public static final int BannerView_bannerNoDismissButton=0x00000005;
		public static final int BannerView_bannerActionButtonTextAppearance=0x00000006;
		public static final int CardView_optCardBackgroundColor=0x00000000;
		public static final int CardView_optCardCornerRadius=0x00000001;
		public static final int CardView_optCardElevation=0x00000002;
		public static final int CardView_cardBackgroundColor=0x00000003;
		public static final int CardView_cardCornerRadius=0x00000004;
		public static final int CardView_cardElevation=0x00000005;
		public static final int CardView_cardMaxElevation=0x00000006;
		public static final int CardView_cardUseCompatPadding=0x00000007;
		public static final int CardView_cardPreventCornerOverlap=0x00000008;
		public static final int CardView_contentPadding=0x00000009;
		public static final int CardView_contentPaddingLeft=0x0000000a;
		public static final int CardView_contentPaddingRight=0x0000000b;
		public static final int CardView_contentPaddingTop=0x0000000c;
		public static final int CardView_contentPaddingBottom=0x0000000d;
		public static final int LoadingImageView_imageAspectRatioAdjust=0x00000000;
		public static final int LoadingImageView_imageAspectRatio=0x00000001;
		public static final int LoadingImageView_circleCrop=0x00000002;
		public static final int MapAttrs_mapType=0x00000000;
		public static final int MapAttrs_cameraBearing=0x00000001;
		public static final int MapAttrs_cameraTargetLat=0x00000002;
		public static final int MapAttrs_cameraTargetLng=0x00000003;
		public static final int MapAttrs_cameraTilt=0x00000004;
		public static final int MapAttrs_cameraZoom=0x00000005;
		public static final int MapAttrs_liteMode=0x00000006;
		public static final int MapAttrs_uiCompass=0x00000007;
		public static final int MapAttrs_uiRotateGestures=0x00000008;
		public static final int MapAttrs_uiScrollGestures=0x00000009;
		public static final int MapAttrs_uiTiltGestures=0x0000000a;
		public static final int MapAttrs_uiZoomControls=0x0000000b;
		public static final int MapAttrs_uiZoomGestures=0x0000000c;
		public static final int MapAttrs_useViewLifecycle=0x0000000d;
		public static final int MapAttrs_zOrderOnTop=0x0000000e;
		public static final int MapAttrs_uiMapToolbar=0x0000000f;
		public static final int Theme_inAppMessageBannerStyle=0x00000000;
		public static final int UAWebView_mixed_content_mode=0x00000000;
	}

	public static final class style {
		public static final int AppBaseTheme=0x7f080000;
		public static final int AppTheme=0x7f080012;
		public static final int Base_Widget_UrbanAirship_InAppMessage_Banner=0x7f080003;
		public static final int Base_Widget_UrbanAirship_InAppMessage_Banner_ActionButton=0x7f080004;
		public static final int Base_Widget_UrbanAirship_InAppMessage_Banner_ActionButtonContainer=0x7f080005;
		public static final int Base_Widget_UrbanAirship_InAppMessage_Banner_DismissButton=0x7f080006;
		public static final int Base_Widget_UrbanAirship_InAppMessage_Banner_Divider=0x7f080007;
		public static final int Base_Widget_UrbanAirship_InAppMessage_Banner_Text=0x7f080008;
		public static final int ButtonBar=0x7f080013;
		public static final int ButtonBarButton=0x7f080014;
		public static final int CardView=0x7f080015;
		public static final int CardView_Dark=0x7f080016;
		public static final int CardView_Light=0x7f080017;
		public static final int FullscreenActionBarStyle=0x7f080001;
		public static final int FullscreenTheme=0x7f080002;
		public static final int InAppMessage_Banner=0x7f080009;
		public static final int InAppMessage_Banner_TextAppearance=0x7f08000a;
		public static final int Widget_UrbanAirship_InAppMessage_Banner=0x7f08000b;
		public static final int Widget_UrbanAirship_InAppMessage_Banner_ActionButton=0x7f08000c;
		public static final int Widget_UrbanAirship_InAppMessage_Banner_ActionButtonContainer=0x7f08000d;
		public static final int Widget_UrbanAirship_InAppMessage_Banner_Card=0x7f08000e;
		public static final int Widget_UrbanAirship_InAppMessage_Banner_DismissButton=0x7f08000f;
		public static final int Widget_UrbanAirship_InAppMessage_Banner_Divider=0x7f080010;
		public static final int Widget_UrbanAirship_InAppMessage_Banner_Text=0x7f080011;
	}

	public static final class layout {
		public static final int activity_main=0x7f040000;
		public static final int activity_open_frame=0x7f040001;
		public static final int menu=0x7f040002;
		public static final int open_video=0x7f040003;
		public static final int ua_fragment_iam=0x7f040004;
		public static final int ua_fragment_iam_card=0x7f040005;
		public static final int ua_iam_button=0x7f040006;
		public static final int ua_iam_content=0x7f040007;
	}

	public static final class integer {
		public static final int google_play_services_version=0x7f0a0001;
		public static final int ua_iam_animation_duration=0x7f0a0000;
	}

	public static final class id {
		public static final int action_button=0x7f0c000f;
		public static final int action_buttons=0x7f0c0013;
		public static final int action_divider=0x7f0c0012;
		public static final int action_settings=0x7f0c0014;
		public static final int adjust_height=0x7f0c0000;
		public static final int adjust_width=0x7f0c0001;
		public static final int alert=0x7f0c0011;
		public static final int always_allow=0x7f0c0007;
		public static final int close=0x7f0c0010;
		public static final int compatibility_mode=0x7f0c0008;
		public static final int hybrid=0x7f0c0003;
		public static final int ic_action_refresh=0x7f0c000c;
		public static final int in_app_message=0x7f0c000e;
		public static final int never_allow=0x7f0c0009;
		public static final int none=0x7f0c0002;
		public static final int normal=0x7f0c0004;
		public static final int othersContainer=0x7f0c000b;
		public static final int satellite=0x7f0c0005;
		public static final int terrain=0x7f0c0006;
		public static final int videoView1=0x7f0c000d;
		public static final int webViewCustom=0x7f0c000a;
	}

	public static final class drawable {
		public static final int common_full_open_on_phone=0x7f020000;
		public static final int common_ic_googleplayservices=0x7f020001;
		public static final int common_signin_btn_icon_dark=0x7f020002;
		public static final int common_signin_btn_icon_disabled_dark=0x7f020003;
		public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020004;
		public static final int common_signin_btn_icon_disabled_focus_light=0x7f020005;
		public static final int common_signin_btn_icon_disabled_light=0x7f020006;
		public static final int common_signin_btn_icon_focus_dark=0x7f020007;
		public static final int common_signin_btn_icon_focus_light=0x7f020008;
		public static final int common_signin_btn_icon_light=0x7f020009;
		public static final int common_signin_btn_icon_normal_dark=0x7f02000a;
		public static final int common_signin_btn_icon_normal_light=0x7f02000b;
		public static final int common_signin_btn_icon_pressed_dark=0x7f02000c;
		public static final int common_signin_btn_icon_pressed_light=0x7f02000d;
		public static final int common_signin_btn_text_dark=0x7f02000e;
		public static final int common_signin_btn_text_disabled_dark=0x7f02000f;
		public static final int common_signin_btn_text_disabled_focus_dark=0x7f020010;
		public static final int common_signin_btn_text_disabled_focus_light=0x7f020011;
		public static final int common_signin_btn_text_disabled_light=0x7f020012;
		public static final int common_signin_btn_text_focus_dark=0x7f020013;
		public static final int common_signin_btn_text_focus_light=0x7f020014;
		public static final int common_signin_btn_text_light=0x7f020015;
		public static final int common_signin_btn_text_normal_dark=0x7f020016;
		public static final int common_signin_btn_text_normal_light=0x7f020017;
		public static final int common_signin_btn_text_pressed_dark=0x7f020018;
		public static final int common_signin_btn_text_pressed_light=0x7f020019;
		public static final int ic_action_refresh=0x7f02001a;
		public static final int ic_close_white_18dp=0x7f02001b;
		public static final int ic_launcher=0x7f02001c;
		public static final int ic_notification_button_accept=0x7f02001d;
		public static final int ic_notification_button_cart=0x7f02001e;
		public static final int ic_notification_button_decline=0x7f02001f;
		public static final int ic_notification_button_download=0x7f020020;
		public static final int ic_notification_button_follow=0x7f020021;
		public static final int ic_notification_button_happy=0x7f020022;
		public static final int ic_notification_button_remind=0x7f020023;
		public static final int ic_notification_button_sad=0x7f020024;
		public static final int ic_notification_button_share=0x7f020025;
		public static final int ic_notification_button_thumbs_down=0x7f020026;
		public static final int ic_notification_button_thumbs_up=0x7f020027;
		public static final int ic_notification_button_unfollow=0x7f020028;
		public static final int ic_plusone_medium_off_client=0x7f020029;
		public static final int ic_plusone_small_off_client=0x7f02002a;
		public static final int ic_plusone_standard_off_client=0x7f02002b;
		public static final int ic_plusone_tall_off_client=0x7f02002c;
		public static final int powered_by_google_dark=0x7f02002d;
		public static final int powered_by_google_light=0x7f02002e;
		public static final int ua_iam_background=0x7f02002f;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin=0x7f070000;
		public static final int activity_vertical_margin=0x7f070004;
		public static final int cardview_compat_inset_shadow=0x7f070005;
		public static final int cardview_default_elevation=0x7f070006;
		public static final int cardview_default_radius=0x7f070007;
		public static final int ua_iam_banner_corner_radius=0x7f070001;
		public static final int ua_iam_banner_elevation=0x7f070002;
		public static final int ua_iam_banner_width=0x7f070003;
	}

	public static final class color {
		public static final int black_overlay=0x7f090002;
		public static final int cardview_dark_background=0x7f090003;
		public static final int cardview_light_background=0x7f090004;
		public static final int cardview_shadow_end_color=0x7f090005;
		public static final int cardview_shadow_start_color=0x7f090006;
		public static final int common_action_bar_splitter=0x7f090007;
		public static final int common_signin_btn_dark_text_default=0x7f090008;
		public static final int common_signin_btn_dark_text_disabled=0x7f090009;
		public static final int common_signin_btn_dark_text_focused=0x7f09000a;
		public static final int common_signin_btn_dark_text_pressed=0x7f09000b;
		public static final int common_signin_btn_default_background=0x7f09000c;
		public static final int common_signin_btn_light_text_default=0x7f09000d;
		public static final int common_signin_btn_light_text_disabled=0x7f09000e;
		public static final int common_signin_btn_light_text_focused=0x7f09000f;
		public static final int common_signin_btn_light_text_pressed=0x7f090010;
		public static final int common_signin_btn_text_dark=0x7f090011;
		public static final int common_signin_btn_text_light=0x7f090012;
		public static final int ua_iam_primary=0x7f090000;
		public static final int ua_iam_secondary=0x7f090001;
	}

	public static final class attr {
		public static final int bannerActionButtonTextAppearance=0x7f010006;
		public static final int bannerDismissButtonDrawable=0x7f010004;
		public static final int bannerFontPath=0x7f010000;
		public static final int bannerNoDismissButton=0x7f010005;
		public static final int bannerPrimaryColor=0x7f010002;
		public static final int bannerSecondaryColor=0x7f010003;
		public static final int bannerTextAppearance=0x7f010001;
		public static final int cameraBearing=0x7f01001a;
		public static final int cameraTargetLat=0x7f01001b;
		public static final int cameraTargetLng=0x7f01001c;
		public static final int cameraTilt=0x7f01001d;
		public static final int cameraZoom=0x7f01001e;
		public static final int cardBackgroundColor=0x7f01000b;
		public static final int cardCornerRadius=0x7f01000c;
		public static final int cardElevation=0x7f01000d;
		public static final int cardMaxElevation=0x7f01000e;
		public static final int cardPreventCornerOverlap=0x7f010010;
		public static final int cardUseCompatPadding=0x7f01000f;
		public static final int circleCrop=0x7f010018;
		public static final int contentPadding=0x7f010011;
		public static final int contentPaddingBottom=0x7f010015;
		public static final int contentPaddingLeft=0x7f010012;
		public static final int contentPaddingRight=0x7f010013;
		public static final int contentPaddingTop=0x7f010014;
		public static final int imageAspectRatio=0x7f010017;
		public static final int imageAspectRatioAdjust=0x7f010016;
		public static final int inAppMessageBannerStyle=0x7f01000a;
		public static final int liteMode=0x7f01001f;
		public static final int mapType=0x7f010019;
		public static final int mixed_content_mode=0x7f010029;
		public static final int optCardBackgroundColor=0x7f010007;
		public static final int optCardCornerRadius=0x7f010008;
		public static final int optCardElevation=0x7f010009;
		public static final int uiCompass=0x7f010020;
		public static final int uiMapToolbar=0x7f010028;
		public static final int uiRotateGestures=0x7f010021;
		public static final int uiScrollGestures=0x7f010022;
		public static final int uiTiltGestures=0x7f010023;
		public static final int uiZoomControls=0x7f010024;
		public static final int uiZoomGestures=0x7f010025;
		public static final int useViewLifecycle=0x7f010026;
		public static final int zOrderOnTop=0x7f010027;
	}

	public static final class animator {
		public static final int ua_iam_slide_in_bottom=0x7f050000;
		public static final int ua_iam_slide_in_top=0x7f050001;
		public static final int ua_iam_slide_out_bottom=0x7f050002;
		public static final int ua_iam_slide_out_top=0x7f050003;
	}
}
