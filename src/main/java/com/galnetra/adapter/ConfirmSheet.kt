package com.galnetra.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galnetra.databinding.DeleteDialogBinding
import com.galnetra.listener.SheetClick
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet that reports the delete or cancel choice to sheetClick. The default null gives
 * the no-argument constructor the system uses to re-create the sheet (rotation, process restore);
 * the listener is not kept across that, so a re-created sheet closes itself.
 */
class ConfirmSheet(
    private val sheetClick: SheetClick? = null
) : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (sheetClick == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DeleteDialogBinding.inflate(inflater, container, false)
        // The handlers only forward the tap. The sheet does not dismiss itself here, so closing it
        // is left to the listener.
        binding.btnDelete.setOnClickListener {
            sheetClick?.positiveOnClick()
        }
        binding.btnCancel.setOnClickListener {
            sheetClick?.negativeOnClick()
        }
        return binding.root
    }
}
