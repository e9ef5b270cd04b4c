/*
 * Sets the video tab view model and the download view model on a ProgramVideoTabFragment, each by
 * a static method that writes one field.
 */
package fr.telrobex.yatta.presentation.view.fragment.program;

import fr.telrobex.yatta.presentation.presenter.download.VideoDownloadViewModel;
import fr.telrobex.yatta.presentation.presenter.program.ProgramPageVideoTabViewModel;

public final class ProgramVideoTabFragment_MembersInjector {
  /**
   * The video tab model is stored in the field named programPageViewModel.
   */
  public static void injectProgramPageViewModel(ProgramVideoTabFragment instance,
      ProgramPageVideoTabViewModel programPageViewModel) {
    instance.programPageViewModel = programPageViewModel;
  }

  public static void injectVideoDownloadViewModel(ProgramVideoTabFragment instance,
      VideoDownloadViewModel videoDownloadViewModel) {
    instance.videoDownloadViewModel = videoDownloadViewModel;
  }
}
