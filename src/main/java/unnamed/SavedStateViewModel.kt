package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * Starts from a mutable copy of the initial values' list, or an empty list when none are given.
 */
internal class SavedStateViewModel(
    initialValues: (() -> p79)?,
    private val extras: CreationExtras,
) : p79(
    initialValues?.invoke()?.f()?.toMutableList() ?: mutableListOf()
) {
    /**
     * Requests for SavedStateHandle are built from the creation extras rather than the parent.
     */
    override fun <T> e(clazz: KClass<*>): T =
        createOrInvoke(clazz) { super.e(clazz) }

    // A SavedStateHandle is built from the creation extras; anything else is resolved by the block.
    private fun <T> createOrInvoke(
        clazz: KClass<*>,
        block: () -> T,
    ): T =
        when (clazz) {
            // The unchecked cast requires callers to ask for a T matching clazz.
            SavedStateHandle::class -> extras.createSavedStateHandle()
            else -> block()
        } as T
}
