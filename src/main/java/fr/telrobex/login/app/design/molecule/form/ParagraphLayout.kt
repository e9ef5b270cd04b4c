package fr.telrobex.login.app.design.molecule.form

import android.animation.LayoutTransition
import android.content.Context
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import fr.telrobex.login.app.R

@StabilityInferred(parameters = 0)
class ParagraphLayout @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

	private lateinit var titleView: TextView
	private lateinit var contentView: TextView
	private lateinit var seeLessText: SpannableString
	private lateinit var seeMoreText: SpannableString
	private lateinit var toggleView: AppCompatTextView

	private var expandable: Boolean = false
	private var collapsedMaxLines: Int = 0
	private var expanded: Boolean = false

	companion object Helpers

	/**
	 * Handles the click event on the toggle view.
	 *
	 * Expands or collapses the content text based on the current state.
	 *
	 * @param inputView The clicked view (ignored in this case).
	 */
	private fun onToggleClicked(inputView: View) {
		expanded = !expanded
		if (expanded) showExpanded() else showCollapsed()
	}

	/**
	 * Updates the UI to display the collapsed version of the text content.
	 * Applies the maximum allowed number of lines and updates the toggle label.
	 */
	private fun showCollapsed() = with(toggleView) {
		text = seeMoreText
		contentView.maxLines = collapsedMaxLines
		setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ftv_login_ic_expand, 0)
	}

	/**
	 * Updates the UI to display the full (expanded) version of the text content.
	 * Removes the maximum line restriction and updates the toggle label.
	 */
	private fun showExpanded() = with(toggleView) {
		text = seeLessText
		// Integer.MAX_VALUE removes the line limit so the full text shows.
		contentView.maxLines = Integer.MAX_VALUE
		setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ftv_login_ic_collapse, 0)
	}

	/**
	 * Binds the layout with title and content HTML.
	 * Shows the toggle view if expandable mode is enabled.
	 */
	private fun bindContent(title: String?, htmlContent: String) {
		setTitleText(title)
		setHtmlContent(htmlContent)
		if (expandable) {
			// CHANGING animates the height change when maxLines switches between collapsed and
			// expanded.
			layoutTransition = LayoutTransition().apply {
				enableTransitionType(LayoutTransition.CHANGING)
			}
			toggleView.visibility = VISIBLE
			toggleView.setOnClickListener { onToggleClicked(it) }
			// Starts collapsed, matching expanded = false and the "See more" label set in init.
			contentView.maxLines = collapsedMaxLines
		} else {
			toggleView.visibility = GONE
		}
	}

	/**
	 * Sets and renders HTML content in the content TextView.
	 * Enables clickable links using a custom touch listener.
	 */
	private fun setHtmlContent(htmlText: String) = with(contentView) {
		val spanned = HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_LEGACY)
		val spannable = SpannableString(spanned)
		// The touch listener is built from the same spannable that is displayed, so touches
		// resolve against the spans the user sees.
		setOnTouchListener(LinkTouchListener(spannable))
		text = spannable
	}

	/**
	 * Sets the title text and hides the title view if the text is null or blank.
	 */
	private fun setTitleText(text: String?) = with(titleView) {
		this.text = text
		isVisible = !this.text.isNullOrBlank()
	}

	/**
	 * Initializes the layout from XML or attribute-defined styles,
	 * sets up text views, and configures toggle and content attributes.
	 */
	init {
		LayoutInflater.from(context).inflate(R.layout.ftv_login_paragraph_layout, this)

		val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ParagraphLayout, 0, 0)
		try {
			val padding = typedArray.resources.getDimensionPixelSize(R.dimen.ftv_login_container_padding)
			setPadding(padding, padding, padding, padding)
			setBackgroundResource(R.drawable.ftv_login_paragraph_background)

			titleView = findViewById<TextView>(R.id.ftv_login_paragraph_title).apply {
				text = typedArray.getString(R.styleable.ParagraphLayout_title)
				isVisible = !text.isNullOrBlank()
			}

			contentView = findViewById<TextView>(R.id.ftv_login_paragraph_content).apply {
				// Combined with maxLines, collapsed text ends in an ellipsis.
				ellipsize = TextUtils.TruncateAt.END
			}

			toggleView = findViewById(R.id.ftv_login_paragraph_toggle)

			// Falls back to the shared "See more" string when the attribute is unset. The
			// underline covers the whole label, from 0 to its length.
			seeMoreText = SpannableString(
				typedArray.getString(R.styleable.ParagraphLayout_seeMoreText) ?: context.getString(R.string.ftv_login_see_more)
			).apply {
				setSpan(
					UnderlineSpan(),
					0,
					length,
					0
				)
			}
			seeLessText = SpannableString(
				typedArray.getString(R.styleable.ParagraphLayout_seeLessText) ?: context.getString(R.string.ftv_login_see_less)
			).apply {
				setSpan(
					UnderlineSpan(),
					0,
					length,
					0
				)
			}
			toggleView.text = seeMoreText

			// Defaults: not expandable, and three lines when collapsed.
			expandable = typedArray.getBoolean(R.styleable.ParagraphLayout_expandable, false)
			collapsedMaxLines = typedArray.getInt(R.styleable.ParagraphLayout_collapsedMaxLines, 3)

			// Must run after toggleView, both labels and collapsedMaxLines are set, since
			// bindContent reads them.
			bindContent(
				title = typedArray.getString(R.styleable.ParagraphLayout_title),
				htmlContent = typedArray.getString(R.styleable.ParagraphLayout_content).orEmpty()
			)
		} finally {
			// Recycling in finally returns the TypedArray even if reading an attribute throws.
			typedArray.recycle()
		}
	}

	/**
	 * Replaces the text of the "See less" toggle label with the given resource.
	 *
	 * @param closeTextResId String resource ID for the "See less" label.
	 */
	fun setSeeLessText(@StringRes closeTextResId: Int) {
		// The new label is used at the next toggle. The label currently shown is not changed.
		this.seeLessText = SpannableString(context.getString(closeTextResId))
	}

	/**
	 * Replaces the text of the "See more" toggle label with the given resource.
	 *
	 * @param openTextResId String resource ID for the "See more" label.
	 */
	fun setSeeMoreText(@StringRes openTextResId: Int) {
		// The new label is used at the next toggle. The label currently shown is not changed.
		this.seeMoreText = SpannableString(context.getString(openTextResId))
	}

	/**
	 * Sets the text content of the paragraph view using the provided resource ID.
	 *
	 * @param textResId String resource ID to be set as content.
	 */
	fun setText(@StringRes textResId: Int) {
		// The string is parsed as HTML, so markup in the resource becomes styled and clickable
		// spans.
		setHtmlContent(context.getString(textResId))
	}

	/**
	 * Sets the title text of the view using a string resource ID.
	 *
	 * @param titleResId String resource ID for the title.
	 */
	fun setTitle(@StringRes titleResId: Int) {
		setTitleText(context.getString(titleResId))
	}

}
