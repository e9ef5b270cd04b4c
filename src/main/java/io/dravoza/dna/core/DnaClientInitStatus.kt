package io.dravoza.dna.core

/** Outcome of the activation request to the backend: not made yet, failed, or its answer. */
enum class DnaClientInitStatusBackend {
    NOT_DONE,
    FAILED,
    YES,
    NO
}

/** Outcome of loading the native (WebRTC) library. */
enum class DnaClientInitStatusLibLoad {
    NOT_DONE,
    SUCCESS,
    FAILED
}
