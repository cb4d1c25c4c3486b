/*
 * Runs the app's home screen: a grid of feature pages, a swiping banner carousel, and the check
 * that decides whether the user is still a paying supporter. onCreate builds the views and starts
 * checkSupporter, which reads a stored payment row on a single background executor and then queues
 * Retrofit or Firestore requests. The internal handlers below take a fetched supporter list and
 * compare it with the user. They either save the supporter fields to SharedPreferences and
 * GlobalData or wipe them through clearSupporter. Supporters whose expiry is not "-" go on to
 * fetch the current date, and checkSupporterDate shows a warning card in the last days before
 * expiry. The banner auto-scroll runnable is started in onResume and removed in onPause and
 * onDestroy.
 */
package com.galnetra

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.galnetra.activity.BookActivity
import com.galnetra.activity.BookDetailActivity
import com.galnetra.activity.BuyGuideInfoActivity
import com.galnetra.activity.ContactActivity
import com.galnetra.activity.CurrentDateCallback
import com.galnetra.activity.FeedbackActivity
import com.galnetra.activity.OnlinePlayActivity
import com.galnetra.activity.PremiumBookActivity
import com.galnetra.activity.QuestionTypeActivity
import com.galnetra.activity.QuizTypeActivity
import com.galnetra.activity.SettingActivity
import com.galnetra.activity.ShopTypeActivity
import com.galnetra.activity.ShortcutListActivity
import com.galnetra.activity.SupporterActivity
import com.galnetra.activity.SupporterDetailActivity
import com.galnetra.activity.TypingActivity
import com.galnetra.activity.VideoActivity
import com.galnetra.adapter.BannerAdapter
import com.galnetra.adapter.PageAdapter
import com.galnetra.database.DatabaseProvider
import com.galnetra.databinding.ActivityMainBinding
import com.galnetra.dto.Banner
import com.galnetra.dto.Book
import com.galnetra.dto.Page
import com.galnetra.dto.Supporter
import com.galnetra.dto.WavePayment
import com.galnetra.listener.BannerClick
import com.galnetra.listener.PageClick
import com.galnetra.network.CGApi
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import es.dmoral.toasty.Toasty
import java.text.SimpleDateFormat
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import retrofit2.Retrofit

/**
 * Passed as `this` into both PageAdapter and BannerAdapter, and implements PageClick and
 * BannerClick, whose callbacks route taps to other screens.
 */
class MainActivity : AppCompatActivity(), PageClick, BannerClick {

    private lateinit var binding: ActivityMainBinding
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Lazily built on first use, so no Retrofit instance exists until the first banner or
     * supporter request.
     */
    private val retrofit: Retrofit by lazy { buildRetrofit() }
    /**
     * A separate lazily built client, used only by getCurrentDate for the current date request.
     */
    private val time: Retrofit by lazy { buildTimeRetrofit() }
    /**
     * One worker thread, so tasks from checkSupporter, getSupporters, getBannerList, clearPayment
     * and getCurrentDate run one after another in submission order. A task queued from inside
     * another task runs after that task finishes.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Read once from the launching intent's "online" extra; it is false when the extra is missing.
     */
    private var isOnline = false
    /**
     * Holds the self-reposting banner task so cancelBannerAutoScroll can remove exactly that
     * instance; it is null while no auto scroll is scheduled.
     */
    private var autoScrollRunnable: Runnable? = null
    /**
     * Time of the last banner page change in milliseconds; the auto scroll skips a step while less
     * than autoScrollInterval has passed since then.
     */
    private var userInteractionTimestamp: Long = 0
    /**
     * Index of the banner page shown, kept in step by onPageSelected and advanced by the auto
     * scroll.
     */
    private var currentBannerPage: Int = 0
    /**
     * Milliseconds between auto-scroll checks, and also the quiet period required after any page
     * change.
     */
    private val autoScrollInterval: Long = 2500
    private val bannerAdapter = BannerAdapter(this)
    /**
     * Internal rather than private, so it can be reached from outside this class within the
     * module; it is shown while the Firestore register list loads and dismissed by the supporter
     * check handlers.
     */
    internal lateinit var supporterDialog: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Created before any network work starts, so handlers that dismiss it never meet an
        // uninitialised lateinit property.
        supporterDialog = Dialog(this).apply {
            setContentView(R.layout.supporter_checking_dialog)
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(false)
        }

