/*
 * Thread-context state that can be forked into another MergeableContext or overwritten with an
 * eq2.b element.
 */
package unnamed

public interface MergeableContext<S> : ThreadContextState<S> {

    public fun overwriteWith(overwritingElement: eq2.b): eq2

    public fun fork(): MergeableContext<S>
}
