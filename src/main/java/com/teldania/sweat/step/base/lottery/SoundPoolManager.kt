/*
 * Builds one SoundPool on first use and keeps maps from sound name to sample id, from sample id
 * back to the sound, to a one-shot ready listener and to a pending play's loop flag, plus the last
 * stream started per name. play loads if needed and tries to start at once; if SoundPool gives no
 * stream because the sample is still loading, the play is parked and the load-complete callback
 * starts it. onDestroy releases the pool and clears every map, so a later call builds a fresh pool
 * and reloads.
 */
package com.teldania.sweat.step.base.lottery

import android.media.AudioAttributes
import android.media.SoundPool
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.audio.SoundResource
import com.ss.baselib.BaseLibApp

/**
 * Sound effects over one SoundPool, keyed by the sounds' names. It follows the lifecycle it is added
 * to: streams pause on stop, resume on start, and the pool is released on destroy.
 */
class SoundPoolManager(private val maxStreams: Int) : DefaultLifecycleObserver {
    private var pool: SoundPool? = null
    private val soundIds = HashMap<String, Int>()
    private val streams = HashMap<String, Int>()
    private val pendingPlays = HashMap<Int, Boolean>()
    private val listeners = HashMap<Int, (SoundResource) -> Unit>()
    private val sounds = HashMap<Int, SoundResource>()

    /**
     * The load-complete listener is attached as the pool is built, before any load, so no
     * completion can be missed.
     */
    private fun pool(): SoundPool = pool ?: SoundPool.Builder()
        .setMaxStreams(maxStreams)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        )
        .build().also { created ->
            created.setOnLoadCompleteListener { _, sampleId, status ->
                if (status != 0) return@setOnLoadCompleteListener
                // Reached only for status 0; a failed load leaves its ready listener and pending
                // play in their maps, never run. The listener is removed as it runs, so it fires
                // once.
                sounds[sampleId]?.let { listeners.remove(sampleId)?.invoke(it) }
                // A play parked while loading starts here with its stored loop flag.
                pendingPlays.remove(sampleId)?.let { loop -> sounds[sampleId]?.let { start(it, sampleId, loop) } }
            }
            pool = created
        }

    /** Loads the sound once; the listener runs when it is ready. */
    fun load(sound: SoundResource, listener: ((SoundResource) -> Unit)?) {
        // Keyed by name: loading a name again does nothing, and a listener passed with it is never
        // kept or called.
        if (soundIds.containsKey(sound.name)) return
        val id = pool().load(BaseLibApp.getContext(), sound.res, 1)
        soundIds[sound.name] = id
        sounds[id] = sound
        listener?.let { listeners[id] = it }
    }

    fun preload(sound: SoundResource) {
        load(sound, null)
    }

    /** Plays the sound; one not ready yet plays as soon as it has loaded. */
    @JvmOverloads
    fun play(sound: SoundResource, loop: Boolean = false) {
        load(sound, null)
        val id = soundIds[sound.name] ?: return
        // start fails with stream 0 while the sample is still loading; the loop flag waits for the
        // load callback, and a second play before then replaces it.
        if (!start(sound, id, loop)) pendingPlays[id] = loop
    }

    private fun start(sound: SoundResource, id: Int, loop: Boolean): Boolean {
        // Loop -1 repeats until stopped, 0 plays once; full volume on both sides, priority 1,
        // normal rate. Stream 0 means nothing started, also when the pool is gone.
        val stream = pool?.play(id, 1f, 1f, 1, if (loop) -1 else 0, 1f) ?: 0
        if (stream == 0) return false
        // Only the latest stream per name is kept, so stop(name) reaches only the most recent play
        // of that sound.
        streams[sound.name] = stream
        return true
    }

    fun stop(key: String) {
        // Dropping the pending play first keeps a still-loading sound from starting after it was
        // stopped.
        soundIds[key]?.let { pendingPlays.remove(it) }
        streams.remove(key)?.let { pool?.stop(it) }
    }

    override fun onStart(owner: LifecycleOwner) {
        pool?.autoResume()
    }

    override fun onStop(owner: LifecycleOwner) {
        pool?.autoPause()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // The observer removes itself, so the owner holds no reference after release.
        owner.lifecycle.removeObserver(this)
        pool?.release()
        pool = null
        soundIds.clear()
        streams.clear()
        pendingPlays.clear()
        listeners.clear()
        sounds.clear()
    }
}
