import javax.swing.JOptionPane;

/**
 * Shared holder of the loaded table and of results derived from it. Arrays are 1-based: row 0 and
 * column 0 stay unused, row 1 holds attribute names, and data rows run from 2 to
 * pocetRadkuSouboru.
 */
public class DataKapsa {

    String[][] stavData;
    int pocetRadkuSouboru;
    int pocetSloupcuSouboru;
    String[] jmenaAtributuVaha;
    String[] jmenaAtributuCil;
    String[] jmenaAtributu;
    String[][] typAtributu; //radek 1: jmena atributu, radek 2: text/cislo
    String[][][] frekvence;
    String[][] vybraneObj;
    double[][] popisStatistika;
    String[] hodnotyModus;
    double[] attrRelevance;
    double[][] conti;
    int[] pocetHodnotAtributu;
    String[][] dataTrenovaci;
    String[][] dataTestovaci;
    int pocetSloupcuTypuNumeric;
    int vyberObjRadku;
    int vybranyCil;
    int vybranaVaha;
    double sumaVah; //soucet vah datovych radku, 0 bez vahy
    public static DataKapsa instanceDataKapsa = new DataKapsa(); //snaha o Singleton
    
    public static DataKapsa getInstance(){
        return instanceDataKapsa;
    }
    
       private DataKapsa(){
        
    }
    
    /**
     * Marks a column "cislo" when every non-empty data cell parses as a double, otherwise "text".
     * Empty cells are skipped, and the first failing cell ends the scan of that column.
     */
    public void isAttributeNumeric() {
        typAtributu = new String[3][pocetSloupcuSouboru+1];
        int x = 2;
        int y = 1;
        boolean numeric = true;
        
        for (y = 1; y <= pocetSloupcuSouboru; y++) {
            typAtributu[1][y] = stavData[1][y]; //ulozeni jmen atributu
        }
        
        for (y = 1; y <= pocetSloupcuSouboru; y++){ //sloupce
            while (numeric == true && x <= pocetRadkuSouboru){
                try{
                    Double.parseDouble(stavData[x][y]);
                } catch (NumberFormatException e){
                    if (stavData[x][y].equals("")) {
                        //nic, chtelo by to nahradit nejakou hodnotu
                        //nebo vybrat spravnou
                    } else {
                        typAtributu[2][y] =  "text";
                        numeric = false;
                    }
                }
                x++;
            }
            if (numeric == true){
                typAtributu[2][y] =  "cislo";
            }
            // Reset for each column, so one text column does not mark the columns after it.
            numeric = true;
            x = 2;
        }
    }
    
    
    /**
     * Needs isAttributeNumeric first, since it reads typAtributu row 2. Target names keep the
     * 1-based layout behind a "choose" entry at index 0. Weight names list only numeric columns,
     * behind "No float".
     */
    public void zjistiAtributy() { //metoda naplni pole vhodnych atributu
        this.jmenaAtributuCil = new String[pocetSloupcuSouboru+1];
        // Starts at 1 to reserve slot 0, so 3 numeric columns give a weight array of 4 entries and
        // pocetSloupcuTypuNumeric of 4.
        int pocitadloNumeric = 1;
        for (int i = 1; i <= this.pocetSloupcuSouboru; i++){
                this.jmenaAtributuCil[i] = typAtributu[1][i];
                if (typAtributu[2][i].equals("cislo")){
                    pocitadloNumeric++;
                }
        }
        this.jmenaAtributuCil[0] = "choose";
        pocetSloupcuTypuNumeric = pocitadloNumeric;
        this.jmenaAtributuVaha = new String[pocitadloNumeric];
        this.jmenaAtributuVaha[0] = "No float";
        int ii = 1;
        for (int i = 1; i <= this.pocetSloupcuSouboru; i++){
                if (typAtributu[2][i].equals("cislo")){
                this.jmenaAtributuVaha[ii] = typAtributu[1][i];
                ii++;
                }
        }
        // Plain 0-based copy of the names, without the placeholder.
        this.jmenaAtributu = new String[pocetSloupcuSouboru];
        for (int i = 1; i <= this.pocetSloupcuSouboru; i++){
                this.jmenaAtributu[i-1] = jmenaAtributuCil[i];
            }
    }
    
