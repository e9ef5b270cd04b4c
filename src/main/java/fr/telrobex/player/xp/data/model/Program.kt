/*
 * Gson-mapped, parcelable program record whose status stays private and is read only through
 * isLive.
 */
package fr.telrobex.player.xp.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Program(
	@SerializedName("id")
	val id: String?,
	@SerializedName("status")
	private val status: String?,
	@SerializedName("pubnub_enabled")
	val pubnubEnabled: Boolean?,
	@SerializedName("sponsors")
	val sponsors: List<Sponsor>?
) : Parcelable {
	/**
	 * Needs a non-null id and a status exactly equal to "live"; a null status gives false, and
	 * "LIVE" is not live because equals is case-sensitive.
	 */
	fun isLive() = id != null && status?.equals("live") ?: false

	companion object
}
