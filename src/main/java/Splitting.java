/*
 * Splits the rows of the table held in the shared DataKapsa instance into a training table and a
 * test table, then writes each one to a CSV file the user picks. split parses the text fields and
 * picks one of four modes: absolute or relative training size, each with or without class
 * stratification. It then fills fresh dataTrenovaci and dataTestovaci arrays on that holder row by
 * row using random draws, and calls uloz, which reads the same arrays back and shows two save
 * dialogs. Row 1 holds the header, data rows run from 2 to pocetRadkuSouboru, and columns are
 * 1-based. When a weight column is selected, each row counts with its weight instead of 1.
 */
import java.awt.Frame;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * Tato trida zajistuje rozdeleni dat do dvou mnozin - trenovaci a testovaci, a pote jejich ulozeni. Rozdeleni lze
 * provest dvemi metodami
 * - bud zadanim relativniho podilu, pak celkovy pocet dat rozdelen podlel relativniho podilu
 * - nebo zadanim absolutniho poctu dat v treninkove mnozine, pak cela datova mnozina rozdelena podle zadaneho poctu 
 * 
 */
public class Splitting {

    /**
     * Set from DataKapsa.getInstance() at the start of both split and uloz, so both methods read
     * and write the same row counts, source data and output arrays.
     */
    DataKapsa datoveStruktury;

    /**
     * Nothing to set up here; the data holder is fetched when split or uloz runs.
     */
    public Splitting() {
    }


   

