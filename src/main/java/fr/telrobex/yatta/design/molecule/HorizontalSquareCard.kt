/*
 * Shows a horizontal card with an image, a channel logo, a title and a subtitle, filled from a
 * displayable model by setVideoCard.
 */
package fr.telrobex.yatta.design.molecule

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import fr.telrobex.yatta.design.databinding.MoleculeHorizontalSquareCardBinding
import fr.telrobex.yatta.design.molecule.displayable.DisplayableHorizontalSquareCard

/**
 * The layout is inflated without attaching and then added as the only child in init, so binding is
 * ready once construction ends. The only constructor takes a non-null AttributeSet, as XML
 * inflation supplies.
 */
class HorizontalSquareCard(ctx: Context, attrs: AttributeSet) : ConstraintLayout(ctx, attrs) {

    private var _binding: MoleculeHorizontalSquareCardBinding? = MoleculeHorizontalSquareCardBinding.inflate(LayoutInflater.from(context), this, false)
    private val binding
        get() = _binding!!

    init {
        addView(binding.root)
    }

    /**
     * Set a video card
     */
    fun setVideoCard(displayable: DisplayableHorizontalSquareCard) {
        binding.squareImage.setVideoBackgroundImage(displayable.squareImageUrl)

        // A null logo, title or subtitle leaves what the view already showed, so a reused card can
        // keep values from an earlier call. The image is set on every call.
        displayable.diffusionLogos?.let {
            binding.channelLogo.setChannelLogo(it)
        }

        displayable.title?.let {
            binding.title.text = it
        }

        displayable.subtitle?.let {
            binding.subtitle.text = it
        }

    }
}
