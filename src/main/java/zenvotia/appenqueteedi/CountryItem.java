/*
 * Holds one country's display name and the drawable resource id of its flag, the pair
 * CountryAdapter shows in each spinner row.
 */
package zenvotia.appenqueteedi;

public class CountryItem {
    private String mCountryname;
    private int mFlagImage;

    public CountryItem(String mCountryname, int mFlagImage) {
        this.mCountryname = mCountryname;
        this.mFlagImage = mFlagImage;
    }

    public String getmCountryname() {
        return mCountryname;
    }

    public void setmCountryname(String mCountryname) {
        this.mCountryname = mCountryname;
    }

    public int getmFlagImage() {
        return mFlagImage;
    }

    public void setmFlagImage(int mFlagImage) {
        this.mFlagImage = mFlagImage;
    }
}
