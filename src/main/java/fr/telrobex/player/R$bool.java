/*
 * Maps the name is_tablet to an Android boolean resource ID for Resources.getBoolean.
 */
package fr.telrobex.player;

public final class R$bool {
    public static int is_tablet = 2131034120;
}
