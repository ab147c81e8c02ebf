/*
 * Receives one result of type T; CustomProvider calls it on the main thread.
 */
package com.weldemex.kuozhi.v3.listener;

public interface NormalCallback<T> {
    void success(T obj);
}
