/*
 * Holds the resource ID of one layout, for inflation with LayoutInflater.
 */
package fr.telrobex.player;

public final class R$layout {
    public static int layout_ftv_player = 2131624216;
}
