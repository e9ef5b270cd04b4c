/*
 * Holds drawable resource IDs whose names mark them as notification icons. Their values,
 * 2131232876 to 2131232881, fall between 2131232875 and 2131232885 in the fr.telrobex.player.ui
 * drawable class, so the IDs there never equal these.
 */
package fr.telrobex.player;

public final class R$drawable {
    public static int ftv_player_ic_notification = 2131232876;
    public static int ftv_player_ic_notification_cross = 2131232877;
    public static int ftv_player_ic_notification_next = 2131232878;
    public static int ftv_player_ic_notification_pause = 2131232879;
    public static int ftv_player_ic_notification_play = 2131232880;
    public static int ftv_player_ic_notification_previous = 2131232881;
}
