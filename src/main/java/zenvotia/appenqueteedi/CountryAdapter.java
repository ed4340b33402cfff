/*
 * Binds CountryItem objects to a spinner, drawing each row as a flag image beside a country name.
 * getView and getDropDownView both go through initView, so the closed spinner and its dropdown
 * rows look the same.
 */
package zenvotia.appenqueteedi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class CountryAdapter extends ArrayAdapter<CountryItem> {
    public CountryAdapter(Context context, ArrayList<CountryItem> countrylist) {
        // Resource id 0 is passed because both view methods are overridden and inflate their own
        // layout.
        super(context, 0,countrylist);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initView(position,convertView,parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return initView(position,convertView,parent);
    }

    private View initView(int position, View convertView, ViewGroup parent){
        // A recycled row is reused and only its image and text are reset; a null item leaves the
        // old contents showing.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.spinner_pays_layout,parent,false);
        }
        ImageView imageView = convertView.findViewById(R.id.imageView);
        TextView textView = convertView.findViewById(R.id.text_pays);

        CountryItem currentItem = getItem(position);
        if (currentItem != null) {
            imageView.setImageResource(currentItem.getmFlagImage());
            textView.setText(currentItem.getmCountryname());
        }
        return convertView;
    }
}
