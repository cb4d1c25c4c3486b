/*
 * Builds a fixed menu of eight practice pages, each pairing a label, an image address and a
 * prepared Intent, and hands it to PageAdapter; taps come back through pageOnClick, which adds a
 * "type" extra to that page's Intent and starts it.
 */
package com.galnetra.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.galnetra.adapter.PageAdapter
import com.galnetra.databinding.ActivityTypingBinding
import com.galnetra.dto.Page
import com.galnetra.listener.PageClick

class TypingActivity : AppCompatActivity(), PageClick {

    private lateinit var binding: ActivityTypingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTypingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.back.setOnClickListener {
            onBackPressed()
        }

        // Words and Numbers both open WordActivity; only their labels tell them apart in
        // pageOnClick.
        val list = listOf(
            Page("Characters","https://assets.example/type/1.png",
                Intent(this,CharacterActivity::class.java)),
            Page("Words","https://assets.example/type/2.png",
                Intent(this,WordActivity::class.java)),
            Page("Sentence","https://assets.example/type/3.png",
                Intent(this,ParagraphActivity::class.java)),
            Page("Numbers","https://assets.example/type/4.png",
                Intent(this,WordActivity::class.java)),
            Page("MM Characters","https://assets.example/type/5.png",
                Intent(this,MMCharacterActivity::class.java)),
            Page("MM Words","https://assets.example/type/6.png",
                Intent(this,MMWordActivity::class.java)),
            Page("History","https://assets.example/type/7.png",
                Intent(this,HistoryActivity::class.java)),
            Page("Guide","https://assets.example/type/8.png",
                Intent(this,GuideActivity::class.java))
        )
        // The activity itself is passed as the PageClick listener.
        val pageAdapter = PageAdapter(this)
        binding.rvTyping.adapter = pageAdapter
        pageAdapter.setPageList(list)
    }

    // WordActivity serves both the word and the number practice, told apart by "type"
    override fun pageOnClick(page: Intent, metaData: String, position: Int) {
        // Each Intent is created once in the list, so repeated taps reuse it and putExtra
        // overwrites the earlier "type" value.
        if (metaData == "Words") {
            page.putExtra("type","words")
        } else {
            page.putExtra("type","numbers-decimal")
        }
        startActivity(page)
    }

}
