package com.ss.baselib.base.util

import android.content.res.Resources
import android.util.TypedValue

/** This many dp in pixels, on the device's display metrics. */
val Float.dp: Float
    get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)
