/*
 * Pages sports results: each RecyclerView item shows one SportsData entry as a Compose WidgetsList
 * inside a view inflated from item_result_data. Every page shares the sponsoring block of the
 * current Success state. Callers push a new state through setResultState, and a null state yields
 * zero pages. Tapping the sponsor reports its name to onSponsorClicked and then opens the sponsor
 * URL.
 */
package fr.telrobex.yatta.presentation.view.fragment.result

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView

import fr.telrobex.player.util.logger.Log
import fr.telrobex.yatta.R
import fr.telrobex.yatta.data.sportsresults.entities.Sponsoring
import fr.telrobex.yatta.data.sportsresults.entities.SportsData
import fr.telrobex.yatta.design.compose.WidgetsList
import fr.telrobex.yatta.design.models.ResultModelState
import fr.telrobex.yatta.presentation.presenter.result.ResultsDisplayState

class ResultsDataPagerAdapter(private val onSponsorClicked: (String) -> Unit) : RecyclerView.Adapter<ResultsDataPagerAdapter.ResultsDataViewHolder>() {
    private var resultState: ResultsDisplayState.Success? = null

    /**
     * Replaces the whole state and redraws every item, with no diff between old and new results.
     */
    fun setResultState(value: ResultsDisplayState.Success?) {
        resultState = value
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultsDataViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_result_data, parent, false)
        return ResultsDataViewHolder(view)
    }

    override fun onBindViewHolder(holder: ResultsDataViewHolder, position: Int) {
        // The !! holds because getItemCount returns 0 while resultState is null, so binding only
        // happens once a state is set.
        holder.bind(resultState!!.results[position], resultState!!.sponsoring)
    }

    override fun getItemCount(): Int {
        return resultState?.results?.size ?: 0
    }

    inner class ResultsDataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val composeView: ComposeView = itemView.findViewById(R.id.composeView)

        fun bind(sportsData: SportsData, sponsoring: Sponsoring) {
            composeView.setContent {
                // Missing fields fall back to empty strings and a disabled sponsor, and a null
                // widget list renders nothing.
                WidgetsList(widgets = sportsData.widget?.map {
                    ResultModelState(
                        url = it.url ?: "",
                        data = it.html ?: "",
                        subtitle = sportsData.subtitle ?: "",
                        imageSponsor = sponsoring.image ?: "",
                        enableSponsor = sponsoring.enabled ?: false
                    )
                } ?: emptyList()) {
                    // Runs before the launch attempt, so the click is reported even when opening
                    // the URL fails.
                    onSponsorClicked(sponsoring.sponsorName.orEmpty())
                    try {
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse(sponsoring.url)
                        }
                        itemView.context.startActivity(intent, null)
                    } catch (e: Exception) {
                        Log.e("clickSponsor", e.localizedMessage)
                    }
                }
            }
        }
    }
}
