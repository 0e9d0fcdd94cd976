/*
 * Shows the static appList in a ListView built in code, with no layout resource. ArrayAdapter uses
 * each item's toString, which is its name. The list is read in onCreate, so it has to be filled
 * before the activity starts.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.moreappsandgame;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Lists the apps that the home screen fetched; a tap on one opens its store link.
 */
public class SpinMasterMoreGame extends Activity {
    /**
     * A shared static list that is filled elsewhere; the adapter keeps this very list, so later
     * changes show only after a notify.
     */
    public static ArrayList<MoreGameItem> appList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, appList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // ACTION_VIEW with the link as a URI lets whichever app handles that link open
                    // it. With no such app, the exception is caught and only logged.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appList.get(position).getLink())));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        setContentView(listView);
    }
}
