package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicFieldUtils{

    /**
     * Retries while the field still holds obj2, and returns false only once it holds another
     * value.
     */
    public static boolean casLoop(AtomicReferenceFieldUpdater atomicReferenceFieldUpdater, Object obj, Object obj2, Object obj3) {
        do {
            if (atomicReferenceFieldUpdater.compareAndSet(obj, obj2, obj3)) {
                return true;
            }
        } while (atomicReferenceFieldUpdater.get(obj) == obj2);
        return false;

    }
}
