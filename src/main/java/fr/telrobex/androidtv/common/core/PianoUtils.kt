/*
 * Flattens the app's content models into the string, number and boolean fields that the Piano
 * tracking models (`MarkerPiano`, `PianoContentTypeKeys`, `AdditionalPropertiesKeys`) work with.
 * The `Item` extensions and the `DisplayableContent` functions each pick one field with an
 * exhaustive `when` that has no `else`, so adding a subtype to either hierarchy stops compilation
 * until every function here handles it. All functions are independent, read only their argument
 * and keep no state, so they can be called in any order. Callers combine several of them per item,
 * for example `getItemChannel` with `getItemChannelType`, whose channel-before-partner rules line
 * up.
 */
package fr.telrobex.androidtv.common.core

import fr.telrobex.androidtv.common.presentation.DisplayableContent
import fr.telrobex.common.domain.Item
import fr.telrobex.tracking.models.AdditionalPropertiesKeys
import fr.telrobex.tracking.models.MarkerPiano
import fr.telrobex.tracking.models.PianoContentTypeKeys

/**
 * Default zone returned by `getZoneForRecommendationSlider` when a recommendations slider has no
 * playlist name.
 */
const val recommendedZone = "recommande_pour_vous"

/**
 * Channel-type value that `getItemChannelType` reports when the channel side of an item is
 * present, and for every `FranceInfo` item.
 */
const val channelType = "channel"

/**
 * Channel-type value that `getItemChannelType` reports when only the partner side is present, or
 * when a `Diffusion` is flagged as a partner.
 */
const val partnerType = "partenaire"

/**
 * Returns the channel or partner path an item belongs to, with the channel preferred: for example,
 * a `Program` with channelPath null and partnerPath "p" yields "p". It returns null for types that
 * carry neither path and when both paths are null. `getItemChannelType` uses the same precedence,
 * so its result names the kind of path returned here.
 */
fun Item.getItemChannel(): String? {
    return when (val item = this) {
        is Item.Category -> null
        is Item.Region -> null
        is Item.SubCategory -> null
        is Item.Tag -> null
        is Item.Interest -> null
        is Item.Discipline -> null
        is Item.Setting -> null
        is Item.FranceInfo -> item.path
        is Item.Article -> item.program?.channelPath ?: item.program?.partnerPath
        is Item.Collection -> item.channel ?: item.partner
        is Item.Composite -> null
        is Item.Diffusion -> item.path
        is Item.Event -> null
        is Item.Flux -> item.channel ?: item.partner
        is Item.Program -> item.channelPath ?: item.partnerPath
        is Item.Integral -> item.program.channelPath ?: item.program.partnerPath
        is Item.Unitaire -> item.channelPath ?: item.partnerPath
        is Item.Overflow -> null
        is Item.PartnerSectionItem -> null
    }
}

/**
 * Labels the value from `getItemChannel` as `channelType` or `partnerType` using the same
 * channel-first precedence. When both paths are null the result is null rather than a default
 * type.
 */
