/*
 * post hands any object to every current subscriber, and toObservable filters by class. A
 * PublishSubject keeps no history, so events posted before subscribing are lost.
 */
package com.jalralio.luckyrabbit.util;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 进程内的事件总线：支付、登录、分享和更新检查的结果经它送到MainPresenter
 */
public class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    // 各个线程都可能发送，所以串行化
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
