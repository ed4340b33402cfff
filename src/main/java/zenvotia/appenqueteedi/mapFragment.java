/*
 * Shows a Google map with one marker for each row in maConfig.LISTITEMSMAP. onCreateView inflates
 * the layout and keeps its Context. onViewCreated then finds the nested map fragment and asks for
 * the map asynchronously, and onMapReady adds the markers once the map arrives. Each marker's
 * colour and nature label come from the row's type code. The info window adapter builds a bold
 * title above a grey text block, using the Context saved earlier.
 */
package zenvotia.appenqueteedi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class mapFragment extends Fragment implements OnMapReadyCallback {

    /**
     * Set in onCreateView, which runs before the map is requested, so it is available by the time
     * an info window is built.
     */
    Context context;
    GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_map, container, false);

        context = view.getContext();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Récuperation du mapFragment pour manipuler la map
        super.onViewCreated(view, savedInstanceState);

        // The map fragment is nested inside this fragment's layout, so the child fragment manager
        // is used to find it. The layout must contain a SupportMapFragment with id map, or this
        // lookup and cast fail.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);

        // onMapReady is called later with the map, not during this call.
        mapFragment.getMapAsync(this);


    }

    @Override
    public void onMapReady(GoogleMap map) {
        this.map = map;

        // With an empty list, no markers are added and the map is shown bare.
        if (!maConfig.LISTITEMSMAP.isEmpty())
        {
            for (int i=0; i< maConfig.LISTITEMSMAP.size(); i++) {

                String nomOper = maConfig.LISTITEMSMAP.get(i).get("nomOper");
                String libelle = maConfig.LISTITEMSMAP.get(i).get("libelle");
                String tel = maConfig.LISTITEMSMAP.get(i).get("tel");
                String email = maConfig.LISTITEMSMAP.get(i).get("email");
                String type = maConfig.LISTITEMSMAP.get(i).get("type");

                // The type code is matched ignoring case: "A" and "a" give vivrier, "B" gives
                // betail, "P" gives poisson, and any other code gives betail_viv. A row without
                // type fails here.
                String typemarche;
                if (type.equalsIgnoreCase("A")){
                    typemarche = getString(R.string.n_vivrier);
                }
                else if (type.equalsIgnoreCase("B")){
                    typemarche = getString(R.string.n_betail);
                }
                else if (type.equalsIgnoreCase("P")){
                    typemarche = getString(R.string.poisson);
                }
                else {
                    typemarche = getString(R.string.n_betail_viv);
                }

                // The snippet pairs each label with a row value: market with libelle, periodicity
                // with nomOper, type with tel, country with email, and nature with typemarche. Its
                // lines are separated by newlines.
                String info =getString(R.string.march)+" : "+libelle+"\n"+getString(R.string.periodicite_) +nomOper+"\n"
                        +getString(R.string.type)+" : "+tel+"\n"
                        +getString(R.string.pays)+" : "+email+"\n"
                        +getString(R.string.nature_march_)+typemarche;

                // latLnx gives the latitude and latLny the longitude, so the text "12.65" becomes
                // 12.65. A missing value or non-numeric text throws here and stops the loop.
                double latitude = Double.parseDouble(maConfig.LISTITEMSMAP.get(i).get("latLnx"));
                double longitude = Double.parseDouble(maConfig.LISTITEMSMAP.get(i).get("latLny"));

                LatLng latLng = new LatLng(latitude, longitude);
                MarkerOptions markerOptions = new MarkerOptions();

                // Both chains return the same options object, so the marker gets the fixed title
                // and this row's info text.
                markerOptions.position(latLng)
                        .title(getString(R.string.detail));

                markerOptions.position(latLng)
                        .snippet(info);


                // Couleur du marqueur selon la nature du marché
                if (type.equalsIgnoreCase("A")) {
                    // The colours follow the same order as the labels: A blue, B orange, P green,
                    // anything else violet.
                    this.map.addMarker(markerOptions)
                            .setIcon(BitmapDescriptorFactory
                                    .defaultMarker(BitmapDescriptorFactory.HUE_BLUE));
                }
                else if (type.equalsIgnoreCase("B")) {
                    this.map.addMarker(markerOptions)
                            .setIcon(BitmapDescriptorFactory
                                    .defaultMarker(BitmapDescriptorFactory.HUE_ORANGE));
                }
                else if (type.equalsIgnoreCase("P")){
                    this.map.addMarker(markerOptions)
                            .setIcon(BitmapDescriptorFactory
                                    .defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
                }
                else {
                    this.map.addMarker(markerOptions)
                            .setIcon(BitmapDescriptorFactory
                                    .defaultMarker(BitmapDescriptorFactory.HUE_VIOLET));
                }

                // Because this is set inside the loop, it is replaced once per row. Every copy is
                // identical, so the last one applies to all markers.
                this.map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                    @Override
                    public View getInfoWindow(Marker marker) {
                        // Returning null here keeps the map's default window frame and fills it
                        // with getInfoContents.
                        return null;
                    }

                    @Override
                    public View getInfoContents(Marker marker) {
                        // Built fresh each time a window opens, from the title and snippet stored
                        // on the tapped marker.
                        LinearLayout linearLayout = new LinearLayout(context);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        TextView tv_title = new TextView(context);
                        tv_title.setTextColor(Color.BLACK);
                        tv_title.setGravity(Gravity.CENTER);
                        tv_title.setTypeface(null, Typeface.BOLD);
                        tv_title.setText(marker.getTitle());

                        TextView tv_text = new TextView(context);
                        tv_text.setTextColor(Color.GRAY);
                        tv_text.setText(marker.getSnippet());

                        linearLayout.addView(tv_title);
                        linearLayout.addView(tv_text);

                        return linearLayout;
                    }
                });
            }
        }

    }



}
