package io.dravoza.dna.core.context.bean

/**
 * Marks a component the client's context creates; a disposable one is closed with the client.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class DnaBean(val disposable: Boolean = true)
