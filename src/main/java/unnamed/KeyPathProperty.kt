/*
 * Holds a property, its KeyPath and a callback producing its value; the second constructor wraps a
 * constant.
 */
package unnamed

public class KeyPathProperty<T>(
  internal val property: T,
  public val keyPath: KeyPath,
  internal val callback: (PropertyScope<T>) -> T
) {

  public constructor(property: T, keyPath: KeyPath, value: T) : this(property, keyPath, { value })
}
