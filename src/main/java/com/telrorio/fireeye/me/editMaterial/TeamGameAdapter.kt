/*
 * Serves a list of strings to a wheel picker by index; indexOf returns -1 for a string that is not
 * in the list.
 */
package com.telrorio.fireeye.me.editMaterial

import com.contrarywind.adapter.WheelAdapter

class TeamGameAdapter(private val list:ArrayList<String>):WheelAdapter<String> {
    override fun getItem(index: Int): String {
        return list[index]
    }

    override fun getItemsCount(): Int {
        return list.size
    }

    override fun indexOf(o: String): Int {
        return list.indexOf(o)
    }
}
