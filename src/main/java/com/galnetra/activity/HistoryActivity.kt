/*
 * Lists saved typing records. onCreate attaches the adapter and calls getTypingHistory, which
 * reads every record on a background thread. It then hands the list to the UI thread, which shows
 * the empty-state group if there are none, hides the loading indicator and fills the adapter.
 * Tapping a row calls back into historyOnClick, which opens the detail screen with that record.
 */
package com.galnetra.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.galnetra.adapter.HistoryAdapter
import com.galnetra.database.DatabaseProvider
import com.galnetra.databinding.ActivityHistoryBinding
import com.galnetra.dto.Typing
import com.galnetra.listener.HistoryClick
import java.util.concurrent.Executors

class HistoryActivity : AppCompatActivity(), HistoryClick {

    private lateinit var binding: ActivityHistoryBinding

    private val historyAdapter = HistoryAdapter(this)

    /**
     * A single thread runs each database read one at a time, away from the main thread.
     */
    private val executor = Executors.newSingleThreadExecutor()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.rcHistory.adapter = historyAdapter
        getTypingHistory()
        binding.back.setOnClickListener { onBackPressed() }
    }

    private fun getTypingHistory(){
        executor.execute {
            // Show the newest records first: getTypingRecords() already sorts by date, descending.
            val list = DatabaseProvider.instance(this).typingDao().getTypingRecords()
            // The view and adapter updates must happen on the main thread, so the result is posted
            // back here.
            runOnUiThread {
                if (list.isEmpty()){
                    binding.gpEmpty.visibility = View.VISIBLE
                }
                binding.loading.visibility = View.GONE
                historyAdapter.setHistoryList(list)
            }
        }
    }

    override fun historyOnClick(typing: Typing) {
        val intent = Intent(this, HistoryDetailActivity::class.java)
        // The "typing" key must match the one HistoryDetailActivity reads.
        intent.putExtra("typing",typing)
        startActivity(intent)
    }
}
