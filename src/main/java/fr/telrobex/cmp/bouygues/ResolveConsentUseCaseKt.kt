/*
 * Prints consent trace lines to standard output, each starting with CONSENT> followed by class,
 * method and message.
 */
@file:JvmName("ResolveConsentUseCaseKt")

package fr.telrobex.cmp.bouygues

fun logConsent(methodName: String, message: String) {
    log("ResolveConsentUseCase", methodName, message)
}

fun log(className: String, methodName: String, message: String) {
    println("CONSENT> $className $methodName $message")
}
