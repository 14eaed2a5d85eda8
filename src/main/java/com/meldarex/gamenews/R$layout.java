package com.meldarex.gamenews;

/**
 * Layout resource IDs, type byte 0x03 under package 0x7f. They are passed to setContentView or
 * LayoutInflater.inflate. They are not view IDs, so using one with findViewById finds nothing.
 * Like the other resource classes, callers inline these constants, so a changed value needs
 * dependent classes recompiled.
 */
public final class R$layout {
    /**
     * Entries here run contiguously from 0x0000 (about) to 0x005a (welcome), in the same
     * alphabetical order as the field names. Adding a layout shifts every later entry by one, so
     * none of these numbers should be stored outside the app, for example in saved state.
     */
    public static final int about = 0x7f030000;
    public static final int app_info_item = 0x7f030001;
    public static final int article_opreration_lead = 0x7f030002;
    public static final int article_page = 0x7f030003;
    public static final int article_page_body_end = 0x7f030004;
    public static final int article_page_body_game = 0x7f030005;
    public static final int article_page_body_gray = 0x7f030006;
    public static final int article_page_body_img = 0x7f030007;
    public static final int article_page_body_lead = 0x7f030008;
    public static final int article_page_body_level = 0x7f030009;
    public static final int article_page_body_text = 0x7f03000a;
    public static final int article_page_body_text_level = 0x7f03000b;
    public static final int article_page_body_video = 0x7f03000c;
    public static final int article_page_related = 0x7f03000d;
    public static final int article_page_share = 0x7f03000e;
    public static final int article_page_title = 0x7f03000f;
    public static final int auto_scroll_head_layout = 0x7f030010;
    public static final int auto_vp_item = 0x7f030011;
    public static final int base_screen = 0x7f030012;
    public static final int base_tab = 0x7f030013;
    public static final int bottombar = 0x7f030014;
    public static final int category_lists_layout = 0x7f030015;
    public static final int error_layout = 0x7f030016;
    public static final int error_page = 0x7f030017;
    public static final int home_foot = 0x7f030018;
    public static final int home_layout = 0x7f030019;
    public static final int home_new_games_item = 0x7f03001a;
    public static final int home_newgame_fail_layout = 0x7f03001b;
    public static final int image_viewer = 0x7f03001c;
    public static final int lead_page = 0x7f03001d;
    public static final int left_fragment_favitem = 0x7f03001e;
    public static final int left_fragment_item = 0x7f03001f;
    public static final int left_fragment_layout = 0x7f030020;
    public static final int list_opreration_lead = 0x7f030021;
    public static final int loading_refresh_layout = 0x7f030022;
    public static final int main = 0x7f030023;
    public static final int new_game = 0x7f030024;
    public static final int news_game_item2 = 0x7f030025;
    public static final int news_game_type_1 = 0x7f030026;
    public static final int news_game_type_2 = 0x7f030027;
    public static final int news_game_type_3 = 0x7f030028;
    public static final int news_game_type_4 = 0x7f030029;
    public static final int notification_view = 0x7f03002a;
    public static final int notify_view = 0x7f03002b;
    public static final int oauth_layout = 0x7f03002c;
    public static final int progressbar = 0x7f03002d;
    public static final int pull_to_refresh_header_horizontal = 0x7f03002e;
    public static final int pull_to_refresh_header_vertical = 0x7f03002f;
    public static final int related_item = 0x7f030030;
    public static final int rlayout_test = 0x7f030031;
    public static final int seen_guide_layout = 0x7f030032;
    public static final int setting = 0x7f030033;
    public static final int shake_error_layout = 0x7f030034;
    public static final int shake_ing_layout = 0x7f030035;
    public static final int shake_result_layout = 0x7f030036;
    public static final int shake_root = 0x7f030037;
    public static final int shake_shake_layout = 0x7f030038;
    public static final int shake_success_layout = 0x7f030039;
    /**
     * The test-named layouts shake_test_layout and rlayout_test sit in the same table as the rest
     * and take up entry slots like any other layout.
     */
    public static final int shake_test_layout = 0x7f03003a;
    public static final int share_dialog_layout = 0x7f03003b;
    public static final int share_webview_layout = 0x7f03003c;
    public static final int slidingmenu_layout = 0x7f03003d;
    public static final int slidingmenu_left = 0x7f03003e;
    public static final int slidingmenu_right = 0x7f03003f;
    public static final int special = 0x7f030040;
    public static final int text_layout = 0x7f030041;
    public static final int topbar = 0x7f030042;
    public static final int touch_article_layout = 0x7f030043;
    /**
     * The umeng_ layouts share this table with the app's own layouts, so their entry numbers move
     * whenever the app adds or removes a layout that sorts before them.
     */
    public static final int umeng_common_download_notification = 0x7f030044;
    public static final int umeng_fb_activity_contact = 0x7f030045;
    public static final int umeng_fb_activity_conversation = 0x7f030046;
    public static final int umeng_fb_audio_dialog = 0x7f030047;
    public static final int umeng_fb_contact = 0x7f030048;
    public static final int umeng_fb_contact_spinner = 0x7f030049;
    public static final int umeng_fb_fragment = 0x7f03004a;
    public static final int umeng_fb_input_contact = 0x7f03004b;
    public static final int umeng_fb_input_conversation = 0x7f03004c;
    public static final int umeng_fb_input_conversation_audio = 0x7f03004d;
    public static final int umeng_fb_list_header = 0x7f03004e;
    public static final int umeng_fb_list_item = 0x7f03004f;
    public static final int umeng_fb_new_reply_alert_dialog = 0x7f030050;
    public static final int umeng_fb_reply_item_audio = 0x7f030051;
    public static final int umeng_fb_reply_item_text = 0x7f030052;
    public static final int umeng_fb_welcome_item = 0x7f030053;
    public static final int umeng_update_dialog = 0x7f030054;
    public static final int video_player = 0x7f030055;
    public static final int web_article = 0x7f030056;
    public static final int web_article_activity = 0x7f030057;
    public static final int web_page = 0x7f030058;
    public static final int web_page_activity = 0x7f030059;
    /**
     * welcome is 0x7f03005a, entry 90, the last of the 91 layouts shown.
     */
    public static final int welcome = 0x7f03005a;
}
