/*
 * Returns the video download view model that VideoDownloadVideoModule creates from the given
 * VideoDownloadViewModelFactory, and throws NullPointerException if the module yields null.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.yatta.presentation.presenter.download.VideoDownloadViewModel;

import javax.inject.Provider;

public final class VideoDownloadVideoModule_ProvideViewModelFactory {
  public static VideoDownloadViewModel provideViewModel(VideoDownloadVideoModule instance,
      VideoDownloadViewModelFactory factory) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(factory));
  }
}
