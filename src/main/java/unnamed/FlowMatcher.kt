/*
 * Declares a match test on a flow and a way to get its Unit continuations.
 */
package unnamed

import kotlin.coroutines.Continuation

public abstract class FlowMatcher<F> {

    public abstract fun matches(flow: F): Boolean
    public abstract fun continuations(flow: F): Array<Continuation<Unit>>
}
