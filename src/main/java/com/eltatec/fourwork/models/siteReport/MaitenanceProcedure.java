/*
 * Holds a maintenance checklist that Gson reads from and writes to JSON. Each of ten check items
 * is kept twice: as a String under its plain key and as a Boolean under the same key with a Bool
 * suffix. Gson fills and reads the private fields directly through the @SerializedName keys, while
 * app code uses the getters and setters. No method validates, converts or links the two values of
 * an item, so setting one never changes the other. Either value stays null when its key is absent
 * from the JSON.
 */
package com.eltatec.fourwork.models.siteReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Only the implicit no-arg constructor exists, so every field starts as null until JSON or a
 * setter fills it.
 */
public class MaitenanceProcedure {

    /**
     * The JSON key is fixed here, so renaming the Java field leaves the wire format alone;
     * changing this string changes which key is read and written.
     */
    @SerializedName("backedUpTheController")
    @Expose
    private String backedUpTheController;

    /**
     * A boxed Boolean has three states: true, false, or null when the key was missing. Unboxing
     * null into a boolean throws NullPointerException.
     */
    @SerializedName("backedUpTheControllerBool")
    @Expose
    private Boolean backedUpTheControllerBool;

    @SerializedName("checkAllControlLoops")
    @Expose
    private String checkAllControlLoops;

    /**
     * Pairs with checkAllControlLoops only by naming convention; nothing in the class keeps the
     * two in step.
     */
    @SerializedName("checkAllControlLoopsBool")
    @Expose
    private Boolean checkAllControlLoopsBool;

    @SerializedName("checkGeneralConditionOfControl")
    @Expose
    private String checkGeneralConditionOfControl;

    @SerializedName("checkGeneralConditionOfControlBool")
    @Expose
    private Boolean checkGeneralConditionOfControlBool;

    @SerializedName("checkGeneralOperation")
    @Expose
    private String checkGeneralOperation;

    @SerializedName("checkGeneralOperationBool")
    @Expose
    private Boolean checkGeneralOperationBool;

    /**
     * Stored exactly as received; this class does no date or time parsing.
     */
    @SerializedName("checkedAllControllersTimeDate")
    @Expose
    private String checkedAllControllersTimeDate;

    @SerializedName("checkedAllControllersTimeDateBool")
    @Expose
    private Boolean checkedAllControllersTimeDateBool;

    @SerializedName("checkedTightnessOfTerminations")
    @Expose
    private String checkedTightnessOfTerminations;

    @SerializedName("checkedTightnessOfTerminationsBool")
    @Expose
    private Boolean checkedTightnessOfTerminationsBool;

    /**
     * Like the other String items, any text is accepted, including an empty string; no length or
     * format check exists.
     */
    @SerializedName("ensureMaintenanceGeneratedAlarms")
    @Expose
    private String ensureMaintenanceGeneratedAlarms;

    @SerializedName("ensureMaintenanceGeneratedAlarmsBool")
    @Expose
    private Boolean ensureMaintenanceGeneratedAlarmsBool;

    @SerializedName("madeAdjustmentsToSignificant")
    @Expose
    private String madeAdjustmentsToSignificant;

    @SerializedName("madeAdjustmentsToSignificantBool")
    @Expose
    private Boolean madeAdjustmentsToSignificantBool;

    @SerializedName("reviewAnyControlSensors")
    @Expose
    private String reviewAnyControlSensors;

    @SerializedName("reviewAnyControlSensorsBool")
    @Expose
    private Boolean reviewAnyControlSensorsBool;

    @SerializedName("reviewedTheControllers")
    @Expose
    private String reviewedTheControllers;

    /**
     * The last pair follows the same rule as the others: a null Boolean here means the key was
     * absent, not that the answer was false.
     */
    @SerializedName("reviewedTheControllersBool")
    @Expose
    private Boolean reviewedTheControllersBool;

    /**
     * Returns the stored reference, which may be null; every getter in this class behaves the same
     * way.
     */
    public String getBackedUpTheController() {
        return backedUpTheController;
    }

    /**
     * Because the result may be null, Boolean.TRUE.equals(getBackedUpTheControllerBool()) treats
     * null as false without risking NullPointerException.
     */
    public Boolean getBackedUpTheControllerBool() {
        return backedUpTheControllerBool;
    }

    public String getCheckAllControlLoops() {
        return checkAllControlLoops;
    }

    public Boolean getCheckAllControlLoopsBool() {
        return checkAllControlLoopsBool;
    }

    public String getCheckGeneralConditionOfControl() {
        return checkGeneralConditionOfControl;
    }

    public Boolean getCheckGeneralConditionOfControlBool() {
        return checkGeneralConditionOfControlBool;
    }

    public String getCheckGeneralOperation() {
        return checkGeneralOperation;
    }

    public Boolean getCheckGeneralOperationBool() {
        return checkGeneralOperationBool;
    }

    public String getCheckedAllControllersTimeDate() {
        return checkedAllControllersTimeDate;
    }

    public Boolean getCheckedAllControllersTimeDateBool() {
        return checkedAllControllersTimeDateBool;
    }

