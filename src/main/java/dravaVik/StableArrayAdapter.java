package dravaVik;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * An ArrayAdapter over the given list (not a copy) whose item ids follow the items, so they stay
 * the same when DynamicListView reorders the list.
 */
public class StableArrayAdapter<T> extends ArrayAdapter<T> {

	final List<T> list;
	private final HashMap<T, Integer> ids = new HashMap<T, Integer>();

	public StableArrayAdapter(Context context, int textViewResourceId, List<T> objects) {
		super(context, textViewResourceId, objects);
		list = objects;
		for (int i = 0; i < objects.size(); i++)
			ids.put(objects.get(i), i);
	}

	@Override
	public long getItemId(int position) {
		return ids.get(getItem(position));
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
}
