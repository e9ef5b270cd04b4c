/*
 * Closeable whose close method does nothing and throws nothing.
 */
package unnamed;

import java.io.Closeable;

class ResourceCloser implements Closeable {

    @Override
    public void close() {
    }

}
