/*
 * Drives the shortcut and shop screens end to end under Robolectric, starting each test at home
 * and following each activity a tap launches. The lists load off the main thread, so every check
 * first polls with waitUntil on an adapter's item count and only then reads the shown texts or the
 * intents that taps started. The offline test shares state across three places: the shadowed
 * connectivity manager, the stored preferences and the Room database. It stores a supporter first
 * and fills Room while online. It then moves the stub server's data files aside, so the lists it
 * sees offline can only come from Room.
 */
package com.galnetra

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galnetra.activity.ShopActivity
import com.galnetra.activity.ShopDetailActivity
import com.galnetra.activity.ShopTypeActivity
import com.galnetra.activity.ShortcutActivity
import com.galnetra.activity.ShortcutListActivity
import com.galnetra.database.DatabaseProvider
import com.galnetra.dto.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

class ShopTest : AppTest() {

    /** A supporter as the splash finds one stored (a member of the stub's list, no expiry). */
    private fun storeSupporter() {
        // commit() writes synchronously, so the keys are already stored when the next startHome
        // runs the splash that reads them.
        context.getSharedPreferences("compute_pref", Context.MODE_PRIVATE).edit()
            .putString("user_type", "supporter_user").putString("user_name", "Demo Member Two")
            .putString("user_expire_date", "-").putInt("user_level", 2)
            .putString("user_access_key", "demo-member-0002").commit()
    }

    /**
     * A getter rather than a stored value, so each read asks the context for its connectivity
     * manager, which shadowOf then wraps.
     */
    private val cm get() = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Holds the network info that was active when this value was first read, so online(true) can
     * later put that same info back after online(false) has cleared it.
     */
    private val connected by lazy { cm.activeNetworkInfo }

    private fun online(on: Boolean) {
        // Reading the lazy value here forces it to be captured before the first online(false) sets
        // the active network to null. Otherwise a test starting offline would capture null and
        // could never come back online.
        connected
        shadowOf(cm).setActiveNetworkInfo(if (on) connected else null)
    }

    /** Room refuses the main thread, so the test reads it from another one. */
    private fun <T> room(read: (com.galnetra.database.CGDatabase) -> T): T {
        var result: T? = null
        val t = Thread { result = read(DatabaseProvider.instance(context)) }
        // join() blocks until the read has finished, so result is assigned before it is returned.
        t.start()
        t.join()
        // If the read throws on the worker thread, result stays null and this assertion fails. A
        // read that legitimately returns null fails here too.
        return result!!
    }

    /**
     * Gives 0 while the adapter is not yet attached, so waitUntil can poll a list that has not
     * loaded.
     */
    private fun count(list: RecyclerView) = list.adapter?.itemCount ?: 0

    @Test
    fun shortcutsOfAPickedTypeAreShown() {
        val home = startHome()
        openPage(home, "Shortcuts")
        val types: ShortcutListActivity = follow(home)
        val rcTypes = types.findViewById<RecyclerView>(R.id.rc_shortcut)
        // The types arrive asynchronously, so the test polls until exactly the two types named
        // below are in the list.
        waitUntil("shortcut types") { count(rcTypes) == 2 }
        // Once the rows are in, the loading indicator must already be hidden.
        assertEquals(View.GONE, types.findViewById<View>(R.id.loading).visibility)
        assertTrue(texts(rcTypes).containsAll(listOf("Windows", "Text editing")))

        // Row 1 is the second type. Its screen's title and four entries come from that type alone.
        clickRow(rcTypes, 1)
        val shortcuts: ShortcutActivity = follow(types)
        waitUntil("shortcuts") { shortcuts.shortcutAdapter.itemCount == 4 }
        assertEquals("Text editing", shortcuts.binding.tvTitle.text.toString())
        val shown = texts(shortcuts.binding.rcShortcut)
        assertTrue(shown.containsAll(listOf("Ctrl + C", "Copy the selection", "Ctrl + S", "Save the file")))
        // Win + D shows under row 0 in offlineVisits, so its absence here proves that only the
        // picked type's shortcuts are listed.
        assertTrue("Win + D" !in shown)
    }

