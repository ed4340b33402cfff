/*
 * Holds the app's shared settings and state as static fields on one class, so every screen reads
 * and writes the same values without passing them around. It holds server endpoint addresses built
 * from one host value, key strings for user fields, session values for the current user, chart
 * data, lists filled for spinners and screens, and network timeouts. mapFragment reads
 * LISTITEMSMAP from here to place its markers. Nothing here is synchronised, and the mutable
 * fields keep their values for the life of the process until some code reassigns them.
 */
package zenvotia.appenqueteedi;

import java.util.ArrayList;
import java.util.HashMap;

// Ce fichier de garder les variables, liens et autres données de l'application

public class maConfig {


    /**
     * Host part shared by every endpoint below. The URL constants are computed once when the class
     * is initialised, so reassigning ip at run time leaves them unchanged; only this initial value
     * changes them.
     */
    static String ip = "server.example";


    /**
     * Each endpoint uses plain HTTP on port 8080, and most sit under the ANDR_SIM2G path.
     */
    public static final String URL_FOR_LOGIN = "http://"+ip+":8080/ANDR_SIM2G/LoginServlet";
    public static final String URL_FOR_REGISTRATION = "http://"+ip+":8080/ANDR_SIM2G/registerServlet";
    public static final String URL_ACTOR_INFO = "http://"+ip+":8080/ANDR_SIM2G/ActeurInfo";
    /**
     * Unlike the others, this endpoint sits under the ANDR_APP path, so moving the ANDR_SIM2G
     * application does not move it.
     */
    public static final String URL_LISTE_OFFRE = "http://"+ip+":8080/ANDR_APP/ListeOfferSerlet";

    public static final String URL_FOR_COLLA = "http://"+ip+":8080/ANDR_SIM2G/CollecteSimABean";
    public static final String URL_FOR_COLLB = "http://"+ip+":8080/ANDR_SIM2G/CollecteSimBBean";
    public static final String URL_FOR_COLLECTE_DAY = "http://"+ip+":8080/ANDR_SIM2G/AllCollecteServletDay";
    public static final String URL_FOR_COLLECTE = "http://"+ip+":8080/ANDR_SIM2G/AllCollecteServlet";
    public static final String URL_FOR_COLLECTEP = "http://" + ip + ":8080/ANDR_SIM2G/AllCollecteServletP";


    public static final String URL_FOR_COLLECTE_DAYV = "http://"+ip+":8080/ANDR_SIM2G/AllCollecteServletDayviv";
    public static final String URL_FOR_COLLECTEV = "http://"+ip+":8080/ANDR_SIM2G/AllCollecteServletviv";

    public static final String URL_FOR_FOCALPOINT = "http://"+ip+":8080/ANDR_SIM2G/UsersServlet2";
    public static final String URL_FOR_MOTIFCOLL = "http://"+ip+":8080/ANDR_SIM2G/modifServlet";
    public static final String URL_FOR_MOTIFCOLLML = "http://"+ip+":8080/ANDR_SIM2G/modifmlServlet";
    public static final String URL_FOR_MOTIFCOLLSN = "http://"+ip+":8080/ANDR_SIM2G/modifsnServlet";

    public static final String URL_FOR_OPERATOR = "http://"+ip+":8080/ANDR_SIM2G/UsersServlet";
    public static final String URL_FOR_MAP = "http://"+ip+":8080/ANDR_SIM2G/mapServlet";
    public static final String URL_GROUPE = "http://"+ip+":8080/ANDR_SIM2G/groupeServlet";
    public static final String URL_FOR_LOGIN_CH = "http://"+ip+":8080/ANDR_SIM2G/ChangeLoginServlet";

    public static final String URL_DEMANDE_PRIXP = "http://"+ip+":8080/ANDR_SIM2G/DemandePrixProduitServlet";
    public static final String URL_DEMANDE_PRIX = "http://"+ip+":8080/ANDR_SIM2G/DemandePrixServlet";
    public static final String URL_DEMANDE_PRIXP2 = "http://"+ip+":8080/ANDR_SIM2G/DemandePrix2Servlet";

