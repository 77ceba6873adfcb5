/*
 * Holds app-wide static state: the subscription plan and the current screen. InterstitialAds reads
 * the plan to decide whether to load and show ads. refreshPlan derives the plan from the product
 * id kept in AppPrefs, logEvent forwards a named event to Firebase Analytics, and the Country enum
 * maps two-letter codes to display names and flag drawables.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telsator.unblockvpn.proxy.vpn.browser.master.R;

import app.prefs.AppPrefs;

public class AppState {


    public enum Plan {
        free, paid
    }

    public enum Screen {
        FASTCONNECTION, CONNECTION, LOGIN;
    }



    /**
     * Not assigned in this class; it starts as null.
     */
    public static Screen currentScreen;
    /**
     * Starts as free, so ads load until refreshPlan finds a purchased product id.
     */
    public static Plan plan = Plan.free;

    static {
        Screen defaultScreen = Screen.FASTCONNECTION;
    }

    /**
     * Reads the stored product id. A null id leaves plan unchanged, an empty id sets free and any
     * other id sets paid. Ad code sees a purchase only after this has been called.
     */
    public static void refreshPlan(Context context) {
        String productId = AppPrefs.getInstance(context).getProductId();
        if (productId != null) {
            plan = productId.equals("") ? Plan.free : Plan.paid;
        }
    }
    public static void logEvent(Context context,String name) {
        // A new Firebase instance and an empty Bundle are used on each call, so events carry only
        // their name. Exceptions from logEvent are printed and not rethrown.
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        Bundle params1 = new Bundle();
        try {
            analytics.logEvent(name, params1);
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Each constant stores only its display name and flag drawable. The code string passed to the
     * constructor is not kept, so the constant name is the only code held.
     */
    public enum Country {
        AR("AR", "Argentina", R.drawable.ar),
        AU("AU", "Australia", R.drawable.au),
        BR("BR", "Brazil", R.drawable.br),
        CA("CA", "Canada", R.drawable.ca),
        CH("CH", "Switzerland", R.drawable.ch),
        DE("DE", "Germany", R.drawable.de),
        CZ("CZ", "Czech", R.drawable.cz),
        DK("DK", "Denmark", R.drawable.dk),
        ES("ES", "Spain", R.drawable.es),
        FR("FR", "France", R.drawable.fr),
        GB("GB", "UK", R.drawable.gb),
        HK("HK", "Hong kong", R.drawable.hk),
        ID("ID", "Indonesia", R.drawable.id),
        IE("IE", "Ireland", R.drawable.ie),
        IN("IN", "India", R.drawable.in),
        IT("IT", "itay", R.drawable.it),
        JP("JP", "Japan", R.drawable.jp),
        MX("MX", "Mexico", R.drawable.mx),
        Nl("Nl", "Netherlands", R.drawable.nl),
        NO("NO", "Norway", R.drawable.no),
        RO("RO", "Romania", R.drawable.ro),
        RU("RU", "Russia", R.drawable.ru),
        SE("SE", "Sweden", R.drawable.se),
        SG("SG", "Singapore", R.drawable.sg),
        TR("TR", "Turkey", R.drawable.tr),
        UA("UA", "Ukraine", R.drawable.ua),
        US("US", "United States", R.drawable.us);


        public String countryName;
        public int flagRes;

        Country(String code4Letters, String countryName, int res) {
            this.countryName = countryName;
            this.flagRes = res;
        }

        /**
         * Comparison ignores case, so literals such as "gb" and "Nl" match "GB" or "nl", and every
         * constant has one branch. Unknown codes return null, and a null code throws
         * NullPointerException.
         */
        public static Country fromCode(String code) {
            if (code.equalsIgnoreCase("AR")) {
                return AR;
            }
            if (code.equalsIgnoreCase("AU")) {
                return AU;
            }
            if (code.equalsIgnoreCase("BR")) {
                return BR;
            }
            if (code.equalsIgnoreCase("CA")) {
                return CA;
            }
            if (code.equalsIgnoreCase("CH")) {
                return CH;
            }
            if (code.equalsIgnoreCase("DE")) {
                return DE;
            }
            if (code.equalsIgnoreCase("CZ")) {
                return CZ;
            }
            if (code.equalsIgnoreCase("DK")) {
                return DK;
            }
            if (code.equalsIgnoreCase("ES")) {
                return ES;
            }
            if (code.equalsIgnoreCase("FR")) {
                return FR;
            }
            if (code.equalsIgnoreCase("gb")) {
                return GB;
            }
            if (code.equalsIgnoreCase("HK")) {
                return HK;
            }
            if (code.equalsIgnoreCase("ID")) {
                return ID;
            }
            if (code.equalsIgnoreCase("IE")) {
                return IE;
            }
            if (code.equalsIgnoreCase("IN")) {
                return IN;
            }
            if (code.equalsIgnoreCase("IT")) {
                return IT;
            }
            if (code.equalsIgnoreCase("JP")) {
                return JP;
            }
            if (code.equalsIgnoreCase("MX")) {
                return MX;
            }
            if (code.equalsIgnoreCase("Nl")) {
                return Nl;
            }
            if (code.equalsIgnoreCase("NO")) {
                return NO;
            }
            if (code.equalsIgnoreCase("RO")) {
                return RO;
            }
            if (code.equalsIgnoreCase("RU")) {
                return RU;
            }
            if (code.equalsIgnoreCase("SE")) {
                return SE;
            }
            if (code.equalsIgnoreCase("SG")) {
                return SG;
            }
            if (code.equalsIgnoreCase("tr")) {
                return TR;
            }
            if (code.equalsIgnoreCase("UA")) {
                return UA;
            }
            if (code.equalsIgnoreCase("US")) {
                return US;
            }
            return null;
        }

        public int getFlagRes() {
            return flagRes;
        }

        public String getCountryName() {
            return countryName;
        }
    }


}
