/*
 * Bottom sheet for choosing a gender. Tapping an option records its code, darkens its label and
 * greys the other one. Confirm pushes the recorded code into genderSubject and closes.
 */
package com.telrorio.fireeye.me.editMaterial

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telrorio.fireeye.R

import io.reactivex.subjects.BehaviorSubject

import kotlinx.android.synthetic.main.dialog_gender_select.view.*

class SelectGenderBottomSheet : BottomSheetDialogFragment() {

    // 1 = male, 2 = female
    private var gender = 1

    // As a BehaviorSubject, it replays the last confirmed code to subscribers that join later.
    var genderSubject: BehaviorSubject<Int> = BehaviorSubject.create<Int>()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_gender_select, container, false).apply {

        btnCancel.setOnClickListener {
            dismiss()
        }

        btnConfirm.setOnClickListener {
            // If neither option was tapped, confirm sends the default code 1.
            genderSubject.onNext(gender)
            dismiss()
        }

        flytMale.setOnClickListener {
            gender = 1
            // Only colours change here. Both options stay clickable, so tapping the same one again
            // just sets the same code.
            tvMale.setTextColor(Color.parseColor("#1a1a1a"))
            tvFemale.setTextColor(Color.parseColor("#C8C8CF"))
        }

        flytFemale.setOnClickListener {
            gender = 2
            tvMale.setTextColor(Color.parseColor("#C8C8CF"))
            tvFemale.setTextColor(Color.parseColor("#1a1a1a"))
        }
    }
}
