/*
 * Shows one typing record received through the "typing" extra. The correct and wrong counts are
 * turned into text, and accuracy and speed are shown as given.
 */
package com.galnetra.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.galnetra.databinding.ActivityHistoryDetailBinding
import com.galnetra.dto.Typing

class HistoryDetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityHistoryDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHistoryDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The `!!` throws if the activity starts without this extra.
        val typing = intent.getParcelableExtra<Typing>("typing")!!
        binding.back.setOnClickListener { onBackPressed() }
        binding.tvCorrectAns.text = typing.correct.toString()
        binding.tvWrongAns.text = typing.wrong.toString()
        binding.tvAccuracyAns.text = typing.accuracy
        binding.tvSpeedAns.text = typing.speed
    }
}
