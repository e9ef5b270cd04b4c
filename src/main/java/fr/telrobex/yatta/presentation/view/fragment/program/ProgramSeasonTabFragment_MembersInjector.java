/*
 * Supplies a ProgramSeasonTabFragment with its season tab view model and its download view model,
 * one static method per field, each assigning the argument directly.
 */
package fr.telrobex.yatta.presentation.view.fragment.program;

import fr.telrobex.yatta.presentation.presenter.download.VideoDownloadViewModel;
import fr.telrobex.yatta.presentation.presenter.program.ProgramPageSeasonTabViewModel;

public final class ProgramSeasonTabFragment_MembersInjector {
  public static void injectProgramPageSeasonTabViewModel(ProgramSeasonTabFragment instance,
      ProgramPageSeasonTabViewModel programPageSeasonTabViewModel) {
    instance.programPageSeasonTabViewModel = programPageSeasonTabViewModel;
  }

  /**
   * Touches only videoDownloadViewModel, so the two setters may run in either order.
   */
  public static void injectVideoDownloadViewModel(ProgramSeasonTabFragment instance,
      VideoDownloadViewModel videoDownloadViewModel) {
    instance.videoDownloadViewModel = videoDownloadViewModel;
  }
}
