/*
 * Shows a guide screen with a back button and fills tvOtg through Util.showMessage using the key
 * "otg_keyboard".
 */
package com.galnetra.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.galnetra.Util
import com.galnetra.databinding.ActivityGuideBinding

class GuideActivity : AppCompatActivity() {

    private lateinit var binding: ActivityGuideBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.back.setOnClickListener { onBackPressed() }
        Util.showMessage(binding.tvOtg, "otg_keyboard")
    }

}
