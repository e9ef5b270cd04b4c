package fr.telrobex.player.offline;

/**
 * Holds drawable IDs. Code that imports from this package gets this R$drawable, not the one in
 * fr.telrobex.player.
 */
public final class R$drawable {
    public static int ftv_player_ic_download = 2131232848;
    public static int ftv_player_ic_offline_play = 2131232882;
}
