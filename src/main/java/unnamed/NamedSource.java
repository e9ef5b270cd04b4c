/*
 * Interface for objects that expose a Name through getName.
 */
package unnamed;

public interface NamedSource {
    Name getName();
}
