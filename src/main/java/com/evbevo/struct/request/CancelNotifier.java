package com.evbevo.struct.request;

import java.util.Observable;

/**
 * 任务取消通知类<br>
 * {@link AbstractRequestTask}
 * 继承自 {@link Observable} 可以通过 {@link #notifyObservers(Object)}
 * 发出取消通知。
 * 
 */
public final class CancelNotifier extends Observable {
    /**
     * The value to pass to notifyObservers so that running tasks cancel themselves.
     */
    public final static Integer cancelSignal = 1;

    /**
     * Marks the notifier changed first; Observable tells its observers nothing otherwise.
     */
    @Override
    public void notifyObservers(Object data) {
        setChanged();
        super.notifyObservers(data);
    }
}
