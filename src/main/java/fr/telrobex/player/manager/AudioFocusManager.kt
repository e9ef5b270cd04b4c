package fr.telrobex.player.manager

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import fr.telrobex.player.util.DeviceUtil

/**
 * Wrapper class to handle AudioFocus specificities at [android.media.AudioManager.OnAudioFocusChangeListener] and [AudioFocusRequest].
 * Before [android.os.Build.VERSION_CODES.O] use [AudioManager#requestAudioFocus] and after use [AudioFocusRequest].
 */
public class AudioFocusManager(context: Context) : AudioManager.OnAudioFocusChangeListener {

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var request: AudioFocusRequest? = null
    /**
     * Must be set before any focus change arrives; onAudioFocusChange reads it unchecked and
     * throws if it is uninitialized.
     */
    public lateinit var listener: Listener
    private var playAfterSmallInterruption = false
    private var inForeground: Boolean = false

    /**
     * Starts in the foreground, so a regained focus can resume playback before setInForeground is
     * ever called.
     */
    init {
        inForeground = true
    }

    public fun setInForeground(inForeground: Boolean) {
        this.inForeground = inForeground
    }

    /**
     * @param focusChange The type of focus gain / loss. Handled values : AUDIOFOCUS_LOSS, AUDIOFOCUS_LOSS_TRANSIENT, AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK, AUDIOFOCUS_GAIN
     */
    override fun onAudioFocusChange(focusChange: Int) {
        // Any other value is ignored; AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK is handled as a transient loss.
        when (focusChange) {
            // On a permanent loss the resume flag is cleared, so a later gain never restarts
            // playback.
            AudioManager.AUDIOFOCUS_LOSS -> {
                playAfterSmallInterruption = false
                listener.onFocusLost()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                // On récupère l'état du player (lisible ou non)
                playAfterSmallInterruption = listener.isPlaying()
                // Both losses call the same callback; they differ only in whether playback may
                // resume later.
                listener.onFocusLost()
            }
            AudioManager.AUDIOFOCUS_GAIN -> {
                // Vérifie si il faut remettre en lecture le player
                // - Le player était en lecture juste avant de perdre le focus
                // - Le player est au premier plan
                if (playAfterSmallInterruption) {
                    // The flag is cleared even in the background, so coming back to the foreground
                    // later does not resume.
                    playAfterSmallInterruption = false
                    if (inForeground) {
                        listener.onFocusAcquired()
                    }
                }
            }
        }
    }

    /**
     * Demande de focus audio. Un focus AUDIOFOCUS_GAIN est demandé par défaut
     */
    public fun requestFocus() {
        // On abandonne toutes les requêtes en cours à chaque nouvelle demande afin de toujours avoir une seule demande par AudioManager
        abandonFocus()

        // AudioFocusRequest n'existe qu'à partir du niveau d'API 26 : Android O (8.0) et plus
        if (DeviceUtil.hasSdkVersion(Build.VERSION_CODES.O)) {

            // USAGE_MEDIA : Utilisation pour la lecture de média
            // CONTENT_TYPE_MOVIE : Utilisation pour un contenu vidéo avec de l'audio
            // Permet de spécifier l'intention d'utiliser le player et de préciser au système comment le player utilisera cet audio
            // Voir AudioAttributes.Builder.setUsage et AudioAttributes.Builder.setContentType
            val playbackAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build()

            // Delayed gain is refused, so the request is decided at once; pausing on duck makes
            // the system report ducking to this listener instead of lowering the volume itself.
            // Callbacks run on the main thread.
            request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(playbackAttributes)
                .setAcceptsDelayedFocusGain(false)
                .setWillPauseWhenDucked(true)
                .setOnAudioFocusChangeListener(this, Handler(Looper.getMainLooper()))
                .build()

            // Demande du focus audio
            // Retourne AudioManager.AUDIOFOCUS_REQUEST_GRANTED si la demande est acceptée
            audioManager.requestAudioFocus(request!!)
        } else {
            // La durée est toujours réglée à AUDIOFOCUS_GAIN pour avoir les mêmes fonctionnalités que les Builders
            audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        }
    }

    /**
     * Below O this instance is the listener for both the request and the abandon, so
     * onAudioFocusChange receives focus changes there too.
     */
    public fun abandonFocus() {
        if (DeviceUtil.hasSdkVersion(Build.VERSION_CODES.O)) {
            // With no pending request this does nothing on O and later.
            request?.also {
                audioManager.abandonAudioFocusRequest(it)
                request = null
            }
        } else {
            @Suppress("deprecation")
            audioManager.abandonAudioFocus(this)
        }
    }

    public interface Listener {
        public fun onFocusLost()
        public fun onFocusAcquired()
        public fun isPlaying(): Boolean
    }
}
