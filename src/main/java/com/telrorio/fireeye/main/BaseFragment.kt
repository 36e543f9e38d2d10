/*
 * Gives fragments a shared disposable container, cleared in onDestroy, and records whether
 * onCreate has run. The flag lets visibility callbacks, which can arrive before creation, return
 * early.
 */
package com.telrorio.fireeye.main

import android.os.Bundle
import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable

open class BaseFragment : Fragment() {
    /**
     * Stays false until onCreate runs, so setUserVisibleHint can tell whether the fragment has
     * been created.
     */
    var isCreated: Boolean = false
    val subscriptions: CompositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCreated = true
    }


    override fun onDestroy() {
        super.onDestroy()
        subscriptions.clear()
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility hints can arrive before onCreate, so handling stops here until the fragment
        // exists.
        if (!isCreated) {
            return
        }
    }

    private fun getCurrentFragmentName(): String {
        // For a fragment class com.x.HomeFragment this string is "class com.x.HomeFragment", and
        // the substring after the last dot gives "HomeFragment".
        val dirtyFragmentName = this.javaClass.toString()
        val fragmentName = dirtyFragmentName.substring(dirtyFragmentName.lastIndexOf(".") + 1, dirtyFragmentName.length)
        return fragmentName
    }
}
