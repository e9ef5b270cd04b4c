/*
 * Maps a requested component interface to an instance for screens reached from the main activity.
 * Three of the four known interfaces come from subcomponent factory methods on the held
 * NonProxyComponent. MainComponent is instead assembled through its generated builder from that
 * same parent plus the four modules held by the constructor. Any other class yields null.
 */
package fr.telrobex.yatta.presentation.internal.di

import fr.telrobex.yatta.presentation.internal.di.components.AccessibleFromMainActivityComponent
import fr.telrobex.yatta.presentation.internal.di.components.ActivityComponent
import fr.telrobex.yatta.presentation.internal.di.components.DaggerMainComponent
import fr.telrobex.yatta.presentation.internal.di.components.FragmentComponent
import fr.telrobex.yatta.presentation.internal.di.components.MainComponent
import fr.telrobex.yatta.presentation.internal.di.components.NonProxyComponent
import fr.telrobex.yatta.presentation.internal.di.components.ViewHolderComponent
import fr.telrobex.yatta.presentation.internal.di.modules.FragmentManagerModule
import fr.telrobex.yatta.presentation.internal.di.modules.MyListModule
import fr.telrobex.yatta.presentation.internal.di.modules.NpsModule
import fr.telrobex.yatta.presentation.internal.di.modules.OfflineViewModelModule

class ComponentProvider(
    private val component: NonProxyComponent,
    private val module: FragmentManagerModule,
    private val offline : OfflineViewModelModule,
    private val npsModule: NpsModule,
    private val myListModule: MyListModule
) {
    /**
     * Classes are matched by exact equality, so a subtype or unknown class returns null. The
     * result is typed as the marker interface and the caller casts it: passing
     * MainComponent::class.java yields a MainComponent.
     */
    fun <C> getComponent(clazz: Class<C>): AccessibleFromMainActivityComponent? {
        return when (clazz) {
            FragmentComponent::class.java ->
                component.fragmentComponent()
            ActivityComponent::class.java ->
                component.activityComponent()
            ViewHolderComponent::class.java ->
                component.viewHolderComponent()
            // Builds a new MainComponent on every such call; nothing is cached here.
            MainComponent::class.java ->
                DaggerMainComponent.builder()
                    .nonProxyComponent(component)
                    .fragmentManagerModule(module)
                    .offlineViewModelModule(offline)
                    .npsModule(npsModule)
                    .myListModule(myListModule)
                    .build()
            else -> null
        }
    }
}
