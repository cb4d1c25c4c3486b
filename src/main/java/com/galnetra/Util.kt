package com.galnetra

import android.content.Context
import android.net.ConnectivityManager
import android.widget.TextView
import org.rabbitconverter.rabbit.Rabbit

object Util {

    /**
     * True when the active network is connected.
     */
    fun checkConnection(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }

    /**
     * Shows Unicode text as it is, or converted to Zawgyi when the user chose the Zawgyi font.
     */
    fun showText(view: TextView, text: String) {
        view.text = if (GlobalData.isUnicode) text else Rabbit.uni2zg(text)
    }

    /**
     * Shows the system message whose viewId is the given one; with none, the view keeps its text.
     */
    fun showMessage(view: TextView, viewId: String) {
        for (systemMessage in GlobalData.messageList) {
            if (systemMessage.viewId == viewId) {
                showText(view, systemMessage.message)
                break
            }
        }
    }

    /**
     * Level 2 and above is the premium level (see the level > 1 gates), 1 the basic one.
     */
    fun getSupporterLevelIcon(): Int {
        return if (GlobalData.level > 1) R.drawable.ic_supporter_level_2
        else R.drawable.ic_supporter_level_1
    }
}
