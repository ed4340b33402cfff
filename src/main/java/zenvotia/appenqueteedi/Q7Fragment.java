/*
 * Supplies a static page: onCreateView inflates fragment_q7 without attaching it, and the fragment
 * keeps no state and loads no data.
 */
package zenvotia.appenqueteedi;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Q7Fragment extends Fragment {

	public Q7Fragment() {
	    // Required empty public constructor
	  }
	@Override
	  public View onCreateView(LayoutInflater inflater, ViewGroup container,
	      Bundle savedInstanceState) {
	    // Inflate the layout for this fragment
	    return inflater.inflate(R.layout.fragment_q7, container, false);
	    
	    
	  }

}
