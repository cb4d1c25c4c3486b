/*
 * Callback that passes an Intent to open, a metadata string and the list position.
 */
package com.galnetra.listener

import android.content.Intent

interface PageClick {
    fun pageOnClick(page:Intent,metaData:String,position:Int)
}
