package fr.telrobex.yatta.presentation.view.fragment.home;

import fr.telrobex.yatta.presentation.presenter.settings.SettingsPresenter;

/**
 * Writes the settings presenter into an existing fragment's field by direct assignment, storing a
 * null argument unchanged.
 */
public final class SettingsFragment_MembersInjector {
  public static void injectSettingsPresenter(SettingsFragment instance,
      SettingsPresenter settingsPresenter) {
    instance.settingsPresenter = settingsPresenter;
  }
}
