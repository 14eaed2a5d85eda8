package com.meldarex.gamenews;

/**
 * Each constant is an Android resource ID of the form 0xPPTTEEEE: package byte PP, type byte TT,
 * entry index EEEE. Every value in this class has package 0x7f and type 0x0b, so they all name
 * view IDs in one table. Two fields here must never share a value. Otherwise findViewById and
 * similar lookups would confuse two views.
 */
public final class R$id {
    /**
     * Worked example: 0x7f0b0065 splits into package 0x7f, type 0x0b and entry 0x0065, which is
     * index 101 in the ID table. Because these fields are static final int, javac copies the
     * number into every class that reads them. Changing a value here without recompiling those
     * callers leaves the callers holding the old number.
     */
    public static final int ScrollLayout = 0x7f0b0065;
    public static final int about = 0x7f0b0093;
    public static final int action = 0x7f0b00bf;
    public static final int advertise_img = 0x7f0b0106;
    public static final int app_update = 0x7f0b008d;
    public static final int app_update_progress = 0x7f0b008f;
    public static final int article_operation_lead_layout = 0x7f0b0018;
    public static final int author = 0x7f0b003c;
    public static final int auto_indicator = 0x7f0b0045;
    public static final int auto_tv = 0x7f0b00bb;
    public static final int auto_viewpager = 0x7f0b0044;
    public static final int auto_viewpager_root = 0x7f0b0042;
    public static final int back = 0x7f0b00be;
    public static final int base_screen = 0x7f0b0047;
    public static final int bg = 0x7f0b0046;
    public static final int bind_seccss = 0x7f0b00b6;
    /**
     * Names such as both, disabled, left, right and margin are plain ID entries in the same table
     * as view IDs. The order of the fields is alphabetical, not numeric, so nearby fields can have
     * distant values.
     */
    public static final int both = 0x7f0b0007;
    public static final int bottom = 0x7f0b00fe;
    public static final int button = 0x7f0b006f;
    public static final int button1 = 0x7f0b0070;
    public static final int button2 = 0x7f0b0071;
    public static final int cate = 0x7f0b0075;
    public static final int category_pull_list = 0x7f0b0050;
    public static final int clear_cache = 0x7f0b008c;
    public static final int cms = 0x7f0b0027;
    public static final int content = 0x7f0b004a;
    public static final int date = 0x7f0b0074;
    public static final int desc = 0x7f0b0017;
    public static final int disabled = 0x7f0b0008;
    public static final int download = 0x7f0b0015;
    public static final int empty_desc = 0x7f0b0054;
    public static final int empty_desc_icon = 0x7f0b0053;
    public static final int fb_reply_item_view_line = 0x7f0b00e0;
    public static final int fb_reply_item_view_tag = 0x7f0b00df;
    public static final int feefback = 0x7f0b0092;
    public static final int fl_inner = 0x7f0b0081;
    public static final int flip = 0x7f0b000e;
    public static final int frame1 = 0x7f0b001f;
    public static final int frame2 = 0x7f0b0021;
    public static final int fullscreen = 0x7f0b0005;
    public static final int game = 0x7f0b004b;
    public static final int game_icon = 0x7f0b0020;
    public static final int game_name = 0x7f0b0022;
    public static final int gift = 0x7f0b004e;
    /**
     * Entry index 0x0000 is the lowest in this table, and the shown entries run up to 0x0107. A
     * lookup with an ID outside the assigned set finds no view rather than a wrong one.
     */
    public static final int gridview = 0x7f0b0000;
    public static final int guide_recom_stars_rb = 0x7f0b0028;
    public static final int home = 0x7f0b004d;
    public static final int home_new_game_date = 0x7f0b005f;
    public static final int home_new_game_desc = 0x7f0b005e;
    public static final int home_new_game_icon = 0x7f0b005c;
    public static final int home_new_game_title = 0x7f0b005d;
    public static final int home_new_game_topview = 0x7f0b0061;
    public static final int home_newgame_fail = 0x7f0b0062;
    public static final int home_nor_logo = 0x7f0b005a;
    public static final int home_pull_refresh_lv = 0x7f0b005b;
    public static final int home_root = 0x7f0b0059;
    public static final int icon = 0x7f0b0014;
    public static final int icon_id = 0x7f0b008a;
    public static final int imageView = 0x7f0b0011;
    public static final int imageView2 = 0x7f0b0067;
    public static final int img = 0x7f0b002a;
    public static final int img_desc = 0x7f0b002c;
    public static final int img_layout = 0x7f0b0029;
    public static final int iv_bk = 0x7f0b0043;
    public static final int iv_fav = 0x7f0b003e;
    public static final int iv_roll_back = 0x7f0b001a;
    public static final int iv_roll_fav = 0x7f0b001b;
    public static final int iv_roll_share = 0x7f0b001c;
    public static final int iv_share = 0x7f0b0040;
    public static final int join_hands_root = 0x7f0b0013;
    public static final int left = 0x7f0b0003;
    public static final int left_fav_iv = 0x7f0b0068;
    public static final int left_fav_root = 0x7f0b006d;
    public static final int left_fav_tv = 0x7f0b0069;
    public static final int left_fragment_cc = 0x7f0b006a;
    public static final int left_fragment_tv = 0x7f0b006b;
    public static final int left_lv = 0x7f0b006c;
    public static final int left_menu_frame = 0x7f0b00b8;
    public static final int line = 0x7f0b0102;
    public static final int linearLayout = 0x7f0b007b;
    public static final int list_operation_lead_layout = 0x7f0b006e;
    public static final int lr_empty = 0x7f0b0052;
    public static final int lr_loading = 0x7f0b0055;
    public static final int lr_refresh = 0x7f0b0051;
    public static final int manualOnly = 0x7f0b0009;
    public static final int margin = 0x7f0b0006;
    public static final int more_game = 0x7f0b0091;
    public static final int nav = 0x7f0b0064;
    public static final int note = 0x7f0b003a;
    public static final int notification_large_icon = 0x7f0b0077;
    public static final int notification_small_icon = 0x7f0b007a;
    public static final int notification_text = 0x7f0b0079;
    public static final int notification_title = 0x7f0b0078;
    public static final int notify_imageLog = 0x7f0b007c;
    public static final int notify_msg = 0x7f0b007f;
    public static final int notify_name = 0x7f0b007d;
    public static final int notify_time = 0x7f0b007e;
    public static final int oauth_webview = 0x7f0b0080;
    public static final int play = 0x7f0b002d;
    public static final int point = 0x7f0b0025;
    public static final int pop_hot_root = 0x7f0b003b;
    public static final int progress = 0x7f0b002b;
    public static final int progressBar = 0x7f0b0056;
    public static final int progress_frame = 0x7f0b008e;
    /**
     * These four pull directions have consecutive entries 0x000a to 0x000d. Code that tests for
     * them must compare each value exactly; it cannot rely on a range, because no shown code fixes
     * the ordering.
     */
    public static final int pullDownFromTop = 0x7f0b000a;
    public static final int pullFromEnd = 0x7f0b000b;
    public static final int pullFromStart = 0x7f0b000c;
    public static final int pullUpFromBottom = 0x7f0b000d;
    public static final int pull_list = 0x7f0b0072;
    public static final int pull_to_refresh_image = 0x7f0b0082;
    public static final int pull_to_refresh_progress = 0x7f0b0083;
    public static final int pull_to_refresh_sub_text = 0x7f0b0085;
    public static final int pull_to_refresh_sub_text2 = 0x7f0b0086;
    public static final int pull_to_refresh_text = 0x7f0b0084;
    public static final int pulltoref = 0x7f0b0019;
    public static final int rating_text = 0x7f0b0023;
    public static final int readstate = 0x7f0b0076;
    public static final int related_root = 0x7f0b0030;
    public static final int right = 0x7f0b0004;
    public static final int right_menu_frame = 0x7f0b00b9;
    public static final int rl_center_view = 0x7f0b00a2;
    public static final int rotate = 0x7f0b000f;
    public static final int screen_content = 0x7f0b0049;
    public static final int scrollview = 0x7f0b0002;
    public static final int seekBar = 0x7f0b0087;
    public static final int seen_guide_lv = 0x7f0b0089;
    public static final int seen_guide_root = 0x7f0b0088;
    public static final int set = 0x7f0b004f;
    public static final int setting = 0x7f0b0073;
    public static final int shadow = 0x7f0b0103;
    public static final int shake = 0x7f0b008b;
    public static final int shake_arrow = 0x7f0b00b1;
    public static final int shake_content = 0x7f0b00ae;
    public static final int shake_desc_back = 0x7f0b00ab;
    public static final int shake_desc_download = 0x7f0b00ac;
    public static final int shake_desc_jump = 0x7f0b00ad;
    public static final int shake_desc_reason = 0x7f0b00a7;
    public static final int shake_desc_reason1 = 0x7f0b00a8;
    public static final int shake_desc_reason2 = 0x7f0b00aa;
    public static final int shake_error_center = 0x7f0b0094;
    public static final int shake_error_jump = 0x7f0b0097;
    public static final int shake_error_reset = 0x7f0b0095;
    public static final int shake_error_view = 0x7f0b0096;
    public static final int shake_game_root = 0x7f0b00a0;
    public static final int shake_icon = 0x7f0b00a1;
    public static final int shake_ing_parse = 0x7f0b0099;
    public static final int shake_over = 0x7f0b00af;
    public static final int shake_stars = 0x7f0b00a3;
    public static final int shake_stars_text = 0x7f0b00a4;
    public static final int shake_tag_root = 0x7f0b0098;
    public static final int shake_title = 0x7f0b00a5;
    public static final int shake_tv = 0x7f0b009f;
    public static final int shake_tv_1 = 0x7f0b009a;
    public static final int shake_tv_2 = 0x7f0b009b;
    public static final int shake_tv_3 = 0x7f0b009c;
    public static final int shake_tv_4 = 0x7f0b009d;
    public static final int shake_tv_5 = 0x7f0b009e;
    public static final int share_cancel = 0x7f0b0038;
    public static final int share_dialog_content = 0x7f0b00b2;
    public static final int share_dialog_count = 0x7f0b00b4;
    public static final int share_dialog_pic = 0x7f0b00b3;
    public static final int share_key = 0x7f0b00bc;
    public static final int share_normal_1 = 0x7f0b0037;
    public static final int share_qq = 0x7f0b0031;
    public static final int share_qqwb = 0x7f0b0036;
    public static final int share_qqzone = 0x7f0b0033;
    public static final int share_sina = 0x7f0b0035;
    public static final int share_webView = 0x7f0b00b5;
    public static final int share_weixin_session = 0x7f0b0032;
    public static final int share_weixin_timeline = 0x7f0b0034;
    public static final int size = 0x7f0b0026;
    public static final int slidingmenumain = 0x7f0b00b7;
    public static final int specialview = 0x7f0b00ba;
    public static final int stars = 0x7f0b0024;
    public static final int start_shake_btn = 0x7f0b0066;
    public static final int start_tff = 0x7f0b0107;
    public static final int strategy = 0x7f0b004c;
    public static final int subtitle = 0x7f0b00bd;
    public static final int success_text_root = 0x7f0b00b0;
    public static final int tag_center = 0x7f0b00a9;
    public static final int tag_group = 0x7f0b0060;
    public static final int text = 0x7f0b001e;
    public static final int textView = 0x7f0b0057;
    public static final int textView1 = 0x7f0b0058;
    public static final int textView2 = 0x7f0b0012;
    public static final int text_lead = 0x7f0b001d;
    public static final int time = 0x7f0b003d;
    public static final int title = 0x7f0b0016;
    public static final int title_layout = 0x7f0b0039;
    public static final int tools_layout = 0x7f0b00f7;
    public static final int top = 0x7f0b00fb;
    public static final int top_back = 0x7f0b00fc;
    public static final int top_bar = 0x7f0b0048;
    public static final int top_share = 0x7f0b00fd;
    public static final int touch_article = 0x7f0b00c0;
    public static final int tv_fav = 0x7f0b003f;
    public static final int tv_related = 0x7f0b002f;
    public static final int tv_share = 0x7f0b0041;
    /**
     * The umeng_ IDs share the one 0x7f0b table with the app's own IDs. A new ID with the same
     * name from either side resolves to one entry, not two.
     */
    public static final int umeng_common_icon_view = 0x7f0b00c1;
    public static final int umeng_common_notification = 0x7f0b00c5;
    public static final int umeng_common_notification_controller = 0x7f0b00c2;
    public static final int umeng_common_progress_bar = 0x7f0b00c8;
    public static final int umeng_common_progress_text = 0x7f0b00c7;
    public static final int umeng_common_rich_notification_cancel = 0x7f0b00c4;
    public static final int umeng_common_rich_notification_continue = 0x7f0b00c3;
    public static final int umeng_common_title = 0x7f0b00c6;
    public static final int umeng_fb_action_collapse = 0x7f0b00d4;
    public static final int umeng_fb_audio_dialog_count_down_tag_tv = 0x7f0b00d2;
    public static final int umeng_fb_audio_dialog_count_down_tv = 0x7f0b00d0;
    public static final int umeng_fb_audio_dialog_count_tv = 0x7f0b00d1;
    public static final int umeng_fb_audio_dialog_layout = 0x7f0b00cf;
    public static final int umeng_fb_back = 0x7f0b00ca;
    public static final int umeng_fb_contact_header = 0x7f0b00c9;
    public static final int umeng_fb_contact_info = 0x7f0b00cc;
    public static final int umeng_fb_contact_spinner = 0x7f0b00db;
    public static final int umeng_fb_contact_title = 0x7f0b00d3;
    public static final int umeng_fb_contact_update_at = 0x7f0b00cd;
    public static final int umeng_fb_container = 0x7f0b00ce;
    public static final int umeng_fb_conversation_umeng_logo = 0x7f0b00e3;
    public static final int umeng_fb_keyboard_tag_btn = 0x7f0b00e1;
    public static final int umeng_fb_list_reply_header = 0x7f0b00e4;
    public static final int umeng_fb_record_btn = 0x7f0b00e2;
    public static final int umeng_fb_record_tag_btn = 0x7f0b00de;
    public static final int umeng_fb_reply_audio_duration = 0x7f0b00ea;
    public static final int umeng_fb_reply_audio_layout = 0x7f0b00e8;
    public static final int umeng_fb_reply_audio_play_anim = 0x7f0b00e9;
    public static final int umeng_fb_reply_content = 0x7f0b00e6;
    public static final int umeng_fb_reply_content_layout = 0x7f0b00e7;
    public static final int umeng_fb_reply_date = 0x7f0b00e5;
    /**
     * umeng_fb_reply_item_view_line (0x7f0b00da) and fb_reply_item_view_line (0x7f0b00e0) are
     * different IDs. A view tagged with one is not found by a lookup that uses the other.
     */
    public static final int umeng_fb_reply_item_view_line = 0x7f0b00da;
    public static final int umeng_fb_reply_item_view_tag = 0x7f0b00d9;
    public static final int umeng_fb_reply_list = 0x7f0b00d8;
    public static final int umeng_fb_resend = 0x7f0b00eb;
    public static final int umeng_fb_save = 0x7f0b00cb;
    public static final int umeng_fb_send_btn = 0x7f0b00dc;
    public static final int umeng_fb_send_content = 0x7f0b00dd;
    public static final int umeng_fb_send_layout = 0x7f0b00d6;
    public static final int umeng_fb_spinnerTarget = 0x7f0b00d5;
    public static final int umeng_fb_swipe_container = 0x7f0b00d7;
    public static final int umeng_fb_welcome_info = 0x7f0b00ec;
    public static final int umeng_update_content = 0x7f0b00ef;
    public static final int umeng_update_id_cancel = 0x7f0b00f2;
    public static final int umeng_update_id_check = 0x7f0b00f0;
    public static final int umeng_update_id_close = 0x7f0b00ee;
    public static final int umeng_update_id_ignore = 0x7f0b00f3;
    public static final int umeng_update_id_ok = 0x7f0b00f1;
    public static final int umeng_update_wifi_indicator = 0x7f0b00ed;
    public static final int update_stop = 0x7f0b0090;
    public static final int version_root = 0x7f0b0010;
    public static final int video_desc = 0x7f0b002e;
    public static final int video_view = 0x7f0b00f4;
    public static final int view = 0x7f0b00a6;
    public static final int view_page = 0x7f0b0063;
    public static final int webView = 0x7f0b00f6;
    public static final int web_article_content = 0x7f0b00f9;
    public static final int web_article_progress = 0x7f0b00f8;
    public static final int web_article_root = 0x7f0b00f5;
    public static final int web_back = 0x7f0b00ff;
    public static final int web_forward = 0x7f0b0100;
    public static final int web_refresh = 0x7f0b0101;
    public static final int web_root = 0x7f0b00fa;
    public static final int web_title = 0x7f0b0104;
    public static final int webview = 0x7f0b0001;
    /**
     * welcome_layout is 0x7f0b0105, near the top of the range; start_tff (0x7f0b0107) is the
     * highest entry shown.
     */
    public static final int welcome_layout = 0x7f0b0105;
}
