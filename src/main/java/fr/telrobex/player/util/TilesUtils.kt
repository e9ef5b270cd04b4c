package fr.telrobex.player.util

import android.widget.SeekBar
import androidx.annotation.VisibleForTesting
import androidx.core.math.MathUtils

internal object TilesUtils {

    fun calculateXTranslation(xOnSeekbar: Float,
                              seekBar: SeekBar,
                              imageWidth: Int,
                              controllerSpace: Int,
                              videoPosition: Int,
                              videoDuration: Int,
                              layoutWidth: Int): Float {
        // On TV the tile follows playback progress. On mobile it follows the touch x on the
        // seekbar.
        return if (DeviceUtil.isTVDevice(seekBar.context)) {
            calculateXTranslationTV(videoPosition, videoDuration, seekBar, imageWidth, layoutWidth)
        } else {
            calculateXTranslationMobile(xOnSeekbar, seekBar, imageWidth, controllerSpace)
        }
    }

    @VisibleForTesting
    fun calculateXTranslationMobile(xOnSeekbar: Float,
                                    seekBar: SeekBar,
                                    imageWidth: Int,
                                    controllerSpace: Int): Float {
        // constante marge corrigé
        val overlayMarge = seekBar.left + seekBar.paddingLeft * 2 - controllerSpace - imageWidth / 2
        // Position X min / max
        val borderLeft = seekBar.left.toFloat() - seekBar.paddingLeft
        // The tile is kept between these bounds. The right bound leaves room for the full image
        // width.
        val borderRight = seekBar.right.toFloat() - imageWidth - seekBar.paddingLeft

        // Calcul position X translation avec erreur corrigé
        val position = xOnSeekbar + overlayMarge.toFloat()

        // Correction de la position par rapport __aux bords__
        return MathUtils.clamp(position, borderLeft, borderRight)
    }

    @VisibleForTesting
    fun calculateXTranslationTV(videoPosition: Int,
                                videoDuration: Int,
                                seekBar: SeekBar,
                                imageWidth: Int,
                                layoutWidth: Int): Float {
        // Example: position 30 of 120, seekbar width 800, imageWidth 160, left 40 gives 200 - 80 +
        // 40 = 160. videoDuration must be non-zero.
        val position = (videoPosition.toFloat() / videoDuration.toFloat() * (seekBar.right - seekBar.left) // Calcul position X du seekbar
                - imageWidth / 2 // Soustraction de la moitié de l'image pour que le centre soit sur la position du seekbar
                + seekBar.left) // Ajout de la marge gauche

        // Keeps the whole image inside the layout width.
        return MathUtils.clamp(position, 0f, layoutWidth.toFloat() - imageWidth)
    }
}
