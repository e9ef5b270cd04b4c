/*
 * Shows one video on a full page with a toolbar above it. newInstance stores the video id in the
 * arguments bundle, and onViewCreated binds the toolbar and player view before renderPlayer starts
 * playback from that id. onPause and onDestroyView pass the fragment's lifecycle on to the player,
 * and the player is released once the view goes away.
 */
package fr.telrobex.yatta.presentation.view.fragment.article

import fr.telrobex.tracking.models.PlayerPianoParams
import fr.telrobex.yatta.domain.content.Video
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.internal.StabilityInferred

import fr.telrobex.yatta.R
import fr.telrobex.yatta.presentation.presenter.common.Presenter
import fr.telrobex.yatta.presentation.view.common.fragments.BaseFragment
import fr.telrobex.yatta.presentation.view.views.player.PlayerVideoView

@StabilityInferred(parameters = 0)
class PlayerPageArticleFragment(private val articleIdPresenter: Presenter? = null) :
    BaseFragment() {

    private lateinit var toolbar: Toolbar
    /**
     * Nullable because the fragment can outlive its view; the ?. calls below do nothing once
     * onDestroyView has cleared it.
     */
    private var playerView: PlayerVideoView? = null

    override fun getPresenter(): Presenter? {
        return articleIdPresenter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_player_page_article, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById(R.id.toolbar)
        playerView = view.findViewById(R.id.playerView)

        // The toolbar is set up before playback starts, with an empty title.
        setupToolbar(toolbar, "", true, null)
        renderPlayer()
    }

    private fun renderPlayer() {
        playerView?.apply {
            // Uses the view's lifecycle, not the fragment's, so the player stops tracking
            // lifecycle events when the view is destroyed.
            setLifecycleOwner(viewLifecycleOwner)
            // Reads the id under the same key that newInstance stores it under. The two keys must
            // stay identical. The article's video is known by its diffusion id only.
            startPlayer(
                video = Video().apply { idDiffusion = getStringFromBundle("extra.content.id") },
                pianoParams = PlayerPianoParams(null, "", "", null),
            )
            updateAutoFullscreen(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player is released before the reference is dropped, so it is still reachable for
        // release.
        playerView?.release()
        this.playerView = null
    }

    override fun onPause() {
        // The player hears about the pause before the fragment's own pause handling runs.
        playerView?.onActivityPause()
        super.onPause()
    }

    companion object {
        fun newInstance(idVideo: String): BaseFragment {
            // No presenter is passed, so getPresenter returns null for instances built here; the
            // video id travels only through the arguments.
            return PlayerPageArticleFragment(null).apply {
                val extras = Bundle()
                extras.putString("extra.content.id", idVideo)
                arguments = extras
            }
        }
    }
}
