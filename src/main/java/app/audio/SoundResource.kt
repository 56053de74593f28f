/*
 * Pairs a sound's name with its raw resource id. create only calls the constructor, and equality
 * compares both fields.
 */
package app.audio

import androidx.annotation.RawRes

/**
 * A sound effect: its key (the name the pool plays and stops it by) and its raw resource.
 */
data class SoundResource(val name: String, @RawRes val res: Int) {
    companion object {
        fun create(name: String, @RawRes res: Int): SoundResource = SoundResource(name, res)
    }
}