    public static final String URL_MARCHESPINNER = "http://"+ip+":8080/ANDR_SIM2G/allMarkets";
    public static final String URL_ANIMALSPINNER = "http://"+ip+":8080/ANDR_SIM2G/allAnimal";
    public static final String URL_TRANCHESPINNER = "http://"+ip+":8080/ANDR_SIM2G/allTranches";

    public static final String URL_PRODUITPINNER = "http://"+ip+":8080/ANDR_SIM2G/allProduct";
    public static final String URL_PRODUITPINNER1 = "http://"+ip+":8080/ANDR_SIM2G/allProduit";

    public static final String URL_UNITESPINNER = "http://"+ip+":8080/ANDR_SIM2G/allUnit";
    public static final String URL_RELEVESPINNER = "http://"+ip+":8080/ANDR_SIM2G/allReleves";

    public static final String URL_FOR_PAYS = "http://"+ip+":8080/ANDR_SIM2G/paysServlet";
    public static final String URL_FOR_PRIXT = "http://"+ip+":8080/ANDR_SIM2G/prixTServlet";

    public static final String URL_FOR_PRIXTV = "http://"+ip+":8080/ANDR_SIM2G/prixTvivrierServlet";

    public static final String URL_FOR_INVITE = "http://"+ip+":8080/ANDR_SIM2G/userInviteServlet";
    public static final String URL_FOR_DROIT = "http://"+ip+":8080/ANDR_SIM2G/droitServlet";

    public static final String URL_FOR_PRIXMV = "http://"+ip+":8080/ANDR_SIM2G/meilleurPrixVivServlet";
    public static final String URL_FOR_PRIXMB = "http://"+ip+":8080/ANDR_SIM2G/meilleurPrixServlet";
    public static final String URL_FOR_VALIDE = "http://"+ip+":8080/ANDR_SIM2G/valideServlet";
    public static final String URL_FOR_CALCUL2 = "http://"+ip+":8080/ANDR_SIM2G/claculsim2gServlet";
    public static final String URL_ANIMALTYPE = "http://"+ip+":8080/ANDR_SIM2G/AnimalServlet";
    public static final String URL_ANIMALSPINNERTYPE = "http://"+ip+":8080/ANDR_SIM2G/allAnimalType";

    public static final String URL_COLL_FICHEA = "http://"+ip+":8080/ANDR_SIM2G/FicheAServlet";
    public static final String URL_COLL_FICHEB = "http://"+ip+":8080/ANDR_SIM2G/FicheBServlet";

    public static final String URL_FOR_IVRLS = "http://"+ip+":8080/ANDR_SIM2G/IvrRadioLSServlet";
    public static final String URL_FOR_IVRFS = "http://"+ip+":8080/ANDR_SIM2G/IvrRadioFSServlet";

    public static final String URL_FOR_GRAPHIQUE = "http://"+ip+":8080/ANDR_SIM2G/graphiqueBServlet";
    public static final String URL_FOR_GRAPHIQUEFS = "http://"+ip+":8080/ANDR_SIM2G/graphiqueAServlet";


    /**
     * Key strings for user fields. The values are the literal key names, so editing one changes
     * the key for every place that uses the constant.
     */
    public static final String KEY_USER_NAME = "nom";
    public static final String KEY_USER_PASS = "password";
    public static final String KEY_USER_MAIL = "email";
    public static final String KEY_USER_NUM = "numero";
    public static final String KEY_USER_SEXE = "sexe";
    public static final String KEY_USER_AGE = "age";
    public static final String KEY_USER_FONCT = "fonction";
    public static final String KEY_USER_NAT = "nationnalite";
    public static final String KEY_USER_CODE = "code";

    /**
     * Key strings for the tranche, animal and market identifiers, plus the operator key.
     */
    public static final String KEY_TRANCHEID = "trancheID";
    public static final String KEY_ANIMALID = "animalID";
    public static final String KEY_MARCHEID = "marcheID";
    public static final String KEY_OPER="oper_dc";



