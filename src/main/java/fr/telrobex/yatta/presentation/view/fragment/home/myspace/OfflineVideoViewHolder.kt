package fr.telrobex.yatta.presentation.view.fragment.home.myspace

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import fr.telrobex.yatta.R
import fr.telrobex.yatta.design.molecule.DownloadButton
import fr.telrobex.yatta.design.molecule.HorizontalVideoCard
import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.presentation.view.fragment.home.myspace.view.OfflineDownloadHeaderView
import fr.telrobex.yatta.presentation.view.transformers.DisplayableVideoTransformer

/**
 * Row of the downloads list: the header row (view type 1) or a downloaded video card (type 2).
 */
class OfflineVideoViewHolder(
    view: View,
    private val onClickRow: (video: Video?, currentRowPosition: Int, straightToCollections: Boolean) -> Unit,
    private val onClickDownload: (videoOffline: OfflineListType.Content?, video: Video?, deleteAndStop: Boolean) -> Unit,
    private val onClickModify: (showBatch: Boolean) -> Unit,
    private val onClickSelectAll: (isAllSelected: Boolean) -> Unit,
) : RecyclerView.ViewHolder(view) {

    fun bindHeader(videoCount: Int, isAllSelected: Boolean, isEditMode: Boolean) {
        val header = itemView as? OfflineDownloadHeaderView ?: return
        header.titleTextView.text = header.resources.getString(R.string.my_space_offline_tab_title_download_plural)
        header.selectAllCheckBox.visibility = if (isEditMode && videoCount > 0) View.VISIBLE else View.GONE
        header.selectAllCheckBox.setOnCheckedChangeListener(null)
        header.selectAllCheckBox.isChecked = isAllSelected
        header.selectAllCheckBox.setOnCheckedChangeListener { _, checked -> onClickSelectAll(checked) }
        header.modifyTextView.setOnClickListener { onClickModify(!isEditMode) }
    }

    /**
     * The card is filled from the stored download; in edit mode a click selects the row.
     */
    fun bind(item: OfflineListType.Content, position: Int, isEditMode: Boolean) {
        val card = itemView.findViewById<HorizontalVideoCard?>(R.id.videoCard) ?: return
        val offline = item.videoOffline
        val video = Video().apply {
            id = offline.id
            idDiffusion = offline.videoId
            castId = offline.castId
            title = offline.title
            subTitle = offline.subTitle
            channel = offline.channelUrl
            csaCode = offline.csaCode
            progress = item.videoFtv.progress
        }
        card.setVideoCard(DisplayableVideoTransformer(isImmersive = false, isHorizontalCard = true).transform(video))
        card.isActivated = isEditMode && item.isSelected
        card.setOnClickListener { onClickRow(video, position, false) }
        card.findViewById<DownloadButton?>(R.id.downloadButton)?.setOnClickListener {
            onClickDownload(item, video, false)
        }
    }
}

class OfflineVideoDiffCallback : DiffUtil.ItemCallback<OfflineListType>() {
    override fun areItemsTheSame(oldItem: OfflineListType, newItem: OfflineListType): Boolean =
        when {
            oldItem is OfflineListType.Header && newItem is OfflineListType.Header -> true
            oldItem is OfflineListType.Content && newItem is OfflineListType.Content ->
                oldItem.videoOffline.id == newItem.videoOffline.id
            else -> false
        }

    override fun areContentsTheSame(oldItem: OfflineListType, newItem: OfflineListType): Boolean = oldItem == newItem
}
