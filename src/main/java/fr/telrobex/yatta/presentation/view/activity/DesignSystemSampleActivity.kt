/*
 * Fills a single sample screen with the app's design-system widgets, each set up with fixed demo
 * values, so that their variants can be seen side by side. onCreate inflates the layout first,
 * then calls the setup helpers, then configures the remaining views inline. Every view reference
 * is a lazy findViewById lookup, so none may be touched before setContentView runs. Two fields,
 * toggleState and videoInfoIndex, are the only mutable state. Click listeners advance them to
 * cycle what the thumbnail background and the video information view show. The videoInformation
 * helper and two computed properties build the VideoInformation.Data values that the video card
 * models and the information view share.
 */
package fr.telrobex.yatta.presentation.view.activity

import fr.telrobex.yatta.design.molecule.displayable.DownloadState
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.atom.Button
import fr.telrobex.yatta.design.atom.ChannelButton
import fr.telrobex.yatta.design.atom.ChannelLogo
import fr.telrobex.yatta.design.atom.CsaCodeMapper
import fr.telrobex.yatta.design.atom.CsaLogo
import fr.telrobex.yatta.design.atom.CsaUtils
import fr.telrobex.yatta.design.atom.LabelStamp
import fr.telrobex.yatta.design.atom.VideoInformation
import fr.telrobex.yatta.design.atom.VideoProgressBar
import fr.telrobex.yatta.design.molecule.CTAProgram
import fr.telrobex.yatta.design.molecule.DisplayableLive
import fr.telrobex.yatta.design.molecule.DownloadButton
import fr.telrobex.yatta.design.molecule.HorizontalVideoCard
import fr.telrobex.yatta.design.molecule.LiveCard
import fr.telrobex.yatta.design.molecule.MeaCard
import fr.telrobex.yatta.design.molecule.SquareCard
import fr.telrobex.yatta.design.molecule.ThumbnailBackgroundViewMobile
import fr.telrobex.yatta.design.molecule.VerticalVideoCard
import fr.telrobex.yatta.design.molecule.Vignette3x4Card

import fr.telrobex.yatta.design.atom.ProgressBarType
import fr.telrobex.yatta.design.molecule.displayable.DisplayableLabelStamp
import fr.telrobex.yatta.design.molecule.displayable.DisplayableMEACard
import fr.telrobex.yatta.design.molecule.displayable.DisplayableProgressBar
import fr.telrobex.yatta.design.molecule.displayable.DisplayableVideoCard
import fr.telrobex.yatta.newdesign.DiffusionLogos

/**
 * Apart from the two click counters, the activity keeps no data. Every text, URL, rating and
 * progress value shown comes from a literal written in this class.
 */
class DesignSystemSampleActivity : Activity() {

