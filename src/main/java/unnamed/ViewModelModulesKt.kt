/*
 * Declares injection bindings. The factory creates a new HomeDependencies on each request from
 * resolved components. The view-model binding builds ChannelViewModel, and that HomeDependencies
 * is among the collaborators it receives.
 */
package unnamed

internal val viewModelModules = module {
    factory<HomeDependencies> {
        HomeDependencies(
            categorySource = get(),
            channelDataSource = get(),
            sessionRepository = get(),
            sectionTransformer = get(),
            dispatcherProvider = get(),
        )
    }
    viewModel {
        ChannelViewModel(
            savedStateHandle = get(),
            deeplinkStore = get(),
            homeDependencies = get(),
            homeCarouselMapper = get(),
            topBarViewModel = get(),
            sendEventUseCase = get(),
        )
    }
}
