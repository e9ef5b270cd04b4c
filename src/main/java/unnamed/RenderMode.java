/*
 * Three render modes, plus a private entries list built once from values().
 */
package unnamed;

public enum RenderMode {
    RENDER_OVERRIDE, RENDER_OPEN, RENDER_OPEN_OVERRIDE;

    private static final EnumEntries<RenderMode> renderModes = EnumEntriesKt.enumEntries(values());
}
