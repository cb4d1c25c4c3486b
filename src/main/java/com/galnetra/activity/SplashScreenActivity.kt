/*
 * Splash screen that loads saved user and font settings into GlobalData, then decides where the
 * app goes next. After a 300 ms delay it either starts the system-messages request, or, when
 * offline, sends supporters straight to MainActivity with "online" set to false and shows the
 * network group to everyone else. checkUpdate compares the server's AppStatus with the installed
 * versionName and either shows the update panel or opens MainActivity with "online" set to true.
 * The shared home Intent is built in onCreate before any route uses it, and status must be
 * assigned before checkUpdate or any update UI runs. Requests are enqueued from one worker thread,
 * and each callback receives this activity.
 */
package com.galnetra.activity

import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.galnetra.GlobalData
import com.galnetra.MainActivity
import com.galnetra.R
import com.galnetra.Util
import com.galnetra.databinding.ActivitySplashScreenBinding
import com.galnetra.dto.AppStatus
import com.galnetra.dto.Ban
import com.galnetra.network.CGApi
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton

import java.util.concurrent.Executors

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class SplashScreenActivity : AppCompatActivity() {

    lateinit var binding: ActivitySplashScreenBinding

    /**
     * Single worker thread that every request in this class is submitted to, so submissions run
     * one at a time in call order.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Created in onCreate before the delayed task and click listeners. Every route to MainActivity
     * reuses this one Intent, so the last "online" value put on it is the one delivered.
     */
    private lateinit var home: Intent

    /**
     * Read by checkUpdate, showUpdate, showUpdateDialog and showUpdateSheet; reading it before it
     * is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var status: AppStatus

    /**
     * Set from versionName in checkUpdate. It stays "" if the package lookup fails, and then any
     * non-empty status.version counts as a different version.
     */
    private var version = ""
    /**
     * ANDROID_ID for this device, or "" if reading it threw.
     */
    var settingId = ""
    val brand = Build.MANUFACTURER
    val device = Build.DEVICE

    /**
     * Built on first use with the value GlobalData.baseUrl holds at that moment. getStatus,
     * getBanList and getSystemMessages share it, while saveBan builds its own.
     */
    private val retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(GlobalData.baseUrl)
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
    }

    //get supporter
    private var userType: String = ""
    private var userName: String = ""
    private var userExpireDate: String = ""
    private var userAccessKey: String = ""
    private var userLevel: Int = 0
    private lateinit var sharedPreferences: SharedPreferences
    private var defaultFont: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Any exception is swallowed, so settingId keeps its empty default.
        try {
            settingId =
                Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (_: Exception) {
        }

        sharedPreferences = getSharedPreferences(SHARED_PREF_NAME, MODE_PRIVATE)
        // The "" defaults make a missing key read as an empty string, which checkSupporter and
        // getDefaultFont treat as a first run.
        userType = sharedPreferences.getString(USER_TYPE, "")!!
        userName = sharedPreferences.getString(USER_NAME, "")!!
        userExpireDate = sharedPreferences.getString(USER_EXPIRE_DATE, "")!!
        userLevel = sharedPreferences.getInt(USER_LEVEL, 0)
        userAccessKey = sharedPreferences.getString(USER_ACCESS_KEY, "")!!
        defaultFont = sharedPreferences.getString(DEFAULT_FONT, "")!!

        // Both calls depend on the fields loaded just above, so they must stay after those reads.
        checkSupporter()
        getDefaultFont()

        home = Intent(this, MainActivity::class.java)

        // Runs on the main thread 300 ms later, and connectivity is checked at that moment, not at
        // creation.
        Handler(Looper.getMainLooper()).postDelayed({
            if (Util.checkConnection(this)) {
                getSystemMessages()
            } else {
                if (GlobalData.isSupporter) {
                    home.putExtra("online", false)
                    // The isFinishing guard keeps MainActivity from being started again once this
                    // activity is already closing.
                    if (!isFinishing) {
                        startActivity(home)
                        finish()
                    }
                } else {
                    binding.loading.visibility = View.GONE
                    binding.gpUpdate.visibility = View.GONE
                    binding.gpNetwork.visibility = View.VISIBLE
                }
            }
        }, 300)

        // Does anything only when a connection is now available; otherwise the click is ignored
        // and the network group stays visible.
        binding.btnRetry.setOnClickListener {
            if (Util.checkConnection(this)) {
                binding.loading.visibility = View.VISIBLE
                binding.gpUpdate.visibility = View.GONE
                binding.gpNetwork.visibility = View.GONE
                getSystemMessages()
            }
        }

        // Supporters get the bottom sheet and others get the dialog. Both read status, so it must
        // be set by the time this is clicked.
        binding.btnUpdate.setOnClickListener {
            if (GlobalData.isSupporter) {
                showUpdateSheet()
            } else {
                showUpdateDialog()
            }
        }

        binding.tvCancel.setOnClickListener {
            // Disabled on the first tap so a quick double tap cannot start MainActivity twice
            // before finish takes effect.
            binding.tvCancel.isClickable = false
            startActivity(home)
            finish()
        }

        binding.btnContactUs.setOnClickListener {
            startActivity(Intent(this, ContactActivity::class.java))
        }
    }


    /**
     * On a first run (empty userType) this only stores "free_user" and leaves the GlobalData
     * fields as they were for this launch. Later launches copy every saved field into GlobalData.
     */
    private fun checkSupporter() {
        if (userType.equals("")) {
            val editor = sharedPreferences.edit()
            editor.putString(USER_TYPE, "free_user")
            editor.apply()
        } else {
            // Only the exact value "supporter_user" marks a supporter; "free_user" or any other
            // value gives false.
            GlobalData.isSupporter = userType.equals("supporter_user")
            GlobalData.level = userLevel
            GlobalData.userExpireDate = userExpireDate
            GlobalData.userName = userName
            GlobalData.userAccessKey = userAccessKey
        }
    }

    /**
     * Same first-run pattern: "unicode" is stored without setting GlobalData.isUnicode on this
     * launch. Afterwards isUnicode is true only for the stored value "unicode".
     */
    private fun getDefaultFont() {
        if (defaultFont.equals("")) {
            val editor = sharedPreferences.edit()
            editor.putString(DEFAULT_FONT, "unicode")
            editor.apply()
        } else {
            GlobalData.isUnicode = defaultFont.equals("unicode")
        }
    }

    /**
     * Hands this activity to StatusCallback. enqueue is called from the executor thread.
     */
    fun getStatus() {
        executor.execute {
            retrofit.create(CGApi::class.java)
                .getAppStatus()
                .enqueue(StatusCallback(this))
        }
    }

    /**
     * Example: if status has show=true, type "update" and version "2.1" while the installed
     * version is "2.0", a non-supporter sees the update panel. A supporter sees it only when
     * status.supporter is true and otherwise goes to MainActivity. Equal versions or show=false go
     * straight to MainActivity. The comparison is plain string inequality, so "2.0" and "2.00"
     * count as different.
     */
    fun checkUpdate() {
        try {
            version = this.packageManager.getPackageInfo(this.packageName, 0).versionName
        } catch (ex: PackageManager.NameNotFoundException) {
            ex.printStackTrace()
        }

        // Set before branching, so MainActivity always receives "online" as true when launched
        // from here.
        home.putExtra("online", true)

        if (status.show && status.type == "update") {
            //check app version
            if (status.version != version) {
                if (GlobalData.isSupporter) {
                    //check supporter
                    if (status.supporter) {
                        showUpdate()
                    } else {
                        if (!isFinishing) {
                            startActivity(home)
                            finish()
                        }
                    }
                } else {
                    showUpdate()
                }
            } else {
                if (!isFinishing) {
                    startActivity(home)
                    finish()
                }
            }
        } else {
            if (!isFinishing) {
                startActivity(home)
                finish()
            }
        }
    }

    /**
     * Fills and reveals the update group while hiding loading and network. A forced update hides
     * tvCancel, which removes the skip path to MainActivity.
     */
    private fun showUpdate() {
        binding.tvUpdateTitle.text = status.title
        binding.tvUpdateMessage.text = status.message
        binding.loading.visibility = View.GONE
        binding.gpNetwork.visibility = View.GONE
        binding.gpUpdate.visibility = View.VISIBLE
        if (status.force) {
            binding.tvCancel.visibility = View.GONE
        }
    }

    private fun showUpdateDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.update_dialog)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val img = dialog.findViewById<ImageView>(R.id.internet_icon)
        val updateBtn = dialog.findViewById<MaterialButton>(R.id.btnUpdate)
        val cancelBtn = dialog.findViewById<MaterialButton>(R.id.btnCancel)
        dialog.show()

        val options = RequestOptions()
        options.placeholder(R.drawable.update)
        // The icon is requested only when status.icon is non-empty; otherwise the image view keeps
        // its layout content.
        if (!status.icon.equals("")) {
            Glide.with(this)
                .setDefaultRequestOptions(options)
                .load(status.icon)
                .listener(object : RequestListener<Drawable> {
                    // Returning false from both listener methods lets Glide set the placeholder or
                    // the loaded image on the target as usual.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                })
                .into(img)
        }

        // Each button dismisses the dialog first and then opens its URL with ACTION_VIEW: update
        // opens status.url and cancel opens status.directUrl.
        updateBtn.setOnClickListener {
            dialog.dismiss()
            val uri = Uri.parse(status.url)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }

        cancelBtn.setOnClickListener {
            dialog.dismiss()
            val uri = Uri.parse(status.directUrl)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    /**
     * Bottom-sheet version for supporters, dismissable by back or an outside touch. btn_play opens
     * status.url and btn_direct opens status.directUrl.
     */
    private fun showUpdateSheet() {
        val dialog = BottomSheetDialog(this)
        val view: View = this.layoutInflater.inflate(R.layout.update_sheet, null)
        val btnPlay = view.findViewById<TextView>(R.id.btn_play)
        val btnDirect = view.findViewById<TextView>(R.id.btn_direct)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(view)
        dialog.show()

        btnPlay.setOnClickListener {
            dialog.dismiss()
            val uri = Uri.parse(status.url)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }

        btnDirect.setOnClickListener {
            dialog.dismiss()
            val uri = Uri.parse(status.directUrl)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    fun getBanList() {
        // Hides the network and update groups and shows loading before the request, so a stale
        // panel does not stay visible while it runs.
        binding.gpNetwork.visibility = View.GONE
        binding.gpUpdate.visibility = View.GONE
        binding.loading.visibility = View.VISIBLE
        executor.execute {
            retrofit.create(CGApi::class.java)
                .getBanList()
                .enqueue(BanListCallback(this))
        }
    }

    /**
     * First network step, reached from both the delayed start check and the retry button.
     */
    private fun getSystemMessages() {
        executor.execute {
            retrofit.create(CGApi::class.java)
                .getSystemMessages()
                .enqueue(SystemMessagesCallback(this))
        }
    }

    /**
     * Builds a fresh Retrofit on GlobalData.appStatus.scriptApiUrl on every call rather than using
     * the status field. Both callbacks are empty, so the response and any failure are ignored.
     */
    fun saveBan(ban: Ban) {
        executor.execute {
            Retrofit.Builder()
                .baseUrl(GlobalData.appStatus.scriptApiUrl)
                .addConverterFactory(MoshiConverterFactory.create())
                .build()
                .create(CGApi::class.java)
                .saveBan("ban", ban)
                .enqueue(
                    object : Callback<Void> {
                        override fun onResponse(call: Call<Void>, response: Response<Void>) {
                        }

                        override fun onFailure(call: Call<Void>, t: Throwable) {
                        }
                    })
        }
    }

    /**
     * Keys into the "compute_pref" preferences file. Renaming any key means previously stored
     * values are no longer found and a first run is assumed.
     */
    companion object {
        private const val SHARED_PREF_NAME = "compute_pref"
        private const val USER_TYPE = "user_type"
        private const val USER_NAME = "user_name"
        private const val USER_EXPIRE_DATE = "user_expire_date"
        private const val USER_LEVEL = "user_level"
        private const val USER_ACCESS_KEY = "user_access_key"
        private const val DEFAULT_FONT = "default_font"
    }

}