fun Item.getItemChannelType(): String? {
    return when (val item = this) {
        is Item.Category -> null
        is Item.Region -> null
        is Item.SubCategory -> null
        is Item.Tag -> null
        is Item.Interest -> null
        is Item.Discipline -> null
        is Item.Setting -> null
        is Item.FranceInfo -> channelType
        is Item.Article -> {
            // A non-null channelPath gives `channelType`, and only then is partnerPath checked. If
            // `program` is null, both safe calls yield null and the branch returns null.
            item.program?.channelPath?.let { channelType } ?: item.program?.partnerPath?.let { partnerType }
        }

        is Item.Collection -> {
            // A `Collection` has a non-null channel, partner "p": channel wins, giving
            // `channelType` even though a partner is also set.
            item.channel?.let { channelType } ?: item.partner?.let { partnerType }
        }

        is Item.Composite -> null
        is Item.Diffusion -> {
            // A `Diffusion` exposes a single `path` in `getItemChannel`, so its type comes from
            // the `isPartner` flag instead of a null check and is never null.
            if (item.isPartner) partnerType else channelType
        }

        is Item.Event -> null
        is Item.Flux -> {
            // Same precedence as `Collection`, matching the `channel ?: partner` order used for
            // `Flux` in `getItemChannel`.
            item.channel?.let { channelType } ?: item.partner?.let { partnerType }
        }

        is Item.Program -> {
            // Keep this in step with the `channelPath ?: partnerPath` branch in `getItemChannel`;
            // swapping the order in only one place would report a partner path labelled as a
            // channel.
            item.channelPath?.let { channelType } ?: item.partnerPath?.let { partnerType }
        }

        is Item.Integral -> {
            // `program` is read without a safe call, so an `Integral` always has a program here,
            // unlike `Article`.
            item.program.channelPath?.let { channelType } ?: item.program.partnerPath?.let { partnerType }
        }

        is Item.Unitaire -> {
            // Same channel-first rule, read from the unit's own paths.
            item.channelPath?.let { channelType } ?: item.partnerPath?.let { partnerType }
        }
        is Item.Overflow -> null
        is Item.PartnerSectionItem -> null
    }
}

/**
 * Returns the item's `id` as a string, for example id 42 gives "42". The result is null only for
 * `FranceInfo`, `Overflow` and `PartnerSectionItem`, which are not mapped to an id here.
 */
fun Item.getItemContentId(): String? {
    return when (val item = this) {
        is Item.Category -> item.id.toString()
        is Item.Region -> item.id.toString()
        is Item.SubCategory -> item.id.toString()
        is Item.Tag -> item.id.toString()
        is Item.Interest -> item.id.toString()
        is Item.Discipline -> item.id.toString()
        is Item.Setting -> item.id.toString()
        is Item.FranceInfo -> null
        is Item.Article -> item.id.toString()
        is Item.Collection -> item.id.toString()
        is Item.Composite -> item.id.toString()
        is Item.Diffusion -> item.id.toString()
        is Item.Event -> item.id.toString()
        is Item.Flux -> item.id.toString()
        is Item.Program -> item.id.toString()
        is Item.Integral -> item.id.toString()
        is Item.Unitaire -> item.id.toString()
        is Item.Overflow -> null
        is Item.PartnerSectionItem -> null
    }
}

/**
 * Maps each item type to a `PianoContentTypeKeys` value. `Diffusion`, `Flux`, `Integral` and
 * `Unitaire` all collapse to the video type, and `FranceInfo` is reported as a channel. Interest,
 * discipline, setting, article, overflow and partner-section items get null.
 */
fun Item.getItemContentType(): String? {
    return when (val item = this) {
        is Item.Category -> PianoContentTypeKeys.CONTENT_TYPE_CATEGORY.value
        is Item.Region -> PianoContentTypeKeys.CONTENT_TYPE_REGION.value
        is Item.SubCategory -> PianoContentTypeKeys.CONTENT_TYPE_SUB_CATEGORY.value
        is Item.Tag -> PianoContentTypeKeys.CONTENT_TYPE_TAG.value
        is Item.Interest -> null
        is Item.Discipline -> null
        is Item.Setting -> null
        is Item.FranceInfo -> PianoContentTypeKeys.CONTENT_TYPE_CHANNEL.value
        is Item.Article -> null
        is Item.Collection -> PianoContentTypeKeys.CONTENT_TYPE_COLLECTION.value
        is Item.Composite -> PianoContentTypeKeys.CONTENT_TYPE_COMPOSITE.value
        is Item.Diffusion -> PianoContentTypeKeys.CONTENT_TYPE_VIDEO.value
        is Item.Event -> PianoContentTypeKeys.CONTENT_TYPE_EVENT.value
        is Item.Flux -> PianoContentTypeKeys.CONTENT_TYPE_VIDEO.value
        is Item.Program -> PianoContentTypeKeys.CONTENT_TYPE_PROGRAM.value
        is Item.Integral -> PianoContentTypeKeys.CONTENT_TYPE_VIDEO.value
        is Item.Unitaire -> PianoContentTypeKeys.CONTENT_TYPE_VIDEO.value
        is Item.Overflow -> null
        is Item.PartnerSectionItem -> null
    }
}

