/*
 * Holds one integer resource ID, read with Resources.getInteger.
 */
package fr.telrobex.player.ui;

public final class R$integer {
    public static int ftv_player_accessibility_guideline_percent = 2131492887;
}
