/*
 * Lets the user choose between Unicode and Zawgyi text, keeping the choice in the shared
 * GlobalData.isUnicode flag and saving it under the default_font key of the compute_pref
 * preferences. The radio buttons are first set from the flag. Listeners then write each new choice
 * to both places and confirm it with a toast.
 */
package com.galnetra.activity

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.galnetra.GlobalData
import com.galnetra.databinding.ActivitySettingBinding
import es.dmoral.toasty.Toasty

class SettingActivity : AppCompatActivity() {
    companion object{
        private const val SHARED_PREF_NAME = "compute_pref"
        private const val DEFAULT_FONT = "default_font"
    }

    private lateinit var binding: ActivitySettingBinding
    private lateinit var sharedPreferences : SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        sharedPreferences = getSharedPreferences(SHARED_PREF_NAME,Context.MODE_PRIVATE)

        // The buttons are checked before the listeners are attached, so restoring the current
        // choice neither writes preferences nor shows a toast.
        if(GlobalData.isUnicode){
            binding.rbUnicode.isChecked = true
        } else{
            binding.rbZawgyi.isChecked = true
        }

        // Only the newly checked button acts and any uncheck event is ignored, so each switch
        // writes the preference once.
        binding.rbUnicode.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                val editor = sharedPreferences.edit()
                editor.putString(DEFAULT_FONT, "unicode")
                editor.apply()
                GlobalData.isUnicode = true
                Toasty.success(this, "Change unicode", Toast.LENGTH_SHORT).show()
            }
        }

        binding.rbZawgyi.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                val editor = sharedPreferences.edit()
                editor.putString(DEFAULT_FONT, "zawgyi")
                editor.apply()
                GlobalData.isUnicode = false
                Toasty.success(this, "Change zawgyi", Toast.LENGTH_SHORT).show()
            }
        }

        binding.back.setOnClickListener {
            onBackPressed()
        }

    }
}
