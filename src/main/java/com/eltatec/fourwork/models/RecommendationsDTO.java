/*
 * Flat record of one recommendation: report reference, description, type, voltage, part number,
 * supplier, labour and effect on the building. All eight fields are strings with plain getters and
 * setters, and none is checked or converted here.
 */
package com.eltatec.fourwork.models;

public class RecommendationsDTO {

    /**
     * Every field starts as an empty string, so a fresh instance returns "" from each getter
     * instead of null.
     */
    String reportRefrence = "";
    String description = "";
    String type = "";
    String voltage = "";
    String partnumber = "";

    String supplier = "";
    String labour = "";
    String effectToBuilding = "";

    public String getDescription() {
        return description;
    }

    public String getEffectToBuilding() {
        return effectToBuilding;
    }

    public String getLabour() {
        return labour;
    }

    public String getPartnumber() {
        return partnumber;
    }

    public String getReportRefrence() {
        return reportRefrence;
    }

    public String getSupplier() {
        return supplier;
    }

    public String getType() {
        return type;
    }

    public String getVoltage() {
        return voltage;
    }

    /**
     * Setters store the value as given, with no trimming or null check, so passing null replaces
     * the empty-string default and that getter then returns null.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setEffectToBuilding(String effectToBuilding) {
        this.effectToBuilding = effectToBuilding;
    }

    public void setLabour(String labour) {
        this.labour = labour;
    }

    public void setPartnumber(String partnumber) {
        this.partnumber = partnumber;
    }

    public void setReportRefrence(String reportRefrence) {
        this.reportRefrence = reportRefrence;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }
}
