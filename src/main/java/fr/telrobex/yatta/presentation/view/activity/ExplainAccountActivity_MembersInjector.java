/*
 * Puts the consent wrapper and the view model into an existing activity's fields;
 * ExplainAccountViewModel resolves from this same package because it is not imported.
 */
package fr.telrobex.yatta.presentation.view.activity;

import fr.telrobex.cmp.CmpWrapper;

public final class ExplainAccountActivity_MembersInjector {
  public static void injectCmpWrapper(ExplainAccountActivity instance, CmpWrapper cmpWrapper) {
    instance.cmpWrapper = cmpWrapper;
  }

  public static void injectViewModel(ExplainAccountActivity instance,
      ExplainAccountViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
