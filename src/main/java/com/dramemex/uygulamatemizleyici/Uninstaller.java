/*
 * Hands uninstall requests to the system by building a package: URI for each name and starting an
 * ACTION_DELETE intent for a result with request code 1. The calling activity therefore gets one
 * onActivityResult per package, and the list form issues one request per name in order.
 */
package com.dramemex.uygulamatemizleyici;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.IPackageDeleteObserver;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.RemoteException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class Uninstaller {

	Activity act;
	public Uninstaller(Activity _act){
		act=_act;
	}
	
	
 
	public void uninstall(String pckgName) {

		Uri packageURI = Uri.parse("package:" + pckgName);
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
		act.startActivityForResult(uninstallIntent, 1);

	}

	/**
	 * All screens start back to back without waiting for results, and an empty list starts none.
	 */
	public void uninstall(List<String> pckgNames) {

		for (String pckgName : pckgNames) {
			uninstall(pckgName);
		}

	}
	
	/**
	 * Finds a three-argument deletePackage on the runtime PackageManager class by reflection and
	 * calls it with an observer that does nothing. Reflection errors are only printed.
	 */
	private void uni(String appn){
		
		PackageManager pm = act.getPackageManager();  
		try {
	        Class<?>[] types = new Class[] { String.class, IPackageDeleteObserver.class, int.class };
	        Method deletePackage = pm.getClass().getMethod("deletePackage", types);
	        deletePackage.invoke(pm, appn, new IPackageDeleteObserver.Stub() {

				@Override
				public void packageDeleted(String packageName, int returnCode)
						throws RemoteException {
					
				}
	        }, 1);
	    } catch (NoSuchMethodException e) {
	        e.printStackTrace();
	    } catch (IllegalArgumentException e) {
	        e.printStackTrace();
	    } catch (IllegalAccessException e) {
	        e.printStackTrace();
	    } catch (InvocationTargetException e) {
	        e.printStackTrace();
	    }
	}
}
