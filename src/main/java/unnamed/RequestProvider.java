/*
 * Identifiable, described source that lists its NamedTypedItem entries.
 */
package unnamed;

import java.util.List;

public interface RequestProvider extends Identifiable, Described {
  List<NamedTypedItem> getEntries();
}
