/*
 * Obtains a ViewModel from a store through ScopeViewModelFactory and picks its storage key from an
 * explicit key or from a qualifier.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

@PublishedApi
internal fun resolveViewModelKey(qualifier: StringHolder?, key: String?, className: String?): String? {
	// An explicit key always wins. Otherwise, a qualifier with value q and class a.B gives q_a.B,
	// a qualifier with a null class name gives q, and no qualifier gives null.
	return if (key == null) {
		if (qualifier != null) "${qualifier.getValue()}${if (className == null) "" else "_${className}"}" else null
	} else key
}

fun <T : ViewModel> getViewModel(vmClass: KClass<T>, viewModelStore: ViewModelStore, key: String? = null, extras: CreationExtras, qualifier: StringHolder? = null, scope: ScopeDsl, parameters: (() -> ParametersHolder)? = null): T {
	val javaClass = vmClass.java
	val provider = ViewModelProvider(store = viewModelStore, factory = ScopeViewModelFactory(kClass = vmClass, parent = scope, qualifier = qualifier, params = parameters), defaultCreationExtras = extras)
	val viewModelKey = resolveViewModelKey(qualifier = qualifier, key = key, className = javaClass.canonicalName)
	// A null key falls back to the provider's default key, which is based on the class.
	return if (viewModelKey != null) provider.get(viewModelKey, javaClass) else provider.get(javaClass)
}
