/*
 * Fills an existing article fragment's two fields, one for the page view model and one for the
 * download view model, by direct assignment with no checks.
 */
package fr.telrobex.yatta.presentation.view.fragment.article;

import fr.telrobex.yatta.presentation.presenter.article.ArticlePageViewModel;
import fr.telrobex.yatta.presentation.presenter.download.VideoDownloadViewModel;

public final class ArticlePageFragment_MembersInjector {
  public static void injectArticlePageViewModel(ArticlePageFragment instance,
      ArticlePageViewModel articlePageViewModel) {
    instance.articlePageViewModel = articlePageViewModel;
  }

  /**
   * Independent of the page setter: calling order does not matter, and a repeat call replaces the
   * earlier value.
   */
  public static void injectVideoDownloadViewModel(ArticlePageFragment instance,
      VideoDownloadViewModel videoDownloadViewModel) {
    instance.videoDownloadViewModel = videoDownloadViewModel;
  }
}
