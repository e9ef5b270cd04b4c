/*
 * Registers the design system's Compose previews with the Showkase browser. A single class holds
 * one empty public method per catalogue entry, and each method's ShowkaseCodegenMetadata
 * annotation carries that entry's data. The data is the preview function's element name and
 * package, a display name, a group heading and, where the preview takes an argument, a
 * PreviewParameterProvider class with the name of the parameter it fills. The annotation values
 * decide what appears and where, while the methods do nothing when called. Entries that share an
 * element name are kept apart by their generatedPropertyName, and each method name ends with that
 * property name.
 */
package com.airbnb.android.showkase

import com.airbnb.android.showkase.annotation.ShowkaseCodegenMetadata
import fr.telrobex.yatta.design.mobile.newdesign.components.buttoncategory.ButtonCategoryUiStateProvider
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon.ButtonSizeProvider
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabelSizeProvider
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabelTypeProvider
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonplayback.ButtonPlaybackProvider
import fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal.CardHorizontalProviderArticle
import fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal.CardHorizontalProviderEpgEnabled
import fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal.CardHorizontalProviderEpgLive
import fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal.CardHorizontalProviderEpgUnavailable
import fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal.CardHorizontalProviderGroup
import fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal.CardHorizontalProviderLive
import fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal.CardHorizontalProviderVideo
import fr.telrobex.yatta.design.mobile.newdesign.components.card.mea.CardMeaCategoriesProvider
import fr.telrobex.yatta.design.mobile.newdesign.components.card.mea.hero.CardMeaHeroProvider
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardPosterProvider
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.TopTenTypeProvider
import fr.telrobex.yatta.design.mobile.newdesign.components.card.redirect.CardRedirectCategoryProvider
import fr.telrobex.yatta.design.mobile.newdesign.components.card.redirect.CardRedirectChannelProvider
import fr.telrobex.yatta.design.mobile.newdesign.components.card.regular.CardRegularProviderArticle
import fr.telrobex.yatta.design.mobile.newdesign.components.card.regular.CardRegularProviderCollection
import fr.telrobex.yatta.design.mobile.newdesign.components.card.regular.CardRegularProviderGroup
import fr.telrobex.yatta.design.mobile.newdesign.components.card.regular.CardRegularProviderLive
import fr.telrobex.yatta.design.mobile.newdesign.components.card.regular.CardRegularProviderPodcast
import fr.telrobex.yatta.design.mobile.newdesign.components.card.regular.CardRegularProviderVideo
import fr.telrobex.yatta.design.mobile.newdesign.components.controllers.ControllersTypeProvider
import fr.telrobex.yatta.design.mobile.newdesign.components.datepicker.DateRangeProvider
import fr.telrobex.yatta.design.mobile.newdesign.components.masters.typology.TypologyTypeProvider
import fr.telrobex.yatta.design.mobile.newdesign.components.progressbar.ProgressBarSizeProvider
import fr.telrobex.yatta.design.mobile.newdesign.components.selecttrigger.SelectTriggerSizeProvider
import fr.telrobex.yatta.design.mobile.newdesign.components.tab.TabIconProvider
import fr.telrobex.yatta.design.mobile.newdesign.components.tag.TagSizeProvider
import fr.telrobex.yatta.newdesign.BooleanProvider
import fr.telrobex.yatta.newdesign.ShortLogoProvider
import fr.telrobex.yatta.newdesign.StringProvider

/**
 * Holds no fields and no logic, and serves only as the carrier for the annotated methods below,
 * one per catalogue entry. The class sits in Showkase's own package rather than in the components'
 * packages, so every annotation repeats packageName and packageSimpleName to point back at the
 * preview function. packageSimpleName is the last segment of packageName in each entry, for
 * example "hero" for card.mea.hero. Methods are listed in order of their method names, which keeps
 * all entries of one package together.
 */
public class ShowkaseMetadata_fr_telrobex_yatta_design_mobile_newdesign_components_bottomnav {
    /**
     * Entry for the whole bottom bar. Every entry in this class is of type COMPONENT and sets
     * insideObject, insideWrapperClass and isDefaultStyle to false, so each preview is a top-level
     * function and not a default style. generatedPropertyName joins three parts with spaces, dots
     * and dashes dropped: the element name PreviewBottomNavBar, the group "Bottom Bar v.1.1.1" as
     * BottomBarv111, and the display name "Bottom bar" as Bottombar.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "PreviewBottomNavBar",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Bottom bar",
        showkaseGroup = "Bottom Bar v.1.1.1",
        packageSimpleName = "bottomnav",
        generatedPropertyName = "PreviewBottomNavBarBottomBarv111Bottombar",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.bottomnav",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    /**
     * The method name is packageName with its dots removed, followed by generatedPropertyName. For
     * example, "fr.telrobex.yatta.design.mobile.newdesign.components.bottomnav" becomes
     * "frfrancetvyattadesignmobilenewdesigncomponentsbottomnav", and appending
     * "PreviewBottomNavBarBottomBarv111Bottombar" gives this name. The body is empty because
     * everything Showkase needs is in the annotation. Renaming the method by hand breaks that
     * pattern.
     */
    public fun frfrancetvyattadesignmobilenewdesigncomponentsbottomnavPreviewBottomNavBarBottomBarv111Bottombar() {}

    /**
     * First of three bottom-bar item states in the same group. None of the three names a provider,
     * so Showkase gets no parameter values for them. The property name here is
     * PreviewItemNavViewActivated + BottomBarv111 + Activated.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "PreviewItemNavViewActivated",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Activated",
        showkaseGroup = "Bottom Bar v.1.1.1",
        packageSimpleName = "bottomnav",
        generatedPropertyName = "PreviewItemNavViewActivatedBottomBarv111Activated",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.bottomnav",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    /**
     * The method name is the bottomnav package prefix followed by this annotation's
     * generatedPropertyName, the same build each method in the class follows.
     */
    public fun frfrancetvyattadesignmobilenewdesigncomponentsbottomnavPreviewItemNavViewActivatedBottomBarv111Activated() {}

    /**
     * The display name "Enabled" differs from the word Normal in the element name. The property
     * name takes the display word at its end, which gives
     * PreviewItemNavViewNormalBottomBarv111Enabled.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "PreviewItemNavViewNormal",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Enabled",
        showkaseGroup = "Bottom Bar v.1.1.1",
        packageSimpleName = "bottomnav",
        generatedPropertyName = "PreviewItemNavViewNormalBottomBarv111Enabled",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.bottomnav",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    /**
     * Ends in ...NormalBottomBarv111Enabled, so the element's Normal and the display's Enabled
     * both appear in the method name.
     */
    public fun frfrancetvyattadesignmobilenewdesigncomponentsbottomnavPreviewItemNavViewNormalBottomBarv111Enabled() {}

    /**
     * The display name "Press" is shorter than Pressed in the element name, and the property name
     * keeps both as they stand: PreviewItemNavViewPressed + BottomBarv111 + Press.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "PreviewItemNavViewPressed",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Press",
        showkaseGroup = "Bottom Bar v.1.1.1",
        packageSimpleName = "bottomnav",
        generatedPropertyName = "PreviewItemNavViewPressedBottomBarv111Press",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.bottomnav",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    /**
     * Last of the bottomnav methods; the next method starts the buttoncategory package prefix.
     */
    public fun frfrancetvyattadesignmobilenewdesigncomponentsbottomnavPreviewItemNavViewPressedBottomBarv111Press() {}

    /**
     * First entry that feeds its preview an argument. previewParameterClass names
     * ButtonCategoryUiStateProvider, and previewParameterName "state" names the preview parameter
     * it fills. Showkase can show the preview once per value the provider yields, so the provider
     * decides how many variants appear. The group "Button-category v.1.3.0" loses its dash, space
     * and dots in the property name and becomes Buttoncategoryv130.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "ButtonCategoryPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "ButtonCategory",
        showkaseGroup = "Button-category v.1.3.0",
        packageSimpleName = "buttoncategory",
        generatedPropertyName = "ButtonCategoryPreviewButtoncategoryv130ButtonCategory",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.buttoncategory",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [ButtonCategoryUiStateProvider::class],
        previewParameterName = "state"
    )
    /**
     * The buttoncategory package prefix plus ButtonCategoryPreview + Buttoncategoryv130 +
     * ButtonCategory gives this method name.
     */
    public fun frfrancetvyattadesignmobilenewdesigncomponentsbuttoncategoryButtonCategoryPreviewButtoncategoryv130ButtonCategory() {}

