/*
 * A ConstraintLayout banner holding an icon, a message and an action button from its own inflated
 * layout. Styled attributes are read once at construction into fields, and they reach the views
 * only when bind takes the non-suggestion path and calls render. The suggestion path instead shows
 * HTML text with a fixed background and icon and hides the button; either way bind then sets
 * visibility from shouldDisplay. showErrorMessage changes just the background, message and button
 * visibility, keeping whatever icon was last shown.
 */
package fr.telrobex.login.app.design.molecule.form

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import fr.telrobex.login.core.data.model.displayable.SearchEmailDisplayable
import androidx.core.text.HtmlCompat
import fr.telrobex.login.app.R

@StabilityInferred(parameters = 0)
class AssistantLayout @JvmOverloads constructor(
	context: Context,
	val attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

	private val iconView: ImageView
	private val messageView: TextView
	private val actionButton: MaterialButton

	/**
	 * Attribute values kept for render; they are read once in init and not changed afterwards.
	 */
	private var backgroundResId: Int? = null
	private var icon: Drawable? = null
	private var message: String? = null
	private var buttonText: String? = null

	/**
	 * Read at click time through onValidateButtonClicked, so replacing it after render still takes
	 * effect.
	 */
	var onValidateClick: () -> Unit = { /* default no-operation lambda */ }

	private fun onValidateButtonClicked() {
		onValidateClick.invoke()
	}

	init {
		LayoutInflater.from(context).inflate(R.layout.ftv_login_assistant_layout, this)

		iconView = findViewById(R.id.ftv_login_assistant_icon)
		messageView = findViewById(R.id.ftv_login_assistant_message)
		actionButton = findViewById(R.id.ftv_login_assistant_button)

		readAttributes(context)

		val paddingSize = resources.getDimensionPixelSize(R.dimen.ftv_login_container_padding)
		setPadding(paddingSize, paddingSize, paddingSize, paddingSize)
	}

	private fun readAttributes(context: Context) {
		context.theme.obtainStyledAttributes(
			attrs,
			R.styleable.AssistantLayout,
			0, 0
		).apply {
			try {
				// With no background attribute this falls back to the default drawable, so
				// backgroundResId is non-null whenever reading succeeds.
				backgroundResId = getResourceId(R.styleable.AssistantLayout_background, R.drawable.ftv_login_assistant_background)
				message = getString(R.styleable.AssistantLayout_message)
				icon = getDrawable(R.styleable.AssistantLayout_icon) ?: AppCompatResources.getDrawable(context, R.drawable.ftv_login_ic_assistant)
				buttonText = getString(R.styleable.AssistantLayout_buttonText)
			} catch (e: Exception) {
				// Values that could not be read keep their defaults.
			} finally {
				// Recycling in finally returns the TypedArray even when a read throws.
				recycle()
			}
		}
	}

	private fun enableLayoutTransition() {
		val transition = LayoutTransition().apply {
			enableTransitionType(LayoutTransition.APPEARING)
		}
		this.layoutTransition = transition
	}

	private fun setMessage(message: String?) {
		messageView.text = message
		// Checks the view's text rather than the argument, so null and blank messages both hide
		// the view.
		messageView.isVisible = !messageView.text.isNullOrBlank()
	}

	private fun render() {
		backgroundResId?.let { this.setBackgroundResource(it) }
		iconView.setImageDrawable(icon)
		setMessage(message)
		actionButton.text = buttonText
		actionButton.isVisible = !actionButton.text.isNullOrBlank()
		// The listener is installed only here, so the button does nothing until a non-suggestion
		// bind has happened.
		actionButton.setOnClickListener { onValidateButtonClicked() }
		enableLayoutTransition()
	}

	private fun showSuggestion(message: String, isButtonVisible: Boolean = false) {
		this.setBackgroundResource(R.drawable.ftv_login_suggestion_background)
		actionButton.isVisible = isButtonVisible
		// The suggestion text is parsed as HTML, unlike the plain string used by render.
		messageView.text = HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY)
		messageView.isVisible = !messageView.text.isNullOrBlank()
		iconView.setImageDrawable(
			ContextCompat.getDrawable(
				context,
				R.drawable.ftv_login_ic_suggestion
			)
		)
		enableLayoutTransition()
	}

	fun showErrorMessage(
		message: SpannableStringBuilder?,
		isButtonVisible: Boolean = false
	) {
		// Restores the attribute background, undoing the suggestion background if one was shown.
		backgroundResId?.let { this.setBackgroundResource(it) }
		messageView.text = message
		messageView.isVisible = !messageView.text.isNullOrBlank()
		actionButton.isVisible = isButtonVisible
	}

	fun bind(searchEmailDisplayable: SearchEmailDisplayable) {
		if (searchEmailDisplayable.isSuggestion) {
			showSuggestion(
				message = searchEmailDisplayable.message,
				isButtonVisible = false
			)
		} else {
			render()
		}
		// Applied after either branch, so a hidden model still updates the content first.
		isVisible = searchEmailDisplayable.shouldDisplay
	}

	fun setOnValidateClickListener(onValidateClick: () -> Unit) {
		this.onValidateClick = onValidateClick
	}
}
