package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicFieldUtils{

    /**
     * Retries while the field still holds expect, and returns false only once it holds another
     * value.
     */
    public static boolean casLoop(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, Object obj, Object expect, Object update) {
        do {
            if (atomicReferenceFieldUpdater.compareAndSet(obj, expect, update)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(obj) == expect);
        return false;

    }
}
