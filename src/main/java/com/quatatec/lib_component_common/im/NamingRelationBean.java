/*
 * Serializable holder of a single name, parnterName, read directly or through its getter.
 */
package com.quatatec.lib_component_common.im;

import java.io.Serializable;

public class NamingRelationBean implements Serializable {
    public String parnterName;

    public String getParnterName() {
        return parnterName;
    }
}
