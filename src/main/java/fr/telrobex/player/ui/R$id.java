/*
 * Holds the view IDs passed to findViewById for views of the fr.telrobex.player.ui package.
 * findViewById checks the view it is called on and then its descendants, and returns the first
 * match, or null when nothing carries the ID. An ID therefore finds a view only within the
 * hierarchy the call is made on. The values interleave with fr.telrobex.player.R$id: 2131428045
 * there falls between 2131428044 and 2131428046 here.
 */
package fr.telrobex.player.ui;

public final class R$id {
    /**
     * The five accessibility_ IDs are separate from ftv_player_accessibility and
     * ftv_accessibility_guideline further down, so matching on the name prefix alone would miss
     * those two.
     */
    public static int accessibility_audio_radio = 2131427356;
    public static int accessibility_close = 2131427357;
    public static int accessibility_settings = 2131427390;
    public static int accessibility_subtitles_radio = 2131427391;
    public static int accessibility_toggle_view = 2131427392;
    /**
     * This is one of four back-arrow IDs, along with ftv_ads_back_arrow, ftv_player_back_arrow and
     * ftv_player_message_back_arrow. Each is a different value, so a lookup finds only the view
     * tagged with that exact ID.
     */
    public static int back_arrow = 2131427482;
    /**
     * Differs from ftv_player_background_image_view in fr.telrobex.player.R$id, which is
     * 2131428048 against 2131427485 here. Each ID finds only its own view.
     */
    public static int background_image_view = 2131427485;
    public static int bottom_horizontal_guideline = 2131427515;
    public static int card_view = 2131427587;
    public static int csa_view = 2131427732;
    public static int current_program_title_view = 2131427736;
    public static int current_video_view = 2131427737;
    public static int description_view = 2131427761;
    public static int footer_view = 2131427932;
    public static int ftv_accessibility_guideline = 2131427939;
    /**
     * The ftv_ads_ IDs run from 2131427940 to 2131427947 without gaps. The next value, 2131427948,
     * is ftv_ads_widgets_frame_layout, and it belongs to fr.telrobex.player.R$id.
     */
    public static int ftv_ads_back_arrow = 2131427940;
    public static int ftv_ads_bottom_space = 2131427941;
    public static int ftv_ads_counter = 2131427942;
    public static int ftv_ads_fullscreen = 2131427943;
    public static int ftv_ads_more_info = 2131427944;
    public static int ftv_ads_overlay = 2131427945;
    public static int ftv_ads_play_button = 2131427946;
    public static int ftv_ads_top_gradient = 2131427947;
    public static int ftv_player_accessibility = 2131428044;
    public static int ftv_player_back_arrow = 2131428046;
    /**
     * The backward and forward buttons each have an _outside_controls twin with its own ID. A
     * lookup with one of the pair never returns the view tagged with the other.
     */
    public static int ftv_player_backward_button = 2131428049;
    public static int ftv_player_backward_button_outside_controls = 2131428050;
    public static int ftv_player_backward_forward_button_anchor = 2131428051;
    public static int ftv_player_cast_button_wrapper = 2131428052;
    public static int ftv_player_coming_next = 2131428053;
    public static int ftv_player_controller_main = 2131428055;
    public static int ftv_player_dai_counter = 2131428056;
    /**
     * ftv_player_dai_more_info and ftv_player_dai_more_info_controller are separate values,
     * 2131428057 and 2131428058, and they name two different views.
     */
    public static int ftv_player_dai_more_info = 2131428057;
    public static int ftv_player_dai_more_info_controller = 2131428058;
    public static int ftv_player_dai_top_gradient = 2131428059;
    /**
     * The eco IDs from 2131428060 to 2131428070 skip 2131428063, 2131428064, 2131428066 and
     * 2131428069, so an eco ID cannot be reached by adding an offset to another.
     */
    public static int ftv_player_eco_button = 2131428060;
    public static int ftv_player_eco_layout_close = 2131428061;
    public static int ftv_player_eco_layout_title = 2131428062;
    public static int ftv_player_eco_switch_button = 2131428065;
    public static int ftv_player_eco_tips_description = 2131428067;
    public static int ftv_player_eco_tips_source = 2131428068;
    public static int ftv_player_eco_tips_wifi = 2131428070;
    public static int ftv_player_error = 2131428071;
    public static int ftv_player_forward_button = 2131428072;
    public static int ftv_player_forward_button_outside_controls = 2131428073;
    public static int ftv_player_fullscreen = 2131428074;
    /**
     * The highlight IDs cover the overlay, the preview image, its title and subtitle, and an
     * accessibility list with its own button. Each is looked up on its own.
     */
    public static int ftv_player_highlight = 2131428075;
    public static int ftv_player_highlight_accessibility = 2131428076;
    public static int ftv_player_highlight_accessibility_button = 2131428077;
    public static int ftv_player_highlight_accessibility_list = 2131428078;
    public static int ftv_player_highlight_group = 2131428079;
    public static int ftv_player_highlight_label = 2131428080;
    public static int ftv_player_highlight_overlay_textview = 2131428081;
    public static int ftv_player_highlight_preview_image = 2131428082;
    public static int ftv_player_highlight_preview_subtitle = 2131428083;
    public static int ftv_player_highlight_preview_title = 2131428084;
    public static int ftv_player_launcher = 2131428085;
    public static int ftv_player_left_button = 2131428086;
    public static int ftv_player_left_space = 2131428087;
    public static int ftv_player_live = 2131428088;
    public static int ftv_player_live_preview_image = 2131428091;
    public static int ftv_player_live_preview_subtitle = 2131428092;
    public static int ftv_player_live_preview_title = 2131428093;
    public static int ftv_player_live_preview_view = 2131428094;
    public static int ftv_player_loader = 2131428095;
    /**
     * The six dot IDs have the consecutive values 2131428096 to 2131428101, but each is a separate
     * field. Reaching a dot by its position needs a mapping from index to field.
     */
    public static int ftv_player_loader_dot1 = 2131428096;
    public static int ftv_player_loader_dot2 = 2131428097;
    public static int ftv_player_loader_dot3 = 2131428098;
    public static int ftv_player_loader_dot4 = 2131428099;
    public static int ftv_player_loader_dot5 = 2131428100;
    public static int ftv_player_loader_dot6 = 2131428101;
    /**
     * The message IDs run from 2131428104 to 2131428108. ftv_player_message_text and
     * ftv_player_message_text_only are two distinct views.
     */
    public static int ftv_player_message_back_arrow = 2131428104;
    public static int ftv_player_message_button = 2131428105;
    public static int ftv_player_message_secondary = 2131428106;
    public static int ftv_player_message_text = 2131428107;
    public static int ftv_player_message_text_only = 2131428108;
    public static int ftv_player_metadata_image = 2131428110;
    public static int ftv_player_metadata_subtitle = 2131428111;
    public static int ftv_player_metadata_title = 2131428112;
    public static int ftv_player_metadata_view = 2131428113;
    public static int ftv_player_overlay = 2131428114;
    public static int ftv_player_pip = 2131428116;
    /**
     * ftv_player_play_button, play_again_button and play_icon_view are three unrelated IDs,
     * 2131428117, 2131428572 and 2131428573.
     */
    public static int ftv_player_play_button = 2131428117;
    public static int ftv_player_position = 2131428118;
    public static int ftv_player_remaining_time = 2131428119;
    public static int ftv_player_right_button = 2131428120;
    public static int ftv_player_right_space = 2131428121;
    public static int ftv_player_seek_bar = 2131428122;
    public static int ftv_player_seek_bar_space = 2131428123;
    public static int ftv_player_settings = 2131428124;
    public static int ftv_player_skip_intro = 2131428125;
    public static int ftv_player_skip_recap = 2131428126;
    public static int ftv_player_spritesheet = 2131428127;
    public static int ftv_player_token = 2131428130;
    public static int ftv_player_top_space = 2131428131;
    public static int ftv_player_tunnel_recycler_view = 2131428132;
    public static int ftv_player_tunnel_shadow = 2131428133;
    public static int ftv_player_tunnel_view = 2131428134;
    public static int ftv_player_tunnel_view_space = 2131428135;
    /**
     * This is one of three fullscreen IDs, along with ftv_player_fullscreen and
     * ftv_ads_fullscreen. Each is a different value.
     */
    public static int fullscreen_button = 2131428141;
    public static int image_view = 2131428220;
    public static int label_view = 2131428257;
    public static int left_vertical_guideline = 2131428279;
    public static int play_again_button = 2131428572;
    public static int play_icon_view = 2131428573;
    public static int qualite_info = 2131428610;
    public static int radio_button = 2131428614;
    public static int recommendation_view = 2131428622;
    public static int recommendations_program_title = 2131428623;
    public static int right_vertical_guideline = 2131428641;
    /**
     * The settings_ IDs run from 2131428690 to 2131428702 but skip 2131428694 and 2131428695, so
     * they are not a dense index.
     */
    public static int settings_auto_next = 2131428690;
    public static int settings_back = 2131428691;
    public static int settings_close = 2131428692;
    public static int settings_details = 2131428693;
    public static int settings_item_label = 2131428696;
    public static int settings_item_value = 2131428697;
    public static int settings_principal_layout = 2131428698;
    public static int settings_quality_video = 2131428699;
    public static int settings_speed_video = 2131428700;
    public static int settings_sub_menu_title = 2131428701;
    public static int settings_title = 2131428702;
    public static int subtitle_view = 2131428779;
    public static int title_view = 2131428965;
    public static int top_horizontal_guideline = 2131428977;
}
