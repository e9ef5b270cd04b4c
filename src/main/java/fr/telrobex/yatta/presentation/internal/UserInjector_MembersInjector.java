/*
 * Assigns each dependency straight onto the matching field of a UserInjector, one static method
 * per field. No method checks for null or depends on another having run first, so a null argument
 * leaves that field null and calling a method again replaces the value it set before. The class
 * holds no state, and every method is static, so it is used without creating an instance.
 */
package fr.telrobex.yatta.presentation.internal;

import android.content.SharedPreferences;

import fr.telrobex.common.domain.repositories.VideoContentRepository;
import fr.telrobex.yatta.data.user.factory.LocalUserDatastore;
import fr.telrobex.yatta.data.utils.BuildVersionProvider;
import fr.telrobex.yatta.domain.analytics.interactor.SendEventUseCase;
import fr.telrobex.yatta.domain.offline.repository.VideoOfflineRepository;
import fr.telrobex.yatta.domain.user.interactor.CheckStoreRatingUseCase;
import fr.telrobex.yatta.domain.user.interactor.SetCrashDateUseCase;
import fr.telrobex.yatta.domain.user.interactor.SetStoreRatingDisplayedUseCase;
import fr.telrobex.yatta.domain.user.repository.UserRepository;

public final class UserInjector_MembersInjector {
  /**
   * The target fields are written directly from this class in the same package, so none of them
   * can be made private, or this class stops compiling; renaming a field means changing the
   * matching method here as well.
   */
  public static void injectCheckStoreRatingUseCase(UserInjector instance,
      CheckStoreRatingUseCase checkStoreRatingUseCase) {
    instance.checkStoreRatingUseCase = checkStoreRatingUseCase;
  }

  public static void injectSetStoreRatingDisplayedUseCase(UserInjector instance,
      SetStoreRatingDisplayedUseCase setStoreRatingDisplayedUseCase) {
    instance.setStoreRatingDisplayedUseCase = setStoreRatingDisplayedUseCase;
  }

  public static void injectSetCrashDateUseCase(UserInjector instance,
      SetCrashDateUseCase setCrashDateUseCase) {
    instance.setCrashDateUseCase = setCrashDateUseCase;
  }

  public static void injectSharedPreference(UserInjector instance,
      SharedPreferences sharedPreference) {
    instance.sharedPreference = sharedPreference;
  }

  public static void injectSendEventUseCase(UserInjector instance, SendEventUseCase sendEventUseCase) {
    instance.sendEventUseCase = sendEventUseCase;
  }

  public static void injectVideoContentRepository(UserInjector instance,
      VideoContentRepository videoContentRepository) {
    instance.videoContentRepository = videoContentRepository;
  }

  public static void injectOfflineRepository(UserInjector instance,
      VideoOfflineRepository offlineRepository) {
    instance.offlineRepository = offlineRepository;
  }

  public static void injectUserRepository(UserInjector instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectLocalUserDatastore(UserInjector instance,
      LocalUserDatastore localUserDatastore) {
    instance.localUserDatastore = localUserDatastore;
  }

  public static void injectBuildVersionProvider(UserInjector instance,
      BuildVersionProvider buildVersionProvider) {
    instance.buildVersionProvider = buildVersionProvider;
  }
}
