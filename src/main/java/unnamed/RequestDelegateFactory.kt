/*
 * Turns image requests into decode options, error results and lifecycle delegates. createOptions
 * picks a bitmap config and scale from the request and target size, and falls back to ARGB_8888
 * when hardware bitmaps or transformations rule out the requested config. resolveOptions later
 * rechecks hardware use through the hardware bitmap service. It also disables the network cache
 * policy when that policy reads from the network but the device is offline. createTargetDelegate
 * picks a view-bound delegate for view targets and a plain lifecycle delegate otherwise.
 */
package unnamed

import android.graphics.Bitmap
import androidx.annotation.WorkerThread
import coil.request.NullRequestDataException

internal class RequestDelegateFactory(
    private val imageLoader: RealImageLoader,
    private val systemCallbacks: SystemCallbacks,
    logger: Logger?,
) {

    private val hardwareBitmapService: HardwareBitmapService = AndroidHardwareBitmapService(logger)

    @WorkerThread
    private fun isHardwareAllowed(options: Options): Boolean {
        // Non-hardware configs always pass; hardware configs depend on the service's main-thread
        // allowance.
        return !options.config.isHardware || hardwareBitmapService.allowHardwareMainThread()
    }

    private fun canUseHardware(request: ImageRequest, size: Size): Boolean {
        if (!request.bitmapConfig.isHardware) return true
        // A hardware config also needs allowsConfig to accept the request and its target, and
        // needs the service to accept this size.
        return allowsConfig(request, request.bitmapConfig) && hardwareBitmapService.allowHardwareWorkerThread(size)
    }

    private fun hasSupportedTransformations(request: ImageRequest): Boolean {
        // When any transformation is present, the requested config must be one of
        // SUPPORTED_TRANSFORM_CONFIGS; otherwise createOptions falls back to ARGB_8888.
        return request.transformations.isEmpty() || request.bitmapConfig in SUPPORTED_TRANSFORM_CONFIGS
    }

    fun createErrorResult(request: ImageRequest, throwable: Throwable): ErrorResult {
        // A NullRequestDataException prefers the fallback drawable and uses the error drawable
        // when fallback is null; every other failure uses the error drawable.
        val errorDrawable = if (throwable is NullRequestDataException) {
            request.fallback ?: request.error
        } else {
            request.error
        }
        return ErrorResult(errorDrawable, request, throwable)
    }

    fun allowsConfig(request: ImageRequest, requestedConfig: Bitmap.Config): Boolean {
        // Short circuit for configs that aren't hardware only.
        if (!requestedConfig.isHardware) return true

        // Explicitly opt-out of hardware bitmaps.
        if (!request.allowHardware) return false

        // An attached view without hardware acceleration can't draw hardware bitmaps.
        val target = request.target
        if (target is ViewTarget<*>) {
            val view = target.view
            // Only an attached view without hardware acceleration is rejected; a detached view
            // passes this check.
            if (view.isAttachedToWindow && !view.isHardwareAccelerated) return false
        }
        return true
    }

    fun createOptions(request: ImageRequest, size: Size): Options {
        // Both checks must pass to keep the requested config. For example, a request with one
        // transformation and a config outside SUPPORTED_TRANSFORM_CONFIGS gets ARGB_8888.
        val bitmapConfig = if (hasSupportedTransformations(request) && canUseHardware(request, size)) {
            request.bitmapConfig
        } else {
            Bitmap.Config.ARGB_8888
        }

        val scale = if (size.width is Dimension.Undefined || size.height is Dimension.Undefined) {
            // Fall back to FIT if either the width or height is undefined.
            Scale.FIT
        } else {
            request.scale
        }

        // RGB_565 is allowed only when the request permits it, there are no transformations and
        // the chosen config isn't ALPHA_8; the remaining fields are taken straight from the
        // request.
        return Options(
            context = request.context,
            config = bitmapConfig,
            colorSpace = request.colorSpace,
            size = size,
            scale = scale,
            allowInexactSize = request.allowInexactSize,
            allowRgb565 = request.allowRgb565 && request.transformations.isEmpty() && bitmapConfig != Bitmap.Config.ALPHA_8,
            premultipliedAlpha = request.premultipliedAlpha,
            diskCacheKey = request.diskCacheKey,
            fileSystem = request.fileSystem,
            tags = request.tags,
            parameters = request.parameters,
            memoryCachePolicy = request.memoryCachePolicy,
            diskCachePolicy = request.diskCachePolicy,
            networkCachePolicy = request.networkCachePolicy,
        )
    }

    fun createTargetDelegate(
        initialRequest: ImageRequest,
        job: StreamOwner,
    ): LifecycleTask {
        val lifecycle = initialRequest.lifecycle
        val target = initialRequest.target
        // View targets get a delegate that also holds the loader, the request and the target; any
        // other target, including a null one, gets the base delegate.
        if (target is ViewTarget<*>) {
            return ViewTargetRequestDelegate(imageLoader, initialRequest, target, lifecycle, job)
        }
        return BaseRequestDelegate(lifecycle, job)
    }

    fun resolveOptions(options: Options): Options {
        // This is true when the policy doesn't read from the network or the device is online. For
        // example, readEnabled with isOnline false gives false, which forces DISABLED below.
        val isNetworkCacheEnabled = !options.networkCachePolicy.readEnabled || systemCallbacks.isOnline

        // Disable hardware bitmaps if they're not allowed.
        val isConfigValid = isHardwareAllowed(options)
        val finalBitmapConfig = options.config.takeIf { isConfigValid } ?: Bitmap.Config.ARGB_8888

        // Disable fetching from the network if we know we're offline.
        val finalNetworkCachePolicy = CachePolicy.DISABLED.takeIf { !isNetworkCacheEnabled } ?: options.networkCachePolicy

        // The same options object is returned when nothing needs changing; otherwise a copy
        // carries the resolved config and network policy.
        return if (isNetworkCacheEnabled && isConfigValid) {
            // There are no attributes to change.
            options
        } else {
            options.copy(
                config = finalBitmapConfig,
                networkCachePolicy = finalNetworkCachePolicy,
            )
        }
    }
}
