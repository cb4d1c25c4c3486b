package com.galnetra

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galnetra.activity.AvailableActivity
import com.galnetra.activity.SupporterActivity
import com.galnetra.activity.SupporterDetailActivity
import com.galnetra.database.DatabaseProvider
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast
import java.net.URL

class SupporterScreensTmpTest : AppTest() {

    @Test
    fun supporterListsAndRegisters() {
        val sup = Robolectric.buildActivity(SupporterActivity::class.java).setup().get()
        val rcF = sup.findViewById<RecyclerView>(R.id.rc_function)
        val rcP = sup.findViewById<RecyclerView>(R.id.rc_pricing)
        waitUntil("lists") { (rcF.adapter?.itemCount ?: 0) == 3 && (rcP.adapter?.itemCount ?: 0) == 3 }
        println("FUNCS " + texts(rcF))
        println("PRICES " + texts(rcP))
        println("CAMPAIGN " + sup.findViewById<TextView>(R.id.tv_campaign).text + " vis=" + sup.findViewById<View>(R.id.cv_campaign).visibility)
        clickRow(rcP, 2)
        // row click is on cv_pricing, not the root
        rcP.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.cv_pricing).performClick()
        val detail: SupporterDetailActivity = follow(sup)
        detail.findViewById<View>(R.id.btn_proceed).performClick()
        println("TOAST " + ShadowToast.getTextOfLatestToast())
        detail.findViewById<TextInputEditText>(R.id.et_name).setText("Tester")
        detail.findViewById<TextInputEditText>(R.id.et_username).setText("tester_wave")
        detail.findViewById<View>(R.id.btn_proceed).performClick()
        val rcS = detail.findViewById<RecyclerView>(R.id.rc_social)
        waitUntil("socials") { (rcS.adapter?.itemCount ?: 0) > 0 }
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.cv_social).visibility)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.btn_proceed).visibility)
        val p = DatabaseProvider.instance(context).paymentDao().getPayment()
        println("PAYMENT $p")
        println("WAVE " + URL(server.baseUrl() + "firestore/wave").readText())
        assertTrue(URL(server.baseUrl() + "firestore/wave").readText().contains(p.accessKey))
    }

    @Test
    fun available() {
        val a = Robolectric.buildActivity(AvailableActivity::class.java).setup().get()
        val rc = a.findViewById<RecyclerView>(R.id.rc_plan)
        waitUntil("plans") { (rc.adapter?.itemCount ?: 0) == 2 }
        println("PLANS " + texts(rc))
    }
}