    @Test
    fun failedShortcutRequestsEndTheLoadingWithTheNetworkNotice() {
        val home = startHome()
        // Shared check for both screens: the notice appears and the loading indicator is gone, so
        // a failed request never leaves the spinner running.
        fun noticeShown(screen: android.app.Activity) {
            waitUntil("network notice") { screen.findViewById<View>(R.id.iv_network).visibility == View.VISIBLE }
            assertEquals(View.GONE, screen.findViewById<View>(R.id.loading).visibility)
        }
        // Within dropping for the types route, the list screen is expected to end at the notice
        // instead of showing rows.
        dropping("shortcuts/shortcuts") {
            openPage(home, "Shortcuts")
            noticeShown(follow<ShortcutListActivity>(home))
        }
        // Outside that block the same route answers again, giving two rows to tap.
        openPage(home, "Shortcuts")
        val types: ShortcutListActivity = follow(home)
        waitUntil("shortcut types") { count(types.findViewById(R.id.rc_shortcut)) == 2 }
        // Failing shortcuts/1 only after the types have loaded makes the second screen's request,
        // not the first, the one that fails. Row 0 is the type whose shortcuts the notice must
        // replace.
        server.failing().add("shortcuts/1")
        clickRow(types.findViewById(R.id.rc_shortcut), 0)
        noticeShown(follow<ShortcutActivity>(types))
    }

