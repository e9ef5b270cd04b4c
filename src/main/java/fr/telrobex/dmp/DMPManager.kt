/*
 * Queues analytics events for background delivery and fetches audience segments from a remote data
 * platform. The public sendEvent serializes the event and the current config into WorkManager
 * input data. The internal sendEvent later decodes both, builds the user identifiers, signs the
 * JSON body with an HMAC over endpoint, key id and timestamp, and posts it. getSegments signs a
 * lookup keyed by public id or, failing that, by advertising id. Both network paths read the
 * lateinit config, which must be assigned first, and share one lazily built service and one Gson
 * instance.
 */
package fr.telrobex.dmp

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.workDataOf
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import fr.telrobex.dmp.data.DMPService
import fr.telrobex.dmp.data.DMPWorker
import fr.telrobex.dmp.data.Result
import fr.telrobex.dmp.data.model.DMPBody
import fr.telrobex.dmp.data.model.Event
import fr.telrobex.dmp.data.model.SerializableEvent
import fr.telrobex.dmp.data.model.SerializableUserIdentifier
import retrofit2.HttpException
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException

object DMPManager : DMPEventSender, DMPSegmentsProvider {

    const val AIRSHIP_ID_COMPARTMENT_ID = "1587"
    const val AIRSHIP_ID_COMPARTMENT_PREPROD_ID = "2369"

    const val PUBLIC_ID_COMPARTMENT_ID = "1488"
    const val PUBLIC_ID_COMPARTMENT_PREPROD_ID = "2358"

    private const val IN_SESSION_EVENT_NAME = "IN_SESSION"
    private const val APP_VISIT_EVENT_NAME = "APP_VISIT"
    private const val ADVERTISING_ID_PREFIX = "mob:and:raw:"
    private const val ZERO_ADVERTISING_ID = "0000"

    private const val USER_ACCOUNT_ID_TYPE = "USER_ACCOUNT"
    private const val USER_AGENT_ID_TYPE = "USER_AGENT"

    const val KEY_EVENT = "fr.telrobex.dmp.event"
    const val KEY_CONFIG = "fr.telrobex.dmp.config"
    const val TAG_WORKER = "fr.telrobex.dmp.worker"

    /**
     * Global configuration. Until it is assigned, the public sendEvent drops events, and
     * getSegments returns an error because reading it throws inside its try block.
     */
    lateinit var config: DMPConfig

