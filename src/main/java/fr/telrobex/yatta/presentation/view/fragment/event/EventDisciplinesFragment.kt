/*
 * Shows every discipline as a grid and opens a discipline's collection page when one is tapped.
 * onCreate injects the view model. onViewCreated sets up the toolbar and retry button, observes
 * the view model's display state for the view's lifetime, then requests the disciplines. Each
 * state switches the ViewFlipper between loading, content and error. On success the flat list is
 * cut into rows of the configured column count and handed to a new DisciplinesRecyclerViewAdapter,
 * whose click callback records the tap before navigating.
 */
package fr.telrobex.yatta.presentation.view.fragment.event

import androidx.lifecycle.asLiveData
import fr.telrobex.yatta.presentation.view.activity.replaceFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import fr.telrobex.yatta.R
import fr.telrobex.yatta.presentation.internal.YattaApplication
import fr.telrobex.yatta.presentation.internal.trackingComponent
import fr.telrobex.yatta.presentation.internal.di.components.DaggerDisciplinesComponent
import fr.telrobex.yatta.presentation.internal.di.modules.DisciplinesModule
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.presenter.event.DisciplinesDisplayState
import fr.telrobex.yatta.presentation.presenter.event.DisciplinesViewModel
import fr.telrobex.yatta.presentation.presenter.event.DisplayableDiscipline
import fr.telrobex.yatta.presentation.view.common.StateChild
import fr.telrobex.yatta.presentation.view.common.fragments.BaseFragment
import fr.telrobex.yatta.presentation.view.common.setState
import fr.telrobex.yatta.presentation.view.fragment.collection.CollectionPageFragment
import javax.inject.Inject
import kotlin.math.ceil

class EventDisciplinesFragment(
    private val presenter: Presenter? = null
) : BaseFragment() {

    @Inject
    internal lateinit var viewModel: DisciplinesViewModel

    /**
     * presenter defaults to null and newInstance passes none, so this returns null unless a caller
     * supplies one.
     */
    override fun getPresenter(): Presenter? {
        return presenter
    }

    /**
     * One grid row holding at most the configured column count of disciplines, as built by
     * displayDisciplines.
     */
    data class DisciplinesRow(
        val row: List<DisplayableDiscipline>
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        /**
         * Injection runs before super.onCreate so viewModel is set before any later lifecycle step
         * reads it; requireActivity works here because the fragment is already attached.
         */
        injectDependencies()
        super.onCreate(savedInstanceState)
        /**
         * Without this, onPrepareOptionsMenu is not called for this fragment.
         */
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(fr.telrobex.pluzz.R.layout.fragment_disciplines, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = getString(fr.telrobex.pluzz.R.string.tokyo_2020_all)
        setupToolbar(
            toolbar = view.findViewById(R.id.toolbar),
            title = title,
            upEnabled = true,
            textViewTitle = view.findViewById(R.id.textview_toolbar_title)
        )

        // Retry re-runs the same request, and its new states reach the observer registered below.
        view.findViewById<AppCompatButton>(R.id.button_retry)
            .setOnClickListener { viewModel.getDisciplines() }

        observeViewModel()

        viewModel.getDisciplines()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        setMenuIconsVisibility(menu, false)
        super.onPrepareOptionsMenu(menu)
    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner so updates stop once the view is destroyed, which matters
        // because the observer calls requireView().
        viewModel.disciplinesDisplayState.asLiveData().observe(viewLifecycleOwner, disciplinesObserver)
    }

    private val disciplinesObserver = Observer<DisciplinesDisplayState> { state ->
        when (state) {
            is DisciplinesDisplayState.Loading -> {
                requireView().findViewById<ViewFlipper>(R.id.disciplinesViewFlipper).setState(StateChild.LOADING)
            }
            is DisciplinesDisplayState.Success -> { displayDisciplines(state.disciplines) }
            else -> {
                requireView().findViewById<ViewFlipper>(R.id.disciplinesViewFlipper).setState(StateChild.ERROR)
            }
        }
    }

    private fun displayDisciplines(disciplines: List<DisplayableDiscipline>) {
        // We organize the list to have a maximum of columns per row
        val disciplinesToDisplay = mutableListOf<DisciplinesRow>()
        val columnCount = resources.getInteger(fr.telrobex.pluzz.R.integer.disciplines_column_count)
        // Float division followed by rounding up counts a partial last row: 7 disciplines in 3
        // columns give ceil(2.33) = 3 rows, while an empty list gives 0 rows and an empty grid
        // shown as content.
        val disciplineRowCount = ceil(disciplines.size/columnCount.toFloat()).toInt()

        for (row in 1..disciplineRowCount) {
            val rowDisciplines = mutableListOf<DisplayableDiscipline>()
            // Columns run from columnCount down to 1, so row*columnCount - column walks the row's
            // indices in order: row 3 of 3 columns tries 6, 7 and 8, and with 7 disciplines only
            // index 6 passes the bound check, leaving a 1-item last row.
            for (column in columnCount downTo 1) {
                if (((row * columnCount) - column) < disciplines.size) {
                    rowDisciplines.add(disciplines[((row * columnCount) - column)])
                }
            }
            disciplinesToDisplay.add(DisciplinesRow(rowDisciplines))
        }

        // A new adapter is built on every Success; it reads the same column count resource, so its
        // ranks line up with these rows.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter =
            DisciplinesRecyclerViewAdapter(requireContext(), disciplinesToDisplay, ::onDisciplineClickListener)
        requireView().findViewById<ViewFlipper>(R.id.disciplinesViewFlipper).setState(StateChild.CONTENT)
        // Called only after the content child is shown.
        viewModel.notifyPage()
    }

    /**
     * Tracks the tap with its name and rank before swapping in the collection page for that
     * discipline id.
     */
    private fun onDisciplineClickListener(disciplineId: String, disciplineName: String, rank: Int) {
        viewModel.trackEventDisciplineClick(disciplineName, rank)
        mainActivity().replaceFragment(CollectionPageFragment.newInstance(disciplineId), true)
    }

    private fun injectDependencies() {
        DaggerDisciplinesComponent.builder()
            .trackingComponent((requireActivity().application as YattaApplication).trackingComponent)
            .disciplinesModule(DisciplinesModule(this))
            .build()
            .inject(this)
    }

    companion object {
        fun newInstance() = EventDisciplinesFragment()
    }
}
