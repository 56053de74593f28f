/*
 * Looks up colors, dimensions, drawables and strings through the application context from
 * AppUtils.getApp(), so callers need no Context. Color and drawable lookups catch failures and
 * return a fallback. Dimension and string lookups let the Resources exceptions propagate.
 */
package app.ui.util

import android.graphics.Rect
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.ss.baselib.base.util.AppUtils

object ResourceUtil {

    /**
     * @param colorId
     * @return 获取颜色
     */
    @JvmStatic
    fun getColor(@ColorRes colorId: Int, @ColorInt defaultColor: Int = 0xFFFFFFFF.toInt()): Int {
        // Any failure, such as an unknown id, returns defaultColor, which is opaque white unless
        // given.
        return try {
            ContextCompat.getColor(AppUtils.getApp(), colorId)
        } catch (e: Exception) {
            defaultColor
        }
    }

    fun getDimension(@DimenRes dimenResId: Int): Float {
        // Returns pixels already scaled by density, as a fraction.
        return AppUtils.getApp().resources.getDimension(dimenResId)
    }

    fun getDimensionPixelSize(@DimenRes dimenResId: Int): Int {
        // Same size rounded to whole pixels. A non-zero size never rounds down to 0.
        return AppUtils.getApp().resources.getDimensionPixelSize(dimenResId)
    }


    @JvmStatic
    fun getDrawable(@DrawableRes drawableId: Int?): Drawable? {
        // A null id or a failed lookup both give null, so callers check only one case.
        if (drawableId == null) return null
        return try {
            ContextCompat.getDrawable(AppUtils.getApp(), drawableId)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun getDrawableWithBounds(@DrawableRes resourceId: Int?, rect: Rect): Drawable? {
        if (resourceId == null) return null
        return try {
            ContextCompat.getDrawable(AppUtils.getApp(), resourceId)?.apply {
                // Bounds are set here because a drawable drawn without them has an empty area.
                // Compound drawables and spans rely on them.
                setBounds(rect.left, rect.top, rect.right, rect.bottom)
            }
        } catch (e: Exception) {
            null
        }
    }


    fun getString(@StringRes id: Int): String {
        return AppUtils.getApp().resources.getString(id)
    }

    fun getFormattedString(@StringRes stringId: Int, vararg objects: Any): String {
        val resStr = AppUtils.getApp().resources.getString(stringId)
        // Formats with the default locale, so numbers follow the device language. The argument
        // count must match the placeholders or format throws.
        return String.format(resStr, *objects)
    }

}
