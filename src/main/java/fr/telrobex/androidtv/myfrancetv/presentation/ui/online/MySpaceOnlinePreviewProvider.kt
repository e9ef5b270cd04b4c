package fr.telrobex.androidtv.myfrancetv.presentation.ui.online

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.androidtv.common.presentation.base.preview.carouselRegular
import fr.telrobex.androidtv.myfrancetv.presentation.ui.MySpaceUiState
import fr.telrobex.androidtv.utils.Action
import kotlinx.collections.immutable.persistentListOf

/**
 * The states `MySpaceOnlineScreenPreview` shows (it was imported from `unnamed`, where no file
 * defined it; written from that preview): a signed-in page with rows, and one without any.
 */
class MySpaceOnlinePreviewProvider : PreviewParameterProvider<MySpaceUiState.Online> {
    override val values: Sequence<MySpaceUiState.Online> = sequenceOf(
        online(TvUiState.Success(persistentListOf(TvUiState.Success.SuccessItem.Carousel(carouselRegular())))),
        online(TvUiState.Empty),
    )

    private fun online(uiState: TvUiState) = MySpaceUiState.Online(
        uiState = uiState,
        logoutButtonAction = Action(),
        manageAccountButtonAction = Action(),
        debugButtonAction = null,
    )
}
