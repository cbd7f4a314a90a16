/*
 * Holds a type and a version string, fixed at construction, with no accessors.
 */
package com.zaltetec.olading.params;

public class InspectAppUpdateParams {
    String type;
    String version;

    public InspectAppUpdateParams(String type, String version) {
        this.type = type;
        this.version = version;
    }
}
