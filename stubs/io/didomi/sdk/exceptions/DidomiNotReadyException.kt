// Consent-service stand-in for Didomi's DidomiNotReadyException (io.didomi.sdk, not served by Maven Central).
package io.didomi.sdk.exceptions

class DidomiNotReadyException : Exception("Didomi SDK is not ready")
