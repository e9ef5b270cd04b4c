/*
 * Supplies five fixed HeroMeaItem samples for Compose previews through
 * CollectionPreviewParameterProvider, which exposes them as its values sequence. The items share
 * one label, image url and thumbnail. They differ mainly in brand, label content, action style and
 * image ratio, so each combination can be previewed next to the others.
 */
package unnamed

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

/**
 * Each entry pairs a distinct ChannelBrand with a different ActionType variant. GroupStyle goes
 * with Landscape, CollectionStyle and ArticleStyle with Square, LiveStyle with Portrait and
 * VideoStyle with Wide. The third item uses CardLabel.LabelStyles instead of a text label. The
 * fifth has an empty title, so the empty-title case is covered alongside the long title shared by
 * the other four. Previews receive the values in list order, so reordering the entries changes
 * which sample each preview index shows.
 */
class VideoCardPreviewProvider :
    CollectionPreviewParameterProvider<HeroMeaItem>(
        listOf(
            HeroMeaItem(
                label = "Still Alice",
                title = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua",
                url = "https://media.example/image/vignette_16x9/800/450/1/x/3/6bde3b5c-phpobm3x1.jpg",
                thumbnail = "https://media.example/image/logo/450/x/8/z/cc650be7-php10wz8x.png",
                labelContent = CardLabel.LabelText("Label"),
                brand = ChannelBrand.FRANCE_TV,
                actionType = ActionType.GroupStyle(ImageUrl.ArtShow("url"), ImageRatio.Landscape),
            ),
            HeroMeaItem(
                label = "Still Alice",
                title = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua",
                url = "https://media.example/image/vignette_16x9/800/450/1/x/3/6bde3b5c-phpobm3x1.jpg",
                thumbnail = "https://media.example/image/logo/450/x/8/z/cc650be7-php10wz8x.png",
                labelContent = CardLabel.LabelText("Label"),
                brand = ChannelBrand.FRANCE2,
                actionType = ActionType.CollectionStyle(ImageUrl.Documentaries("url"), ImageRatio.Square),
            ),
            HeroMeaItem(
                label = "Still Alice",
                title = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua",
                url = "https://media.example/image/vignette_16x9/800/450/1/x/3/6bde3b5c-phpobm3x1.jpg",
                thumbnail = "https://media.example/image/logo/450/x/8/z/cc650be7-php10wz8x.png",
                labelContent = CardLabel.LabelStyles,
                brand = ChannelBrand.ARTE,
                actionType = ActionType.LiveStyle(ImageUrl.Sport("url"), ImageRatio.Portrait),
            ),
            HeroMeaItem(
                label = "Still Alice",
                title = "Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua",
                url = "https://media.example/image/vignette_16x9/800/450/1/x/3/6bde3b5c-phpobm3x1.jpg",
                thumbnail = "https://media.example/image/logo/450/x/8/z/cc650be7-php10wz8x.png",
                labelContent = CardLabel.LabelText("Label"),
                brand = ChannelBrand.INA,
                actionType = ActionType.ArticleStyle(ImageUrl.Cinema("url"), ImageRatio.Square),
            ),
            HeroMeaItem(
                label = "Still Alice",
                title = "",
                url = "https://media.example/image/vignette_16x9/800/450/1/x/3/6bde3b5c-phpobm3x1.jpg",
                thumbnail = "https://media.example/image/logo/450/x/8/z/cc650be7-php10wz8x.png",
                labelContent = CardLabel.LabelText("Label"),
                brand = ChannelBrand.FRANCEINFO,
                actionType = ActionType.VideoStyle(ImageUrl.Multiple("url"), ImageRatio.Wide),
            ),
        ),
    )
