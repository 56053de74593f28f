package app.ui.util

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

/**
 * Loads images into views through Glide.
 */
object ImageLoader {

    @JvmStatic
    @JvmOverloads
    fun load(context: Context, imageView: ImageView, @DrawableRes resId: Int, @DrawableRes placeholder: Int = 0) {
        val request = Glide.with(context).load(resId)
        if (placeholder != 0) {
            request.placeholder(placeholder).into(imageView)
        } else {
            request.into(imageView)
        }
    }
}
