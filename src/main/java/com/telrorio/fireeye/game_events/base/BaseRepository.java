package com.telrorio.fireeye.game_events.base;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * request() takes the call, send() runs it on the io thread and hands the reply to a new
 * BaseHttpSubscriber on the main thread; get() on that gives the LiveData to observe.
 */
public class BaseRepository<T> {
    private Flowable<BaseDto<T>> flowable;

    public BaseRepository<T> request(Flowable<BaseDto<T>> flowable) {
        this.flowable = flowable;
        return this;
    }

    public BaseHttpSubscriber<T> send() {
        BaseHttpSubscriber<T> subscriber = new BaseHttpSubscriber<>();
        flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        return subscriber;
    }
}
