/*
 * Stand-in for WeBank's request parameter base (com.webank.normal.net.BaseParam), which no Maven
 * registry serves: each parameter class writes its own JSON body.
 */
package com.webank.normal.net;

import java.io.Serializable;

public abstract class BaseParam implements Serializable {
    public abstract String toJson();
}
