/*
 * Loads the match list for a time window. getGameMaths copies startTime and endTime unchanged into
 * a GetMatchesVo and passes it to a new GetGameMathsRepository. The list LiveData stays null until
 * the first call and is replaced on each later one, so read the getter after requesting.
 */
package com.telrorio.fireeye.game_events.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.telrorio.fireeye.game_events.base.BaseDto;
import com.telrorio.fireeye.game_events.dto.GetGameMathsBean;
import com.telrorio.fireeye.game_events.repository.GetGameMathsRepository;
import com.telrorio.fireeye.game_events.vo.GetMatchesVo;

import java.util.List;

public class FragmentGameEventsViewModel extends ViewModel {
    private GetGameMathsRepository getGameMathsRepository;

    private LiveData<BaseDto<List<GetGameMathsBean>>> listGetGameMathsBean;

    public LiveData<BaseDto<List<GetGameMathsBean>>> getListGetGameMathsBean() {
        return listGetGameMathsBean;
    }

    public void getGameMaths(long startTime, long endTime) {

        GetMatchesVo getMatchesVo = new GetMatchesVo();
        getMatchesVo.setStartTime(startTime);
        getMatchesVo.setEndTime(endTime);

        getGameMathsRepository = new GetGameMathsRepository();

        // This replaces the previous LiveData, so observers of an older one are not moved over to
        // it.
        listGetGameMathsBean = getGameMathsRepository.getGameMaths(getMatchesVo);
    }
}
