/*
 * An image button that switches between add and remove icons for list membership. Its icons, and
 * whether it accepts content descriptions, can be overridden by XML attributes that are read once
 * at construction.
 */
package fr.telrobex.yatta.design.atom

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import fr.telrobex.yatta.design.R

/**
 * Image view used as the my list button.
 */
class MyListButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var accessibilityEnabled = true
    private var addDrawableId = R.drawable.ic_list_add
    private var removeDrawableId = R.drawable.ic_list_remove

    init {
        // Each attribute falls back to the field's current default when it is absent; recycle in
        // finally frees the TypedArray even if a read throws.
        context.theme.obtainStyledAttributes(attrs, R.styleable.MyListButton, 0, 0).apply {
            try {
                accessibilityEnabled = getBoolean(
                    R.styleable.MyListButton_enableAccessibility,
                    accessibilityEnabled
                )
                addDrawableId = getResourceId(R.styleable.MyListButton_drawableAdd, addDrawableId)
                removeDrawableId = getResourceId(R.styleable.MyListButton_drawableRemove, removeDrawableId)
            } finally {
                recycle()
            }
        }
    }

    /**
     * When accessibility is disabled through XML, the description is ignored and any earlier one
     * stays.
     */
    fun setAccessibility(description: String) {
        if (accessibilityEnabled) {
            contentDescription = description
        }
    }

    /** Shows the remove icon for a program in the list, the add icon otherwise (written from the program page). */
    fun updateIcon(isInList: Boolean) {
        setImageResource(if (isInList) removeDrawableId else addDrawableId)
    }
}
