package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing tokens in dp, grouped into scales.
 */
object SpacingTokens {
    /** 2.dp spacing token */
    val spacing2: Dp = 2.dp

    /** 4.dp spacing token */
    val spacing4: Dp = 4.dp

    /** 6.dp spacing token */
    val spacing6: Dp = 6.dp

    /** 8.dp spacing token */
    val spacing8: Dp = 8.dp

    /** 12.dp spacing token */
    val spacing12: Dp = 12.dp

    /** 16.dp spacing token */
    val spacing16: Dp = 16.dp

    /** 20.dp spacing token */
    val spacing20: Dp = 20.dp

    /** 24.dp spacing token */
    val spacing24: Dp = 24.dp

    /** 32.dp spacing token */
    val spacing32: Dp = 32.dp

    /** 40.dp spacing token */
    val spacing40: Dp = 40.dp

    /**
     * All spacing tokens in ascending order.
     */
    private val spacingScale: List<Dp> = listOf(
        spacing2,
        spacing4,
        spacing6,
        spacing8,
        spacing12,
        spacing16,
        spacing20,
        spacing24,
        spacing32,
        spacing40
    )

    /** 16.dp grid spacing token */
    val gridSpacing16: Dp = 16.dp

    /** 24.dp grid spacing token */
    private val gridSpacing24: Dp = 24.dp

    /** 32.dp grid spacing token */
    private val gridSpacing32: Dp = 32.dp

    /** 40.dp grid spacing token */
    private val gridSpacing40: Dp = 40.dp

    /** 48.dp grid spacing token */
    private val gridSpacing48: Dp = 48.dp

    /** 56.dp grid spacing token */
    private val gridSpacing56: Dp = 56.dp

    /** 64.dp grid spacing token */
    private val gridSpacing64: Dp = 64.dp

    /**
     * All grid spacing tokens in ascending order.
     */
    private val gridSpacingScale: List<Dp> = listOf(
        gridSpacing16,
        gridSpacing24,
        gridSpacing32,
        gridSpacing40,
        gridSpacing48,
        gridSpacing56,
        gridSpacing64
    )

    /** 4.dp inline spacing token */
    private val inlineSpacing4: Dp = 4.dp

    /** 0.dp inline spacing token */
    private val inlineSpacing0: Dp = 0.dp

    /**
     * All inline spacing tokens.
     */
    private val inlineSpacingScale: List<Dp> = listOf(
        inlineSpacing4,
        inlineSpacing0
    )

    /** 2.dp compact spacing token */
    val compactSpacing2: Dp = 2.dp

    /** 4.dp compact spacing token */
    val compactSpacing4: Dp = 4.dp

    /** 6.dp compact spacing token */
    val compactSpacing6: Dp = 6.dp

    /** 8.dp compact spacing token */
    val compactSpacing8: Dp = 8.dp

    /** 12.dp compact spacing token */
    val compactSpacing12: Dp = 12.dp

    /** 16.dp compact spacing token */
    val compactSpacing16: Dp = 16.dp

    /** 24.dp compact spacing token */
    val compactSpacing24: Dp = 24.dp

    /** 32.dp compact spacing token */
    val compactSpacing32: Dp = 32.dp

    /** 40.dp compact spacing token */
    val compactSpacing40: Dp = 40.dp

    /** 48.dp compact spacing token */
    val compactSpacing48: Dp = 48.dp

    /** 56.dp compact spacing token */
    val compactSpacing56: Dp = 56.dp

    /** 64.dp compact spacing token */
    val compactSpacing64: Dp = 64.dp

    /** 72.dp compact spacing token */
    val compactSpacing72: Dp = 72.dp

    /** 80.dp compact spacing token */
    private val compactSpacing80: Dp = 80.dp

    /** 120.dp compact spacing token */
    private val compactSpacing120: Dp = 120.dp

