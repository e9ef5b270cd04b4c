package fr.telrobex.yatta.presentation.view.views.account.sections

import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.presentation.view.common.views.LoadDataView

/**
 * Screen contract for the favorite programs section. It extends LoadDataView, so it also carries
 * that interface's members.
 */
interface FavoriteProgramsSectionInMySpaceTabView : LoadDataView {

  /**
   * Render a favorite program list in the UI.
   *
   * @param programs The collection of [Program] that will be shown.
   */
  fun renderFavoritePrograms(programs: Collection<Program>)

  /**
   * Shows a message informing we have no programs to show.
   */
  fun noData()
}
