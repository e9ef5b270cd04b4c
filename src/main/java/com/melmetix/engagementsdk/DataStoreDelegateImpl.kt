/*
 * Keeps the SDK's local state in one private SharedPreferences file: points, tokens, published
 * message ids per channel, the tutorial flag and prediction votes. Getters read a key with a
 * default, and setters write through an editor and apply, so writes finish asynchronously. Update
 * methods read the current value through the matching getter, merge in the change, then write the
 * result back.
 */
package com.melmetix.engagementsdk

import android.content.Context
import com.melmetix.common.DataStoreDelegate
import com.melmetix.common.NumberPredictionSavedWidgetVote
import com.melmetix.common.SavedWidgetVote
import com.melmetix.engagementsdk.core.data.models.NumberPredictionVotes
import com.melmetix.serialization.gson

class DataStoreDelegateImpl(val context: Context) : DataStoreDelegate {
    /**
     * The file name includes the host package, so com.example.app gives
     * $com.example.app-melmetix-sdk.
     */
    private var sdkSharedPreference = context.getSharedPreferences(
        "\$" + context.packageName + "-melmetix-sdk",
        Context.MODE_PRIVATE
    )

    private val PREF_CHAT_ROOM_MSG_RECEIVED = "pubnub message received"
    private val PREFERENCE_KEY_WIDGET_CLAIM_TOKEN = "claim_token"
    private val PREFERENCE_KEY_WIDGETS_PREDICTIONS_VOTED = "predictions-voted"
    private val PREFERENCE_KEY_WIDGETS_NUMBER_PREDICTIONS_VOTED = "number-predictions-voted"
    private val PREFERENCE_KEY_POINTS_TOTAL = "PointsTotal"
    private val PREFERENCE_KEY_POINTS_TUTORIAL = "PointsTutorial"

    override fun getTotalPoints(): Int {
        return sdkSharedPreference.getInt(PREFERENCE_KEY_POINTS_TOTAL, 0)
    }

    /**
     * Reads the total, then writes it back: a stored 10 plus addPoints(5) gives 15, and negative
     * points lower the total.
     */
    override fun addPoints(points: Int) {
        sdkSharedPreference
            .edit()
            .putInt(PREFERENCE_KEY_POINTS_TOTAL, getTotalPoints() + points)
            .apply()
    }

    override fun getAccessToken(): String? {
        return sdkSharedPreference.getString("AccessToken", null)
    }

    override fun setAccessToken(accessToken: String) {
        sdkSharedPreference.edit().putString("AccessToken", accessToken).apply()
    }

    override fun getChatRoomMessageReceived(): String? {
        return sdkSharedPreference.getString(PREF_CHAT_ROOM_MSG_RECEIVED, null)
    }

    override fun setChatRoomMessageReceived(data: String) {
        sdkSharedPreference.edit().putString(PREF_CHAT_ROOM_MSG_RECEIVED, data).apply()
    }

    /**
     * Each channel has its own key, so lobby maps to lobby-published, and a channel with nothing
     * stored yields an empty set.
     */
    override fun getPublishedMessages(channel: String): MutableSet<String> {
        return sdkSharedPreference
            .getStringSet("$channel-published", mutableSetOf()) ?: mutableSetOf()
    }

    /**
     * All removals share one editor and one apply, so the listed channels are cleared together.
     */
    override fun flushPublishedMessage(vararg channels: String) {
        sdkSharedPreference.edit().also { edit ->
            channels.forEach { channel ->
                edit.remove("$channel-published")
            }
        }.apply()
    }

    override fun getWidgetClaimToken(): String? {
        return sdkSharedPreference.getString(PREFERENCE_KEY_WIDGET_CLAIM_TOKEN, null)
    }

    override fun setWidgetClaimToken(token: String) {
        sdkSharedPreference.edit().putString(PREFERENCE_KEY_WIDGET_CLAIM_TOKEN, token).apply()
    }

    override fun shouldShowPointTutorial(): Boolean {
        return sdkSharedPreference.getBoolean(PREFERENCE_KEY_POINTS_TUTORIAL, true)
    }

    /**
     * Writes false only while the flag is still true, so repeat calls write nothing more, and
     * shouldShowPointTutorial then stays false.
     */
    override fun pointTutorialSeen() {
        if (shouldShowPointTutorial()) {
            sdkSharedPreference.edit().putBoolean(PREFERENCE_KEY_POINTS_TUTORIAL, false).apply()
        }
    }

    override fun addPublishedMessage(channel: String, messageId: String) {
        // copy, as the set returned by SharedPreferences must not be modified
        val messages = getPublishedMessages(channel).toMutableSet()
        // Adding an id that is already present leaves the set unchanged, so each message is
        // recorded once per channel.
        messages.add(messageId)
        sdkSharedPreference
            .edit()
            .putStringSet("$channel-published", messages)
            .apply()
    }

    /**
     * Returns the optionId of the first stored vote whose id equals the given id, or an empty
     * string when none matches.
     */
    override fun getWidgetPredictionVotedAnswerIdOrEmpty(id: String?): String {
        return getWidgetPredictionVoted().firstOrNull { it.id == id }?.optionId ?: ""
    }

    override fun addWidgetPredictionVoted(id: String, optionId: String) {
        sdkSharedPreference.edit()
            .let { editor ->
                val votedWidgets: MutableSet<SavedWidgetVote> = getWidgetPredictionVoted().toMutableSet()
                // Any earlier vote for this widget is dropped before the new one is added, so only
                // the latest option stays recorded for that id.
                votedWidgets.firstOrNull { it.id == id }?.let {
                    votedWidgets.remove(it)
                }
                votedWidgets.add(SavedWidgetVote(id, optionId))
                val widgetsString = gson.w(votedWidgets.toTypedArray())
                editor.putString(PREFERENCE_KEY_WIDGETS_PREDICTIONS_VOTED, widgetsString)
            }.apply()
    }

    override fun addWidgetNumberPredictionVoted(id: String, widgetVoteList: MutableList<NumberPredictionVotes>) {
        sdkSharedPreference.edit()
            .let { editor ->
                val votedWidgets: MutableSet<NumberPredictionSavedWidgetVote> =
                    getWidgetNumberPredictionVoted().toMutableSet()

                // Unlike addWidgetPredictionVoted, earlier entries for the same id are not removed
                // here; each list item is added, and a missing optionId is stored as an empty
                // string.
                widgetVoteList.forEach {
                    votedWidgets.add(NumberPredictionSavedWidgetVote(id, it.optionId ?: "", it.number))
                }
                val widgetsString = gson.w(votedWidgets.toTypedArray())
                editor.putString(PREFERENCE_KEY_WIDGETS_NUMBER_PREDICTIONS_VOTED, widgetsString)
            }.apply()
    }

    /**
     * Reads the stored string, which defaults to empty when the key is absent, and returns an
     * empty array whenever gson.n yields null.
     */
    override fun getWidgetPredictionVoted(): Array<SavedWidgetVote> {
        return gson.n(
            sdkSharedPreference.getString(
                PREFERENCE_KEY_WIDGETS_PREDICTIONS_VOTED,
                ""
            ) ?: "",
            Array<SavedWidgetVote>::class.java
        ) ?: arrayOf()
    }

    override fun getWidgetNumberPredictionVoted(): Array<NumberPredictionSavedWidgetVote> {
        return gson.n(
            sdkSharedPreference.getString(
                PREFERENCE_KEY_WIDGETS_NUMBER_PREDICTIONS_VOTED,
                ""
            ) ?: "",
            Array<NumberPredictionSavedWidgetVote>::class.java
        ) ?: arrayOf()
    }
}
