package unnamed

import fr.telrobex.androidtv.main.BrandIndicator
import fr.telrobex.common.domain.models.BouyguesKidsMode
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The Bouygues box's kids mode, given to the app in a deep link's extras (DeeplinkActivity).
 */
interface KidsModeRepository

class KidsModeRepositoryImpl : KidsModeRepository {
    /** The last kids mode the box gave (null: none given). */
    val kidsMode: MutableSharedFlow<BouyguesKidsMode?> = MutableSharedFlow(replay = 1)
}

/** The kids mode is given by Bouygues boxes only. */
class KidsModeAvailability(private val brandIndicator: BrandIndicator) {
    fun isEnabled(): Boolean = brandIndicator.isBouygues
}

class KidsModeUseCase(
    val kidsModeAvailability: KidsModeAvailability,
    val repository: KidsModeRepository,
)
