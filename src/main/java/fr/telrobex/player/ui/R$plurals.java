/*
 * Holds one plurals ID, read with getQuantityString, which picks the wording by count.
 */
package fr.telrobex.player.ui;

public final class R$plurals {
    public static int ftv_player_highlight_plurals = 2131886083;
}
