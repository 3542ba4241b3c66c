/*
 * Serializable type with no fields or methods of its own.
 */
package com.quatatec.lib_component_common.im;

import java.io.Serializable;

public class LayoutText implements Serializable {

}
