/*
 * Helpers that pick the ViewModel store, fragment manager, lifecycle owner and layout-params class
 * that fit the receiver's type. They also convert dp and sp to pixels with the system display
 * metrics. The Context overloads return null for contexts they do not recognise. The Fragment and
 * FragmentActivity overloads always return a value or throw.
 */
package app.ui.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider

/**
 * ext for Context
 */
fun <T : AndroidViewModel> Context.getAndroidViewModel(name: Class<T>): T? {
    return if (this is Fragment) {
        activity?.let {
            ViewModelProvider(
                this.viewModelStore,
                ViewModelProvider.AndroidViewModelFactory.getInstance(it.application)
            ).get(name)
        }
    } else if (this is FragmentActivity) {
        // An activity receiver gets an activity-scoped instance, shared by every caller with the
        // same class. Other contexts give null.
        ViewModelProvider(
            this.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(this.application)
        ).get(name)
    } else {
        null
    }
}


fun <T : AndroidViewModel> Fragment.getAndroidViewModel(name: Class<T>): T {
    // The factory needs the Application, which a detached fragment cannot provide, so this throws
    // rather than returning null.
    val currentActivity = this.activity ?: throw Exception("can't createAndroidVM ,cause activity is null !!!")
    // Scoped to the fragment's own store, so it is not the instance held by its activity.
    return ViewModelProvider(
        viewModelStore,
        ViewModelProvider.AndroidViewModelFactory.getInstance(currentActivity.application)
    ).get(name)
}

fun <T : AndroidViewModel> FragmentActivity.getAndroidViewModel(name: Class<T>): T {
    return ViewModelProvider(
        viewModelStore,
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    ).get(name)
}


/**
 * @param newParams 外部指定 [ViewGroup.LayoutParams] 创建逻辑
 */
fun View.createLayoutParams(
    w: Int,
    h: Int,
    newParams: ((w: Int, h: Int) -> ViewGroup.LayoutParams?)? = null
): ViewGroup.LayoutParams? {
    // Each specific layout is checked before the plain ViewGroup branch, so a view in a
    // LinearLayout gets LinearLayout.LayoutParams with weight and gravity. A view with no parent
    // uses newParams, or gets null without it.
    return when (parent) {
        is LinearLayout -> LinearLayout.LayoutParams(w, h)
        is RelativeLayout -> RelativeLayout.LayoutParams(w, h)
        is FrameLayout -> FrameLayout.LayoutParams(w, h)
        is ConstraintLayout -> ConstraintLayout.LayoutParams(w, h)
        is ViewGroup -> ViewGroup.LayoutParams(w, h)
        else -> {
            return newParams?.invoke(w, h)
        }
    }

}

fun Context.getFragmentManager(): FragmentManager? {
    return when (this) {
        is Fragment -> childFragmentManager
        is FragmentActivity -> supportFragmentManager
        else -> null
    }
}

/**
 * reduced boilerplate code ->
 * [Activity]'s [LifecycleOwner] is this self ,but Fragment's is is it's viewLifecycleOwner
 */
fun Context.getLifecycleOwner(): LifecycleOwner? {
    return when (this) {
        is Fragment -> viewLifecycleOwner
        is FragmentActivity -> this
        else -> null
    }
}

/**
 * dpToPx
 */
inline val Float.dpToPx
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)

/**
 * Converting to Int truncates: 1 dp at density 2.625 gives 2.625 px, which becomes 2.
 * Resources.getSystem() uses the system density, not any app-level override.
 */
inline fun Int.dpToPx() = toFloat().dpToPx.toInt()

/**
 * spToPx
 */
inline val Float.spToPx
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics)

/**
 * Uses the system font scale, so sizes follow the user's text-size setting. This also truncates
 * toward zero.
 */
inline fun Int.spToPx() = toFloat().spToPx.toInt()
