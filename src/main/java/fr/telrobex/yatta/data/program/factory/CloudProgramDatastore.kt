/*
 * Fetches the programs the user has bookmarked. The bookmark content ids are joined into one
 * comma-separated string and passed to the multi-program API inside a coroutine bridged to Rx.
 * Only results whose clazz is "program" are kept, and each is mapped to a ProgramEntity flagged as
 * bookmarked. All of them are emitted together as a single list.
 */
package fr.telrobex.yatta.data.program.factory

import androidx.annotation.VisibleForTesting

import fr.telrobex.yatta.data.internal.api.RetrofitApiService
import fr.telrobex.common.domain.extensions.valueOrThrow
import fr.telrobex.yatta.data.program.entity.ProgramEntity
import fr.telrobex.yatta.data.program.mapper.ProgramEntityBroadcastMapper
import fr.telrobex.yatta.data.savedcontent.entity.Bookmark

import io.reactivex.Observable
import kotlinx.coroutines.rx2.rxSingle

class CloudProgramDatastore(private val retrofitApiService: RetrofitApiService, private val programEntityBroadcastMapper: ProgramEntityBroadcastMapper) {

    fun followedPrograms(bookmarks: List<Bookmark>): Observable<List<ProgramEntity>> {
        return rxSingle { retrofitApiService.getMultiPrograms(joinFavoritesVideoIds(bookmarks)).valueOrThrow() }.toObservable()
                .flatMap { typedContents -> Observable.fromIterable(typedContents.result) }
                .filter { typeContent -> typeContent.clazz == "program" }
                .map { typeContent ->
                    val programEntity = programEntityBroadcastMapper.transform(typeContent)
                    // Every returned program came from the bookmark ids, so the flag is set here
                    // rather than by the mapper.
                    programEntity.isBookmarked = true
                    programEntity
                }
                .toList()
                .toObservable()
    }

    @VisibleForTesting
    public fun joinFavoritesVideoIds(bookmarks: List<Bookmark>): String {
        // Bookmarks with an empty contentId are dropped, so ids "a", "" and "b" join to "a,b".
        return bookmarks.filter { bookmark -> bookmark.contentId.isNotEmpty() }.joinToString(",") { bookmark -> bookmark.contentId }
    }

}
