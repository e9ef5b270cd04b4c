/*
 * Extends BaseHolder with one accessor that returns a ClassDescriptor2.
 */
package unnamed;

public interface RequestHolder extends BaseHolder {
  ClassDescriptor2 getRequest();
}
