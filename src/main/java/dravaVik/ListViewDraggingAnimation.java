/*
 * Sets up a screen whose list view is filled from a string array resource through an adapter and
 * lets one row be selected at a time.
 */
package dravaVik;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.ListView;

import apps.easylife.translator.R;

import java.util.Arrays;

public class ListViewDraggingAnimation extends Activity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.draggable_list_view);

        Resources res = getResources();

        // Arrays.asList gives a fixed-size list backed by the resource array.
        final StableArrayAdapter adapter = new StableArrayAdapter(this, R.layout.draggable_lv_text_view, Arrays.asList(res.getStringArray(R.array.cheeses)));
        final DynamicListView listView = (DynamicListView) findViewById(R.id.listview);
        listView.setAdapter(adapter);
       
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }
}