/**
 * Returns a format string, built in several ways: enum-typed `type` fields give their constant
 * `name`, string `type` fields pass through unchanged, `Region` reuses the region content-type
 * key, and `FranceInfo` is the fixed "CHANNEL". For `Event`, `Flux`, `Program`, `Integral` and
 * `Unitaire` the `type` is nullable, so a missing type yields null.
 */
fun Item.getItemContentFormat(): String? {
    return when (val item = this) {
        is Item.Category -> item.type.name
        is Item.Region -> PianoContentTypeKeys.CONTENT_TYPE_REGION.value
        is Item.SubCategory -> item.type.name
        is Item.Tag -> item.type
        is Item.Interest -> item.type
        is Item.Discipline -> null
        is Item.Setting -> null
        is Item.FranceInfo -> "CHANNEL"
        is Item.Article -> item.type
        is Item.Collection -> item.type
        is Item.Composite -> item.type
        is Item.Diffusion -> item.type
        is Item.Event -> item.type?.name
        is Item.Flux -> item.type?.name
        is Item.Program -> item.type?.name
        is Item.Integral -> item.type?.name
        is Item.Unitaire -> item.type?.name
        is Item.Overflow -> null
        is Item.PartnerSectionItem -> null
    }
}

/**
 * Returns the display text of playable or editorial items. Some types store it in `title` and
 * others in `label`, so each branch picks the field that type actually has. Navigation-style types
 * get null.
 */
fun Item.getItemContentTitle(): String? {
    return when (val item = this) {
        is Item.Category -> null
        is Item.Region -> null
        is Item.SubCategory -> null
        is Item.Tag -> null
        is Item.Interest -> null
        is Item.Discipline -> null
        is Item.Setting -> null
        is Item.FranceInfo -> null
        is Item.Article -> item.title
        is Item.Collection -> item.label
        is Item.Composite -> null
        is Item.Diffusion -> item.label
        is Item.Event -> item.label
        is Item.Flux -> item.title
        is Item.Program -> item.label
        is Item.Integral -> item.title
        is Item.Unitaire -> item.title
        is Item.Overflow -> null
        is Item.PartnerSectionItem -> null
    }
}

/**
 * Passes through the item's own `MarkerPiano` where the type has one, with no merging or defaults.
 * Types without the field return null.
 */
fun Item.getItemMarkerPiano(): MarkerPiano? {
    return when (val item = this) {
        is Item.Category -> item.markerPiano
        is Item.Region -> null
        is Item.SubCategory -> item.markerPiano
        is Item.Tag -> null
        is Item.Interest -> item.markerPiano
        is Item.Discipline -> null
        is Item.Setting -> null
        is Item.FranceInfo -> null
        is Item.Article -> item.markerPiano
        is Item.Collection -> item.markerPiano
        is Item.Composite -> null
        is Item.Diffusion -> item.markerPiano
        is Item.Event -> item.markerPiano
        is Item.Flux -> item.markerPiano
        is Item.Program -> item.markerPiano
        is Item.Integral -> item.markerPiano
        is Item.Unitaire -> item.markerPiano
        is Item.Overflow -> null
        is Item.PartnerSectionItem -> null
    }
}

/**
 * Only `Flux`, `Integral` and `Unitaire` report a login requirement. For every other type null
 * means "not known", which callers must not treat the same as false.
 */
