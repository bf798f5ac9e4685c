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
    	// Stays -1 when either name or date is null, or st matches no branch. Swapping the
    	// arguments then also gives -1.
    	int sonuc =-1;
    	if (st==SortType.byNameAsc && arg1.getAppname()!=null && arg0.getAppname()!=null) {
			sonuc=arg0.getAppname().compareTo(arg1.getAppname());
		}
    	else if (st==SortType.byNameDsc && arg1.getAppname()!=null && arg0.getAppname()!=null) {
			sonuc=arg1.getAppname().compareTo(arg0.getAppname());
		}
		else if (st==SortType.byDateAsc && arg0.getInstallitionDate()!=null && arg1.getInstallitionDate()!=null) {
			sonuc=arg0.getInstallitionDate().compareTo(arg1.getInstallitionDate());
		}
		else if (st==SortType.byDateDsc && arg0.getInstallitionDate()!=null && arg1.getInstallitionDate()!=null) {
			sonuc=arg1.getInstallitionDate().compareTo(arg0.getInstallitionDate());
		}
		else if (st==SortType.bySizeAsc) {
			// Ascending by size: -1 when arg0 is smaller. For example, sizes 10 and 20 give -1.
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
}
