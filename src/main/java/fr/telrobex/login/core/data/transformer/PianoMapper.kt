package fr.telrobex.login.core.data.transformer

import fr.telrobex.login.core.data.model.PianoLoginTemplatePage
import fr.telrobex.tracking.models.PianoContextValues
import fr.telrobex.tracking.models.TemplatePage
import fr.telrobex.tracking.models.WithoutMarker

class PianoMapper {

    /**
     * Every page is tracked with the default marker type built from its context value.
     */
    private fun toMarker(pianoContextValues: PianoContextValues): WithoutMarker.Default {
        return WithoutMarker.Default.buildMarker(pianoContextValues)
    }

    fun mapTemplatePage(pianoLoginTemplatePage: PianoLoginTemplatePage): TemplatePage {
        // The when is an expression with no else branch, so the compiler requires it to cover
        // every PianoLoginTemplatePage case, and adding a page means adding a branch here. The
        // mapping is one-to-one, with the names matching except Blocked, which maps to
        // BLOCKED_ACCOUNT.
        val pianoContextValues = when (pianoLoginTemplatePage) {
            PianoLoginTemplatePage.SignIn -> PianoContextValues.SIGN_IN
            PianoLoginTemplatePage.SignInOk -> PianoContextValues.SIGN_IN_OK
            PianoLoginTemplatePage.SignInKo -> PianoContextValues.SIGN_IN_KO
            PianoLoginTemplatePage.SignUp -> PianoContextValues.SIGN_UP
            PianoLoginTemplatePage.ForgottenPassword -> PianoContextValues.FORGOTTEN_PASSWORD
            PianoLoginTemplatePage.ResetPassword -> PianoContextValues.RESET_PASSWORD
            PianoLoginTemplatePage.FinalizeProfile -> PianoContextValues.FINALIZE_PROFILE
            PianoLoginTemplatePage.MyAccount -> PianoContextValues.MY_ACCOUNT
            PianoLoginTemplatePage.Blocked -> PianoContextValues.BLOCKED_ACCOUNT
            PianoLoginTemplatePage.SignInChoice -> PianoContextValues.SIGN_IN_CHOICE
        }
        return toMarker(pianoContextValues)
    }
}
