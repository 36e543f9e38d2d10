/*
 * Fetches the list of hot words; it is the only call here that takes no input.
 */
package com.telrorio.fireeye.game_events.repository;

import androidx.lifecycle.LiveData;

import com.telrorio.fireeye.game_events.base.BaseDto;
import com.telrorio.fireeye.game_events.base.BaseRepository;
import com.telrorio.fireeye.game_events.http.Api;

import java.util.List;

/**
 * 说明：获取热词
 */
public class GetHotWordsRepository extends BaseRepository<List<String>> {
    public LiveData<BaseDto<List<String>>> getHotWords() {
        // The result is a plain list of strings wrapped in BaseDto and observed through LiveData.
        return request(Api.getHotWords()).send().get();
    }
}
