/*
 * Holds two font resource IDs, for font lookups such as Resources.getFont.
 */
package fr.telrobex.player.ui;

public final class R$font {
    public static int font_ftv_brown_bold = 2131296256;
    public static int font_ftv_brown_regular = 2131296257;
}
