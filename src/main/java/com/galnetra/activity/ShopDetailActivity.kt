/*
 * Shows one shop's details from the Shop parcel in the intent and hides each row whose fields are
 * empty strings. The remaining fields are wired to browser and dialer intents, and the logo falls
 * back to the thumbnail extra passed from ShopActivity.
 */
package com.galnetra.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.galnetra.databinding.ActivityShopDetailBinding
import com.galnetra.dto.Shop

class ShopDetailActivity : AppCompatActivity() {
    private lateinit var binding: ActivityShopDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShopDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val shop = intent.getParcelableExtra<Shop>("shop")!!

        // An empty logo loads the thumbnail extra instead, and Glide caches only the final decoded
        // resource on disk.
        if (shop.logo == "") {
            Glide.with(this)
                .load(intent.getStringExtra("thumbnail"))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(binding.ivLogo)
        } else {
            Glide.with(this)
                .load(shop.logo)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(binding.ivLogo)
        }
        binding.tvName.text = shop.name
        if(shop.address == ""){
            binding.gpAddress.visibility = View.GONE
        }else{
            binding.tvAddress.text = shop.address
        }
        // When both numbers are empty the whole phone group is hidden, and when only phone2 is
        // empty its text view is hidden; otherwise both views are filled.
        if(shop.phone1 == "" && shop.phone2 == ""){
            binding.gpPhone.visibility = View.GONE
        }else if(shop.phone2 == ""){
            binding.tvPhone2.visibility = View.GONE
            binding.tvPhone1.text = shop.phone1
        }else{
            binding.tvPhone1.text = shop.phone1
            binding.tvPhone2.text = shop.phone2
        }
        if(shop.url == ""){
            binding.btnWebsite.visibility = View.GONE
        }

        // When url is empty the button is hidden, so this listener only fires for a non-empty url.
        binding.btnWebsite.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(shop.url)))
        }
        binding.tvPhone1.setOnClickListener {
            // ACTION_DIAL with a tel: URI opens the dialer with the number filled in and does not
            // place the call itself.
            startActivity(Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:${shop.phone1}")))
        }
        binding.tvPhone2.setOnClickListener {
            startActivity(Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:${shop.phone2}")))
        }

        binding.back.setOnClickListener {
            onBackPressed()
        }
    }
}
