// Stand-in for the FreeWheel AdManager SDK (tv.freewheel, not served by Maven Central): a width and height.
package tv.freewheel.ad.request.config.utils

data class Size(val width: Int, val height: Int)
