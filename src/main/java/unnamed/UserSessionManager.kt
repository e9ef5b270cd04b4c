/*
 * Implements ExtendedMarker by forwarding fetchUserInfo directly to the user repository and
 * returning its FormState2 unchanged.
 */
package unnamed

class UserSessionManager(
    private val localUserDatastore: UserDataSource,
    private val userInfoRepository: UserRepository,
    private val checker: DmpTracker,
    private val dispatcherProvider: DispatcherProvider
) : ExtendedMarker {
    private val defaultDispatcher = dispatcherProvider.getDefault()

    override suspend fun fetchUserInfo(): FormState2  =userInfoRepository.fetchUserInfo()
}
