/*
 * Generic callback reporting a request's success or failure by request code, with data of type T.
 */
package br.com.mitario.domain.manager;

public interface ManagerCallback<T> {
    void onSuccess(int mRequestCode, T mData);
    void onFailure(int mRequestCode, T mData);
}
