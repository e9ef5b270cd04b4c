package fr.telrobex.androidtv.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.tv.TvContract
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import fr.telrobex.androidtv.androidtvchannel.core.LocalAndroidTvItemDataStore
import fr.telrobex.androidtv.watchnext.WatchNextChannelWrapper
import fr.telrobex.common.domain.repositories.ChannelRepository

/**
 * Receiver used to be notified when user has removed an item from [Watch Next row] or one of the
 * channel's rows
 */
class ItemRemovedFromChannelReceiver : BroadcastReceiver(), KoinComponent {
    private val lazyPreviewProgramHelper = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<LocalAndroidTvItemDataStore>() }
    private val lazyWatchNextHelper = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<WatchNextChannelWrapper>() }
    private val lazyChannelRepository = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ChannelRepository>() }
    /**
     * No locking: only onReceive reads it. The scope is never cancelled.
     */
    private val lazyCoroutineScope = lazy(LazyThreadSafetyMode.NONE) {
        CoroutineScope(Dispatchers.IO)
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Any other or null action is ignored.
        when (intent?.action) {
            // Called when a preview program is disabled from a channel row
            TvContract.ACTION_PREVIEW_PROGRAM_BROWSABLE_DISABLED -> {
                // Null only when the intent has no extras. A Bundle lacking the key returns 0.
                val programId = intent.extras?.getLong(TvContract.EXTRA_PREVIEW_PROGRAM_ID)
                programId?.let {
                    // launch returns at once, so removal finishes on the IO dispatcher after
                    // onReceive has returned.
                    lazyCoroutineScope.value.launch {
                        lazyPreviewProgramHelper.value.deleteItem(it)
                    }
                }

            }
            // Called when a preview program is disabled from the Watch Next row
            TvContract.ACTION_WATCH_NEXT_PROGRAM_BROWSABLE_DISABLED -> {
                val programId = intent.extras?.getLong(TvContract.EXTRA_WATCH_NEXT_PROGRAM_ID)
                programId?.let {
                    // Same as the preview case, but against the Watch Next row.
                    lazyCoroutineScope.value.launch {
                        lazyWatchNextHelper.value.deleteItemFromLocalStore(it)
                    }
                }
            }
        }
    }
}
