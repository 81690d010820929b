/*
 * Lists the three kinds of sale, each written to JSON under its lowercase serialized name.
 */
package co.uk.fenrevan.viewmyauto.model;

import com.google.gson.annotations.SerializedName;

public enum SalesType {
    @SerializedName("sales") SALES,
    @SerializedName("aftersales") AFTER_SALES,
    @SerializedName("both") BOTH
}
