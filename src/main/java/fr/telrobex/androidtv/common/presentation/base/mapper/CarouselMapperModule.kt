package fr.telrobex.androidtv.common.presentation.base.mapper

import fr.telrobex.androidtv.home.presentation.CarouselsPlaceholderMapper
import fr.telrobex.common.data.mappers.LabelStampMapper
import fr.telrobex.common.domain.GetMinimumAgeForContentUseCase
import org.koin.dsl.module

/**
 * The mappers that turn a playlist's items into the TV design's carousel cards and buttons (and a
 * loading row into placeholder cards), with what they read: the label stamps, the CSA icons and
 * the minimum age for kids' contents.
 */
val carouselMapperModule = module {
    factory { LabelStampMapper(get()) }
    factory { GetMinimumAgeForContentUseCase(get()) }
    factory { CategoryTypeMapper() }
    factory { CsaIconMapper() }
    factory { CsaMapper(get(), get()) }
    factory { LabelEditorialUseCase(get()) }
    factory { CardRegularUiStateMapper(get(), get(), get(), get(), get(), get(), get()) }
    factory { CardMeaUiStateMapper(get(), get(), get(), get()) }
    factory { CardPosterUiStateMapper(get(), get(), get()) }
    factory { CardTopTenUiStateMapper(get(), get()) }
    factory { CardSquareImmersiveUiStateMapper(get(), get(), get()) }
    factory { CategoryUiStateMapper(get()) }
    factory { SubCategoryUiStateMapper(get()) }
    factory { ButtonTerritoryUiStateMapper() }
    factory { CarouselsPlaceholderMapper() }
}
