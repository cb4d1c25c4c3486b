/*
 * Shows a buying guide: it loads usage categories and two tiers of specifications, turns the
 * categories into chips, and on request displays the specification that matches the chosen
 * category and user level. Data comes from CGApi and, after a successful fetch, is cached in the
 * local database. Supporters with no connection, or whose request fails, read that cache instead.
 * Database work is queued on one background executor, while view changes are posted to the UI
 * thread.
 */
package com.galnetra.activity

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.galnetra.GlobalData
import com.galnetra.R
import com.galnetra.Util
import com.galnetra.database.DatabaseProvider
import com.galnetra.databinding.ActivityBuyGuideBinding
import com.galnetra.dto.BuyGuide
import com.galnetra.dto.Specification
import com.galnetra.dto.Usage
import com.galnetra.network.CGApi
import com.galnetra.network.RetrofitFactory
import com.google.android.material.chip.Chip
import es.dmoral.toasty.Toasty
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class BuyGuideActivity : AppCompatActivity() {

    private val retrofit by lazy {
        RetrofitFactory.instance()
    }

    private lateinit var binding: ActivityBuyGuideBinding
    /**
     * 1 selects the normal list and 2 the professional list. The level chips set it, and the
     * recommend handler reads it to pick a list.
     */
    private var level = 1
    private lateinit var buyGuide: BuyGuide
    /**
     * Holds the names of the checked usage chips. Every tap appends to it and nothing clears it,
     * so only its last entry decides the rank.
     */
    private val category = ArrayList<String>()
    /**
     * A 1-based position in the specification lists. It starts at 1 and keeps its earlier value
     * when no category name matches.
     */
    private var rank = 1
    private lateinit var specification: Specification
    /**
     * A single thread runs the queued database tasks one at a time in submit order. This keeps
     * each clear ahead of its save, and both specification reads ahead of the usage read, so the
     * lists are filled before its chips can be tapped.
     */
    private val executor : ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Only getBuyGuideOffline sets this. It makes the recommend handler build buyGuide from the
     * cached lists instead of using the network response.
     */
    private var offline = false
    private lateinit var usage: List<Usage>
    private lateinit var normal: List<Specification>
    private lateinit var professional: List<Specification>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBuyGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Supporters get the connection check and the cache fallback. Other users always go to the
        // network and only see an error if it fails.
        if(GlobalData.isSupporter){
            getBuyGuide()
        }else{
            getBuyGuideOnline()
        }

        binding.normal.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                level = 1
            }
        }
        binding.professional.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                level = 2
            }
        }
        binding.btnRecommend.setOnClickListener {
            if (checkValidation()) {
                // Offline, the guide is built from the cached lists at tap time. Those lists are
                // filled in by the executor before the usage chips are shown.
                if (offline) {
                    buyGuide = BuyGuide(usage, normal, professional)
                }
                for (chipId in binding.cgUsage.checkedChipIds) {
                    val chip: Chip = binding.cgUsage.findViewById(chipId)
                    category.add(chip.text.toString())
                }
                // Example: if the last checked chip names a category whose rank is 3, then index 2
                // of the chosen list is shown.
                for (item in buyGuide.category) {
                    if (item.name == category.last())
                        rank = item.rank
                }
                // The lookup expects rank to lie between 1 and the list size. A rank of 0 or one
                // beyond the size throws an index exception.
                specification = if (level == 1) {
                    buyGuide.normalUse[rank - 1]
                } else {
                    buyGuide.professionalUse[rank - 1]
                }
                binding.tvBrandAns.text = specification.brand
                binding.tvCpuAns.text = specification.cpu
                binding.tvMemoryAns.text = specification.memory
                binding.tvGpuAns.text = specification.gpu
                binding.tvStorageAns.text = specification.storage
                binding.tvRecBrandAns.text = specification.recommendedBrand
                binding.tvRecCpuAns.text = specification.recommendedCpu
                binding.tvRecMemoryAns.text = specification.recommendedMemory
                binding.tvRecGpuAns.text = specification.recommendedGpu
                binding.tvRecStorageAns.text = specification.recommendedStorage
                binding.loading.visibility = View.GONE
                binding.cvChoice.visibility = View.GONE
                binding.cvSpecification.visibility = View.VISIBLE
            } else {
                Toasty.warning(this, "Select usage and user level", Toast.LENGTH_SHORT).show()
            }
        }

        binding.back.setOnClickListener {
            onBackPressed()
        }
    }

    private fun getBuyGuide() {
        if(Util.checkConnection(this)){
            getBuyGuideOnline()
        }else{
            //no internet
            getBuyGuideOffline()
        }
    }

    private fun getBuyGuideOnline(){
        // The task only enqueues the call, and the request runs asynchronously. The task therefore
        // ends at once, and later database tasks are not held behind the network.
        executor.execute {
            retrofit.create(CGApi::class.java).getBuyGuide().enqueue(object : Callback<BuyGuide> {
                override fun onResponse(call: Call<BuyGuide>, response: Response<BuyGuide>) {
                    if (response.isSuccessful) {
                        // This is assigned before the chips are built because the recommend
                        // handler reads buyGuide's categories and lists when online.
                        buyGuide = response.body()!!
                        runOnUiThread {
                            for (item in buyGuide.category) {
                                val chip = layoutInflater.inflate(R.layout.item_chip, binding.cgUsage, false) as Chip
                                chip.text = item.name
                                binding.cgUsage.addView(chip)
                            }
                            binding.loading.visibility = View.GONE
                            binding.cvSpecification.visibility = View.GONE
                            binding.cvChoice.visibility = View.VISIBLE
                        }
                        // These four calls queue their tasks in this order, so the clear runs
                        // before both saves. If the clear were queued after a save, it would wipe
                        // the fresh rows.
                        saveUsage(buyGuide.category)
                        clearSpecification()
                        saveSpecification(buyGuide.normalUse , "normal")
                        saveSpecification(buyGuide.professionalUse , "professional")
                    } else onFailure(call, HttpException(response))
                }

                override fun onFailure(call: Call<BuyGuide>, t: Throwable) {
                    runOnUiThread {
                        if (GlobalData.isSupporter) getBuyGuideOffline() else {
                            binding.loading.visibility = View.GONE
                            Toasty.error(this@BuyGuideActivity, "Connection Error", Toasty.LENGTH_SHORT).show()
                        }
                    }
                }
            })
        }
    }

    private fun getBuyGuideOffline() {
        offline = true
        // Both tier reads are queued before getUsage. The single executor then runs them first.
        getSpecification("normal")
        getSpecification("professional")
        getUsage()
    }

    internal fun saveUsage(usage: List<Usage>) {
        executor.execute {
            // Stored usages are replaced as a whole. Clear and insert share one task, so no other
            // queued task runs between them.
            DatabaseProvider.instance(this).usageDao().clearUsages()
            DatabaseProvider.instance(this).usageDao().saveUsage(usage)
        }
    }

    internal fun clearSpecification() {
        executor.execute {
            DatabaseProvider.instance(this).specificationDao().clearSpecifications()
        }
    }

    private fun getUsage() {
        executor.execute {
            usage = DatabaseProvider.instance(this).usageDao().getUsages()
            runOnUiThread {
                for (item in usage) {
                    val chip = layoutInflater.inflate(
                        R.layout.item_chip,
                        binding.cgUsage,
                        false
                    ) as Chip
                    chip.text = item.name
                    binding.cgUsage.addView(chip)
                }
                // The choice card appears only if the cache holds categories. With an empty cache
                // the loading ends with a connection error.
                if (usage.isNotEmpty()) {
                    binding.loading.visibility = View.GONE
                    binding.cvSpecification.visibility = View.GONE
                    binding.cvChoice.visibility = View.VISIBLE
                } else {
                    binding.loading.visibility = View.GONE
                    Toasty.error(this, "Connection Error", Toasty.LENGTH_SHORT).show()
                }
            }
        }
    }

    internal fun saveSpecification(specifications: List<Specification> , level: String) {
        // map is used only for its side effect: it tags each item with its level on the calling
        // thread before the insert is queued. getSpecification later reads each tier back by this
        // tag.
        specifications.map {
            it.level = level
        }
        executor.execute {
            DatabaseProvider.instance(this)
                .specificationDao().saveSpecification(specifications)
        }
    }

    private fun getSpecification(level: String) {
        executor.execute {
            // Any level string other than "normal" lands in professional.
            if(level == "normal")
                normal = DatabaseProvider.instance(this).specificationDao().getSpecifications(level)
            else
                professional = DatabaseProvider.instance(this).specificationDao().getSpecifications(level)
        }
    }

    private fun checkValidation(): Boolean {
        // Both chip groups need at least one checked chip. Otherwise the click handler shows a
        // warning and computes nothing.
        return binding.cgUsage.checkedChipIds.isNotEmpty() && binding.cgLevel.checkedChipIds.isNotEmpty()
    }
}
