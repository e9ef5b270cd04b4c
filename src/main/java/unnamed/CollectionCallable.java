/*
 * A task that, when called, copies a stored collection into a new list and returns it wrapped by
 * TaskResults.fromList.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class CollectionCallable implements CallableTask {

    final Collection items;

    CollectionCallable(Collection collection) {
        items = collection;
    }

    @Override
    public final Object call(@NonNull final TaskContext context) throws Exception {
        // addAll copies the element references at call time, so later changes to items do not
        // alter the list handed to TaskResults, and a null collection makes addAll throw.
        List flatList = new ArrayList<>();
        flatList.addAll(items);
        return TaskResults.fromList(flatList);
    }
}
