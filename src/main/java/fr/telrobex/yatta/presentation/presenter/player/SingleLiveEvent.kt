package fr.telrobex.yatta.presentation.presenter.player

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import kotlin.properties.Delegates

/**
 * Delivers each set value at most once: setValue raises pending, and every wrapped observer
 * forwards only while it is raised, then clears it.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    // Only accepts actual changes of the flag
    private var pending by Delegates.vetoable(false) { _, oldValue, newValue ->
        newValue != oldValue
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer<T> { t ->
            if (pending) {
                observer.onChanged(t)
                pending = false
            }
        })
    }

    override fun setValue(t: T?) {
        pending = true
        super.setValue(t)
    }
}
