/*
 * Registers design-system previews with the Showkase component browser by attaching one
 * ShowkaseCodegenMetadata annotation to each empty method of a single class. The Showkase
 * annotation processor reads these annotations rather than calling the methods, so every fact
 * about a preview lives in the annotation arguments: the source package, the composable's name in
 * showkaseElementName, the browser group and display name, an optional width or height in dp, and,
 * for parameterised previews, the parameter name and its provider class. No state is shared and no
 * call order exists, so entries can be added, edited or removed one at a time. The imports exist
 * only so that previewParameterClass arrays can name provider classes by their short names.
 */
package com.airbnb.android.showkase

import com.airbnb.android.showkase.annotation.ShowkaseCodegenMetadata
import fr.telrobex.yatta.design.tv.newdesign.components.button.category.ButtonCategoryUiStateProvider
import fr.telrobex.yatta.design.tv.newdesign.components.button.icon.ButtonSizeProvider
import fr.telrobex.yatta.design.tv.newdesign.components.card.mea.CategoryTypeProvider
import fr.telrobex.yatta.design.tv.newdesign.components.card.poster.CardPosterGroupProvider
import fr.telrobex.yatta.design.tv.newdesign.components.card.poster.CardPosterProvider
import fr.telrobex.yatta.design.tv.newdesign.components.progressbar.ProgressBarDefaultProvider
import fr.telrobex.yatta.design.tv.newdesign.components.progressbar.ProgressBarLiveProvider
import fr.telrobex.yatta.design.tv.newdesign.components.tag.TagSizeProvider
import fr.telrobex.yatta.newdesign.DiffusionLogosProvider
import fr.telrobex.yatta.newdesign.LongLogoProvider

/**
 * Has no fields, constructor logic or behaviour of its own; it only carries the annotated methods
 * below. Its name holds the border package path with dots turned into underscores, but its entries
 * span packages from border through card, carousel, dialog and tag to theme. Every entry uses
 * metadata type COMPONENT with insideWrapperClass, insideObject and isDefaultStyle all false, so
 * each preview is described as a top-level function that is not marked as a default style.
 */
public class ShowkaseMetadata_fr_telrobex_yatta_design_tv_newdesign_components_border {
  /**
   * The three border previews use the group Default Group and repeat the element name as the
   * display name. generatedPropertyName is built as element name, then group with its space
   * removed, then display name: MultipleBordersScreenPreview + DefaultGroup +
   * MultipleBordersScreenPreview.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.border",
    packageSimpleName = "border",
    showkaseElementName = "MultipleBordersScreenPreview",
    showkaseGroup = "Default Group",
    showkaseName = "MultipleBordersScreenPreview",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "MultipleBordersScreenPreviewDefaultGroupMultipleBordersScreenPreview",
    isDefaultStyle = false
  )
  /**
   * The body is empty and returns Unit, so nothing runs here. The method name is a lowercase run
   * ending in componentsborder, followed by the generatedPropertyName value from the annotation
   * above.
   */
  public fun frfrancetvyattadesigntvnewdesigncomponentsborderMultipleBordersScreenPreviewDefaultGroupMultipleBordersScreenPreview(): Unit {
  }

  /**
   * The single-border preview takes no preview parameter, so its annotation ends at isDefaultStyle
   * and omits both previewParameterName and previewParameterClass.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.border",
    packageSimpleName = "border",
    showkaseElementName = "SingleBordersScreenPreview",
    showkaseGroup = "Default Group",
    showkaseName = "SingleBordersScreenPreview",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "SingleBordersScreenPreviewDefaultGroupSingleBordersScreenPreview",
    isDefaultStyle = false
  )
  /**
   * The name again ends in the generatedPropertyName value, here
   * SingleBordersScreenPreviewDefaultGroupSingleBordersScreenPreview.
   */
  public fun frfrancetvyattadesigntvnewdesigncomponentsborderSingleBordersScreenPreviewDefaultGroupSingleBordersScreenPreview(): Unit {
  }

  /**
   * Like its two neighbours, this entry has no width or height, so the preview size is left to
   * Showkase. Because showkaseName copies the element name, TwoBordersScreenPreview appears twice
   * in generatedPropertyName.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.border",
    packageSimpleName = "border",
    showkaseElementName = "TwoBordersScreenPreview",
    showkaseGroup = "Default Group",
    showkaseName = "TwoBordersScreenPreview",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "TwoBordersScreenPreviewDefaultGroupTwoBordersScreenPreview",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentsborderTwoBordersScreenPreviewDefaultGroupTwoBordersScreenPreview(): Unit {
  }

  /**
   * First parameterised entry: a parameter named state is fed by the ButtonCategoryUiStateProvider
   * imported from button.category. The group Button-category v.1.2.0 is flattened by dropping the
   * hyphen, space and dots to Buttoncategoryv120, and Default is then appended, which gives
   * ButtonCategoryPreviewButtoncategoryv120Default.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.button.category",
    packageSimpleName = "category",
    showkaseElementName = "ButtonCategoryPreview",
    showkaseGroup = "Button-category v.1.2.0",
    showkaseName = "Default",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "ButtonCategoryPreviewButtoncategoryv120Default",
    isDefaultStyle = false,
    previewParameterName = "state",
    previewParameterClass = [ButtonCategoryUiStateProvider::class]
  )
  /**
   * The annotation declares a state parameter, but this method takes none; the parameter belongs
   * to the preview composable that the metadata describes, not to this method.
   */
  public fun frfrancetvyattadesigntvnewdesigncomponentsbuttoncategoryButtonCategoryPreviewButtoncategoryv120Default(): Unit {
  }

