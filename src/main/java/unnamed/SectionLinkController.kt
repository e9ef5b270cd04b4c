/*
 * Holds a display checker and a dispatcher, with no behavior of its own.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher

class SectionLinkController(
    private val getSectionLinkUseCase: SectionLinkDisplayChecker,
    private val defaultDispatcher: CoroutineDispatcher,
)
