/*
 * Shows the screen for a user who is not logged in: a view pager with a fade transition, a page
 * indicator, and sign-in and sign-up buttons. Callers reach the buttons through the two public
 * properties to attach click handling. The layout is inflated in the initializer. On every layout
 * pass a new indicator callback is built from the indicator's current vertical bounds and replaces
 * the previous one.
 */
package fr.telrobex.yatta.presentation.view.views.account

import fr.telrobex.yatta.presentation.view.views.IndicatorPageChangeCallback
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import fr.telrobex.yatta.design.atom.Button

import fr.telrobex.yatta.databinding.MySpaceNotLoggedInViewBinding
import fr.telrobex.yatta.presentation.view.views.FadePageTransformer

class MySpaceNotLoggedInView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    var mySpaceNotLoggedInSignInButton: Button
    var mySpaceNotLoggedInSignUpButton: Button
    /**
     * Inflated without attaching to this view, so that init can add the root itself.
     */
    private val binding = MySpaceNotLoggedInViewBinding.inflate(LayoutInflater.from(context), this, false)
    private var registeredPagerCallback: IndicatorPageChangeCallback? = null

    init {
        addView(binding.root)
        mySpaceNotLoggedInSignUpButton = binding.mySpaceNotLoggedInSignUpButton
        mySpaceNotLoggedInSignInButton = binding.mySpaceNotLoggedInSignInButton
        binding.mySpaceNotLoggedInViewPager.adapter = ViewPagerAdapter()
        binding.mySpaceNotLoggedInViewPager.setPageTransformer(FadePageTransformer())
    }

    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The indicator's top and bottom are only valid after layout, which is why the callback is
        // built here; false is passed as the horizontal flag.
        val pagerCallback =
            IndicatorPageChangeCallback(
                this,
                binding.mySpaceNotLoggedInIndicator.top,
                binding.mySpaceNotLoggedInIndicator.bottom,
                false
            )
        // Removing the previous callback keeps exactly one registered. Without this, each layout
        // pass would stack one more callback on the pager.
        registeredPagerCallback?.let { binding.mySpaceNotLoggedInViewPager.unregisterOnPageChangeCallback(it) }
        binding.mySpaceNotLoggedInViewPager.registerOnPageChangeCallback(pagerCallback)
        registeredPagerCallback = pagerCallback
    }
}
