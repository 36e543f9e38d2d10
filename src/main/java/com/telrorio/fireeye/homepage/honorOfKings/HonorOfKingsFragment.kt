package com.telrorio.fireeye.homepage.honorOfKings

import com.telrorio.fireeye.main.BaseFragment

/**
 * The Honor of Kings (王者荣耀) feed. HomepageFragment adds it hidden, and nothing shows it yet, so it has no view.
 */
class HonorOfKingsFragment : BaseFragment()
