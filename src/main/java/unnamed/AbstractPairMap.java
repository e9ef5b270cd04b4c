/*
 * Abstract map type over AbstractMap2 that declares no members of its own.
 */
package unnamed;

abstract class AbstractPairMap<K,V> extends AbstractMap2<K,V>{

}
