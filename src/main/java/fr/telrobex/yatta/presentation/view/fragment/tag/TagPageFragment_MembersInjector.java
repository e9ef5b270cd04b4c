/*
 * Assigns a TagPageViewModel to a TagPageFragment's viewModel field directly, with no checks.
 */
package fr.telrobex.yatta.presentation.view.fragment.tag;

import fr.telrobex.yatta.presentation.presenter.tag.TagPageViewModel;

public final class TagPageFragment_MembersInjector {
  public static void injectViewModel(TagPageFragment instance, TagPageViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
