// Stand-in for RxPermissions 0.10 (com.tbruyelle.rxpermissions2): asks for runtime permissions through a headless fragment and emits whether all were granted
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RxPermissions(private val activity: FragmentActivity) {

    fun request(vararg permissions: String): Observable<Boolean> {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            return Observable.just(true)
        }
        val manager = activity.supportFragmentManager
        val fragment = manager.findFragmentByTag(TAG) as? PermissionsFragment
            ?: PermissionsFragment().also { manager.beginTransaction().add(it, TAG).commitNow() }
        return fragment.ask(permissions)
    }

    companion object {
        private const val TAG = "RxPermissions"
    }
}

class PermissionsFragment : Fragment() {
    /**
     * One subject serves every request in this stub, so two requests in flight both get the first
     * result. The library keeps a subject for each permission.
     */
    private val granted = PublishSubject.create<Boolean>()

    fun ask(permissions: Array<out String>): Observable<Boolean> =
        granted.take(1).doOnSubscribe { requestPermissions(permissions, 42) }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        granted.onNext(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
    }
}
