package com.ss.baselib.base.util

/** [value] dp in pixels. */
fun getDp(value: Float): Float = value.dp