fun Item.getItemLogged(): Boolean? {
    return when (val item = this) {
        is Item.Category -> null
        is Item.Region -> null
        is Item.SubCategory -> null
        is Item.Tag -> null
        is Item.Interest -> null
        is Item.Discipline -> null
        is Item.Setting -> null
        is Item.FranceInfo -> null
        is Item.Article -> null
        is Item.Collection -> null
        is Item.Composite -> null
        is Item.Diffusion -> null
        is Item.Event -> null
        is Item.Flux -> item.login
        is Item.Program -> null
        is Item.Integral -> item.isLoginNeeded
        is Item.Unitaire -> item.isLoginNeeded
        is Item.Overflow -> null
        is Item.PartnerSectionItem -> null
    }
}

/**
 * `Program` reports its own id, and `Integral` always reports its program's id. `Article` and
 * `Flux` go through an optional `program` and yield null when it is absent. `Unitaire` gets null
 * even though it is video content.
 */
fun Item.getItemProgramId(): Int? {
    return when (val item = this) {
        is Item.Category -> null
        is Item.Region -> null
        is Item.SubCategory -> null
        is Item.Tag -> null
        is Item.Interest -> null
        is Item.Discipline -> null
        is Item.Setting -> null
        is Item.FranceInfo -> null
        is Item.Article -> item.program?.id
        is Item.Collection -> null
        is Item.Composite -> null
        is Item.Diffusion -> null
        is Item.Event -> null
        is Item.Flux -> item.program?.id
        is Item.Program -> item.id
        is Item.Integral -> item.program.id
        is Item.Unitaire -> null
        is Item.Overflow -> null
        is Item.PartnerSectionItem -> null
    }
}

/**
 * Program name, resolved through exactly the same branches as `getItemProgramId`, so the id and
 * the label come from the same program object.
 */
fun Item.getItemProgramName(): String? {
    return when (val item = this) {
        is Item.Category -> null
        is Item.Region -> null
        is Item.SubCategory -> null
        is Item.Tag -> null
        is Item.Interest -> null
        is Item.Discipline -> null
        is Item.Setting -> null
        is Item.FranceInfo -> null
        is Item.Article -> item.program?.label
        is Item.Collection -> null
        is Item.Composite -> null
        is Item.Diffusion -> null
        is Item.Event -> null
        is Item.Flux -> item.program?.label
        is Item.Program -> item.label
        is Item.Integral -> item.program.label
        is Item.Unitaire -> null
        is Item.Overflow -> null
        is Item.PartnerSectionItem -> null
    }
}

/**
 * Uses only the first sub-category, so an empty list gives null and any later entries are ignored.
 * A `SubCategory` reports its own label, while `Event` reports its category label in this field.
 * The extra safe call for `Article` and `Program` is there because their `subCategories` is
 * nullable.
 */
fun Item.getItemSubCategory(): String? {
    return when (val item = this) {
        is Item.Category -> null
        is Item.Region -> null
        is Item.SubCategory -> item.label
        is Item.Tag -> null
        is Item.Interest -> null
        is Item.Discipline -> null
        is Item.Setting -> null
        is Item.FranceInfo -> null
        is Item.Article -> item.program?.subCategories?.firstOrNull()?.label
        is Item.Collection -> null
        is Item.Composite -> null
        is Item.Diffusion -> null
        is Item.Event -> item.category?.label
        is Item.Flux -> item.subCategories.firstOrNull()?.label
        is Item.Program -> item.subCategories?.firstOrNull()?.label
        is Item.Integral -> item.subCategories.firstOrNull()?.label
        is Item.Unitaire -> item.subCategories.firstOrNull()?.label
        is Item.Overflow -> null
        is Item.PartnerSectionItem -> null
    }
}

/**
 * Sponsorship flag taken from the item itself, except `Article`, which reads it from its optional
 * program and so yields null when there is none.
 */
