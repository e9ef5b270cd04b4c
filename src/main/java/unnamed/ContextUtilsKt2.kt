/*
 * Small extensions on Context and Resources. They size caches and memory budgets from
 * ActivityManager, with fixed fallbacks when the service is missing or throws. The drawable
 * loaders turn a null result into an IllegalStateException. A helper walks a chain of
 * ContextWrapper base contexts to find a Lifecycle. An XML drawable loader first checks that the
 * resource has a start tag.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ApplicationInfo
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.XmlRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

val Context.application: Context
  get() = applicationContext

/**
 * Returns 0.15 on a low-RAM device and 0.2 otherwise; any exception, including the !! on a null
 * service, falls back to 0.2.
 */
fun Context.getCacheSizeFraction(): Double {
  return try {
    val activityManager = ContextCompat.getSystemService(this, ActivityManager::class.java)!!
    if (activityManager.isLowRamDevice) 0.15 else 0.2
  } catch (e: Exception) {
    0.2
  }
}

/**
 * error() throws IllegalStateException naming the id, so callers never receive null.
 */
fun Context.getContextDrawableOrThrow(@DrawableRes resourceId: Int): Drawable {
  return AppCompatResources.getDrawable(this, resourceId)
    ?: error("Invalid resource ID: $resourceId")
}

fun Resources.getResourcesDrawableOrThrow(@DrawableRes resourceId: Int, theme: Resources.Theme?): Drawable {
  return ResourcesCompat.getDrawable(this, resourceId, theme)
    ?: error("Invalid resource ID: $resourceId")
}

/**
 * Unwraps baseContext one level per loop until a LifecycleOwner is found.
 */
fun Context.findLifecycle(): Lifecycle? {
  var context = this
  while (context !is LifecycleOwner) {
    // A context that is neither a LifecycleOwner nor a ContextWrapper ends the search with null.
    context = (context as? ContextWrapper)?.baseContext ?: return null
  }
  return context.lifecycle
}

/**
 * Checks that the XML resource [resId] has a start tag, then loads it as a drawable
 * with this context's theme.
 */
@SuppressLint("ResourceType")
@Throws(IOException::class, XmlPullParserException::class)
fun Context.getXmlDrawable(resources: Resources, @DrawableRes @XmlRes resId: Int): Drawable {
  val parser = resources.getXml(resId)
  try {
    var type = parser.next()
    // Skips prolog events such as comments; the loop stops at the first start tag or at end of
    // document.
    while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
      type = parser.next()
    }

    // Reaching END_DOCUMENT first means the file has no elements, so it is rejected before any
    // drawable is built.
    if (type != XmlPullParser.START_TAG) {
      throw XmlPullParserException("No start tag found.")
    }
  } finally {
    // The parser is closed even when the check throws; the drawable is then loaded through a
    // separate call.
    parser.close()
  }

  return resources.getResourcesDrawableOrThrow(resId, theme)
}

fun Context.getAppMemoryBytes(): Long {
  val mb = try {
    val ams = ContextCompat.getSystemService(this, ActivityManager::class.java)!!
    // Chooses largeMemoryClass only when the manifest sets the large-heap flag.
    val isLarge = (applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0
    if (isLarge) ams.largeMemoryClass else ams.memoryClass
  } catch (e: Exception) {
    256 // Fallback to 256 MB
  }
  // The Long factors keep the math out of Int range. For example, 256 MB becomes 268,435,456
  // bytes.
  return mb * 1024L * 1024L
}
