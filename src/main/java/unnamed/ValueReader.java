/*
 * Reads one value of type V from a qh6 reader, given a float scale.
 */
package unnamed;

import java.io.IOException;

interface ValueReader<V> {

    V read(qh6 reader, float scale) throws IOException;
}
