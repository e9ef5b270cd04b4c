/*
 * Runtime-retained annotation whose companion lists the accepted CSA code strings.
 */
package fr.telrobex.yatta.design.atom

@Retention(AnnotationRetention.RUNTIME)
annotation class CsaCodes {
    companion object {
        const val ALL_PUBLIC = "TP"
        const val CODE_10 = "10"
        const val CODE_12 = "12"
        const val CODE_16 = "16"
        const val CODE_18 = "18"
    }
}
