/*
 * Declares two Koin modules that wire the my-space screen: a domain module that binds the tab
 * repository, the use cases and the event repository, and a presentation module that binds the
 * view models, mappers and login repository. Koin resolves each get() when the object is injected,
 * by the parameter type that the constructor expects. Types such as the transformer, Context and
 * ResourcesProvider must therefore be registered in some loaded module. The public getters at the
 * end are the only way out of this file.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import android.content.Context
import fr.telrobex.common.data.repositories.MySpaceTabApiService
import fr.telrobex.common.data.repositories.MySpaceTabRepositoryImpl
import fr.telrobex.common.data.repositories.login.LoginRepositoryImpl
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.domain.repositories.MySpaceTabRepository
import fr.telrobex.login.core.data.register.local.EventRepository
import fr.telrobex.login.core.data.register.local.EventRepositoryFactory
import fr.telrobex.yatta.domain.content.interactor.DeleteFavoriteContentUseCase
import fr.telrobex.yatta.domain.myspace.GetMySpaceUseCase
import fr.telrobex.yatta.domain.myspace.MySpaceUseCase
import fr.telrobex.yatta.domain.user.interactor.GetUserUseCase
import fr.telrobex.yatta.domain.user.interactor.UserInfoFlowUseCase
import fr.telrobex.yatta.domain.user.repository.UserInfoRepository
import fr.telrobex.yatta.presentation.internal.di.modules.koin.core.getPlatform
import fr.telrobex.yatta.presentation.internal.di.modules.koin.getRetrofitProxy
import fr.telrobex.yatta.presentation.presenter.myspace.MySpaceNewViewModel
import fr.telrobex.yatta.presentation.presenter.myspace.mapper.MySpaceVideoMapper
import fr.telrobex.yatta.presentation.utils.ResourcesProvider
import fr.telrobex.yatta.presentation.view.fragment.home.newmyspace.MySpaceViewModel
import fr.telrobex.yatta.presentation.view.fragment.home.newmyspace.online.MySpaceCarouselMapper
import fr.telrobex.yatta.presentation.view.fragment.home.newmyspace.online.MySpaceLoggedInViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

private val mySpaceDomainModule = module {
    // Because this binding is a factory, a new Retrofit service is created from the shared proxy
    // on every request for a MySpaceTabRepository.
    factory<MySpaceTabRepository> {
        MySpaceTabRepositoryImpl(
            api = getRetrofitProxy().create(MySpaceTabApiService::class.java),
            transformer = get(),
            platform = getPlatform()
        )
    }
    factory {
        MySpaceUseCase(
            get(),
            get(),
            get()
        )
    }

    factory { GetUserUseCase(get()) }

    // Because this is a single binding, every injection shares one instance. That instance keeps
    // the EventRepository from its first creation, even though that repository is itself bound as
    // a factory.
    single {
        UserInfoFlowUseCase(
            get<EventRepository>(),
            get<UserInfoRepository>()
        )
    }

    // Needs an Android Context bound elsewhere, and calls EventRepositoryFactory.create again on
    // each resolution.
    factory { EventRepositoryFactory.create(get<Context>()) }

    // Only ResourcesProvider is typed explicitly; Koin infers the type of each other argument from
    // the constructor's parameter at that position.
    factory {
        GetMySpaceUseCase(
            get(), get(), get(),
            get(), get<ResourcesProvider>(),
            get(), get(), get(),
        )
    }

    factory {
        DeleteFavoriteContentUseCase(get())
    }
}

private val mySpacePresentationModule = module {
    viewModel {
        MySpaceNewViewModel(
            get(), get(), get(), get()
        )
    }

    factory { MySpaceVideoMapper(get(), get(), get()) }
    factory { MySpaceCarouselMapper(get(), get(), get()) }

    // Bound to the interface type, so anything asking for LoginRepository receives a
    // LoginRepositoryImpl.
    factory<LoginRepository> { LoginRepositoryImpl(
        get(), get()
    ) }

    viewModel {
        MySpaceViewModel(
            get(), get(), get()
        )
    }

    viewModel {
        MySpaceLoggedInViewModel(
            get(), get(), get(),
            get(), get(), get(),
            get(), get(), get(),
            get(), get(), get(),
        )
    }
}

/**
 * Each access returns the same private module object.
 */
val mySpaceNewModule: Module
    get() = mySpaceDomainModule
val mySpaceNewPresentationModule: Module
    get() = mySpacePresentationModule
