/*
 * Orders AppInfo items by name, installation date or size, ascending or descending, as chosen by
 * the SortType given to the constructor. Name and date go through compareMissingFirst, which puts
 * nulls first, while sizes are compared as numbers.
 */
package com.dramemex.uygulamatemizleyici;

import java.util.Comparator;

public class Comparer implements Comparator<AppInfo> 
{
	
	SortType st;
	
	public Comparer(SortType st)
	{
		this.st=st;
	}
	
    public int compare(AppInfo arg0, AppInfo arg1) 
    {
    	// Stays -1 when st matches no branch.
    	int sonuc =-1;
    	if (st==SortType.byNameAsc) {
			sonuc=compareMissingFirst(arg0.getAppname(), arg1.getAppname());
		}
    	else if (st==SortType.byNameDsc) {
			// The descending branches swap the arguments, so null values sort last instead of
			// first.
			sonuc=compareMissingFirst(arg1.getAppname(), arg0.getAppname());
		}
		else if (st==SortType.byDateAsc) {
			sonuc=compareMissingFirst(arg0.getInstallitionDate(), arg1.getInstallitionDate());
		}
		else if (st==SortType.byDateDsc) {
			sonuc=compareMissingFirst(arg1.getInstallitionDate(), arg0.getInstallitionDate());
		}
		else if (st==SortType.bySizeAsc) {
			// Ascending: sizes 5 and 9 give -1, so the smaller app comes first.
			if (arg1.getSize()>arg0.getSize()) {
				sonuc=-1;
			}
			else if (arg1.getSize()==arg0.getSize()) {
				sonuc=0;
			}
			else {
				sonuc=1;
			}
		}
		else if (st==SortType.bySizeDsc) {
			// Descending: sizes 9 and 5 give -1, so the larger app comes first.
			if (arg0.getSize()>arg1.getSize()) {
				sonuc=-1;
			}
			else if (arg0.getSize()==arg1.getSize()) {
				sonuc=0;
			}
			else {
				sonuc=1;
			}
		}
    	
    		return sonuc;
    }

    /** A missing (null) value comes before any other, so swapping the arguments flips the sign. */
    private static <T extends Comparable<T>> int compareMissingFirst(T first, T second)
    {
    	if (first==null || second==null) {
    		return first==second ? 0 : first==null ? -1 : 1;
    	}
    	return first.compareTo(second);
    }
}