    /**
     * Each lazy delegate runs findViewById on first access and caches the result, including a null
     * one. A field read before setContentView would therefore keep null, and the first call made
     * on it would throw. All view fields below follow this pattern.
     */
    private val liveCard by lazy { findViewById<LiveCard>(R.id.live_card) }
    private val liveCardWithEvent by lazy { findViewById<LiveCard>(R.id.live_card_with_event) }
    private val meaCard by lazy { findViewById<MeaCard>(R.id.mea_card) }
    private val vignette3x4Card by lazy { findViewById<Vignette3x4Card>(R.id.vignette3x4) }
    private val ctaProgram by lazy { findViewById<CTAProgram>(R.id.cta_program) }
    private val ctaProgramProgress by lazy { findViewById<CTAProgram>(R.id.cta_program_progress) }
    private val ctaProgramLive by lazy { findViewById<CTAProgram>(R.id.cta_program_live) }
    private val ctaProgramBigSubtitle by lazy { findViewById<CTAProgram>(R.id.cta_program_bigSubtitle) }
    private val verticalVideoCardOne by lazy { findViewById<VerticalVideoCard>(R.id.vertical_video_card_one) }
    private val verticalVideoCardTwo by lazy { findViewById<VerticalVideoCard>(R.id.vertical_video_card_two) }
    private val verticalVideoCardThree by lazy { findViewById<VerticalVideoCard>(R.id.vertical_video_card_three) }
    private val horizontalVideoCardOne by lazy { findViewById<HorizontalVideoCard>(R.id.horizontal_video_card_one) }
    private val horizontalVideoCardTwo by lazy { findViewById<HorizontalVideoCard>(R.id.horizontal_video_card_two) }
    private val horizontalVideoCardThree by lazy { findViewById<HorizontalVideoCard>(R.id.horizontal_video_card_three) }
    private val horizontalVideoCardFour by lazy { findViewById<HorizontalVideoCard>(R.id.horizontal_video_card_four) }
    private val horizontalVideoCardFive by lazy { findViewById<HorizontalVideoCard>(R.id.horizontal_video_card_five) }
    private val horizontalVideoCardSix by lazy { findViewById<HorizontalVideoCard>(R.id.horizontal_video_card_six) }
    private val squareCardWithoutImage by lazy { findViewById<SquareCard>(R.id.square_card_no_picture) }
    private val squareCardWithoutImageDark by lazy { findViewById<SquareCard>(R.id.square_card_no_picture_dark) }
    private val squareCardWithImage by lazy { findViewById<SquareCard>(R.id.square_card_with_picture) }
    private val atomButtonPrimary by lazy { findViewById<Button>(R.id.atom_button_primary) }
    private val atomButtonSecondary by lazy { findViewById<Button>(R.id.atom_button_secondary) }
    /**
     * The fully qualified android.widget.Button is needed because the import of the design-system
     * Button takes the simple name Button in this file.
     */
    private val overlayButton by lazy { findViewById<android.widget.Button>(R.id.buttonOverlay) }
    private val downloadTriggerButton by lazy { findViewById<android.widget.Button>(R.id.buttonDownload) }
    private val channelButton by lazy { findViewById<ChannelButton>(R.id.channel_button) }
    private val downloadButtonClickable by lazy { findViewById<DownloadButton>(R.id.download_button_clickable) }
    private val downloadButtonOne by lazy { findViewById<DownloadButton>(R.id.download_button_one) }
    private val downloadButtonTwo by lazy { findViewById<DownloadButton>(R.id.download_button_two) }
    private val downloadButtonThree by lazy { findViewById<DownloadButton>(R.id.download_button_three) }
    private val downloadButtonFour by lazy { findViewById<DownloadButton>(R.id.download_button_four) }
    private val downloadButtonFive by lazy { findViewById<DownloadButton>(R.id.download_button_five) }
    private val thumbnailBackground by lazy { findViewById<ThumbnailBackgroundViewMobile>(R.id.thumbnail_background) }
    private val videoProgressBar by lazy { findViewById<VideoProgressBar>(R.id.video_progress_bar) }
    private val videoProgressBarTwo by lazy { findViewById<VideoProgressBar>(R.id.video_progress_bar_two) }
    private val csaLogoOne by lazy { findViewById<CsaLogo>(R.id.csa_logo_1) }
    private val csaLogoTwo by lazy { findViewById<CsaLogo>(R.id.csa_logo_2) }
    private val csaLogoThree by lazy { findViewById<CsaLogo>(R.id.csa_logo_3) }
    private val csaLogoFour by lazy { findViewById<CsaLogo>(R.id.csa_logo_4) }
    private val channelLogoFrance2 by lazy { findViewById<ChannelLogo>(R.id.channel_logo_france_2) }
    private val channelLogoFrance3 by lazy { findViewById<ChannelLogo>(R.id.channel_logo_france_3) }
    private val videoInformation by lazy { findViewById<VideoInformation>(R.id.video_information) }

    /**
     * A nullable Boolean used as a three-state counter. null is the start state. Only the
     * thumbnailBackground click listener reads and writes it, and it is not saved in the Bundle,
     * so a recreated activity starts again from null.
     */
    private var toggleState: Boolean? = null
    /**
     * Holds 0 to 3 in normal use. Each click on the videoInformation view reads it and then sets
     * it to the next value, wrapping from 3 back to 0.
     */
    private var videoInfoIndex = 0

