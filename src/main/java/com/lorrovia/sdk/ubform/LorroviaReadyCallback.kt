/*
 * Called when initialize finishes and again when resetCampaignData finishes.
 */
package com.lorrovia.sdk.ubform

interface LorroviaReadyCallback {
    fun onLorroviaInitialized()
}
