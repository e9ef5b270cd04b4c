/*
 * Multi-preview annotation with doubled heights, for example 890dp to 1780dp for the phone, so
 * scrollable content renders beyond one screen.
 */
package fr.telrobex.yatta.design.mobile.newdesign

import androidx.compose.ui.tooling.preview.Preview
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.ANNOTATION_CLASS, AnnotationTarget.FUNCTION)
@Preview(name = "1 - Phone", device = "spec:width=410dp,height=1780dp")
@Preview(name = "2 - Tablet Small", device = "spec:width=720dp,height=1600dp,dpi=240")
@Preview(name = "3 - Tablet Large", device = "spec:width=1280dp,height=1600dp,dpi=240")
annotation class PreviewScrollableScreenSizesFtv
