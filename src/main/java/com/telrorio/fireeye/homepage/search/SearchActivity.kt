/*
 * Shows a search box seeded with a fixed list of hot terms and no passed-in history, and opens
 * SearchInformationRecordActivity for each submitted query. Back closes the screen, while clearing
 * and saving the history list go through HistoryCache with the application context.
 */
package com.telrorio.fireeye.homepage.search

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tangguna.searchbox.library.cache.HistoryCache
import com.tangguna.searchbox.library.callback.onSearchCallBackListener
import com.telrorio.fireeye.R
import kotlinx.android.synthetic.main.activity_search.*
import org.jetbrains.anko.startActivity

class SearchActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        // Left null, so this screen hands the search box no history list of its own.
        var oldDatas: ArrayList<String>? = null
        var hotDatas = ArrayList<String>().apply {
            this.add("赛事直播")
            this.add("LOL赛事")
            this.add("RNG")
            this.add("英雄池")
            this.add("Doinb")
            this.add("FPX")
        }
        // 5 is the search box's style id.
        searchLayout.initData(oldDatas, hotDatas, object : onSearchCallBackListener {
            //进行中的回调
            override fun Search(str: String) {
                // The query travels as the "key" extra, which SearchInformationRecordActivity
                // reads in initModel, so both sides must use the same name.
                startActivity<SearchInformationRecordActivity>("key" to str)

            }
            //返回
            override fun Back() {
                // Closes only this screen and returns to whichever activity opened it.
                finish()
            }
            //清空历史缓存
            override fun ClearOldData() {
                //清缓存
                HistoryCache.clear(applicationContext)
            }
            //保存历史缓存
            override fun SaveOldData(AlloldDataList: ArrayList<String>) {
                //保存缓存
                HistoryCache.saveHistory(applicationContext, HistoryCache.toJsonArray(AlloldDataList))
            }
        }, 5)
    }
}
