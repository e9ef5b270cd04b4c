/*
 * Holds dimension resource IDs that code resolves to pixel sizes at run time.
 * Resources.getDimension returns a float already scaled for the display. getDimensionPixelSize
 * rounds that float and turns any nonzero size into at least one pixel, while
 * getDimensionPixelOffset truncates it. The same ID can therefore yield sizes one pixel apart
 * depending on which call reads it. The values rise in step with the alphabetical order of the
 * names.
 */
package fr.telrobex.player.ui;

public final class R$dimen {
    public static int ftv_player_accessibility_padding_bottom = 2131165690;
    public static int ftv_player_accessibility_padding_left = 2131165691;
    public static int ftv_player_accessibility_title = 2131165694;
    public static int ftv_player_accessibility_title_marginleft = 2131165695;
    public static int ftv_player_ads_margin_bottom_cast_button = 2131165703;
    public static int ftv_player_back_arrow_padding_right = 2131165706;
    public static int ftv_player_backward_forward_text = 2131165707;
    public static int ftv_player_button_padding = 2131165709;
    public static int ftv_player_center_margin = 2131165715;
    public static int ftv_player_controller_horizontal_space = 2131165716;
    public static int ftv_player_controller_icon_size = 2131165718;
    public static int ftv_player_controller_padding_side = 2131165719;
    public static int ftv_player_controller_padding_top = 2131165720;
    public static int ftv_player_controller_vertical_space = 2131165721;
    public static int ftv_player_highlight_pin_height_margin = 2131165729;
    /**
     * The preview width and height are two separate IDs, so a size change needs both values read;
     * the live preview pair below works the same way.
     */
    public static int ftv_player_highlight_preview_image_height = 2131165730;
    public static int ftv_player_highlight_preview_image_width = 2131165731;
    public static int ftv_player_live_label_margin_top = 2131165742;
    public static int ftv_player_live_preview_border_width = 2131165747;
    /**
     * Paired with the width entry below, just as the highlight preview height and width are paired
     * above.
     */
    public static int ftv_player_live_preview_image_height = 2131165748;
    public static int ftv_player_live_preview_image_width = 2131165749;
    public static int ftv_player_loader_size = 2131165755;
    public static int ftv_player_message_item_margin = 2131165758;
    public static int ftv_player_message_padding = 2131165759;
    public static int ftv_player_padding_right_for_thumb = 2131165774;
    public static int ftv_player_seekbar_thumb_big_size = 2131165827;
    /**
     * This ID and the _focused ID below are different values, 2131165829 and 2131165830. Code that
     * changes the bar height on focus has to read whichever of the two applies.
     */
    public static int ftv_player_seekbar_timeshift_height = 2131165829;
    public static int ftv_player_seekbar_timeshift_height_focused = 2131165830;
    /**
     * Resolves to a length in pixels like every entry here, so the gap between segments scales
     * with display density.
     */
    public static int ftv_player_seekbar_timeshift_space_between_segment = 2131165833;
    public static int ftv_player_seekbar_timeshift_time_label_padding_side = 2131165834;
    public static int ftv_player_seekbar_timeshift_time_label_vertical_offset = 2131165835;
    public static int ftv_player_settings_anim_translate = 2131165836;
    public static int ftv_player_settings_details_margin_left = 2131165840;
    public static int ftv_player_settings_details_margin_right = 2131165841;
    public static int ftv_player_settings_item_margin_left = 2131165843;
    public static int ftv_player_settings_item_margin_right = 2131165844;
    public static int ftv_player_settings_title_margin_top = 2131165864;
    public static int ftv_player_settings_view_margin_bottom = 2131165867;
    public static int ftv_player_settings_view_margin_tr = 2131165868;
    public static int ftv_player_settings_view_width = 2131165869;
    public static int ftv_player_skip_intro_settings_offset = 2131165871;
    public static int ftv_player_spritesheet_padding_bottom = 2131165874;
    /**
     * The height ID is 2131165875 and the width ID is 2131165877, skipping 2131165876. Width is
     * therefore not height plus one.
     */
    public static int ftv_player_spritesheet_position_bg_height = 2131165875;
    public static int ftv_player_spritesheet_position_bg_width = 2131165877;
    public static int ftv_player_spritesheet_position_text = 2131165878;
    public static int ftv_player_tunnel_full_height = 2131165883;
    public static int ftv_player_tunnel_next_item_peek = 2131165884;
    public static int ftv_player_tunnel_padding_between = 2131165885;
    public static int ftv_player_tunnel_padding_bottom = 2131165886;
}
