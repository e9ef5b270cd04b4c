/*
 * Holds color resource IDs for getColor lookups. The value 2131099919 here directly follows
 * 2131099918 in the fr.telrobex.player color class, so the values of the two classes never
 * collide.
 */
package fr.telrobex.player.ui;

public final class R$color {
    public static int ftv_player_accessibility_text = 2131099902;
    public static int ftv_player_dark = 2131099919;
    public static int ftv_player_error_background = 2131099926;
    public static int ftv_player_grey_settings = 2131099936;
    public static int ftv_player_label_text = 2131099942;
    public static int ftv_player_live_label = 2131099944;
    public static int ftv_player_white = 2131099970;
}
