/*
 * An ItemProvider whose get returns the shared immutable Collections.EMPTY_SET on every call.
 */
package unnamed;

import java.util.Collections;

public final class EmptySetSupplier implements ItemProvider {
    @Override
    public final Object get() {
        return Collections.EMPTY_SET;
    }
}
