/*
 * Shows the installed apps in a one-section checkable list, where the user can filter by name,
 * sort, and uninstall one app or every checked app through the system uninstall screens. onStart
 * calls startLoader when contents is null. ListLoaderTask then fills allContents on a background
 * thread and, back on the UI thread, updates the memory readout and calls search. search rebuilds
 * contents from allContents and notifies the adapter. contents is the shared list read by the
 * adapter, sorting, check/uncheck and uninstall, and each AppInfo holds its own checked flag.
 * Uninstall requests go through Uninstaller, and onActivityResult counts uninstallCount down so
 * the list reloads once the requests are done.
 */
package com.dramemex.uygulamatemizleyici;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dramemex.advertisement.Advertisement;
import com.dramemex.myapps.MyAppsNotification;
import com.dramemex.share.Share;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UninstalAllActivity extends Activity {

	/**
	 * Reads contents in getRowCount and getView, so it must be notified after contents is replaced
	 * or reordered.
	 */
	private ListAdapter adapter;
	/**
	 * Filtered list on screen. It holds the same AppInfo objects as allContents, so checked flags
	 * survive a new filter. It is null before the first onStart and after a stop interrupts a
	 * load.
	 */
	private List<AppInfo> contents;

	/**
	 * Full result of the last load, written by getData on the background thread. search always
	 * filters from this list rather than from contents.
	 */
	private List<AppInfo> allContents;
	Activity act = this;
	/**
	 * Latest loader, kept so onStop can dismiss its dialog and cancel it.
	 */
	private ListLoaderTask listTask = null;
	private int totalResults = 0;

	String[] itemsOnLogIn, itemsOnLogOut, itemsShort;
	/**
	 * Starts true. checkUncheck flips it and then sets every box to its negation, so the first tap
	 * checks all and the second unchecks all.
	 */
	boolean checkedAll = true;
	/**
	 * Kept across reloads so onPostExecute reapplies the current filter to the fresh list.
	 */
	String lastSearchedText = "";


	Uninstaller unstl;
	ApplicationUtilities util;

	
	Advertisement adv;
	Share share;
	AnaliticsTool anlt;
	Applications apps;
	/**
	 * Number of uninstall screens still expected back. getCheckedAppPackageName sets it to the
	 * checked count, the single-app menu sets it to 1, and onActivityResult decrements it.
	 */
	int uninstallCount = 0;
	MemoryStatus ms;
	/**
	 * Free internal memory recorded at the previous load. Zero means nothing has been recorded
	 * yet, so the first load shows no freed-memory toast.
	 */
	long availableMemory;
	/** Called when the activity is first created. */
	@SuppressWarnings("unused")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		util=new ApplicationUtilities();
		


		adapter = new ListAdapter();
		listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);
		apps = new Applications(act);
		unstl = new Uninstaller(act);
		adv = new Advertisement(act,
				(LinearLayout) findViewById(R.id.linearLayout_advertisement),
				R.string.pleaseText, R.string.addmobAppCode);
		adv.setAdv();
		setButtons();
		share = new Share(act, R.string.marketUrl, R.string.select, R.string.app_name, R.string.pleasewait, R.string.feedBackMail, R.string.description, R.drawable.close, R.drawable.facebook_logout_button, R.drawable.facebook_login_button, R.string.close);
		listView.setTextFilterEnabled(true);

		anlt = new AnaliticsTool(act);
	 
		
		anlt.startSession();
		listView.setFastScrollEnabled(true);

		
		ms = new MemoryStatus(
				(TextView) findViewById(R.id.TextView_freeMemory),
				(TextView) findViewById(R.id.textView_usedMemory),
				(LinearLayout) findViewById(R.id.linearLayout5),
				(RelativeLayout) findViewById(R.id.RelativeLayoutMemory),
				act);
		
		
		 // Takes the package name from the R class name, e.g.
		 // "com.dramemex.uygulamatemizleyici.R" becomes
		 // "com.dramemex.uygulamatemizleyici".
		 MyAppsNotification myapps = new MyAppsNotification(act, R.drawable.icon, R.class.getName().replace(".R", ""), "tr");
		 myapps.showAll();
		 
	}

	ListView listView;
 
	  
	/**
	 * Builds a new list of apps whose name contains the text, ignoring case, e.g. "ma" keeps both
	 * "Maps" and "Gmail". Null or empty text keeps every app, and apps with a null name are
	 * dropped only while filtering. Nothing happens before the first load. Because the list is
	 * rebuilt from allContents, a sort chosen earlier is replaced by allContents' order.
	 */
	private void search(String text) {
		if (allContents != null) {
			contents = new ArrayList<AppInfo>();
			if (text != null && text.length() > 0) {
				for (AppInfo app : this.allContents) {
					if (app.getAppname() != null)
						if (app.getAppname().toLowerCase()
								.indexOf(text.toLowerCase()) > -1) {
							contents.add(app);
						}
				}
			} else {
				contents.addAll(allContents);
			}
			adapter.notifyDataSetChanged();

		} 
	}

	 
	private void setButtons() {
		 
		Button btn_uninstallerBig = (Button) findViewById(R.id.btn_uninstallerBig);
		btn_uninstallerBig.setOnClickListener(new View.OnClickListener() {

			
			@Override
			public void onClick(View v) {
				// getCheckedAppPackageName must run first because it sets uninstallCount before
				// any result can come back.
				unstl.uninstall(getCheckedAppPackageName());

			}
		});
		final TextView editText_search = (TextView) findViewById(R.id.editTextSearch);
		editText_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			

			@Override
			public void afterTextChanged(Editable arg0) {
				// Searching only when the text changes other than in case avoids redundant
				// rebuilds, since the filter ignores case anyway.
				if (lastSearchedText != null
						&& editText_search.getText() != null) {
					if (!lastSearchedText.equalsIgnoreCase(editText_search
							.getText().toString())) {
						lastSearchedText = editText_search.getText().toString();
						search(lastSearchedText);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
		});

		Button btn_aramatextsil = (Button) findViewById(R.id.btn_aramatextsil);
		btn_aramatextsil.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The watcher sees the empty text and calls search(""), which restores the full
				// list.
				editText_search.setText("");

			}
		});
	}
	
	/**
	 * Collects only apps in contents, so checked apps hidden by the current filter are left out.
	 * It logs an analytics event for each one and sets uninstallCount, so it should be called only
	 * when the uninstall requests are about to start.
	 */
	private List<String> getCheckedAppPackageName()
	{
		List<String> lst = new ArrayList<String>();
		for(AppInfo cnt : contents)
		{
			if(cnt.isChecked())
			{
				lst.add(cnt.getPackageName());
				anlt.addEventApplicationUnstalled(cnt);
			}
				
		}
		uninstallCount =lst.size();
		return lst;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_application, menu);

		return true;
	}
	private void checkUncheck(){
		 checkedAll=!checkedAll;
		 // Only rows currently on screen are child views. Setting them fires their listeners, and
		 // the loop below sets the flags on every row in contents.
		 for(int i=0; i<listView.getChildCount();i++){
		 CheckBox cb=	(CheckBox) listView.getChildAt(i).findViewById(R.id.checkBox1);
		 cb.setChecked(!checkedAll);
		 }
		 for(int i=0;i<contents.size();i++){
			 contents.get(i).setChecked(!checkedAll);
		 }
	 }
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// super is called here for every item and a second time in the default branch.
		super.onOptionsItemSelected(item);
		boolean retVal = true;
		switch (item.getItemId()) {
		
		case R.id.menu_feedBack:

			share.feedBack();

			break;

		case R.id.menu_sort:
			showSortMenu();
			break;
		case R.id.menu_share:
			share.show();
			break;
		case R.id.menu_checkUncheck:
			checkUncheck();
			break;

		default:
			retVal = super.onOptionsItemSelected(item);
			break;
		}
		return retVal;

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		super.onPrepareOptionsMenu(menu);

		return true;
	}

	private void getData() {
		// Runs inside doInBackground, so it must not touch views.
		allContents = apps.getInstalledApps(false);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// contents is null until the first load, and again after a stop cut a load short, so
		// returning to the activity reloads only then.
		if (contents == null)
			startLoader();
	}

	private void startLoader() {
		// Replacing contents right away keeps onStart from starting a second load. The adapter
		// then shows no rows until search refills the list.
		contents = new ArrayList<AppInfo>();
		listTask = new ListLoaderTask();
		listTask.execute();
	}
	/**
	 * After each load, compares free internal memory with the value from the previous load and
	 * toasts the difference as freed space, e.g. 500 MB before and 520 MB after shows 20 MB. Any
	 * exception is swallowed, so the list still appears.
	 */
	private void getMemoryInfo(){
		
		try {
			ms.setMemoryInfoToGrap();
			boolean hadMemory=availableMemory!=0;
			long aMemory=MemoryStatus.getAvailableInternalMemorySize();
			if(hadMemory){
				long freed=aMemory-availableMemory;
				Toast.makeText(act, MemoryStatus.formatSize(freed) + " " + getString(R.string.memoryFreed), Toast.LENGTH_LONG).show();
			}
			availableMemory=aMemory;
		} catch (Exception e) {
		}
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (listTask != null) {
			// An unfinished load leaves contents null so the next onStart reloads. A finished load
			// keeps its list.
			if (listTask.getStatus() != AsyncTask.Status.FINISHED) {
				listTask.prgd.dismiss();
				contents = null;
			}
			listTask.cancel(true);
		}
		try {
			anlt.tracker.stopSession();
		} catch (Exception e) {

		}

	}
	
	/**
	 * Hides the list and shows a progress dialog on the UI thread, loads in the background, and
	 * then shows the filtered result.
	 */
	private class ListLoaderTask extends AsyncTask<Integer, Void, Void> {
		ProgressDialog prgd = new ProgressDialog(act);
		public ListLoaderTask() {

		}

		@Override
		protected void onPreExecute() {
			listView.setVisibility(View.GONE);
			prgd.setMessage(getResources().getString(R.string.loading));
			prgd.show();
		}

		@Override
		protected Void doInBackground(Integer... params) {
			
			getData();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				getMemoryInfo();
				totalResults = contents.size();
				prgd.hide();
				prgd.dismiss();
				listView.setVisibility(View.VISIBLE);
				// Fills contents from the freshly loaded allContents using the current search
				// text.
				search(lastSearchedText);
			} catch (Exception e) {

			}

		}
	}
 

	
	
	/**
	 * Maps the chosen label back to a SortType by comparing the label strings. The close item
	 * matches none of them, so st stays null and nothing is sorted. Only contents is sorted, so
	 * the next search restores allContents' order.
	 */
	private void showSortMenu() {
		final String[] items;
		items = new String[7];

		items[0] = getResources().getString(R.string.byNameAsc);
		items[1] = getResources().getString(R.string.byNameDsc);

		items[2] = getResources().getString(R.string.byDateAsc);
		items[3] = getResources().getString(R.string.byDateDsc);

		items[4] = getResources().getString(R.string.bySizeAsc);
		items[5] = getResources().getString(R.string.bySizeDsc);

		items[6] = getResources().getString(R.string.close);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.select));
		builder.setItems(items, new DialogInterface.OnClickListener() {

			SortType st = null;

			public void onClick(DialogInterface dialog, int item) {
				st = null;
				if (getResources().getString(R.string.byNameAsc).equals(
						items[item]))
					st = SortType.byNameAsc;

				else if (getResources().getString(R.string.byNameDsc).equals(
						items[item]))
					st = SortType.byNameDsc;

				else if (getResources().getString(R.string.byDateDsc).equals(
						items[item]))
					st = SortType.byDateDsc;

				else if (getResources().getString(R.string.byDateAsc).equals(
						items[item]))
					st = SortType.byDateAsc;
				else if (getResources().getString(R.string.bySizeAsc).equals(
						items[item]))
					st = SortType.bySizeAsc;
				else if (getResources().getString(R.string.bySizeDsc).equals(
						items[item]))
					st = SortType.bySizeDsc;

				
				if (st != null) {
					Collections.sort(contents, new Comparer(st));
					adapter.notifyDataSetChanged();
					dialog.dismiss();
				}
			}
		});
		AlertDialog alert = builder.create();
		alert.show();

	}
 

	/**
	 * Per-app menu that starts the app, opens its details, or uninstalls it. Its uninstall sets
	 * uninstallCount to 1 so that one result can trigger a reload.
	 */
	private void showContentMenu(final AppInfo content) {
		final String[] items;
		items = new String[4];

		items[0] = getResources().getString(R.string.UninstallApp);
		items[1] = getResources().getString(R.string.startApp);
		items[2] = getResources().getString(R.string.showApplicationDetails);

		items[3] = getResources().getString(R.string.close);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(content.getAppname());
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {

				if (getResources().getString(R.string.startApp).equals(
						items[item])) {
					apps.startApplication(content.getPackageName());
				} else if (getResources().getString(R.string.UninstallApp)
						.equals(items[item])) {
					unstl.uninstall(content.getPackageName());
					uninstallCount = 1;
				} else if (getResources().getString(
						R.string.showApplicationDetails).equals(items[item])) {
					apps.showApplicationDetailsActivity(content
							.getPackageName());
				}

			}
		});
		AlertDialog alert = builder.create();
		alert.show();

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a cancelled result is counted. The list reloads only when the count lands exactly on
		// zero, e.g. three checked apps reload after the third result.
		switch (resultCode) {
		case RESULT_CANCELED:
			uninstallCount = uninstallCount - 1;
			if (uninstallCount == 0)
				startLoader();
			super.onActivityResult(requestCode, resultCode, data);
			break;
		default:
			break;
		}
	}

	// ***************************************************************************
	// list adapter
	// ***************************************************************************

	private class ListAdapter extends SectionListAdapter {

		/**
		 * Index of the only section, since getSectionCount returns 1.
		 */
		private static final int CONTENTS = 0;

		
		@Override
		public boolean isEnabled(int section, int row) {

			return true;
		}

		@Override
		public int getSectionCount() {
			return 1;
		}

		@Override
		public int getRowCount(int section) {
			switch (section) {
			case CONTENTS:
				// After onStop nulls contents, the list shows zero rows instead of failing.
				return contents != null ? contents.size() : 0;
			default:
				break;
			}
			return 0;
		}

		
		@Override
		public View getView(int section, int row, View convertView,
				ViewGroup parent) {

			// Inflates a new row on every call instead of reusing convertView, so each row gets
			// fresh listeners bound to its own index.
			LinearLayout item = (LinearLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.listview_item_aramasonuclari, null);
			try {
				TextView textView_instalitionDate = (TextView) item
						.findViewById(R.id.textView_instalitionDate);

				TextView textView_size = (TextView) item
						.findViewById(R.id.textView_size);
				
				TextView textView_title = (TextView) item
						.findViewById(R.id.textView_appname);

				ImageView imageView_image = (ImageView) item
						.findViewById(R.id.imageView_appicon);

				CheckBox checkBox1 = (CheckBox) item
						.findViewById(R.id.checkBox1);

				final AppInfo content = contents.get(row);
				final int rIndex = row;

				imageView_image.setImageDrawable(content.getIcon());

				// The checked state is restored before the listener is attached, so restoring it
				// does not write back to the flag.
				checkBox1.setChecked(contents.get(rIndex).isChecked());

				textView_title.setText(content.getAppname() + " " + content.getVersionName());
				
			     // Size is cut to whole KiB and then multiplied by 1000 for the formatter, e.g.
			     // 2,048,000 bytes gives 2000, which is passed as 2,000,000.
			     long sizeKb = Math.abs(content.getSize() / 1024); 
			    
				textView_size.setText(Formatter.GetHumanReadableByteCount(1000 * sizeKb, true));
				if (content.getInstallitionDate() != null) {
					textView_instalitionDate.setText(Formatter.GetDate(content
							.getInstallitionDate()));
				}				
				checkBox1
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							public void onCheckedChanged(
									CompoundButton buttonView,
									boolean isChecked) {

								// Writes through the row index, so the flag lands on whichever
								// AppInfo sits at that position in contents.
								contents.get(rIndex).setChecked(isChecked);
							}
						});

				
				item.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						showContentMenu(content);
					}
				});
			} catch (Exception e) {
			}
 

			return item;
		}
 

		public void onItemClick(AdapterView<?> parent, View view, int section,
				int row, long id) {

			super.onItemClick(parent, view, section, row, id);
		}

		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int section, int row, long id) {

			// Returning false leaves long presses unconsumed.
			return false;
		}
	}

}
