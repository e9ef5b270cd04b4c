// Consent-service stand-in for Didomi's DidomiCallable (io.didomi.sdk, not served by Maven Central).
package io.didomi.sdk.functionalinterfaces;

public interface DidomiCallable {
    void call() throws Exception;
}
