/*
 * Holds string resource IDs for getString or getText lookups. Most settings entries come in pairs:
 * a name, and the same name with _info appended. The entry ending in automatique has no _info
 * partner. Values 2132018007 to 2132018015 run consecutively, and the fr.telrobex.player.ui string
 * class holds 2132018006 and 2132018016 on either side of them.
 */
package fr.telrobex.player;

public final class R$string {
    public static int ftv_player_desc_pip_backward = 2132017942;
    public static int ftv_player_desc_pip_forward = 2132017943;
    public static int ftv_player_desc_pip_mute = 2132017944;
    public static int ftv_player_desc_pip_play = 2132017945;
    public static int ftv_player_settings_qualite_video_automatique = 2132018007;
    public static int ftv_player_settings_qualite_video_eco = 2132018008;
    public static int ftv_player_settings_qualite_video_eco_info = 2132018009;
    public static int ftv_player_settings_qualite_video_mini = 2132018010;
    public static int ftv_player_settings_qualite_video_mini_info = 2132018011;
    public static int ftv_player_settings_qualite_video_standard = 2132018012;
    public static int ftv_player_settings_qualite_video_standard_info = 2132018013;
    public static int ftv_player_settings_qualite_video_superieur = 2132018014;
    public static int ftv_player_settings_qualite_video_superieur_info = 2132018015;
}
