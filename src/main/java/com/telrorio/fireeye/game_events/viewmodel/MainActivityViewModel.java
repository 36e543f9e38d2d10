/*
 * Requests a YunXin token for a user. getYunXinToken packs username and name into a
 * GetYunXinTokenVo, sends it through a new GetYunXinTokenRepository and keeps the LiveData it
 * returns. The getter returns null before the first call, and a later call replaces the LiveData.
 */
package com.telrorio.fireeye.game_events.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.telrorio.fireeye.game_events.base.BaseDto;
import com.telrorio.fireeye.game_events.dto.YunXinTokenDto;
import com.telrorio.fireeye.game_events.repository.GetYunXinTokenRepository;
import com.telrorio.fireeye.game_events.vo.GetYunXinTokenVo;

public class MainActivityViewModel extends ViewModel {
    private GetYunXinTokenRepository getYunXinTokenRepository;
    private LiveData<BaseDto<YunXinTokenDto>> yunxinLiveData;

    public LiveData<BaseDto<YunXinTokenDto>> getYunxinLiveData() {
        return yunxinLiveData;
    }

    public void getYunXinToken(String username, String name) {
        getYunXinTokenRepository = new GetYunXinTokenRepository();

        GetYunXinTokenVo getYunXinTokenVo = new GetYunXinTokenVo();
        // The two strings go into separate fields: username into userName and name into name. They
        // are not checked or changed here.
        getYunXinTokenVo.setUserName(username);
        getYunXinTokenVo.setName(name);

        // Observe the LiveData from getYunxinLiveData only after this assignment; earlier
        // instances stay with their observers.
        yunxinLiveData = getYunXinTokenRepository.getYunXinToken(getYunXinTokenVo);
    }
}
