package fr.telrobex.player;

/**
 * Holds view IDs for findViewById in this package. They are separate from the IDs in
 * fr.telrobex.player.ui, so an import must name the right R$id.
 */
public final class R$id {
    public static int ftv_ads_widgets_frame_layout = 2131427948;
    public static int ftv_player_aspect_ratio_frame_layout = 2131428045;
    public static int ftv_player_background_image_view = 2131428048;
    public static int ftv_player_pause_roll = 2131428115;
    public static int ftv_player_subtitle_layout = 2131428128;
    public static int ftv_player_surface = 2131428129;
    public static int ftv_player_video_frame_layout = 2131428136;
    public static int ftv_player_widgets_frame_layout = 2131428137;
    /**
     * View.setTag(int, Object) only accepts a resource ID as its key, and this field supplies one.
     */
    public static int tag_view_id = 2131428811;
}
