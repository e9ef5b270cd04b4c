/*
 * Declares a Retrofit interface for loading a chat program by client and custom id, and a chat
 * room by its id. getService builds the HTTP adapter from the context and binds this interface to
 * it.
 */
package fr.telrobex.player.xp.options.live.livechat.data.service

import android.content.Context
import fr.telrobex.player.util.RetrofitUtil
import fr.telrobex.player.xp.options.live.livechat.data.model.ChatRoom
import fr.telrobex.player.xp.options.live.livechat.data.model.Program
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface MelmeTixService {
    companion object {
        fun getService(context: Context): MelmeTixService {
            return RetrofitUtil.buildRestAdapter(
                context,
                "https://cf-blast.livelikecdn.com",
                20000,
                10000,
            ).create(MelmeTixService::class.java)
        }
    }

    /**
     * Both calls suspend and return the raw Response, so callers must check for success and a null
     * body themselves.
     */
    @GET("/api/v1/program-by-custom-id/{client_id}/{custom_id}/")
    suspend fun getProgramIdByCustomId(
        @Path("client_id") clientId: String,
        @Path("custom_id") customId: String
    ): Response<Program>

    @GET("/api/v1/chat-rooms/{room_id}/")
    suspend fun getChatRoomInfo(@Path("room_id") roomId: String): Response<ChatRoom>
}