    /**
     * First of three entries sharing the element name ButtonChannelSectionPreview. This one sits
     * in the versioned group "Button-channel v.1.1.3" and, as the first, gets no numeric counter
     * at the end of its property name.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "ButtonChannelSectionPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "ButtonChannelSectionPreview",
        showkaseGroup = "Button-channel v.1.1.3",
        packageSimpleName = "buttonchannel",
        generatedPropertyName = "ButtonChannelSectionPreviewButtonchannelv113ButtonChannelSectionPreview",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.buttonchannel",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    /**
     * The property part here ends in the display name with no counter, unlike the two Default
     * Group entries that follow.
     */
    public fun frfrancetvyattadesignmobilenewdesigncomponentsbuttonchannelButtonChannelSectionPreviewButtonchannelv113ButtonChannelSectionPreview() {}

    /**
     * Second entry for the same preview function, placed in "Default Group" with a display name
     * carrying " - 2 - Tablet Small". The element name no longer tells the entries apart, so the
     * property name ends in a counter: ButtonChannelSectionPreview + DefaultGroup +
     * ButtonChannelSectionPreview2TabletSmall + 1.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "ButtonChannelSectionPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "ButtonChannelSectionPreview - 2 - Tablet Small",
        showkaseGroup = "Default Group",
        packageSimpleName = "buttonchannel",
        generatedPropertyName = "ButtonChannelSectionPreviewDefaultGroupButtonChannelSectionPreview2TabletSmall1",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.buttonchannel",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    /**
     * The trailing 1 keeps this method name apart from the Tablet Large method below, which ends
     * in 2.
     */
    public fun frfrancetvyattadesignmobilenewdesigncomponentsbuttonchannelButtonChannelSectionPreviewDefaultGroupButtonChannelSectionPreview2TabletSmall1() {}

    /**
     * Third entry for the same function. The display name's " - 3 - Tablet Large" becomes
     * 3TabletLarge in the property name, and the counter is 2, one above the Tablet Small entry.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "ButtonChannelSectionPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "ButtonChannelSectionPreview - 3 - Tablet Large",
        showkaseGroup = "Default Group",
        packageSimpleName = "buttonchannel",
        generatedPropertyName = "ButtonChannelSectionPreviewDefaultGroupButtonChannelSectionPreview3TabletLarge2",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.buttonchannel",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    /**
     * Ends in ...3TabletLarge2: the size label's 3 followed by the counter 2.
     */
    public fun frfrancetvyattadesignmobilenewdesigncomponentsbuttonchannelButtonChannelSectionPreviewDefaultGroupButtonChannelSectionPreview3TabletLarge2() {}

    /**
     * Opens the nine button-icon entries, all in group "Button-icon v.1.3.2" and all fed by
     * ButtonSizeProvider through the parameter "size". Display names repeat across them, "Error"
     * here and on the secondary variant. Only the element name, with its Primary, Secondary or
     * Tertiary part, keeps their property names apart.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "ButtonIconTypeErrorPrimaryPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Error",
        showkaseGroup = "Button-icon v.1.3.2",
        packageSimpleName = "buttonicon",
        generatedPropertyName = "ButtonIconTypeErrorPrimaryPreviewButtoniconv132Error",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [ButtonSizeProvider::class],
        previewParameterName = "size"
    )
    /**
     * Ends in ButtonIconTypeErrorPrimaryPreview + Buttoniconv132 + Error.
     */
    public fun frfrancetvyattadesignmobilenewdesigncomponentsbuttoniconButtonIconTypeErrorPrimaryPreviewButtoniconv132Error() {}

    /**
     * Same display name "Error" as the primary entry. The Secondary part of the element name is
     * what makes ...ErrorSecondaryPreviewButtoniconv132Error unique.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "ButtonIconTypeErrorSecondaryPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Error",
        showkaseGroup = "Button-icon v.1.3.2",
        packageSimpleName = "buttonicon",
        generatedPropertyName = "ButtonIconTypeErrorSecondaryPreviewButtoniconv132Error",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [ButtonSizeProvider::class],
        previewParameterName = "size"
    )
    /**
     * Differs from the primary Error method only in Secondary, taken from the element name.
     */
    public fun frfrancetvyattadesignmobilenewdesigncomponentsbuttoniconButtonIconTypeErrorSecondaryPreviewButtoniconv132Error() {}

    /**
     * Regular is the only button-icon type with three variants, primary, secondary and tertiary.
     * Each is a separate entry that shares the display name "Regular".
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "ButtonIconTypeRegularPrimaryPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Regular",
        showkaseGroup = "Button-icon v.1.3.2",
        packageSimpleName = "buttonicon",
        generatedPropertyName = "ButtonIconTypeRegularPrimaryPreviewButtoniconv132Regular",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [ButtonSizeProvider::class],
        previewParameterName = "size"
    )
    /**
     * Ends in ...RegularPrimaryPreviewButtoniconv132Regular.
     */
    public fun frfrancetvyattadesignmobilenewdesigncomponentsbuttoniconButtonIconTypeRegularPrimaryPreviewButtoniconv132Regular() {}

    /**
     * Second Regular variant. Its provider and parameter are the same as on every button-icon
     * entry, so the sizes shown come from ButtonSizeProvider alone.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "ButtonIconTypeRegularSecondaryPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Regular",
        showkaseGroup = "Button-icon v.1.3.2",
        packageSimpleName = "buttonicon",
        generatedPropertyName = "ButtonIconTypeRegularSecondaryPreviewButtoniconv132Regular",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [ButtonSizeProvider::class],
        previewParameterName = "size"
    )
    /**
     * Ends in ...RegularSecondaryPreviewButtoniconv132Regular.
     */
    public fun frfrancetvyattadesignmobilenewdesigncomponentsbuttoniconButtonIconTypeRegularSecondaryPreviewButtoniconv132Regular() {}

    /**
     * Third and last Regular variant. Its property name differs from the other two only in the
     * Tertiary part taken from the element name.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "ButtonIconTypeRegularTertiaryPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Regular",
        showkaseGroup = "Button-icon v.1.3.2",
        packageSimpleName = "buttonicon",
        generatedPropertyName = "ButtonIconTypeRegularTertiaryPreviewButtoniconv132Regular",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [ButtonSizeProvider::class],
        previewParameterName = "size"
    )
    /**
     * Ends in ...RegularTertiaryPreviewButtoniconv132Regular.
     */
    public fun frfrancetvyattadesignmobilenewdesigncomponentsbuttoniconButtonIconTypeRegularTertiaryPreviewButtoniconv132Regular() {}

    /**
     * Success has only primary and secondary variants, and both carry the display name "Success".
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "ButtonIconTypeSuccessPrimaryPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Success",
        showkaseGroup = "Button-icon v.1.3.2",
        packageSimpleName = "buttonicon",
        generatedPropertyName = "ButtonIconTypeSuccessPrimaryPreviewButtoniconv132Success",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [ButtonSizeProvider::class],
        previewParameterName = "size"
    )
    /**
     * Ends in ...SuccessPrimaryPreviewButtoniconv132Success.
     */
    public fun frfrancetvyattadesignmobilenewdesigncomponentsbuttoniconButtonIconTypeSuccessPrimaryPreviewButtoniconv132Success() {}

    /**
     * Secondary Success variant. Like every button-icon entry it repeats the group string exactly,
     * which puts all nine under one heading.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "ButtonIconTypeSuccessSecondaryPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Success",
        showkaseGroup = "Button-icon v.1.3.2",
        packageSimpleName = "buttonicon",
        generatedPropertyName = "ButtonIconTypeSuccessSecondaryPreviewButtoniconv132Success",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [ButtonSizeProvider::class],
        previewParameterName = "size"
    )
    /**
     * Ends in ...SuccessSecondaryPreviewButtoniconv132Success.
     */
    public fun frfrancetvyattadesignmobilenewdesigncomponentsbuttoniconButtonIconTypeSuccessSecondaryPreviewButtoniconv132Success() {}

    /**
     * Warning primary variant, fed sizes by ButtonSizeProvider through "size" like its neighbours.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "ButtonIconTypeWarningPrimaryPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Warning",
        showkaseGroup = "Button-icon v.1.3.2",
        packageSimpleName = "buttonicon",
        generatedPropertyName = "ButtonIconTypeWarningPrimaryPreviewButtoniconv132Warning",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [ButtonSizeProvider::class],
        previewParameterName = "size"
    )
    /**
     * Ends in ...WarningPrimaryPreviewButtoniconv132Warning.
     */
    public fun frfrancetvyattadesignmobilenewdesigncomponentsbuttoniconButtonIconTypeWarningPrimaryPreviewButtoniconv132Warning() {}

