/*
 * Gives activities a shared disposable container that is cleared when the activity is destroyed.
 */
package com.telrorio.fireeye.main

import androidx.appcompat.app.AppCompatActivity
import io.reactivex.disposables.CompositeDisposable

open class BaseActivity : AppCompatActivity(){
    val subscriptions: CompositeDisposable = CompositeDisposable()

    override fun onDestroy() {
        super.onDestroy()
        subscriptions.clear()
    }
}
