/*
 * Empty class with no fields or methods.
 */
package com.dramemex.uygulamatemizleyici;

public class ShortCutter {
}
