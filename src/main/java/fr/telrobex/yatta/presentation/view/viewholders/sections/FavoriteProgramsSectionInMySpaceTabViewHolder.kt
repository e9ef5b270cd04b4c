/*
 * Shows the user's favourite programs as a horizontal row in the personal space tab. The data
 * comes from FavoriteProgramsSectionInMySpaceTabPresenter and is displayed by
 * ProgramsSectionInMySpaceTabAdapter. Construction injects the presenter, gives the adapter an
 * empty-state item type and attaches the view, and every bind asks the presenter to load again.
 * Results arrive through renderFavoritePrograms or noData, which switch the see-more action and
 * the adapter content. Header and see-more taps open the videos page on MainActivity, and a retry
 * destroys the presenter and then initializes it again.
 */
package fr.telrobex.yatta.presentation.view.viewholders.sections

import fr.telrobex.yatta.presentation.view.activity.replaceFragment
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.domain.section.Section
import fr.telrobex.yatta.domain.section.mapper.SectionType.BOOKMARK_PROGRAM
import fr.telrobex.yatta.presentation.internal.di.components.ViewHolderComponent
import fr.telrobex.yatta.presentation.presenter.program.FavoriteProgramsSectionInMySpaceTabPresenter
import fr.telrobex.yatta.presentation.view.activity.MainActivity
import fr.telrobex.yatta.presentation.view.adapters.delegate.ViewMode
import fr.telrobex.yatta.presentation.view.adapters.program.ProgramsSectionInMySpaceTabAdapter
import fr.telrobex.yatta.presentation.view.adapters.sections.BaseContentAdapter
import fr.telrobex.yatta.presentation.view.common.ContentViewType
import fr.telrobex.yatta.presentation.view.common.ViewType
import fr.telrobex.yatta.presentation.view.common.listeners.OnHideEmptyContentListener
import fr.telrobex.yatta.presentation.view.common.listeners.OnItemContentClickListener
import fr.telrobex.yatta.presentation.view.fragment.account.sections.MyVideosFragment
import fr.telrobex.yatta.presentation.view.views.account.sections.FavoriteProgramsSectionInMySpaceTabView
import javax.inject.Inject

@Suppress("UNCHECKED_CAST")
@StabilityInferred(parameters = 0)
class FavoriteProgramsSectionInMySpaceTabViewHolder(view: View,
                                                    private val listener: OnItemContentClickListener?,
                                                    emptyContentListener: OnHideEmptyContentListener?,
                                                    isImmersive: Boolean)
    : BaseSectionViewHolder(view, BOOKMARK_PROGRAM, emptyContentListener, isImmersive), FavoriteProgramsSectionInMySpaceTabView,
        BaseContentAdapter.OnItemClickListener<Program> {

    private val programAdapter = ProgramsSectionInMySpaceTabAdapter()

    @Inject
    internal lateinit var programsSectionPresenter: FavoriteProgramsSectionInMySpaceTabPresenter

    init {
        // This must come before setView below, because programsSectionPresenter is lateinit and
        // only this injection fills it.
        getComponent(ViewHolderComponent::class.java)?.inject(this)

        // The adapter receives an anonymous ContentViewType whose only member is the
        // NO_DATA_BOOKMARK_PROGRAM view type, together with this holder as its click listener.
        programAdapter.setDelegates(object : ContentViewType {
            override val viewType: ViewType = ViewType.NO_DATA_BOOKMARK_PROGRAM
        }, this, ViewMode.List, false, isImmersive)

        setBaseContentAdapter(programAdapter)
        setupRecyclerView(LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false))
        // See more starts enabled and is switched off only when noData reports an empty result.
        enableSeeMore()
        programsSectionPresenter.setView(this)
    }

    fun onBindViewHolder(section: Section) {
        // Loading starts before the header is bound. The base holder gets the section type's name,
        // and it is replaced by the section title only when one exists.
        programsSectionPresenter.initialize()
        super.onBindViewHolder(sectionType.toString())
        section.title?.let { setSectionTitle(it) }
    }

    override fun onItemClick(item: Program) {
        // Unlike CollectionsSectionViewHolder, this click passes no section name.
        listener?.onContentClick(item, programAdapter.getItemPosition(item), id)
    }

    override fun onHeaderClick() {
        super.onHeaderClick()
        openPersonalContentPage()
    }

    override fun onClickMore() {
        super.onClickMore()
        openPersonalContentPage()
    }

    private fun openPersonalContentPage() {
        // The activity is held weakly, so a cleared reference or a host other than MainActivity
        // makes this a no-op.
        val activity = activityWeakReference.get() as? MainActivity?
        activity?.let {
            // Only BOOKMARK_PROGRAM sections navigate. MyVideosFragment gets the type's ordinal
            // and a fixed string, and replaceFragment is called with true.
            if (sectionType == BOOKMARK_PROGRAM)  {
                (it as MainActivity).replaceFragment(MyVideosFragment.newInstance(sectionType.ordinal, "mes_videos"), true)
            }
        }
    }

    override fun renderFavoritePrograms(programs: Collection<Program>) {
        enableSeeMore()
        programAdapter.setProgramCollection(programs)
        // The scroll position is restored only after the new collection is in the adapter.
        restoreScrollPosition(layoutManager, state)
    }

    override fun noData() {
        // An empty result turns see more off and lets the adapter show its no-data item instead of
        // programs.
        disableSeeMore()
        programAdapter.displayNoData()
    }

    override fun onRetryClick(errorType: String) {
        // destroy runs before initialize, so a retry goes through the same initialize call that a
        // bind makes.
        programsSectionPresenter.destroy()
        programsSectionPresenter.initialize()
    }
}
