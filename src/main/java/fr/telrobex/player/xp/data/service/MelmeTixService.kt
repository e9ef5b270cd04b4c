/*
 * Retrofit service that looks up a Program by client id and custom id; getService builds it
 * through RetrofitUtil on a fixed host with two numeric arguments.
 */
package fr.telrobex.player.xp.data.service

import android.content.Context
import fr.telrobex.player.util.RetrofitUtil
import fr.telrobex.player.xp.data.model.Program
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.Response

interface MelmeTixService {
	/**
	 * Returns the raw Response, so callers can check the HTTP status before reading the body.
	 */
	@GET("/api/v1/program-by-custom-id/{client_id}/{custom_id}/")
	suspend fun getProgramIdByCustomId(
		@Path("client_id") clientId: String,
		@Path("custom_id") customId: String
	): Response<Program>

	companion object {
		fun getService(context: Context): MelmeTixService =
			RetrofitUtil.buildRestAdapter(context, "https://cf-blast.livelikecdn.com", 20000, 10000)
				.create(MelmeTixService::class.java)
	}
}
