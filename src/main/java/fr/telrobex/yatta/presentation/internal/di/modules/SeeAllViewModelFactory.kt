/*
 * Creates SeeAllViewModel for one section. The deep page type and section link fixed when the
 * factory is built are combined with the injected transformer, dispatcher, repository, use cases
 * and caches each time ViewModelProvider asks for a model. Every model from one factory therefore
 * targets the same section, and a different link needs a new factory.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.telrobex.common.domain.repositories.GenericHeadlineRepository
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.article.usecase.AllArticlesUseCase
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.domain.tag.SubTagUseCase
import fr.telrobex.yatta.presentation.presenter.DeepPageType
import fr.telrobex.yatta.presentation.presenter.SeeAllViewModel
import fr.telrobex.yatta.presentation.view.fragment.event.EventMarkerCacheRepository
import fr.telrobex.yatta.presentation.view.fragment.program.ProgramCacheRepository

import kotlinx.coroutines.CoroutineDispatcher

class SeeAllViewModelFactory(
  private val deepPageType: DeepPageType,
  private val sectionLink: String,
  private val transformer: ProxySectionTransformer,
  private val dispatcher: CoroutineDispatcher,
  private val repository: GenericHeadlineRepository,
  private val sendEventUseCase: SendEventUseCase,
  private val articlesUseCase: AllArticlesUseCase,
  private val subTagUseCase: SubTagUseCase,
  private val cacheRepository: ProgramCacheRepository,
  private val markerCacheRepository: EventMarkerCacheRepository) : ViewModelProvider.Factory {

  /**
   * modelClass is not read, so the caller must request SeeAllViewModel. sectionLink is passed
   * ahead of deepPageType, which is the reverse of this constructor's order.
   */
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return SeeAllViewModel(
      sectionLink,
      deepPageType,
      transformer,
      dispatcher,
      repository,
      sendEventUseCase,
      articlesUseCase,
      subTagUseCase,
      cacheRepository,
      markerCacheRepository) as T
  }
}
