/*
 * Wires the context's PianoSdk and the config into a PianoBuilder, then wraps it with
 * PianoStorageHolder in a TrackingPianoRepository.
 */
package unnamed

import android.content.Context

class ClientFactory {

	companion object {
		fun create(context: Context, config: TrackingConfig): TrackingPianoRepository {
			val sdk = PianoSdk.get(context)!!
			val pianoBuilder = PianoBuilder(sdk, config)

			return TrackingPianoRepository(pianoBuilder, PianoStorageHolder)
		}
	}
}
