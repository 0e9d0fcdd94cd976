/*
 * Supplies a list-style widget with one row per Country, each row showing only the country's name.
 * It reports no item objects or ids, so callers work from the position alone.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.R;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.spinmasterwidget.SpinMasterTextViewRegular;
import com.cyvavan.spinmaster.spingame.spinentertainmentgame.config.Country;

import java.util.ArrayList;

public class CountryAdapter extends BaseAdapter {
    Context context;
    ArrayList<Country> countries = new ArrayList<>();
    LayoutInflater inflater;

    /**
     * Keeps a reference to the caller's list in place of the empty initial one, so the row count
     * follows that list's current size.
     */
    public CountryAdapter(Context context, ArrayList<Country> countries) {
        this.context = context;
        this.countries = countries;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each call inflates a new row with no parent and fills its name text from the country at
        // position i.
        view = inflater.inflate(R.layout.raw_game_spinnar_item, null);

        SpinMasterTextViewRegular nameText = (SpinMasterTextViewRegular) view.findViewById(R.id.ftv_name);
        nameText.setText(countries.get(i).getName());

        return view;
    }
}