    /**
     * Keeps objects prvniObj to posledniObj inclusive; object k sits in data row k+1.
     * vyberObjRadku becomes the last row index, e.g. objects 3 to 5 give 4, with rows 2 to 4 taken
     * from source rows 4 to 6.
     */
    public void zaraditUsek(int prvniObj, int posledniObj){
        vyberObjRadku = posledniObj-prvniObj+2;
        int xx = prvniObj;
        vybraneObj = new String[vyberObjRadku+1][pocetSloupcuSouboru+1];
        for (int x = -1; x < vyberObjRadku; x++){
            for (int y = 0; y <= pocetSloupcuSouboru; y++){
                if (x == -1){
                    vybraneObj[0][y] = stavData[0][y];
                } else if (x == 0){
                    vybraneObj[1][y] = stavData[1][y];
                } else {
                    vybraneObj[x+1][y] = stavData[xx+1][y]; //hlavicka jde stranou
                }
            }
            // Advanced only after data rows, so the first copied row is prvniObj+1.
            if (x > 0){
                xx++;
            }
        }
    }
    
    /**
     * Drops objects prvniObj to posledniObj (rows prvniObj+1 to posledniObj+1) and keeps the rest
     * in order. With 10 as the last row and objects 2 to 4 removed, rows 0 to 7 remain.
     */
    public void vyraditUsek(int prvniObj, int posledniObj){
        vyberObjRadku = pocetRadkuSouboru-(posledniObj-prvniObj+1);
        vybraneObj = new String[vyberObjRadku+1][pocetSloupcuSouboru+1];
        int xx = 0;
        for (int x = 0; x <= pocetRadkuSouboru; x++){
            if (x < prvniObj + 1 || x > posledniObj + 1){
                for (int y = 0; y <= pocetSloupcuSouboru; y++){
                    //atributy se presunou na spravnou pozici
                    vybraneObj[xx][y] = stavData[x][y];
                }
                xx++;
            }
        }
    }
    
