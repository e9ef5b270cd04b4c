// Consent-service stand-in for Didomi's events (io.didomi.sdk.events, not served by Maven Central): the listener the
// app subclasses and the events the stand-in Didomi sends it.
package io.didomi.sdk.events

abstract class Event

class ConsentChangedEvent : Event()
class HidePreferencesEvent : Event()
class ShowNoticeEvent : Event()
class ShowPreferencesEvent : Event()
class NoticeClickAgreeEvent : Event()
class NoticeClickDisagreeEvent : Event()
class NoticeClickMoreInfoEvent : Event()
class PreferencesClickAgreeToAllEvent : Event()
class PreferencesClickDisagreeToAllEvent : Event()
class PreferencesClickSaveChoicesEvent : Event()
class PreferencesClickVendorSaveChoicesEvent : Event()
class PreferencesClickViewVendorsEvent : Event()

/**
 * Twelve callbacks, empty by default as in the SDK, whose listener has more (a purpose or vendor
 * switched on the preferences, for instance) that this stub lacks.
 */
open class EventListener {
    open fun consentChanged(event: ConsentChangedEvent) {}
    open fun hidePreferences(event: HidePreferencesEvent) {}
    open fun showNotice(event: ShowNoticeEvent) {}
    open fun showPreferences(event: ShowPreferencesEvent) {}
    open fun noticeClickAgree(event: NoticeClickAgreeEvent) {}
    open fun noticeClickDisagree(event: NoticeClickDisagreeEvent) {}
    open fun noticeClickMoreInfo(event: NoticeClickMoreInfoEvent) {}
    open fun preferencesClickAgreeToAll(event: PreferencesClickAgreeToAllEvent) {}
    open fun preferencesClickDisagreeToAll(event: PreferencesClickDisagreeToAllEvent) {}
    open fun preferencesClickSaveChoices(event: PreferencesClickSaveChoicesEvent) {}
    open fun preferencesClickVendorSaveChoices(event: PreferencesClickVendorSaveChoicesEvent) {}
    open fun preferencesClickViewVendors(event: PreferencesClickViewVendorsEvent) {}
}
