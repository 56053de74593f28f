package com.ss.baselib.base.util

import app.ui.util.dpToPx

/** [value] dp in pixels. */
fun getDp(value: Float): Float = value.dpToPx