    /**
     * Session values for the current user. They start empty, not null, so string calls on them
     * work before they are set.
     */
    public static String USERNAME = "";
    public static String USERPASS = "";
    public static String FONCTION = "";
    public static String NAT = "";

    public static String GROUPE = "";

    /**
     * Counts kept as text, each starting at "0" rather than empty.
     */
    public static String NOBRE1 = "0";
    public static String NOBRE2 = "0";
    public static String NOBRE3 = "0";
    public static String NOBRE4= "0";
    public static String NOBRE5 = "0";

    public static String MAP_AFF = "";
    /**
     * Status flag and mode switches, starting at 0 and false.
     */
    public static int STATUT = 0;

    public static boolean MODE4 = false;
    public static boolean MODE5 = false;


    /**
     * Chart data, where each y array matches the x array of the same suffix by index; both arrays
     * in each pair hold four entries. For example, yValuespie[0] = 24000 goes with xValuespie[0] =
     * "Bovin", and yValuespie[2] = 110000 goes with "Caprin". Replacing one array of a pair
     * without the other breaks that pairing.
     */
    public static float [] yValues = {14500f,19000f,11000f,2500f};
    public static String [] xValues = {"?","?","?","?"};
    public static float [] yValuespie = {24000f,90000f,110000f,40000f};
    public static String [] xValuespie = {"Bovin","Ovin","Caprin","Asin"};

    /**
     * Second set of chart data with the same index pairing. For example, yValuesFS[1] = 190 goes
     * with "Fev", and yValuespieFS[3] = 45 goes with "Riz".
     */
    public static float [] yValuesFS = {175f,190f,120f,45f};
    public static String [] xValuesFS = {"Jan","Fev","Mars","Avril"};
    public static float [] yValuespieFS = {145f,95f,100f,45f};
    public static String [] xValuespieFS = {"Mil","Mais","Sorgho","Riz"};


    /**
     * Survey code, survey name and market of the current session, each empty until set.
     */
    public static String CODEENQUE = "";
    public static String NOMENQUE = "";
    public static String MARCHE = "";


    /**
     * Rows that mapFragment turns into markers. Each map needs the keys nomOper, libelle, tel,
     * email and type, plus latLnx and latLny as decimal text. A missing type or coordinate fails
     * while the markers are being built.
     */
    public static ArrayList<HashMap<String, String>> LISTITEMSMAP = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> LISTITEMSMAPCOLLJR = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> LISTITEMSMAPCOLLJR2 = new ArrayList<>();

    /**
     * Lists for spinners and screens, each starting empty. Because these are single shared
     * instances, clearing a list affects every reader, while assigning a new list only affects
     * code that reads the field afterwards.
     */
    public static ArrayList<String> listItemsMarche = new ArrayList<>();
    public static ArrayList<String> listItemsMarche2 = new ArrayList<>();
    public static ArrayList<String> listItemsMarcheAuto = new ArrayList<>();
    public static ArrayList<String> listItemsGoupe = new ArrayList<>();
    public static ArrayList<String> listItemsProduit = new ArrayList<>();
    public static ArrayList<String> listItemsProduitA = new ArrayList<>();
    public static ArrayList<String> listItemsProduit1 = new ArrayList<>();
    public static ArrayList<String> listItemsUnite = new ArrayList<>();
    public static ArrayList<String> listItemsReleve = new ArrayList<>();
    public static ArrayList<String> listItemsAnimal = new ArrayList<>();
    public static ArrayList<String> listItemsTrancheAge = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> listItemsActor = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> listItemsprixv = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> listItemsOper = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> listItemsMarcheall = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> listItemsPays = new ArrayList<>();

    /**
     * Timeouts in milliseconds: 140000 is 140 seconds and 100000 is 100 seconds.
     */
    public static final int MY_SOCKET_TIMEOUT_MS = 140000;
    public static final int MY_SOCKET_TIMEOUT_MS2 = 100000;

}
