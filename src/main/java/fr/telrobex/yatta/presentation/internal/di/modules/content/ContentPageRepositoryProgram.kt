/*
 * Marker annotation whose type serves as the Koin qualifier for the program content page
 * repository.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.content

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
annotation class ContentPageRepositoryProgram
