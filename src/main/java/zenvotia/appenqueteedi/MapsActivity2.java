/*
 * Shows one map marker for each entry of the shared list maConfig.LISTITEMSMAP once the map
 * fragment reports that the map is ready. Each entry is a string map: its type letter picks both a
 * nature label and the marker colour, and its latLnx and latLny values give the position. A custom
 * info window shows a bold, centred title over a grey multi-line snippet built from the entry's
 * fields. The list must be filled before this activity opens; an empty list leaves the map without
 * markers.
 */
package zenvotia.appenqueteedi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapsActivity2 extends FragmentActivity implements OnMapReadyCallback {

    private GoogleMap map;
    /**
     * Application context kept for building info-window views. It is set in onCreate, which runs
     * before onMapReady can be called.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps2);

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // getMapAsync calls onMapReady later on the main thread, so markers are added only once
        // the map exists. The fragment with id map must be in the layout.
        mapFragment.getMapAsync(this);
        context = getApplicationContext();

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        if (!maConfig.LISTITEMSMAP.isEmpty()) {
            for (int i = 0; i < maConfig.LISTITEMSMAP.size(); i++) {
                String nomOper = maConfig.LISTITEMSMAP.get(i).get("nomOper");
                String libelle = maConfig.LISTITEMSMAP.get(i).get("libelle");
                // The values are read under the keys tel and email but then shown under the type
                // and country labels; the key names do not match what is stored.
                String type = maConfig.LISTITEMSMAP.get(i).get("tel");
                String pays = maConfig.LISTITEMSMAP.get(i).get("email");
                String gen = maConfig.LISTITEMSMAP.get(i).get("type");
                String typegen = "";

                // Letters are matched ignoring case. Anything other than A, B or P gets the
                // combined label, and the same test below picks the marker colour.
                if (gen.equalsIgnoreCase("A")) {
                    typegen = getString(R.string.n_vivrier);
                } else if (gen.equalsIgnoreCase("B")) {
                    typegen = getString(R.string.n_betail);
                } else if (gen.equalsIgnoreCase("P")) {
                    typegen = getString(R.string.poisson);
                } else {
                    typegen = getString(R.string.n_betail_viv);
                }
                // The snippet holds five lines: market, periodicity, type, country and nature. The
                // info window keeps the newlines because it shows the snippet in a plain TextView.
                String detail = getString(R.string.march) + " : " + libelle + "\n" + getString(R.string.periodicite_) + nomOper + "\n" + getString(R.string.type) + " : " + type + "\n" + getString(R.string.pays)
                        + " : " + pays + "\n" + getString(R.string.nature_march_) + typegen;

                // latLnx is used as latitude and latLny as longitude. Both must be decimal strings
                // such as 5.3 and -4.0, or parsing throws.
                Double latX = Double.parseDouble(maConfig.LISTITEMSMAP.get(i).get("latLnx"));
                Double latY = Double.parseDouble(maConfig.LISTITEMSMAP.get(i).get("latLny"));
                LatLng coord = new LatLng(latX, latY);

                MarkerOptions myOption = new MarkerOptions();
                // Every marker gets the same title; the details of each entry live only in the
                // snippet.
                myOption.position(coord).title(getString(R.string.detail));
                myOption.position(coord).snippet(detail);

                // Colours: A is blue, B orange, P green and anything else violet.
                if (gen.equalsIgnoreCase("A"))
                    map.addMarker(myOption).setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
                else if (gen.equalsIgnoreCase("B"))
                    map.addMarker(myOption).setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE));
                else if (gen.equalsIgnoreCase("P"))
                    map.addMarker(myOption).setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
                else
                    map.addMarker(myOption).setIcon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_VIOLET));

                // The map holds one info-window adapter, so each pass replaces the previous one
                // with an equivalent one, and all markers use the last one set.
                map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                    @Override
                    public View getInfoWindow(Marker marker) {
                        // Returning null keeps the default window frame and asks getInfoContents
                        // for the inner view.
                        return null;
                    }

                    @Override
                    public View getInfoContents(Marker marker) {
                        // A fresh view is built on each call, reading the title and snippet from
                        // the tapped marker.
                        LinearLayout info = new LinearLayout(context);
                        info.setOrientation(LinearLayout.VERTICAL);

                        TextView title = new TextView(context);
                        title.setTextColor(Color.BLACK);
                        title.setGravity(Gravity.CENTER);
                        title.setTypeface(null, Typeface.BOLD);
                        title.setText(marker.getTitle());

                        TextView snippet = new TextView(context);
                        snippet.setTextColor(Color.GRAY);
                        snippet.setText(marker.getSnippet());

                        info.addView(title);
                        info.addView(snippet);

                        return info;
                    }
                });
            }
        }

    }
}
