/*
 * Builds the objects a CategoriesTabFragment needs and sets its view model. The builder takes a
 * CategoriesTabModule and a TrackingComponent, both required, creates its own ProxyModule, and
 * build() passes all three to the private implementation. When inject runs, the implementation
 * gets a CategoryRepository from Koin. It combines that repository with a new
 * ProxyCategoryTransformer, the tracking component's send-event use case and the proxy module's
 * dispatcher into a CategoryViewModelFactory. The tab module turns that factory into a view model,
 * which is then written into the fragment.
 */
package fr.telrobex.yatta.presentation.internal.di.components;

import org.koin.java.KoinJavaComponent;

import fr.telrobex.common.data.transformers.JsonItemTypeMapper;
import fr.telrobex.common.data.transformers.JsonActionTransformer;

import dagger.internal.Preconditions;

import fr.telrobex.common.data.repositories.category.CategoryApiService;
import fr.telrobex.common.domain.repositories.CategoryRepository;
import fr.telrobex.common.data.transformers.JsonImageTransformer;
import fr.telrobex.common.data.transformers.JsonPageTransformer;
import fr.telrobex.common.data.transformers.JsonPlaylistEditorializedChecker;
import fr.telrobex.common.data.transformers.JsonPlaylistTypeTransformer;
import fr.telrobex.common.data.transformers.JsonSectionTransformer;
import fr.telrobex.yatta.domain.section.mapper.ProxyCategoryTransformer;
import fr.telrobex.yatta.presentation.internal.di.modules.CategoriesTabModule;
import fr.telrobex.yatta.presentation.internal.di.modules.CategoriesTabModule_ProvideViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.CategoryViewModelFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvidePlatformForProxy$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.internal.di.modules.ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory;
import fr.telrobex.yatta.presentation.presenter.categories.CategoriesTabViewModel;
import fr.telrobex.yatta.presentation.view.fragment.home.CategoriesTabFragment;
import fr.telrobex.yatta.presentation.view.fragment.home.CategoriesTabFragment_MembersInjector;

import retrofit2.Retrofit;

/**
 * Instances are obtained only through builder(); the class itself holds no state.
 */
public final class DaggerCategoriesTabComponent {
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds the three inputs fixed at construction; each provider method below creates its objects
   * again on every call, with no caching.
   */
  private static final class CategoriesTabComponentImpl implements CategoriesTabComponent {
    private final CategoriesTabComponentImpl categoriesTabComponentImpl = this;

    private final CategoriesTabModule categoriesTabModule;

    private final ProxyModule proxyModule;

    private final TrackingComponent trackingComponent;

    /**
     * Only stores references, so a failing Koin lookup or a null from the tracking component
     * surfaces at inject time, not in build().
     */
    private CategoriesTabComponentImpl(CategoriesTabModule categoriesTabModuleParam,
        ProxyModule proxyModuleParam, TrackingComponent trackingComponentParam) {

      this.categoriesTabModule = categoriesTabModuleParam;
      this.proxyModule = proxyModuleParam;
      this.trackingComponent = trackingComponentParam;


    }

    private Retrofit retrofit() {
      return ProxyModule_ProvideRetrofit$app_prodFtvReleaseFactory.provideRetrofit$app_prodFtvRelease(proxyModule, Preconditions.checkNotNullFromComponent(trackingComponent.context()));
    }

    private CategoryApiService categoryApiService() {
      return categoriesTabModule.provideService(retrofit());
    }

    private JsonSectionTransformer jsonSectionTransformer() {
      return new JsonSectionTransformer(new JsonPlaylistTypeTransformer(), new JsonImageTransformer(), new JsonPlaylistEditorializedChecker(), new JsonItemTypeMapper());
    }

    private JsonPageTransformer jsonPageTransformer() {
      return new JsonPageTransformer(jsonSectionTransformer(), new JsonImageTransformer(), new JsonItemTypeMapper(), new JsonActionTransformer());
    }

    /**
     * Looks the repository up in the global Koin container on every call, so Koin must already
     * hold a CategoryRepository definition before inject runs, otherwise the lookup fails.
     */
    private CategoryRepository categoryRepositoryImpl() {
      return KoinJavaComponent.<CategoryRepository>get(CategoryRepository.class);
    }

    /**
     * The send-event use case goes through checkNotNullFromComponent, so a null from the tracking
     * component throws at once with a message about the component method, instead of failing later
     * inside the factory.
     */
    private CategoryViewModelFactory categoryViewModelFactory() {
      return new CategoryViewModelFactory(categoryRepositoryImpl(), new ProxyCategoryTransformer(), Preconditions.checkNotNullFromComponent(trackingComponent.sendEventUseCase()), ProxyModule_ProvideDispatcher$app_prodFtvReleaseFactory.provideDispatcher$app_prodFtvRelease(proxyModule));
    }

    /**
     * The tab module decides how the view model is built from the factory; this method only
     * supplies a new factory.
     */
    private CategoriesTabViewModel categoriesTabViewModel() {
      return CategoriesTabModule_ProvideViewModelFactory.provideViewModel(categoriesTabModule, categoryViewModelFactory());
    }

    /**
     * Sole public entry point; calling it twice builds a second factory chain and sets the view
     * model again.
     */
    @Override
    public void inject(CategoriesTabFragment target) {
      injectCategoriesTabFragment(target);
    }

    /**
     * Sets the view model through the fragment's members injector and returns the same instance it
     * received.
     */
    private CategoriesTabFragment injectCategoriesTabFragment(CategoriesTabFragment instance) {
      CategoriesTabFragment_MembersInjector.injectViewModel(instance, categoriesTabViewModel());return instance;
    }
  }

  /**
   * Only two setters exist; proxyModule has none, so build() always creates it.
   */
  public static final class Builder {
    private CategoriesTabModule categoriesTabModule;

    private ProxyModule proxyModule;

    private TrackingComponent trackingComponent;

    private Builder() {
    }

    /**
     * checkNotNull rejects null at this call site, while never calling the setter fails later in
     * build().
     */
    public Builder categoriesTabModule(CategoriesTabModule categoriesTabModule) {
      this.categoriesTabModule = Preconditions.checkNotNull(categoriesTabModule);
      return this;
    }

    public Builder trackingComponent(TrackingComponent trackingComponent) {
      this.trackingComponent = Preconditions.checkNotNull(trackingComponent);
      return this;
    }

    /**
     * Order matters for error reports: the tab module is checked first, then the proxy default is
     * created, then the tracking component is checked, so with both required inputs missing the
     * exception names CategoriesTabModule.
     */
    public CategoriesTabComponent build() {
      Preconditions.checkBuilderRequirement(categoriesTabModule, CategoriesTabModule.class);
      // With no setter for proxyModule this branch always runs, giving each built component its
      // own ProxyModule.
      if (proxyModule == null) {
        this.proxyModule = new ProxyModule();
      }
      Preconditions.checkBuilderRequirement(trackingComponent, TrackingComponent.class);
      return new CategoriesTabComponentImpl(categoriesTabModule, proxyModule, trackingComponent);
    }
  }
}
