/*
 * Holds Android color resource IDs to pass to color lookups such as getColor.
 */
package fr.telrobex.player;

public final class R$color {
    public static int ftv_player_custom_tabs_toolbar = 2131099918;
    public static int ftv_player_subtitles_default_background = 2131099962;
}
