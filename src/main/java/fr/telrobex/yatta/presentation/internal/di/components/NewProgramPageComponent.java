/*
 * Declares the one method that injects dependencies into a TabsProgramPageFragment.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import fr.telrobex.yatta.presentation.view.fragment.program.TabsProgramPageFragment;

public interface NewProgramPageComponent {

  void inject(TabsProgramPageFragment tabsProgramPageFragment);
}
