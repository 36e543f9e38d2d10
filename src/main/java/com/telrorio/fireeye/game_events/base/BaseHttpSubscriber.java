/*
 * Turns each HTTP response wrapper into a LiveData value that observers read through get().
 * Success and failure both end in onFinish, so observers get one kind of value: the server's
 * wrapper when the code is 200, and otherwise a new wrapper holding the code and message produced
 * by ExceptionEngine. Transport errors passed to onError go through the same conversion.
 * Subscribers can override onFinish to react before or instead of publishing.
 */
package com.telrorio.fireeye.game_events.base;

import androidx.lifecycle.MutableLiveData;

import com.telrorio.fireeye.game_events.exception.ApiException;
import com.telrorio.fireeye.game_events.exception.ExceptionEngine;
import com.telrorio.fireeye.game_events.exception.ServerException;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class BaseHttpSubscriber<T> implements Subscriber<BaseDto<T>> {

    private MutableLiveData<BaseDto<T>> data = new MutableLiveData<>();

    private ApiException ex;

    /**
     * Observers attach to this LiveData; it is created with the subscriber and replaced by
     * nothing, so every result goes to the same instance.
     */
    public MutableLiveData<BaseDto<T>> get() {
        return data;
    }


    public void set(BaseDto<T> d){
        // LiveData.setValue must be called on the main thread, so the upstream must deliver its
        // results there.
        data.setValue(d);
    }

    public void onFinish(BaseDto<T> d){
        set(d);
    }

    @Override
    public void onSubscribe(Subscription s) {
        // Only one element is requested, which fits a single response per call; later elements
        // would not be delivered.
        s.request(1);
    }

    @Override
    public void onNext(BaseDto<T> model) {
        // 200 counts as success; any other code, including a non-HTTP one set by the server, goes
        // down the error path.
        if (model.getCode() == 200) {//服务器返回的错误码
            onFinish(model);
        } else {
            ex = ExceptionEngine.handleException(new ServerException(model.getCode(), model.getMessage()));
            getErrorDto(ex);
        }
    }

    @Override
    public void onError(Throwable t) {
        ex = ExceptionEngine.handleException(t);
        getErrorDto(ex);
    }

    @Override
    public void onComplete() {

    }

    /**
     * Builds a fresh wrapper with no payload, so on failure observers see only the code and
     * message.
     */
    private void getErrorDto(ApiException e) {
        BaseDto<T> dto = new BaseDto<>();
        dto.setCode(e.getCode());
        dto.setMessage(e.getMsg());
        onFinish(dto);
    }
}
