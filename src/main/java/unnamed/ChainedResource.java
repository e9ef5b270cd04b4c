/*
 * Declares a resource source that reports whether it is finished and exposes its parent source.
 */
package unnamed;

public interface ChainedResource extends ResourceSource {
    boolean isFinished();
    ResourceSource getParent();
}
