/*
 * Maps JSON action records one to one into CTAAction objects, converting the action type enum and
 * filling defaults for missing fields.
 */
package fr.telrobex.common.data.transformers

import fr.telrobex.common.data.models.JsonAction
import fr.telrobex.common.domain.CTAAction

class JsonActionTransformer {
    /**
     * The when has no else, so a new JsonActionType constant fails compilation until it is mapped
     * here.
     */
    private fun transformActionType(jsonActionType: JsonAction.JsonActionType): CTAAction.ActionType {
        return when (jsonActionType) {
            JsonAction.JsonActionType.LIVE -> CTAAction.ActionType.LIVE
            JsonAction.JsonActionType.REPLAY -> CTAAction.ActionType.REPLAY
            JsonAction.JsonActionType.UNKNOWN -> CTAAction.ActionType.UNKNOWN
        }
    }

    fun getActions(sections: List<JsonAction>): List<CTAAction> {
        return sections.map {
            // A null episode title becomes an empty string and a null viewed percentage becomes
            // 0F.
            CTAAction(it.label,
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
