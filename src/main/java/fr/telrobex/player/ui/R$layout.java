/*
 * Holds layout resource IDs for LayoutInflater.inflate or setContentView. Each inflate call builds
 * a new view tree from the layout. findViewById finds a view only after the layout that holds it
 * has been inflated into the hierarchy being searched. The values interleave with the
 * fr.telrobex.player layout class: 2131624214 here sits just below layout_ftv_player, 2131624216,
 * there.
 */
package fr.telrobex.player.ui;

public final class R$layout {
    public static int ftv_ads_controller_view = 2131624140;
    public static int ftv_launcher_view = 2131624141;
    public static int ftv_loader_view = 2131624142;
    public static int ftv_play_again_view = 2131624188;
    public static int ftv_player_controller_view = 2131624189;
    public static int ftv_player_eco_mode_layout = 2131624190;
    public static int ftv_player_highlight_accessibility_view = 2131624191;
    public static int ftv_player_higlights_view = 2131624192;
    public static int ftv_player_live_preview_view = 2131624193;
    public static int ftv_player_message_view = 2131624194;
    public static int ftv_player_metadata_view = 2131624195;
    public static int ftv_player_settings_quality_item_radio = 2131624198;
    public static int ftv_player_settings_speed_item_radio = 2131624199;
    public static int ftv_player_settings_view = 2131624200;
    public static int ftv_recommendation_layout = 2131624201;
    public static int ftv_recommendation_view = 2131624202;
    public static int ftv_tunnel_view = 2131624203;
    public static int include_ftv_accessibility = 2131624207;
    public static int item_accessibility_radio = 2131624213;
    public static int item_ftv_player_highlight_accessibility = 2131624214;
}
