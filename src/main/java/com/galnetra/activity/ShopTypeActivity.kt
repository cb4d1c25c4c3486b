/*
 * Shows a list of shop types, taken from the server or, for supporters, from a local database
 * cache, and opens a shop screen for the tapped type. For a supporter, onCreate checks
 * connectivity and chooses the online or the offline path; for others it always goes online. A
 * successful online load fills the adapter and then rewrites the cache. A failed online load reads
 * the cache for supporters and shows the network error group for others. Cache reads, cache writes
 * and the start of network calls all run on one background executor, and the UI is changed only
 * inside runOnUiThread.
 */
package com.galnetra.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.galnetra.GlobalData
import com.galnetra.Util
import com.galnetra.adapter.ShopTypeAdapter
import com.galnetra.database.DatabaseProvider
import com.galnetra.databinding.ActivityShopTypeBinding
import com.galnetra.dto.ShopType
import com.galnetra.listener.ShopTypeClick
import com.galnetra.network.CGApi
import com.galnetra.network.RetrofitFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ShopTypeActivity : AppCompatActivity(), ShopTypeClick {
    lateinit var binding: ActivityShopTypeBinding
    /**
     * The adapter is given this activity as its click listener, so a tapped row comes back through
     * shopTypeOnClick.
     */
    val shopTypeAdapter = ShopTypeAdapter(this);

    /**
     * With a single thread, queued tasks run one at a time in the order they were submitted.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val retrofit: Retrofit by lazy { RetrofitFactory.instance() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShopTypeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.rcShopType.adapter = shopTypeAdapter

        // Supporters may fall back to the local cache when there is no connection
        if (GlobalData.isSupporter) {
            getShopType()
        } else {
            getShopTypeOnline()
        }
        binding.back.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Connectivity is checked only once, here; if the online call still fails, onFailure sends
     * supporters on to the cache anyway.
     */
    private fun getShopType() {
        if (Util.checkConnection(this)) {
            getShopTypeOnline()
        } else {
            getShopTypeOffline()
        }
    }

    private fun getShopTypeOnline() {
        executor.execute {
            val api = retrofit.create(CGApi::class.java)
            api.getShopTypes().enqueue(object : Callback<List<ShopType>> {
                override fun onResponse(call: Call<List<ShopType>>, response: Response<List<ShopType>>) {
                    // A non-2xx reply is wrapped in an HttpException and passed to onFailure, so
                    // an HTTP error takes the same fallback as a transport error.
                    if (response.isSuccessful) {
                        runOnUiThread {
                            binding.loading.visibility = View.GONE
                            shopTypeAdapter.setShopTypeList(response.body()!!)
                        }
                        // The save is queued on the executor rather than inside runOnUiThread, so
                        // the database write stays off the UI thread.
                        saveShopTypes(response.body()!!)
                    } else onFailure(call, HttpException(response))
                }

                override fun onFailure(call: Call<List<ShopType>>, t: Throwable) {
                    runOnUiThread {
                        // Supporters read the cache instead of seeing an error; if the cache is
                        // also empty, getShopTypeOffline shows the same network group.
                        if (GlobalData.isSupporter) getShopTypeOffline() else {
                            binding.loading.visibility = View.GONE
                            binding.gpShopType.visibility = View.GONE
                            binding.gpNetwork.visibility = View.VISIBLE
                        }
                    }
                }
            })
        }
    }

    private fun getShopTypeOffline() {
        executor.execute {
            val shopTypes = DatabaseProvider.instance(this).shopTypeDao().getShopTypes()
            runOnUiThread {
                // An empty cache is treated like a network failure: the list group is hidden and
                // the network group is shown.
                if (shopTypes.isEmpty()) {
                    binding.loading.visibility = View.GONE
                    binding.gpShopType.visibility = View.GONE
                    binding.gpNetwork.visibility = View.VISIBLE
                } else {
                    binding.loading.visibility = View.GONE
                    shopTypeAdapter.setShopTypeList(shopTypes)
                }
            }
        }
    }

    fun saveShopTypes(shopTypeList: List<ShopType>) {
        // The clear and the save run together in one task, so no cache read queued on this
        // executor can run between them.
        executor.execute {
            DatabaseProvider.instance(this).shopTypeDao().clearShopTypes()
            DatabaseProvider.instance(this).shopTypeDao().saveShopTypes(shopTypeList)
        }
    }

    override fun shopTypeOnClick(shopType: ShopType) {
        val intent = Intent(this, ShopActivity::class.java)
        intent.putExtra("shopType", shopType)
        intent.putExtra("thumbnail", shopType.thumbnail)
        startActivity(intent)
    }
}
