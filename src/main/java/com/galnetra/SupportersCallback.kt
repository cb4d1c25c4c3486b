package com.galnetra

import com.galnetra.dto.Supporter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands the members list to MainActivity's check: the registrations of the register list
 * (fromRegisterList), the stored expire date (no accessKey), or the accessKey itself. Without the
 * list the stored state stays as it is.
 */
class SupportersCallback(
    private val accessKey: String,
    private val mainActivity: MainActivity,
    private val name: String,
    private val fromRegisterList: Boolean
) : Callback<List<Supporter>> {

    override fun onResponse(call: Call<List<Supporter>>, response: Response<List<Supporter>>) {
        val supporterList = response.body()
        mainActivity.runOnUiThread {
            if (response.isSuccessful && supporterList != null) {
                when {
                    fromRegisterList -> mainActivity.getRegisterSupporterList(supporterList)
                    accessKey.isEmpty() -> mainActivity.validateSupporterWithDate(supporterList)
                    else -> mainActivity.checkSupporterId(supporterList, accessKey, name)
                }
            } else {
                mainActivity.supporterDialog.dismiss()
            }
        }
    }

    override fun onFailure(call: Call<List<Supporter>>, t: Throwable) {
        mainActivity.runOnUiThread { mainActivity.supporterDialog.dismiss() }
    }
}
