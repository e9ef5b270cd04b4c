/*
 * Supplies a Boolean that may be null; the nested singleton always answers null.
 */
package unnamed;

public interface BooleanSource {

    Boolean get();

    final class NullBooleanSource implements BooleanSource {
        public static final NullBooleanSource INSTANCE = new NullBooleanSource ();

        private NullBooleanSource() {
        }

        @Override
        public Boolean get() {
            return null;
        }
    }

}
