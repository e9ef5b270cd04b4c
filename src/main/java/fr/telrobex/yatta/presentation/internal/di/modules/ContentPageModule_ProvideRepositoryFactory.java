/*
 * Turns three implementations, for live, video and program content, into one
 * ContentPageRepository. get() fetches all three from their providers and hands them to
 * ContentPageModule.provideRepository, which returns the repository to use. A null return ends in
 * a NullPointerException, and all three implementations are fetched on every call even though only
 * one repository comes back.
 */
package fr.telrobex.yatta.presentation.internal.di.modules;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.repositories.ContentPageLiveRepositoryImpl;
import fr.telrobex.common.data.repositories.ContentPageRepositoryProgramImpl;
import fr.telrobex.common.data.repositories.ContentPageRepositoryVideoImpl;
import fr.telrobex.common.domain.repositories.ContentPageRepository;

import javax.inject.Provider;

public final class ContentPageModule_ProvideRepositoryFactory implements Provider<ContentPageRepository> {
  private final ContentPageModule module;

  private final Provider<ContentPageLiveRepositoryImpl> contentPageLiveRepositoryImplProvider;

  private final Provider<ContentPageRepositoryVideoImpl> contentPageVideoRepositoryImplProvider;

  private final Provider<ContentPageRepositoryProgramImpl> contentPageProgramRepositoryImplProvider;

  public ContentPageModule_ProvideRepositoryFactory(ContentPageModule module,
      Provider<ContentPageLiveRepositoryImpl> contentPageLiveRepositoryImplProvider,
      Provider<ContentPageRepositoryVideoImpl> contentPageVideoRepositoryImplProvider,
      Provider<ContentPageRepositoryProgramImpl> contentPageProgramRepositoryImplProvider) {
    this.module = module;
    this.contentPageLiveRepositoryImplProvider = contentPageLiveRepositoryImplProvider;
    this.contentPageVideoRepositoryImplProvider = contentPageVideoRepositoryImplProvider;
    this.contentPageProgramRepositoryImplProvider = contentPageProgramRepositoryImplProvider;
  }

  @Override
  public ContentPageRepository get() {
    // All three providers are called before the module runs, so an exception from any of them ends
    // get() before provideRepository is reached.
    return provideRepository(module, contentPageLiveRepositoryImplProvider.get(),
        contentPageVideoRepositoryImplProvider.get(), contentPageProgramRepositoryImplProvider.get());
  }

  public static ContentPageRepository provideRepository(ContentPageModule instance,
      ContentPageLiveRepositoryImpl contentPageLiveRepositoryImpl,
      ContentPageRepositoryVideoImpl contentPageVideoRepositoryImpl,
      ContentPageRepositoryProgramImpl contentPageProgramRepositoryImpl) {
    // The arguments go in as live, video, program, matching the module method's parameters;
    // because the three types differ, swapping them would not compile.
    return Preconditions.checkNotNullFromProvides(instance.provideRepository(contentPageLiveRepositoryImpl,
        contentPageVideoRepositoryImpl, contentPageProgramRepositoryImpl));
  }
}
