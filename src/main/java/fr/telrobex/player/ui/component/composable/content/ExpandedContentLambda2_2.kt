/*
 * Second no-op Function0 singleton whose invoke just returns Unit.
 */
package fr.telrobex.player.ui.component.composable.content

private object ExpandedContentLambda2_2 : Function0<Unit> {
    override fun invoke() {}
}
