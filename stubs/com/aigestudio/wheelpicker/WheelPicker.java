// Stand-in for the WheelPicker library's WheelPicker, written from its callers.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of the data's strings with one current item, like a wheel always has (the first after
 * setData). Tapping an item makes it the current one.
 */
public class WheelPicker extends ListView {

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
    }

    public void setData(List<?> data) {
        List<String> items = new ArrayList<>();
        for (Object o : data) {
            items.add(String.valueOf(o));
        }
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, items));
        setSelectedItemPosition(0);
    }

    /** Positions outside the data select the nearest end, as a wheel cannot turn past them. */
    public void setSelectedItemPosition(int position) {
        int p = Math.max(0, Math.min(position, getCount() - 1));
        setItemChecked(p, true);
        setSelection(p);
    }

    public int getCurrentItemPosition() {
        return getCheckedItemPosition();
    }
}