        isOnline = intent.getBooleanExtra("online", false)

        // Known supporters get their name and level icon from GlobalData at once, before the
        // remote check confirms them. Offline supporters see a static welcome image instead of
        // banners, while non-supporters always request banners.
        if (GlobalData.isSupporter) {
            binding.apply {
                tvWelcome.text = "Welcome, ${GlobalData.userName}"
                ivUserType.setImageResource(Util.getSupporterLevelIcon())
                if (isOnline) getBannerList()
                else {
                    vpBanner.visibility = View.GONE
                    ivWelcome.visibility = View.VISIBLE
                }
            }

        } else {
            getBannerList()
        }

        // Assigned before checkSupporter because the supporter handlers below all edit these
        // preferences.
        sharedPreferences = getSharedPreferences(SHARED_PREF_NAME, MODE_PRIVATE)
        // getString falls back to an empty string, so an empty value means the font prompt has
        // never been confirmed; the dialog then opens on every launch until OK is tapped.
        val fontChoice = sharedPreferences.getString(CHOOSE_FONT, "")
        if (fontChoice == "") {
            showFontDialog()
        }

        // Runs on every creation, so a supporter state stored by an earlier run is checked against
        // the server again on each launch.
        checkSupporter()



        // The list order fixes each page's index, which pageOnClick passes as the request code;
        // Supporter sits at index 8, the code onActivityResult checks.
        val pageList = mutableListOf(
            Page(
                "Videos",
                "https://assets.example/page/p1.png",
                Intent(this, VideoActivity::class.java)
            ),
            Page(
                "Books",
                "https://assets.example/page/p2.png",
                Intent(this, BookActivity::class.java)
            ),
            Page(
                "Typing",
                "https://assets.example/page/p3.png",
                Intent(this, TypingActivity::class.java)
            ),
            Page(
                "Computer Q&A",
                "https://i.imgur.com/oG7NWNp.png",
                Intent(this, QuestionTypeActivity::class.java)
            ),
            Page(
                "Quiz",
                "https://assets.example/page/p4.png",
                Intent(this, QuizTypeActivity::class.java)
            ),
            Page(
                "Shortcuts",
                "https://assets.example/page/p5.png",
                Intent(this, ShortcutListActivity::class.java)
            ),
            Page(
                "Shops",
                "https://assets.example/page/p6.png",
                Intent(this, ShopTypeActivity::class.java)
            ),
            Page(
                "Buy Guide",
                "https://assets.example/page/p7.png",
                Intent(this, BuyGuideInfoActivity::class.java)
            ),
            Page(
                "Supporter",
                "https://assets.example/page/p8.png",
                Intent(this, SupporterActivity::class.java)
            ),
            Page(
                "Contact Us",
                "https://assets.example/page/p9.png",
                Intent(this, ContactActivity::class.java)
            ),
            Page(
                "Settings",
                "https://i.imgur.com/rH2A3GJ.png",
                Intent(this, SettingActivity::class.java)
            )
        )

        binding.rvPage.adapter = PageAdapter(this).apply {
            setPageList(pageList)
        }


        binding.vpBanner.apply {
            adapter = bannerAdapter
            binding.dotsIndicator.setViewPager2(this)
            // Keeps up to three pages on each side laid out, so the side pages peeking beside the
            // current banner are already drawn.
            offscreenPageLimit = 3
            // ViewPager2 draws its pages in an internal RecyclerView that is its first child;
            // turning off that view's overscroll removes the edge glow at both ends.
            getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
            setPageTransformer(CompositePageTransformer().apply {
                addTransformer(MarginPageTransformer(45))
                // Shrinks pages vertically by their distance from the centre. Position 0 gives
                // scaleY 1.0, position 0.5 gives 0.85 + 0.5 × 0.15 = 0.925, and a neighbour at ±1
                // gives 0.85.
                addTransformer { page, position ->
                    val minScale = 0.85f
                    val scaleRange = 0.15f
                    page.apply {
                        scaleY = minScale + (1 - abs(position)) * scaleRange
                    }
                }
            })
        }

