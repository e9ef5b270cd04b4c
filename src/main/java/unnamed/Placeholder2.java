/*
 * Final class with no fields or methods beyond the default constructor.
 */
package unnamed;

public final class Placeholder2 {
}
