/*
 * Assigns a RecommendationViewModel directly to the viewModel field of a
 * ProxyRecommendationsSectionAndDeleteViewHolder, without a null check.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections;

import fr.telrobex.yatta.presentation.presenter.video.RecommendationViewModel;

public final class ProxyRecommendationsSectionAndDeleteViewHolder_MembersInjector {
  public static void injectViewModel(ProxyRecommendationsSectionAndDeleteViewHolder instance,
      RecommendationViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
