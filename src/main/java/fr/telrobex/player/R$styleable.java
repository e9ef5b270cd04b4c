/*
 * Holds the FtvPlayerFrameLayout attribute ID array and the TypedArray index of each entry.
 */
package fr.telrobex.player;

public final class R$styleable {
    /**
     * Has no initializer, so this index is 0, which is the first array entry, 2130968669.
     */
    public static int FtvPlayerFrameLayout_autoStart;
    public static int FtvPlayerFrameLayout_defaultRatio = 1;
    public static int[] FtvPlayerFrameLayout = {2130968669, 2130969171, 2130970400};
    public static int FtvPlayerFrameLayout_useTextureView = 2;
}
