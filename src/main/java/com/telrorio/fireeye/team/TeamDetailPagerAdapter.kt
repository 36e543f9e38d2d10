package com.telrorio.fireeye.team

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.telrorio.fireeye.team.detail.dynamic.TeamDynamicFragment
import com.telrorio.fireeye.team.detail.material.TeamMaterialFragment

/**
 * The team detail pages: 0 the team's news (dynamic), 1 its data (material), in the order of
 * TeamDetailActivity's tab icons.
 */
class TeamDetailPagerAdapter(fm: FragmentManager, private val teamId: Long) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val dynamicFragment = TeamDynamicFragment(teamId)
    private val materialFragment = TeamMaterialFragment(teamId)

    override fun getItem(position: Int): Fragment = if (position == 0) dynamicFragment else materialFragment

    override fun getCount(): Int = 2
}
