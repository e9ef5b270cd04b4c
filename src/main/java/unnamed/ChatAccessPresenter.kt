/*
 * Wraps an injected IsInOkooModeUseCase and declares no methods of its own.
 */
package unnamed

import fr.telrobex.common.domain.IsInOkooModeUseCase

class ChatAccessPresenter(
    private val isInOkooModeUseCase: IsInOkooModeUseCase,
) {
}
