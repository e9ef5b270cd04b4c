/*
 * Koin module registering one lazily created ServiceImpl as the Service singleton.
 */
package unnamed

import org.koin.dsl.module

val MODULE = module { 
    single<Service> { ServiceImpl() }
}
