/*
 * Binds the tutorial repository and the two use cases built on it. Each is a factory, so every
 * lookup returns new objects.
 */
package fr.telrobex.yatta.presentation.internal.di.modules.koin.features

import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.common.domain.repositories.TutorialRepository
import fr.telrobex.yatta.data.tutorial.TutorialRepositoryImpl
import fr.telrobex.yatta.data.user.factory.UserDataSource
import fr.telrobex.yatta.domain.user.interactor.HomeTutorialUseCase
import fr.telrobex.yatta.presentation.presenter.program.FavoriteTutorialUseCase
import org.koin.dsl.module

val tutorialModule = module {

    // Each lookup builds a new repository over the user data source and shared preferences. Any
    // state it holds lives only as long as the object that requested it.
    factory<TutorialRepository> {
        TutorialRepositoryImpl(
            localUserDatastore = get<UserDataSource>(),
            sharedPreferencesManager = get<SharedPreferencesManager>(),
            dispatcherProvider = get(),
        )
    }

    factory { HomeTutorialUseCase(tutorialRepository = get<TutorialRepository>()) }
    factory { FavoriteTutorialUseCase(tutorialRepository = get<TutorialRepository>()) }
}
