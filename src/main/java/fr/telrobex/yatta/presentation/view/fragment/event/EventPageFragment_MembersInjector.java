/*
 * Writes the download view model into an existing event page fragment's field by direct
 * assignment, with no null check.
 */
package fr.telrobex.yatta.presentation.view.fragment.event;

import fr.telrobex.yatta.presentation.presenter.download.VideoDownloadViewModel;

public final class EventPageFragment_MembersInjector {
  public static void injectVideoDownloadViewModel(EventPageFragment instance,
      VideoDownloadViewModel videoDownloadViewModel) {
    instance.videoDownloadViewModel = videoDownloadViewModel;
  }
}
