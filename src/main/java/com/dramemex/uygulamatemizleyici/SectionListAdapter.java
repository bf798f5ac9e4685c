/*
 * Presents sections of rows as one flat list. Subclasses supply section and row counts, and each
 * flat position maps to a section and row pair. That pair goes to overridable hooks for items,
 * ids, view types, views, enablement and clicks. Row counts are captured in the constructor and in
 * notifyDataSetChanged, and position lookups are cached until notifyDataSetChanged clears them.
 */
package com.dramemex.uygulamatemizleyici;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

public abstract class SectionListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    
    /**
     * Caches each flat position's section and row pair; only notifyDataSetChanged clears it.
     */
    private SparseArray<int[]> sectionRows = new SparseArray<int[]>();
    /**
     * Snapshot of each section's row count that position lookups use; getCount queries the live
     * counts instead.
     */
    private int[] rowCounts;
    
    public SectionListAdapter() {
        super();
        // This runs before the subclass constructor body, so getSectionCount and getRowCount must
        // work before subclass fields are set.
        updateRowCount();
    }
    
    private void updateRowCount() {
        int sectionCount = getSectionCount();
        // The array is reused when the section count is unchanged, and only its values are
        // refreshed.
        if(rowCounts == null || rowCounts.length != sectionCount) {
            rowCounts = new int[sectionCount];
        }
        for(int i = 0; i < sectionCount; i++) {
            rowCounts[i] = getRowCount(i);
        }
    }

    private int[] getSectionRow(int position) {
        int[] sectionRow = sectionRows.get(position);
        if(sectionRow == null) {
            int sectionCount = getSectionCount();
            int pos = position;
            // Subtracts each section's rows until the position fits. For example, with counts {3,
            // 2}, position 4 becomes 1 in section 1, giving {1, 1}.
            for(int i = 0; i < sectionCount; i++) {
                int rowCount = rowCounts[i];
                if(pos < rowCount) {
                    sectionRow = new int[] {i, pos};
                    break;
                }
                
                pos -= rowCount;
            }
            // Positions past the last row map to {-1, -1}, and the hooks receive that pair as it
            // is.
            if(sectionRow == null) {
                sectionRow = new int[] {-1, -1};
            }
            sectionRows.put(position, sectionRow);
        }
        
        return sectionRow;
    }
    
    /** (non-Javadoc)
     * @see android.widget.BaseAdapter#notifyDataSetChanged()
     */
    @Override
    public void notifyDataSetChanged() {
        // The cache must be cleared before counts are recomputed, or lookups would return pairs
        // built from the old counts.
        sectionRows.clear();
        updateRowCount();
        super.notifyDataSetChanged();
    }
    
    
    public abstract int getSectionCount();
    public abstract int getRowCount(int section);
    
    @Override
    public final int getCount() {
        int count = 0;
        
        int sectionCount = getSectionCount();        
        for(int i = 0; i < sectionCount; i++) {
            count += getRowCount(i);
        }
        
        return count;
    }

    @Override
    public int getViewTypeCount() {
        return getSectionCount();
    }
    
    @Override
    public final Object getItem(int position) {
        int[] sectionRow = getSectionRow(position);
        return getItem(sectionRow[0], sectionRow[1]);
    }
    
    public Object getItem(int section, int row) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        int[] sectionRow = getSectionRow(position);
        return getItemId(sectionRow[0], sectionRow[1]);
    }
    
    public long getItemId(int section, int row) {
        return 0;
    }

    @Override
    public final int getItemViewType(int position) {
        int[] sectionRow = getSectionRow(position);
        return getItemViewType(sectionRow[0], sectionRow[1]);
    }
    
    public int getItemViewType(int section, int row) {
        // The section index serves as the view type, within getViewTypeCount; section -1 gives
        // type -1.
        return section >= 0 && section < getSectionCount() ? section : -1;
    }
    
    public abstract View getView(int section, int row, View convertView, ViewGroup parent);
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int[] sectionRow = getSectionRow(position);
        return getView(sectionRow[0], sectionRow[1], convertView, parent);
    }
    
    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        int[] sectionRow = getSectionRow(position);
        return getDropDownView(sectionRow[0], sectionRow[1], convertView, parent);
    }
    
    public View getDropDownView(int section, int row, View convertView, ViewGroup parent) {
        // By default this returns the recycled view unchanged, which may be null.
        return convertView; 
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int[] sectionRow = getSectionRow(position);
        onItemClick(parent, view, sectionRow[0], sectionRow[1], id);
    }
    
    /**
     * Does nothing by default; override it to handle clicks by section and row.
     */
    public void onItemClick(AdapterView<?> parent, View view, int section, int row, long id) {
        
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int[] sectionRow = getSectionRow(position);
        return onItemLongClick(parent, view, sectionRow[0], sectionRow[1], id);
    }
    
    public boolean onItemLongClick(AdapterView<?> parent, View view, int section, int row, long id) {
        // Returns false by default, so the long click is not consumed.
        return false;
    }

    @Override
    public final boolean isEnabled(int position) {
        int[] sectionRow = getSectionRow(position);
        return isEnabled(sectionRow[0], sectionRow[1]);
    }
    
    public boolean isEnabled(int section, int row) {
        return true;
    }

    

}
