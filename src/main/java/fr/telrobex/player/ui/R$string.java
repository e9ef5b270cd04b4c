/*
 * Holds string resource IDs for getString and getText lookups. Many names begin with
 * ftv_player_desc_, and the error texts share an ftv_player_error_ prefix. The values interleave
 * with fr.telrobex.player.R$string: 2132017940 and 2132017946 here bracket the pip strings,
 * 2132017942 to 2132017945, there. Likewise 2132018006 and 2132018016 here bracket that class's
 * quality strings.
 */
package fr.telrobex.player.ui;

public final class R$string {
    public static int ftv_player_accessibility_dialog_audio_text = 2132017886;
    public static int ftv_player_accessibility_dialog_subtitle_text = 2132017888;
    /**
     * The counter and its _default variant are separate IDs, 2132017889 and 2132017890, and a
     * lookup returns only the one it is given.
     */
    public static int ftv_player_ads_counter = 2132017889;
    public static int ftv_player_ads_counter_default = 2132017890;
    public static int ftv_player_ads_more_info = 2132017891;
    public static int ftv_player_countdown_before_ads = 2132017912;
    public static int ftv_player_desc_ads_pause = 2132017916;
    public static int ftv_player_desc_ads_play = 2132017917;
    public static int ftv_player_desc_back = 2132017919;
    public static int ftv_player_desc_deactivate_fullscreen = 2132017925;
    public static int ftv_player_desc_fullscreen = 2132017932;
    public static int ftv_player_desc_hide_controls = 2132017935;
    public static int ftv_player_desc_more_info = 2132017936;
    public static int ftv_player_desc_next = 2132017937;
    public static int ftv_player_desc_pause = 2132017938;
    public static int ftv_player_desc_pause_roll_image = 2132017939;
    public static int ftv_player_desc_pause_roll_play = 2132017940;
    /**
     * ftv_player_desc_play and ftv_player_desc_play_autostart_false are two separate strings.
     * Showing the second takes its own ID, 2132017948.
     */
    public static int ftv_player_desc_play = 2132017946;
    public static int ftv_player_desc_play_autostart_false = 2132017948;
    public static int ftv_player_desc_previous = 2132017949;
    public static int ftv_player_desc_retry = 2132017950;
    public static int ftv_player_desc_show_controls = 2132017952;
    /**
     * The four timeshift descriptions are consecutive IDs, 2132017953 to 2132017956, each with its
     * own text.
     */
    public static int ftv_player_desc_timeshift_backtolive = 2132017953;
    public static int ftv_player_desc_timeshift_previous_program_beginning = 2132017954;
    public static int ftv_player_desc_timeshift_program_beginning = 2132017955;
    public static int ftv_player_desc_timeshift_startover = 2132017956;
    public static int ftv_player_dvr = 2132017959;
    /**
     * The eco switch text has a disabled ID and an enabled ID, so a label change means reading the
     * other field.
     */
    public static int ftv_player_eco_switch_button_text_disabled = 2132017962;
    public static int ftv_player_eco_switch_button_text_enabled = 2132017963;
    public static int ftv_player_eco_tips_description_tablet = 2132017965;
    public static int ftv_player_eco_tips_source_tablet = 2132017967;
    /**
     * The error strings run from 2132017970 to 2132017977 but skip 2132017973, so they do not form
     * a dense run.
     */
    public static int ftv_player_error_android = 2132017970;
    public static int ftv_player_error_app = 2132017971;
    public static int ftv_player_error_code = 2132017972;
    public static int ftv_player_error_connection = 2132017974;
    public static int ftv_player_error_device = 2132017975;
    public static int ftv_player_error_player = 2132017976;
    public static int ftv_player_error_retry = 2132017977;
    public static int ftv_player_highlight_close_list_contentdescription = 2132017978;
    public static int ftv_player_live = 2132017981;
    public static int ftv_player_pause_roll_play_button = 2132017999;
    public static int ftv_player_settings_default_speed = 2132018005;
    public static int ftv_player_settings_qualite_video = 2132018006;
    public static int ftv_player_settings_speed_video = 2132018016;
    public static int ftv_player_skip_intro = 2132018018;
    public static int ftv_player_skip_recap = 2132018019;
    public static int ftv_player_subtitle_dialog_none_text = 2132018020;
    /**
     * Live and replay each have a plain string and a _button string, four IDs in all, from
     * 2132018023 to 2132018026.
     */
    public static int ftv_player_token_live = 2132018023;
    public static int ftv_player_token_live_button = 2132018024;
    public static int ftv_player_token_replay = 2132018025;
    public static int ftv_player_token_replay_button = 2132018026;
}