        binding.ivUserType.setOnClickListener {
            // Only supporters get the level explanation sheet; taps from other users do nothing.
            if (GlobalData.isSupporter) showSupporterType()
        }

        binding.vpBanner.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Fires for swipes and also for the auto scroll's own setCurrentItem, so each
            // automatic step resets the quiet-period timestamp as well.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentBannerPage = position
                userInteractionTimestamp = System.currentTimeMillis()
            }
        })


    }

    /**
     * Books is swapped for PremiumBookActivity only when the user is a supporter above level 1.
     * Every other page, and Books for users at level 0 or 1, starts its own intent, and the page
     * index is the request code in both cases.
     */
    override fun pageOnClick(page: Intent, metaData: String, position: Int) {
        if (page.component?.className == BookActivity::class.java.name
            && GlobalData.isSupporter && GlobalData.level > 1
        ) {
            startActivityForResult(Intent(this, PremiumBookActivity::class.java), position)
        } else startActivityForResult(page, position)
    }


    /**
     * Picks how to verify the user. A stored payment row wins and is checked by its access key and
     * name. Failing that, a supporter in GlobalData is checked by access key if one is stored, by
     * expiry date if that is set, or against the Firestore register list otherwise. A user who is
     * neither gets the supporter invitation.
     */
    private fun checkSupporter() {
        executor.execute {
            val payment = DatabaseProvider.instance(this).paymentDao().getPayment()
            if (payment != null) {
                Log.d("expire_date", "payment db exist")
                getSupporters(payment.accessKey, payment.name)
            } else {
                Log.d("expire_date", "no payment db")
                if (GlobalData.isSupporter) {
                    Log.d("expire_date", "share pref supporter")
                    if (GlobalData.userAccessKey.isEmpty()) {
                        Log.d("expire_date", "access key is empty")
                        // An empty expiry or the "-" marker leaves nothing to match by date, so
                        // the lookup falls back to the register list with fromRegisterList set.
                        if (GlobalData.userExpireDate.isEmpty() || GlobalData.userExpireDate == "-") {
                            Log.d("expire_date", "search from register list")
                            getSupporters("", "", true)
                        } else {
                            Log.d("expire_date", "Search from sup list with date")
                            getSupporters("", "")
                        }
                    } else {
                        getSupporters(GlobalData.userAccessKey, GlobalData.userName)
                    }
                } else runOnUiThread {
                    showSupporterInformDialog()
                }
            }
        }
    }


    /**
     * The executor only builds and queues the call, because enqueue is asynchronous.
     * SupportersCallback is given this activity, the access key, the name and the fromRegisterList
     * flag.
     */
    private fun getSupporters(accessKey: String, name: String, fromRegisterList: Boolean = false) {
        executor.execute {
            val call = retrofit.create(CGApi::class.java).getSupporters()
            call.enqueue(SupportersCallback(accessKey, this, name, fromRegisterList))
        }
    }

    /**
     * Follows the same pattern as getSupporters: the call is queued, and BannerListCallback is
     * given this activity.
     */
    private fun getBannerList() {
        executor.execute {
            val call = retrofit.create(CGApi::class.java).getBannerList()
            call.enqueue(BannerListCallback(this))
        }
    }

    /**
     * Finds the first supporter whose expiry string equals the stored one exactly. A match saves
     * that entry's access key and level, and no match clears the supporter state. The default
     * level of 1 is never saved, because it is only used when a key was found.
     */
    internal fun validateSupporterWithDate(supporterList: List<Supporter>) {
        Log.d("expire_date","validate with supporter")
        val editor = sharedPreferences.edit()
        var accessKey = ""
        var level = 1
        for (supporter in supporterList) {
            Log.d("searching", "sup list date")
            if (supporter.expireDate == GlobalData.userExpireDate) {
                accessKey = supporter.accessKey
                level = supporter.level
                break
            }
        }
        supporterDialog.dismiss()
        Log.d("expire_date", "accesskey $accessKey")
        Log.d("expire_date", "level $level")
        if (accessKey != "") {
            editor.putString(USER_TYPE, "supporter_user")
            editor.putInt(USER_LEVEL, level)
            editor.putString(USER_ACCESS_KEY, accessKey)
            editor.apply()
            GlobalData.level = level
            GlobalData.userAccessKey = accessKey
            binding.ivUserType.setImageResource(Util.getSupporterLevelIcon())
            Log.d(
                "global_data",
                "${GlobalData.isSupporter} ${GlobalData.userName} ${GlobalData.level} ${GlobalData.userAccessKey} ${GlobalData.userExpireDate}"
            )
        } else {
            clearSupporter()
        }

    }

    /**
     * Matches by access key and takes the first hit; an empty expiry date counts as no match. On a
     * match the user becomes a supporter in both preferences and GlobalData, and a date check
     * follows unless the expiry is "-".
     */
    internal fun checkSupporterId(supporterList: List<Supporter>, accessKey: String, name: String) {
        val editor = sharedPreferences.edit()
        var expireDate = ""
        var level = 0
        for (supporter in supporterList) {
            if (accessKey == supporter.accessKey) {
                expireDate = supporter.expireDate
                level = supporter.level
                break
            }
        }
        if (expireDate != "") {
            editor.putString(USER_TYPE, "supporter_user")
            editor.putString(USER_NAME, name)
            editor.putString(USER_EXPIRE_DATE, expireDate)
            editor.putInt(USER_LEVEL, level)
            editor.putString(USER_ACCESS_KEY, accessKey)
            editor.apply()
            binding.tvWelcome.text = "Welcome, $name"
            // Checked before GlobalData.isSupporter is set a few lines below, so the welcome sheet
            // appears only when the user turns into a supporter, not on every recheck.
            if (!GlobalData.isSupporter) {
                showSupporterSheet()
            }
            GlobalData.isSupporter = true
            GlobalData.level = level
            GlobalData.userName = name
            GlobalData.userExpireDate = expireDate
            GlobalData.userAccessKey = accessKey
            binding.ivUserType.setImageResource(Util.getSupporterLevelIcon())
            // A "-" expiry is never compared with the current date, so such a supporter never gets
            // the expiry warning or an expiry clear from checkSupporterDate.
            if (expireDate != "-") {
                getCurrentDate()
            }
        } else {
            // An unmatched key resets everything first; the invitation dialog follows when
            // GlobalData then reports a non-supporter.
            clearSupporter()
            if (!GlobalData.isSupporter) {
                Log.d("supporter_intro", "register but not transfer")
                showSupporterInformDialog()
            }
        }
    }

    /**
     * Shows the blocking dialog, reads every document in the Firestore "wave" collection as a
     * WavePayment, and hands the list to checkLifeTimeSupporter. On failure the dialog is only
     * dismissed, and the stored supporter state stays as it was.
     */
    internal fun getRegisterSupporterList(supporterList: List<Supporter>) {
        supporterDialog.show()
        val registerSupporterList: ArrayList<WavePayment> = ArrayList()
        Firebase.firestore.apply {
            collection("wave")
                .get()
                .addOnSuccessListener { registerList ->
                    for (register in registerList) {
                        registerSupporterList.add(register.toObject(WavePayment::class.java))
                    }
                    checkLifeTimeSupporter(registerSupporterList, supporterList)
                }
                .addOnFailureListener {
                    supporterDialog.dismiss()
                }
        }

    }

    /**
     * Keeps the register entries whose name equals the stored user name, then looks for the first
     * one whose access key also appears in the supporter list; the labelled break stops both loops
     * at that first pair. A match saves its expiry, level and key but leaves the stored user type
     * and name untouched. No match clears the supporter.
     */
    private fun checkLifeTimeSupporter(
        registerList: ArrayList<WavePayment>,
        supporterList: List<Supporter>
    ) {
        val editor = sharedPreferences.edit()
        val filteredList = registerList.filter { it.name == GlobalData.userName }
        var level = 0
        var accessKey = ""
        var expireDate = ""
        var isExist = false
        outer@ for (filtered in filteredList) {
            for (supporter in supporterList) {
                if (filtered.accessKey == supporter.accessKey) {
                    accessKey = filtered.accessKey
                    level = supporter.level
                    expireDate = supporter.expireDate
                    isExist = true
                    break@outer
                }
            }
        }
        // Dismissed before the branch, so the dialog closes whether the user is kept or cleared.
        supporterDialog.dismiss()
        if (isExist) {
            editor.putString(USER_EXPIRE_DATE, expireDate)
            editor.putInt(USER_LEVEL, level)
            editor.putString(USER_ACCESS_KEY, accessKey)
            editor.apply()
            GlobalData.level = level
            GlobalData.userExpireDate = expireDate
            GlobalData.userAccessKey = accessKey
            binding.ivUserType.setImageResource(Util.getSupporterLevelIcon())
            Log.d(
                "global_data",
                "${GlobalData.isSupporter} ${GlobalData.userName} ${GlobalData.level} ${GlobalData.userAccessKey} ${GlobalData.userExpireDate}"
            )
        } else {
            clearSupporter()
        }


    }


    /**
     * Deletes the local payment row on the executor, so the next launch no longer takes the
     * stored-payment path in checkSupporter.
     */
    private fun clearPayment() {
        executor.execute {
            DatabaseProvider.instance(this).paymentDao().clearPayment()
        }
    }

    /**
     * Shown by clearSupporter only when a user who was a supporter is being removed.
     */
    private fun showExpireDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.expire_dialog)
        val window = dialog.window
        if (window != null)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val okBtn: MaterialButton = dialog.findViewById(R.id.btn_ok)
        dialog.show()

        okBtn.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Shown by checkSupporterId only when a user first becomes a supporter.
     */
    private fun showSupporterSheet() {
        val sheetDialog = BottomSheetDialog(this)
        val sheetView = layoutInflater.inflate(R.layout.supporter_sheet, null)
        val okBtn = sheetView.findViewById<TextView>(R.id.btn_ok)
        sheetDialog.setCancelable(true)
        sheetDialog.setCanceledOnTouchOutside(true)
        sheetDialog.setContentView(sheetView)
        sheetDialog.show()
        okBtn.setOnClickListener {
            sheetDialog.dismiss()
        }
    }


    /**
     * Replaces the default back behaviour. The activity closes only through a button on the rating
     * dialog or sheet, and dismissing either one leaves the activity open.
     */
    override fun onBackPressed() {
        if (GlobalData.isSupporter) {
            showRatingSheet()
        } else {
            showRatingDialog()
        }
    }


    /**
     * For non-supporters: OK opens the Play Store listing and closes the activity, while Cancel
     * just closes it.
     */
    private fun showRatingDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.rating_dialog)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val ok: MaterialButton = dialog.findViewById(R.id.btnOk)
        val cancel: MaterialButton = dialog.findViewById(R.id.btnCancel)
        dialog.show()
        ok.setOnClickListener {
            dialog.dismiss()
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.galnetra")
                )
            )
            finish()
        }
        cancel.setOnClickListener {
            dialog.dismiss()
            finish()
        }

    }

    /**
     * The supporter version of the rating prompt, a bottom sheet with the same two outcomes as
     * showRatingDialog.
     */
    private fun showRatingSheet() {
        val sheetDialog = BottomSheetDialog(this)
        val sheetView = layoutInflater.inflate(R.layout.rating_sheet, null)
        val okBtn = sheetView.findViewById<MaterialButton>(R.id.btn_ok)
        val cancelBtn = sheetView.findViewById<TextView>(R.id.btn_cancel)
        sheetDialog.setCancelable(true)
        sheetDialog.setCanceledOnTouchOutside(true)
        sheetDialog.setContentView(sheetView)
        sheetDialog.show()
        okBtn.setOnClickListener {
            sheetDialog.dismiss()
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.galnetra")
                )
            )
            finish()
        }
        cancelBtn.setOnClickListener {
            sheetDialog.dismiss()
            finish()
        }
    }


    /**
     * Routes a tapped banner by its numeric type. Type 1 opens banner.web, 2 plays banner.video,
     * and 3 opens the supporter screen that matches the user's status. Types 4 to 8 open fixed
     * screens, with 6 building a Book from the banner's fields for the detail screen. Any other
     * type shows a toast asking for an update.
     */
    override fun bannerOnClick(banner: Banner) {
        when (banner.type) {
            1 -> {
                // startActivity throws when no app can handle the URL, for example a malformed or
                // empty address; the warning toast is shown instead of the app crashing.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(banner.web)
                        )
                    )
                } catch (e: Exception) {
                    Toasty.warning(this, "Cannot Open URL", Toast.LENGTH_SHORT).show()
                }
            }
            2 -> {
                Intent(this, OnlinePlayActivity::class.java).apply {
                    putExtra("video", "banner video")
                    putExtra("url", banner.video)
                }.also {
                    startActivity(it)
                }
            }
            3 -> {
                if (GlobalData.isSupporter)
                    startActivity(Intent(this, SupporterActivity::class.java))
                else startActivity(Intent(this, SupporterDetailActivity::class.java))
            }
            4 -> startActivity(Intent(this, TypingActivity::class.java))
            5 -> startActivity(Intent(this, ShopTypeActivity::class.java))
            6 -> {
                Intent(this, BookDetailActivity::class.java).apply {
                    putExtra("book", Book("", banner.bookUrl, banner.bookName, banner.bookSize))
                }.also {
                    startActivity(it)
                }

            }
            7 -> {
                startActivity(Intent(this, FeedbackActivity::class.java))
            }
            8 -> startActivity(Intent(this, QuestionTypeActivity::class.java))

            else -> Toasty.warning(this, "New update require", Toast.LENGTH_SHORT).show()
        }
    }

    private fun showSupporterType() {
        val sheetDialog = BottomSheetDialog(this)
        val sheetView = layoutInflater.inflate(R.layout.supporter_type_sheet, null)
        val okButton = sheetView.findViewById<TextView>(R.id.btn_ok)
        sheetDialog.setCancelable(true)
        sheetDialog.setCanceledOnTouchOutside(true)
        sheetDialog.setContentView(sheetView)
        sheetDialog.show()

        okButton.setOnClickListener {
            sheetDialog.dismiss()
        }
    }

    /**
     * Finishes only when the page at index 8, Supporter, reports RESULT_OK. All other results are
     * ignored, including those from Books at index 1 and its premium replacement.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    /**
     * Parses the stored expiry as "d MMM, yyyy" and the server date as "yyyy-MM-dd". An expiry
     * before the current date clears the supporter; otherwise the gap in whole days, minus one,
     * picks the alert. An expiry tomorrow gives 0 and the "tomorrow" text, two days away gives 1,
     * and five days away gives 4 and "4 days". The same day gives -1, and nine or more days away
     * gives 8 or more; both show nothing. Parse errors are swallowed, and the card stays hidden.
     */
    internal fun checkSupporterDate(currentDate: String) {
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val userExpireDate = SimpleDateFormat("d MMM, yyyy").parse((GlobalData.userExpireDate))
            val currentSdfDate = sdf.parse(currentDate)
            if (userExpireDate.before(currentSdfDate)) {
                Log.d("expire_date", "already expire")
                clearSupporter()
            } else {
                val diff = userExpireDate.time - currentSdfDate.time
                val diffInDays = TimeUnit.MILLISECONDS.toDays(diff) - 1

                if (diffInDays == 0L) {
                    binding.tvExpireDate.text = "Your supporter will be expired in tomorrow"
                    binding.cvSupporterAlert.visibility = View.VISIBLE
                } else if (diffInDays == 1L) {
                    binding.tvExpireDate.text = "Your supporter will be expired in 1 day"
                    binding.cvSupporterAlert.visibility = View.VISIBLE
                } else if (diffInDays in 2..7) {
                    binding.tvExpireDate.text = "Your supporter will be expired in $diffInDays days"
                    binding.cvSupporterAlert.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Requests the current date for the Asia/Yangon zone in JSON form; CurrentDateCallback is
     * given this activity.
     */
    private fun getCurrentDate() {
        executor.execute {
            time.create(CGApi::class.java).getCurrentDate(
                "YOUR_TIME_API_KEY", "json", "zone",
                "Asia/Yangon"
            )
                .enqueue(CurrentDateCallback(this))
        }
    }

    /**
     * Resets the stored preferences and GlobalData to a free user. The isSupporter check has to
     * come before GlobalData is reset, because only a user who was a supporter has the local
     * payment row deleted and sees the expire dialog.
     */
    private fun clearSupporter() {
        Log.d("expire_date", "clear supporter")
        val editor = sharedPreferences.edit()
        editor.putString(USER_TYPE, "free_user")
        editor.putString(USER_EXPIRE_DATE, "")
        editor.putString(USER_NAME, "")
        editor.putString(USER_ACCESS_KEY, "")
        editor.putInt(USER_LEVEL, 0)
        editor.apply()
        binding.tvWelcome.text = "Welcome"
        if (GlobalData.isSupporter) {
            clearPayment()
            showExpireDialog()
        }
        GlobalData.isSupporter = false
        GlobalData.level = 0
        GlobalData.userExpireDate = ""
        GlobalData.userAccessKey = ""
        GlobalData.userName = ""
    }

    /**
     * Invites a non-supporter to the supporter screen; the message text is filled by
     * Util.showMessage under the "welcome_supporter_dialog" key.
     */
    private fun showSupporterInformDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.supporter_inform_dialog)
        val window = dialog.window
        if (window != null)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val okBtn = dialog.findViewById<MaterialButton>(R.id.btn_ok)
        val supporterMessageTv = dialog.findViewById<TextView>(R.id.supporter_message)
        dialog.setCancelable(true)
        Util.showMessage(supporterMessageTv, "welcome_supporter_dialog")
        dialog.show()
        okBtn.setOnClickListener {
            dialog.dismiss()
            startActivity(Intent(this, SupporterActivity::class.java))
        }
    }

    /**
     * Non-cancelable, so the first launch cannot go on until OK saves the "done" marker and opens
     * settings.
     */
    private fun showFontDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.font_dialog)
        val window = dialog.window
        if (window != null) window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val okBtn: MaterialButton = dialog.findViewById(R.id.btn_ok)
        dialog.setCancelable(false)
        dialog.show()

        okBtn.setOnClickListener {
            sharedPreferences.edit().apply {
                putString(CHOOSE_FONT, "done")
                apply()
            }
            dialog.dismiss()
            startActivity(Intent(this, SettingActivity::class.java))
        }
    }

    /**
     * Posts a runnable that re-posts itself every autoScrollInterval. Each run advances one page
     * unless a page change happened within the interval, and it wraps from the last page to 0.
     * Example with 3 banners on page 2: itemCount minus 1 is 2, which matches, so the next page is
     * 0.
     */
    private fun startBannerAutoScroll() {
        try {
            autoScrollRunnable = object : Runnable {
                override fun run() {
                    val isAutoScrollEnabled =
                        System.currentTimeMillis() - userInteractionTimestamp >= autoScrollInterval
                    if (isAutoScrollEnabled) {
                        val isLastPage =
                            binding.vpBanner.adapter?.itemCount?.minus(1) == currentBannerPage
                        currentBannerPage = if (isLastPage) 0 else currentBannerPage + 1
                        binding.vpBanner.setCurrentItem(currentBannerPage, true)
                    }
                    binding.vpBanner.postDelayed(this, autoScrollInterval)
                }
            }
            binding.vpBanner.postDelayed(autoScrollRunnable, autoScrollInterval)
        } catch (e: Exception) {

        }
    }


    /**
     * Removes only the stored runnable and then forgets it, so a later onResume schedules a fresh
     * one instead of stacking a second loop.
     */
    private fun cancelBannerAutoScroll() {
        try {
            if (autoScrollRunnable != null) {
                binding.vpBanner.removeCallbacks(autoScrollRunnable)
                autoScrollRunnable = null
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Paired with onPause so the auto-scroll loop runs only while the screen is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        startBannerAutoScroll()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelBannerAutoScroll()
    }

    override fun onPause() {
        super.onPause()
        cancelBannerAutoScroll()
    }

    /**
     * Key names in the "compute_pref" preferences file, used by the supporter and font logic.
     */
    companion object {
        private const val SHARED_PREF_NAME = "compute_pref"
        private const val USER_TYPE = "user_type"
        private const val USER_NAME = "user_name"
        private const val USER_EXPIRE_DATE = "user_expire_date"
        private const val USER_LEVEL = "user_level"
        private const val USER_ACCESS_KEY = "user_access_key"
        private const val CHOOSE_FONT = "choose_font"
    }

}