    /**
     * Each setup helper touches only its own views, so their order among themselves does not
     * matter. All of them must run after setContentView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before any view field is read, because the lazy lookups search the
        // inflated content view.
        setContentView(R.layout.activity_design_system_sample)

        setupChannelLogos()
        setupCsaLogos()
        setupProgressBars()
        setupLabelToggle()
        setupVideoInformation()
        setupVideoCards()
        setupSquareCards()
        setupDownloadButtons()
        setupChannelButton()

        // The two live cards differ in two ways. The first has a null imageEventUrl, so it shows its
        // channel logo. The second has an event image and a different channel.
        liveCard.setUpCard(
            DisplayableLive(
                diffusionLogos = DiffusionLogos.FRANCE2, imageEventUrl = null,
                title = "title of program", subTitle = "title of video",
                progressBar = DisplayableProgressBar(ProgressBarType.LIVE_OLD, 50),
                streamDateStart = "09h45", streamDateEnd = "12h55"
            )
        )
        // The stream start and end times are plain display strings. No time is parsed or compared
        // here. The progress value, 35 here and 50 above, is an Int passed with the LIVE_OLD type.
        liveCardWithEvent.setUpCard(
            DisplayableLive(
                diffusionLogos = DiffusionLogos.FRANCE3, imageEventUrl = "https://www.telrobex-preprod.fr/image/vignette_16x9/1024/576/o/6/s/4c081096-phpavqs6o.jpg",
                title = "title of Event", subTitle = "title of video",
                progressBar = DisplayableProgressBar(ProgressBarType.LIVE_OLD, 35),
                streamDateStart = "12h45", streamDateEnd = "12h55"
            )
        )

        // Style and label are set by two separate calls. Both buttons use the LARGE size and
        // differ only in their ButtonType and label.
        atomButtonPrimary.setBackgroundAndTextColor(Button.ButtonType.PRIMARY, Button.ButtonSize.LARGE)
        atomButtonPrimary.setLabel("j'ai compris")
        atomButtonSecondary.setBackgroundAndTextColor(Button.ButtonType.SECONDARY_DEFAULT_DARK, Button.ButtonSize.LARGE)
        atomButtonSecondary.setLabel("ignorer")

        // This DisplayableLabelStamp instance is shared by the MEA card and the 3x4 vignette.
        // setupVideoCards builds its own label with the same name.
        val liveLabel = DisplayableLabelStamp(
            LabelStamp.LabelStampType.LIVE,
            "en direct"
        )
        // setMEACard takes the model plus a separate string as its second argument. The rating
        // here uses the CsaUtils.CsaType enum.
        meaCard.setMEACard(
            DisplayableMEACard(
                labelStamp = liveLabel,
                csaType = CsaUtils.CsaType.CODE_10,
                backgroundImageUrl = "https://www.telrobex-preprod.fr/image/vignette_3x4/400/533/n/z/d/226040fd-php3qndzn.jpg"
            ),
            "label"
        )
        // bindContent takes named values rather than a model object. Its channel uses
        // ChannelLogo.ChannelType and its rating uses CsaCodeMapper.CsaRating, which are different
        // enums from the ones the MEA card and video card models use for the same CODE_10 rating.
        vignette3x4Card.bindContent(
            imageUrl = "https://www.telrobex-preprod.fr/image/vignette_3x4/400/533/n/z/d/226040fd-php3qndzn.jpg",
            fallbackImageUrl = null,
            channelType = ChannelLogo.ChannelType.FRANCE2,
            title = "vignette 3x4",
            csa = CsaCodeMapper.CsaRating.CODE_10,
            labelStamp = liveLabel
        )

        // The arguments grow by position. Three arguments give no progress, the fourth adds a
        // progress value, and the live variant passes a fifth argument set to true.
        ctaProgram.displayCTAInformation("Première lecture", "S1 - E2 - Épisode 2", "45 minutes")
        // The listener only shows a long toast. No playback is started from this screen.
        ctaProgram.setOnClickListener { Toast.makeText(this, "La vidéo va se jouer", Toast.LENGTH_LONG).show() }
        // The fourth argument, 50, adds a progress value to the same three texts, here for a
        // resume action.
        ctaProgramProgress.displayCTAInformation("Reprendre", "S1 - E3 - Épisode 3", "17 min restantes", 50)
        ctaProgramProgress.setOnClickListener { Toast.makeText(this, "La vidéo va se jouer", Toast.LENGTH_LONG).show() }
        // This is the only call that passes the fifth argument, true, together with a progress of
        // 75. Its toast text differs from the other two.
        ctaProgramLive.displayCTAInformation("Voir le direct", "S1 - E3 - Épisode 3", "52 min restantes", 75, true)
        ctaProgramLive.setOnClickListener { Toast.makeText(this, "Le live va se jouer", Toast.LENGTH_LONG).show() }
        // This call uses a much longer subtitle than the others. Unlike the other three CTA views,
        // it gets no click listener.
        ctaProgramBigSubtitle.displayCTAInformation(
            "Reprendre",
            "S1-E3 - Épisode 3 : Le choc des titans qui ne savaient pas ce qu'ils devaient savoir",
            "52 min restantes",
            75
        )

        // The explicit Intent opens OverlayListActivity. Inside the listener lambda, this is still
        // the activity, which supplies the Context the Intent and startActivity need.
        overlayButton.setOnClickListener {
            val intent = Intent(this, OverlayListActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * The logo comes from a drawable resource id, while setupChannelLogos passes DiffusionLogos
     * values to ChannelLogo views.
     */
    private fun setupChannelButton() {
        channelButton.setChannelLogo(R.drawable.channel_logo)
        // The listener does nothing. On a standard View, setting any listener also marks the view
        // clickable, so it still reacts to touches. The other empty listeners in this class work
        // the same way.
        channelButton.setOnClickListener {
        }
    }

