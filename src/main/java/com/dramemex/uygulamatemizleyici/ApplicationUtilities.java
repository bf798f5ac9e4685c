/*
 * Application subclass with no members; it adds nothing to Application.
 */
package com.dramemex.uygulamatemizleyici;

import android.app.Application;

public class ApplicationUtilities extends Application{
}
