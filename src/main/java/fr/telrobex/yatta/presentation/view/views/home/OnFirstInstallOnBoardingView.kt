/*
 * Hosts the first-install onboarding: a view pager with a fade transition, a moving indicator, and
 * next, sign-up and ignore buttons whose visibility follows the selected page. Construction
 * inflates the layout and wires the buttons, then posts the indicator setup so that it can read
 * the indicator's laid-out left and right. After that, the inner callback updates the buttons and
 * informs onBoardingListener on each page selection. Sign-up and ignore behaviour comes from two
 * lambda properties that default to objects doing nothing.
 */
package fr.telrobex.yatta.presentation.view.views.home

import fr.telrobex.yatta.presentation.view.views.IndicatorPageChangeCallback
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import fr.telrobex.yatta.design.atom.Button
import fr.telrobex.yatta.R

import fr.telrobex.yatta.presentation.view.views.FadePageTransformer

class OnFirstInstallOnBoardingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var ignoreButton: Button
    private lateinit var signUpButton: Button
    private lateinit var nextButton: Button
    private lateinit var movingIndicator: View
    private lateinit var viewPager: ViewPager2

    /**
     * Permet d'écouter le changement de pages de l'onboarding
     */
    var onBoardingListener: OnBoardingListener? = null

    /**
     * Permet de renseigner si l'utilisateur est connecté
     */
    var userConnected: Boolean = false

    /**
     *  Permet de déclencher si nécessaire une autre action lors de l'appui sur le bouton il le faut
     */
    var onSignUpClick: () -> Unit = DefaultSignUpClick

    /**
     *  Permet de déclencher si nécessaire une autre action lors de l'appui sur le bouton il le faut
     */
    var onIgnoreClick: () -> Unit = DefaultIgnoreClick

    init {
        inflate(context, R.layout.on_first_install_on_boarding_view, this)
        initViews()
    }

    private fun initViews() {
        viewPager = findViewById<ViewPager2>(R.id.onBoardingViewPager).apply {
            adapter = OnBoardingViewPagerAdapter()
            setPageTransformer(FadePageTransformer())
        }

        ignoreButton = findViewById<Button>(R.id.onBoardingIgnoreButton).apply {
            apply {
                setBackgroundAndTextColor(Button.ButtonType.SECONDARY_COSMOS, Button.ButtonSize.LARGE)
                setLabel(context.getString(R.string.onBoardingIgnore))
            }
        }

        signUpButton = findViewById<Button>(R.id.onBoardingSignUpButton).apply {
            setBackgroundAndTextColor(Button.ButtonType.SECONDARY_DEFAULT_DARK, Button.ButtonSize.LARGE)
            setLabel(context.getString(R.string.onBoardingSignUp))
        }

        nextButton = findViewById<Button>(R.id.onBoardingNextButton).apply {
            setBackgroundAndTextColor(Button.ButtonType.SECONDARY_WHITE, Button.ButtonSize.LARGE)
            setLabel(context.getString(R.string.onBoardingNext))
            setOnClickListener { onNextClicked(it) }
        }

        // The handlers read onSignUpClick and onIgnoreClick when the click happens, so replacing
        // those lambdas after construction still takes effect.
        signUpButton.setOnClickListener {
            onSignUpClicked(it)
        }

        ignoreButton.setOnClickListener {
            onIgnoreClicked(it)
        }
        movingIndicator = findViewById<View>(R.id.onBoardingMovingIndicator)

        // Read the indicator bounds once it has been laid out
        movingIndicator.post {
            initPagerIndicator()
        }
    }

    private fun initPagerIndicator() {
        // userConnected is copied into the callback at this point. Setting the property after the
        // posted setup has run leaves the sign-up button's behaviour unchanged.
        val movingIndicatorPageCallback = MovingIndicatorPageCallback(
            this,
            movingIndicator.left,
            movingIndicator.right,
            true,
            userConnected
        )
        viewPager.apply {
            registerOnPageChangeCallback(movingIndicatorPageCallback)
            setCurrentItem(0)
            requestLayout()
            // Calling the callback directly for page 0 puts the buttons and the listener into the
            // first-page state without waiting for the pager to report a page change.
            movingIndicatorPageCallback.onPageSelected(0)
        }

    }

    /**
     * For example, from page 1 an offset of 1 gives 2.
     */
    private fun pageIndexAfter(offset: Int) = viewPager.currentItem + offset

    private fun onNextClicked(nextButton: View) {
        // Smooth-scrolls one page forward. At position 2 the next button is invisible, so it
        // cannot be pressed there.
        viewPager.setCurrentItem(pageIndexAfter(1), true)
    }

    private fun onSignUpClicked(signUpButton: View) {
        onSignUpClick.invoke()
    }

    private fun onIgnoreClicked(ignoreButton: View) {
        onIgnoreClick.invoke()
    }

    /**
     * Declared inner so that it can reach the outer view's buttons and onBoardingListener.
     */
    inner class MovingIndicatorPageCallback(
        view: View,
        movingStart: Int,
        movingEnd: Int,
        horizontal: Boolean,
        private val userConnected: Boolean
    ) : IndicatorPageChangeCallback(view, movingStart, movingEnd, horizontal) {

        override fun onPageSelected(position: Int) {
            updateButtons(position)
            notifyPageListener(position)
        }

        private fun notifyPageListener(position: Int) {
            onBoardingListener?.onOnBoardingPageChange(position)
        }

        /**
         * Positions 0 and 1 show only the next button. Position 2 hides next and shows ignore, and
         * sign-up is GONE for a connected user, so it takes no space, and VISIBLE otherwise. Any
         * other position leaves visibility as it was.
         */
        private fun updateButtons(position: Int) {
            when (position) {
                0, 1 -> {
                    nextButton.visibility = View.VISIBLE
                    signUpButton.visibility = View.INVISIBLE
                    ignoreButton.visibility = View.INVISIBLE
                }
                2 -> {
                    nextButton.visibility = View.INVISIBLE
                    signUpButton.visibility = if (userConnected) View.GONE else View.VISIBLE
                    ignoreButton.visibility = View.VISIBLE
                }
            }
        }
    }

}
