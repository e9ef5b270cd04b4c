/*
 * Contract for a StreamOwner that can also be attached to a parent of type w79.
 */
package unnamed

@SerializerAnnotation
public interface ChildJobHandle : StreamOwner {

    public fun attachToParent(parentJob: w79)
}
