/*
 * Holds one boolean resource ID, read with Resources.getBoolean.
 */
package fr.telrobex.player.ui;

public final class R$bool {
    public static int ftv_player_backward_outside_should_scale = 2131034119;
}