    /**
     * These calls use CsaCodeMapper.CsaRating, the same enum as bindContent. The video card models
     * use CsaUtils.CsaType instead.
     */
    private fun setupCsaLogos() {
        // One logo per CSA rating, in rising order: 10, 12, 16, 18.
        csaLogoOne.setCSALogo(CsaCodeMapper.CsaRating.CODE_10)
        csaLogoTwo.setCSALogo(CsaCodeMapper.CsaRating.CODE_12)
        csaLogoThree.setCSALogo(CsaCodeMapper.CsaRating.CODE_16)
        csaLogoFour.setCSALogo(CsaCodeMapper.CsaRating.CODE_18)
    }

    /**
     * Both logos use DiffusionLogos constants, the same enum the live cards and video card models
     * take for their channel.
     */
    private fun setupChannelLogos() {
        channelLogoFrance2.setChannelLogo(DiffusionLogos.FRANCE2)
        channelLogoFrance3.setChannelLogo(DiffusionLogos.FRANCE3)
    }

    private fun setupDownloadButtons() {
        // The plain button does not change any state itself. It forwards a programmatic click to
        // the clickable download button, which gets no updateState call here.
        downloadTriggerButton.setOnClickListener { downloadButtonClickable.performClick() }
        // Each of these buttons shows one DownloadState. Only Downloading receives a progress
        // value, 0.4f; two and four are set up with the dark animation first.
        downloadButtonOne.updateState(DownloadState.ReadyState)
        // apply returns the same button, so setupView(isDark = true) is applied before updateState
        // on the same instance.
        downloadButtonTwo.apply { setupView(isDark = true) }.updateState(DownloadState.QueuedState)
        // The progress here is a Float, 0.4f, whereas the progress bars and CTA views in this
        // class take Int values such as 75.
        downloadButtonThree.updateState(DownloadState.DownloadingState, 0.4f)
        downloadButtonFour.apply { setupView(isDark = true) }.updateState(DownloadState.DownloadedState)
        downloadButtonFive.updateState(DownloadState.ErrorState)
    }

    /**
     * Both bars get the same value, 75, so they differ only in ProgressBarType. The type is set
     * before the value on each bar.
     */
    private fun setupProgressBars() {
        videoProgressBar.setProgressBarType(ProgressBarType.LIVE_OLD)
        videoProgressBar.setProgressValue(75)

        videoProgressBarTwo.setProgressBarType(ProgressBarType.DEFAULT_OLD)
        videoProgressBarTwo.setProgressValue(75)
    }

