package fr.telrobex.yatta.presentation.view.activity

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import fr.telrobex.tracking.models.PianoLoginEventKeys

/**
 * What the "why create an account" wall shows (written from ExplainAccountActivity): the title, the
 * text of the context it was opened from, the button label, and what the button does.
 */
data class AccountDialogParams(
    val expanded: Boolean,
    val applicativeContext: String,
    val title: String,
    val button: String,
    val action: (AccountDialogAction) -> Unit,
)

/**
 * The wall's button: [bind] tracks the sign-in click and opens the sign-in screen for a result, which
 * the activity passes back to its caller.
 */
class AccountDialogAction {
    fun bind(fullScreen: Boolean, viewModel: ExplainAccountViewModel, activity: Activity) {
        viewModel.sendPianoEvent(PianoLoginEventKeys.SIGN_IN)
        activity.startActivityForResult(
            LoginActivity.newIntent(activity, LoginActivity.Companion.LoginDestination.SIGN_IN),
            if (fullScreen) LOGIN_REQUEST_FULL_SCREEN else LOGIN_REQUEST
        )
    }

    companion object {
        const val LOGIN_REQUEST = 1
        const val LOGIN_REQUEST_FULL_SCREEN = 2
    }
}

/** The wall: title (when given), context text and one button; the text shows only when expanded. */
@Composable
fun AccountDialog(params: AccountDialogParams) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        if (params.title.isNotEmpty()) Text(text = params.title)
        if (params.expanded) Text(text = params.applicativeContext)
        Button(onClick = { params.action(AccountDialogAction()) }) {
            Text(text = params.button)
        }
    }
}
