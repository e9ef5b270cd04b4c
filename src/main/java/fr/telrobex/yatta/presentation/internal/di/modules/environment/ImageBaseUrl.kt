/*
 * Qualifier annotation whose type names the image base URL String binding in EnvironmentModule.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.environment

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ImageBaseUrl
