/*
 * Maps a category slug string to the card type used for centered title cards, falling back to the
 * multiple-category card type for anything else.
 */
package unnamed

class UrlCategoryMapper {

    /**
     * Matching is exact string equality, so a null or differently cased slug yields
     * MultipleCardType, and if two categories shared a slug the earlier branch would win.
     */
    fun getCategoryForUrl(urlComplete: String?): CenteredTitleCardType {
        return when (urlComplete) {
            ProgramCategory.SeriesAndFictions.slug -> CenteredTitleCardType.SeriesFictionCardType
            ProgramCategory.Documentaries.slug -> CenteredTitleCardType.DocumentaryCardType
            ProgramCategory.Cinema.slug -> CenteredTitleCardType.CinemaCardType
            ProgramCategory.Society.slug -> CenteredTitleCardType.SocietyCardType
            ProgramCategory.Info.slug -> CenteredTitleCardType.InfoCardType
            ProgramCategory.ArtShow.slug -> CenteredTitleCardType.ArtsShowsCardType
            ProgramCategory.Sport.slug -> CenteredTitleCardType.SportCardType
            ProgramCategory.Entertainment.slug -> CenteredTitleCardType.EntertainmentCardType
            ProgramCategory.Kid.slug -> CenteredTitleCardType.KidsCardType
            else -> CenteredTitleCardType.MultipleCardType
        }
    }
}
