/*
 * Shows an eight-page swipeable form. onCreate attaches a pager adapter to the ViewPager and links
 * the tab strip to it, so tabs and pages stay in step. The adapter creates one PlaceholderFragment
 * per page and passes the page's 1-based number in the fragment's arguments. Each fragment picks
 * its layout from that number and fills the same three header fields: surveyor and market from the
 * static values in maConfig, plus today's date. Those maConfig values must therefore be set before
 * a page's view is created.
 */
package zenvotia.appenqueteedi;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends BaseActivity {

     /**
      * Created once in onCreate over the support fragment manager; the pager and the tabs both
      * read the page count and the titles from it.
      */
     private SectionsPagerAdapter mSectionsPagerAdapter;
     private ViewPager mViewPager;
     Fragment mfragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the toolbar, the pager with id container and the tabs, since
        // each lookup below uses its result without a check.
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager  = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        // Linking the tabs after the adapter is set lets the TabLayout build one tab per page from
        // getPageTitle, eight in all.
        tabLayout.setupWithViewPager(mViewPager);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed with no further action, and any other item is passed on to
        // the superclass.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * A non-static inner class tied to this activity. FragmentPagerAdapter keeps the fragments it
     * creates in the fragment manager and calls getItem only for a page whose fragment does not
     * yet exist.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Converts the 0-based pager position to the 1-based section number: position 0 gives
            // section 1 and layout fragment_q1, while position 7 gives section 8 and fragment_q8.
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            // Must match the titles handled in getPageTitle and the branches in onCreateView; a
            // larger count would yield pages with a null title and the fallback layout.
            return 8;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Quest1";
                case 1:
                    return "Quest2";
                case 2:
                    return "Quest3";
                case 3:
                    return "Quest4";
                case 4:
                    return "Quest5";
                case 5:
                    return "Quest6";
                case 6:
                    return "Quest7";
                case 7:
                    return "Quest8";
            }
            // Reached only for positions outside 0 to 7, which the count of 8 keeps the pager from
            // asking for.
            return null;
        }
    }

    /**
     * Static, with a public empty constructor, so the framework can recreate it on its own and
     * restore its arguments bundle; this is why the section number travels in the bundle and not
     * in a field.
     */
    public static class PlaceholderFragment extends Fragment {


        /**
         * Key for the section number. onCreateView reads the same text as a literal, so both must
         * change together.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        public PlaceholderFragment() {
        }

        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The branches differ only in the layout and the three view ids, which carry the
            // section number as a suffix except in section 1. The header text is read when the
            // view is created, so a recreated view picks up the current maConfig values and date.
            if (getArguments().getInt("section_number") == 1) {
                View rootview = inflater.inflate(R.layout.fragment_q1, container, false);
                TextView etenque = rootview.findViewById(R.id.etEnqueteur);
                TextView etmarche = rootview.findViewById(R.id.etMarche);
                TextView etdate = rootview.findViewById(R.id.etDate);
                etenque.setText(maConfig.NOMENQUE);
                etmarche.setText(maConfig.MARCHE);
                // The pattern gives day and month padded to two digits and a four-digit year,
                // using the device's default time zone, with Le placed in front.
                etdate.setText("Le " + new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
                return rootview;
            } else if (getArguments().getInt("section_number") == 2) {
                View rootview = inflater.inflate(R.layout.fragment_q2, container, false);
                TextView etenque = rootview.findViewById(R.id.etEnqueteur2);
                TextView etmarche = rootview.findViewById(R.id.etMarche2);
                TextView etdate = rootview.findViewById(R.id.etDate2);
                etenque.setText(maConfig.NOMENQUE);
                etmarche.setText(maConfig.MARCHE);
                etdate.setText("Le " + new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
                return rootview;
            } else if (getArguments().getInt("section_number") == 3) {
                View rootview = inflater.inflate(R.layout.fragment_q3, container, false);
                TextView etenque = rootview.findViewById(R.id.etEnqueteur3);
                TextView etmarche = rootview.findViewById(R.id.etMarche3);
                TextView etdate = rootview.findViewById(R.id.etDate3);
                etenque.setText(maConfig.NOMENQUE);
                etmarche.setText(maConfig.MARCHE);
                etdate.setText("Le " + new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
                return rootview;
            } else if (getArguments().getInt("section_number") == 4) {
                View rootview = inflater.inflate(R.layout.fragment_q4, container, false);
                TextView etenque = rootview.findViewById(R.id.etEnqueteur4);
                TextView etmarche = rootview.findViewById(R.id.etMarche4);
                TextView etdate = rootview.findViewById(R.id.etDate4);
                etenque.setText(maConfig.NOMENQUE);
                etmarche.setText(maConfig.MARCHE);
                etdate.setText("Le " + new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
                return rootview;
            } else if (getArguments().getInt("section_number") == 5) {
                View rootview = inflater.inflate(R.layout.fragment_q5, container, false);
                TextView etenque = rootview.findViewById(R.id.etEnqueteur5);
                TextView etmarche = rootview.findViewById(R.id.etMarche5);
                TextView etdate = rootview.findViewById(R.id.etDate5);
                etenque.setText(maConfig.NOMENQUE);
                etmarche.setText(maConfig.MARCHE);
                etdate.setText("Le " + new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
                return rootview;
            } else if (getArguments().getInt("section_number") == 6) {
                View rootview = inflater.inflate(R.layout.fragment_q6, container, false);
                TextView etenque = rootview.findViewById(R.id.etEnqueteur6);
                TextView etmarche = rootview.findViewById(R.id.etMarche6);
                TextView etdate = rootview.findViewById(R.id.etDate6);
                etenque.setText(maConfig.NOMENQUE);
                etmarche.setText(maConfig.MARCHE);
                etdate.setText("Le " + new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
                return rootview;
            } else if (getArguments().getInt("section_number") == 7) {
                View rootview = inflater.inflate(R.layout.fragment_q7, container, false);
                TextView etenque = rootview.findViewById(R.id.etEnqueteur7);
                TextView etmarche = rootview.findViewById(R.id.etMarche7);
                TextView etdate = rootview.findViewById(R.id.etDate7);
                etenque.setText(maConfig.NOMENQUE);
                etmarche.setText(maConfig.MARCHE);
                etdate.setText("Le " + new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
                return rootview;
            } else if (getArguments().getInt("section_number") == 8) {
                View rootview = inflater.inflate(R.layout.fragment_q8, container, false);
                TextView etenque = rootview.findViewById(R.id.etEnqueteur8);
                TextView etmarche = rootview.findViewById(R.id.etMarche8);
                TextView etdate = rootview.findViewById(R.id.etDate8);
                etenque.setText(maConfig.NOMENQUE);
                etmarche.setText(maConfig.MARCHE);
                etdate.setText("Le " + new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
                return rootview;
            } else {
                // Only reached with a section number outside 1 to 8, which this activity's adapter
                // never passes.
                return inflater.inflate(R.layout.fragment_main, container, false);
            }

        }

    }
}
