/*
 * Scores each pair of columns that are neither the target nor the weight column by how well their
 * joint values predict the target column, then appends each score to the shared result text area.
 * The score is mutual information divided by the target's entropy. Input comes from the DataKapsa
 * singleton: value lists and per-value figures in frekvence, cell strings in stavData, and the
 * chosen target and weight column numbers. For each pair, MI lists every value triple and counts
 * or weight-sums the data rows that match it. It then keeps the triples and pairs that occurred,
 * attaches their probabilities and sums p·ln(p/(p12·pY)). The local arrays are filled from index
 * 1.
 */
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Holds no state between calls except the DataKapsa reference, which MI sets again on each run.
 */
public class ASMI {

    DataKapsa datoveStruktury;

    public void MI() {
        // Reads the singleton on every call, so each run uses the singleton's current contents.
        this.datoveStruktury = DataKapsa.getInstance();


        Grafika.oknoVysledku.setText(Grafika.oknoVysledku.getText() + " \n " +
                "Attribute selection based on Mutual Information: ");

        // Rows are indexed from 1, and only columns 1 to 3 are written: first column, second
        // column and score. The table is local and is dropped when MI returns, so the text area is
        // the only output.
        double[][] MIvysledky =
                new double[this.datoveStruktury.pocetSloupcuSouboru *
                        this.datoveStruktury.pocetSloupcuSouboru *
                        this.datoveStruktury.pocetSloupcuSouboru][5];
        int radekMIvysledku = 1;

        for (int i = 1; i <= this.datoveStruktury.pocetSloupcuSouboru; i++)
            for (int j = 1; j <= this.datoveStruktury.pocetSloupcuSouboru; j++) {
                // Only pairs with i < j are scored, each once, and neither member may be the
                // weight or target column. When vybranaVaha is 0 the weight test never matches,
                // because i and j start at 1.
                if (i >= j || i == this.datoveStruktury.vybranaVaha || j == this.datoveStruktury.vybranaVaha ||
                        i == this.datoveStruktury.vybranyCil || j == this.datoveStruktury.vybranyCil)
                    continue;
                else {
                    int sloupec1 = i;
                    int sloupec2 = j;
                    int sloupec3 = this.datoveStruktury.vybranyCil;

                    int pocetHodnotSloupec1 = this.datoveStruktury.pocetHodnotAtributu[sloupec1];
                    int pocetHodnotSloupec2 = this.datoveStruktury.pocetHodnotAtributu[sloupec2];
                    int pocetHodnotSloupec3 = this.datoveStruktury.pocetHodnotAtributu[sloupec3];

                    // One row per combination of the two attributes' values and a target value,
                    // plus an unused row 0. With 2, 3 and 2 values that is 13 rows, filled in the
                    // order (a1,b1,c1), (a1,b1,c2), (a1,b2,c1) and so on.
                    String[][] poleTrojKombinaci = new String[(pocetHodnotSloupec1
                            * pocetHodnotSloupec2 * pocetHodnotSloupec3) + 1][12];

                    int cisloRadku3 = 0;
                    for (int a = 1; a <= pocetHodnotSloupec1; a++)
                        for (int b = 1; b <= pocetHodnotSloupec2; b++)
                            for (int c = 1; c <= pocetHodnotSloupec3; c++) {
                                cisloRadku3++;
                                // Columns 1 to 3 hold the value strings and columns 4 and 5 the
                                // pair and triple keys joined with ';'. Columns 6 to 8 hold each
                                // value's second frekvence entry, and columns 9 and 10 start as
                                // the string "0" for the counts.
                                poleTrojKombinaci[cisloRadku3][1] = "" + this.datoveStruktury.frekvence[a][sloupec1][1];
                                poleTrojKombinaci[cisloRadku3][2] = "" + this.datoveStruktury.frekvence[b][sloupec2][1];
                                poleTrojKombinaci[cisloRadku3][3] = "" + this.datoveStruktury.frekvence[c][sloupec3][1];
                                poleTrojKombinaci[cisloRadku3][4] = "" + poleTrojKombinaci[cisloRadku3][1] + ";"
                                        + poleTrojKombinaci[cisloRadku3][2];
                                poleTrojKombinaci[cisloRadku3][5] = "" + poleTrojKombinaci[cisloRadku3][1] + ";"
                                        + poleTrojKombinaci[cisloRadku3][2] + ";" + poleTrojKombinaci[cisloRadku3][3];
                                poleTrojKombinaci[cisloRadku3][6] = "" + this.datoveStruktury.frekvence[a][sloupec1][2];
                                poleTrojKombinaci[cisloRadku3][7] = "" + this.datoveStruktury.frekvence[b][sloupec2][2];
                                poleTrojKombinaci[cisloRadku3][8] = "" + this.datoveStruktury.frekvence[c][sloupec3][2];
                                poleTrojKombinaci[cisloRadku3][9] = "0";
                                poleTrojKombinaci[cisloRadku3][10] = "0";
                        }
                    int pocetRadkuKombinaci = cisloRadku3;

                    // Each triple scans every data row, and a row counts when its three cells
                    // equal the triple's values as strings. A match adds 1 or, when a weight
                    // column is chosen, that row's parsed weight; columns 9 and 10 receive the
                    // same amount.
                    for (int e = 1; e <= pocetRadkuKombinaci; e++) {
                        for (int d = 1; d <= this.datoveStruktury.pocetRadkuSouboru; d++)
                            if (this.datoveStruktury.stavData[d][sloupec1].equals(poleTrojKombinaci[e][1])
                                    && this.datoveStruktury.stavData[d][sloupec2].equals(poleTrojKombinaci[e][2])
                                    && this.datoveStruktury.stavData[d][sloupec3].equals(poleTrojKombinaci[e][3])) {
                                if (this.datoveStruktury.vybranaVaha == 0) {
                                    poleTrojKombinaci[e][9] = Double.parseDouble(poleTrojKombinaci[e][9]) + 1 + "";
                                    poleTrojKombinaci[e][10] = Double.parseDouble(poleTrojKombinaci[e][10]) + 1 + "";
                                } else {
                                    poleTrojKombinaci[e][9] =
                                            Double.parseDouble(poleTrojKombinaci[e][9]) + Double.parseDouble(
                                                    this.datoveStruktury.stavData[d][this.datoveStruktury.vybranaVaha]) + "";
                                    poleTrojKombinaci[e][10] =
                                            Double.parseDouble(poleTrojKombinaci[e][10]) + Double.parseDouble(
                                                    this.datoveStruktury.stavData[d][this.datoveStruktury.vybranaVaha]) + "";
                            }
                        }
                    }

                    // mapa2 collapses triples onto their value pair, summing column 9 over all
                    // target values to give each pair's count; mapa3 keeps one entry per triple
                    // key.
                    HashMap<String, Double> mapa2 = new HashMap<String, Double>();
                    HashMap<String, Double> mapa3 = new HashMap<String, Double>();

                    for (int f = 1; f <= pocetRadkuKombinaci; f++) {
                        String komb2 = poleTrojKombinaci[f][4];
                        double freq2 = Double.parseDouble(poleTrojKombinaci[f][9]);
                        // Adding a double rewrites a matched count as a string like "1.0", so this
                        // test against "0" catches only combinations that never matched.
                        if (!poleTrojKombinaci[f][9].equals("0")) {
                            Double freq2a = mapa2.get(komb2);
                            mapa2.put(komb2, (freq2a == null) ? freq2 : freq2a + freq2);
                        }
                        String komb3 = poleTrojKombinaci[f][5];
                        double freq3 = Double.parseDouble(poleTrojKombinaci[f][10]);
                        if (!poleTrojKombinaci[f][10].equals("0")) {
                            Double freq3a = mapa3.get(komb3);
                            mapa3.put(komb3, (freq3a == null) ? freq3 : freq3a + freq3);
                        }
                    }

                    // Rows start at 1, so after the loop cisloRadku2 is one more than the number
                    // of pairs, which is why later loops run while the index is below
                    // pouzitychKombinaci2.
                    String[][] pouziteDvojKombinace = new String[mapa2.size() + 1][12];
                    int cisloRadku2 = 1;
                    Set<Map.Entry<String, Double>> mnozinaDvojic2 = mapa2.entrySet();
                    for (Map.Entry<String, Double> dvojice2 : mnozinaDvojic2) {
                        pouziteDvojKombinace[cisloRadku2][4] = dvojice2.getKey();
                        pouziteDvojKombinace[cisloRadku2][9] = dvojice2.getValue() + "";
                        cisloRadku2++;
                    }
                    String[][] pouziteTrojKombinace = new String[mapa3.size() + 1][15];
                    cisloRadku3 = 1;
                    // Shared denominator for the triple and pair probabilities: without weights it
                    // is the data row count minus one, otherwise it is the weight total sumaVah.
                    double pocetDat = (this.datoveStruktury.vybranaVaha == 0)
                            ? this.datoveStruktury.pocetRadkuSouboru - 1 : this.datoveStruktury.sumaVah;
                    Set<Map.Entry<String, Double>> mnozinaDvojic3 = mapa3.entrySet();
                    for (Map.Entry<String, Double> dvojice3 : mnozinaDvojic3) {
                        pouziteTrojKombinace[cisloRadku3][5] = dvojice3.getKey();
                        // Divided by the data total, the weight sum or the data rows, e.g. a count
                        // of 6 over 40 gives 0.15.
                        pouziteTrojKombinace[cisloRadku3][10] =
                                (dvojice3.getValue() / pocetDat) + "";
                        cisloRadku3++;
                    }

                    int pouzitychKombinaci2 = cisloRadku2;
                    int pouzitychKombinaci3 = cisloRadku3;



                    // Copies the value strings and per-value figures from the first full-table row
                    // with the same pair key; the key and column 9 keep the values taken from the
                    // map.
                    for (int g = 1; g < pouzitychKombinaci2; g++)
                        for (int f = 1; f <= pocetRadkuKombinaci; f++)
                            if (pouziteDvojKombinace[g][4].equals(poleTrojKombinaci[f][4])) {
                                pouziteDvojKombinace[g][1] = poleTrojKombinaci[f][1];
                                pouziteDvojKombinace[g][2] = poleTrojKombinaci[f][2];
                                pouziteDvojKombinace[g][6] = poleTrojKombinaci[f][6];
                                pouziteDvojKombinace[g][7] = poleTrojKombinaci[f][7];
                                break;
                            }

                    // Same lookup for triples, keyed on column 5, copying all three values and
                    // their figures.
                    for (int g = 1; g < pouzitychKombinaci3; g++)
                        for (int f = 1; f <= pocetRadkuKombinaci; f++)
                            if (pouziteTrojKombinace[g][5].equals(poleTrojKombinaci[f][5])) {
                                pouziteTrojKombinace[g][1] = poleTrojKombinaci[f][1];
                                pouziteTrojKombinace[g][2] = poleTrojKombinaci[f][2];
                                pouziteTrojKombinace[g][3] = poleTrojKombinaci[f][3];
                                pouziteTrojKombinace[g][6] = poleTrojKombinaci[f][6];
                                pouziteTrojKombinace[g][7] = poleTrojKombinaci[f][7];
                                pouziteTrojKombinace[g][8] = poleTrojKombinaci[f][8];
                                break;
                            }

                    // logY ends as the sum of pY·ln(pY) over the target's values, with pY taken
                    // from the third frekvence entry. That is the target entropy in nats with its
                    // sign flipped; for example, two values at 0.5 give 2·0.5·ln 0.5 ≈ -0.693.
                    double logY = 0;
                    double pY = 0;
                    for (int h = 1; h <= this.datoveStruktury.pocetHodnotAtributu[sloupec3]; h++) {
                        pY = Double.parseDouble(this.datoveStruktury.frekvence[h][sloupec3][3]);
                        logY += pY * Math.log(pY);
                    }


                    for (int o = 1; o < pouzitychKombinaci3; o++) {
                        // This loop does not stop at a match, so if several pair rows matched the
                        // first two values, the last one would set column 13.
                        for (int p = 1; p < pouzitychKombinaci2; p++) {
                            // Column 13 becomes the probability of the triple's first two values,
                            // over the same total as column 10.
                            if ((pouziteTrojKombinace[o][1].equals(pouziteDvojKombinace[p][1])
                                    && pouziteTrojKombinace[o][2].equals(pouziteDvojKombinace[p][2]))) {
                                pouziteTrojKombinace[o][13] =
                                        Double.parseDouble(pouziteDvojKombinace[p][9]) / pocetDat
                                                + "";
                            }
                        }

                        // Column 14 is the share of the triple's own target value.
                        for (int h = 1; h <= this.datoveStruktury.pocetHodnotAtributu[sloupec3]; h++)
                            if (this.datoveStruktury.frekvence[h][sloupec3][1].equals(pouziteTrojKombinace[o][3]))
                                pouziteTrojKombinace[o][14] = this.datoveStruktury.frekvence[h][sloupec3][3];
                    }


                    double vysledek = 0;
                    // Sums p·ln(p/(p12·pY)) over the occurring triples, which is the mutual
                    // information between the value pair and the target, in nats. For p=0.15,
                    // p12=0.25 and pY=0.5 the term is 0.15·ln 1.2 ≈ 0.027.
                    for (int k = 1; k < pouzitychKombinaci3; k++) {
                        double kombCil = Double.parseDouble(pouziteTrojKombinace[k][14]);
                        double komb2 = Double.parseDouble(pouziteTrojKombinace[k][13]);
                        double komb3 = Double.parseDouble(pouziteTrojKombinace[k][10]);
                        vysledek += komb3 * Math.log(komb3 / (komb2 * kombCil));
                    }

                    // Both sums use the natural log, so dividing by -logY scales the score by the
                    // target entropy without a base mismatch.
                    vysledek /= ((-1) * logY);
                    // Rounds to two decimals: 0.4567 gives round(45.67) = 46, which becomes 0.46.
                    vysledek = Math.round(vysledek * 100) / 100.0;

                    MIvysledky[radekMIvysledku][1] = i;
                    MIvysledky[radekMIvysledku][2] = j;
                    MIvysledky[radekMIvysledku][3] = vysledek;

                    // Each score is appended as its own line while the loops run, so results
                    // appear in i, then j, order.
                    Grafika.oknoVysledku.setText(Grafika.oknoVysledku.getText() + " \n "
                            + "Attribute " + MIvysledky[radekMIvysledku][1]
                            + " and attribute " + MIvysledky[radekMIvysledku][2]
                            + " : " + MIvysledky[radekMIvysledku][3]);

                    radekMIvysledku++;
                }
            }
    }
}
