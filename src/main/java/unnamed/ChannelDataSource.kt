/*
 * Declares suspending contact and per-channel page fetches callable from any thread.
 */
package unnamed

import androidx.annotation.AnyThread

interface ChannelDataSource {

    @AnyThread
    suspend fun fetchContact(): EpgData

    @AnyThread
    suspend fun fetchChannelInfo(channel: String): Page.DynamicPage?
}
