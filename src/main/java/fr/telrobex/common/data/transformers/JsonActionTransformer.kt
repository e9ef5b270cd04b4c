package fr.telrobex.common.data.transformers

import fr.telrobex.common.data.models.JsonAction
import unnamed.CtaAction

class JsonActionTransformer {
    /**
     * The when has no else, so a new JsonActionType constant won't compile until it is mapped
     * here.
     */
    private fun transformActionType(jsonActionType: JsonAction.JsonActionType): CtaAction.ActionType {
        return when (jsonActionType) {
            JsonAction.JsonActionType.LIVE -> CtaAction.ActionType.LIVE
            JsonAction.JsonActionType.REPLAY -> CtaAction.ActionType.REPLAY
            JsonAction.JsonActionType.UNKNOWN -> CtaAction.ActionType.UNKNOWN
        }
    }

    /**
     * Keeps input order and size; an empty list gives an empty list. A missing episode title
     * becomes "" and a missing percentage becomes 0F.
     */
    fun getActions(sections: List<JsonAction>): List<CtaAction> {
        return sections.map {
            CtaAction(it.label,
                    it.id,
                    it.episodeTitle.orEmpty(),
                    transformActionType(it.type),
                    it.channelUrl,
                    it.duration,
                    it.percentageViewed?.let { percentage -> percentage.toFloat() } ?: 0F,
                    it.remainingDuration
            )
        }
    }
}
