/*
 * Multi-preview annotation that renders an annotated composable at one phone size and two tablet
 * sizes, each with the listed dp dimensions and density.
 */
package fr.telrobex.yatta.design.mobile.newdesign

import androidx.compose.ui.tooling.preview.Preview
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.ANNOTATION_CLASS, AnnotationTarget.FUNCTION)
@Preview(name = "1 - Phone", device = "spec:width=410dp,height=890dp")
@Preview(name = "2 - Tablet Small", device = "spec:width=720dp,height=800dp,dpi=240")
@Preview(name = "3 - Tablet Large", device = "spec:width=1280dp,height=800dp,dpi=240")
annotation class PreviewScreenSizesFtv
