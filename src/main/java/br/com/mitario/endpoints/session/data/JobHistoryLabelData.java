/*
 * Pairs a param value with a txt value, filled either from JSON or through the two-argument
 * constructor.
 */
package br.com.mitario.endpoints.session.data;

import com.google.gson.annotations.SerializedName;

public class JobHistoryLabelData {

    public JobHistoryLabelData() {
    }

    public JobHistoryLabelData(String param, String txt) {
        this.param = param;
        this.txt = txt;
    }

    @SerializedName("param")
    public String param;

    @SerializedName("txt")
    public String txt;

}
