/*
 * Gson-mapped, parcelable sponsor entry with a nullable logo URL and a nullable name.
 */
package fr.telrobex.player.xp.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Sponsor(
	@SerializedName("logo_url")
	val logoUrl: String?,
	@SerializedName("name")
	val name: String?
) : Parcelable
