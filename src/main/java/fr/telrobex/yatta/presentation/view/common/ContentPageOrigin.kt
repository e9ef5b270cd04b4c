/*
 * Lists the two origins of a content page: DEFAULT and PROGRAM.
 */
package fr.telrobex.yatta.presentation.view.common

enum class ContentPageOrigin {
    DEFAULT,
    PROGRAM,
}
