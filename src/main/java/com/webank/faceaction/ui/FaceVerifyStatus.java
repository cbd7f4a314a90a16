package com.webank.faceaction.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * The steps of one face check and, inside ACTIVEDETECT, the actions the server asked for. Setting
 * a step calls the matching StepListener method. When onPreview returns true the check moves on
 * to FINDFACE at once (unless the callback itself moved it elsewhere). FINDFACE and each action
 * stamp the start time that FaceDetector's timeout reads. Actions come from the server's
 * activeType digits (1 blink, 2 open mouth, 3 shake head) and run in that order; the last one is
 * the best-photo stage, and after it the check goes to UPLOAD. Only MIDDLE mode runs actions.
 */
public class FaceVerifyStatus {

    public enum Mode {
        MIDDLE
    }

    public enum FaceStep {
        PREVIEW, FINDFACE, RECORD, ACTIVEDETECT, UPLOAD, FINISHED, OUTOFTIME, ERROR
    }

    public enum ActionType {
        BLINKING, OPENMOUTH, SHAKEHEAD
    }

    public interface StepListener {
        boolean onPreview();

        boolean onFindFace();

        boolean onRecord();

        boolean onActiveDetect();

        boolean onUpload();

        boolean onTimeout();

        boolean onFaceMove();

        boolean onFinished();
    }

    public interface StepActionListener {
        boolean onBlink();

        boolean onShakeHead();

        boolean onOpenMouth();
    }

    private final StepListener stepListener;
    private final StepActionListener actionListener;
    private FaceStep currentStep;
    private boolean activeDetect;
    private final List<ActionType> actions = new ArrayList<>();
    private int actionIndex;
    private long actionStartTime;

    public FaceVerifyStatus(Mode mode, StepListener stepListener, StepActionListener actionListener) {
        this.stepListener = stepListener;
        this.actionListener = actionListener;
    }

    public FaceStep getCurrentStep() {
        return currentStep;
    }

    public void setCurrentStep(FaceStep step) {
        currentStep = step;
        switch (step) {
            case PREVIEW:
                if (stepListener.onPreview() && currentStep == FaceStep.PREVIEW) {
                    setCurrentStep(FaceStep.FINDFACE);
                }
                break;
            case FINDFACE:
                actionStartTime = System.currentTimeMillis();
                stepListener.onFindFace();
                break;
            case RECORD:
                stepListener.onRecord();
                break;
            case ACTIVEDETECT:
                stepListener.onActiveDetect();
                break;
            case UPLOAD:
                stepListener.onUpload();
                break;
            case FINISHED:
                stepListener.onFinished();
                break;
            case OUTOFTIME:
                stepListener.onTimeout();
                break;
            case ERROR:
                stepListener.onFaceMove();
                break;
        }
    }

    public boolean isActiveDetect() {
        return activeDetect;
    }

    public void setActiveDetect(boolean activeDetect) {
        this.activeDetect = activeDetect;
    }

    /** Reads the server's activeType, e.g. "13" or "1,3": blink then shake head. */
    public void setActivityTypes(String activityTypes) {
        actions.clear();
        if (activityTypes == null) {
            return;
        }
        for (char c : activityTypes.toCharArray()) {
            if (c >= '1' && c <= '3') {
                actions.add(ActionType.values()[c - '1']);
            }
        }
    }

    public void startActionDetect() {
        actionIndex = 0;
        startAction();
    }

    /** The current action passed: go on to the next one, or to UPLOAD after the last. */
    public void resetAction() {
        if (currentStep != FaceStep.ACTIVEDETECT) {
            return;
        }
        actionIndex++;
        startAction();
    }

    private void startAction() {
        if (actionIndex >= actions.size()) {
            setCurrentStep(FaceStep.UPLOAD);
            return;
        }
        actionStartTime = System.currentTimeMillis();
        switch (actions.get(actionIndex)) {
            case BLINKING:
                actionListener.onBlink();
                break;
            case OPENMOUTH:
                actionListener.onOpenMouth();
                break;
            case SHAKEHEAD:
                actionListener.onShakeHead();
                break;
        }
    }

    public ActionType getActionType() {
        return actionIndex < actions.size() ? actions.get(actionIndex) : null;
    }

    public long getActionStartTime() {
        return actionStartTime;
    }

    public boolean isBestPhotoStage() {
        return actionIndex == actions.size() - 1;
    }
}
