package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

/**
 * Immutable value. Every with* method returns a changed copy through toBuilder and leaves this
 * instance unchanged.
 */
@AutoValue
public abstract class ConsentState {
  /**
   * Gets token.
   *
   * @return token for this registration if it is registered.
   */
  @Nullable
  public abstract String getAuthToken();

  /**
   * Gets token expiration timestamp in ms.
   *
   * @return token expiration timestamp in ms.
   */
  public abstract long getTokenExpiry();

  /**
   * Gets installation ID.
   *
   * @return the installation ID
   */
  @Nullable
  public abstract String getInstallationId();

  /**
   * Get FCM token.
   *
   * @return the FCM token that was used for this registration, or {@code null} if it has not been
   *     registered.
   */
  @Nullable
  public abstract String getFcmToken();

  /**
   * Get registration key.
   *
   * @return the registration key that was used for this registration, or {@code null} if it has not
   *     been registered.
   */
  @Nullable
  public abstract String getRegistrationKey();

  /**
   * Get status.
   *
   * @return registration status.
   */
  @NonNull
  public abstract RegistrationState.Status getStatus();

  /**
   * Get timestamp.
   *
   * @return the timestamp of this state in ms.
   */
  public abstract long getTimestamp();

  /** Initial/default ConsentState object. */
  @NonNull public static ConsentState DEFAULT = builder().build();

  /**
   * Returned builder is prepopulated with default status of 'ATTEMPT_MIGRATION'
   *
   * @return a ConsentState Builder
   */
  @NonNull
  public static Builder builder() {
    // AutoValue's build() fails if a primitive or non-null property is unset, so timestamp, expiry
    // and status are set here. The nullable strings default to null.
    return new AutoValueGenerated.Builder()
            .setTimestamp(0L)
            .setStatus(RegistrationState.Status.ATTEMPT_MIGRATION)
            .setTokenExpiry(0L);
  }

  /**
   * True if the status is REGISTER_ERROR
   *
   * @return true if status is REGISTER_ERROR
   */
  public boolean isRegisterError() {
    return getStatus() == RegistrationState.Status.REGISTER_ERROR;
  }

  /**
   * True if status is NOT_GENERATED or ATTEMPT_MIGRATION.
   *
   * @return true if registration needs to occur
   */
  public boolean needsRegistration() {
    // True for the default state, whose status is ATTEMPT_MIGRATION.
    return getStatus() == RegistrationState.Status.NOT_GENERATED
        || getStatus() == RegistrationState.Status.ATTEMPT_MIGRATION;
  }

  /**
   * True if the status is REGISTERED.
   *
   * @return true if the status is REGISTERED
   */
  public boolean isRegistered() {
    return getStatus() == RegistrationState.Status.REGISTERED;
  }

  /**
   * True if the status is UNREGISTERED.
   *
   * @return true if the status is UNREGISTERED
   */
  public boolean isUnregistered() {
    return getStatus() == RegistrationState.Status.UNREGISTERED;
  }

  /**
   * True if the status is ATTEMPT_MIGRATION.
   *
   * @return true if the status is ATTEMPT_MIGRATION
   */
  public boolean isAttemptingMigration() {
    return getStatus() == RegistrationState.Status.ATTEMPT_MIGRATION;
  }

  /**
   * Creates a new ConsentState with the specified {@code authToken} and {@code tokenExpiryMs}.
   *
   * @param authToken the auth token to use
   * @param tokenExpiryMs the expiration of the auth token in Millisecond timestamp format
   * @param timestampMs the new timestamp in Millisecond timestamp format
   * @return a new ConsentState with a new auth token
   */
  @NonNull
  public ConsentState withToken(
      @NonNull String authToken, long tokenExpiryMs, long timestampMs) {
    // Only token, expiry and timestamp change. Status, ids and keys are kept.
    return toBuilder()
            .setAuthToken(authToken)
            .setTokenExpiry(tokenExpiryMs)
            .setTimestamp(timestampMs)
            .build();
  }

  /**
   * Creates a new ConsentState with a {@code null} AuthToken.
   *
   * @return a new ConsentState without an auth token
   */
  @NonNull
  public ConsentState withoutToken() {
    // Clears only the token. The expiry and timestamp keep their old values.
    return toBuilder().setAuthToken(null).build();
  }

  /**
   * Creates a new ConsentState with the REGISTER_ERROR status.
   *
   * @param fcmToken the FCM token used during this registration
   * @return a new ConsentState with status REGISTER_ERROR
   */
  @NonNull
  public ConsentState withRegisterError(@NonNull String fcmToken) {
    // Sets the FCM token and the status. The auth token and timestamp are unchanged.
    return toBuilder().setFcmToken(fcmToken).setStatus(RegistrationState.Status.REGISTER_ERROR).build();
  }

  /**
   * Creates a new ConsentState with the NOT_GENERATED status.
   *
   * @return a new ConsentState with status NOT_GENERATED
   */
  @NonNull
  public ConsentState withNotGenerated() {
    // Only the status changes. Tokens, ids and timestamp are kept.
    return toBuilder().setStatus(RegistrationState.Status.NOT_GENERATED).build();
  }

  /**
   * Creates a new ConsentState with the REGISTERED status.
   *
   * @param installationId the installation id used in this registration
   * @param registrationKey the registration key used in this registration
   * @param timestampMs the new timestamp
   * @param authToken the new auth token
   * @param tokenExpirationMs the expiration time of the auth token in ms
   *
   * @return a new ConsentState with status REGISTERED
   */
  @NonNull
  public ConsentState withRegistered(
      @NonNull String installationId,
      @NonNull String registrationKey,
      long timestampMs,
      @Nullable String authToken,
      long tokenExpirationMs) {
    // Replaces installation id, key, token, expiry and timestamp. The FCM token is kept, and
    // authToken may be null.
    return toBuilder()
            .setInstallationId(installationId)
            .setStatus(RegistrationState.Status.REGISTERED)
            .setAuthToken(authToken)
            .setRegistrationKey(registrationKey)
            .setTokenExpiry(tokenExpirationMs)
            .setTimestamp(timestampMs)
            .build();
  }

  /**
   * Creates a new ConsentState with the UNREGISTERED status.
   *
   * @param installationId the installation id used in this registration
   * @return a new ConsentState with status UNREGISTERED
   */
  @NonNull
  public ConsentState withUnregistered(@NonNull String installationId) {
    // Keeps the auth token, registration key and FCM token from the previous state.
    return toBuilder().setInstallationId(installationId).setStatus(RegistrationState.Status.UNREGISTERED).build();
  }

  /**
   * Implemented by the AutoValue-generated class. Starts from every current value.
   */
  @NonNull
  public abstract Builder toBuilder();

  /** Builder for {@link ConsentState}. */
  @AutoValue.Builder
  public abstract static class Builder {
    @NonNull
    public abstract ConsentState build();

    @NonNull
    public abstract Builder setAuthToken(@Nullable String token);
    @NonNull
    public abstract Builder setTokenExpiry(long expiryMs);
    @NonNull
    public abstract Builder setInstallationId(@NonNull String installationId);
    @NonNull
    public abstract Builder setFcmToken(@Nullable String fcmToken);
    @NonNull
    public abstract Builder setRegistrationKey(@Nullable String registrationKey);
    @NonNull
    public abstract Builder setStatus(@NonNull RegistrationState.Status status);
    @NonNull
    public abstract Builder setTimestamp(long timestampMs);
  }
}
