package fr.telrobex.player.core.control;

import androidx.annotation.Nullable;

import fr.telrobex.player.core.init.FtvVideoLogo;

/**
 * Supplies the metadata shown for a live: its logo, title and additional title.
 */
public interface LiveMetadataListener {
    @Nullable
    FtvVideoLogo getIcon();

    @Nullable
    String getTitle();

    @Nullable
    String getAdditionalTitle();
}
