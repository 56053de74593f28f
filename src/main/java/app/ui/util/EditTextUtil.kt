/*
 * Makes an EditText's hint render at a set size without changing the size of typed text, by
 * wrapping the hint in a size span.
 */
package app.ui.util

import android.text.SpannableString
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.widget.EditText

/**
 * 设置hit字体的大小
 *
 * @param hintTextSize
 */
fun EditText.setHintTextSize(hintTextSize: Int = 14) {
    try {
        val s = this.hint?.toString()
        // A null or empty hint is left as it is.
        if (!TextUtils.isEmpty(s)) {
            val span = SpannableString(s)
            val absoluteSizeSpan = AbsoluteSizeSpan(hintTextSize, true)
            //第二个参数boolean dip，如果为true，表示前面的字体大小单位为dip，否则为像素。
            span.setSpan(absoluteSizeSpan, 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The span covers the whole hint, so only the hint's size changes.
            this.hint = SpannedString(span)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