    /**
     * Last button-icon entry. WarningSecondary and the display name Warning give
     * ButtonIconTypeWarningSecondaryPreviewButtoniconv132Warning.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "ButtonIconTypeWarningSecondaryPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Warning",
        showkaseGroup = "Button-icon v.1.3.2",
        packageSimpleName = "buttonicon",
        generatedPropertyName = "ButtonIconTypeWarningSecondaryPreviewButtoniconv132Warning",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [ButtonSizeProvider::class],
        previewParameterName = "size"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentsbuttoniconButtonIconTypeWarningSecondaryPreviewButtoniconv132Warning() {}

    /**
     * The Button-label group has two entries, each with its own provider. ButtonLabelSizeProvider
     * feeds "size" here, while the type entry below uses ButtonLabelTypeProvider.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "ButtonLabelSizePreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Size",
        showkaseGroup = "Button-label v.1.1.0",
        packageSimpleName = "buttonlabel",
        generatedPropertyName = "ButtonLabelSizePreviewButtonlabelv110Size",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [ButtonLabelSizeProvider::class],
        previewParameterName = "size"
    )
    /**
     * The buttonlabel package prefix plus ButtonLabelSizePreview + Buttonlabelv110 + Size.
     */
    public fun frfrancetvyattadesignmobilenewdesigncomponentsbuttonlabelButtonLabelSizePreviewButtonlabelv110Size() {}

    /**
     * The parameter name here is "types", plural, and must match the preview function's parameter
     * as it stands. The display name "Type" gives a property name ending in
     * ...Buttonlabelv110Type.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "ButtonLabelTypePreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Type",
        showkaseGroup = "Button-label v.1.1.0",
        packageSimpleName = "buttonlabel",
        generatedPropertyName = "ButtonLabelTypePreviewButtonlabelv110Type",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [ButtonLabelTypeProvider::class],
        previewParameterName = "types"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentsbuttonlabelButtonLabelTypePreviewButtonlabelv110Type() {}

    /**
     * The playback button preview takes its state through "uiState" from ButtonPlaybackProvider.
     * The display name is only "Default", so the group part Buttonplaybackv101 is what makes the
     * property name specific.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "PreviewButtonPlayback",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Default",
        showkaseGroup = "Button-playback v.1.0.1",
        packageSimpleName = "buttonplayback",
        generatedPropertyName = "PreviewButtonPlaybackButtonplaybackv101Default",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.buttonplayback",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [ButtonPlaybackProvider::class],
        previewParameterName = "uiState"
    )
    /**
     * Ends in PreviewButtonPlayback + Buttonplaybackv101 + Default.
     */
    public fun frfrancetvyattadesignmobilenewdesigncomponentsbuttonplaybackPreviewButtonPlaybackButtonplaybackv101Default() {}

    /**
     * Two territory entries, Overseas and Region, name no provider. Each element name yields one
     * entry under "Button-territory v.1.1.0".
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "ButtonTerritoryOverseasPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Overseas",
        showkaseGroup = "Button-territory v.1.1.0",
        packageSimpleName = "buttonterritory",
        generatedPropertyName = "ButtonTerritoryOverseasPreviewButtonterritoryv110Overseas",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.buttonterritory",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentsbuttonterritoryButtonTerritoryOverseasPreviewButtonterritoryv110Overseas() {}

    /**
     * Region counterpart of the overseas entry, with the same group, package and flags; only the
     * element and display names differ.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "ButtonTerritoryRegionPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Region",
        showkaseGroup = "Button-territory v.1.1.0",
        packageSimpleName = "buttonterritory",
        generatedPropertyName = "ButtonTerritoryRegionPreviewButtonterritoryv110Region",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.buttonterritory",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    /**
     * Ends in ButtonTerritoryRegionPreview + Buttonterritoryv110 + Region.
     */
    public fun frfrancetvyattadesignmobilenewdesigncomponentsbuttonterritoryButtonTerritoryRegionPreviewButtonterritoryv110Region() {}

    /**
     * Checkbox entry from the card.checkbox package, so packageSimpleName is "checkbox" even
     * though the package has a card segment. StringProvider feeds the "label" parameter. A second
     * CheckboxPreview element, from the theme package, is a separate entry near the end of the
     * class.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "CheckboxPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "CheckboxPreview",
        showkaseGroup = "Checkbox v.1.0.1",
        packageSimpleName = "checkbox",
        generatedPropertyName = "CheckboxPreviewCheckboxv101CheckboxPreview",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.card.checkbox",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [StringProvider::class],
        previewParameterName = "label"
    )
    /**
     * The method prefix includes card before checkbox, following packageName rather than
     * packageSimpleName.
     */
    public fun frfrancetvyattadesignmobilenewdesigncomponentscardcheckboxCheckboxPreviewCheckboxv101CheckboxPreview() {}

    /**
     * First of three CardPreview entries in card.horizontal, all fed by ShortLogoProvider through
     * "logoResId". As the "- 1 - Phone" entry it carries no counter, while Tablet Small and Tablet
     * Large get 1 and 2.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "CardPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "CardPreview - 1 - Phone",
        showkaseGroup = "Default Group",
        packageSimpleName = "horizontal",
        generatedPropertyName = "CardPreviewDefaultGroupCardPreview1Phone",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [ShortLogoProvider::class],
        previewParameterName = "logoResId"
    )
    /**
     * Ends in CardPreview + DefaultGroup + CardPreview1Phone, where 1 comes from the display name
     * and not from a counter.
     */
    public fun frfrancetvyattadesignmobilenewdesigncomponentscardhorizontalCardPreviewDefaultGroupCardPreview1Phone() {}

    /**
     * Tablet Small variant of CardPreview, with property name CardPreview + DefaultGroup +
     * CardPreview2TabletSmall + 1.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "CardPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "CardPreview - 2 - Tablet Small",
        showkaseGroup = "Default Group",
        packageSimpleName = "horizontal",
        generatedPropertyName = "CardPreviewDefaultGroupCardPreview2TabletSmall1",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [ShortLogoProvider::class],
        previewParameterName = "logoResId"
    )
    /**
     * Ends in ...2TabletSmall1: the size label's 2 followed by the counter 1.
     */
    public fun frfrancetvyattadesignmobilenewdesigncomponentscardhorizontalCardPreviewDefaultGroupCardPreview2TabletSmall1() {}

    /**
     * Tablet Large variant with counter 2, using the same provider and parameter name as the other
     * two CardPreview entries.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "CardPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "CardPreview - 3 - Tablet Large",
        showkaseGroup = "Default Group",
        packageSimpleName = "horizontal",
        generatedPropertyName = "CardPreviewDefaultGroupCardPreview3TabletLarge2",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [ShortLogoProvider::class],
        previewParameterName = "logoResId"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentscardhorizontalCardPreviewDefaultGroupCardPreview3TabletLarge2() {}

    /**
     * CardSquarePreview and the MetaDataVideoPreview entry below name no provider and sit in
     * "Default Group", so each shows as a single entry.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "CardSquarePreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "CardSquarePreview",
        showkaseGroup = "Default Group",
        packageSimpleName = "horizontal",
        generatedPropertyName = "CardSquarePreviewDefaultGroupCardSquarePreview",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    /**
     * Ends in CardSquarePreview + DefaultGroup + CardSquarePreview, with the element name
     * appearing twice because the display name copies it.
     */
    public fun frfrancetvyattadesignmobilenewdesigncomponentscardhorizontalCardSquarePreviewDefaultGroupCardSquarePreview() {}

    /**
     * This horizontal-card metadata preview has no version group. Like the other Default Group
     * entries, its property name carries DefaultGroup between the element and display names.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "MetaDataVideoPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "MetaDataVideoPreview",
        showkaseGroup = "Default Group",
        packageSimpleName = "horizontal",
        generatedPropertyName = "MetaDataVideoPreviewDefaultGroupMetaDataVideoPreview",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentscardhorizontalMetaDataVideoPreviewDefaultGroupMetaDataVideoPreview() {}

    /**
     * Starts eight entries in "Card-horizontal v.1.2.1", all using the parameter "params". Seven
     * have a CardHorizontalProvider class of their own, and the eighth reuses the video provider.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "PreviewCardHorizontalArticle",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "CardHorizontal Article",
        showkaseGroup = "Card-horizontal v.1.2.1",
        packageSimpleName = "horizontal",
        generatedPropertyName = "PreviewCardHorizontalArticleCardhorizontalv121CardHorizontalArticle",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [CardHorizontalProviderArticle::class],
        previewParameterName = "params"
    )
    /**
     * Ends in PreviewCardHorizontalArticle + Cardhorizontalv121 + CardHorizontalArticle.
     */
    public fun frfrancetvyattadesignmobilenewdesigncomponentscardhorizontalPreviewCardHorizontalArticleCardhorizontalv121CardHorizontalArticle() {}

