package fr.telrobex.yatta.design.molecule.meta

/**
 * An item of `MetaFlowAndroidView.bindMetas` (written from it): a text, or the live icon with its
 * "live" label.
 */
sealed class MetaItem {
    data class TextMeta(val text: String) : MetaItem()

    object IconMeta : MetaItem()
}
