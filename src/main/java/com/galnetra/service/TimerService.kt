package com.galnetra.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper

/**
 * Counts seconds from the "timeExtra" (Double) it is started with and broadcasts "timeUpdated"
 * with the new "timeExtra" every second until it is stopped.
 */
class TimerService : Service() {

    private val handler = Handler(Looper.getMainLooper())
    private var time = 0.0

    private val tick = object : Runnable {
        override fun run() {
            time += 1
            val intent = Intent(TIMER_UPDATED)
            intent.putExtra(TIME_EXTRA, time)
            sendBroadcast(intent)
            handler.postDelayed(this, 1000L)
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        time = intent?.getDoubleExtra(TIME_EXTRA, 0.0) ?: 0.0
        // A second start restarts the count from the new value instead of ticking twice.
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, 1000L)
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        handler.removeCallbacks(tick)
        super.onDestroy()
    }

    companion object {
        const val TIMER_UPDATED = "timeUpdated"
        const val TIME_EXTRA = "timeExtra"
    }
}