  /**
   * The Secondary and Tertiary icon-button entries share the group Button-icon v.2.0.2 and the
   * same ButtonSizeProvider for a parameter named size. One provider therefore feeds both entries,
   * and changing its values changes both previews.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.button.icon",
    packageSimpleName = "icon",
    showkaseElementName = "ButtonIconTypeSecondaryPreview",
    showkaseGroup = "Button-icon v.2.0.2",
    showkaseName = "Secondary",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "ButtonIconTypeSecondaryPreviewButtoniconv202Secondary",
    isDefaultStyle = false,
    previewParameterName = "size",
    previewParameterClass = [ButtonSizeProvider::class]
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentsbuttoniconButtonIconTypeSecondaryPreviewButtoniconv202Secondary(): Unit {
  }

  /**
   * Only showkaseElementName, showkaseName and generatedPropertyName differ from the Secondary
   * entry above. Tertiary is appended to give ButtonIconTypeTertiaryPreviewButtoniconv202Tertiary.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.button.icon",
    packageSimpleName = "icon",
    showkaseElementName = "ButtonIconTypeTertiaryPreview",
    showkaseGroup = "Button-icon v.2.0.2",
    showkaseName = "Tertiary",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "ButtonIconTypeTertiaryPreviewButtoniconv202Tertiary",
    isDefaultStyle = false,
    previewParameterName = "size",
    previewParameterClass = [ButtonSizeProvider::class]
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentsbuttoniconButtonIconTypeTertiaryPreviewButtoniconv202Tertiary(): Unit {
  }

  /**
   * The label button takes no parameter. Its group Button-label v.2.0.0 flattens to
   * Buttonlabelv200, between the element name and Default.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.button.label",
    packageSimpleName = "label",
    showkaseElementName = "ButtonLabelPreview",
    showkaseGroup = "Button-label v.2.0.0",
    showkaseName = "Default",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "ButtonLabelPreviewButtonlabelv200Default",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentsbuttonlabelButtonLabelPreviewButtonlabelv200Default(): Unit {
  }

  /**
   * Each of the three playback entries sets showkaseWidthDp to 1080, which is the largest width
   * given anywhere in this class. Entries without a width field leave sizing to Showkase.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.button.playback",
    packageSimpleName = "playback",
    showkaseElementName = "ButtonPlaybackLivePreview",
    showkaseGroup = "Button-playback v.1.0.1",
    showkaseName = "Live",
    showkaseWidthDp = 1080,
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "ButtonPlaybackLivePreviewButtonplaybackv101Live",
    isDefaultStyle = false
  )
  /**
   * The method name ends with ButtonPlaybackLivePreviewButtonplaybackv101Live, matching the
   * annotation's generatedPropertyName.
   */
  public fun frfrancetvyattadesigntvnewdesigncomponentsbuttonplaybackButtonPlaybackLivePreviewButtonplaybackv101Live(): Unit {
  }

  /**
   * The Program variant has the same group and width as Live and differs only in its element name
   * and its display name, Program.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.button.playback",
    packageSimpleName = "playback",
    showkaseElementName = "ButtonPlaybackProgramPreview",
    showkaseGroup = "Button-playback v.1.0.1",
    showkaseName = "Program",
    showkaseWidthDp = 1080,
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "ButtonPlaybackProgramPreviewButtonplaybackv101Program",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentsbuttonplaybackButtonPlaybackProgramPreviewButtonplaybackv101Program(): Unit {
  }

  /**
   * Unitary completes the playback group. Group Button-playback v.1.0.1 becomes Buttonplaybackv101
   * in generatedPropertyName.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.button.playback",
    packageSimpleName = "playback",
    showkaseElementName = "ButtonPlaybackUnitaryPreview",
    showkaseGroup = "Button-playback v.1.0.1",
    showkaseName = "Unitary",
    showkaseWidthDp = 1080,
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "ButtonPlaybackUnitaryPreviewButtonplaybackv101Unitary",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentsbuttonplaybackButtonPlaybackUnitaryPreviewButtonplaybackv101Unitary(): Unit {
  }

  /**
   * This entry lives in the button.subcategory package but reuses the group Button-category
   * v.1.2.0, so it is listed beside ButtonCategoryPreview, also under the display name Default.
   * The two stay apart through their element names, which lead their generatedPropertyName values.
   * Its provider has the same simple name, ButtonCategoryUiStateProvider, as the imported
   * button.category class, so it is written fully qualified, because a second import of that name
   * would clash.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.button.subcategory",
    packageSimpleName = "subcategory",
    showkaseElementName = "ButtonSubCategoryPreview",
    showkaseGroup = "Button-category v.1.2.0",
    showkaseName = "Default",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "ButtonSubCategoryPreviewButtoncategoryv120Default",
    isDefaultStyle = false,
    previewParameterName = "state",
    previewParameterClass = [fr.telrobex.yatta.design.tv.newdesign.components.button.subcategory.ButtonCategoryUiStateProvider::class]
  )
  /**
   * The method name keeps subcategory in its lowercase prefix, ending in
   * componentsbuttonsubcategory, followed by ButtonSubCategoryPreviewButtoncategoryv120Default.
   */
  public fun frfrancetvyattadesigntvnewdesigncomponentsbuttonsubcategoryButtonSubCategoryPreviewButtoncategoryv120Default(): Unit {
  }