    /**
     * Builds shared info, label and progress values first, then one DisplayableVideoCard model per
     * card. Each card gets setVideoCard, then an empty click listener, and for some horizontal
     * cards a later call that changes label visibility or state.
     */
    private fun setupVideoCards() {
        // Each read of these properties calls videoInformation again, so every local here gets a
        // newly built Data object.
        val videoInfoDefaultLight = defaultLightVideoInformation
        val videoInfoDefaultDark = defaultDarkVideoInformation
        // Only vertical card three uses this value, paired with a model that has no progressBar.
        val videoInfoDefaultLightWithoutProgressBar = videoInformation(
            title = "Plus belle la vie - Default light - Without ProgressBar",
            description = "S16 EXXXX - episode du mecredi 12 août 2020 une chouette série",
            startedAt = "diffusé aujourd'hui",
            duration = "34 min"
        )
        val videoInfoFallbackDark = defaultDarkVideoInformation
        val videoInfoFallbackLight = defaultLightVideoInformation
        val videoInfoWithoutRemaingTime = videoInformation(
            title = "Plus belle la vie - Default Dark",
            description = "S16 EXXXX - episode du mecredi 12 août 2020 une chouette série",
            startedAt = "diffusé aujourd'hui",
            duration = "34 min"
        )

        // Each label instance below is reused by several models rather than built once per card.
        val liveLabel = DisplayableLabelStamp(LabelStamp.LabelStampType.LIVE, "en direct")
        val sponsoredLabel = DisplayableLabelStamp(LabelStamp.LabelStampType.SPONSORED, "sponsorisé")
        val defaultLabel = DisplayableLabelStamp(LabelStamp.LabelStampType.DEFAULT, "extrait")

        // The vertical and square models use the LIVE_OLD and DEFAULT_OLD types. The horizontal
        // cards build their own DisplayableProgressBar with LIVE or REPLAY.
        val liveProgress = DisplayableProgressBar(ProgressBarType.LIVE_OLD, 42)
        // Shared by every model that references it. The vertical cards show 42 with LIVE_OLD and
        // 95 with DEFAULT_OLD.
        val defaultProgress = DisplayableProgressBar(ProgressBarType.DEFAULT_OLD, 95)

        // The light vertical variant: isDark is false, with the live label, the LIVE_OLD progress
        // and the light info.
        val verticalVideoCardModelOne = DisplayableVideoCard(
            labelStamp = liveLabel,
            channelType = DiffusionLogos.FRANCE2,
            csaType = CsaUtils.CsaType.CODE_16,
            progressBar = liveProgress,
            backgroundImageUrl = "https://www.telrobex-preprod.fr/image/vignette_16x9/1024/576/o/6/s/4c081096-phpavqs6o.jpg",
            isDark = false,
            videoInformationData = videoInfoDefaultLight,
        )

        // The model is bound first, and then an empty listener is added.
        verticalVideoCardOne.setVideoCard(verticalVideoCardModelOne)
        verticalVideoCardOne.setOnClickListener {}

        // The dark counterpart of card one. It changes the label, channel, CSA type, progress and
        // info together, not only isDark.
        val verticalVideoCardModelTwo = DisplayableVideoCard(
            labelStamp = defaultLabel,
            channelType = DiffusionLogos.FRANCEINFO,
            csaType = CsaUtils.CsaType.CODE_12,
            progressBar = defaultProgress,
            backgroundImageUrl = "https://www.telrobex-preprod.fr/image/vignette_16x9/1024/576/o/6/s/4c081096-phpavqs6o.jpg",
            isDark = true,
            videoInformationData = videoInfoDefaultDark,
        )

        verticalVideoCardTwo.setVideoCard(verticalVideoCardModelTwo)
        verticalVideoCardTwo.setOnClickListener {}

        val slashVideoCardModel = DisplayableVideoCard(
            channelType = DiffusionLogos.SLASH,
            progressBar = defaultProgress,
            backgroundImageUrl = "https://www.telrobex-preprod.fr/image/vignette_16x9/1024/576/o/6/s/4c081096-phpavqs6o.jpg",
            isDark = true,
            videoInformationData = videoInfoDefaultDark,
            eventIconUrl = "https://placekitten.com/g/120/120"
        )
        val squareVideoCardModelLive = DisplayableVideoCard(
            labelStamp = liveLabel,
            channelType = DiffusionLogos.FRANCEINFO,
            csaType = CsaUtils.CsaType.CODE_12,
            progressBar = liveProgress,
            backgroundImageUrl = "https://www.telrobex-preprod.fr/image/carre/400/400/z/d/m/dabc5700-phpfjkmdz.jpg",
            isDark = true,
            videoInformationData = videoInfoDefaultDark
        )
        val squareVideoCardModelWithoutProgress = DisplayableVideoCard(
            labelStamp = defaultLabel,
            channelType = DiffusionLogos.FRANCEINFO,
            csaType = CsaUtils.CsaType.CODE_12,
            backgroundImageUrl = "https://www.telrobex-preprod.fr/image/carre/400/400/z/d/m/dabc5700-phpfjkmdz.jpg",
            isDark = true,
            videoInformationData = videoInfoDefaultDark
        )
        val squareVideoCardModelSponsored = DisplayableVideoCard(
            labelStamp = sponsoredLabel,
            channelType = DiffusionLogos.OKOO,
            csaType = CsaUtils.CsaType.CODE_18,
            progressBar = defaultProgress,
            backgroundImageUrl = "https://www.telrobex-preprod.fr/image/carre/400/400/z/d/m/dabc5700-phpfjkmdz.jpg",
            isDark = true,
            videoInformationData = videoInfoDefaultDark
        )

        // csaType and progressBar are left out, so the DisplayableVideoCard constructor's defaults
        // apply to them.
        val verticalVideoCardModelThree = DisplayableVideoCard(
            labelStamp = sponsoredLabel,
            channelType = DiffusionLogos.FRANCE3,
            backgroundImageUrl = "https://www.telrobex-preprod.fr/image/vignette_16x9/1024/576/o/6/s/4c081096-phpavqs6o.jpg",
            isDark = false,
            videoInformationData = videoInfoDefaultLightWithoutProgressBar
        )

        verticalVideoCardThree.setVideoCard(verticalVideoCardModelThree)
        verticalVideoCardThree.setOnClickListener {}

        // The two values built here differ only in title. Horizontal card one gets the EPG one,
        // and every other horizontal card gets the second.
        val videoInformationForEPG = videoInformation(
            title = "Plus belle la vie - for EPG",
            description = "S16 EXXXX - episode du mecredi 12 août 2020 une chouette série",
            startedAt = "diffusé aujourd'hui",
            duration = "34 min"
        )
        val videoInformationWithoutEPG = videoInformation(
            title = "Plus belle la vie - no EPG",
            description = "S16 EXXXX - episode du mecredi 12 août 2020 une chouette série",
            startedAt = "diffusé aujourd'hui",
            duration = "34 min"
        )

        // Cards one and two differ only in their videoInformationData.
        val horizontalVideoCardModelOne = DisplayableVideoCard(
            labelStamp = liveLabel,
            channelType = DiffusionLogos.FRANCE2,
            csaType = CsaUtils.CsaType.CODE_16,
            progressBar = DisplayableProgressBar(ProgressBarType.LIVE, 42),
            backgroundImageUrl = "https://www.telrobex-preprod.fr/image/vignette_16x9/1024/576/o/6/s/4c081096-phpavqs6o.jpg",
            isDark = false,
            videoInformationData = videoInformationForEPG,
            broadcastHours = "07H30",
        )

        // This card keeps its label visible and gets no setState call, unlike cards two to six.
        horizontalVideoCardOne.setVideoCard(horizontalVideoCardModelOne)
        horizontalVideoCardOne.setOnClickListener {}

        val horizontalVideoCardModelTwo = DisplayableVideoCard(
            labelStamp = liveLabel,
            channelType = DiffusionLogos.FRANCE2,
            csaType = CsaUtils.CsaType.CODE_16,
            progressBar = DisplayableProgressBar(ProgressBarType.LIVE, 42),
            backgroundImageUrl = "https://www.telrobex-preprod.fr/image/vignette_16x9/1024/576/o/6/s/4c081096-phpavqs6o.jpg",
            isDark = false,
            videoInformationData = videoInformationWithoutEPG,
            broadcastHours = "07H30",
        )

        // Card two is bound to a model with the same label, channel, rating, progress and
        // broadcast hours as card one.
        horizontalVideoCardTwo.setVideoCard(horizontalVideoCardModelTwo)
        horizontalVideoCardTwo.setOnClickListener {}
        // This comes after setVideoCard, so the hide is applied last to the bound card.
        horizontalVideoCardTwo.setLabelVisibility(false)

        // An outlined white-background label and a REPLAY progress bar of 42. It is paired with
        // the SEEN state set below.
        val horizontalVideoCardModelThree = DisplayableVideoCard(
            labelStamp = DisplayableLabelStamp(
                LabelStamp.LabelStampType.OUTLINED_WHITE_BACKGROUND,
                "Déjà vu"
            ),
            channelType = DiffusionLogos.FRANCE2,
            csaType = CsaUtils.CsaType.CODE_16,
            progressBar = DisplayableProgressBar(ProgressBarType.REPLAY, 42),
            backgroundImageUrl = "https://www.telrobex-preprod.fr/image/vignette_16x9/1024/576/o/6/s/4c081096-phpavqs6o.jpg",
            isDark = false,
            videoInformationData = videoInformationWithoutEPG,
            broadcastHours = "07H30",
        )

        horizontalVideoCardThree.setVideoCard(horizontalVideoCardModelThree)
        horizontalVideoCardThree.setOnClickListener {}
        // The state is set after binding the model, as for cards four, five and six.
        horizontalVideoCardThree.setState(HorizontalVideoCard.CardState.SEEN)

        // Although it is named Four, this model is bound to horizontalVideoCardFive with the LIVE
        // state. The fallback model goes to horizontalVideoCardFour.
        val horizontalVideoCardModelFour = DisplayableVideoCard(
            labelStamp = liveLabel,
            channelType = DiffusionLogos.FRANCE2,
            csaType = CsaUtils.CsaType.CODE_16,
            progressBar = DisplayableProgressBar(ProgressBarType.LIVE, 42),
            backgroundImageUrl = "https://www.telrobex-preprod.fr/image/vignette_16x9/1024/576/o/6/s/4c081096-phpavqs6o.jpg",
            isDark = false,
            videoInformationData = videoInformationWithoutEPG,
            broadcastHours = "07H30",
        )

        // Card five shows the same live label, LIVE progress and broadcast hours as cards one and
        // two, plus the LIVE state.
        horizontalVideoCardFive.setVideoCard(horizontalVideoCardModelFour)
        horizontalVideoCardFive.setOnClickListener {}
        horizontalVideoCardFive.setState(HorizontalVideoCard.CardState.LIVE)

        // This model differs from model three in its label text and channel, and it is paired with
        // the FALLBACK state.
        val horizontalVideoCardModelFallback = DisplayableVideoCard(
            labelStamp = DisplayableLabelStamp(
                LabelStamp.LabelStampType.OUTLINED_WHITE_BACKGROUND,
                "Fallback"
            ),
            channelType = DiffusionLogos.FRANCE3,
            csaType = CsaUtils.CsaType.CODE_16,
            progressBar = DisplayableProgressBar(ProgressBarType.REPLAY, 42),
            backgroundImageUrl = "https://www.telrobex-preprod.fr/image/vignette_16x9/1024/576/o/6/s/4c081096-phpavqs6o.jpg",
            isDark = false,
            videoInformationData = videoInformationWithoutEPG,
            broadcastHours = "07H30",
        )

        // horizontalVideoCardFour receives the fallback model, not the model named Four.
        horizontalVideoCardFour.setVideoCard(horizontalVideoCardModelFallback)
        horizontalVideoCardFour.setOnClickListener {}
        horizontalVideoCardFour.setState(HorizontalVideoCard.CardState.FALLBACK)

        // This model has an outlined label reading Indisponible and a null channel, and it is
        // paired with the UNAVAILABLE state.
        val horizontalVideoCardModelUnavailable = DisplayableVideoCard(
            labelStamp = DisplayableLabelStamp(
                LabelStamp.LabelStampType.OUTLINED_WHITE_BACKGROUND,
                "Indisponible"
            ),
            // The diffusion logos have no Culturebox one (DiffusionUtils.getLogos gives null for it).
            channelType = null,
            csaType = CsaUtils.CsaType.CODE_16,
            progressBar = DisplayableProgressBar(ProgressBarType.REPLAY, 42),
            backgroundImageUrl = "https://www.telrobex-preprod.fr/image/vignette_16x9/1024/576/o/6/s/4c081096-phpavqs6o.jpg",
            isDark = false,
            videoInformationData = videoInformationWithoutEPG,
            broadcastHours = "07H30",
        )

        // Card six is the only card bound to a model with channelType set to null.
        horizontalVideoCardSix.setVideoCard(horizontalVideoCardModelUnavailable)
        horizontalVideoCardSix.setOnClickListener {}
        // UNAVAILABLE is the last of the four states set on horizontal cards in this class, after
        // SEEN, LIVE and FALLBACK.
        horizontalVideoCardSix.setState(HorizontalVideoCard.CardState.UNAVAILABLE)
    }

