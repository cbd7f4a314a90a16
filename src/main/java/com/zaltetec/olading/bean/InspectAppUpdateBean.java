/*
 * Plain serializable holder for an app-update check result, with a getter and setter per field and
 * no other logic.
 */
package com.zaltetec.olading.bean;

import java.io.Serializable;

/**
 * Serializable, so an instance can travel in an Intent or Bundle extra.
 */
public class InspectAppUpdateBean implements Serializable {

    private String lastVersion;
    private String message;
    /**
     * A primitive boolean, so it reads false whenever it was never set.
     */
    private boolean needUpdate;
    private String updateContent;
    private String installPackage;
    /**
     * This and the other text fields stay null until set.
     */
    private String updateType;

    public String getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getInstallPackage() {
        return installPackage;
    }

    public void setInstallPackage(String installPackage) {
        this.installPackage = installPackage;
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

}
