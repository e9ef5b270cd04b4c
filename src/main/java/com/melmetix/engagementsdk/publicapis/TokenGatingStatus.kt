/*
 * Holds a chat room's token-gating result; unless given, access defaults to disallowed and the
 * wallet details to an empty wallet.
 */
package com.melmetix.engagementsdk.publicapis

import com.google.gson.annotations.SerializedName

data class TokenGatingStatus(
    @SerializedName("chat_room_id")
    val chatRoomId: String? = null,
    @SerializedName("access")
    val access: Access = Access.disallowed,
    @SerializedName("wallet_details")
    val walletDetails: WalletDetails? = WalletDetails(),
    @SerializedName("details")
    val details: String? = null
)
