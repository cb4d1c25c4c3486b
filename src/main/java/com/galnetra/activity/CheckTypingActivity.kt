/*
 * Shows a list of CheckTyping items handed over by the launching intent. A boolean "color" extra,
 * false when absent, configures the adapter. A parcelable "typing" list fills the adapter only if
 * that extra is present.
 */
package com.galnetra.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.galnetra.adapter.CheckTypingAdapter
import com.galnetra.databinding.ActivityCheckTypingBinding
import com.galnetra.dto.CheckTyping

class CheckTypingActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCheckTypingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCheckTypingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val color = intent.getBooleanExtra("color", false)
        val checkTypingAdapter = CheckTypingAdapter(color)
        // If the "typing" extra is absent this is null, and the adapter keeps whatever it holds at
        // construction.
        val list: ArrayList<CheckTyping>? = intent.getParcelableArrayListExtra("typing")
        binding.rcCheckTyping.adapter = checkTypingAdapter
        list?.let {
            checkTypingAdapter.setCheckTypingList(it)
        }

        binding.back.setOnClickListener {
            onBackPressed()
        }
    }
}
