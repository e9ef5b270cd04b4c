/*
 * Marker interface that adds no members to ModuleBase.
 */
package unnamed;

public interface ModuleMarker extends ModuleBase {}
