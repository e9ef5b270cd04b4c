/*
 * Reuses Poolable objects: acquire takes a pooled one or creates one, and release keeps objects
 * only while fewer than 20 are pooled.
 */
package unnamed;

import java.util.Queue;

abstract class ObjectPool<T extends Poolable> {

    private final Queue<T> pool = CopyUtils.createQueue(20);

    abstract T createInstance();

    T acquire() {
        T t = pool.poll();
        return t == null ? createInstance() : t;
    }

    public void release(T poolable) {
        if (pool.size() < 20) {
            pool.offer(poolable);
        }
    }
}
