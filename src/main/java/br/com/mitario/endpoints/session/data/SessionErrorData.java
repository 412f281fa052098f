/*
 * Wraps the error object that a failed login reply carries under the error key.
 */
package br.com.mitario.endpoints.session.data;

import br.com.mitario.data.entity.ErrorData;

import com.google.gson.annotations.SerializedName;

public class SessionErrorData {

    @SerializedName("error")
    public ErrorData error;

}
