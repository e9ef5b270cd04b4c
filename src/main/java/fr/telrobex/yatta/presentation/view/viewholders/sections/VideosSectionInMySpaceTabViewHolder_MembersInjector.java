/*
 * Sets a VideosSectionInMySpaceTabViewHolder's videoListPresenter field to the given
 * VideoListPresenter by plain assignment, with no null check.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections;

import fr.telrobex.yatta.presentation.presenter.video.VideoListPresenter;

public final class VideosSectionInMySpaceTabViewHolder_MembersInjector {
  public static void injectVideoListPresenter(VideosSectionInMySpaceTabViewHolder instance,
      VideoListPresenter videoListPresenter) {
    instance.videoListPresenter = videoListPresenter;
  }
}
