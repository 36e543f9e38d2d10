/*
 * Supplies MainActivity's pager with four fragments: home, competition, game and me, which match
 * tab positions 0 to 3. Each fragment is built once when the adapter is created, so getItem
 * returns the same instance every time the pager asks for a page. The page count must stay equal
 * to the number of tabs and icons MainActivity sets up.
 */
package com.telrorio.fireeye.main

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.telrorio.fireeye.game_events.ui.fragment.GameEventsFragment
import com.telrorio.fireeye.homepage.HomepageFragment
import com.telrorio.fireeye.me.MeFragment
import com.telrorio.fireeye.team.TeamMainFragment

/**
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is resumed, and the other
 * attached pages stop at the started state.
 */
class MainFragmentPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private var list: List<String>? = null
    private val pageCount = 4
    /**
     * These are created along with the adapter and kept for its whole lifetime, so a page that is
     * destroyed and rebuilt gets back the same fragment object.
     */
    private val homepageFragment = HomepageFragment()
    private val competitionFragment =GameEventsFragment()
    private val gameFragment =TeamMainFragment()
    private val meFragment =MeFragment()

    override fun getItem(position: Int): Fragment {
        val fragment: Fragment? = when (position) {
            0 -> homepageFragment
            1 -> competitionFragment
            2 -> gameFragment
            3 -> meFragment
            else -> null
        }
        // A position outside 0 to 3 gives null, and the non-null assertion then throws.
        return fragment!!
    }
    override fun getCount(): Int {
        // Fixed at 4; MainActivity's tabs and icon lists assume this count.
        return pageCount
    }


    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {


        // Lets the base adapter save and remove the fragment, then prints the position of the page
        // that was torn down.
        super.destroyItem(container, position, `object`)
        println("position Destroy"+position)
    }

    fun setTitle(list: List<String>) {
        // Stores the list in the adapter; getItem and getCount do not read it.
        this.list = list
    }
}