    /**
     * In the EPG Enabled entry, the display name's capitalised "EPG" passes into the property name
     * as CardHorizontalEPGEnabled, while the element part keeps EpgEnabled.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "PreviewCardHorizontalEpgEnabled",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "CardHorizontal EPG Enabled",
        showkaseGroup = "Card-horizontal v.1.2.1",
        packageSimpleName = "horizontal",
        generatedPropertyName = "PreviewCardHorizontalEpgEnabledCardhorizontalv121CardHorizontalEPGEnabled",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [CardHorizontalProviderEpgEnabled::class],
        previewParameterName = "params"
    )
    /**
     * Both spellings, EpgEnabled and EPGEnabled, appear in this method name because one comes from
     * each source.
     */
    public fun frfrancetvyattadesignmobilenewdesigncomponentscardhorizontalPreviewCardHorizontalEpgEnabledCardhorizontalv121CardHorizontalEPGEnabled() {}

    /**
     * EPG Live entry, fed by CardHorizontalProviderEpgLive; only the provider and the names change
     * from the EPG Enabled entry.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "PreviewCardHorizontalEpgLive",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "CardHorizontal EPG Live",
        showkaseGroup = "Card-horizontal v.1.2.1",
        packageSimpleName = "horizontal",
        generatedPropertyName = "PreviewCardHorizontalEpgLiveCardhorizontalv121CardHorizontalEPGLive",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [CardHorizontalProviderEpgLive::class],
        previewParameterName = "params"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentscardhorizontalPreviewCardHorizontalEpgLiveCardhorizontalv121CardHorizontalEPGLive() {}

    /**
     * EPG Unavailable entry. With Enabled and Live it makes three EPG states, each with a provider
     * class of its own.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "PreviewCardHorizontalEpgUnavailable",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "CardHorizontal EPG Unavailable",
        showkaseGroup = "Card-horizontal v.1.2.1",
        packageSimpleName = "horizontal",
        generatedPropertyName = "PreviewCardHorizontalEpgUnavailableCardhorizontalv121CardHorizontalEPGUnavailable",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [CardHorizontalProviderEpgUnavailable::class],
        previewParameterName = "params"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentscardhorizontalPreviewCardHorizontalEpgUnavailableCardhorizontalv121CardHorizontalEPGUnavailable() {}

    /**
     * Group card entry, fed by CardHorizontalProviderGroup through the same "params" name as every
     * Card-horizontal entry.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "PreviewCardHorizontalGroup",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "CardHorizontal Group",
        showkaseGroup = "Card-horizontal v.1.2.1",
        packageSimpleName = "horizontal",
        generatedPropertyName = "PreviewCardHorizontalGroupCardhorizontalv121CardHorizontalGroup",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [CardHorizontalProviderGroup::class],
        previewParameterName = "params"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentscardhorizontalPreviewCardHorizontalGroupCardhorizontalv121CardHorizontalGroup() {}

    /**
     * Live card entry, distinct from the EPG Live entry in both element name and provider class.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "PreviewCardHorizontalLive",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "CardHorizontal Live",
        showkaseGroup = "Card-horizontal v.1.2.1",
        packageSimpleName = "horizontal",
        generatedPropertyName = "PreviewCardHorizontalLiveCardhorizontalv121CardHorizontalLive",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [CardHorizontalProviderLive::class],
        previewParameterName = "params"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentscardhorizontalPreviewCardHorizontalLiveCardhorizontalv121CardHorizontalLive() {}

    /**
     * Video card entry. CardHorizontalProviderVideo also feeds PreviewHorizontalCard below, so
     * changing that provider changes both entries.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "PreviewCardHorizontalVideo",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "CardHorizontal Video",
        showkaseGroup = "Card-horizontal v.1.2.1",
        packageSimpleName = "horizontal",
        generatedPropertyName = "PreviewCardHorizontalVideoCardhorizontalv121CardHorizontalVideo",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [CardHorizontalProviderVideo::class],
        previewParameterName = "params"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentscardhorizontalPreviewCardHorizontalVideoCardhorizontalv121CardHorizontalVideo() {}

    /**
     * Generic CardHorizontal entry with display name "CardHorizontal". It reuses
     * CardHorizontalProviderVideo for its "params" rather than having a provider of its own.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "PreviewHorizontalCard",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "CardHorizontal",
        showkaseGroup = "Card-horizontal v.1.2.1",
        packageSimpleName = "horizontal",
        generatedPropertyName = "PreviewHorizontalCardCardhorizontalv121CardHorizontal",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [CardHorizontalProviderVideo::class],
        previewParameterName = "params"
    )
    /**
     * Ends in PreviewHorizontalCard + Cardhorizontalv121 + CardHorizontal.
     */
    public fun frfrancetvyattadesignmobilenewdesigncomponentscardhorizontalPreviewHorizontalCardCardhorizontalv121CardHorizontal() {}

    /**
     * Swipe-to-dismiss preview in Default Group with no provider, the last of the card.horizontal
     * entries.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "PreviewSwipeToDismissContent",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "PreviewSwipeToDismissContent",
        showkaseGroup = "Default Group",
        packageSimpleName = "horizontal",
        generatedPropertyName = "PreviewSwipeToDismissContentDefaultGroupPreviewSwipeToDismissContent",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentscardhorizontalPreviewSwipeToDismissContentDefaultGroupPreviewSwipeToDismissContent() {}

    /**
     * Card Mea entry, fed by CardMeaCategoriesProvider through the singular "param", unlike the
     * "params" name used by the card.horizontal entries.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "CardMeaTypePreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "CardMeaType",
        showkaseGroup = "Card Mea v.1.5.0",
        packageSimpleName = "mea",
        generatedPropertyName = "CardMeaTypePreviewCardMeav150CardMeaType",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.card.mea",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [CardMeaCategoriesProvider::class],
        previewParameterName = "param"
    )
    /**
     * Ends in CardMeaTypePreview + CardMeav150 + CardMeaType.
     */
    public fun frfrancetvyattadesignmobilenewdesigncomponentscardmeaCardMeaTypePreviewCardMeav150CardMeaType() {}

    /**
     * The hero entry lives in the nested card.mea.hero package, so packageSimpleName is "hero".
     * The group "Card Mea HERO v.1.0.0" keeps its capitals as CardMeaHEROv100 in the property
     * name. CardMeaHeroProvider fills "params".
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "CardMeaHeroTypePreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "CardMeaHero",
        showkaseGroup = "Card Mea HERO v.1.0.0",
        packageSimpleName = "hero",
        generatedPropertyName = "CardMeaHeroTypePreviewCardMeaHEROv100CardMeaHero",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.card.mea.hero",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [CardMeaHeroProvider::class],
        previewParameterName = "params"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentscardmeaheroCardMeaHeroTypePreviewCardMeaHEROv100CardMeaHero() {}

    /**
     * First of five entries in "Card-poster v.1.3.0". Only this one and the Top10 entry name
     * providers; here it is CardPosterProvider through "params".
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "CardPosterPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "CardPoster",
        showkaseGroup = "Card-poster v.1.3.0",
        packageSimpleName = "poster",
        generatedPropertyName = "CardPosterPreviewCardposterv130CardPoster",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.card.poster",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [CardPosterProvider::class],
        previewParameterName = "params"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentscardposterCardPosterPreviewCardposterv130CardPoster() {}

    /**
     * Poster collection, shown without provider values under the display name "Collection".
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "CollectionPostersPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Collection",
        showkaseGroup = "Card-poster v.1.3.0",
        packageSimpleName = "poster",
        generatedPropertyName = "CollectionPostersPreviewCardposterv130Collection",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.card.poster",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentscardposterCollectionPostersPreviewCardposterv130Collection() {}

    /**
     * LazyRow entry. The display name is "LazyRow", so the property name is LazyRowPreview +
     * Cardposterv130 + LazyRow.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "LazyRowPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "LazyRow",
        showkaseGroup = "Card-poster v.1.3.0",
        packageSimpleName = "poster",
        generatedPropertyName = "LazyRowPreviewCardposterv130LazyRow",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.card.poster",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentscardposterLazyRowPreviewCardposterv130LazyRow() {}

    /**
     * The element name Top10PostersPreview shows as "Top10Slider". It names no provider, unlike
     * the TopTenPreview entry that follows.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "Top10PostersPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Top10Slider",
        showkaseGroup = "Card-poster v.1.3.0",
        packageSimpleName = "poster",
        generatedPropertyName = "Top10PostersPreviewCardposterv130Top10Slider",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.card.poster",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentscardposterTop10PostersPreviewCardposterv130Top10Slider() {}

    /**
     * TopTenPreview shows as "Top10" and is fed by TopTenTypeProvider through "topTenType". The
     * display name, not the element name, supplies Top10 at the end of the property name.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "TopTenPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Top10",
        showkaseGroup = "Card-poster v.1.3.0",
        packageSimpleName = "poster",
        generatedPropertyName = "TopTenPreviewCardposterv130Top10",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.card.poster",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [TopTenTypeProvider::class],
        previewParameterName = "topTenType"
    )
    /**
     * Ends in TopTenPreview + Cardposterv130 + Top10, mixing the spelled-out and numeric forms.
     */
    public fun frfrancetvyattadesignmobilenewdesigncomponentscardposterTopTenPreviewCardposterv130Top10() {}

