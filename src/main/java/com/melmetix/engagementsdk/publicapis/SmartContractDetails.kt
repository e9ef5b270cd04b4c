package com.melmetix.engagementsdk.publicapis

import com.google.gson.annotations.SerializedName

/**
 * We can pass the smart contract address, network and its name for reference.
 * @param networkType Name of the network polygon/etheruem
 * @param contractName This field is optional.
 * @param contractAddress This is contract address
 */
data class SmartContractDetails(
    @SerializedName("network_type")
    var networkType: String,
    @SerializedName("contract_name")
    var contractName: String? = null,
    @SerializedName("contract_address")
    var contractAddress: String
)
