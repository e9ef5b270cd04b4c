/*
 * Resource source whose unwrap method returns another ResourceSource.
 */
package unnamed;

public interface Unwrappable extends ResourceSource {
    ResourceSource unwrap();
}
