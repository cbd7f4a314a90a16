package com.zaltetec.olading.bean;

/**
 * Reply of the face comparison: whether the photo matched the identity, and the score.
 */
public class FaceComparedBean {
    private boolean passed;
    private double similarity;

    public boolean isPassed() {
        return passed;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public double getSimilarity() {
        return similarity;
    }

    public void setSimilarity(double similarity) {
        this.similarity = similarity;
    }
}
