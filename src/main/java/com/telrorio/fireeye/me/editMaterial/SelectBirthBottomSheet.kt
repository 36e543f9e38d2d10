/*
 * Bottom sheet for picking a birth date. Confirm pushes the calendar's date, as a string, into
 * birthSubject and then closes. Cancel only closes.
 */
package com.telrorio.fireeye.me.editMaterial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telrorio.fireeye.R

import io.reactivex.subjects.BehaviorSubject

import kotlinx.android.synthetic.main.dialog_date_select.view.*

class SelectBirthBottomSheet : BottomSheetDialogFragment() {

    // A BehaviorSubject replays its latest value, so a subscriber that joins after confirm still
    // gets the last date chosen.
    var birthSubject: BehaviorSubject<String> = BehaviorSubject.create<String>()


    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_date_select, container, false).apply {


        btnCancel.setOnClickListener {
            dismiss()
        }

        btnConfirm.setOnClickListener {
            // the selected date is read from the fragment's root view
            birthSubject.onNext(this@SelectBirthBottomSheet.view!!.calendarView.date.toString())
            dismiss()
        }

    }
}
