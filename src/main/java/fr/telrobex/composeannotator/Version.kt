package fr.telrobex.composeannotator

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * A Compose Annotation used to annotate project Composable version.
 *
 * @property value the version name.
 */
@Target(
    AnnotationTarget.FUNCTION
)
/**
 * RUNTIME retention keeps the version name readable by reflection.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class Version(
    val value: String
)
