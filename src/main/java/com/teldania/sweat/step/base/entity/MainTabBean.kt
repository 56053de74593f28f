/*
 * Entry for one main-screen tab. Two entries count as equal exactly when their ids match, because
 * equals and hashCode use only id.
 */
package com.teldania.sweat.step.base.entity

import android.graphics.drawable.Drawable

data class MainTabBean(
    var id: Int,
    var icon: Drawable?,
    var title: String
) {

    /**
     * Badge fields are declared in the body, so they stay out of the generated copy and component
     * functions.
     */
    var redDotNumber = 0

    var showNew = false

    override fun equals(other: Any?): Boolean {
        if (other is MainTabBean) {
            return this.id == other.id
        }
        return false
    }

    override fun hashCode(): Int {
        return id
    }

    override fun toString(): String {
        return "MainTabBean(id=$id, icon=$icon, title=$title)"
    }


}
