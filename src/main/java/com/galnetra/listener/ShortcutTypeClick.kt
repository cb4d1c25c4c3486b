/*
 * Callback that receives the ShortcutType the user tapped.
 */
package com.galnetra.listener

import com.galnetra.dto.ShortcutType

interface ShortcutTypeClick {
    fun shortcutTypeOnClick(shortcutType: ShortcutType)
}
