/*
 * Models an offline download's lifecycle as a sealed hierarchy in which every subtype carries a
 * fixed State tag, and supplies Gson adapters to store it as JSON. The serializer switches on that
 * tag and hands the value to the Gson context. The deserializer reads a "state" string from the
 * JSON object and maps it back to a singleton, or rebuilds Failed with its data.
 */
package fr.telrobex.player.offline.model

import android.os.Parcelable
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import kotlinx.parcelize.Parcelize
import java.lang.reflect.Type

/**
 * The state argument is what both adapters switch on, so each subtype must pass its own matching
 * State.
 */
sealed class FtvOfflineState(val state: State) : Parcelable {

    enum class State {
        QUEUED,
        STARTED,
        PREPARED,
        DOWNLOADING,
        COMPLETED,
        FAILED,
        PAUSED,
        WAITING_FOR_NETWORK,
        DELETING,
        CANCELING
    }

    /**
     * Only Failed uses this, to record whether the error came while preparing or while
     * downloading.
     */
    enum class FailureStep {
        PREPARATION,
        DOWNLOAD
    }

    @Parcelize
    data object Queued : FtvOfflineState(State.QUEUED), Parcelable

    @Parcelize
    data object Started : FtvOfflineState(State.STARTED), Parcelable

    @Parcelize
    data object Prepared : FtvOfflineState(State.PREPARED), Parcelable

    @Parcelize
    data object Downloading : FtvOfflineState(State.DOWNLOADING), Parcelable

    @Parcelize
    data object Completed : FtvOfflineState(State.COMPLETED), Parcelable

    /**
     * The only subtype holding data; message may be null.
     */
    @Parcelize
    data class Failed(
        val message: String?,
        val errorCode: Int,
        val step: FailureStep
    ) : FtvOfflineState(State.FAILED), Parcelable

    @Parcelize
    data object Paused : FtvOfflineState(State.PAUSED), Parcelable

    @Parcelize
    data object WaitingForNetwork : FtvOfflineState(State.WAITING_FOR_NETWORK), Parcelable

    @Parcelize
    data object Deleting : FtvOfflineState(State.DELETING), Parcelable

    @Parcelize
    data object Canceling : FtvOfflineState(State.CANCELING), Parcelable

    class FtvOfflineStateDeserializer : JsonDeserializer<FtvOfflineState> {

        override fun deserialize(
            json: JsonElement,
            typeOfT: Type?,
            context: JsonDeserializationContext
        ): FtvOfflineState? {
            // The input must be a JSON object with a string "state" property, or Gson throws here.
            val jsonObject = json.asJsonObject
            // Unknown names give null rather than an error; FAILED re-reads the whole object, so
            // {"state":"FAILED","errorCode":3,"step":"DOWNLOAD"} yields Failed(null, 3, DOWNLOAD).
            return when (jsonObject.get("state").asString) {
                "PAUSED" -> Paused
                "QUEUED" -> Queued
                "STARTED" -> Started
                "CANCELING" -> Canceling
                "PREPARED" -> Prepared
                "WAITING_FOR_NETWORK" -> WaitingForNetwork
                "DOWNLOADING" -> Downloading
                "COMPLETED" -> Completed
                "DELETING" -> Deleting
                "FAILED" -> context.deserialize(json, Failed::class.java)
                else -> null
            }
        }
    }

    class FtvOfflineStateSerializer : JsonSerializer<FtvOfflineState> {
        override fun serialize(
            src: FtvOfflineState?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement? {
            // Each cast matches because the subtype is fixed by its state; a null context gives
            // null.
            return when (src?.state) {
                State.QUEUED -> context?.serialize(src as Queued)
                State.STARTED -> context?.serialize(src as Started)
                State.PREPARED -> context?.serialize(src as Prepared)
                State.DOWNLOADING -> context?.serialize(src as Downloading)
                State.COMPLETED -> context?.serialize(src as Completed)
                State.FAILED -> context?.serialize(src as Failed)
                State.PAUSED -> context?.serialize(src as Paused)
                State.WAITING_FOR_NETWORK -> context?.serialize(src as WaitingForNetwork)
                State.DELETING -> context?.serialize(src as Deleting)
                State.CANCELING -> context?.serialize(src as Canceling)
                // A null source serializes to null.
                null -> null
            }
        }
    }
}
