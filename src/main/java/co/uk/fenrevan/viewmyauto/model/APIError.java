/*
 * Holds the error text that Gson reads from the "exception" field of a failed API response's JSON
 * body.
 */
package co.uk.fenrevan.viewmyauto.model;

import com.google.gson.annotations.SerializedName;

public class APIError {
    @SerializedName("exception")
    String exception;

    public String getException() {
        return exception;
    }

    public void setException(String exception) {
        this.exception = exception;
    }
}
