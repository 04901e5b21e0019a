/*
 * Measures how strongly two columns of the DataKapsa data depend on each other, using the counts
 * of their joint values. The three-argument dependence builds every value pair of the two columns
 * and counts or weight-sums the matching data rows. It combines each occurring pair's count with
 * the two values' second frekvence entries into one rounded score, which it stores in maxMap under
 * the caller's label. It also tracks the largest score in maxVysledek and appends label and score
 * to the result text area. init must run first, since init creates maxMap. The no-argument
 * dependence repeats an unweighted sum over every column pair and only prints to standard output.
 */
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

// ***********************************************************************************************************************
//získáme závislosti jednotlivých dvojic atributů
//		vstup:
//		množina atributů ze souboru...čte se z objektu třídy DataKapsa

public class AttributeDependence {

    /**
     * Set from the singleton at the start of each dependence call.
     */
    DataKapsa datoveStruktury;


    /**
     * Largest score seen since the last init.
     */
    private double maxVysledek;
    /**
     * Score per caller label, sorted by label; a repeated label replaces the earlier score.
     */
    private TreeMap<String, Double> maxMap;

    public double getMaxVysledek() {
        return maxVysledek;
    }

    public TreeMap<String, Double> getMaxMap() {
        return maxMap;
    }

    public void init() {
        // Double.MIN_VALUE is the smallest positive double, not the most negative one, so a score
        // of zero or below never replaces it.
        this.maxVysledek = Double.MIN_VALUE;
        this.maxMap = new TreeMap<String, Double>();
    }

