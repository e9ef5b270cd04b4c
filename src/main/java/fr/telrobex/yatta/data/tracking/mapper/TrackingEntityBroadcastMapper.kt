package fr.telrobex.yatta.data.tracking.mapper

import fr.telrobex.yatta.data.internal.dto.MarkerDto
import fr.telrobex.yatta.data.tracking.entity.TrackingEntity

/**
 *  Class that maps incoming raw list of [MarkerDto]
 *  to internal TrackingEntity needed for tracking a video
 */
class TrackingEntityBroadcastMapper {
	/**
	 * @param dtoList the markers to read the xiti data from
	 * @return TrackingEntity filled from the xiti markers, or null if dtoList is null
	 */
	fun transform(dtoList: List<MarkerDto>?): TrackingEntity? {
		// A null list gives null. An empty list still gives a TrackingEntity with its default
		// fields.
		return dtoList?.run {
			TrackingEntity().apply {
				// Markers are read in order, so when several xiti markers are present the last one
				// wins. Markers with null data are skipped whatever their type.
				forEach {
					it.data?.let { xitiDataDto ->
						if (it.type == TYPE_XITI){
							page = xitiDataDto.page
							level = xitiDataDto.level
						}
					}
				}
			}
		}
	}

	companion object {
		private const val TYPE_XITI = "xiti"
	}
}