    public String getCheckedTightnessOfTerminations() {
        return checkedTightnessOfTerminations;
    }

    public Boolean getCheckedTightnessOfTerminationsBool() {
        return checkedTightnessOfTerminationsBool;
    }

    public String getEnsureMaintenanceGeneratedAlarms() {
        return ensureMaintenanceGeneratedAlarms;
    }

    public Boolean getEnsureMaintenanceGeneratedAlarmsBool() {
        return ensureMaintenanceGeneratedAlarmsBool;
    }

    public String getMadeAdjustmentsToSignificant() {
        return madeAdjustmentsToSignificant;
    }

    public Boolean getMadeAdjustmentsToSignificantBool() {
        return madeAdjustmentsToSignificantBool;
    }

    public String getReviewAnyControlSensors() {
        return reviewAnyControlSensors;
    }

    public Boolean getReviewAnyControlSensorsBool() {
        return reviewAnyControlSensorsBool;
    }

    public String getReviewedTheControllers() {
        return reviewedTheControllers;
    }

    public Boolean getReviewedTheControllersBool() {
        return reviewedTheControllersBool;
    }

    /**
     * Stores the reference unchanged. Passing null clears it, and under Gson's default settings
     * the key is then left out of the output.
     */
    public void setBackedUpTheController(String backedUpTheController) {
        this.backedUpTheController = backedUpTheController;
    }

    /**
     * Leaves backedUpTheController untouched, so callers that need both keys to agree must set
     * each one.
     */
    public void setBackedUpTheControllerBool(Boolean backedUpTheControllerBool) {
        this.backedUpTheControllerBool = backedUpTheControllerBool;
    }

    public void setCheckAllControlLoops(String checkAllControlLoops) {
        this.checkAllControlLoops = checkAllControlLoops;
    }

    public void setCheckAllControlLoopsBool(Boolean checkAllControlLoopsBool) {
        this.checkAllControlLoopsBool = checkAllControlLoopsBool;
    }

    public void setCheckGeneralConditionOfControl(String checkGeneralConditionOfControl) {
        this.checkGeneralConditionOfControl = checkGeneralConditionOfControl;
    }

    public void setCheckGeneralConditionOfControlBool(Boolean checkGeneralConditionOfControlBool) {
        this.checkGeneralConditionOfControlBool = checkGeneralConditionOfControlBool;
    }

    public void setCheckGeneralOperation(String checkGeneralOperation) {
        this.checkGeneralOperation = checkGeneralOperation;
    }

    public void setCheckGeneralOperationBool(Boolean checkGeneralOperationBool) {
        this.checkGeneralOperationBool = checkGeneralOperationBool;
    }

    /**
     * Accepts any string; nothing checks that it holds a date or time.
     */
    public void setCheckedAllControllersTimeDate(String checkedAllControllersTimeDate) {
        this.checkedAllControllersTimeDate = checkedAllControllersTimeDate;
    }

    public void setCheckedAllControllersTimeDateBool(Boolean checkedAllControllersTimeDateBool) {
        this.checkedAllControllersTimeDateBool = checkedAllControllersTimeDateBool;
    }

    public void setCheckedTightnessOfTerminations(String checkedTightnessOfTerminations) {
        this.checkedTightnessOfTerminations = checkedTightnessOfTerminations;
    }

    public void setCheckedTightnessOfTerminationsBool(Boolean checkedTightnessOfTerminationsBool) {
        this.checkedTightnessOfTerminationsBool = checkedTightnessOfTerminationsBool;
    }

    public void setEnsureMaintenanceGeneratedAlarms(String ensureMaintenanceGeneratedAlarms) {
        this.ensureMaintenanceGeneratedAlarms = ensureMaintenanceGeneratedAlarms;
    }

    public void setEnsureMaintenanceGeneratedAlarmsBool(Boolean ensureMaintenanceGeneratedAlarmsBool) {
        this.ensureMaintenanceGeneratedAlarmsBool = ensureMaintenanceGeneratedAlarmsBool;
    }

    public void setMadeAdjustmentsToSignificant(String madeAdjustmentsToSignificant) {
        this.madeAdjustmentsToSignificant = madeAdjustmentsToSignificant;
    }

    public void setMadeAdjustmentsToSignificantBool(Boolean madeAdjustmentsToSignificantBool) {
        this.madeAdjustmentsToSignificantBool = madeAdjustmentsToSignificantBool;
    }

    public void setReviewAnyControlSensors(String reviewAnyControlSensors) {
        this.reviewAnyControlSensors = reviewAnyControlSensors;
    }

    public void setReviewAnyControlSensorsBool(Boolean reviewAnyControlSensorsBool) {
        this.reviewAnyControlSensorsBool = reviewAnyControlSensorsBool;
    }

    public void setReviewedTheControllers(String reviewedTheControllers) {
        this.reviewedTheControllers = reviewedTheControllers;
    }

    public void setReviewedTheControllersBool(Boolean reviewedTheControllersBool) {
        this.reviewedTheControllersBool = reviewedTheControllersBool;
    }
}
