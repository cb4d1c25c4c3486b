/*
 * Shows the buy guide information screen; its start button opens BuyGuideActivity, and its back
 * button runs the normal back action.
 */
package com.galnetra.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.galnetra.databinding.ActivityBuyGuideInfoBinding

class BuyGuideInfoActivity : AppCompatActivity() {

    private lateinit var binding : ActivityBuyGuideInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBuyGuideInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Starting the guide keeps this screen on the back stack beneath it.
        binding.btnStart.setOnClickListener {
            startActivity(Intent(this, BuyGuideActivity::class.java))
        }
        binding.back.setOnClickListener{onBackPressed()}
    }
}
