/*
 * An empty Serializable class that declares no fields, methods or constructors.
 */
package com.zalvodex.mobile.vehiclehealth.entity;

import java.io.Serializable;

public class WOC implements Serializable {
}