    /**
     * Two redirect cards, category and channel, each with its own provider and the parameter
     * "params", grouped under "Card-Redirect v.1.0.0".
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "CardRedirectCategoryPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "CardRedirectCategory",
        showkaseGroup = "Card-Redirect v.1.0.0",
        packageSimpleName = "redirect",
        generatedPropertyName = "CardRedirectCategoryPreviewCardRedirectv100CardRedirectCategory",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.card.redirect",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [CardRedirectCategoryProvider::class],
        previewParameterName = "params"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentscardredirectCardRedirectCategoryPreviewCardRedirectv100CardRedirectCategory() {}

    /**
     * Channel redirect entry; CardRedirectChannelProvider feeds it just as the category provider
     * feeds the entry above.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "CardRedirectChannelPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "CardRedirectChannel",
        showkaseGroup = "Card-Redirect v.1.0.0",
        packageSimpleName = "redirect",
        generatedPropertyName = "CardRedirectChannelPreviewCardRedirectv100CardRedirectChannel",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.card.redirect",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [CardRedirectChannelProvider::class],
        previewParameterName = "params"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentscardredirectCardRedirectChannelPreviewCardRedirectv100CardRedirectChannel() {}

    /**
     * Starts six "Card-regular v.1.3.0" entries: Article, Collection, Group, Live, Podcast and
     * Video. Each has a CardRegularProvider class of matching name and uses the parameter
     * "params".
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "PreviewCardRegularArticle",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "CardRegular Article",
        showkaseGroup = "Card-regular v.1.3.0",
        packageSimpleName = "regular",
        generatedPropertyName = "PreviewCardRegularArticleCardregularv130CardRegularArticle",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.card.regular",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [CardRegularProviderArticle::class],
        previewParameterName = "params"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentscardregularPreviewCardRegularArticleCardregularv130CardRegularArticle() {}

    /**
     * Collection card. Among the imported providers, regular cards have a Collection provider and
     * horizontal cards have none, while horizontal cards have EPG providers that regular cards
     * lack.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "PreviewCardRegularCollection",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "CardRegular Collection",
        showkaseGroup = "Card-regular v.1.3.0",
        packageSimpleName = "regular",
        generatedPropertyName = "PreviewCardRegularCollectionCardregularv130CardRegularCollection",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.card.regular",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [CardRegularProviderCollection::class],
        previewParameterName = "params"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentscardregularPreviewCardRegularCollectionCardregularv130CardRegularCollection() {}

    /**
     * Group regular card, fed by CardRegularProviderGroup.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "PreviewCardRegularGroup",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "CardRegular Group",
        showkaseGroup = "Card-regular v.1.3.0",
        packageSimpleName = "regular",
        generatedPropertyName = "PreviewCardRegularGroupCardregularv130CardRegularGroup",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.card.regular",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [CardRegularProviderGroup::class],
        previewParameterName = "params"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentscardregularPreviewCardRegularGroupCardregularv130CardRegularGroup() {}

    /**
     * Live regular card. Its property name ends in ...Cardregularv130CardRegularLive, which is the
     * display name with its space removed.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "PreviewCardRegularLive",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "CardRegular Live",
        showkaseGroup = "Card-regular v.1.3.0",
        packageSimpleName = "regular",
        generatedPropertyName = "PreviewCardRegularLiveCardregularv130CardRegularLive",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.card.regular",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [CardRegularProviderLive::class],
        previewParameterName = "params"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentscardregularPreviewCardRegularLiveCardregularv130CardRegularLive() {}

    /**
     * Podcast card, found only among the regular cards; CardRegularProviderPodcast supplies its
     * "params".
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "PreviewCardRegularPodcast",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "CardRegular Podcast",
        showkaseGroup = "Card-regular v.1.3.0",
        packageSimpleName = "regular",
        generatedPropertyName = "PreviewCardRegularPodcastCardregularv130CardRegularPodcast",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.card.regular",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [CardRegularProviderPodcast::class],
        previewParameterName = "params"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentscardregularPreviewCardRegularPodcastCardregularv130CardRegularPodcast() {}

    /**
     * Last regular card entry, the video one, fed by CardRegularProviderVideo.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "PreviewCardRegularVideo",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "CardRegular Video",
        showkaseGroup = "Card-regular v.1.3.0",
        packageSimpleName = "regular",
        generatedPropertyName = "PreviewCardRegularVideoCardregularv130CardRegularVideo",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.card.regular",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [CardRegularProviderVideo::class],
        previewParameterName = "params"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentscardregularPreviewCardRegularVideoCardregularv130CardRegularVideo() {}

    /**
     * The carousel package holds three element names, PreviewCarouselCardMea, PreviewCarousel and
     * PreviewUserPersonalSection. Each is listed three times: once in "Carousel v.1.1.0" and twice
     * in Default Group for tablet sizes. None names a provider.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "PreviewCarouselCardMea",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "PreviewCarouselCardMea",
        showkaseGroup = "Carousel v.1.1.0",
        packageSimpleName = "carousel",
        generatedPropertyName = "PreviewCarouselCardMeaCarouselv110PreviewCarouselCardMea",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.carousel",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    /**
     * Sorts before the PreviewCarousel methods because CardMea follows PreviewCarouselCa in the
     * name and d comes before o.
     */
    public fun frfrancetvyattadesignmobilenewdesigncomponentscarouselPreviewCarouselCardMeaCarouselv110PreviewCarouselCardMea() {}

