package br.com.mitario.managers;

/**
 * Callback for manager operations, notified with the status code and the result on success or on failure.
 */
public interface ManagerCallback<T>
{
    void onSuccess (int statusCode, T result);

    /**
     * Also receives the result, so callers can read the failure details.
     */
    void onFailure (int statusCode, T result);
}