    /**
     * Metoda pro rozdeleni dat do trenovaci a testovaci datove matice
     * Neni potreba nic navratit, vse zapisovano do datove kapsy a ulozeno
     * @param textRel    Relativni podil trenovaci mnoziny z rozmezi 0-100%
     * @param textAbs    Absolutni pocet prvku treninkove mnoziny
     * @param textRepeat Kolikrat se ma ulohte roztrihat a ulozit do souboru
     * @param stratif    Metoda tvorby treninkove mnoziny (true= stratifikovana)
     */
    public void split(String textRel, String textAbs, String textRepeat, boolean stratif) {
        //inicializace datove struktury
        datoveStruktury = DataKapsa.getInstance();
        // Stays 0 when parsing fails, and the check below then raises it to 1, so a bad Repeat
        // value still gives one split.
        double opakuj = 0;
        try {
            // A fractional count is accepted; the loop runs while the counter is at most this
            // value, so 2.5 gives two splits.
            opakuj = Double.parseDouble(textRepeat);
        } catch (NumberFormatException eee) {
            JOptionPane.showMessageDialog(null, "Wrong number in field Repeat!", "Wrong input", JOptionPane.INFORMATION_MESSAGE);
        }
        // Zero, negative or unparsable counts all become a single pass.
        if (opakuj < 1) {
            opakuj = 1;
        }
        // Each pass re-parses the size fields, builds new random tables and calls uloz, so the
        // user gets two save dialogs per pass.
        for (int opakuj1 = 1; opakuj1 <= opakuj; opakuj1++) {
            // Both sizes restart at 0 each pass; if a parse below throws, any value not yet
            // assigned stays 0.
            double relativne = 0;
            double absolutne = 0;
            try {
                if (!(textRel.equals(""))) {
                    relativne = Double.parseDouble(textRel);
                    // Shares above 99 or below 0 fall back to 66 percent, not to the entered
                    // bound.
                    if (relativne > 99) {
                        relativne = 66;
                    }
                    if (relativne < 0) {
                        relativne = 66;
                    }
                }
                // An absolute size, when given, takes precedence over the relative one, because
                // the branches below test absolutne first.
                if (!(textAbs.equals(""))) {
                    absolutne = Double.parseDouble(textAbs);
                    // An absolute size larger than the row count, or below 1, switches to a 66
                    // percent relative split even when the relative field held another value.
                    if (absolutne > datoveStruktury.pocetRadkuSouboru) {
                        absolutne = 0;
                        relativne = 66;
                    }
                    if (absolutne < 1) {
                        absolutne = 0;
                        relativne = 66;
                    }
                }
            } catch (NumberFormatException ee) {
                // If the relative field fails to parse, both sizes remain 0 and the final else
                // branch reports the input. If only the absolute field fails, a valid relative
                // share still runs.
                JOptionPane.showMessageDialog(null,
                        "Wrong input! Please, enter integer value!",
                        "Wrong input", JOptionPane.INFORMATION_MESSAGE);
            }

            // New arrays for each pass, so rows assigned in a previous pass cannot leak into this
            // one. Cells never written stay null, and uloz skips them.
            datoveStruktury.dataTrenovaci = new String[datoveStruktury.pocetRadkuSouboru + 1][datoveStruktury.pocetSloupcuSouboru + 1];
            datoveStruktury.dataTestovaci = new String[datoveStruktury.pocetRadkuSouboru + 1][datoveStruktury.pocetSloupcuSouboru + 1];

            //ji pouze proto, aby pocital i nevazeny soubor
            //pokud by byl pocet=1, tak by se pro kazdou instanci musel kontrolovat, zda jsou nastaveni vahy
            double posunovac = 1;

            //-------------ABSOLUTNE A NENASTRATIFIKOVANE---------------------
            if (absolutne > 0 && stratif == false) {
                //promenna pro ulozeni sumy vah pri nevazenem souboru je pouzito pocet radku
                double pocetDatCelkem;
                // Total amount to split: the number of data rows (all rows minus the header) when
                // no weight column is selected, otherwise the precomputed sum of weights.
                if (datoveStruktury.vybranaVaha == 0) {
                    pocetDatCelkem = datoveStruktury.pocetRadkuSouboru - 1;
                } else {
                    pocetDatCelkem = datoveStruktury.sumaVah;
                }
                // Example: 101 rows, so 100 data rows, with absolutne 30 gives a test quota of 70
                // and a draw threshold of 0.3.
                double pocetDatTestTotal = pocetDatCelkem
                        - absolutne;
                double podilDatTrenink = absolutne / pocetDatCelkem;
                double pocetDatTrenink = 0;
                double pocetDatTest = 0;
                for (int x = 2; x <= datoveStruktury.pocetRadkuSouboru; x++) //radek po radku vypocet
                {
                    // The random number is drawn before the weight is read, once per row,
                    // whichever table the row ends up in.
                    double nahodneCislo = Math.random();
                    if (datoveStruktury.vybranaVaha != 0) {
                        // The weight is read from the row's own cell in the weight column; a
                        // non-numeric cell throws NumberFormatException, which is not caught here.
                        posunovac = Double.parseDouble(datoveStruktury.stavData[x][datoveStruktury.vybranaVaha]);
                    }
                    // A row goes to training if the draw is under the share and training is below
                    // its target, or if the test quota is already reached. Once 70 test rows exist
                    // in the example, every remaining row is forced into training. The target is
                    // checked before the weight is added, so a heavy row can push the total past
                    // absolutne.
                    if ((nahodneCislo < podilDatTrenink
                            && pocetDatTrenink < absolutne)
                            || (pocetDatTest >= pocetDatTestTotal)) {
                        for (int y = 1; y <= datoveStruktury.pocetSloupcuSouboru; y++) {
                            datoveStruktury.dataTrenovaci[x][y] = datoveStruktury.stavData[x][y];
                        }
                        pocetDatTrenink += posunovac;
                    } else {
                        for (int y = 1; y <= datoveStruktury.pocetSloupcuSouboru; y++) {
                            datoveStruktury.dataTestovaci[x][y] = datoveStruktury.stavData[x][y];
                        }
                        pocetDatTest += posunovac;
                    }
                }

                // The header row is copied into both tables after the loop, so both saved files
                // start with the column names.
                for (int y = 1; y <= datoveStruktury.pocetSloupcuSouboru; y++) {
                    datoveStruktury.dataTrenovaci[1][y] = datoveStruktury.stavData[1][y];
                    datoveStruktury.dataTestovaci[1][y] = datoveStruktury.stavData[1][y];
                }
                uloz();
                //-------------ABSOLUTNE A STRATIFIKOVANE---------------------
            } else if (absolutne > 0 && stratif == true) {
                //promenna pro ulozeni sumy vah pri nevazenem souboru je pouzito pocet radku
                double pocetDatCelkem;
                if (datoveStruktury.vybranaVaha == 0) {
                    pocetDatCelkem = datoveStruktury.pocetRadkuSouboru - 1;
                } else {
                    pocetDatCelkem = datoveStruktury.sumaVah;
                }
                // One slot per class of the target column; slot 0 is never filled by the loop
                // below, so its quota stays 0.
                double[][] pocetDatTrenink1 = new double[datoveStruktury.pocetHodnotAtributu[datoveStruktury.vybranyCil] + 1][3];
                // [][1] je cilovy pocet pro danou tridu, [][2] je dosud pridany pocet
                double podilDatTrenink = absolutne / pocetDatCelkem;
                for (int i = 1; i <= datoveStruktury.pocetHodnotAtributu[datoveStruktury.vybranyCil]; i++) {
                    // Per-class quota is the class frequency from frekvence[i][cil][2] scaled by
                    // the overall share and rounded. Example: 60 and 40 rows with absolutne 30 out
                    // of 100 give quotas 18 and 12.
                    pocetDatTrenink1[i][1] = Math.round(
                            Double.parseDouble(datoveStruktury.frekvence[i][datoveStruktury.vybranyCil][2])
                            * podilDatTrenink);
                }
                double pocetDatTrenink = 0;
                double pocetDatTestTotal;
                pocetDatTestTotal = pocetDatCelkem
                        - absolutne;
                double pocetDatTest = 0;
                // Declared outside the row loop and changed only when a row's target value matches
                // a frequency label, so an unmatched value keeps the index set by an earlier row.
                int cilNaRadkuX = 0;
                for (int x = 2; x <= datoveStruktury.pocetRadkuSouboru; x++) //radek po radku vypocet
                {
                    if (datoveStruktury.vybranaVaha != 0) {
                        posunovac = Double.parseDouble(datoveStruktury.stavData[x][datoveStruktury.vybranaVaha]);
                    }
                    for (int i = 1; i <= datoveStruktury.pocetHodnotAtributu[datoveStruktury.vybranyCil]; i++) {
                        // The row's class index is found by comparing its target value with the
                        // labels stored in frekvence[i][cil][1].
                        if (datoveStruktury.stavData[x][datoveStruktury.vybranyCil].equals(
                                datoveStruktury.frekvence[i][datoveStruktury.vybranyCil][1])) {
                            cilNaRadkuX = i;
                            break;
                        }
                    }
                    double nahodneCislo = Math.random();
                    // Same rule as the unstratified case plus a per-class check, so a row joins
                    // training only while its class is below its quota. A full test quota still
                    // overrides both limits.
                    if ((nahodneCislo < podilDatTrenink
                            && pocetDatTrenink < absolutne
                            && pocetDatTrenink1[cilNaRadkuX][1] > pocetDatTrenink1[cilNaRadkuX][2])
                            || (pocetDatTest >= pocetDatTestTotal)) {
                        for (int y = 1; y <= datoveStruktury.pocetSloupcuSouboru; y++) {
                            datoveStruktury.dataTrenovaci[x][y] = datoveStruktury.stavData[x][y];
                        }
                        pocetDatTrenink += posunovac;
                        // Adds the row's weight to its class's running total, the value compared
                        // with the quota above.
                        pocetDatTrenink1[cilNaRadkuX][2] = pocetDatTrenink1[cilNaRadkuX][2] + posunovac;
                    } else {
                        for (int y = 1; y <= datoveStruktury.pocetSloupcuSouboru; y++) {
                            datoveStruktury.dataTestovaci[x][y] = datoveStruktury.stavData[x][y];
                        }
                        pocetDatTest += posunovac;
                    }
                }

                for (int y = 1; y <= datoveStruktury.pocetSloupcuSouboru; y++) {
                    datoveStruktury.dataTrenovaci[1][y] = datoveStruktury.stavData[1][y];
                    datoveStruktury.dataTestovaci[1][y] = datoveStruktury.stavData[1][y];
                }
                uloz();
                //-------------RELATIVNE A NENASTRATIFIKOVANE---------------------
            } else if (relativne > 0 && stratif == false) {
                //promenna pro ulozeni sumy vah pri nevazenem souboru je pouzito pocet radku
                double pocetDatTreninkAbsolutne;
                double pocetDatTestTotal;
                if (datoveStruktury.vybranaVaha == 0) {
                    // Example: 101 rows at 66 percent gives a training target of round(100 * 0.66)
                    // = 66 and a test quota of 101 - 66 - 1 = 34.
                    pocetDatTreninkAbsolutne = Math.round((datoveStruktury.pocetRadkuSouboru - 1)
                        * relativne / 100);
                    pocetDatTestTotal = datoveStruktury.pocetRadkuSouboru - pocetDatTreninkAbsolutne -1;
                } else {
                    pocetDatTreninkAbsolutne = Math.round(datoveStruktury.sumaVah
                            * relativne / 100);
                    // With weights, both targets are fractions of the weight sum, and the training
                    // target is rounded to a whole number.
                    pocetDatTestTotal = datoveStruktury.sumaVah - pocetDatTreninkAbsolutne;
                }
                double podilDatTrenink = relativne / 100;
                double pocetDatTrenink = 0;
                double pocetDatTest = 0;
                for (int x = 2; x <= datoveStruktury.pocetRadkuSouboru; x++) //radek po radku vypocet
                {
                    double nahodneCislo = Math.random();
                    if (datoveStruktury.vybranaVaha != 0) {
                        posunovac = Double.parseDouble(datoveStruktury.stavData[x][datoveStruktury.vybranaVaha]);
                    }
                    // Works like the absolute branch, but uses the rounded relative target in
                    // place of absolutne.
                    if ((nahodneCislo < podilDatTrenink
                            && pocetDatTrenink < pocetDatTreninkAbsolutne)
                            || (pocetDatTest >= pocetDatTestTotal)) {
                        for (int y = 1; y <= datoveStruktury.pocetSloupcuSouboru; y++) {
                            datoveStruktury.dataTrenovaci[x][y] = datoveStruktury.stavData[x][y];
                        }
                        pocetDatTrenink += posunovac;
                    } else {
                        for (int y = 1; y <= datoveStruktury.pocetSloupcuSouboru; y++) {
                            datoveStruktury.dataTestovaci[x][y] = datoveStruktury.stavData[x][y];
                        }
                        pocetDatTest += posunovac;
                    }
                }

                for (int y = 1; y <= datoveStruktury.pocetSloupcuSouboru; y++) {
                    datoveStruktury.dataTrenovaci[1][y] = datoveStruktury.stavData[1][y];
                    datoveStruktury.dataTestovaci[1][y] = datoveStruktury.stavData[1][y];
                }
                uloz();
                //-------------RELATIVNE A STRATIFIKOVANE---------------------
            } else if (relativne > 0 && stratif == true) {
                //promenna pro ulozeni sumy vah pri nevazenem souboru je pouzito pocet radku
                double pocetDatTreninkAbsolutne;
                if (datoveStruktury.vybranaVaha == 0) {
                    pocetDatTreninkAbsolutne = Math.round((datoveStruktury.pocetRadkuSouboru - 1)
                            * relativne / 100);
                } else {
                    pocetDatTreninkAbsolutne = Math.round(datoveStruktury.sumaVah
                            * relativne / 100);
                }
                double[][] pocetDatTrenink1 = new double[datoveStruktury.pocetHodnotAtributu[datoveStruktury.vybranyCil] + 1][3];
                // [][1] je cilovy pocet pro danou tridu, [][2] je dosud pridany pocet
                double podilDatTrenink = relativne / 100;
                double sumaTrenink = 0;
                for (int i = 1; i <= datoveStruktury.pocetHodnotAtributu[datoveStruktury.vybranyCil]; i++) {
                    // Each class quota is rounded on its own, and their sum sets the test quota
                    // instead of the overall target. Example: two classes of 50 at 33 percent give
                    // 17 each, since Math.round(16.5) is 17. That makes a sum of 34 and a test
                    // quota of 66, while the overall target is 33.
                    pocetDatTrenink1[i][1] = Math.round(
                            Double.parseDouble(datoveStruktury.frekvence[i][datoveStruktury.vybranyCil][2])
                            * podilDatTrenink);
                    sumaTrenink += pocetDatTrenink1[i][1];
                }
                double pocetDatTrenink = 0;
                double pocetDatTestTotal;
                if (datoveStruktury.vybranaVaha == 0) {
                    // Subtracting the header row and the summed class quotas from the row count
                    // gives the test quota for unweighted data.
                    pocetDatTestTotal = datoveStruktury.pocetRadkuSouboru - sumaTrenink -1;
                } else {
                    pocetDatTestTotal = datoveStruktury.sumaVah - sumaTrenink;
                }
                double pocetDatTest = 0;
                String aktualniCil = "";
                for (int x = 2; x <= datoveStruktury.pocetRadkuSouboru; x++) //radek po radku vypocet
                {
                    double nahodneCislo = Math.random();
                    if (datoveStruktury.vybranaVaha != 0) {
                        posunovac = Double.parseDouble(datoveStruktury.stavData[x][datoveStruktury.vybranaVaha]);
                    }
                    aktualniCil = datoveStruktury.stavData[x][datoveStruktury.vybranyCil];
                    // Reset to 0 for every row. A value with no matching label therefore uses slot
                    // 0, whose quota is 0, so that row goes to test unless the test quota is full.
                    int kteryCil=0;
                    for(int w=1; w <= datoveStruktury.pocetHodnotAtributu[datoveStruktury.vybranyCil]; w++)
                    {
                        if(datoveStruktury.frekvence[w][datoveStruktury.vybranyCil][1].equals(aktualniCil)) {
                            kteryCil = w;
                            break;
                        }
                    }
                    // Three limits must all hold: the draw under the share, the overall training
                    // target, and the class quota. A full test quota alone is also enough.
                    if ((nahodneCislo < podilDatTrenink
                            && pocetDatTrenink < pocetDatTreninkAbsolutne
                            && pocetDatTrenink1[kteryCil][1] > pocetDatTrenink1[kteryCil][2])
                            || (pocetDatTest >= pocetDatTestTotal)) {
                        for (int y = 1; y <= datoveStruktury.pocetSloupcuSouboru; y++) {
                            datoveStruktury.dataTrenovaci[x][y] = datoveStruktury.stavData[x][y];
                        }
                        pocetDatTrenink += posunovac;
                        pocetDatTrenink1[kteryCil][2] = pocetDatTrenink1[kteryCil][2] + posunovac;
                    } else {
                        for (int y = 1; y <= datoveStruktury.pocetSloupcuSouboru; y++) {
                            datoveStruktury.dataTestovaci[x][y] = datoveStruktury.stavData[x][y];
                        }
                        pocetDatTest += posunovac;
                    }
                }
                for (int y = 1; y <= datoveStruktury.pocetSloupcuSouboru; y++) {
                    datoveStruktury.dataTrenovaci[1][y] = datoveStruktury.stavData[1][y];
                    datoveStruktury.dataTestovaci[1][y] = datoveStruktury.stavData[1][y];
                }
                uloz();
            } else {
                // Reached when neither size is positive, for example when both fields are empty or
                // the relative field failed to parse.
                JOptionPane.showMessageDialog(null, "There is something wrong with the input...", "Wrong input", JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }

    /**
     * Metoda pro ulozeni dat na disk, ptame se ve zvlastnich oknech kam je mam ulozit
     */
    public void uloz() {

        // Reads the arrays that split has just filled on the shared holder.
        datoveStruktury = DataKapsa.getInstance();

        // An invisible AWT frame placed at 500,500 serves as the parent of both save dialogs; it
        // is disposed at the end.
        Frame fr = new Frame();
        fr.setLocation(500, 500);
        final JFileChooser fc = new JFileChooser();
        fc.setDialogTitle("Save training data");
        // Shows only names ending in .csv, in any letter case, plus directories so the user can
        // navigate.
        fc.setFileFilter(new FileFilter() //lze jen nastavit filtr *.csv
        {
            @Override
            public boolean accept(File ff) {
                return ff.getName().toLowerCase().endsWith(".csv")
                        || ff.isDirectory();
            }

            public String getDescription() {
                return "*.csv";
            }
        });
        // Removes the "all files" choice, so only the CSV filter is offered.
        fc.setAcceptAllFileFilterUsed(false);
        // A cancelled or failed dialog skips writing the training file but still goes on to the
        // test dialog.
        int stavVyberu = fc.showSaveDialog(fr);
        if (stavVyberu == JFileChooser.APPROVE_OPTION) {
            try {
                // ".csv" is appended unless the chosen name already ends in .csv.
                String jmenoSouboru = fc.getSelectedFile().getPath();
                FileWriter fw = new FileWriter(jmenoSouboru.toLowerCase().endsWith(".csv") ? jmenoSouboru : jmenoSouboru + ".csv");
                PrintWriter vystup = new PrintWriter(fw);
                boolean odradkuj = false;
                // Walks every row, header included; rows sent to the other table are entirely null
                // here and produce no output line.
                for (int x = 1; x <= datoveStruktury.pocetRadkuSouboru; x++) //vcetne radku s hlavickou
                {
                    for (int y = 1; y <= datoveStruktury.pocetSloupcuSouboru; y++)
                    {
                        if (datoveStruktury.dataTrenovaci[x][y] != null) {
                            // Each non-null cell is written followed by a semicolon, so every line
                            // ends with a trailing ";".
                            vystup.print("" + datoveStruktury.dataTrenovaci[x][y] + ";");

                            odradkuj = true;
                        }
                    }
                    // A line break is written only after a row that printed at least one cell,
                    // then the flag is cleared for the next row.
                    if (odradkuj) {
                        vystup.println();
                        odradkuj = false;
                    }
                }
                // Closing the PrintWriter also closes the underlying FileWriter and flushes its
                // content.
                vystup.close();
            } catch (IOException ee) {
                // Failures opening or writing the training file are reported in a dialog; the
                // method then goes on to the test file.
                JOptionPane.showMessageDialog(null, "Input problem",
                        "Input problem",
                        JOptionPane.INFORMATION_MESSAGE);
            }
        }

        //znovu pro data testovaci
        fc.setDialogTitle("Save test data");
        // The same chooser is reused for the test table, with the filter set again before the
        // second dialog.
        fc.setFileFilter(new FileFilter() //lze jen nastavit filtr *.csv
        {
            @Override
            public boolean accept(File ff) {
                return ff.getName().toLowerCase().endsWith(".csv")
                        || ff.isDirectory();
            }

            public String getDescription() {
                return "*.csv";
            }
        });
        fc.setAcceptAllFileFilterUsed(false);
        // The result of the second dialog replaces the first, so each file is written or skipped
        // independently.
        stavVyberu = fc.showSaveDialog(fr);
        if (stavVyberu == JFileChooser.APPROVE_OPTION) {
            try {
                String jmenoSouboru = fc.getSelectedFile().getPath();
                FileWriter fw = new FileWriter(jmenoSouboru.toLowerCase().endsWith(".csv") ? jmenoSouboru : jmenoSouboru + ".csv");
                PrintWriter vystup = new PrintWriter(fw);
                boolean odradkuj = false;
                // Same row walk as for the training file, reading dataTestovaci instead.
                for (int x = 1; x <= datoveStruktury.pocetRadkuSouboru; x++) //vcetne radku s hlavickou
                {
                    for (int y = 1; y <= datoveStruktury.pocetSloupcuSouboru; y++)
                    {
                        if (datoveStruktury.dataTestovaci[x][y] != null) {
                            // Same cell format as the training file: each value followed by a
                            // semicolon.
                            vystup.print("" + datoveStruktury.dataTestovaci[x][y] + ";");

                            odradkuj = true;
                        }
                    }
                    if (odradkuj) {
                        vystup.println();
                        odradkuj = false;
                    }
                }
                // Closes the writer so the test file is fully flushed before the frame is
                // released.
                vystup.close();
            } catch (IOException ee) {
                JOptionPane.showMessageDialog(null, "Output problem",
                        "Output problem",
                        JOptionPane.INFORMATION_MESSAGE);
            }
        }
        // Releases the hidden parent frame whether or not either file was saved.
        fr.dispose();
    }
}
