/*
 * Holds the bulletin board text read from the bulletin_board key.
 */
package br.com.mitario.endpoints.session.data;

import com.google.gson.annotations.SerializedName;

public class ExtraData {

    @SerializedName("bulletin_board")
    public String bulletinBoard;
}