    /**
     * Replaces stavData with a sample of kolik rows placed in rows 2 to kolik+1. Needs frekvence,
     * pocetHodnotAtributu and vybranyCil filled. If no branch below matches the flags, the stored
     * data becomes an array of nulls.
     */
    public void sample(boolean tridaB, String trida, boolean abs, int kolik, boolean pomer){
        vybraneObj = null; //uvolneni stareho pole
        vybraneObj = new String[kolik+2][pocetSloupcuSouboru+1];
        int pocCil = pocetHodnotAtributu[vybranyCil];
        
        // Column 1 is the class value, 2 its count, 3 its target count, 4 the count taken.
        String[][] poctyTrid = new String[pocCil+1][5]; //popis tridy a jeji pocet v puvodnich datech, sloupce 3 a 4 pro proporcionalni vzorkovani
        for (int x = 1; x <= pocCil; x++){
            poctyTrid[x][1] = frekvence[x][vybranyCil][1];
            poctyTrid[x][2] = frekvence[x][vybranyCil][2];
        }
        for (int x = 1; x <= pocCil; x++){
            if (frekvence[x][vybranyCil][1].equals(trida)){
                poctyTrid[x][3] = poctyTrid[x][2];
            }
        }
        
        if ( abs == true && pomer == false && tridaB == false){
            int x = 2; //cislo zapisovaneho radku
            int w = 2; //cislo cisla cteneho, tv. radku
            while (x <= kolik+1){
                double nahoda = Math.random(); //losovani 0 az 1
                if (nahoda >= 0.5){
                    for (int y = 0; y <= pocetSloupcuSouboru; y++){
                        //atributy se presunou na spravnou pozici
                        vybraneObj[x][y] = stavData[w][y];
                    }
                   x++;
                }
                w++;
                if (w > pocetRadkuSouboru) w = 2; //kontrola zda se opakuje
            }
            for (int y = 0; y <= pocetSloupcuSouboru; y++){
                vybraneObj[1][y] = stavData[1][y]; //nazvy atributu
            }
        }
        
        // Rows carrying the class are copied first, and the dialog reports when they do not fit
        // into kolik+2 rows and leaves the data as it was. The rest is filled with rows of other
        // classes, if there are any.
        if ( abs == true && pomer == false && tridaB == true){ //vzorkovani - trida a bez pomeru
            int w = 0; //cislo zapisovaneho radku
            int x = 0; //cislo cisla cteneho, tv. radku
            try{
                for (x = 0; x <= pocetRadkuSouboru; x++){
                    if (x < 2 || stavData[x][vybranyCil].equals(trida)){
                        for (int y = 0; y <= pocetSloupcuSouboru; y++){
                            //atributy se presunou na spravnou pozici
                            vybraneObj[w][y] = stavData[x][y];
                        }
                        w++;
                    }
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                JOptionPane.showMessageDialog(null, "Upravte vstup, vybrana trida prevysuje pocet vybiranych radku!" , "Spatny vstup", JOptionPane.INFORMATION_MESSAGE);
                return;
            }

            x = w;
            w = 2; //cislo cisla cteneho, tv. radku
            boolean jinaTrida = false; //je z ceho doplnit
            for (int r = 2; r <= pocetRadkuSouboru; r++) if (!stavData[r][vybranyCil].equals(trida)) jinaTrida = true;
            while (jinaTrida && x <= kolik+1){
                 double nahoda = Math.random();
                    if (nahoda >= 0.5 ){
                        if (!stavData[w][vybranyCil].equals(trida)) {
                            for (int y = 0; y <= pocetSloupcuSouboru; y++){
                            //atributy se presunou na spravnou pozici
                            vybraneObj[x][y] = stavData[w][y];
                            }    
                            x++;
                        }
                    }
                    w++;
                   if (w > pocetRadkuSouboru) w = 2; //kontrola zda se opakuje
            }
        }
        
            if ( abs == true && pomer == true && tridaB == false){ //vzorkovani - bez tridy a s pomerem
                int w = 2; //cislo cisla cteneho, tv. radku
                 for (int x = 1; x <= pocCil; x++){
                     // Quota proportional to class frequency, e.g. 30 of 100 rows with kolik 20
                     // gives 6.
                     poctyTrid[x][3] = "" + Math.round(Double.parseDouble(poctyTrid[x][2])*kolik/pocetRadkuSouboru);
                     poctyTrid[x][4] = "0";
                }
                int x = 2; //cislo zapisovaneho radku
                int puvodni = 2; //cislo x v predchozi smycce
                int nova = 0;
                //WHILE ma za ukol vystrihnout vzorek vhodne velikosti
                while (x <= kolik+1){
                    puvodni = x;
                    // Stops once a whole pass adds no row.
                    if (nova == puvodni) break;
                        for (int z = 1; z <= pocCil; z++){ //pocet moznosti celeho vektoru
                            for (w = 2; w <= pocetRadkuSouboru; w++){ //ostatni radky
                                double nahoda = Math.random();
                                // A row is tried with probability count/pocetRadkuSouboru, e.g.
                                // 0.3 for 30 of 100.
                                if (nahoda <= (Double.parseDouble(poctyTrid[z][2]))/pocetRadkuSouboru) { //pravdepodobnost vybrani 
                                    if (Integer.parseInt(poctyTrid[z][3])>Integer.parseInt(poctyTrid[z][4]) ) { //kvota je vetsi nez vlozeny pocet
                                        if (stavData[w][vybranyCil].equals(poctyTrid[z][1]) && x <= kolik+1) { //nevybrazene radky
                                            for (int y = 0; y <= pocetSloupcuSouboru; y++){
                                            //atributy se presunou na spravnou pozici
                                                vybraneObj[x][y] = stavData[w][y];
                                                System.out.println("obj... " + vybraneObj[x][y]);
                                            }
                                            x++;
                                            poctyTrid[z][4] = "" + (Integer.parseInt(poctyTrid[z][4]) + 1);
                                        }
                                    }
                                }
                             }
                        }
                    for (int y = 0; y <= pocetSloupcuSouboru; y++){
                        vybraneObj[1][y] = stavData[1][y]; //nazvy atributu
                    }
                    nova = x;
                }
            }
         
        stavData = null; //uvolneni stareho pole
        stavData = vybraneObj;
        // From here on every method sees only the sample, rows 2 to kolik+1, or fewer when
        // fewer rows could be drawn.
        pocetRadkuSouboru = kolik + 1;
        while (pocetRadkuSouboru > 1 && vybraneObj[pocetRadkuSouboru][1] == null) pocetRadkuSouboru--;
        
                // Prints at most rows 0 to 9 and columns 0 to 3.
                for (int x = 0; x < 10 && x < vybraneObj.length; x++){
                    for (int y = 0; y < 4 && y <= pocetSloupcuSouboru; y++){
                        System.out.println("stav x y data" + x + " " + y + vybraneObj[x][y]);
                    }
                }
    }
    
    public void smazatData(){
        stavData = null;
        vybraneObj = null;
        frekvence = null;
        popisStatistika = null;
        hodnotyModus = null;
        pocetHodnotAtributu = null;
        dataTrenovaci = null;
        dataTestovaci = null;
        pocetRadkuSouboru = 0;
        pocetSloupcuSouboru = 0;
        pocetSloupcuTypuNumeric = 0;
        vyberObjRadku = 0;
        vybranyCil = 0;
        vybranaVaha = 0;
        sumaVah = 0;
    }
}
