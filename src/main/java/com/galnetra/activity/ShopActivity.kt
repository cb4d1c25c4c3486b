/*
 * Shows the shops of one ShopType passed in the launching intent and loads them from the CGApi
 * endpoint. Each successful result is cached in the local shop table. Supporters go online only
 * when Util.checkConnection reports a connection and read the cache otherwise or when the request
 * fails. Other users always go online and see the network group on failure. A single-thread
 * executor runs the API setup, database reads and cache writes in order, and view changes are
 * posted back with runOnUiThread. Tapping a shop opens ShopDetailActivity with the same thumbnail.
 */
package com.galnetra.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.galnetra.GlobalData
import com.galnetra.Util
import com.galnetra.adapter.ShopAdapter
import com.galnetra.database.DatabaseProvider
import com.galnetra.databinding.ActivityShopBinding
import com.galnetra.dto.Shop
import com.galnetra.dto.ShopType
import com.galnetra.listener.ShopClick
import com.galnetra.network.CGApi
import com.galnetra.network.RetrofitFactory
import java.util.concurrent.Executors
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

class ShopActivity : AppCompatActivity(), ShopClick {
    /**
     * With one worker thread, a cache clear-and-save task and a later cache read never interleave.
     */
    private val executor = Executors.newSingleThreadExecutor()
    lateinit var binding: ActivityShopBinding
    lateinit var shopAdapter: ShopAdapter
    private val retrofit : Retrofit by lazy {
        RetrofitFactory.instance();
    }
    private lateinit var shopType: ShopType
    private var thumbnail : String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShopBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Both extras are required, and a launch without them throws at the !! checks before any
        // view is filled.
        thumbnail = intent.getStringExtra("thumbnail")!!
        shopType = intent.getParcelableExtra("shopType")!!
        shopAdapter = ShopAdapter(this,thumbnail)
        binding.rcShop.adapter = shopAdapter
        binding.tvTitle.text = shopType.title
        if (GlobalData.isSupporter) {
            getShopList()
        }else{
            getShopOnline()
        }

        binding.back.setOnClickListener {
            onBackPressed()
        }
    }

    private fun getShopList() {
        if(Util.checkConnection(this)){
            getShopOnline()
        }else{
            getShopOffline()
        }
    }

    private fun getShopOnline() {
        executor.execute(){
            val api = retrofit.create(CGApi::class.java)
            api.getShops(shopType.id.toString()).enqueue(object : Callback<List<Shop>>{
                override fun onResponse(call: Call<List<Shop>>, response: Response<List<Shop>>) {
                    // An unsuccessful response takes the failure path below.
                    if(response.isSuccessful){
                        runOnUiThread{
                            binding.loading.visibility = View.GONE
                            shopAdapter.setShopList(response.body()!!)
                        }
                        // Caching runs for every successful response, not only for supporters, and
                        // replaces the stored list for this shop type.
                        saveShops(response.body()!!)
                    } else onFailure(call, HttpException(response))
                }

                override fun onFailure(call: Call<List<Shop>>, t: Throwable) {
                    runOnUiThread {
                        // For supporters a failed request falls back to the cache, which shows the
                        // network group itself when the cache is empty.
                        if (GlobalData.isSupporter) getShopOffline() else {
                            binding.loading.visibility = View.GONE
                            binding.gpShop.visibility = View.GONE
                            binding.gpNetwork.visibility = View.VISIBLE
                        }
                    }
                }

            })
        }
    }

    private fun getShopOffline() {
        executor.execute(){
            val shopDao = DatabaseProvider.instance(this).shopDao()
            val shops = shopDao.getShops(shopType.id)
            runOnUiThread{
                // An empty cache is handled like a network failure: the shop group is hidden and
                // the network group is shown.
                if(shops.isEmpty()){
                    binding.loading.visibility = View.GONE
                    binding.gpShop.visibility = View.GONE
                    binding.gpNetwork.visibility = View.VISIBLE
                }else{
                    binding.loading.visibility = View.GONE
                    shopAdapter.setShopList(shops)
                }
            }
        }
    }

    fun saveShops(shopList: List<Shop>) {
        executor.execute(){
            val dao = DatabaseProvider.instance(this).shopDao()
            // Deleting this type's rows before inserting leaves the cache holding exactly the
            // latest list. Since both calls run in one executor task, a queued getShopOffline sees
            // either the old list or the new one.
            dao.clearShops(shopType.id)
            DatabaseProvider.instance(this).shopDao().saveShops(shopList)
        }
    }

    override fun shopOnClick(shop: Shop) {
        val intent = Intent(this, ShopDetailActivity::class.java)
        intent.putExtra("shop", shop)
        intent.putExtra("thumbnail", thumbnail)
        startActivity(intent)
    }
}
