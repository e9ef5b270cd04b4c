package fr.telrobex.login.app.design.molecule.input

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter

import androidx.appcompat.app.AlertDialog
import androidx.core.util.Supplier

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout

import fr.telrobex.login.app.R
import fr.telrobex.login.core.utils.validation.FieldVerification

/**
 * TextInputLayout surcouche pour style login sur le gender
 */
class LoginDropDownInput @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextInputLayout(context, attrs, defStyleAttr) {

    /**
     * Built lazily on first showDialog, after init has inflated the layout whose EditText the item
     * handler fills.
     */
    private val dialog: MaterialAlertDialogBuilder by lazy { initInnerDialog(context) }
    private var dialogDisplay: AlertDialog? = null
    private var nextFocus: View? = null
    private var listener: () -> Unit = {/*interface pour déclencher check*/}

    init {
        // Style par défaut
        errorIconDrawable = null
        isErrorEnabled = true
        // Inflate before innerInit, since innerInit attaches listeners to the EditText this layout
        // provides.
        LayoutInflater.from(context).inflate(R.layout.ftv_login_molecule_login_dropdown_input, this, true)
        innerInit()
    }

    /**
     * Construction de la "liste déroulante".
     * C'est à dire un alertdialog avec Material Dialog Builder associé à un adapter
     * "male" "female" in french
     */
    private fun initInnerDialog(context: Context): MaterialAlertDialogBuilder {
        // Order matters: the click handler's index picks from this array, female at 0 and male at
        // 1.
        val gender = arrayOf(resources.getString(R.string.ftv_login_female_gender),
            resources.getString(R.string.ftv_login_male_gender))
        return MaterialAlertDialogBuilder(context)
            .setTitle(resources.getString(R.string.ftv_login_gender))
            .setAdapter(ArrayAdapter<String>(context,
                R.layout.ftv_login_dropdown_list_item,
                gender)) { _, id ->

                editText?.setText(gender[id])
                // Moves focus off the field, so focusing it again fires the focus listener and
                // reopens the list.
                nextFocus?.requestFocus()
                listener.invoke()
            }
            .setOnDismissListener {
                // on surveille la fermeture de la bidouille qui est un dialog
                getIsValidAfterVerification()
            }
    }

    private fun innerInit() {
        editText?.setOnClickListener { showDialog() }
        setEndIconOnClickListener { showDialog() }
        // Focus and click can both fire for one tap; showDialog ignores the second call while the
        // dialog is showing.
        editText?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showDialog()
            }
        }
    }

    /**
     * Fonction privée d'affichage du composant
     */
    private fun showDialog() {
        // The AlertDialog is built once, on first show, then reused.
        dialogDisplay?.let { if (!it.isShowing) it.show() } ?: run {
            dialogDisplay = dialog.show()
        }
    }

    /**
     * Supplier true (not visible or is filled)
     */
    fun isSuccess() = Supplier<Boolean> { visibility != VISIBLE || isGenderFieldIsFilled() }

    /**
     * Field non empty test
     */
    fun getIsValidAfterVerification(): Boolean = listener.invoke().run {
        // The delegate runs first and its result is discarded. This also runs on dismiss, so
        // closing without a choice shows the error.
        return@run if (isGenderFieldIsFilled()) {
            error = null
            true
        } else { //=> le text est vide | Invalid
            error = resources.getString(R.string.empty_gender)
            false
        }
    }

    /**
     * Fonction commune au 2 getters
     */
    private fun isGenderFieldIsFilled() =
        !editText?.text.toString().isBlank() && editText?.text.toString().length > 0

    /**
     * init
     */
    fun initTextInput(verification: FieldVerification,
                      textUpdateDelegate: () -> Unit,
                      nextFocus: View) {
        // Throws if no EditText was inflated.
        editText!!.apply {
            this.id = verification.editTextId
        }
        this.listener = textUpdateDelegate
        this.nextFocus = nextFocus
    }

    /**
     * Transforme le genre affiché ("femme / homme") en valeur attendue par l'api
     */
    fun getGender(): String = editText?.text.toString().run {
        // Text set through setGender must equal a display label, or this returns "".
        when {
            // Valeur api en fonction de la valeur "male" "female", vide sinon
            this == resources.getString(R.string.ftv_login_female_gender) -> resources.getString( R.string.ftv_login_female_gender_api)
            this == resources.getString(R.string.ftv_login_male_gender) -> resources.getString( R.string.ftv_login_male_gender_api)
            else -> ""
        }
    }

    fun setGender(gender: String) {
        editText?.setText(gender)
    }
}
