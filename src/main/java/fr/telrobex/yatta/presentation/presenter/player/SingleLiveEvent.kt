package fr.telrobex.yatta.presentation.presenter.player

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import kotlin.properties.Delegates

class SingleLiveEvent<T> : MutableLiveData<T>() {

    // Only accepts actual changes of the flag
    private var curUser by Delegates.vetoable(false) { _, oldValue, newValue ->
        newValue != oldValue
    }

    /**
     * The first wrapped observer to receive a value clears the flag, so other observers and
     * re-subscriptions skip it.
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer<T> { t ->
            if (curUser) {
                observer.onChanged(t)
                curUser = false
            }
        })
    }

    override fun setValue(t: T?) {
        curUser = true
        super.setValue(t)
    }
}
