/*
 * Plays a Lottie animation one second after creation and acts when it ends. Devices whose
 * Build.BRAND contains the checked string, ignoring case, go straight to MainActivity. All other
 * devices register onConsentChanged with ConsentManager and call show, and a consent change then
 * opens WallActivity. Both paths and onDestroy call releaseResources, which drops the animator
 * listeners, pending handler posts and the consent listener.
 */
package fr.telrobex.androidtv.cmp

import android.animation.Animator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import fr.telrobex.androidtv.R
import fr.telrobex.androidtv.main.MainActivity
import fr.telrobex.androidtv.myaccount.WallActivity
import org.koin.android.ext.android.inject
import unnamed.ConsentManager

/**
 * Consent screen, leading to the wall or to the main screen
 */
class CmpActivity : FragmentActivity() {

    private val consentManager by inject<ConsentManager>()

    /**
     * Main-looper handler used only for the delayed animation start; releaseResources clears
     * everything posted to it.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var animationView: LottieAnimationView? = null


    /**
     * This runs from both navigation paths and from onDestroy, so it can run more than once.
     */
    private fun releaseResources() {
        animationView?.also {
            it.removeAllAnimatorListeners()
        }
        // Passing null removes every pending callback, so destroying the activity within the first
        // second cancels the animation start.
        handler.removeCallbacksAndMessages(null)
        consentManager.removeConsentListener(this::onConsentChanged)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_consent)

        animationView = findViewById(R.id.animationView)
        animationView?.also {
            it.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    when {
                        // The brand match is null-safe and ignores case; a null BRAND takes the
                        // else branch.
                        Build.BRAND?.contains("Bouygues", true) == true -> {
                            releaseResources()
                            val intent = Intent().apply {
                                // Clearing the task leaves no way back to this screen.
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                setClass(applicationContext, MainActivity::class.java)
                            }
                            startActivity(intent)
                            finish()
                        }
                        else -> {
                            // The listener is added only here, just before show, so only this
                            // branch can lead to onConsentChanged.
                            consentManager.addConsentListener(this@CmpActivity::onConsentChanged)
                            consentManager.show(this@CmpActivity)
                        }
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }

        // The animation plays after 1000 ms; its end leads to either navigation path.
        handler.postDelayed({ animationView?.playAnimation() }, 1000)
    }

    override fun onDestroy() {
        releaseResources()
        animationView = null
        super.onDestroy()
    }

    private fun onConsentChanged() {
        // Prevents a second navigation if the listener fires while the activity is already
        // finishing.
        if (!isFinishing) {
            releaseResources()

            val activityIntent = Intent().apply {
                // The extra is the negation of the brand match: matching devices send false, all
                // other devices send true.
                val isManualSignInDisallowed = Build.BRAND?.contains("Bouygues", true) == true
                putExtra("showManualSignIn", !isManualSignInDisallowed)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                setClass(applicationContext, WallActivity::class.java)
            }

            startActivity(activityIntent)
            finish()
        }
    }

    companion object {
        const val initialState = 0
    }
}