    /**
     * A getter, not a stored value: every access builds a new Data with the Default light title.
     */
    private val defaultLightVideoInformation: VideoInformation.Data
        get() = videoInformation(
            title = "Plus belle la vie - Default light",
            description = "S16 EXXXX - episode du mecredi 12 août 2020 une chouette série",
            startedAt = "diffusé aujourd'hui",
            duration = "34 min"
        )

    /**
     * A getter like the one above. Every access builds a new Data with the Default dark title.
     */
    private val defaultDarkVideoInformation: VideoInformation.Data
        get() = videoInformation(
            title = "Plus belle la vie - Default dark",
            description = "S16 EXXXX - episode du mecredi 12 août 2020 une chouette série",
            startedAt = "diffusé aujourd'hui",
            duration = "34 min"
        )

    /**
     * All three cards use ChannelLogo.ChannelType and the same label text with
     * hasHorizontalChannelLabel set to true.
     */
    private fun setupSquareCards() {
        // The first two cards receive an empty image value together with a channel logo and a
        // label. The third receives an image URL with the same arguments.
        squareCardWithoutImage.setUpCard(
            imageUrl = "",
            type = ChannelLogo.ChannelType.FRANCE2,
            label = "Titre de fallback",
            hasHorizontalChannelLabel = true
        )
        squareCardWithoutImageDark.setUpCard(
            imageUrl = "",
            type = ChannelLogo.ChannelType.FRANCEINFO,
            label = "Titre de fallback",
            hasHorizontalChannelLabel = true
        )
        // This is the only square card with a non-empty imageUrl, and it uses the FRANCE3 channel
        // type.
        squareCardWithImage.setUpCard(
            imageUrl = "https://www.telrobex-preprod.fr/image/carre/400/400/z/d/m/dabc5700-phpfjkmdz.jpg",
            type = ChannelLogo.ChannelType.FRANCE3,
            label = "Titre de fallback",
            hasHorizontalChannelLabel = true
        )

        // These empty listeners keep the cards clickable without doing anything.
        squareCardWithoutImage.setOnClickListener {
        }
        squareCardWithoutImageDark.setOnClickListener {
        }
        squareCardWithImage.setOnClickListener {
        }
    }

