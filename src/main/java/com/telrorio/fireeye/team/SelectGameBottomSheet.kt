package com.telrorio.fireeye.team

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telrorio.fireeye.R
import com.telrorio.fireeye.me.editMaterial.TeamGameAdapter
import com.telrorio.models.team.Game

import io.reactivex.subjects.BehaviorSubject

import kotlinx.android.synthetic.main.dialog_game_select.view.*

/**
 * Lets the user pick a league from a wheel of the given games' names. Confirm emits the chosen
 * index into games; the caller dismisses the sheet.
 */
class SelectGameBottomSheet() : BottomSheetDialogFragment() {

    /** games is kept in the arguments, so a sheet the framework re-creates shows the same wheel. */
    constructor(games: ArrayList<Game>) : this() {
        arguments = Bundle().apply { putSerializable("games", games) }
    }

    @Suppress("UNCHECKED_CAST")
    private val games: ArrayList<Game> get() = arguments!!.getSerializable("games") as ArrayList<Game>

    var gameSubject: BehaviorSubject<Int> = BehaviorSubject.create<Int>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_game_select, container, false).apply {
        wheelView.setCyclic(false)
        wheelView.adapter = TeamGameAdapter(ArrayList(games.map { it.name }))

        btnCancel.setOnClickListener {
            dismiss()
        }

        btnConfirm.setOnClickListener {
            gameSubject.onNext(wheelView.currentItem)
        }
    }
}
