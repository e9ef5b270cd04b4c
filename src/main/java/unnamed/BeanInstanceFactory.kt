/*
 * Provides instances by having b pass the context straight through to a.
 */
package unnamed

class BeanInstanceFactory<T : Any>(beanDefinition: BeanDefinition<T>) : cz5<T>(beanDefinition) {
    override fun b(context: zy5) = a(context)
}
