/*
 * Holds the ten maintenance checklist answers of a site report, each read from JSON as an int
 * where 1 means the step was done. Each check has a string getter giving "true" or "false" and a
 * boolean getter giving the opposite sense, both computed on every call by the two private
 * converters from the same stored int. Setters take raw ints, and changeStringTrueFalseToInt1or0
 * turns a "true"/"false" string back into the 1 or 0 a setter expects, so a value can round-trip
 * through the string form.
 */
package com.eltatec.fourwork.models.siteReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MaintenanceProcedureNew {
    /**
     * A key missing from the JSON leaves its int at the default 0, which the getters treat the
     * same as an explicit 0: "false" from the string getter and true from the boolean one.
     */
    @SerializedName("backedUpTheController")
    @Expose
    private int backedUpTheController;

    @SerializedName("checkAllControlLoops")
    @Expose
    private int checkAllControlLoops;
    @SerializedName("checkGeneralConditionOfControl")
    @Expose
    private int checkGeneralConditionOfControl;


    @SerializedName("checkGeneralOperation")
    @Expose
    private int checkGeneralOperation;
    @SerializedName("checkedAllControllersTimeDate")
    @Expose
    private int checkedAllControllersTimeDate;

    @SerializedName("checkedTightnessOfTerminations")
    @Expose
    private int checkedTightnessOfTerminations;
    @SerializedName("ensureMaintenanceGeneratedAlarms")
    @Expose
    private int ensureMaintenanceGeneratedAlarms;

    @SerializedName("madeAdjustmentsToSignificant")
    @Expose
    private int madeAdjustmentsToSignificant;
    @SerializedName("reviewAnyControlSensors")
    @Expose
    private int reviewAnyControlSensors;

    @SerializedName("reviewedTheControllers")
    @Expose
    private int reviewedTheControllers;

    /**
     * Only an exact 1 counts as done, so a stored 2 or -1 gives "false" here, just as 0 does.
     */
    public String getBackedUpTheController() {
        return change1or0ToStringOfTrueFalse(backedUpTheController);
    }
    public boolean getBackedUpTheControllerForBool() {
        return change1or0ToBoolean(backedUpTheController);
    }
 public String getReviewAnyControlSensors() {
        return change1or0ToStringOfTrueFalse(reviewAnyControlSensors);
    }
 public boolean getReviewAnyControlSensorsForBool() {
        return change1or0ToBoolean(reviewAnyControlSensors);
    }
 public String getCheckGeneralOperation() {
        return change1or0ToStringOfTrueFalse(checkGeneralOperation);
    }
    public boolean getCheckGeneralOperationForBool() {
        return change1or0ToBoolean(checkGeneralOperation);
    }
 public String getCheckAllControlLoops() {
        return change1or0ToStringOfTrueFalse(checkAllControlLoops);
    }
    public boolean getCheckAllControlLoopsForBool() {
        return change1or0ToBoolean(checkAllControlLoops);
    }
 public String getMadeAdjustmentsToSignificant() {
        return change1or0ToStringOfTrueFalse(madeAdjustmentsToSignificant);
    }
    public boolean getMadeAdjustmentsToSignificantForBool() {
        return change1or0ToBoolean(madeAdjustmentsToSignificant);
    }
 public String getCheckedAllControllersTimeDate() {
        return change1or0ToStringOfTrueFalse(checkedAllControllersTimeDate);
    }

    public boolean getCheckedAllControllersTimeDateForBool() {
        return change1or0ToBoolean(checkedAllControllersTimeDate);
    }
    public String getReviewedTheControllers() {
        return change1or0ToStringOfTrueFalse(reviewedTheControllers);
    }

    public boolean getReviewedTheControllersForBool() {
        return change1or0ToBoolean(reviewedTheControllers);
    }
    public String getCheckGeneralConditionOfControl() {
        return change1or0ToStringOfTrueFalse(checkGeneralConditionOfControl);
    }
    public boolean getCheckGeneralConditionOfControlForBool() {
        return change1or0ToBoolean(checkGeneralConditionOfControl);
    }
    public String getCheckedTightnessOfTerminations() {
        return change1or0ToStringOfTrueFalse(checkedTightnessOfTerminations);
    }
    public boolean getCheckedTightnessOfTerminationsForBool() {
        return change1or0ToBoolean(checkedTightnessOfTerminations);
    }

    public String getEnsureMaintenanceGeneratedAlarms() {
        return change1or0ToStringOfTrueFalse(ensureMaintenanceGeneratedAlarms);
    }
    public boolean getEnsureMaintenanceGeneratedAlarmsForBool() {
        return change1or0ToBoolean(ensureMaintenanceGeneratedAlarms );
    }


    /**
     * The match ignores case, so "TRUE" and "True" give 1, while null, "yes" or "1" give 0. In a
     * round trip, stored 1 becomes "true" and then 1 again, but stored 2 becomes "false" and then
     * 0, so values other than 0 and 1 are lost.
     */
    public int changeStringTrueFalseToInt1or0(String boolValue) throws IllegalAccessException {
        // The null check comes first, so a null argument returns 0 instead of failing inside
        // equalsIgnoreCase.
        if (boolValue!=null && boolValue.equalsIgnoreCase("true")){
            return 1;
        }return 0;

    }

    /**
     * The ...ForBool getters give the state of the step's "No" box (SiteReportFragment sets
     * check1 to check10 from them, beside the "Yes" boxes set from the string getters): false for
     * a completed step (1), true otherwise.
     */
    private   Boolean change1or0ToBoolean(int boolValue){
        // The result is boxed but never null, so unboxing it in the boolean getters cannot throw.
        if (boolValue==1){
            return false;
        }else {
            return true;
        }

    }
    /**
     * Returns the literal strings "true" and "false", the spellings changeStringTrueFalseToInt1or0
     * accepts, which lets the two methods convert back and forth.
     */
    private  String change1or0ToStringOfTrueFalse(int boolValue){
        if (boolValue==1){
            return "true";
        }else {
            return "false";
        }

    }

    /**
     * Setters store any int without a range check; a value other than 0 or 1 is kept as it is and
     * reads back as not done.
     */
    public void setBackedUpTheController(int backedUpTheController) {
        this.backedUpTheController = backedUpTheController;
    }

    public void setCheckAllControlLoops(int checkAllControlLoops) {
        this.checkAllControlLoops = checkAllControlLoops;
    }

    public void setCheckGeneralConditionOfControl(int checkGeneralConditionOfControl) {
        this.checkGeneralConditionOfControl = checkGeneralConditionOfControl;
    }

    public void setCheckGeneralOperation(int checkGeneralOperation) {
        this.checkGeneralOperation = checkGeneralOperation;
    }

    public void setCheckedAllControllersTimeDate(int checkedAllControllersTimeDate) {
        this.checkedAllControllersTimeDate = checkedAllControllersTimeDate;
    }

    public void setCheckedTightnessOfTerminations(int checkedTightnessOfTerminations) {
        this.checkedTightnessOfTerminations = checkedTightnessOfTerminations;
    }

    public void setEnsureMaintenanceGeneratedAlarms(int ensureMaintenanceGeneratedAlarms) {
        this.ensureMaintenanceGeneratedAlarms = ensureMaintenanceGeneratedAlarms;
    }

    public void setMadeAdjustmentsToSignificant(int madeAdjustmentsToSignificant) {
        this.madeAdjustmentsToSignificant = madeAdjustmentsToSignificant;
    }

    public void setReviewAnyControlSensors(int reviewAnyControlSensors) {
        this.reviewAnyControlSensors = reviewAnyControlSensors;
    }

    public void setReviewedTheControllers(int reviewedTheControllers) {
        this.reviewedTheControllers = reviewedTheControllers;
    }
}