    /**
     * Tablet Small variant of PreviewCarouselCardMea. It takes counter 1 because it is the second
     * entry for this element.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "PreviewCarouselCardMea",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "PreviewCarouselCardMea - 2 - Tablet Small",
        showkaseGroup = "Default Group",
        packageSimpleName = "carousel",
        generatedPropertyName = "PreviewCarouselCardMeaDefaultGroupPreviewCarouselCardMea2TabletSmall1",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.carousel",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentscarouselPreviewCarouselCardMeaDefaultGroupPreviewCarouselCardMea2TabletSmall1() {}

    /**
     * Tablet Large variant of PreviewCarouselCardMea, with counter 2.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "PreviewCarouselCardMea",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "PreviewCarouselCardMea - 3 - Tablet Large",
        showkaseGroup = "Default Group",
        packageSimpleName = "carousel",
        generatedPropertyName = "PreviewCarouselCardMeaDefaultGroupPreviewCarouselCardMea3TabletLarge2",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.carousel",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentscarouselPreviewCarouselCardMeaDefaultGroupPreviewCarouselCardMea3TabletLarge2() {}

    /**
     * Main PreviewCarousel entry, in the versioned carousel group and without a counter.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "PreviewCarousel",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "PreviewCarousel",
        showkaseGroup = "Carousel v.1.1.0",
        packageSimpleName = "carousel",
        generatedPropertyName = "PreviewCarouselCarouselv110PreviewCarousel",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.carousel",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentscarouselPreviewCarouselCarouselv110PreviewCarousel() {}

    /**
     * "PreviewCarousel - 2 - Tablet Small" gives PreviewCarousel2TabletSmall, followed by counter
     * 1.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "PreviewCarousel",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "PreviewCarousel - 2 - Tablet Small",
        showkaseGroup = "Default Group",
        packageSimpleName = "carousel",
        generatedPropertyName = "PreviewCarouselDefaultGroupPreviewCarousel2TabletSmall1",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.carousel",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentscarouselPreviewCarouselDefaultGroupPreviewCarousel2TabletSmall1() {}

    /**
     * Tablet Large variant of PreviewCarousel, with counter 2.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "PreviewCarousel",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "PreviewCarousel - 3 - Tablet Large",
        showkaseGroup = "Default Group",
        packageSimpleName = "carousel",
        generatedPropertyName = "PreviewCarouselDefaultGroupPreviewCarousel3TabletLarge2",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.carousel",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentscarouselPreviewCarouselDefaultGroupPreviewCarousel3TabletLarge2() {}

    /**
     * Personal section entry in "Carousel v.1.1.0". It is the first of its three entries, so it
     * has no counter.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "PreviewUserPersonalSection",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "PreviewUserPersonalSection",
        showkaseGroup = "Carousel v.1.1.0",
        packageSimpleName = "carousel",
        generatedPropertyName = "PreviewUserPersonalSectionCarouselv110PreviewUserPersonalSection",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.carousel",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentscarouselPreviewUserPersonalSectionCarouselv110PreviewUserPersonalSection() {}

    /**
     * Tablet Small variant of the personal section, with counter 1.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "PreviewUserPersonalSection",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "PreviewUserPersonalSection - 2 - Tablet Small",
        showkaseGroup = "Default Group",
        packageSimpleName = "carousel",
        generatedPropertyName = "PreviewUserPersonalSectionDefaultGroupPreviewUserPersonalSection2TabletSmall1",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.carousel",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentscarouselPreviewUserPersonalSectionDefaultGroupPreviewUserPersonalSection2TabletSmall1() {}

    /**
     * Tablet Large variant with counter 2. The counters restart for each element name, so each of
     * the three carousel element names has its own 1 and 2.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "PreviewUserPersonalSection",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "PreviewUserPersonalSection - 3 - Tablet Large",
        showkaseGroup = "Default Group",
        packageSimpleName = "carousel",
        generatedPropertyName = "PreviewUserPersonalSectionDefaultGroupPreviewUserPersonalSection3TabletLarge2",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.carousel",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentscarouselPreviewUserPersonalSectionDefaultGroupPreviewUserPersonalSection3TabletLarge2() {}

    /**
     * Category decoration entry in Default Group. The element name starts with Test, but it is
     * registered with the same flags as every other component.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "TestCategoryDecoration",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "TestCategoryDecoration",
        showkaseGroup = "Default Group",
        packageSimpleName = "category",
        generatedPropertyName = "TestCategoryDecorationDefaultGroupTestCategoryDecoration",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.category",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentscategoryTestCategoryDecorationDefaultGroupTestCategoryDecoration() {}

    /**
     * ChannelHeaderPreview in the channel package. The collectionheader package has a preview with
     * the same element name, display name and group, so both annotations carry the identical
     * generatedPropertyName ChannelHeaderPreviewDefaultGroupChannelHeaderPreview.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "ChannelHeaderPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "ChannelHeaderPreview",
        showkaseGroup = "Default Group",
        packageSimpleName = "channel",
        generatedPropertyName = "ChannelHeaderPreviewDefaultGroupChannelHeaderPreview",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.channel",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    /**
     * Kept apart from the collectionheader method only by the channel segment of the package
     * prefix.
     */
    public fun frfrancetvyattadesignmobilenewdesigncomponentschannelChannelHeaderPreviewDefaultGroupChannelHeaderPreview() {}

    /**
     * Second ChannelHeaderPreview, from the collectionheader package. Its packageName and
     * packageSimpleName are the only annotation values that differ from the channel entry above,
     * and it carries no counter.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "ChannelHeaderPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "ChannelHeaderPreview",
        showkaseGroup = "Default Group",
        packageSimpleName = "collectionheader",
        generatedPropertyName = "ChannelHeaderPreviewDefaultGroupChannelHeaderPreview",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.collectionheader",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    /**
     * Differs from the channel method through collectionheader in the package prefix, since the
     * generatedPropertyName part is the same.
     */
    public fun frfrancetvyattadesignmobilenewdesigncomponentscollectionheaderChannelHeaderPreviewDefaultGroupChannelHeaderPreview() {}

    /**
     * Header metadata preview from common.metadata, so packageSimpleName is "metadata". It is the
     * first of three size entries, with Phone first and no counter.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "PreviewHeaderMetaData",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "PreviewHeaderMetaData - 1 - Phone",
        showkaseGroup = "Default Group",
        packageSimpleName = "metadata",
        generatedPropertyName = "PreviewHeaderMetaDataDefaultGroupPreviewHeaderMetaData1Phone",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentscommonmetadataPreviewHeaderMetaDataDefaultGroupPreviewHeaderMetaData1Phone() {}

    /**
     * Tablet Small variant of the header metadata, with counter 1.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "PreviewHeaderMetaData",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "PreviewHeaderMetaData - 2 - Tablet Small",
        showkaseGroup = "Default Group",
        packageSimpleName = "metadata",
        generatedPropertyName = "PreviewHeaderMetaDataDefaultGroupPreviewHeaderMetaData2TabletSmall1",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentscommonmetadataPreviewHeaderMetaDataDefaultGroupPreviewHeaderMetaData2TabletSmall1() {}

    /**
     * Tablet Large variant of the header metadata, with counter 2.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "PreviewHeaderMetaData",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "PreviewHeaderMetaData - 3 - Tablet Large",
        showkaseGroup = "Default Group",
        packageSimpleName = "metadata",
        generatedPropertyName = "PreviewHeaderMetaDataDefaultGroupPreviewHeaderMetaData3TabletLarge2",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentscommonmetadataPreviewHeaderMetaDataDefaultGroupPreviewHeaderMetaData3TabletLarge2() {}

    /**
     * Controllers entry shown as "Default", fed by ControllersTypeProvider through "type".
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "PreviewControllers",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Default",
        showkaseGroup = "Controllers v.1.0.0",
        packageSimpleName = "controllers",
        generatedPropertyName = "PreviewControllersControllersv100Default",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.controllers",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [ControllersTypeProvider::class],
        previewParameterName = "type"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentscontrollersPreviewControllersControllersv100Default() {}

    /**
     * Four date-picker entries share DateRangeProvider and the parameter "dates". The three
     * DatePickerPreview entries are Phone, Tablet Small and Tablet Large in Default Group, and the
     * Phone one has no counter.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "DatePickerPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "DatePickerPreview - 1 - Phone",
        showkaseGroup = "Default Group",
        packageSimpleName = "datepicker",
        generatedPropertyName = "DatePickerPreviewDefaultGroupDatePickerPreview1Phone",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.datepicker",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [DateRangeProvider::class],
        previewParameterName = "dates"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentsdatepickerDatePickerPreviewDefaultGroupDatePickerPreview1Phone() {}

    /**
     * Tablet Small date picker, with counter 1.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "DatePickerPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "DatePickerPreview - 2 - Tablet Small",
        showkaseGroup = "Default Group",
        packageSimpleName = "datepicker",
        generatedPropertyName = "DatePickerPreviewDefaultGroupDatePickerPreview2TabletSmall1",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.datepicker",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [DateRangeProvider::class],
        previewParameterName = "dates"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentsdatepickerDatePickerPreviewDefaultGroupDatePickerPreview2TabletSmall1() {}

    /**
     * Tablet Large date picker, with counter 2.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "DatePickerPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "DatePickerPreview - 3 - Tablet Large",
        showkaseGroup = "Default Group",
        packageSimpleName = "datepicker",
        generatedPropertyName = "DatePickerPreviewDefaultGroupDatePickerPreview3TabletLarge2",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.datepicker",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [DateRangeProvider::class],
        previewParameterName = "dates"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentsdatepickerDatePickerPreviewDefaultGroupDatePickerPreview3TabletLarge2() {}

    /**
     * The element PreviewDatePickerShowkase is shown under the display name "DatePickerPreview" in
     * group "Carousel-date-select v.1.1.0". Its element name differs from the three entries above,
     * so it takes no counter.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "PreviewDatePickerShowkase",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "DatePickerPreview",
        showkaseGroup = "Carousel-date-select v.1.1.0",
        packageSimpleName = "datepicker",
        generatedPropertyName = "PreviewDatePickerShowkaseCarouseldateselectv110DatePickerPreview",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.datepicker",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [DateRangeProvider::class],
        previewParameterName = "dates"
    )
    /**
     * Ends in PreviewDatePickerShowkase + Carouseldateselectv110 + DatePickerPreview.
     */
    public fun frfrancetvyattadesignmobilenewdesigncomponentsdatepickerPreviewDatePickerShowkaseCarouseldateselectv110DatePickerPreview() {}

