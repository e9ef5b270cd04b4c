/*
 * Keeps small pieces of user state in shared preferences: the popin version code, the last crash
 * time and a visit counter, plus the advertising id and first-install flag taken from the context.
 * The Observable getters read the value when the property is accessed, not when subscribed. The
 * Completable setters write only once subscribed.
 */
package fr.telrobex.yatta.data.user.factory

import android.content.Context
import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.yatta.domain.user.UserUtils
import fr.telrobex.yatta.presentation.view.common.extensions.isFirstInstall
import io.reactivex.Completable
import io.reactivex.Observable

class LocalUserDatastore(
  private val sharedPreferencesManager: SharedPreferencesManager,
  private val context: Context
) {

  val storedVersionCode: Observable<Int>
    get() = Observable.just(
      sharedPreferencesManager.getInt(
        "last_displayed_popin_version_code",
        NOT_STORED
      )
    )

  val lastCrashedDate: Observable<Long>
    get() = Observable.just(sharedPreferencesManager.getLong("last_crash_date", NOT_STORED_CRASHED_DATE))

  /**
   * Writes a fixed constant under the key storedVersionCode reads, so later reads no longer return
   * NOT_STORED.
   */
  fun setAlreadyDisplayedInCurrentVersion(): Completable =
    Completable.fromAction {
      sharedPreferencesManager.storeInt(
        "last_displayed_popin_version_code",
        220927251
      )
    }

  fun setCrashDate(): Completable =
    Completable.fromAction {
      sharedPreferencesManager.storeLong(
        "last_crash_date", System.currentTimeMillis()
      )
    }

  val userAdvertisingId: Observable<String>
    get() = Observable.just(UserUtils.getAdvertisingId(context))

  fun incrementUserVisitCount() {
    // A missing count reads as 0, so the first call stores 1.
    sharedPreferencesManager.storeInt("USER_VISIT_COUNT", userVisitCount + 1)
  }

  /**
   * Resets to 1, the same value a first increment gives.
   */
  fun resetUserVisitCount(): Int {
    sharedPreferencesManager.storeInt("USER_VISIT_COUNT", 1)
    return 1
  }

  val userVisitCount: Int
    get() = sharedPreferencesManager.getInt("USER_VISIT_COUNT", 0)

  val isFirstInstall: Boolean
    get() = context.isFirstInstall()

  companion object {
    // Sentinels returned when the key was never written.
    const val NOT_STORED = -1
    const val NOT_STORED_CRASHED_DATE = -1L
  }
}
