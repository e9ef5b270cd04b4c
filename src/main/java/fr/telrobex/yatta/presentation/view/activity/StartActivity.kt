/*
 * Acts as the launch screen, forwarding the launch intent's data and action to MainActivity in a
 * fresh task. If MainActivity already exists, it forwards at once. Otherwise it waits one second,
 * plays the Lottie animation and forwards when the animation ends. If the layout has no animation
 * view, it forwards after the second instead. The animation is paused on stop and resumed on
 * start.
 */
package fr.telrobex.yatta.presentation.view.activity

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import com.airbnb.lottie.LottieAnimationView
import fr.telrobex.yatta.presentation.internal.YattaApplication
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import fr.telrobex.yatta.R

class StartActivity : BaseActivity() {
    private var lottieView: LottieAnimationView? = null
    private var animationPaused = false

    companion object

    private fun launchDeepLink(deepLinkIntent: Intent) {
        // The guard makes repeated calls harmless. Once the early forward has called finish, a
        // later call from the animation end or the delay starts nothing.
        if (!isFinishing) {
            startActivity(deepLinkIntent)
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            finish()
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        applyOrientation()
        applySystemBarColors(window)
        super.onCreate(savedInstanceState)

        val deepLinkIntent =
            Intent(this, MainActivity::class.java).apply {
                data = this@StartActivity.intent?.data
                action = this@StartActivity.intent?.action
                // Clearing the task makes MainActivity the root, so pressing back does not return
                // to this screen.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

        // Even after forwarding, the rest of onCreate still runs. Later forwarding attempts are
        // then skipped by the isFinishing check.
        if (MainActivity.isStarted()) {
            launchDeepLink(deepLinkIntent)
        }

        setContentView(R.layout.activity_start)

        lottieView = findViewById(R.id.lottie_anim_view)

        lottieView?.let { animationView ->
            animationView.addAnimatorListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {
                        launchDeepLink(deepLinkIntent)
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}

                    override fun onAnimationStart(animation: Animator) {}
                },
            )
            // The one-second delay runs in lifecycleScope, so it is cancelled if the activity is
            // destroyed before it ends.
            lifecycleScope.launch {
                delay(1000)
                animationView.playAnimation()
            }
        } ?: lifecycleScope.launch {
            delay(1000)
            launchDeepLink(deepLinkIntent)
        }
        // The starting flag on YattaApplication is cleared on every creation, whichever branch is
        // taken.
        YattaApplication.setStarting(false)
    }

    override fun onDestroy() {
        lottieView?.cancelAnimation()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        if (animationPaused) {
            animationPaused = false
            lottieView?.resumeAnimation()
        }
    }

    override fun onStop() {
        // The flag is set only when an animation was actually running, so onStart resumes only
        // what was paused here.
        if (lottieView?.isAnimating == true) {
            lottieView?.pauseAnimation()
            animationPaused = true
        }
        super.onStop()
    }
}
