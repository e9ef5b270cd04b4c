/*
 * A raw java.util.List that also exposes an underlying object through getRaw.
 */
package unnamed;

import java.util.List;

public interface JsArrayList extends List {
    Object getRaw();
}
