/*
 * Declares the single injection entry point that fills an EventDisciplinesFragment's dependencies.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import fr.telrobex.yatta.presentation.view.fragment.event.EventDisciplinesFragment;

public interface DisciplinesComponent {

  void inject(EventDisciplinesFragment eventDisciplinesFragment);
}
