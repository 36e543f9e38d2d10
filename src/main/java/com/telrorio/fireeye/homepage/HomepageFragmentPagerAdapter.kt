/*
 * A FragmentPagerAdapter backed by two parallel lists, where fragments[i] pairs with titles[i].
 * The lists start with one page, so every added fragment needs a matching title.
 */
package com.telrorio.fireeye.homepage

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.telrorio.fireeye.homepage.informationRecord.InformationRecordFragment
import java.util.ArrayList

class HomepageFragmentPagerAdapter(manager: FragmentManager) :
    FragmentPagerAdapter(manager) {
    val fragments = ArrayList<Fragment>()
    val titles = ArrayList<String>()

    init {
        fragments.add(InformationRecordFragment())
        titles.add("英雄联盟")
    }

    override fun getCount() = fragments.size

    override fun getItem(position: Int) = fragments[position]

    /**
     * The id is the fragment's hashCode, so replacing the instance at a position changes its id.
     */
    override fun getItemId(position: Int) = fragments[position].hashCode().toLong()

    override fun getPageTitle(position: Int) = titles[position]


}
