/*
 * Declares the four setup steps an activity runs in sequence during creation.
 */
package com.telrorio.fireeye.main

interface DefaultFuncActivity {
    fun initModel()

    fun initView()

    fun initViewModel()

    fun initEvent()
}
