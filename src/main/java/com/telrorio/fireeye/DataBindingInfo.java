/*
 * Empty class with no members, holding no state or behaviour.
 */
package com.telrorio.fireeye;

public class DataBindingInfo {
}
