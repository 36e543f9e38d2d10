/*
 * Keeps one lazily created shared instance holding an Android Context, which stays null until
 * config is called.
 */
package com.telrorio.viewmodels.base

import android.content.Context

/*
 * ViewModel配置
 */
class ViewModelManager() {
    companion object {
        val shared by lazy { ViewModelManager() }
    }

    //上下文
    var context: Context? = null

    //配置
    fun config(context: Context) {
        this.context = context
    }
}
