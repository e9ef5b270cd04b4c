package unnamed

import androidx.fragment.app.FragmentManager
import com.lorrovia.sdk.ubform.sdk.page.model.PageModel

/**
 * Hosts the pages of a form.
 */
interface PageHostView {
    /**
     * Shows a form page.
     *
     * @param pageModel the page that needs to be shown.
     */
    fun showPage(pageModel: PageModel)

    /**
     * Adds the hosting fragment.
     *
     * @param fragmentManager the fragment manager to use.
     * @param containerId the container where to add the fragment.
     */
    fun showFragment(fragmentManager: FragmentManager, containerId: Int)

    /**
     * Removes the shown page.
     */
    fun dismissPage()

    /**
     * Called when the rotation changes.
     *
     * @param rotation the new rotation.
     */
    fun onRotationChanged(rotation: Int)
}
