/*
 * Declares the injection contract that DaggerSeasonPageComponent implements for the season
 * fragment.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import fr.telrobex.yatta.presentation.view.fragment.program.SeasonPageFragment;

public interface SeasonPageComponent {

  void inject(SeasonPageFragment seasonFragment);
}
