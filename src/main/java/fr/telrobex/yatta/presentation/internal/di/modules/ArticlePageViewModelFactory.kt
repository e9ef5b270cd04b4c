/*
 * A ViewModelProvider factory for the article page: it holds the article id and every collaborator
 * passed to its constructor, then hands them all to a new ArticlePageViewModel when the provider
 * asks for one.
 */
package fr.telrobex.yatta.presentation.internal.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.telrobex.common.domain.FetchEventUseCase
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase
import fr.telrobex.yatta.domain.article.usecase.GetArticlesUseCase
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository
import fr.telrobex.yatta.domain.section.mapper.ProxyItemTransformer
import fr.telrobex.yatta.domain.section.mapper.ProxySectionTransformer
import fr.telrobex.yatta.presentation.presenter.DownloadTrackingHelper
import fr.telrobex.yatta.presentation.presenter.article.ArticlePageViewModel
import kotlinx.coroutines.CoroutineDispatcher

class ArticlePageViewModelFactory(private val articleId: String,
                                  private val articlesUseCase: GetArticlesUseCase,
                                  private val sendEventUseCase: SendEventUseCase,
                                  private val dispatcher: CoroutineDispatcher,
                                  private val fetchEventUseCase: FetchEventUseCase,
                                  private val proxyItemTransformer: ProxyItemTransformer,
                                  private val downloadTrackingHelper: DownloadTrackingHelper,
                                  private val proxySectionTransformer: ProxySectionTransformer,
                                  private val videoOfflineRepository: VideoOfflineRepository
) : ViewModelProvider.Factory {

    /**
     * modelClass is never read, so the result is always an ArticlePageViewModel cast unchecked to
     * T; only request ArticlePageViewModel from this factory.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The arguments are positional and differ in order from this factory's constructor, since
        // the offline repository goes before the tracking helper and the section transformer. Keep
        // this list matched to ArticlePageViewModel's parameter order whenever either one changes.
        return ArticlePageViewModel(
                articleId,
                articlesUseCase,
                sendEventUseCase,
                dispatcher,
                fetchEventUseCase,
                proxyItemTransformer,
                videoOfflineRepository,
                downloadTrackingHelper,
                proxySectionTransformer) as T
    }
}
