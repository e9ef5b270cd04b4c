/*
 * Pairs two byte arrays behind final references; the arrays are stored and returned as given,
 * without copying.
 */
package unnamed;

final class BytePair {
    private final byte[] first;
    private final byte[] second;

    BytePair(byte[] first2, byte[] second2) {
        this.first = first2;
        this.second = second2;
    }

    public byte[] getFirst() {
        return this.first;
    }

    public byte[] getSecond() {
        return this.second;
    }
}