    /**
     * Each branch loads an image with the same "label" text and then moves toggleState to the next
     * value, so three clicks bring it back to null.
     */
    private fun setupLabelToggle() {
        // Each click cycles the toggle state: null -> true -> false -> null
        thumbnailBackground.setOnClickListener {
            // The state is read before loadImage and written after it, so each click acts on the
            // value left by the previous click.
            when (toggleState) {
                null -> {
                    // This is the first click after the activity is created, because toggleState
                    // starts as null.
                    thumbnailBackground.loadImage(
                        "https://www.telrobex-preprod.fr/image/vignette_16x9/1024/576/o/6/s/4c081096-phpavqs6o.jpg",
                        "label"
                    )
                    toggleState = true
                }
                // This is reached on the second click of each cycle.
                true -> {
                    thumbnailBackground.loadImage(
                        "https://www.telrobex-preprod.fr/image/vignette_16x9/1024/576/o/6/s/4c081096-phpavqs6o.jg",
                        "label"
                    )
                    toggleState = false
                }
                // This is the third click of each cycle. Setting null makes the next click take
                // the first branch again.
                false -> {
                    thumbnailBackground.loadImage(
                        "https://www.telrobex-preprod.fr/image/vignette_16x9/1024/576/o/6/s/4c081096-phpavqs6o.jg",
                        "label"
                    )
                    toggleState = null
                }
            }
        }
    }

