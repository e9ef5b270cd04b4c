package unnamed

import android.content.res.Resources
import java.util.Date

/**
 * Traitements de présentation pour le contenu.
 */
class ContentPresentationHelper(private val resources: Resources, private val deviceUtils: DeviceUtils) {
    /**
     * Vérifie si le contenu est disponible actuellement.
     */
    fun isAvailableNow(beginDate: Date?, endDate: Date?, isLive: Boolean): Boolean =
        isLive || (beginDate != null && endDate != null && (System.currentTimeMillis() in (beginDate.time + 1)..<endDate.time))

    /**
     * Construit l'URL de l'image en appliquant un fallback.
     */
    fun getLargeImageUrl(images: ImageList): String? =
        images.getLargeImages()[ImageWidth.W_1024] ?: images.getLargeImages()[ImageWidth.W_800]

    /**
     * Construit l'URL de l'image en appliquant un fallback.
     */
    fun getImageUrlForSection(images: ImageList, sectionType: AppSectionType?): String? =
        when (sectionType) {
            // MEA and MEA_UNIQUE pick one width by device with no fallback, so a missing width
            // gives null.
            AppSectionType.MEA ->
                images.getLargeImages()[if (deviceUtils.isTablet()) ImageWidth.W_1024 else ImageWidth.W_800]
            AppSectionType.MEA_UNIQUE ->
                images.getBannerImages()[if (deviceUtils.isTablet()) ImageWidth.W_2500 else ImageWidth.W_1080]
            // Immersive tries 2500 then 1024; other and null section types try 1024 then 800.
            AppSectionType.MEA_IMMERSIVE ->
                images.getHugeImages()[ImageWidth.W_2500] ?: images.getHugeImages()[ImageWidth.W_1024]
            else ->
                images.getDefaultImages()[ImageWidth.W_1024] ?: images.getDefaultImages()[ImageWidth.W_800]
        }


    /**
     * Choisit l'URL en fonction du type de contenu.
     */
    fun chooseUrl(url: String?, urlComplete: String, isLive: Boolean): String =
        if (isLive && url != null) url else urlComplete

    /**
     * Formate une plage horaire.
     */
    fun formatDateRange(beginDate: Date?, endDate: Date?): String? =
        if (beginDate != null && endDate != null)
            /**
             * Formats with the default locale, begin time as the first argument and end time as
             * the second.
             */
            String.format(
                resources.getString(R.string.text_from_date_to_date),
                DateUtils2.formatHourMinute(beginDate),
                DateUtils2.formatHourMinute(endDate)
            )
     else null

    /**
     * Retourne le type de contenu en fonction des données.
     */
    fun getContentInType(sectionType: AppSectionType?): ViewType {
        // Unlike getContentTypeForSection, category sections give CONTENT_IN_PLAYLIST here.
        val isInMEA = sectionType == AppSectionType.MEA
        return if (isInMEA) ViewType.CONTENT_IN_MEA else ViewType.CONTENT_IN_PLAYLIST
    }

    /**
     * Retourne le type de contenu en fonction des données.
     */
    fun getContentTypeForSection(sectionType: AppSectionType?): ViewType =
        when (sectionType) {
            AppSectionType.MEA -> ViewType.CONTENT_IN_MEA
            AppSectionType.CATEGORIES, AppSectionType.CATEGORIES_HOME -> ViewType.CATEGORY
            else -> ViewType.CONTENT_IN_PLAYLIST
        }

    /**
     * Retourne le type de contenu en fonction des données.
     */
    fun getBroadcastType(sectionType: AppSectionType?, isLive: Boolean): ViewType {
        // Shadows the isLive parameter: a LIVE section counts as live even when the flag is false.
        val isLive = sectionType == AppSectionType.LIVE || isLive
        // MEA is checked first, so MEA content is HEADLINE even when live.
        return if (sectionType == AppSectionType.MEA)
            ViewType.HEADLINE
        else if (isLive) ViewType.LIVE
        else ViewType.REPLAY
    }

    /**
     * Evaluate if channel is valid.
     */
    fun isValidChannel(channel: ContentItem2.Diffusion?): Boolean {
        // Invalid when null or when "slash" appears anywhere in the path, even inside a word.
        return channel != null && !channel.path.contains("slash")
    }

    /**
     * Matches whole underscore-separated segments only: "a_les-francais_b" matches,
     * "a_les-francais2" does not.
     */
    fun hasLesFrancaisSegment(path: String): Boolean =
        path.split('_').any { it == "les-francais" }
}