    /**
     * Alert banner, mobile variant. Underscores in the element and display names are dropped in
     * the property name, so PreviewAlertBanner_Mobile becomes PreviewAlertBannerMobile.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "PreviewAlertBanner_Mobile",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "PreviewAlertBanner_Mobile",
        showkaseGroup = "Default Group",
        packageSimpleName = "dialog",
        generatedPropertyName = "PreviewAlertBannerMobileDefaultGroupPreviewAlertBannerMobile",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.dialog",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentsdialogPreviewAlertBannerMobileDefaultGroupPreviewAlertBannerMobile() {}

    /**
     * The tablet alert banner is a separate element name rather than a size variant of the mobile
     * one, so neither has a counter.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "PreviewAlertBanner_Tablet",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "PreviewAlertBanner_Tablet",
        showkaseGroup = "Default Group",
        packageSimpleName = "dialog",
        generatedPropertyName = "PreviewAlertBannerTabletDefaultGroupPreviewAlertBannerTablet",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.dialog",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentsdialogPreviewAlertBannerTabletDefaultGroupPreviewAlertBannerTablet() {}

    /**
     * Snackbar from the nested dialog.snackbar package, with packageSimpleName "snackbar".
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "PreviewSnackbar",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "PreviewSnackbar",
        showkaseGroup = "Snackbar v.1.0.2",
        packageSimpleName = "snackbar",
        generatedPropertyName = "PreviewSnackbarSnackbarv102PreviewSnackbar",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.dialog.snackbar",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    /**
     * The prefix reads dialogsnackbar, so this method sorts after the dialog methods above.
     */
    public fun frfrancetvyattadesignmobilenewdesigncomponentsdialogsnackbarPreviewSnackbarSnackbarv102PreviewSnackbar() {}

