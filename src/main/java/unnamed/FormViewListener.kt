/*
 * Turns view callbacks into analytics records and a one-shot dismissal callback. onEvent maps each
 * form-related ViewEvent to its matching analytics event and records it with the event's own time,
 * while interaction state changes are built through AnalyticsFactory.instance. dismiss invokes
 * onDismiss at most once and clears it afterwards, so later calls only log an error.
 * onVisibilityChanged records a visible event only when the view is both visible and foregrounded,
 * and onStateChanged does nothing.
 */
package unnamed

import androidx.annotation.VisibleForTesting
import com.urbanairship.UALog

@VisibleForTesting
internal class FormViewListener(
    private val analytics: AnalyticsRecorder,
    private var onDismiss: ((CompletionResult) -> Unit)?,
) : ViewListener {
    /**
     * Maps cancel=true to CANCEL and false to FINISHED; setting onDismiss to null after the call
     * is what keeps a second dismiss from reporting twice.
     */
    override fun dismiss(cancel: Boolean) {
        onDismiss?.let {
            it(if (cancel) CompletionResult.CANCEL else CompletionResult.FINISHED)
            onDismiss = null
        } ?: run {
            UALog.e { "Dismissed already called!" }
        }
    }

    /**
     * [ViewListener] override.
     */
    override fun onStateChanged(state: ViewState) {
    }

    /**
     * [ViewListener] override.
     */
    override fun onEvent(event: ViewEvent) {
        when (event) {
            is ViewEvent.FormStart -> {
                analytics.record(FormStartEvent(event.data), event.time)
            }

            is ViewEvent.FormOpen -> {
                analytics.record(FormOpenEvent(event.data), event.time)
            }

            is ViewEvent.FormSelection -> {
                analytics.record(FormSelectionEvent(event.data), event.time)
            }

            is ViewEvent.FormToggle -> {
                analytics.record(FormToggleEvent(event.data), event.time)
            }

            is ViewEvent.FormTyping -> {
                analytics.record(FormTypingEvent(event.data), event.time)
            }

            is ViewEvent.FormValidation -> {
                analytics.record(FormValidationEvent(event.data), event.time)
            }

            is ViewEvent.FormFocus -> {
                analytics.record(FormFocusEvent(event.data), event.time)
            }

            is ViewEvent.FormScroll -> {
                analytics.record(FormScrollEvent(event.data), event.time)
            }

            is ViewEvent.StateChangeEvent -> {
                // Pressed carries its own data and position, which go to the factory alongside the
                // outer event data; Dragged and Focused pass only the outer event data.
                when (val state = event.state) {
                    is ViewEvent.InteractionState.Pressed<*> -> {
                        analytics.record(
                            AnalyticsFactory.instance.createPressed(
                                state.data,
                                state.position,
                                event.data
                            ), event.time
                        )
                    }

                    ViewEvent.InteractionState.Dragged -> {
                        analytics.record(
                            AnalyticsFactory.instance.createDragged(
                                event.data
                            ), event.time
                        )
                    }

                    ViewEvent.InteractionState.Focused -> {
                        analytics.record(
                            AnalyticsFactory.instance.createFocused(
                                event.data
                            ), event.time
                        )
                    }
                }
            }

            is ViewEvent.FormClose -> {
                analytics.record(FormCloseEvent(event.data), event.time)
            }
        }
    }

    fun onVisibilityChanged(
        isVisible: Boolean,
        isForegrounded: Boolean
    ) {
        // Both conditions must hold, so a visible view in the background, or a hidden one in the
        // foreground, records nothing.
        if (isVisible && isForegrounded) {
            // A null time is passed here, unlike the onEvent branches, which pass the view event's
            // time.
            analytics.record(FormVisibleEvent(), null)
        }
    }
}
