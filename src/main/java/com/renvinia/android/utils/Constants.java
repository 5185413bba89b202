/*
 * Declares an empty class with no constants or behaviour.
 */
package com.renvinia.android.utils;

public class Constants {

}
