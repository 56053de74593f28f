/*
 * Empty deprecated ViewModel that holds no state or behaviour.
 */
package app.sound.guide

import androidx.lifecycle.ViewModel

@Deprecated("原用于调整引导页")
class GuideViewModel : ViewModel()