  /**
   * The territory buttons take no parameter. Overseas and Region share the group Button-territory
   * v.1.0.0, flattened to Buttonterritoryv100.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.button.territory",
    packageSimpleName = "territory",
    showkaseElementName = "ButtonTerritoryOverseasPreview",
    showkaseGroup = "Button-territory v.1.0.0",
    showkaseName = "Overseas",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "ButtonTerritoryOverseasPreviewButtonterritoryv100Overseas",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentsbuttonterritoryButtonTerritoryOverseasPreviewButtonterritoryv100Overseas(): Unit {
  }

  /**
   * The Region entry differs from Overseas only in its element name, display name and
   * generatedPropertyName, ButtonTerritoryRegionPreviewButtonterritoryv100Region.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.button.territory",
    packageSimpleName = "territory",
    showkaseElementName = "ButtonTerritoryRegionPreview",
    showkaseGroup = "Button-territory v.1.0.0",
    showkaseName = "Region",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "ButtonTerritoryRegionPreviewButtonterritoryv100Region",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentsbuttonterritoryButtonTerritoryRegionPreviewButtonterritoryv100Region(): Unit {
  }

  /**
   * Sets showkaseWidthDp to 800 and takes a parameter named category from CategoryTypeProvider.
   * The element name keeps its capitals, CardMEA, while the group Card-mea v.1.5.0 is flattened to
   * Cardmeav150, giving CardMEACategoryTypeRedirectPreviewCardmeav150CategoryType.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.card.mea",
    packageSimpleName = "mea",
    showkaseElementName = "CardMEACategoryTypeRedirectPreview",
    showkaseGroup = "Card-mea v.1.5.0",
    showkaseName = "CategoryType",
    showkaseWidthDp = 800,
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "CardMEACategoryTypeRedirectPreviewCardmeav150CategoryType",
    isDefaultStyle = false,
    previewParameterName = "category",
    previewParameterClass = [CategoryTypeProvider::class]
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentscardmeaCardMEACategoryTypeRedirectPreviewCardmeav150CategoryType(): Unit {
  }

  /**
   * Both poster entries take a parameter named params, each from its own provider:
   * CardPosterGroupProvider here and CardPosterProvider in the next entry, both imported from
   * card.poster.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.card.poster",
    packageSimpleName = "poster",
    showkaseElementName = "CardPosterGroupPreview",
    showkaseGroup = "Card-poster v.1.3.0",
    showkaseName = "CardPosterCategory",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "CardPosterGroupPreviewCardposterv130CardPosterCategory",
    isDefaultStyle = false,
    previewParameterName = "params",
    previewParameterClass = [CardPosterGroupProvider::class]
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentscardposterCardPosterGroupPreviewCardposterv130CardPosterCategory(): Unit {
  }

  /**
   * The display name CardPosterVideo is appended unchanged because it has no spaces, after the
   * group flattened to Cardposterv130.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.card.poster",
    packageSimpleName = "poster",
    showkaseElementName = "CardPosterPreview",
    showkaseGroup = "Card-poster v.1.3.0",
    showkaseName = "CardPosterVideo",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "CardPosterPreviewCardposterv130CardPosterVideo",
    isDefaultStyle = false,
    previewParameterName = "params",
    previewParameterClass = [CardPosterProvider::class]
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentscardposterCardPosterPreviewCardposterv130CardPosterVideo(): Unit {
  }

  /**
   * Four redirect cards share the group Card-redirect v.2.4.0. This one's provider is another
   * class named ButtonCategoryUiStateProvider, this time from card.redirect, and it is fully
   * qualified for the same name clash described at the subcategory entry.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.card.redirect",
    packageSimpleName = "redirect",
    showkaseElementName = "CategoryCardRedirectPreview",
    showkaseGroup = "Card-redirect v.2.4.0",
    showkaseName = "CategoryCardRedirect",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "CategoryCardRedirectPreviewCardredirectv240CategoryCardRedirect",
    isDefaultStyle = false,
    previewParameterName = "state",
    previewParameterClass = [fr.telrobex.yatta.design.tv.newdesign.components.card.redirect.ButtonCategoryUiStateProvider::class]
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentscardredirectCategoryCardRedirectPreviewCardredirectv240CategoryCardRedirect(): Unit {
  }

  /**
   * ChannelCardRedirect takes a parameter named logos from DiffusionLogosProvider, which is
   * imported from a newdesign package outside the components tree.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.card.redirect",
    packageSimpleName = "redirect",
    showkaseElementName = "ChannelCardRedirectPreview",
    showkaseGroup = "Card-redirect v.2.4.0",
    showkaseName = "ChannelCardRedirect",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "ChannelCardRedirectPreviewCardredirectv240ChannelCardRedirect",
    isDefaultStyle = false,
    previewParameterName = "logos",
    previewParameterClass = [DiffusionLogosProvider::class]
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentscardredirectChannelCardRedirectPreviewCardredirectv240ChannelCardRedirect(): Unit {
  }

  /**
   * The live redirect card has no provider. Its generatedPropertyName joins
   * LiveCardRedirectPreview, Cardredirectv240 and LiveCardRedirect.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.card.redirect",
    packageSimpleName = "redirect",
    showkaseElementName = "LiveCardRedirectPreview",
    showkaseGroup = "Card-redirect v.2.4.0",
    showkaseName = "LiveCardRedirect",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "LiveCardRedirectPreviewCardredirectv240LiveCardRedirect",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentscardredirectLiveCardRedirectPreviewCardredirectv240LiveCardRedirect(): Unit {
  }

  /**
   * The element name PersoRedirectPreview has no Card in it, while the display name
   * PersoCardRedirect does. generatedPropertyName joins the two as written, giving
   * PersoRedirectPreviewCardredirectv240PersoCardRedirect.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.card.redirect",
    packageSimpleName = "redirect",
    showkaseElementName = "PersoRedirectPreview",
    showkaseGroup = "Card-redirect v.2.4.0",
    showkaseName = "PersoCardRedirect",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "PersoRedirectPreviewCardredirectv240PersoCardRedirect",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentscardredirectPersoRedirectPreviewCardredirectv240PersoCardRedirect(): Unit {
  }

  /**
   * Seven card-regular entries share the group Card-regular v.1.3.0. Their display names contain a
   * space, which is dropped when generatedPropertyName is built, so CardRegular Article becomes
   * CardRegularArticle.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.card.regular",
    packageSimpleName = "regular",
    showkaseElementName = "PreviewCardRegularArticle",
    showkaseGroup = "Card-regular v.1.3.0",
    showkaseName = "CardRegular Article",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "PreviewCardRegularArticleCardregularv130CardRegularArticle",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentscardregularPreviewCardRegularArticleCardregularv130CardRegularArticle(): Unit {
  }

  /**
   * The element name is PreviewCardRegularDeletion, but the display name is CardRegular Replay,
   * the same as the PreviewCardRegularReplay entry below. Their generatedPropertyName values still
   * differ because each begins with its own element name.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.card.regular",
    packageSimpleName = "regular",
    showkaseElementName = "PreviewCardRegularDeletion",
    showkaseGroup = "Card-regular v.1.3.0",
    showkaseName = "CardRegular Replay",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "PreviewCardRegularDeletionCardregularv130CardRegularReplay",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentscardregularPreviewCardRegularDeletionCardregularv130CardRegularReplay(): Unit {
  }

  /**
   * The Group variant has no parameter and no size; generatedPropertyName ends
   * Cardregularv130CardRegularGroup.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.card.regular",
    packageSimpleName = "regular",
    showkaseElementName = "PreviewCardRegularGroup",
    showkaseGroup = "Card-regular v.1.3.0",
    showkaseName = "CardRegular Group",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "PreviewCardRegularGroupCardregularv130CardRegularGroup",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentscardregularPreviewCardRegularGroupCardregularv130CardRegularGroup(): Unit {
  }

  /**
   * The Live variant of the regular card follows the same naming rule, with CardRegular Live
   * turned into CardRegularLive.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.card.regular",
    packageSimpleName = "regular",
    showkaseElementName = "PreviewCardRegularLive",
    showkaseGroup = "Card-regular v.1.3.0",
    showkaseName = "CardRegular Live",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "PreviewCardRegularLiveCardregularv130CardRegularLive",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentscardregularPreviewCardRegularLiveCardregularv130CardRegularLive(): Unit {
  }

  /**
   * This is the entry whose element name matches its display name Replay, unlike the Deletion
   * entry above.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.card.regular",
    packageSimpleName = "regular",
    showkaseElementName = "PreviewCardRegularReplay",
    showkaseGroup = "Card-regular v.1.3.0",
    showkaseName = "CardRegular Replay",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "PreviewCardRegularReplayCardregularv130CardRegularReplay",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentscardregularPreviewCardRegularReplayCardregularv130CardRegularReplay(): Unit {
  }

  /**
   * The display name CardRegular Unitary becomes CardRegularUnitary at the end of
   * generatedPropertyName.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.card.regular",
    packageSimpleName = "regular",
    showkaseElementName = "PreviewCardRegularUnitary",
    showkaseGroup = "Card-regular v.1.3.0",
    showkaseName = "CardRegular Unitary",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "PreviewCardRegularUnitaryCardregularv130CardRegularUnitary",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentscardregularPreviewCardRegularUnitaryCardregularv130CardRegularUnitary(): Unit {
  }

  /**
   * The Video entry is the last of the regular-card group; like the others it takes no preview
   * parameter.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.card.regular",
    packageSimpleName = "regular",
    showkaseElementName = "PreviewCardRegularVideo",
    showkaseGroup = "Card-regular v.1.3.0",
    showkaseName = "CardRegular Video",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "PreviewCardRegularVideoCardregularv130CardRegularVideo",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentscardregularPreviewCardRegularVideoCardregularv130CardRegularVideo(): Unit {
  }

  /**
   * The square card stands alone in the group Card-square v.1.2.0, flattened to Cardsquarev120,
   * with display name Default.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.card.square",
    packageSimpleName = "square",
    showkaseElementName = "CardSquarePreview",
    showkaseGroup = "Card-square v.1.2.0",
    showkaseName = "Default",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "CardSquarePreviewCardsquarev120Default",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentscardsquareCardSquarePreviewCardsquarev120Default(): Unit {
  }

  /**
   * Carousel previews come from several packages under carousel but share the group Carousel
   * v.1.0.0, flattened to Carouselv100, so they are listed together whatever their package.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.carousel.button.category",
    packageSimpleName = "category",
    showkaseElementName = "CarouselCategoryPreview",
    showkaseGroup = "Carousel v.1.0.0",
    showkaseName = "Category",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "CarouselCategoryPreviewCarouselv100Category",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentscarouselbuttoncategoryCarouselCategoryPreviewCarouselv100Category(): Unit {
  }

  /**
   * The subcategory carousel uses the display name SubCategory, which is appended unchanged after
   * Carouselv100.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.carousel.button.subcategory",
    packageSimpleName = "subcategory",
    showkaseElementName = "CarouselSubCategoryPreview",
    showkaseGroup = "Carousel v.1.0.0",
    showkaseName = "SubCategory",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "CarouselSubCategoryPreviewCarouselv100SubCategory",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentscarouselbuttonsubcategoryCarouselSubCategoryPreviewCarouselv100SubCategory(): Unit {
  }

  /**
   * The element name mentions Overseas, but the display name is just Territory, so
   * generatedPropertyName reads CarouselTerritoryOverseasPreviewCarouselv100Territory.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.carousel.button.territory",
    packageSimpleName = "territory",
    showkaseElementName = "CarouselTerritoryOverseasPreview",
    showkaseGroup = "Carousel v.1.0.0",
    showkaseName = "Territory",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "CarouselTerritoryOverseasPreviewCarouselv100Territory",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentscarouselbuttonterritoryCarouselTerritoryOverseasPreviewCarouselv100Territory(): Unit {
  }

  /**
   * The mea carousel takes no parameter; its display name CardMea differs in capitals from the
   * CardMEA element name used by the card entry.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.mea",
    packageSimpleName = "mea",
    showkaseElementName = "CarouselCardMeaPreview",
    showkaseGroup = "Carousel v.1.0.0",
    showkaseName = "CardMea",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "CarouselCardMeaPreviewCarouselv100CardMea",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentscarouselcardmeaCarouselCardMeaPreviewCarouselv100CardMea(): Unit {
  }

  /**
   * The poster carousel has no provider, unlike the two card-poster entries, which each take
   * params.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.poster",
    packageSimpleName = "poster",
    showkaseElementName = "CarouselCardPosterPreview",
    showkaseGroup = "Carousel v.1.0.0",
    showkaseName = "CardPoster",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "CarouselCardPosterPreviewCarouselv100CardPoster",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentscarouselcardposterCarouselCardPosterPreviewCarouselv100CardPoster(): Unit {
  }

  /**
   * Two regular-card carousels share the card.regular package, one Medium and one Small, told
   * apart by element and display names.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.regular",
    packageSimpleName = "regular",
    showkaseElementName = "CarouselCardRegularMediumPreview",
    showkaseGroup = "Carousel v.1.0.0",
    showkaseName = "CardRegularMedium",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "CarouselCardRegularMediumPreviewCarouselv100CardRegularMedium",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentscarouselcardregularCarouselCardRegularMediumPreviewCarouselv100CardRegularMedium(): Unit {
  }

  /**
   * The Small variant yields CarouselCardRegularSmallPreviewCarouselv100CardRegularSmall.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.regular",
    packageSimpleName = "regular",
    showkaseElementName = "CarouselCardRegularSmallPreview",
    showkaseGroup = "Carousel v.1.0.0",
    showkaseName = "CardRegularSmall",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "CarouselCardRegularSmallPreviewCarouselv100CardRegularSmall",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentscarouselcardregularCarouselCardRegularSmallPreviewCarouselv100CardRegularSmall(): Unit {
  }

  /**
   * The immersive carousel sets width 500. Its display name immersive starts in lowercase, and
   * that case is kept in generatedPropertyName, which ends in Carouselv100immersive.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive",
    packageSimpleName = "immersive",
    showkaseElementName = "CarouselMeaImmersivePreview",
    showkaseGroup = "Carousel v.1.0.0",
    showkaseName = "immersive",
    showkaseWidthDp = 500,
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "CarouselMeaImmersivePreviewCarouselv100immersive",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentscarouselcardsquareimmersiveCarouselMeaImmersivePreviewCarouselv100immersive(): Unit {
  }

  /**
   * This entry and the four after it use the group CarouselMeaImmersiveHeader, which has no spaces
   * or version, so it passes into generatedPropertyName unchanged:
   * CollectionPreviewCarouselMeaImmersiveHeaderCollection. All five set width 500, like the
   * immersive carousel in the same package.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive",
    packageSimpleName = "immersive",
    showkaseElementName = "CollectionPreview",
    showkaseGroup = "CarouselMeaImmersiveHeader",
    showkaseName = "Collection",
    showkaseWidthDp = 500,
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "CollectionPreviewCarouselMeaImmersiveHeaderCollection",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentscarouselcardsquareimmersiveCollectionPreviewCarouselMeaImmersiveHeaderCollection(): Unit {
  }

  /**
   * The Event header variant follows the pattern, giving
   * EventPreviewCarouselMeaImmersiveHeaderEvent.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive",
    packageSimpleName = "immersive",
    showkaseElementName = "EventPreview",
    showkaseGroup = "CarouselMeaImmersiveHeader",
    showkaseName = "Event",
    showkaseWidthDp = 500,
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "EventPreviewCarouselMeaImmersiveHeaderEvent",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentscarouselcardsquareimmersiveEventPreviewCarouselMeaImmersiveHeaderEvent(): Unit {
  }

  /**
   * The Integral header variant; only its element, display and generated names differ from its
   * neighbours.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive",
    packageSimpleName = "immersive",
    showkaseElementName = "IntegralPreview",
    showkaseGroup = "CarouselMeaImmersiveHeader",
    showkaseName = "Integral",
    showkaseWidthDp = 500,
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "IntegralPreviewCarouselMeaImmersiveHeaderIntegral",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentscarouselcardsquareimmersiveIntegralPreviewCarouselMeaImmersiveHeaderIntegral(): Unit {
  }

  /**
   * The Program header entry shares its display name with the playback button's Program entry, but
   * it sits in a different group, so the two are listed apart.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive",
    packageSimpleName = "immersive",
    showkaseElementName = "ProgramPreview",
    showkaseGroup = "CarouselMeaImmersiveHeader",
    showkaseName = "Program",
    showkaseWidthDp = 500,
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "ProgramPreviewCarouselMeaImmersiveHeaderProgram",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentscarouselcardsquareimmersiveProgramPreviewCarouselMeaImmersiveHeaderProgram(): Unit {
  }

  /**
   * Unitaire closes the header group, giving UnitairePreviewCarouselMeaImmersiveHeaderUnitaire.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive",
    packageSimpleName = "immersive",
    showkaseElementName = "UnitairePreview",
    showkaseGroup = "CarouselMeaImmersiveHeader",
    showkaseName = "Unitaire",
    showkaseWidthDp = 500,
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "UnitairePreviewCarouselMeaImmersiveHeaderUnitaire",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentscarouselcardsquareimmersiveUnitairePreviewCarouselMeaImmersiveHeaderUnitaire(): Unit {
  }

  /**
   * Digits are kept as they are, so Top10 appears twice, giving
   * Top10CarouselPreviewCarouselv100Top10.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.top10",
    packageSimpleName = "top10",
    showkaseElementName = "Top10CarouselPreview",
    showkaseGroup = "Carousel v.1.0.0",
    showkaseName = "Top10",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "Top10CarouselPreviewCarouselv100Top10",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentscarouselcardtop10Top10CarouselPreviewCarouselv100Top10(): Unit {
  }

  /**
   * Both dialog previews set width 800. The display name Two buttons loses its space to become
   * Twobuttons, and the group Dialog-basic v.1.2.0 becomes Dialogbasicv120.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.dialog",
    packageSimpleName = "dialog",
    showkaseElementName = "Dialog2Preview",
    showkaseGroup = "Dialog-basic v.1.2.0",
    showkaseName = "Two buttons",
    showkaseWidthDp = 800,
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "Dialog2PreviewDialogbasicv120Twobuttons",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentsdialogDialog2PreviewDialogbasicv120Twobuttons(): Unit {
  }

  /**
   * The three-button dialog matches the two-button one apart from its names, and Three buttons
   * becomes Threebuttons.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.dialog",
    packageSimpleName = "dialog",
    showkaseElementName = "Dialog3Preview",
    showkaseGroup = "Dialog-basic v.1.2.0",
    showkaseName = "Three buttons",
    showkaseWidthDp = 800,
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "Dialog3PreviewDialogbasicv120Threebuttons",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentsdialogDialog3PreviewDialogbasicv120Threebuttons(): Unit {
  }

  /**
   * The snackbar package lies under dialog but has its own group, Snackbar v.1.0.0. Element and
   * display name are both PreviewSnackbar, so that word appears at both ends of
   * generatedPropertyName.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.dialog.snackbar",
    packageSimpleName = "snackbar",
    showkaseElementName = "PreviewSnackbar",
    showkaseGroup = "Snackbar v.1.0.0",
    showkaseName = "PreviewSnackbar",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "PreviewSnackbarSnackbarv100PreviewSnackbar",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentsdialogsnackbarPreviewSnackbarSnackbarv100PreviewSnackbar(): Unit {
  }

  /**
   * Drawer entries use display names with a space, so Maximum case becomes Maximumcase in
   * DrawerMaximumPreviewDrawerv100Maximumcase.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.drawer",
    packageSimpleName = "drawer",
    showkaseElementName = "DrawerMaximumPreview",
    showkaseGroup = "Drawer v.1.0.0",
    showkaseName = "Maximum case",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "DrawerMaximumPreviewDrawerv100Maximumcase",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentsdrawerDrawerMaximumPreviewDrawerv100Maximumcase(): Unit {
  }

  /**
   * The minimum drawer entry gives DrawerMinimumPreviewDrawerv100Minimumcase, with no parameter or
   * size.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.drawer",
    packageSimpleName = "drawer",
    showkaseElementName = "DrawerMinimumPreview",
    showkaseGroup = "Drawer v.1.0.0",
    showkaseName = "Minimum case",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "DrawerMinimumPreviewDrawerv100Minimumcase",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentsdrawerDrawerMinimumPreviewDrawerv100Minimumcase(): Unit {
  }

  /**
   * The item list has group Item-list v.1.0.0, flattened to Itemlistv100, and the display name
   * Default.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.itemlist",
    packageSimpleName = "itemlist",
    showkaseElementName = "ItemListPreview",
    showkaseGroup = "Item-list v.1.0.0",
    showkaseName = "Default",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "ItemListPreviewItemlistv100Default",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentsitemlistItemListPreviewItemlistv100Default(): Unit {
  }

  /**
   * The only entry that sets showkaseHeightDp instead of a width, fixing the lateral-menu preview
   * at 1080 dp tall. The element name says Minimized, while the display name is Default.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.lateralmenu",
    packageSimpleName = "lateralmenu",
    showkaseElementName = "LateralMenuMinimizedPreview",
    showkaseGroup = "Lateral-menu v.2.3.0",
    showkaseName = "Default",
    showkaseHeightDp = 1080,
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "LateralMenuMinimizedPreviewLateralmenuv230Default",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentslateralmenuLateralMenuMinimizedPreviewLateralmenuv230Default(): Unit {
  }

  /**
   * The metadata previews use the group Default Group, as the border previews do, and repeat their
   * element name as the display name, so each generatedPropertyName holds that name twice around
   * DefaultGroup.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.metadata",
    packageSimpleName = "metadata",
    showkaseElementName = "MetaDataContainerPlaceholderPreview",
    showkaseGroup = "Default Group",
    showkaseName = "MetaDataContainerPlaceholderPreview",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "MetaDataContainerPlaceholderPreviewDefaultGroupMetaDataContainerPlaceholderPreview",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentsmetadataMetaDataContainerPlaceholderPreviewDefaultGroupMetaDataContainerPlaceholderPreview(): Unit {
  }

  /**
   * The badges placeholder differs from the container placeholder only in its names.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.metadata",
    packageSimpleName = "metadata",
    showkaseElementName = "MetadataBadgesPlaceholderPreview",
    showkaseGroup = "Default Group",
    showkaseName = "MetadataBadgesPlaceholderPreview",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "MetadataBadgesPlaceholderPreviewDefaultGroupMetadataBadgesPlaceholderPreview",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentsmetadataMetadataBadgesPlaceholderPreviewDefaultGroupMetadataBadgesPlaceholderPreview(): Unit {
  }

  /**
   * The badges preview without the placeholder suffix follows the same doubled-name pattern.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.metadata",
    packageSimpleName = "metadata",
    showkaseElementName = "MetadataBadgesPreview",
    showkaseGroup = "Default Group",
    showkaseName = "MetadataBadgesPreview",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "MetadataBadgesPreviewDefaultGroupMetadataBadgesPreview",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentsmetadataMetadataBadgesPreviewDefaultGroupMetadataBadgesPreview(): Unit {
  }

  /**
   * The only metadata entry with a parameter: channelLogo, fed by LongLogoProvider, which is
   * imported from the same package as DiffusionLogosProvider.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.metadata",
    packageSimpleName = "metadata",
    showkaseElementName = "MetadataComponentPreview",
    showkaseGroup = "Default Group",
    showkaseName = "MetadataComponentPreview",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "MetadataComponentPreviewDefaultGroupMetadataComponentPreview",
    isDefaultStyle = false,
    previewParameterName = "channelLogo",
    previewParameterClass = [LongLogoProvider::class]
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentsmetadataMetadataComponentPreviewDefaultGroupMetadataComponentPreview(): Unit {
  }

  /**
   * The progress bars set width 300, the narrowest width in this class. Default and Live each take
   * a parameter named type, but from separate providers, ProgressBarDefaultProvider and
   * ProgressBarLiveProvider.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.progressbar",
    packageSimpleName = "progressbar",
    showkaseElementName = "DefaultProgressBarPreview",
    showkaseGroup = "Progress-bar v.1.1.0",
    showkaseName = "Default",
    showkaseWidthDp = 300,
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "DefaultProgressBarPreviewProgressbarv110Default",
    isDefaultStyle = false,
    previewParameterName = "type",
    previewParameterClass = [ProgressBarDefaultProvider::class]
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentsprogressbarDefaultProgressBarPreviewProgressbarv110Default(): Unit {
  }

  /**
   * The Live progress bar mirrors Default apart from its provider and names, giving
   * LiveProgressBarPreviewProgressbarv110Live.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.progressbar",
    packageSimpleName = "progressbar",
    showkaseElementName = "LiveProgressBarPreview",
    showkaseGroup = "Progress-bar v.1.1.0",
    showkaseName = "Live",
    showkaseWidthDp = 300,
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "LiveProgressBarPreviewProgressbarv110Live",
    isDefaultStyle = false,
    previewParameterName = "type",
    previewParameterClass = [ProgressBarLiveProvider::class]
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentsprogressbarLiveProgressBarPreviewProgressbarv110Live(): Unit {
  }

  /**
   * The searchbar package holds two entries in different groups. This group has spaces but no
   * version, so its spaces are dropped and Default is appended after it.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.searchbar",
    packageSimpleName = "searchbar",
    showkaseElementName = "OkooCustomInputFieldPreview",
    showkaseGroup = "Okoo Custom Input Field",
    showkaseName = "Default",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "OkooCustomInputFieldPreviewOkooCustomInputFieldDefault",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentssearchbarOkooCustomInputFieldPreviewOkooCustomInputFieldDefault(): Unit {
  }

  /**
   * The search bar itself uses the group Search-bar v.1.1.0, flattened to Searchbarv110, and takes
   * no parameter.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.searchbar",
    packageSimpleName = "searchbar",
    showkaseElementName = "SearchBarPreview",
    showkaseGroup = "Search-bar v.1.1.0",
    showkaseName = "Default",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "SearchBarPreviewSearchbarv110Default",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentssearchbarSearchBarPreviewSearchbarv110Default(): Unit {
  }

  /**
   * The tag previews share the group Tag v.2.1.1, flattened to Tagv211. Six of the seven take a
   * parameter named size from the same TagSizeProvider.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.tag",
    packageSimpleName = "tag",
    showkaseElementName = "CategoryTagPreview",
    showkaseGroup = "Tag v.2.1.1",
    showkaseName = "Categories",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "CategoryTagPreviewTagv211Categories",
    isDefaultStyle = false,
    previewParameterName = "size",
    previewParameterClass = [TagSizeProvider::class]
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentstagCategoryTagPreviewTagv211Categories(): Unit {
  }

  /**
   * The display name Channel icons keeps its lowercase i once the space is removed, giving
   * Channelicons.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.tag",
    packageSimpleName = "tag",
    showkaseElementName = "ChannelIconsTagPreview",
    showkaseGroup = "Tag v.2.1.1",
    showkaseName = "Channel icons",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "ChannelIconsTagPreviewTagv211Channelicons",
    isDefaultStyle = false,
    previewParameterName = "size",
    previewParameterClass = [TagSizeProvider::class]
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentstagChannelIconsTagPreviewTagv211Channelicons(): Unit {
  }

  /**
   * The only entry in the class with a non-empty showkaseKDoc. It carries a French description of
   * the tag component as a plain Kotlin string that contains typographic quotes.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.tag",
    packageSimpleName = "tag",
    showkaseElementName = "DefaultTagPreview",
    showkaseGroup = "Tag v.2.1.1",
    showkaseName = "Default",
    showkaseKDoc = "Le composant “Tag” permet de catégoriser, classifier ou organiser des contenus en utilisant des mots-clés ou des icons.",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "DefaultTagPreviewTagv211Default",
    isDefaultStyle = false,
    previewParameterName = "size",
    previewParameterClass = [TagSizeProvider::class]
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentstagDefaultTagPreviewTagv211Default(): Unit {
  }

  /**
   * The element name IconsTagPreview is plural, while the display name is Icon, so the result is
   * IconsTagPreviewTagv211Icon.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.tag",
    packageSimpleName = "tag",
    showkaseElementName = "IconsTagPreview",
    showkaseGroup = "Tag v.2.1.1",
    showkaseName = "Icon",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "IconsTagPreviewTagv211Icon",
    isDefaultStyle = false,
    previewParameterName = "size",
    previewParameterClass = [TagSizeProvider::class]
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentstagIconsTagPreviewTagv211Icon(): Unit {
  }

  /**
   * The Live tag has the same size provider and group as its siblings; only its names differ.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.tag",
    packageSimpleName = "tag",
    showkaseElementName = "LiveTagPreview",
    showkaseGroup = "Tag v.2.1.1",
    showkaseName = "Live",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "LiveTagPreviewTagv211Live",
    isDefaultStyle = false,
    previewParameterName = "size",
    previewParameterClass = [TagSizeProvider::class]
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentstagLiveTagPreviewTagv211Live(): Unit {
  }

  /**
   * Mix is the one tag preview without a size parameter, so its annotation omits both
   * preview-parameter fields.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.tag",
    packageSimpleName = "tag",
    showkaseElementName = "MixTagPreview",
    showkaseGroup = "Tag v.2.1.1",
    showkaseName = "Mix",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "MixTagPreviewTagv211Mix",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentstagMixTagPreviewTagv211Mix(): Unit {
  }

  /**
   * Reverse is the last tag entry and, like most of them, takes size from TagSizeProvider.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.newdesign.components.tag",
    packageSimpleName = "tag",
    showkaseElementName = "ReverseTagPreview",
    showkaseGroup = "Tag v.2.1.1",
    showkaseName = "Reverse",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "ReverseTagPreviewTagv211Reverse",
    isDefaultStyle = false,
    previewParameterName = "size",
    previewParameterClass = [TagSizeProvider::class]
  )
  public fun frfrancetvyattadesigntvnewdesigncomponentstagReverseTagPreviewTagv211Reverse(): Unit {
  }

  /**
   * The theme entries preview Material widgets under the group Material. With no spaces or version
   * in the group, generatedPropertyName is element name, Material, then display name:
   * ButtonPreviewMaterialButton.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.theme",
    packageSimpleName = "theme",
    showkaseElementName = "ButtonPreview",
    showkaseGroup = "Material",
    showkaseName = "Button",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "ButtonPreviewMaterialButton",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvthemeButtonPreviewMaterialButton(): Unit {
  }

  /**
   * The checkbox entry gives CheckboxPreviewMaterialCheckbox and takes no parameter.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.theme",
    packageSimpleName = "theme",
    showkaseElementName = "CheckboxPreview",
    showkaseGroup = "Material",
    showkaseName = "Checkbox",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "CheckboxPreviewMaterialCheckbox",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvthemeCheckboxPreviewMaterialCheckbox(): Unit {
  }

  /**
   * The display name OUtlined Button keeps its capitals as written; only the space is dropped,
   * giving OutlinedButtonPreviewMaterialOUtlinedButton, which the method name below also ends
   * with.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.theme",
    packageSimpleName = "theme",
    showkaseElementName = "OutlinedButtonPreview",
    showkaseGroup = "Material",
    showkaseName = "OUtlined Button",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "OutlinedButtonPreviewMaterialOUtlinedButton",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvthemeOutlinedButtonPreviewMaterialOUtlinedButton(): Unit {
  }

  /**
   * Both spaces in Outlined Text Field are removed, giving OutlinedTextField at the end of
   * generatedPropertyName.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.theme",
    packageSimpleName = "theme",
    showkaseElementName = "OutlinedTextFieldPreview",
    showkaseGroup = "Material",
    showkaseName = "Outlined Text Field",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "OutlinedTextFieldPreviewMaterialOutlinedTextField",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvthemeOutlinedTextFieldPreviewMaterialOutlinedTextField(): Unit {
  }

  /**
   * The switch entry follows the Material pattern and gives SwitchPreviewMaterialSwitch.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.theme",
    packageSimpleName = "theme",
    showkaseElementName = "SwitchPreview",
    showkaseGroup = "Material",
    showkaseName = "Switch",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "SwitchPreviewMaterialSwitch",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvthemeSwitchPreviewMaterialSwitch(): Unit {
  }

  /**
   * The display name Text Field becomes TextField in TextFieldPreviewMaterialTextField.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.theme",
    packageSimpleName = "theme",
    showkaseElementName = "TextFieldPreview",
    showkaseGroup = "Material",
    showkaseName = "Text Field",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "TextFieldPreviewMaterialTextField",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvthemeTextFieldPreviewMaterialTextField(): Unit {
  }

  /**
   * The last entry of the class, the Material text preview, gives TextPreviewMaterialText and sets
   * no size or parameter.
   */
  @ShowkaseCodegenMetadata(
    packageName = "fr.telrobex.yatta.design.tv.theme",
    packageSimpleName = "theme",
    showkaseElementName = "TextPreview",
    showkaseGroup = "Material",
    showkaseName = "Text",
    showkaseKDoc = "",
    showkaseMetadataType = "COMPONENT",
    insideWrapperClass = false,
    insideObject = false,
    generatedPropertyName = "TextPreviewMaterialText",
    isDefaultStyle = false
  )
  public fun frfrancetvyattadesigntvthemeTextPreviewMaterialText(): Unit {
  }
}
