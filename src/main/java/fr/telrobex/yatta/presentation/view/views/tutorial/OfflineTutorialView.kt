/*
 * A concrete tutorial overlay for the offline layout, supplying views looked up by id from that
 * layout. The anchor keeps the target's centre X and moves Y up by half the target's height plus
 * the status-bar height. On tablets, the two configuration hooks move the black area of the
 * drawable, and in landscape they also right-align the title and message. On other devices, and on
 * tablets in neither orientation, both hooks leave the defaults untouched.
 */
package fr.telrobex.yatta.presentation.view.views.tutorial

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import fr.telrobex.yatta.R
import fr.telrobex.yatta.presentation.view.common.extensions.getStatusBarHeight
import fr.telrobex.yatta.presentation.view.common.extensions.isLandscape
import fr.telrobex.yatta.presentation.view.common.extensions.isPortrait
import fr.telrobex.yatta.presentation.view.common.extensions.isTablet
import fr.telrobex.yatta.presentation.view.common.extensions.screenSize
import fr.telrobex.yatta.presentation.view.common.views.HighlightDrawable

class OfflineTutorialView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AbstractTutorialView(context, attrs, defStyleAttr) {

    override fun getLayoutId(): Int {
        return R.layout.tutorial_offline_layout
    }

    override fun getIconContainer(): ImageView {
        return findViewById(R.id.iconContainer)
    }

    override fun getCanvasToDraw(): ImageView {
        return findViewById(R.id.canvasToDrawView)
    }

    /**
     * The nullable return lets the base class skip title updates when the layout has no title
     * view.
     */
    override fun getTutorialTitleTextView(): TextView? {
        return findViewById(R.id.tutorialTitleTextView)
    }

    override fun getTutorialMessageTextView(): TextView {
        return findViewById(R.id.tutorialMessageTextView)
    }

    override fun getIconToHighLightOffsetX(iconToHighlight: View): Int {
        return 0
    }

    override fun getIconToHighLightOffsetY(iconToHighlight: View): Int {
        // Example: a target 96 px tall with a 72 px status bar gives 120, so the anchor Y is the
        // target top minus 120.
        return iconToHighlight.height / 2 + context.getStatusBarHeight()
    }

    /**
     * The position arguments are ignored. In tablet landscape each text view's right edge sits
     * margin_xlarge from the screen edge. Example: width 2560, a text 800 wide and a 48 px margin
     * give x=1712.
     */
    override fun configureTitleMessageTextView(y: Int, x: Int, size: Int, point: Point) {
        if (context.isTablet()) {
            if (context.isLandscape()) {
                val marginXLarge = context.resources.getDimensionPixelSize(R.dimen.margin_xlarge)
                getTutorialTitleTextView()?.x = (context.screenSize().width - (getTutorialTitleTextView()?.width ?: 0) - marginXLarge).toFloat()
                getTutorialMessageTextView().x = (context.screenSize().width - getTutorialMessageTextView().width - marginXLarge).toFloat()
            }
        }
    }

    override fun configureHighlightDrawable(highlightDrawable: HighlightDrawable) {
        if (context.isTablet()) {
            if (context.isLandscape()) {
                highlightDrawable.apply {
                    // screenWidth here resolves to the drawable's property, since it is read
                    // inside the drawable's apply scope.
                    setBlackCenterOffsetX(context.screenSize().width - screenWidth.toFloat() / 3)
                    setBlackCenterOffsetY(context.screenSize().height.toFloat() + context.resources.getDimensionPixelSize(R.dimen.margin_xlarge))
                    setBlackRadiusOffset((context.screenSize().width / 2).toFloat())
                }
            } else if (context.isPortrait()) {
                highlightDrawable.apply {
                    // In portrait the black centre sits 95% across and 25% down the screen, and
                    // the radius offset keeps its default.
                    setBlackCenterOffsetX(context.screenSize().width * 0.95f)
                    setBlackCenterOffsetY(context.screenSize().height * 0.25f)
                }
            }
        }
    }
}
