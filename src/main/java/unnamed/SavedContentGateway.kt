/*
 * Implements RemoteDataSource by passing each call straight to a RecommendationDataSource.
 * fetchCategory hands over the category's value rather than the ContentKind itself.
 */
package unnamed

class SavedContentGateway(
    private val savedContentRepository: RecommendationDataSource
) : RemoteDataSource {

    @Throws(NoSuchElementException::class)
    override suspend fun send(content: TrackedItem): ChangeAction {
        return savedContentRepository.fetchContent(content)
    }

    @Throws(NoSuchElementException::class)
    override suspend fun fetchCategory(forceRemote: Boolean, category: ContentKind): List<Bookmark> {
        return savedContentRepository.fetchCategoryItems(forceRemote, category.value)
    }
}