    @Test
    fun aShopDialsEitherPhoneAndOpensItsUrl() {
        val home = startHome()
        openPage(home, "Shops")
        val types: ShopTypeActivity = follow(home)
        waitUntil("shop types") { types.shopTypeAdapter.itemCount == 2 }
        assertTrue(texts(types.binding.rcShopType).contains("ကွန်ပျူတာဆိုင်များ"))

        // Row 0 opens that type's shops, and the shop screen's title repeats the type's text
        // checked above.
        clickRow(types.binding.rcShopType, 0)
        val shops: ShopActivity = follow(types)
        waitUntil("shops") { count(shops.binding.rcShop) == 2 }
        assertEquals("ကွန်ပျူတာဆိုင်များ", shops.binding.tvTitle.text.toString())
        assertTrue(texts(shops.binding.rcShop).containsAll(listOf("Example Computer Shop", "Sample PC Centre")))

        // Row 1 is the second shop. Its detail is checked through every text in the decor view.
        clickRow(shops.binding.rcShop, 1)
        val detail: ShopDetailActivity = follow(shops)
        assertTrue(texts(detail.window.decorView).containsAll(
            listOf("Sample PC Centre", "No. 5, 78th Street, Mandalay", "09333333333", "09444444444")))

        // Each tap starts one activity. nextStartedActivity removes it from Robolectric's queue,
        // so each read returns the intent of the tap just before it.
        detail.findViewById<View>(R.id.tv_phone1).performClick()
        var started = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, started.action)
        assertEquals("tel:09333333333", started.dataString)
        detail.findViewById<View>(R.id.tv_phone2).performClick()
        started = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, started.action)
        assertEquals("tel:09444444444", started.dataString)
        // The website button views the shop's URL instead of dialling.
        detail.findViewById<View>(R.id.btn_website).performClick()
        started = shadowOf(detail).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://example.org/pc-centre", started.dataString)
    }

    @Test
    fun shopDetailHidesWhatAShopLacks() {
        // Builds the detail screen straight from an intent carrying the Shop, bypassing home and
        // the lists, so the test can choose which fields are filled.
        fun detailOf(shop: Shop) = Robolectric.buildActivity(ShopDetailActivity::class.java,
            Intent(context, ShopDetailActivity::class.java).putExtra("shop", shop).putExtra("thumbnail", "")
        ).setup().get()

        // A shop with a name and a single phone number. The Phone label and that number show, the
        // Address label does not, and the second phone and website views are gone.
        val onePhone = detailOf(Shop(9, 1, "One Phone", "", "", "0911", "", ""))
        val shown = texts(onePhone.window.decorView)
        assertTrue(shown.containsAll(listOf("One Phone", "Phone", "0911")))
        assertTrue("Address" !in shown)
        assertEquals(View.GONE, onePhone.findViewById<View>(R.id.tv_phone2).visibility)
        assertEquals(View.GONE, onePhone.findViewById<View>(R.id.btn_website).visibility)

        // The converse case: an address and a URL but no phone. The Address label shows, no Phone
        // label does, and the website button is visible.
        val noPhone = detailOf(Shop(10, 1, "No Phone", "", "Somewhere", "", "", "https://example.com"))
        val noPhoneShown = texts(noPhone.window.decorView)
        assertTrue(noPhoneShown.containsAll(listOf("Address", "Somewhere")))
        assertTrue("Phone" !in noPhoneShown)
        assertEquals(View.VISIBLE, noPhone.findViewById<View>(R.id.btn_website).visibility)
    }

    @Test
    fun supporterOfflineGetsCachedShortcutsAndShopsFromRoom() {
        // Stored before startHome, so the splash reads a supporter and sets GlobalData
        // accordingly.
        storeSupporter()
        val home = startHome()
        assertTrue(GlobalData.isSupporter)

        // Nothing cached yet: offline the lists give way to the network notice.
        online(false)
        openPage(home, "Shortcuts")
        val empty: ShortcutListActivity = follow(home)
        waitUntil("network notice") { empty.findViewById<View>(R.id.iv_network).visibility == View.VISIBLE }
        // Offline with an empty cache, the list itself is hidden rather than shown empty.
        assertEquals(View.GONE, empty.findViewById<View>(R.id.rc_shortcut).visibility)

        // Online visits fill the cache.
        online(true)
        openPage(home, "Shortcuts")
        val typesOnline: ShortcutListActivity = follow(home)
        waitUntil("shortcut types") { count(typesOnline.findViewById(R.id.rc_shortcut)) == 2 }
        clickRow(typesOnline.findViewById(R.id.rc_shortcut), 0)
        follow<ShortcutActivity>(typesOnline)
        // Opening row 0's shortcuts is what stores them. The wait polls Room for the four rows of
        // type 1.
        waitUntil("cached shortcuts") { room { it.shortcutDao().getShortcuts(1) }.size == 4 }
        openPage(home, "Shops")
        val shopTypesOnline: ShopTypeActivity = follow(home)
        waitUntil("shop types") { shopTypesOnline.shopTypeAdapter.itemCount == 2 }
        clickRow(shopTypesOnline.binding.rcShopType, 1)
        follow<ShopActivity>(shopTypesOnline)
        // Row 1 of the shop types leads to type 2, whose two shops must now be in Room.
        waitUntil("cached shops") { room { it.shopDao().getShops(2) }.size == 2 }
        // Visiting the lists also stored both type tables, with two rows each.
        assertEquals(2, room { it.shortcutTypeDao().getShortcutTypes() }.size)
        assertEquals(2, room { it.shopTypeDao().getShopTypes() }.size)

        // Offline, what is shown comes from Room: the server no longer has these lists.
        online(false)
        // Renames the stub's shortcuts and shops data with an .off suffix. The finally block
        // renames them back even when an assertion fails, so later tests find the data intact.
        val hidden = listOf("shortcuts", "shops").map { dataDir.resolve(it).toFile() }
        hidden.forEach { it.renameTo(File(it.path + ".off")) }
        try {
            offlineVisits(home)
        } finally {
            hidden.forEach { File(it.path + ".off").renameTo(it) }
        }
    }

    /**
     * Repeats the online path with no network and expects the same counts as online, which only
     * Room can now supply.
     */
    private fun offlineVisits(home: MainActivity) {
        openPage(home, "Shortcuts")
        val types: ShortcutListActivity = follow(home)
        waitUntil("cached shortcut types") { count(types.findViewById(R.id.rc_shortcut)) == 2 }
        clickRow(types.findViewById(R.id.rc_shortcut), 0)
        val shortcuts: ShortcutActivity = follow(types)
        waitUntil("cached shortcuts shown") { shortcuts.shortcutAdapter.itemCount == 4 }
        // A shortcut of type 1 is shown, read back from the cache.
        assertTrue(texts(shortcuts.binding.rcShortcut).containsAll(listOf("Win + D", "Show the desktop")))

        openPage(home, "Shops")
        val shopTypes: ShopTypeActivity = follow(home)
        waitUntil("cached shop types") { shopTypes.shopTypeAdapter.itemCount == 2 }
        clickRow(shopTypes.binding.rcShopType, 1)
        val shops: ShopActivity = follow(shopTypes)
        waitUntil("cached shops shown") { count(shops.binding.rcShop) == 2 }
        clickRow(shops.binding.rcShop, 0)
        val detail: ShopDetailActivity = follow(shops)
        // The second phone of type 2's first shop dials the number that was cached for it.
        detail.findViewById<View>(R.id.tv_phone2).performClick()
        assertEquals("tel:09666666666", shadowOf(detail).nextStartedActivity.dataString)
    }
}
