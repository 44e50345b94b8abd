/*
 * Base for a call step run by a CallUiController: subclasses override execute, whose default
 * returns null, and the controller comes from the constructor or setController.
 */
package com.lanvilio.call.step;

public abstract class AbsStep<Param, Result> {
    public static final String TAG = "CallUiController";
    protected CallUiController mController;

    public AbsStep() {
    }

    public AbsStep(CallUiController controller) {
        this.mController = controller;
    }

    public void setController(CallUiController controller) {
        this.mController = controller;
    }

    Result execute(Param param) {
        return null;
    }
}