fun Item.getItemSponsored(): Boolean? {
    return when (val item = this) {
        is Item.Category -> null
        is Item.Region -> null
        is Item.SubCategory -> null
        is Item.Tag -> null
        is Item.Interest -> null
        is Item.Discipline -> null
        is Item.Setting -> null
        is Item.FranceInfo -> null
        is Item.Article -> item.program?.isSponsored
        is Item.Collection -> item.isSponsored
        is Item.Composite -> null
        is Item.Diffusion -> null
        is Item.Event -> item.isSponsored
        is Item.Flux -> null
        is Item.Program -> item.isSponsored
        is Item.Integral -> item.isSponsored
        is Item.Unitaire -> item.isSponsored
        is Item.Overflow -> null
        is Item.PartnerSectionItem -> null
    }
}

/**
 * Most types report the label of their optional `category`. `Category` reports its own label, and
 * `SubCategory` reports its `parentPath`, which is a path rather than a label.
 */
fun Item.getItemCategory(): String? {
    return when (val item = this) {
        is Item.Category -> item.label
        is Item.Region -> null
        is Item.SubCategory -> item.parentPath
        is Item.Tag -> null
        is Item.Interest -> null
        is Item.Discipline -> null
        is Item.Setting -> null
        is Item.FranceInfo -> null
        is Item.Article -> item.category?.label
        is Item.Collection -> item.category?.label
        is Item.Composite -> null
        is Item.Diffusion -> null
        is Item.Event -> item.category?.label
        is Item.Flux -> item.category?.label
        is Item.Program -> item.category?.label
        is Item.Integral -> item.category?.label
        is Item.Unitaire -> item.category?.label
        is Item.Overflow -> null
        is Item.PartnerSectionItem -> null
    }
}

/**
 * Maps an age to an age-band key using inclusive ranges: 3 to 6, 7 to 9 and 10 to 12. Everything
 * else, including null, 0, 2 and 13, falls to the transverse band. The return value is never null.
 */
fun getAgeCategory(age: Int?): String {
    return when {
        // `in` on an `IntRange` accepts an `Int?` and returns false for null, so a null age skips
        // all three bands. For example, 6 gives preschool.
        age in 3..6 -> AdditionalPropertiesKeys.AGE_CATEGORY_PRESCHOOL.value
        // Checked only after the first band fails, so 7 gives kids.
        age in 7..9 -> AdditionalPropertiesKeys.AGE_CATEGORY_KIDS.value
        // 12 gives tweens, while 13 reaches the `else` branch.
        age in 10..12 -> AdditionalPropertiesKeys.AGE_CATEGORY_TWEENS.value
        else -> AdditionalPropertiesKeys.AGE_CATEGORY_TRANSVERSE.value
    }
}

/**
 * Chooses the zone name for a slider. A recommendations slider uses its playlist name when given,
 * otherwise `recommendedZone`. Any other type is returned unchanged as the zone.
 */
fun getZoneForRecommendationSlider(type: String?, playlistName: String? = null): String? {
    // `String?.equals` with `ignoreCase` returns false for a null `type`, so null reaches the
    // `else` branch and the result is null. "Recommendations" in any letter case matches.
    return if (type.equals("RECOMMENDATIONS", ignoreCase = true)) {
        // For example, `("recommendations", null)` gives `recommendedZone`, and
        // `("RECOMMENDATIONS", "top")` gives "top".
        playlistName ?: recommendedZone
    } else {
        // For example, `("LIVE", "top")` gives "LIVE": the playlist name is ignored outside the
        // recommendations case.
        type
    }
}

/**
 * Returns a non-null name for every displayable type. Most use `title`, a unit uses
 * `unitaireTitle`, and an integral switches to its episode title when needed.
 */
fun getPianoContentName(item: DisplayableContent): String {
    return when (item) {
        is DisplayableContent.DisplayableEvent -> item.title
        is DisplayableContent.DisplayableProgram -> item.title
        is DisplayableContent.DisplayableCollection -> item.title
        is DisplayableContent.DisplayableChannel -> item.title
        is DisplayableContent.DisplayableRegion -> item.title
        is DisplayableContent.DisplayableCategory -> item.title
        is DisplayableContent.DisplayableIntegral -> if (item.title == item.programTitle) item.episodeTitle else item.title
        is DisplayableContent.DisplayableUnitaire -> item.unitaireTitle
        is DisplayableContent.DisplayableVideo -> item.title
        is DisplayableContent.DisplayableComposite -> item.title
        is DisplayableContent.DisplayableTag -> item.title
        is DisplayableContent.DisplayableArticle -> item.title
        is DisplayableContent.DisplayableArticlePopIn -> item.title
        is DisplayableContent.DisplayablePartner -> item.title
        is DisplayableContent.DisplayableSetting -> item.title
    }
}

