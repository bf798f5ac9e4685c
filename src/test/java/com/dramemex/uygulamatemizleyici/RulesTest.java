/*
 * Unit-tests the app's building blocks apart from the screen: Comparer under each SortType,
 * SectionListAdapter's mapping of flat positions to sections and rows, and Formatter's sizes and
 * Turkish dates. Sections is a two-section adapter whose item ids encode section and row, so each
 * mapping can be read off the id.
 */
package com.dramemex.uygulamatemizleyici;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private static AppInfo app(String name, long size, Date date) {
		// The package and version are fixed and the icon is null; only name, size and date vary
		// between cases.
		return new AppInfo(name, "p." + name, "1", null, size, date);
	}

	@Test
	public void comparerOrdersByNameDateAndSizeBothWays() {
		AppInfo a = app("A", 10, new Date(1000)), b = app("B", 20, new Date(2000));
		SortType[] ascending = { SortType.byNameAsc, SortType.byDateAsc, SortType.bySizeAsc };
		SortType[] descending = { SortType.byNameDsc, SortType.byDateDsc, SortType.bySizeDsc };
		for (int i = 0; i < 3; i++) {
			// signum is used because a comparator may return any magnitude. A is smaller than B by
			// name, date and size.
			assertEquals(ascending[i].name(), -1, Integer.signum(new Comparer(ascending[i]).compare(a, b)));
			assertEquals(descending[i].name(), 1, Integer.signum(new Comparer(descending[i]).compare(a, b)));
			// Comparing an app with itself must give 0 in every order.
			assertEquals(0, new Comparer(descending[i]).compare(a, a));
		}
	}

	@Test
	public void comparerPutsAMissingNameOrDateFirstAscendingAndLastDescending() {
		// A missing name and date must give exactly -1 or 1, not just the right sign. Two missing
		// values compare equal.
		AppInfo a = app(null, 10, null), b = app("B", 20, new Date(2000));
		for (SortType st : new SortType[] { SortType.byNameAsc, SortType.byDateAsc }) {
			assertEquals(-1, new Comparer(st).compare(a, b));
			assertEquals(1, new Comparer(st).compare(b, a));
			assertEquals(0, new Comparer(st).compare(a, app(null, 30, null)));
		}
		for (SortType st : new SortType[] { SortType.byNameDsc, SortType.byDateDsc }) {
			assertEquals(1, new Comparer(st).compare(a, b));
			assertEquals(-1, new Comparer(st).compare(b, a));
		}
	}

	static class Sections extends SectionListAdapter {
		/**
		 * Three rows in section 0 and two in section 1, so five positions in all.
		 */
		int[] rows = { 3, 2 };

		@Override
		public int getSectionCount() {
			return 2;
		}

		@Override
		public int getRowCount(int section) {
			// Called from the super constructor, before rows is set.
			return rows == null ? 0 : rows[section];
		}

		@Override
		public long getItemId(int section, int row) {
			// The id is section*10 + row, e.g. section 1 row 1 gives 11.
			return section * 10 + row;
		}

		@Override
		public View getView(int section, int row, View convertView, ViewGroup parent) {
			return null;
		}
	}

	@Test
	public void sectionListAdapterMapsPositionsAcrossSectionsUntilNotified() {
		Sections adapter = new Sections();
		// Builds the position mapping now that rows is set; the super constructor saw zero rows.
		adapter.notifyDataSetChanged();
		assertEquals(5, adapter.getCount());
		// Positions 0 and 2 fall in section 0 (ids 0 and 2), and 3 and 4 are section 1's rows 0
		// and 1 (ids 10 and 11). Position 5 is past the end, which the test expects to give -11.
		assertArrayEquals(new long[] { 0, 2, 10, 11, -11 }, new long[] { adapter.getItemId(0),
				adapter.getItemId(2), adapter.getItemId(3), adapter.getItemId(4), adapter.getItemId(5) });
		// A position past the end has view type -1.
		assertEquals(-1, adapter.getItemViewType(5));
		adapter.rows = new int[] { 1, 2 };
		// Without notifyDataSetChanged the old mapping stays, so position 4 still gives 11.
		assertEquals(11, adapter.getItemId(4));
		adapter.notifyDataSetChanged();
		// With rows {1, 2}, position 1 is section 1 row 0, giving 10. Position 4 is now past the
		// end of 3 positions.
		assertEquals(10, adapter.getItemId(1));
		assertEquals(-11, adapter.getItemId(4));
	}

	@Test
	public void formatterWritesSizesAndTurkishDates() {
		// true selects base-1000 units (kB, MB), and false selects base-1024 units such as KiB.
		// For example, 1536/1024 gives 1.5 KiB.
		assertEquals("999 B", Formatter.GetHumanReadableByteCount(999, true));
		assertEquals("1.5 KiB", Formatter.GetHumanReadableByteCount(1536, false));
		assertEquals("2.0 MB", Formatter.GetHumanReadableByteCount(2000000, true));
		assertEquals("-5 B", Formatter.GetHumanReadableByteCount(-5, true));
		// GregorianCalendar months count from 0, so 1 is February.
		assertEquals("07 Şubat 2024", Formatter.GetDate(new GregorianCalendar(2024, 1, 7).getTime()));
		assertEquals("", Formatter.GetDate(null));
	}
}