    /**
     * All compact spacing tokens in ascending order.
     */
    private val compactSpacingScale: List<Dp> = listOf(
        compactSpacing2,
        compactSpacing4,
        compactSpacing6,
        compactSpacing8,
        compactSpacing12,
        compactSpacing16,
        compactSpacing24,
        compactSpacing32,
        compactSpacing40,
        compactSpacing48,
        compactSpacing56,
        compactSpacing64,
        compactSpacing72,
        compactSpacing80,
        compactSpacing120
    )

    /** 16.dp navigation spacing token */
    val navSpacing16: Dp = 16.dp

    /** 24.dp navigation spacing token */
    val navSpacing24: Dp = 24.dp

    /** 32.dp navigation spacing token */
    val navSpacing32: Dp = 32.dp

    /** 40.dp navigation spacing token */
    private val navSpacing40: Dp = 40.dp

    /** 48.dp navigation spacing token */
    private val navSpacing48: Dp = 48.dp

    /** 56.dp navigation spacing token */
    private val navSpacing56: Dp = 56.dp

    /** 64.dp navigation spacing token */
    val navSpacing64: Dp = 64.dp

    /**
     * All navigation spacing tokens in ascending order.
     */
    private val navSpacingScale: List<Dp> = listOf(
        navSpacing16,
        navSpacing24,
        navSpacing32,
        navSpacing40,
        navSpacing48,
        navSpacing56,
        navSpacing64
    )

    /** 0.dp chip spacing token */
    private val chipSpacing0: Dp = 0.dp

    /**
     * All chip spacing tokens.
     */
    private val chipSpacingScale: List<Dp> = listOf(
        chipSpacing0
    )

    /** 16.dp tile spacing token */
    private val tileSpacing16: Dp = 16.dp

    /** 24.dp tile spacing token */
    private val tileSpacing24: Dp = 24.dp

    /**
     * All tile spacing tokens in ascending order.
     */
    private val tileSpacingScale: List<Dp> = listOf(
        tileSpacing16,
        tileSpacing24
    )

    /** 16.dp row spacing token */
    private val rowSpacing16: Dp = 16.dp

    /** 32.dp row spacing token */
    private val rowSpacing32: Dp = 32.dp

    /**
     * All row spacing tokens in ascending order.
     */
    private val rowSpacingScale: List<Dp> = listOf(
        rowSpacing16,
        rowSpacing32
    )

    /** 16.dp column spacing token */
    private val columnSpacing16: Dp = 16.dp

    /** 32.dp column spacing token */
    private val columnSpacing32: Dp = 32.dp

    /**
     * All column spacing tokens in ascending order.
     */
    private val columnSpacingScale: List<Dp> = listOf(
        columnSpacing16,
        columnSpacing32
    )

    /**
     * All spacing tokens combined.
     */
    private val allSpacings: List<Dp> = listOf(
        // Standard spacing
        spacing2,
        spacing4,
        spacing6,
        spacing8,
        spacing12,
        spacing16,
        spacing20,
        spacing24,
        spacing32,
        spacing40,
        // Grid spacing
        gridSpacing16,
        gridSpacing24,
        gridSpacing32,
        gridSpacing40,
        gridSpacing48,
        gridSpacing56,
        gridSpacing64,
        // Inline spacing
        inlineSpacing4,
        inlineSpacing0,
        // Compact spacing
        compactSpacing2,
        compactSpacing4,
        compactSpacing6,
        compactSpacing8,
        compactSpacing12,
        compactSpacing16,
        compactSpacing24,
        compactSpacing32,
        compactSpacing40,
        compactSpacing48,
        compactSpacing56,
        compactSpacing64,
        compactSpacing72,
        compactSpacing80,
        compactSpacing120,
        // Navigation spacing
        navSpacing16,
        navSpacing24,
        navSpacing32,
        navSpacing40,
        navSpacing48,
        navSpacing56,
        navSpacing64,
        // Chip spacing
        chipSpacing0,
        // Tile spacing
        tileSpacing16,
        tileSpacing24,
        // Row spacing
        rowSpacing16,
        rowSpacing32,
        // Column spacing
        columnSpacing16,
        columnSpacing32
    )
}
