/*
 * Turns a description item into a display model whose credit fields are small HTML snippets.
 * getDisplayable dispatches on the two supported subtypes, and each one has its own builder that
 * wraps every non-empty credit string with a bold heading in a fixed font color through
 * buildHtlmString. Null or empty credit strings stay null, so the view gets nothing to show for
 * them. primeLabel is filled only when the item is flagged as prime and has at least one entry in
 * primesList.
 */
package fr.telrobex.yatta.presentation.presenter.program

import fr.telrobex.common.data.transformers.DescriptionItem
import fr.telrobex.common.data.transformers.DescriptionItem.DescriptionProgram
import fr.telrobex.common.data.transformers.DescriptionItem.DescriptionUnitaire
import fr.telrobex.yatta.design.molecule.description.DescriptionDisplayable

class DescriptionDisplayableBuilder {

    /**
     * Only DescriptionProgram and DescriptionUnitaire produce a model; null or any other
     * DescriptionItem subtype gives null.
     */
    fun getDisplayable(description: DescriptionItem?): DescriptionDisplayable? =
        when (description) {
            is DescriptionProgram -> getDisplayableProgram(description)
            is DescriptionUnitaire -> getDisplayableUnitaire(description)
            else -> null
        }

    private fun getDisplayableProgram(descriptionProgram: DescriptionProgram?): DescriptionDisplayable? {
        // The null check on the parameter lets the function return null directly; otherwise the
        // let block returns the built model.
        return descriptionProgram?.let { descriptionProgram ->
            return@let DescriptionDisplayable(
                casting = descriptionProgram.casting
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { buildHtlmString("<font color='#FFFFFF'><b>$ACTOR_TITLE</b></font>", it) },
                scenarists = descriptionProgram.scenarists
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { buildHtlmString("<font color='#FFFFFF'><b>$SCENARIST_TITLE</b></font>", it) },
                director = descriptionProgram.director
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { buildHtlmString("<font color='#FFFFFF'><b>$DIRECTOR_TITLE</b></font>", it) },
                prime = descriptionProgram.prime,
                primeLabel = descriptionProgram.run {
                    // Takes the first list entry only when prime is true and the list is
                    // non-empty: prime=true with primesList ["A","B"] gives "A", while prime=false
                    // or an empty list gives null.
                    prime
                        .takeIf { it && primesList.isNotEmpty() }
                        ?.let { primesList.first() }
                },
                producer = descriptionProgram.producer
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { buildHtlmString("<font color='#FFFFFF'><b>$PRODUCER_TITLE</b></font>", it) },
                productionCompany = descriptionProgram.productionCompany
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { buildHtlmString("<font color='#FFFFFF'><b>$PRODUCTION_COMPANY_TITLE</b></font>", it) },
            )
        }
    }

    /**
     * Mirrors getDisplayableProgram field for field, so a change to one mapping has to be made in
     * both to keep the two kinds rendered alike.
     */
    private fun getDisplayableUnitaire(descriptionUnitaire: DescriptionUnitaire?): DescriptionDisplayable? {
        return descriptionUnitaire?.let { descriptionUnitaire ->
            return@let DescriptionDisplayable(
                casting = descriptionUnitaire.casting
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { buildHtlmString("<font color='#FFFFFF'><b>$ACTOR_TITLE</b></font>", it) },
                scenarists = descriptionUnitaire.scenarists
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { buildHtlmString("<font color='#FFFFFF'><b>$SCENARIST_TITLE</b></font>", it) },
                director = descriptionUnitaire.director
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { buildHtlmString("<font color='#FFFFFF'><b>$DIRECTOR_TITLE</b></font>", it) },
                prime = descriptionUnitaire.prime,
                primeLabel = descriptionUnitaire.run {
                    prime
                        .takeIf { it && primesList.isNotEmpty() }
                        ?.let { primesList.first() }
                },
                producer = descriptionUnitaire.producer
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { buildHtlmString("<font color='#FFFFFF'><b>$PRODUCER_TITLE</b></font>", it) },
                productionCompany = descriptionUnitaire.productionCompany
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { buildHtlmString("<font color='#FFFFFF'><b>$PRODUCTION_COMPANY_TITLE</b></font>", it) },
            )
        }
    }

    /**
     * Surrounds heading and value with line breaks: the heading "T" and the value "X, Y" give
     * "<br>TX, Y<br>", and because each title constant ends in <br>, the value starts on its own
     * line.
     */
    private fun buildHtlmString(titleText: String, informations: String): String {
        return "<br>$titleText$informations<br>"
    }

    /**
     * Headings inserted into the bold font tag; each ends in <br> so the credited names follow on
     * the next line.
     */
    companion object {
        private const val ACTOR_TITLE = "Avec :<br>"
        private const val SCENARIST_TITLE = "Scénaristes :<br>"
        private const val DIRECTOR_TITLE = "Réalisé par :<br>"
        private const val PRODUCER_TITLE = "Produit par :<br>"
        private const val PRODUCTION_COMPANY_TITLE = "Maison de production :<br>"
    }
}
