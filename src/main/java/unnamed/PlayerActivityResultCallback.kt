package unnamed

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import fr.telrobex.androidtv.player.presentation.PlayerActivity

/**
 * Back from the login pop-up the player opened: the view model plays the video that asked for
 * it if the user is now signed in.
 */
class PlayerActivityResultCallback(
    private val activity: PlayerActivity
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        activity.viewModel.onLoginResult()
    }
}
