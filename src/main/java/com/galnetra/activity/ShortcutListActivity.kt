/*
 * Lists the shortcut types and opens ShortcutActivity for the one tapped. Non-supporters always
 * fetch from the network. Supporters fetch online when Util.checkConnection reports a connection
 * and otherwise read the local database. Network calls and database reads and writes are all
 * queued on one single-thread executor, and each view change is posted back through runOnUiThread.
 * A successful download is shown and then written over the stored copy that later offline loads
 * read; a failed one sends supporters to that copy and everyone else to the network error group.
 */
package com.galnetra.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.galnetra.GlobalData
import com.galnetra.Util
import com.galnetra.adapter.ShortcutTypeAdapter
import com.galnetra.database.DatabaseProvider
import com.galnetra.databinding.ActivityShortcutListBinding
import com.galnetra.dto.ShortcutType
import com.galnetra.listener.ShortcutTypeClick
import com.galnetra.network.CGApi
import com.galnetra.network.RetrofitFactory
import java.util.concurrent.Executors
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

class ShortcutListActivity : AppCompatActivity(), ShortcutTypeClick {

    private lateinit var binding: ActivityShortcutListBinding
    /**
     * Built at field initialisation with this activity as its ShortcutTypeClick listener, so taps
     * arrive in shortcutTypeOnClick.
     */
    private val shortcutTypeAdapter = ShortcutTypeAdapter(this)
    /**
     * One thread means queued tasks run in submission order, so a database write and a later
     * offline read never overlap.
     */
    private val executor = Executors.newSingleThreadExecutor()
    val retrofit: Retrofit by lazy {
        RetrofitFactory.instance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShortcutListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.rcShortcut.adapter = shortcutTypeAdapter

        // Only supporters may fall back to the cached list when offline
        if (GlobalData.isSupporter) {
            getShortcutType()
        } else {
            getShortcutTypeOnline()
        }

        binding.back.setOnClickListener {
            onBackPressed()
        }
    }

    private fun getShortcutType() {
        if (Util.checkConnection(this)) {
            getShortcutTypeOnline()
        } else {
            getShortcutTypeOffline()
        }
    }

    private fun getShortcutTypeOnline() {
        executor.execute {
            // The CGApi proxy is created on every load; the lazy retrofit property is first
            // touched here, on the executor thread.
            val api = retrofit.create(CGApi::class.java)
            api.getShortcutTypes().enqueue(object : Callback<List<ShortcutType>> {
                override fun onResponse(
                    call: Call<List<ShortcutType>>,
                    response: Response<List<ShortcutType>>
                ) {
                    // A non-2xx reply is passed to onFailure wrapped in HttpException, so HTTP
                    // errors and transport failures share one fallback.
                    if (response.isSuccessful) {
                        runOnUiThread {
                            binding.loading.visibility = View.GONE
                            shortcutTypeAdapter.setShortcutType(response.body()!!)
                        }

                        // Stored only after a successful reply; the write is queued on the
                        // executor rather than done inside the callback.
                        saveShortcutTypes(response.body()!!)
                    } else onFailure(call, HttpException(response))
                }

                override fun onFailure(call: Call<List<ShortcutType>>, t: Throwable) {
                    runOnUiThread {
                        // A supporter whose request fails sees the cached list; if that cache is
                        // empty, getShortcutTypeOffline shows the same network error group
                        // instead.
                        if (GlobalData.isSupporter) getShortcutTypeOffline() else {
                            binding.loading.visibility = View.GONE
                            binding.gpNetwork.visibility = View.VISIBLE
                            binding.gpShortcutList.visibility = View.GONE
                        }
                    }
                }

            })
        }
    }

    private fun getShortcutTypeOffline() {
        executor.execute {
            val shortcutTypes = DatabaseProvider.instance(this).shortcutTypeDao().getShortcutTypes()
            runOnUiThread {
                if (shortcutTypes.isEmpty()) {
                    binding.loading.visibility = View.GONE
                    binding.gpNetwork.visibility = View.VISIBLE
                    binding.gpShortcutList.visibility = View.GONE
                } else {
                    binding.loading.visibility = View.GONE
                    shortcutTypeAdapter.setShortcutType(shortcutTypes)
                }
            }
        }
    }

    // Replaces the cached shortcut types with the freshly loaded ones
    private fun saveShortcutTypes(shortcutTypeList: List<ShortcutType>) {
        executor.execute {
            // Both DAO calls run in one executor task, so no offline read queued on the same
            // executor can run between the clear and the save.
            DatabaseProvider
                .instance(this)
                .shortcutTypeDao()
                .clearShortcutTypes()
            DatabaseProvider
                .instance(this)
                .shortcutTypeDao()
                .saveShortcutTypes(shortcutTypeList)
        }
    }

    override fun shortcutTypeOnClick(shortcutType: ShortcutType) {
        val intent = Intent(this, ShortcutActivity::class.java)
        // The selected type travels as the "shortcut_type" extra, which requires ShortcutType to
        // be Parcelable or Serializable.
        intent.putExtra("shortcut_type", shortcutType)
        startActivity(intent)
    }

}
