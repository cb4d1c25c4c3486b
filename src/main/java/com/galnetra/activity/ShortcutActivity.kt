/*
 * Shows the shortcuts of one shortcut type, which is passed in through the intent. The list comes
 * from the server or, for supporters, from a local database cache. onCreate reads the type, sets
 * the title, and then picks the online or offline path the same way for supporters and others. A
 * successful fetch fills the adapter and replaces the cached shortcuts of this type. A failure
 * falls back to the cache for supporters and shows the network error group for others. All
 * database work and every call start are queued on one single-thread executor, and the views are
 * changed only inside runOnUiThread.
 */
package com.galnetra.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.galnetra.GlobalData
import com.galnetra.Util
import com.galnetra.adapter.ShortcutAdapter
import com.galnetra.database.DatabaseProvider
import com.galnetra.databinding.ActivityShortcutBinding
import com.galnetra.dto.Shortcut
import com.galnetra.dto.ShortcutType
import com.galnetra.network.CGApi
import com.galnetra.network.RetrofitFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ShortcutActivity : AppCompatActivity() {
    lateinit var binding: ActivityShortcutBinding
    /**
     * Set in onCreate before any load starts; the online call, the cache read and the cache clear
     * all need its id.
     */
    private lateinit var shortcutType: ShortcutType
    val shortcutAdapter = ShortcutAdapter();

    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val retrofit: Retrofit by lazy { RetrofitFactory.instance() }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityShortcutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The non-null cast throws if the "shortcut_type" extra is missing, so the caller must
        // always supply it.
        shortcutType =
            intent.getParcelableExtra<ShortcutType>("shortcut_type") as ShortcutType
        binding.rcShortcut.adapter = shortcutAdapter
        binding.tvTitle.text = shortcutType.title

        // Supporters may fall back to the local cache when there is no connection
        if (GlobalData.isSupporter) {
            getShortcut()
        } else {
            getShortcutOnline()
        }
        binding.back.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * The connection is checked only here; an online failure still reaches the cache through
     * onFailure for supporters.
     */
    private fun getShortcut() {
        if (Util.checkConnection(this)) {
            getShortcutOnline()
        } else {
            getShortcutOffline()
        }
    }

    private fun getShortcutOnline() {
        executor.execute {
            val api = retrofit.create(CGApi::class.java)
            // The API takes the type id as a string, while the database calls take it as it is.
            api.getShortcuts(shortcutType.id.toString())
                .enqueue(object : Callback<List<Shortcut>> {
                    override fun onResponse(call: Call<List<Shortcut>>, response: Response<List<Shortcut>>) {
                        // Unsuccessful replies become an HttpException and go through onFailure,
                        // so they take the same path as transport errors.
                        if (response.isSuccessful) {
                            runOnUiThread {
                                binding.loading.visibility = View.GONE
                                shortcutAdapter.setShortcutList(response.body()!!)
                            }
                            // The save is queued on the executor after the UI update has been
                            // posted, so the database write never runs on the UI thread.
                            saveShortcut(response.body()!!)
                        } else onFailure(call, HttpException(response))
                    }

                    override fun onFailure(call: Call<List<Shortcut>>, t: Throwable) {
                        runOnUiThread {
                            // Non-supporters get the network error group at once; supporters get
                            // it only if their cache is empty too.
                            if (GlobalData.isSupporter) getShortcutOffline() else {
                                binding.loading.visibility = View.GONE
                                binding.gpShortcut.visibility = View.GONE
                                binding.gpNetwork.visibility = View.VISIBLE
                            }
                        }
                    }
                })
        }

    }

    private fun getShortcutOffline() {
        executor.execute {
            val dao = DatabaseProvider.instance(this).shortcutDao()
            // Only shortcuts stored under the current type id are read, so each type has its own
            // cache.
            val shortcuts = dao.getShortcuts(shortcutType.id)
            runOnUiThread {
                if (shortcuts.isEmpty()) {
                    binding.loading.visibility = View.GONE
                    binding.gpShortcut.visibility = View.GONE
                    binding.gpNetwork.visibility = View.VISIBLE
                } else {
                    binding.loading.visibility = View.GONE
                    shortcutAdapter.setShortcutList(shortcuts)
                }
            }
        }
    }

    fun saveShortcut(shortcutList: List<Shortcut>) {
        executor.execute {
            val dao = DatabaseProvider.instance(this).shortcutDao()
            // The clear is limited to this type's id, so cached shortcuts of other types stay.
            // Clearing and saving run in one task, so a cache read queued later sees the new list.
            dao.clearShortcuts(shortcutType.id)
            DatabaseProvider.instance(this).shortcutDao().saveShortcuts(shortcutList)
        }
    }
}
