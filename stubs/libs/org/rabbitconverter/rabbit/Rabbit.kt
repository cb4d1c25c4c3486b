// Stand-in for Rabbit (not served by any registry here): uni2zg converts Myanmar Unicode text to
// the Zawgyi encoding by handing it on to ICU4J's "my-Zawgyi" transliterator.
package org.rabbitconverter.rabbit

import com.ibm.icu.text.Transliterator

object Rabbit {
    private val toZawgyi: Transliterator by lazy { Transliterator.getInstance("my-Zawgyi") }

    @JvmStatic
    fun uni2zg(input: String): String = synchronized(this) { toZawgyi.transliterate(input) }
}
