/*
 * Places the given VideoDownloadViewModel into the videoDownloadViewModel field of an
 * ExtraProgramPageFragment by direct assignment, with no null check.
 */
package fr.telrobex.yatta.presentation.view.fragment.program;

import fr.telrobex.yatta.presentation.presenter.download.VideoDownloadViewModel;

public final class ExtraProgramPageFragment_MembersInjector {
  public static void injectVideoDownloadViewModel(ExtraProgramPageFragment instance,
      VideoDownloadViewModel videoDownloadViewModel) {
    instance.videoDownloadViewModel = videoDownloadViewModel;
  }
}