    /**
     * Built once, on first access to dmpService, from whatever config holds at that moment; later
     * reassignments of config do not rebuild it.
     */
    private val SERVICE_LAZY = lazy {
        DMPService.Builder().getService(config)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val dmpService: DMPService by SERVICE_LAZY

    /**
     * LONG_OR_DOUBLE makes numbers read into untyped fields decode as Long when integral and
     * Double otherwise (5 comes back as 5L, not 5.0), so integers survive the serialize and
     * deserialize round trip through work data.
     */
    private val GSON = GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()

    /**
     * Returns null without enqueuing anything when config is unset. Otherwise it snapshots the
     * event and config into a one-time work request and returns that request's id so callers can
     * track it.
     */
    override fun sendEvent(context: Context, event: Event): UUID? {
        if (!this::config.isInitialized) {
            return null
        }
        val workRequest = getWorkRequest(event.toSerializableEvent(), config)
        WorkManager.getInstance(context).enqueue(workRequest)
        return workRequest.id
    }

    /**
     * Decodes the config and event strings in the form getWorkRequest writes them, so identifiers,
     * keys and endpoint ids come from the snapshot taken at enqueue time rather than from the
     * current global config.
     */
    internal suspend fun sendEvent(
        serializedConfig: String,
        serializedData: String
    ) {
        // One timestamp feeds the body, the signature and the request, so the signed values match
        // what is actually sent.
        val timestamp = System.currentTimeMillis()
        val dmpConfig = deserializeConfig(serializedConfig)
        val serializableEvent = deserializeEvent(serializedData)
        val identifiers = buildUserIdentifiers(dmpConfig, dmpConfig.publicId, dmpConfig.airshipChannelId, buildAdvertisingUserId(dmpConfig))
        val data = DMPBody(dmpConfig.appId, listOf(serializableEvent), identifiers , IN_SESSION_EVENT_NAME, timestamp, APP_VISIT_EVENT_NAME)
        // The signature covers Gson's JSON of the same DMPBody object that is passed as the
        // request body.
        val response = dmpService.sendEvent(
            data,
            dmpConfig.env.datamartId,
            buildSignature(dmpConfig, DMPService.Builder.getUserActivitiesEndPoint(dmpConfig.env.datamartId), timestamp, GSON.toJson(data)),
            dmpConfig.keyId,
            timestamp
        )
        println("response: $response")
    }

    /**
     * Adds up to three identifiers in a fixed order: public id, Airship channel id, then
     * advertising id as a user agent. Each is skipped only when null, so empty strings are still
     * sent. For example, a config with only a publicId gives a one-element list.
     */
    private fun buildUserIdentifiers(
        dmpConfig: DMPConfig,
        publicId: String?,
        airshipChannelId: String?,
        userAgentId: String?
    ): List<SerializableUserIdentifier> {
        val list = ArrayList<SerializableUserIdentifier>()
        if (publicId != null) {
            list.add(
                SerializableUserIdentifier(
                    type = USER_ACCOUNT_ID_TYPE,
                    compartmentId = dmpConfig.env.publicIdCompartmentId,
                    userAccountId = publicId
                )
            )
        }
        if (airshipChannelId != null) {
            list.add(
                SerializableUserIdentifier(
                    type = USER_ACCOUNT_ID_TYPE,
                    compartmentId = dmpConfig.env.airshipCompartmentId,
                    userAccountId = airshipChannelId
                )
            )
        }
        if (userAgentId != null) {
            list.add(
                SerializableUserIdentifier(
                    type = USER_AGENT_ID_TYPE,
                    compartmentId = null,
                    userAgentId = userAgentId
                )
            )
        }
        return list
    }

    private fun deserializeConfig(
        serializedConfig: String
    ): DMPConfig {
        return GSON.fromJson(serializedConfig, DMPConfig::class.java)
    }

    private fun deserializeEvent(
        serializedData: String
    ): SerializableEvent {
        return GSON.fromJson(serializedData, SerializableEvent::class.java)
    }

    /**
     * Prefixes the advertising id for use as a user agent id, or returns null when it is missing
     * or starts with the zero prefix. For example, "ab12" becomes "mob:and:raw:ab12", while
     * "0000-ab" yields null. The default argument reads the global config.
     */
    private fun buildAdvertisingUserId(dmpConfig: DMPConfig = config): String? = if (dmpConfig.advertisingId != null && dmpConfig.advertisingId?.startsWith(ZERO_ADVERTISING_ID) == false) {
        "$ADVERTISING_ID_PREFIX${dmpConfig.advertisingId}"
    } else {
        null
    }

    /**
     * The work runs only while a network connection is available. The tag lets all work of this
     * kind be looked up or cancelled together.
     */
    internal fun getWorkRequest(serializableEvent: SerializableEvent, config: DMPConfig): WorkRequest {
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val data = workDataOf(
            KEY_EVENT to serializeEvent(serializableEvent),
            KEY_CONFIG to serializeConfig(config)
        )

        return OneTimeWorkRequestBuilder<DMPWorker>()
            .setConstraints(constraints)
            .setInputData(data)
            .addTag(TAG_WORKER)
            .build()
    }

    private fun serializeConfig(
        config: DMPConfig
    ) = GSON.toJson(config)

    private fun serializeEvent(
        serializableEvent: SerializableEvent
    ) = GSON.toJson(serializableEvent)

    private fun buildSignature(
        config: DMPConfig,
        endPoint: String,
        timestamp: Long,
        body: String? = null
    ) = Hash.hashHmac(
        Hash.Message(
            uri = endPoint,
            keyId = config.keyId,
            timestamp = timestamp,
            requestBody = body
        ),
        config.secret
    )

    private fun currentPublicId() = config.publicId

    /**
     * Picks the lookup key. A non-empty public id is queried in its compartment; otherwise the
     * advertising id is used. With neither, it returns an empty success without any network call.
     */
    override suspend fun getSegments(): Result<List<String>> {
        try {
            val timestamp = System.currentTimeMillis()
            val advertisingUserId = buildAdvertisingUserId()
            val publicId = config.publicId

            val response = if (!publicId.isNullOrEmpty()) {
                dmpService.getSegments(
                    dmpId = config.env.datamartId,
                    compartmentId = config.env.publicIdCompartmentId,
                    userId = publicId,
                    signature = buildSignature(
                        config,
                        DMPService.Builder.getPublicIdEndPoint(
                            config.env.datamartId, config.env.publicIdCompartmentId, publicId
                        ), timestamp
                    ),
                    keyId = config.keyId,
                    timestamp = timestamp
                )
            } else {
                if (advertisingUserId == null) return Result.Success(emptyList()) else {
                    dmpService.getSegments(
                        dmpId = config.env.datamartId,
                        userId = advertisingUserId,
                        signature = buildSignature(
                            config,
                            DMPService.Builder.getUserAgentIdEndPoint(
                                config.env.datamartId,
                                advertisingUserId
                            ), timestamp
                        ),
                        keyId = config.keyId,
                        timestamp = timestamp
                    )
                }
            }
            // A null response or null data gives an empty list, and segments whose id is null are
            // dropped.
            val result = response?.data?.mapNotNull { segment -> segment.segmentId } ?: emptyList()
            return Result.Success(result)
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) throw throwable
            // Failures are returned, never thrown (cancellation still propagates): HTTP errors
            // carry their status code, anything else a null code.
            return if (throwable is HttpException) {
                Result.Error(throwable.code(), throwable)
            } else {
                Result.Error(null, throwable)
            }
        }
    }

}

/**
 * Copies properties into a new HashMap and leaves null as null, so the serializable event does not
 * share the caller's map.
 */
private fun Event.toSerializableEvent() = SerializableEvent(eventName, properties?.let { HashMap(it) })
