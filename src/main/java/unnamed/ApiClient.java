/*
 * Marker interface that makes an ApiClient a ClassDescriptor2 without adding members.
 */
package unnamed;

public interface ApiClient extends ClassDescriptor2 {
}
