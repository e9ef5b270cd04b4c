package com.melmetix.engagementsdk.gamification

/** Log message for an SDK config without a pubnub key */
internal object SdkConfigPubnubKeyMissing : () -> String {
    /**
     * A function object, so it can be passed wherever a () -> String log message is expected.
     */
    override fun invoke(): String {
        return "SDk config pubnubKey is null"
    }
}