/**
 * Displayable counterpart of `getItemContentType`: integral, unit and video share the video key,
 * and article, article pop-in, partner and setting get null.
 */
fun getPianoContentType(item: DisplayableContent): String? {
    return when (item) {
        is DisplayableContent.DisplayableEvent -> PianoContentTypeKeys.CONTENT_TYPE_EVENT.value
        is DisplayableContent.DisplayableProgram -> PianoContentTypeKeys.CONTENT_TYPE_PROGRAM.value
        is DisplayableContent.DisplayableCollection -> PianoContentTypeKeys.CONTENT_TYPE_COLLECTION.value
        is DisplayableContent.DisplayableChannel -> PianoContentTypeKeys.CONTENT_TYPE_CHANNEL.value
        is DisplayableContent.DisplayableRegion -> PianoContentTypeKeys.CONTENT_TYPE_REGION.value
        is DisplayableContent.DisplayableCategory -> PianoContentTypeKeys.CONTENT_TYPE_CATEGORY.value
        is DisplayableContent.DisplayableIntegral -> PianoContentTypeKeys.CONTENT_TYPE_VIDEO.value
        is DisplayableContent.DisplayableUnitaire -> PianoContentTypeKeys.CONTENT_TYPE_VIDEO.value
        is DisplayableContent.DisplayableVideo -> PianoContentTypeKeys.CONTENT_TYPE_VIDEO.value
        is DisplayableContent.DisplayableComposite -> PianoContentTypeKeys.CONTENT_TYPE_COMPOSITE.value
        is DisplayableContent.DisplayableTag -> PianoContentTypeKeys.CONTENT_TYPE_TAG.value
        is DisplayableContent.DisplayableArticle -> null
        is DisplayableContent.DisplayableArticlePopIn -> null
        is DisplayableContent.DisplayablePartner -> null
        is DisplayableContent.DisplayableSetting -> null
    }
}

/**
 * Same name as the `Item.getItemProgramId` extension but overloaded on `DisplayableContent`. Only
 * a program, which reports its own `id`, and an integral, which reports its `programId`, yield a
 * value.
 */
fun getItemProgramId(item: DisplayableContent): Int? {
    return when (item) {
        is DisplayableContent.DisplayableChannel -> null
        is DisplayableContent.DisplayableCategory -> null
        is DisplayableContent.DisplayableRegion -> null
        is DisplayableContent.DisplayableCollection -> null
        is DisplayableContent.DisplayableProgram -> item.id
        is DisplayableContent.DisplayableIntegral -> item.programId
        is DisplayableContent.DisplayableEvent -> null
        is DisplayableContent.DisplayableUnitaire -> null
        is DisplayableContent.DisplayableVideo -> null
        is DisplayableContent.DisplayableComposite -> null
        is DisplayableContent.DisplayableTag -> null
        is DisplayableContent.DisplayableArticle -> null
        is DisplayableContent.DisplayableArticlePopIn -> null
        is DisplayableContent.DisplayablePartner -> null
        is DisplayableContent.DisplayableSetting -> null
    }
}

/**
 * Content id for every displayable type that has one. A program deliberately gets null here
 * because its id is reported by `getItemProgramId` instead, and articles, pop-ins, partners and
 * settings also get null.
 */
