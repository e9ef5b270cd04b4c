package com.melmetix.engagementsdk

/**
 * Values observed under a key; an observer gets each value until it is unsubscribed.
 */
interface Stream<T> {
    fun subscribe(key: Any, observer: (T?) -> Unit)
    fun unsubscribe(key: Any)
}
