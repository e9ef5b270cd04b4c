/*
 * Adds a type parameter to BasePresenter, forwarding its use cases unchanged.
 */
package fr.telrobex.yatta.presentation.presenter.section

import fr.telrobex.yatta.domain.internal.interactor.UseCase

abstract class BaseSectionPresenter<T> (
    vararg useCases: UseCase<*, *>
) : BasePresenter(*useCases)
