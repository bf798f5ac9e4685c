package com.dramemex.uygulamatemizleyici;

/**
 * Sort orders that Comparer maps to name, date or size, ascending or descending.
 */
public enum SortType {
	byNameAsc,
	byNameDsc,
	byDateAsc,
	byDateDsc,
	bySizeAsc,
	bySizeDsc		
}
