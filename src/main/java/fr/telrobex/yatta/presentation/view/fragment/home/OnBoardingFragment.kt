/*
 * Base class for onboarding screens. In onCreate it builds a Dagger onboarding component from the
 * application's tracking component and injects the view model and the consent wrapper. Subclasses
 * supply a layout, initView and registerListeners. Once the view exists, the consent pop-up is
 * shown first, then initView runs, then registerListeners. On a configuration change the layout is
 * inflated again into the stored container and the listeners are registered again.
 */
package fr.telrobex.yatta.presentation.view.fragment.home

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.components.DaggerOnboardingComponent
import fr.telrobex.yatta.presentation.internal.di.modules.OnboardingModule
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.presenter.onboarding.OnBoardingViewModel
import fr.telrobex.yatta.presentation.view.common.fragments.BaseFragment
import javax.inject.Inject

abstract class OnBoardingFragment : BaseFragment() {

    @Inject
    internal lateinit var onBoardingViewModel: OnBoardingViewModel

    @Inject
    internal lateinit var cmpWrapper: CmpWrapper

    /**
     * The parent is captured in onCreateView. Subclasses look up their views through it, and
     * restartLayoutWhenRotate replaces its children. It stays null if the fragment is added
     * without a container.
     */
    var container: ViewGroup? = null
        private set
    private val presenter: Presenter? = null

    @get:LayoutRes
    abstract val layoutRes: Int

    override fun getPresenter(): Presenter? {
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens here, before onViewCreated, so cmpWrapper and onBoardingViewModel are
        // already set when onViewCreated uses them.
        injectDependencies()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.container = container
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cmpWrapper.showConsentPopUp(requireActivity())
        initView(view)
        registerListeners()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Listeners must be registered again because restartLayoutWhenRotate swaps the old views
        // for newly inflated ones that have no callbacks attached.
        restartLayoutWhenRotate()
        registerListeners()
    }

    abstract fun registerListeners()

    abstract fun initView(view: View)

    protected open fun restartLayoutWhenRotate() {
        val contentView = layoutInflater.inflate(layoutRes, container, false)
        container?.removeAllViews()
        container?.addView(contentView)
    }

    private fun injectDependencies() {
        DaggerOnboardingComponent.builder()
                .trackingComponent((requireActivity().application as YattaApplication).trackingComponent)
                .onboardingModule(OnboardingModule(this))
                .build()
                .inject(this)
    }

    interface OnBoardingListener {
        fun onOnBoardingPageChange(pageNumber: Int)
    }
}
