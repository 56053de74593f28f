package com.teldania.sweat.step;

import com.ss.baselib.BaseLibApp;

/**
 * The app's Application: the base library's start (context, top activity, first launch).
 */
public class StepApplication extends BaseLibApp {
}
