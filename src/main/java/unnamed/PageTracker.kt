/*
 * Tracking contract: fetch a session id, send event and template pages, and set consent.
 */
package unnamed

interface PageTracker {
  suspend fun fetchSessionId(): String
  suspend fun sendEventPage(eventPage: EventPayload)
  suspend fun sendTemplatePage(templatePage: TemplatePayload)
  fun setPianoConsent(pianoConsent: ConsentMode)
}