    public void dependence(int sloupec1, int sloupec2, String doMapy) {

        this.datoveStruktury = DataKapsa.getInstance();

        int pocetHodnotSloupec1 = this.datoveStruktury.pocetHodnotAtributu[sloupec1];
        int pocetHodnotSloupec2 = this.datoveStruktury.pocetHodnotAtributu[sloupec2];

        // Row 0 is unused and each other row is one value pair, in the order (a1,b1), (a1,b2) and
        // so on. Columns 1 and 2 hold the values and column 3 the key joined by ';'. Columns 4 and
        // 5 hold each value's second frekvence entry, and column 6 the count, started as "0".
        String[][] poleKombinaci = new String[(pocetHodnotSloupec1
                * pocetHodnotSloupec2) + 1][8];

        int cisloRadku = 0;
        for (int a = 1; a <= pocetHodnotSloupec1; a++)
            for (int b = 1; b <= pocetHodnotSloupec2; b++) {
                cisloRadku++;
                poleKombinaci[cisloRadku][1] = "" + this.datoveStruktury.frekvence[a][sloupec1][1];
                poleKombinaci[cisloRadku][2] = "" + this.datoveStruktury.frekvence[b][sloupec2][1];
                poleKombinaci[cisloRadku][3] = "" + poleKombinaci[cisloRadku][1] + ";" + poleKombinaci[cisloRadku][2];
                poleKombinaci[cisloRadku][4] = "" + this.datoveStruktury.frekvence[a][sloupec1][2];
                poleKombinaci[cisloRadku][5] = "" + this.datoveStruktury.frekvence[b][sloupec2][2];
                poleKombinaci[cisloRadku][6] = "0";
              }
        int pocetRadkuKombinaci = cisloRadku;

        // Every data row is compared against every pair. A match adds 1, or the row's parsed
        // weight when vybranaVaha names a weight column.
        for (int c = 1; c <= this.datoveStruktury.pocetRadkuSouboru; c++) {
            for (int d = 1; d <= pocetRadkuKombinaci; d++)
                if (this.datoveStruktury.stavData[c][sloupec1].equals(poleKombinaci[d][1])
                        && this.datoveStruktury.stavData[c][sloupec2].equals(poleKombinaci[d][2]))
                    if (this.datoveStruktury.vybranaVaha == 0) {
                        poleKombinaci[d][6] = Double.parseDouble(poleKombinaci[d][6]) + 1 + "";
                    }
                    else {
                        poleKombinaci[d][6] = Double.parseDouble(poleKombinaci[d][6])
                                + Double.parseDouble(this.datoveStruktury.stavData[c][this.datoveStruktury.vybranaVaha])
                                + "";
                    }
        }

        HashMap<String, String> mapa = new HashMap<String, String>();
        for (int f = 1; f <= pocetRadkuKombinaci; f++) {
            String komb = poleKombinaci[f][3];
            String freq = poleKombinaci[f][6];
            // Matched counts become strings like "1.0", so only pairs that never matched equal "0"
            // and are left out of the map.
            if (!poleKombinaci[f][6].equals("0"))
                mapa.put(komb, freq);
        }

        String[][] pouziteKombinace = new String[mapa.size() + 1][8];
        cisloRadku = 1;
        Set<Map.Entry<String, String>> mnozinaDvojic = mapa.entrySet();
        for (Map.Entry<String, String> dvojice : mnozinaDvojic) {
            pouziteKombinace[cisloRadku][3] = dvojice.getKey();
            pouziteKombinace[cisloRadku][6] = dvojice.getValue();
            cisloRadku++;
        }

        // One more than the number of used pairs, because rows start at 1.
        int pouzitychKombinaci = cisloRadku;


        // Fills the value strings and per-value figures of each used pair from the first
        // full-table row with the same key.
        for (int g = 1; g < pouzitychKombinaci; g++)
            for (int f = 1; f <= pocetRadkuKombinaci; f++)
                if (pouziteKombinace[g][3].equals(poleKombinaci[f][3])) {
                    pouziteKombinace[g][1] = poleKombinaci[f][1];
                    pouziteKombinace[g][2] = poleKombinaci[f][2];
                    pouziteKombinace[g][4] = poleKombinaci[f][4];
                    pouziteKombinace[g][5] = poleKombinaci[f][5];
                    break;
                }

                // Each used pair with count c and per-value figures f1 and f2 adds c·ln(c/f1) +
                // c·ln(c/f2); the sum is then negated and rounded to two decimals. For c=4, f1=8
                // and f2=5 this is 4·ln 0.5 + 4·ln 0.8 ≈ -3.665, giving 3.67.
                double vysledek = 0;
                for (int g = 1; g < pouzitychKombinaci; g++) {
                    double komb4 = Double.parseDouble(pouziteKombinace[g][4]);
                    double komb5 = Double.parseDouble(pouziteKombinace[g][5]);
                    double komb6 = Double.parseDouble(pouziteKombinace[g][6]);
                    vysledek = vysledek + komb6 * Math.log(komb6 / komb4) + komb6 * Math.log(komb6 / komb5);
                }

                vysledek *= (-1);
                vysledek = Math.round(vysledek * 100) / 100.0;

                if (maxVysledek < vysledek)
                    maxVysledek = vysledek;
                // The score is stored even when it is not a new maximum.
                maxMap.put(doMapy, vysledek);

                // The label is written directly before the score with no separator, so any spacing
                // must come from doMapy.
                Grafika.oknoVysledku.setText(Grafika.oknoVysledku.getText()
                        + " \n " + doMapy
                        + vysledek);
    }

/**
 * Runs the same counting for every pair i < j of all columns, including any target or weight
 * column, and counts each matching row as 1, keeping counts as integer strings. It keeps no
 * result, leaves the text area alone and prints the running sum without the negation or rounding.
 */
public void dependence() {

	datoveStruktury = DataKapsa.getInstance();
//jedeme ve cyklu tolikrát, kolik je atributů v souboru
	for (int i = 1 ;i <=datoveStruktury.pocetSloupcuSouboru;i++)
	{
		for (int j = 1;j<=datoveStruktury.pocetSloupcuSouboru;j++)
		{
			if (i<j) {
				// definice proměnných pro zpracování
				int sloupec1 = i; //číslo prvního sloupce, dle kterého
				int sloupec2 = j; //porovnáváme druhý sloupec
				int pocetHodnotSloupec1 =  datoveStruktury.pocetHodnotAtributu[sloupec1]; //kvůli přehlednosti
				int pocetHodnotSloupec2 =  datoveStruktury.pocetHodnotAtributu[sloupec2]; //kvůli přehlednosti
				// prvotní proměnné pro procházení pole
				String poleKombinaci[][] = new String [(pocetHodnotSloupec1*pocetHodnotSloupec2)+1][8];
		
				int cisloRadku = 0; 	//proměnná pro řectení čísla řádku v poli kombinací
				for (int a=1;a<=pocetHodnotSloupec1;a++){
					for(int b=1;b<=pocetHodnotSloupec2;b++) {
		
						cisloRadku = cisloRadku+1;//posun čísla o řádek
						//doplnění matice kombinací atributů
						poleKombinaci[cisloRadku][1]= ""+datoveStruktury.frekvence[a][sloupec1][1];
						poleKombinaci[cisloRadku][2]= ""+datoveStruktury.frekvence[b][sloupec2][1];
		
						poleKombinaci[cisloRadku][3]= ""+poleKombinaci[cisloRadku][1]+";"+poleKombinaci[cisloRadku][2];
						poleKombinaci[cisloRadku][4]= ""+datoveStruktury.frekvence[a][sloupec1][2];
						poleKombinaci[cisloRadku][5]= ""+datoveStruktury.frekvence[b][sloupec2][2];
						poleKombinaci[cisloRadku][6]= "0";
		
					}
				}
		
				int pocetRadkuKombinaci = cisloRadku;
		//projedu si postupně celá data ze souboru a počítám frekvence konkrétních kombinací hodnot
				for(int c=1; c<=datoveStruktury.pocetRadkuSouboru;c++) {
					for (int d=1;d<=pocetRadkuKombinaci;d++) {
						if (datoveStruktury.stavData[c][sloupec1].equals(poleKombinaci[d][1])
							&& datoveStruktury.stavData[c][sloupec2].equals(poleKombinaci[d][2]) ) {
							//pokud jsou hodnoty na daném řádku ve 2 atributech totožné (porovnávám stav),
							// pak zvedni stavající hodnotu v matici kombinací o jednotku
							poleKombinaci[d][6] = (Integer.parseInt(poleKombinaci[d][6])+1)+"";
						}
					}
				}
		
		//nalezení a spočítání všech závislostí

		//převod matice kombinací na mapu kombinace -> frekvence

		HashMap<String,String> mapa = new HashMap<String,String>();

		// Unlike the three-argument form, zero-count pairs go into the map here and are dropped
		// only when copying below.
		for(int f=1; f<=pocetRadkuKombinaci; f++) {

			String komb = poleKombinaci[f][3];
			String freq = poleKombinaci[f][6];
			mapa.put(komb,freq);

		}
		// Sized for every map entry, so rows past the last non-zero pair stay null;
		// pouzitychKombinaci stops the loops before they reach them.
		String pouziteKombinace[][]= new String[mapa.size()+1][8];

		cisloRadku = 1;
		Set <Map.Entry<String,String>> mnozinaDvojic = mapa.entrySet();

		//do použitých kombinací jdou jen kombinace s nenulovou frekvencí
		for(Map.Entry<String, String> dvojice : mnozinaDvojic) {
			if(dvojice.getValue().equals("0")){continue;}
			pouziteKombinace[cisloRadku][3] = dvojice.getKey();
			pouziteKombinace[cisloRadku][6] = dvojice.getValue();

			System.out.println(pouziteKombinace[cisloRadku][3] + pouziteKombinace[cisloRadku][6]);
			cisloRadku++;

		}
		int pouzitychKombinaci = cisloRadku;

		for (int g=1; g< pouzitychKombinaci; g++) {
			for (int f=1; f<=pocetRadkuKombinaci; f++){
				if (pouziteKombinace[g][3].equals(poleKombinaci[f][3])) {
					pouziteKombinace[g][1] = poleKombinaci[f][1];
					pouziteKombinace[g][2] = poleKombinaci[f][2];
					pouziteKombinace[g][4] = poleKombinaci[f][4];
					pouziteKombinace[g][5] = poleKombinaci[f][5];
					break;
				}
			}
		}
		double vysledek =0;
				// Prints each used pair's fields and the running sum, then prints the total after
				// the loop.
				for (int g=1; g< pouzitychKombinaci; g++) {		// přídavek do output

					System.out.print(pouziteKombinace[g][1]+" "+pouziteKombinace[g][2]+" "+pouziteKombinace[g][3]+" "+pouziteKombinace[g][4]+
							" "+pouziteKombinace[g][5]+" "+pouziteKombinace[g][6]);
			            double komb4 = (Double.parseDouble(pouziteKombinace[g][4]));
			            double komb5 = (Double.parseDouble(pouziteKombinace[g][5]));
			            double komb6 = (Double.parseDouble(pouziteKombinace[g][6]));
						vysledek = vysledek+ komb6 * Math.log (komb6/komb4)+ komb6 * Math.log (komb6/komb5) ;
						System.out.println(""+vysledek);
				}System.out.println(""+vysledek);

	}

}
}
}
}