    /**
     * The Typology group has no version in its name, so only Typology sits between the element and
     * display names: TypologyTypePreview + Typology + Typologytype. TypologyTypeProvider feeds
     * "type".
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "TypologyTypePreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Typology type",
        showkaseGroup = "Typology",
        packageSimpleName = "typology",
        generatedPropertyName = "TypologyTypePreviewTypologyTypologytype",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.masters.typology",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [TypologyTypeProvider::class],
        previewParameterName = "type"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentsmasterstypologyTypologyTypePreviewTypologyTypologytype() {}

    /**
     * The two progress bars are the only entries here with showkaseWidthDp, set to 300 for this
     * one and the live one below. ProgressBarSizeProvider feeds "size".
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "DefaultProgressBarPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Default",
        showkaseGroup = "ProgressBar v.1.1.0",
        packageSimpleName = "progressbar",
        generatedPropertyName = "DefaultProgressBarPreviewProgressBarv110Default",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.progressbar",
        showkaseWidthDp = 300,
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [ProgressBarSizeProvider::class],
        previewParameterName = "size"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentsprogressbarDefaultProgressBarPreviewProgressBarv110Default() {}

    /**
     * Live progress bar, with the same width of 300 and the same provider as the default one.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "LiveProgressBarPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Live",
        showkaseGroup = "ProgressBar v.1.1.0",
        packageSimpleName = "progressbar",
        generatedPropertyName = "LiveProgressBarPreviewProgressBarv110Live",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.progressbar",
        showkaseWidthDp = 300,
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [ProgressBarSizeProvider::class],
        previewParameterName = "size"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentsprogressbarLiveProgressBarPreviewProgressBarv110Live() {}

    /**
     * Region decoration entry in Default Group with no provider.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "RegionDecorationPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "RegionDecorationPreview",
        showkaseGroup = "Default Group",
        packageSimpleName = "region",
        generatedPropertyName = "RegionDecorationPreviewDefaultGroupRegionDecorationPreview",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.region",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentsregionRegionDecorationPreviewDefaultGroupRegionDecorationPreview() {}

    /**
     * Search bar shown as "Default" in "SearchBar v.1.1.1", with no provider.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "DefaultSearchBarPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Default",
        showkaseGroup = "SearchBar v.1.1.1",
        packageSimpleName = "searchbar",
        generatedPropertyName = "DefaultSearchBarPreviewSearchBarv111Default",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.searchbar",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentssearchbarDefaultSearchBarPreviewSearchBarv111Default() {}

    /**
     * Three select-trigger entries share the display name "Select Trigger", the group and
     * SelectTriggerSizeProvider. Only the Large, Medium or Short part of the element name tells
     * their property names apart.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "SelectTriggerLargeListPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Select Trigger",
        showkaseGroup = "Select Trigger v.1.0.1",
        packageSimpleName = "selecttrigger",
        generatedPropertyName = "SelectTriggerLargeListPreviewSelectTriggerv101SelectTrigger",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.selecttrigger",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [SelectTriggerSizeProvider::class],
        previewParameterName = "size"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentsselecttriggerSelectTriggerLargeListPreviewSelectTriggerv101SelectTrigger() {}

    /**
     * Medium list variant of the select trigger, fed through "size" like its siblings.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "SelectTriggerMediumListPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Select Trigger",
        showkaseGroup = "Select Trigger v.1.0.1",
        packageSimpleName = "selecttrigger",
        generatedPropertyName = "SelectTriggerMediumListPreviewSelectTriggerv101SelectTrigger",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.selecttrigger",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [SelectTriggerSizeProvider::class],
        previewParameterName = "size"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentsselecttriggerSelectTriggerMediumListPreviewSelectTriggerv101SelectTrigger() {}

    /**
     * Short list variant. Its property name differs from its two siblings only in Short.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "SelectTriggerShortListPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Select Trigger",
        showkaseGroup = "Select Trigger v.1.0.1",
        packageSimpleName = "selecttrigger",
        generatedPropertyName = "SelectTriggerShortListPreviewSelectTriggerv101SelectTrigger",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.selecttrigger",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [SelectTriggerSizeProvider::class],
        previewParameterName = "size"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentsselecttriggerSelectTriggerShortListPreviewSelectTriggerv101SelectTrigger() {}

    /**
     * Tab items take BooleanProvider through "isSelected". TabItemIcon2Preview and
     * TabItemIconPreview share the display name "TabItem - Image", which becomes TabItemImage in
     * both property names.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "TabItemIcon2Preview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "TabItem - Image",
        showkaseGroup = "Tabs v.1.2.0",
        packageSimpleName = "tab",
        generatedPropertyName = "TabItemIcon2PreviewTabsv120TabItemImage",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.tab",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [BooleanProvider::class],
        previewParameterName = "isSelected"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentstabTabItemIcon2PreviewTabsv120TabItemImage() {}

    /**
     * Second image tab item. Its property name lacks the 2 that marks the entry above.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "TabItemIconPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "TabItem - Image",
        showkaseGroup = "Tabs v.1.2.0",
        packageSimpleName = "tab",
        generatedPropertyName = "TabItemIconPreviewTabsv120TabItemImage",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.tab",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [BooleanProvider::class],
        previewParameterName = "isSelected"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentstabTabItemIconPreviewTabsv120TabItemImage() {}

    /**
     * String tab item, with display name "TabItem - String", also fed by BooleanProvider.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "TabItemPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "TabItem - String",
        showkaseGroup = "Tabs v.1.2.0",
        packageSimpleName = "tab",
        generatedPropertyName = "TabItemPreviewTabsv120TabItemString",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.tab",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [BooleanProvider::class],
        previewParameterName = "isSelected"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentstabTabItemPreviewTabsv120TabItemString() {}

    /**
     * Tabs row fed by TabIconProvider through "tabList", the only tab entry whose provider is not
     * BooleanProvider.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "TabsRowShowkase",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "TabsRow",
        showkaseGroup = "Tabs v.1.2.0",
        packageSimpleName = "tab",
        generatedPropertyName = "TabsRowShowkaseTabsv120TabsRow",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.tab",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [TabIconProvider::class],
        previewParameterName = "tabList"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentstabTabsRowShowkaseTabsv120TabsRow() {}

    /**
     * Six tag entries, Categories, Channels, Default, Legal, Live and Reverse, use TagSizeProvider
     * through "size". The font-scale and text-length entries do not.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "CategoryTagPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Categories",
        showkaseGroup = "Tag v.1.1.3",
        packageSimpleName = "tag",
        generatedPropertyName = "CategoryTagPreviewTagv113Categories",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.tag",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [TagSizeProvider::class],
        previewParameterName = "size"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentstagCategoryTagPreviewTagv113Categories() {}

    /**
     * Channel tag variant, fed sizes through "size".
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "ChannelTagPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Channels",
        showkaseGroup = "Tag v.1.1.3",
        packageSimpleName = "tag",
        generatedPropertyName = "ChannelTagPreviewTagv113Channels",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.tag",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [TagSizeProvider::class],
        previewParameterName = "size"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentstagChannelTagPreviewTagv113Channels() {}

    /**
     * The only entry with a non-empty showkaseKDoc, which holds a French description of the tag
     * component for Showkase to show with it.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "DefaultTagPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Default",
        showkaseGroup = "Tag v.1.1.3",
        packageSimpleName = "tag",
        generatedPropertyName = "DefaultTagPreviewTagv113Default",
        showkaseKDoc = "Le composant “Tag” permet de catégoriser, classifier ou organiser des contenus en utilisant des mots-clés ou des icons.",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.tag",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [TagSizeProvider::class],
        previewParameterName = "size"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentstagDefaultTagPreviewTagv113Default() {}

    /**
     * The element IconsTagPreview is shown as "Legal", so the property name ends in
     * ...Tagv113Legal.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "IconsTagPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Legal",
        showkaseGroup = "Tag v.1.1.3",
        packageSimpleName = "tag",
        generatedPropertyName = "IconsTagPreviewTagv113Legal",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.tag",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [TagSizeProvider::class],
        previewParameterName = "size"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentstagIconsTagPreviewTagv113Legal() {}

    /**
     * Live tag variant, fed sizes through "size".
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "LiveTagPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Live",
        showkaseGroup = "Tag v.1.1.3",
        packageSimpleName = "tag",
        generatedPropertyName = "LiveTagPreviewTagv113Live",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.tag",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [TagSizeProvider::class],
        previewParameterName = "size"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentstagLiveTagPreviewTagv113Live() {}

    /**
     * Reverse tag variant, the last tag entry that uses TagSizeProvider.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "ReverseTagPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Reverse",
        showkaseGroup = "Tag v.1.1.3",
        packageSimpleName = "tag",
        generatedPropertyName = "ReverseTagPreviewTagv113Reverse",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.tag",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [TagSizeProvider::class],
        previewParameterName = "size"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentstagReverseTagPreviewTagv113Reverse() {}

    /**
     * The font scales entry has no provider. Its display name "Font scales" gives Fontscales in
     * the property name.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "TagFontScalePreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Font scales",
        showkaseGroup = "Tag v.1.1.3",
        packageSimpleName = "tag",
        generatedPropertyName = "TagFontScalePreviewTagv113Fontscales",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.tag",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentstagTagFontScalePreviewTagv113Fontscales() {}

    /**
     * The text lengths entry uses StringProvider through "text", the same provider the card
     * checkbox uses through "label".
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "TagTextLengthPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Text lengths",
        showkaseGroup = "Tag v.1.1.3",
        packageSimpleName = "tag",
        generatedPropertyName = "TagTextLengthPreviewTagv113Textlengths",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.tag",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false,
        previewParameterClass = [StringProvider::class],
        previewParameterName = "text"
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentstagTagTextLengthPreviewTagv113Textlengths() {}

    /**
     * Toggle entry in "Toggle v.1.1.0" with no provider.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "TogglePreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "TogglePreview",
        showkaseGroup = "Toggle v.1.1.0",
        packageSimpleName = "toggle",
        generatedPropertyName = "TogglePreviewTogglev110TogglePreview",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.toggle",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentstoggleTogglePreviewTogglev110TogglePreview() {}

    /**
     * First of five top-bar entries in "TopBar v.1.2.1", none with a provider.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "LogoPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Logo",
        showkaseGroup = "TopBar v.1.2.1",
        packageSimpleName = "topbar",
        generatedPropertyName = "LogoPreviewTopBarv121Logo",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.topbar",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentstopbarLogoPreviewTopBarv121Logo() {}

    /**
     * The display name "Title navigation up action label" loses its spaces and becomes
     * Titlenavigationupactionlabel.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "TitleNavigationUpActionLabelPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Title navigation up action label",
        showkaseGroup = "TopBar v.1.2.1",
        packageSimpleName = "topbar",
        generatedPropertyName = "TitleNavigationUpActionLabelPreviewTopBarv121Titlenavigationupactionlabel",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.topbar",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentstopbarTitleNavigationUpActionLabelPreviewTopBarv121Titlenavigationupactionlabel() {}

    /**
     * Sorts after the action-label entry because TitleNavigationUpA comes before
     * TitleNavigationUpP.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "TitleNavigationUpPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Title navigation up",
        showkaseGroup = "TopBar v.1.2.1",
        packageSimpleName = "topbar",
        generatedPropertyName = "TitleNavigationUpPreviewTopBarv121Titlenavigationup",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.topbar",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentstopbarTitleNavigationUpPreviewTopBarv121Titlenavigationup() {}

    /**
     * "Title one line" becomes Titleoneline in the property name.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "TitleOneLinePreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Title one line",
        showkaseGroup = "TopBar v.1.2.1",
        packageSimpleName = "topbar",
        generatedPropertyName = "TitleOneLinePreviewTopBarv121Titleoneline",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.topbar",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentstopbarTitleOneLinePreviewTopBarv121Titleoneline() {}

    /**
     * Last top-bar entry, with display name "Title".
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "TitlePreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Title",
        showkaseGroup = "TopBar v.1.2.1",
        packageSimpleName = "topbar",
        generatedPropertyName = "TitlePreviewTopBarv121Title",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.newdesign.components.topbar",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    public fun frfrancetvyattadesignmobilenewdesigncomponentstopbarTitlePreviewTopBarv121Title() {}

    /**
     * The Material group entries come from the theme package rather than the newdesign components.
     * Their method names therefore have a different package prefix, and they appear last in the
     * class.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "ButtonPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Button",
        showkaseGroup = "Material",
        packageSimpleName = "theme",
        generatedPropertyName = "ButtonPreviewMaterialButton",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.theme",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    public fun frfrancetvyattadesignmobilethemeButtonPreviewMaterialButton() {}

    /**
     * Second CheckboxPreview element in the class. Its package is theme, so its method name
     * differs from the card.checkbox one.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "CheckboxPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Checkbox",
        showkaseGroup = "Material",
        packageSimpleName = "theme",
        generatedPropertyName = "CheckboxPreviewMaterialCheckbox",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.theme",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    public fun frfrancetvyattadesignmobilethemeCheckboxPreviewMaterialCheckbox() {}

    /**
     * The display name "OUtlined Button" carries over as OUtlinedButton into the property and
     * method names, so changing the display name changes both.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "OutlinedButtonPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "OUtlined Button",
        showkaseGroup = "Material",
        packageSimpleName = "theme",
        generatedPropertyName = "OutlinedButtonPreviewMaterialOUtlinedButton",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.theme",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    public fun frfrancetvyattadesignmobilethemeOutlinedButtonPreviewMaterialOUtlinedButton() {}

    /**
     * Outlined text field entry; "Outlined Text Field" becomes OutlinedTextField.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "OutlinedTextFieldPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Outlined Text Field",
        showkaseGroup = "Material",
        packageSimpleName = "theme",
        generatedPropertyName = "OutlinedTextFieldPreviewMaterialOutlinedTextField",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.theme",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    public fun frfrancetvyattadesignmobilethemeOutlinedTextFieldPreviewMaterialOutlinedTextField() {}

    /**
     * Switch entry in the Material group.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "SwitchPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Switch",
        showkaseGroup = "Material",
        packageSimpleName = "theme",
        generatedPropertyName = "SwitchPreviewMaterialSwitch",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.theme",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    public fun frfrancetvyattadesignmobilethemeSwitchPreviewMaterialSwitch() {}

    /**
     * Text field entry in the Material group.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "TextFieldPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Text Field",
        showkaseGroup = "Material",
        packageSimpleName = "theme",
        generatedPropertyName = "TextFieldPreviewMaterialTextField",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.theme",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    public fun frfrancetvyattadesignmobilethemeTextFieldPreviewMaterialTextField() {}

    /**
     * Text entry, the last in the class.
     */
    @ShowkaseCodegenMetadata(
        showkaseElementName = "TextPreview",
        showkaseMetadataType = "COMPONENT",
        showkaseName = "Text",
        showkaseGroup = "Material",
        packageSimpleName = "theme",
        generatedPropertyName = "TextPreviewMaterialText",
        showkaseKDoc = "",
        packageName = "fr.telrobex.yatta.design.mobile.theme",
        insideObject = false,
        insideWrapperClass = false,
        isDefaultStyle = false
    )
    public fun frfrancetvyattadesignmobilethemeTextPreviewMaterialText() {}
}
