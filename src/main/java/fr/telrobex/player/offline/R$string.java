/*
 * Holds string resource IDs whose names refer to offline notifications, for getString lookups. The
 * values skip 2132017860, 2132017863 and 2132017868, so the sequence has gaps. No ID here can be
 * derived from another by adding an offset.
 */
package fr.telrobex.player.offline;

public final class R$string {
    public static int ftv_offline_notification_cancel = 2132017859;
    public static int ftv_offline_notification_channel_name = 2132017861;
    public static int ftv_offline_notification_completed = 2132017862;
    public static int ftv_offline_notification_deleted = 2132017864;
    public static int ftv_offline_notification_downloading = 2132017865;
    public static int ftv_offline_notification_downloading_paused = 2132017866;
    public static int ftv_offline_notification_error = 2132017867;
    public static int ftv_offline_notification_removing = 2132017869;
    public static int ftv_offline_notification_resume = 2132017870;
    public static int ftv_offline_notification_waiting_for_network = 2132017871;
}
