/*
 * Pairs an optional wallet address with its per-contract balances, which default to an empty list.
 */
package com.melmetix.engagementsdk.publicapis

import com.google.gson.annotations.SerializedName

data class WalletDetails(
    @SerializedName("wallet_address")
    val walletAddress: String? = null,
    @SerializedName("contract_balances")
    val contractBalances: List<ContractBalances> = listOf()
)
