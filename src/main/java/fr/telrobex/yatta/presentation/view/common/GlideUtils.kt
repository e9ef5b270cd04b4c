package fr.telrobex.yatta.presentation.view.common

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.AnimRes
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestListener

/**
 * Picture loads of the View screens' holders and pages (written from `ProgramViewHolder` and
 * `SeasonPageFragment`).
 */
object GlideUtils {

    /** Loads the picture, the listener told of its success or failure (retried `retries` times). */
    fun loadImageWithErrorHandling(
        requestManager: RequestManager?,
        imageView: ImageView?,
        url: String?,
        listener: RequestListener<Drawable>,
        retries: Int
    ) {
        if (requestManager == null || imageView == null) return
        var request = requestManager.load(url).listener(listener)
        repeat(retries) { request = requestManager.load(url).listener(listener).error(request) }
        request.into(imageView)
    }

    /** Loads the picture with the given appearing animation. */
    fun loadImageWithSpecificAnimation(
        requestManager: RequestManager,
        imageView: ImageView,
        url: String?,
        @AnimRes animation: Int
    ) {
        requestManager.load(url)
            .transition(GenericTransitionOptions.with(animation))
            .into(imageView)
    }
}
