/*
 * Shows an interests prompt: a heading, a description and a large secondary button that calls the
 * caller's onClick. All text comes from string resources, and colours, typography and spacing come
 * from FtvTheme tokens. A full-width Column stacks the three parts in order, aligned to the start
 * edge.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.interests

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview

import fr.telrobex.yatta.design.R
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabel
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabelSize
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabelType
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

/**
 * The caller's modifier comes before fillMaxWidth in the chain, so the block still fills the
 * available width.
 */
@Composable
fun ChooseYourInterests(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // spacedBy puts the same gap between neighbouring children only, not before the first or after
    // the last.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(
            FtvTheme.spacings.betweenCompXl
        ),
        horizontalAlignment = Alignment.Start
    ) {
        // The heading semantics let accessibility services jump to this title as a section
        // heading.
        Text(
            modifier = Modifier.semantics { heading() },
            text = stringResource(R.string.interest_block_title),
            color = FtvTheme.colors.fgNeutralStrongestEnabled,
            style = FtvTheme.typography.headlineTitle3
        )

        Text(
            modifier = Modifier,
            text = stringResource(R.string.interest_block_description),
            color = FtvTheme.colors.fgNeutralStrongestEnabled,
            style = FtvTheme.typography.bodyLargeRegular
        )
        // The button keeps no state of its own here; each tap goes straight to onClick.
        ButtonLabel(
            type = ButtonLabelType.Regular.Secondary(text = stringResource(R.string.choose_my_interests_button_text)),
            size = ButtonLabelSize.Large,
            onClick = onClick
        )
    }
}

@Preview
@Composable
private fun InterestBlocTabletPreview() {
    // The preview passes a no-op click and the empty Modifier.
    ChooseYourInterests(
        onClick = {},
        modifier = Modifier
    )
}
