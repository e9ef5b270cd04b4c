/*
 * Holds drawable resource IDs for getDrawable, setImageResource and similar lookups. Several icons
 * come in variants that differ only by suffix, such as _ripple and _small. Each variant has its
 * own ID, so changing a button's look means picking a different field. The values interleave with
 * the drawable IDs in fr.telrobex.player: 2131232875 here is followed by 2131232876 there.
 */
package fr.telrobex.player.ui;

public final class R$drawable {
    public static int ftv_player_ic_ad_selector = 2131232830;
    public static int ftv_player_ic_back_arrow = 2131232832;
    public static int ftv_player_ic_backward_with_time = 2131232836;
    public static int ftv_player_ic_cross = 2131232847;
    /**
     * The four eco IDs form two pairs, disabled and enabled, and each state comes in a _ripple
     * form and a _small form. Switching state while keeping the same form means moving between
     * 2131232850 and 2131232853, or between 2131232851 and 2131232854.
     */
    public static int ftv_player_ic_eco_disabled_ripple = 2131232850;
    public static int ftv_player_ic_eco_disabled_small = 2131232851;
    public static int ftv_player_ic_eco_enabled_ripple = 2131232853;
    public static int ftv_player_ic_eco_enabled_small = 2131232854;
    public static int ftv_player_ic_external_link = 2131232855;
    public static int ftv_player_ic_external_link_small = 2131232857;
    public static int ftv_player_ic_forward_with_time = 2131232860;
    /**
     * The in and out fullscreen icons each have a plain ID and a _ripple ID, four values in all.
     */
    public static int ftv_player_ic_fullscreen_in = 2131232863;
    public static int ftv_player_ic_fullscreen_in_ripple = 2131232864;
    public static int ftv_player_ic_fullscreen_out = 2131232865;
    public static int ftv_player_ic_fullscreen_out_ripple = 2131232866;
    public static int ftv_player_ic_next_ripple = 2131232875;
    public static int ftv_player_ic_pause_ripple = 2131232885;
    public static int ftv_player_ic_pause_small = 2131232886;
    /**
     * Plain, _ripple and _small play icons are three distinct IDs: 2131232890, 2131232893 and
     * 2131232894.
     */
    public static int ftv_player_ic_play = 2131232890;
    public static int ftv_player_ic_play_ripple = 2131232893;
    public static int ftv_player_ic_play_small = 2131232894;
    public static int ftv_player_ic_previous_ripple = 2131232899;
    public static int ftv_player_ic_quality_eco = 2131232900;
    public static int ftv_player_ic_sme_selector = 2131232908;
    public static int ftv_player_ic_stop_ripple = 2131232910;
    public static int ftv_player_ic_stop_small = 2131232911;
    public static int ftv_player_ic_timeshift_back_live_ripple = 2131232913;
    public static int ftv_player_ic_timeshift_start_over_ripple = 2131232915;
    public static int ftv_player_ic_vol_off = 2131232916;
    public static int ftv_player_ic_vol_on = 2131232917;
    public static int ftv_player_ic_white_circle_live = 2131232918;
    public static int ftv_player_label_background = 2131232923;
    public static int ftv_player_label_live_background = 2131232924;
    public static int ftv_player_seekbar_highlight = 2131232931;
    public static int ftv_player_seekbar_replay_background_drawable = 2131232934;
    public static int ftv_player_seekbar_replay_buffer_background_drawable = 2131232935;
    /**
     * The four thumb IDs cover big and small in red and white. The names order size and color
     * differently, as in big_red against red_small, so one name cannot be turned into another by
     * swapping a single word.
     */
    public static int ftv_player_seekbar_thumb_drawable_big_red = 2131232937;
    public static int ftv_player_seekbar_thumb_drawable_big_white = 2131232938;
    public static int ftv_player_seekbar_thumb_drawable_red_small = 2131232939;
    public static int ftv_player_seekbar_thumb_drawable_white_small = 2131232940;
    public static int ftv_player_seekbar_timeshift_end_bar_drawable = 2131232941;
    public static int ftv_player_seekbar_white_progress_drawable = 2131232942;
    public static int ftv_player_settings_view_background = 2131232944;
    public static int ftv_player_spritesheet_background = 2131232945;
    public static int ftv_player_spritesheet_position_background = 2131232946;
    public static int ftv_player_tile_placeholder = 2131232951;
    /**
     * The timeshift segment drawables split into a _first variant and two live variants, each
     * under its own ID.
     */
    public static int ftv_player_timeshift_auto_seekbar_segment_drawable = 2131232952;
    public static int ftv_player_timeshift_auto_seekbar_segment_drawable_first = 2131232953;
    public static int ftv_player_timeshift_auto_seekbar_segment_live_current_drawable = 2131232954;
    public static int ftv_player_timeshift_auto_seekbar_segment_live_drawable = 2131232955;
}
