/*
 * Callback that receives a URL and a name for the tapped social entry.
 */
package com.galnetra.listener

interface SocialClick {
    fun socialOnClick(url:String,name:String)
}