    /**
     * Shows the Unitaire light data at start, then replaces it on each click following
     * videoInfoIndex. Starting from index 0, clicks show Unitaire light (the title already on
     * screen), then Unitaire dark, then default light, then Default dark, and the fifth click
     * starts over.
     */
    private fun setupVideoInformation() {
        // A var captured by the click lambda, which reassigns it on each click. Its only use is
        // being passed to setVideoInformationData.
        var videoInfo = videoInformation(
            title = "Plus belle la vie - Unitaire light",
            description = "S16 EXXXX - episode du mecredi 12 août 2020 une chouette série",
            startedAt = "diffusé aujourd'hui",
            duration = "34 min"
        )
        videoInformation.setVideoInformationData(videoInfo)
        videoInformation.setOnClickListener {
            // Each branch sets the next index and then yields the Data for that step as the value
            // of the when expression.
            videoInfo = when (videoInfoIndex) {
                0 -> {
                    videoInfoIndex = 1
                    videoInformation(
                        title = "Plus belle la vie - Unitaire light",
                        description = "S16 EXXXX - episode du mecredi 12 août 2020 une chouette série",
                        startedAt = "diffusé aujourd'hui",
                        duration = "34 min"
                    )
                }
                1 -> {
                    videoInfoIndex = 2
                    videoInformation(
                        title = "Plus belle la vie - Unitaire dark",
                        description = "S16 EXXXX - episode du mecredi 12 août 2020 une chouette série",
                        startedAt = "diffusé aujourd'hui",
                        duration = "34 min"
                    )
                }
                2 -> {
                    videoInfoIndex = 3
                    videoInformation(
                        title = "Plus belle la vie - default light",
                        description = "S16 EXXXX - episode du mecredi 12 août 2020 une chouette série",
                        startedAt = "diffusé aujourd'hui",
                        duration = "34 min"
                    )
                }
                else -> {
                    // The else branch covers index 3, and any other value, and resets the index to
                    // 0.
                    videoInfoIndex = 0
                    videoInformation(
                        title = "Plus belle la vie - Default dark",
                        description = "S16 EXXXX - episode du mecredi 12 août 2020 une chouette série",
                        startedAt = "diffusé aujourd'hui",
                        duration = "34 min"
                    )
                }
            }

            // The newly chosen Data is pushed to the view on every click, after the index has
            // already moved on.
            videoInformation.setVideoInformationData(videoInfo)
        }
    }

    /**
     * The arguments are passed by position, so their order must match the VideoInformation.Data
     * constructor: title, subtitle, streamDate, streamTime, then an empty streamText.
     */
    private fun videoInformation(
        title: String,
        description: String,
        startedAt: String,
        duration: String
    ) = VideoInformation.Data(
            title,
            description,
            startedAt,
            duration,
            ""
    )

}
