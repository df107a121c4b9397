package com.ixvotec.libintegrate;

public final class R {
	public static final class attr {
		/**
		 * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
		 * <p>May be a reference to another resource, in the form "<code>@[+][package:]type/name</code>" or a theme attribute in the form "<code>?[package:]type/name</code>".

		 */
		public static final int freezesAnimation = 0x7f0100d1;
		/**
		 * <p>May be a reference to another resource, in the form "<code>@[+][package:]type/name</code>". This may also be a reference to a resource name in the form "<code>android.R.drawable.name</code>" or "<code>android.R.color.name</code>".
<p>This may also be a color value in the form "<code>#<i>rgb</i></code>", "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or "<code>#<i>aarrggbb</i></code>".
		 */
		public static final int gifSource = 0x7f0100cf;
		public static final int height_aspect = 0x7f0100c8;
		/**
		 * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
		 * <p>May be a reference to another resource, in the form "<code>@[+][package:]type/name</code>" or a theme attribute in the form "<code>?[package:]type/name</code>".

		 */
		public static final int isOpaque = 0x7f0100d0;
		public static final int width_aspect = 0x7f0100c7;
	}
	public static final class style {
		/**
		 *缺省样式4:自定义样式
        
		 */
		public static final int video_load_more_btn_style = 0x7f080175;
	}
	public static final class string {
		/**
		 * 应用名称
         
		 */
		public static final int app_name = 0x7f050033;
		public static final int learn_more_text = 0x7f050030;
		public static final int message_tag_failed = 0x7f05002b;
		public static final int message_tag_loading = 0x7f05002c;
		public static final int message_tag_luck_skip_ad = 0x7f05002d;
		public static final int message_tag_success = 0x7f05002e;
		public static final int message_tag_title_name = 0x7f050037;
		public static final int message_tag_webview_no_net_content = 0x7f050038;
		public static final int message_tag_webview_no_net_open_wifi = 0x7f050039;
		public static final int message_tag_webview_no_net_try_again = 0x7f05003a;
		public static final int message_tag_webview_no_net_wifi_no_connect = 0x7f05003b;
		public static final int message_tag_webview_no_network_choose_network = 0x7f05003c;
		public static final int message_tag_webview_no_network_connect = 0x7f05003d;
		public static final int vast_model_title = 0x7f050031;
		public static final int vast_wifi_text = 0x7f050032;
	}
	public static final class layout {
		public static final int activity_insert_screen = 0x7f030019;
		public static final int activity_open_screen = 0x7f03001a;
		/**
		 * 激励视频播放页
         
		 */
		public static final int cm_activity_incentive_video = 0x7f03001b;
		/**
		 * 开屏广告视频播放页竖屏
         
		 */
		public static final int cm_activity_open_screen_video = 0x7f03001c;
		/**
		 * 开屏广告视频播放页横屏
         
		 */
		public static final int cm_activity_open_screen_video_land = 0x7f03001d;
		/**
		 * 视频落地页竖屏
         
		 */
		public static final int cm_activity_video_detail = 0x7f03001e;
		/**
		 * 视频落地页横屏
         
		 */
		public static final int cm_activity_video_detail_land = 0x7f03001f;
		/**
		 * 视频落地页unityads风格
         
		 */
		public static final int cm_activity_video_detail_unityads_style = 0x7f030020;
		/**
		 * 模拟vungle广告样式页
         
		 */
		public static final int cm_activity_video_detail_vungle_style = 0x7f030021;
		public static final int com_ixvotec_function_web_layout = 0x7f030022;
		public static final int com_ixvotec_message_tag_ad_loading_view = 0x7f030023;
		public static final int com_ixvotec_message_tag_loading_view = 0x7f030024;
		public static final int com_ixvotec_message_tag_network_viewflip_layout = 0x7f030025;
		public static final int com_ixvotec_message_tag_no_net_choose_wifi_layout = 0x7f030026;
		public static final int com_ixvotec_message_tag_no_net_to_open_wifi_layout = 0x7f030027;
		public static final int com_ixvotec_message_tag_no_net_to_retry_layout = 0x7f030028;
		public static final int com_ixvotec_tag_ad_loading_view = 0x7f030029;
	}
	public static final class id {
		/**
		 * 视频信息流广告和vungle风格的广告背景图片
         
		 */
		public static final int ad_bg_image = 0x7f0b0077;
		public static final int ad_tag = 0x7f0b007c;
		public static final int btn_calltoaction = 0x7f0b0092;
		public static final int bg_layout = 0x7f0b0076;
		public static final int btn_choose_network = 0x7f0b00a0;
		public static final int btn_open_wifi = 0x7f0b00a1;
		public static final int btn_play = 0x7f0b008a;
		public static final int btn_retry = 0x7f0b00a2;
		public static final int close_btn = 0x7f0b0079;
		public static final int full_screen_root_view = 0x7f0b007d;
		public static final int full_screen_video_container = 0x7f0b007f;
		public static final int iv_close = 0x7f0b008f;
		public static final int iv_cover_image = 0x7f0b008d;
		public static final int iv_icon = 0x7f0b008b;
		public static final int iv_replay = 0x7f0b008e;
		public static final int learn_more_landscape = 0x7f0b0085;
		public static final int learn_more_portrait = 0x7f0b0086;
		public static final int loading_cicle = 0x7f0b0099;
		public static final int loading_layout = 0x7f0b0098;
		public static final int loading_tv = 0x7f0b009a;
		public static final int loading_view = 0x7f0b009c;
		public static final int vast_ads_cm = 0x7f0b0087;
		public static final int msg_toast_image = 0x7f0b0096;
		public static final int msg_toast_text = 0x7f0b0097;
		public static final int no_net_icon = 0x7f0b009f;
		public static final int no_net_layout = 0x7f0b009d;
		public static final int tips_layout = 0x7f0b0095;
		/**
		 * 重试按钮
         
		 */
		public static final int try_btn = 0x7f0b0078;
		public static final int try_btn2 = 0x7f0b007b;
		public static final int try_parent = 0x7f0b007a;
		public static final int tv_download_num = 0x7f0b0091;
		public static final int tv_no_net = 0x7f0b009e;
		public static final int tv_title = 0x7f0b008c;
		public static final int vast_video_view_container = 0x7f0b0081;
		public static final int video_full_screen = 0x7f0b0082;
		public static final int video_full_screen_progress = 0x7f0b0088;
		/**
		 * 开屏广告视频播放页所用视频封面图片
         
		 */
		public static final int video_image = 0x7f0b0089;
		public static final int viewflipper_layout = 0x7f0b0094;
		public static final int waiting_progress = 0x7f0b009b;
		public static final int root_view = 0x7f0b0075;
		public static final int vast_img_close_landscape = 0x7f0b0083;
		public static final int vast_img_close_portrait = 0x7f0b007e;
		public static final int vast_img_volume_landscape = 0x7f0b0084;
		public static final int vast_img_volume_portrait = 0x7f0b0080;
		public static final int vast_pic_star = 0x7f0b0090;
		public static final int webview = 0x7f0b0093;
	}
	public static final class drawable {
		/**
		 * 视频信息流广告关闭按钮
         
		 */
		public static final int ad_close = 0x7f02004b;
		/**
		 * 视频信息流广告的广告标识
         
		 */
		public static final int ad_tag = 0x7f02004c;
		/**
		 * 视频信息流广告来源
         
		 */
		public static final int ads_by_cm = 0x7f02004d;
		/**
		 * 视频信息流广告的播放界面的图标
         
		 */
		public static final int allover = 0x7f02004e;
		public static final int btn_blue_n = 0x7f0200b3;
		public static final int btn_blue_p = 0x7f0200b4;
		/**
		 * 开屏广告重试请求按钮
         
		 */
		public static final int btn_blue_request = 0x7f020065;
		/**
		 * 开屏广告的静音关闭按钮
         
		 */
		public static final int cm_vast_close = 0x7f020066;
		/**
		 * 视频的重播按钮
         
		 */
		public static final int cm_vast_ico_renew = 0x7f020067;
		/**
		 * vast样式的星星和下载图标
         
		 */
		public static final int cm_vast_pic_star = 0x7f020068;
		public static final int cmad_btn_calltoaction_bg = 0x7f020069;
		public static final int cmad_btn_calltoaction_bg_blue = 0x7f02006a;
		public static final int cmad_video_cm_tag = 0x7f02006b;
		/**
		 * 播放按钮的图片
         
		 */
		public static final int com_ixvotec_btn_play = 0x7f02006c;
		public static final int com_ixvotec_btn_yellow = 0x7f02006d;
		public static final int com_ixvotec_message_tag_bule_loading = 0x7f02006e;
		public static final int com_ixvotec_message_tag_lc_button_w = 0x7f02006f;
		public static final int com_ixvotec_message_tag_lc_button_w_pressed = 0x7f020070;
		public static final int com_ixvotec_message_tag_lc_button_w_selector = 0x7f020071;
		public static final int com_ixvotec_message_tag_no_net = 0x7f020072;
		public static final int com_ixvotec_message_tag_no_show = 0x7f020073;
		public static final int com_ixvotec_message_tag_no_wifi = 0x7f020074;
		public static final int com_ixvotec_message_tag_success = 0x7f020075;
		public static final int com_ixvotec_tag_bule_loading = 0x7f020076;
		public static final int com_ixvotec_tag_failure = 0x7f020077;
		public static final int com_ixvotec_tag_loading_circle_big = 0x7f020078;
		public static final int com_ixvotec_tag_loading_circle_radar = 0x7f020079;
		public static final int com_ixvotec_tag_loading_circle_small = 0x7f02007a;
		public static final int com_ixvotec_tag_success = 0x7f02007b;
		public static final int com_ixvotec_tag_tips_bg = 0x7f02007c;
		/**
		 * 开屏广告落地页的图标
         
		 */
		public static final int download_arrow = 0x7f02009b;
		/**
		 * 谷歌标志
         
		 */
		public static final int google_play = 0x7f02009c;
		public static final int left_round = 0x7f02009d;
		public static final int load_more_arrow_icon = 0x7f02009e;
		public static final int message_tag_tips_bg = 0x7f02009f;
		public static final int rectangle = 0x7f0200a9;
		public static final int reply_custom_message_edit_background = 0x7f0200aa;
		public static final int right_above_round = 0x7f0200ab;
		public static final int right_round = 0x7f0200ac;
		public static final int vast_fullview_close = 0x7f0200ad;
		/**
		 * 详情页模拟vungle广告安装按钮的背景
         
		 */
		public static final int vast_install = 0x7f0200ae;
		public static final int vast_progress_style = 0x7f0200af;
		/**
		 * 开屏广告的静音播放按钮
         
		 */
		public static final int vast_volume_off = 0x7f0200b0;
		public static final int vast_volume_on = 0x7f0200b1;
		/**
		 * 开屏广告落地页和模拟vungle广告样式页的重播按钮
         
		 */
		public static final int vast_watchagain = 0x7f0200b2;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f070019;
		public static final int activity_vertical_margin = 0x7f07004c;
	}
	public static final class color {
		/**
		 * 闪光色
         
		 */
		public static final int colorAccent = 0x7f0a0016;
		/**
		 * app的主题色，用于actionbar,必须的
         
		 */
		public static final int colorPrimary = 0x7f0a0017;
		/**
		 * 状态栏和状态栏切页图标色，LAP必须
         
		 */
		public static final int colorPrimaryDark = 0x7f0a0018;
	}
	public static final class styleable {
		/**
		 * Attributes that can be used with a DynamicImageView.
           <p>Includes the following attributes:</p>
           <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <tr><th>Attribute</th><th>Description</th></tr>
          <tr><td><code>{@link #DynamicImageView_height_aspect com.ixvotec.libintegrate.R.attr#height_aspect}</code></td><td></td></tr>
          <tr><td><code>{@link #DynamicImageView_width_aspect com.ixvotec.libintegrate.R.attr#width_aspect}</code></td><td></td></tr>
           </table>
           @see #DynamicImageView_height_aspect
           @see #DynamicImageView_width_aspect
         */
		public static final int[] DynamicImageView = {
			0x7f0100c7, 0x7f0100c8
		};
		/**
		 * <p>This symbol is the offset where the {@link com.ixvotec.libintegrate.R.attr#height_aspect}
		 * attribute's value can be found in the {@link #DynamicImageView} array.
		 *
		 * @attr name com.ixvotec.libintegrate.R.attr#height_aspect
		 */
		public static final int DynamicImageView_height_aspect = 1;
		/**
		 * <p>This symbol is the offset where the {@link com.ixvotec.libintegrate.R.attr#width_aspect}
		 * attribute's value can be found in the {@link #DynamicImageView} array.
		 *
		 * @attr name com.ixvotec.libintegrate.R.attr#width_aspect
		 */
		public static final int DynamicImageView_width_aspect = 0;
		/**
		 * Attributes that can be used with a GifTextureView.
           <p>Includes the following attributes:</p>
           <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <tr><th>Attribute</th><th>Description</th></tr>
          <tr><td><code>{@link #GifTextureView_gifSource com.ixvotec.libintegrate.R.attr#gifSource}</code></td><td></td></tr>
          <tr><td><code>{@link #GifTextureView_isOpaque com.ixvotec.libintegrate.R.attr#isOpaque}</code></td><td></td></tr>
           </table>
           @see #GifTextureView_gifSource
           @see #GifTextureView_isOpaque
         */
		public static final int[] GifTextureView = {
			0x7f0100cf, 0x7f0100d0
		};
		/**
		 * <p>This symbol is the offset where the {@link com.ixvotec.libintegrate.R.attr#gifSource}
		 * attribute's value can be found in the {@link #GifTextureView} array.
		 *
		 * @attr name com.ixvotec.libintegrate.R.attr#gifSource
		 */
		public static final int GifTextureView_gifSource = 0;
		/**
		 * <p>This symbol is the offset where the {@link com.ixvotec.libintegrate.R.attr#isOpaque}
		 * attribute's value can be found in the {@link #GifTextureView} array.
		 *
		 * @attr name com.ixvotec.libintegrate.R.attr#isOpaque
		 */
		public static final int GifTextureView_isOpaque = 1;
		/**
		 * Attributes that can be used with a GifView.
           <p>Includes the following attributes:</p>
           <table>
          <colgroup align="left" />
          <colgroup align="left" />
          <tr><th>Attribute</th><th>Description</th></tr>
          <tr><td><code>{@link #GifView_freezesAnimation com.ixvotec.libintegrate.R.attr#freezesAnimation}</code></td><td></td></tr>
           </table>
           @see #GifView_freezesAnimation
         */
		public static final int[] GifView = {
			0x7f0100d1
		};
		/**
		 * <p>This symbol is the offset where the {@link com.ixvotec.libintegrate.R.attr#freezesAnimation}
		 * attribute's value can be found in the {@link #GifView} array.
		 *
		 * @attr name com.ixvotec.libintegrate.R.attr#freezesAnimation
		 */
		public static final int GifView_freezesAnimation = 0;
	}
}