fun getContentId(item: DisplayableContent): Int? {
    return when (item) {
        is DisplayableContent.DisplayableEvent -> item.id
        is DisplayableContent.DisplayableProgram -> null
        is DisplayableContent.DisplayableCollection -> item.id
        is DisplayableContent.DisplayableChannel -> item.id
        is DisplayableContent.DisplayableRegion -> item.id
        is DisplayableContent.DisplayableCategory -> item.id
        is DisplayableContent.DisplayableIntegral -> item.id
        is DisplayableContent.DisplayableUnitaire -> item.id
        is DisplayableContent.DisplayableVideo -> item.id
        is DisplayableContent.DisplayableComposite -> item.id
        is DisplayableContent.DisplayableTag -> item.id
        is DisplayableContent.DisplayableArticle -> null
        is DisplayableContent.DisplayableArticlePopIn -> null
        is DisplayableContent.DisplayablePartner -> null
        is DisplayableContent.DisplayableSetting -> null
    }
}

/**
 * Pairs with `getItemProgramId(DisplayableContent)`: a program gives its own title and an integral
 * gives `programTitle`, and every other type gets null.
 */
fun getProgramName(item: DisplayableContent): String? {
    return when (item) {
        is DisplayableContent.DisplayableChannel -> null
        is DisplayableContent.DisplayableCategory -> null
        is DisplayableContent.DisplayableRegion -> null
        is DisplayableContent.DisplayableCollection -> null
        is DisplayableContent.DisplayableProgram -> item.title
        is DisplayableContent.DisplayableIntegral -> item.programTitle
        is DisplayableContent.DisplayableEvent -> null
        is DisplayableContent.DisplayableUnitaire -> null
        is DisplayableContent.DisplayableVideo -> null
        is DisplayableContent.DisplayableComposite -> null
        is DisplayableContent.DisplayableTag -> null
        is DisplayableContent.DisplayableArticle -> null
        is DisplayableContent.DisplayableArticlePopIn -> null
        is DisplayableContent.DisplayablePartner -> null
        is DisplayableContent.DisplayableSetting -> null
    }
}

/**
 * Only an event yields a name, namely its title, so for all other types this field is null.
 */
fun getEventName(item: DisplayableContent): String? {
    return when (item) {
        is DisplayableContent.DisplayableChannel -> null
        is DisplayableContent.DisplayableCategory -> null
        is DisplayableContent.DisplayableRegion -> null
        is DisplayableContent.DisplayableCollection -> null
        is DisplayableContent.DisplayableProgram -> null
        is DisplayableContent.DisplayableIntegral -> null
        is DisplayableContent.DisplayableEvent -> item.title
        is DisplayableContent.DisplayableUnitaire -> null
        is DisplayableContent.DisplayableVideo -> null
        is DisplayableContent.DisplayableComposite -> null
        is DisplayableContent.DisplayableTag -> null
        is DisplayableContent.DisplayableArticle -> null
        is DisplayableContent.DisplayableArticlePopIn -> null
        is DisplayableContent.DisplayablePartner -> null
        is DisplayableContent.DisplayableSetting -> null
    }
}

/**
 * Only a tag yields a value, its title, so for all other types this field is null.
 */
fun getTag(item: DisplayableContent): String? {
    return when (item) {
        is DisplayableContent.DisplayableChannel -> null
        is DisplayableContent.DisplayableCategory -> null
        is DisplayableContent.DisplayableRegion -> null
        is DisplayableContent.DisplayableCollection -> null
        is DisplayableContent.DisplayableProgram -> null
        is DisplayableContent.DisplayableIntegral -> null
        is DisplayableContent.DisplayableEvent -> null
        is DisplayableContent.DisplayableUnitaire -> null
        is DisplayableContent.DisplayableVideo -> null
        is DisplayableContent.DisplayableComposite -> null
        is DisplayableContent.DisplayableTag -> item.title
        is DisplayableContent.DisplayableArticle -> null
        is DisplayableContent.DisplayableArticlePopIn -> null
        is DisplayableContent.DisplayablePartner -> null
        is DisplayableContent.DisplayableSetting -> null
    }
}
