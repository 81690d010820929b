/*
 * Holds one cost line as three strings that are set once in the constructor and then only read.
 * Nothing here checks that cost holds a number.
 */
package co.uk.fenrevan.viewmyauto.model;

/**
 * One cost line of a video, e.g. "Tyres", "80", "each".
 */
public class CostDetails {
    String description;
    String cost;
    String priceSuffix;

    public CostDetails(String description, String cost, String priceSuffix) {
        this.description = description;
        this.cost = cost;
        this.priceSuffix = priceSuffix;
    }

    public String getDescription() {
        return description;
    }

    public String getCost() {
        return cost;
    }

    public String getPriceSuffix() {
        return priceSuffix;
    }
}
