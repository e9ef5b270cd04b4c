/*
 * Holds a public, mutable map from each Class to its InstanceFactory.
 */
package unnamed

public class ViewModelRegistry {
    public val factories: MutableMap<Class<*>, InstanceFactory<*>> = HashMap()
}
