/*
 * Supplies a name; EMPTY is a shared instance whose getName always returns null.
 */
package unnamed;

public interface NameProvider {

    NameProvider EMPTY = new NameProvider() {
        @Override
        public String getName() {
            return null;
        }
    };

    String getName();
}
