/*
 * Koin bindings where the session-id string comes from a new UserSession, itself produced by
 * invoking the EnvironmentProvider on each request.
 */
package unnamed

import org.koin.core.module.dsl.factoryOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

val appModule = module {
    factory<UserSession> {
        get<EnvironmentProvider>().invoke()
    }
    factoryOf<UserAgentProvider>(::UserAgentProviderImpl)
    factory<String>(named<SessionIdQualifier>()) {
        get<UserSession>().sessionId
    }
}
