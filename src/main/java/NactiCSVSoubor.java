/*
 * Reads a delimited text file into a 1-based string table. A first pass counts the lines, and
 * counts the columns from the header line. A second pass stores each field at row x, column y.
 * Callers run nacti and then read the table and both counts through the getters. Read errors are
 * only printed to standard output, not thrown.
 */
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class NactiCSVSoubor {

    private String[][] stav;
    private int pocetRadku;
    private int pocetSloupcu;

    public NactiCSVSoubor() {
        this.pocetRadku = 0;
        // Starts at 1 because a line with n delimiters holds n+1 fields.
        this.pocetSloupcu = 1;
    }

    public String[][] getStav() {
        return stav;
    }

    public int getPocetRadku() {
        return pocetRadku;
    }

    public int getPocetSloupcu() {
        return pocetSloupcu;
    }

    /**
     * oddelovac is compared with one character of the line at a time, so only a single-character
     * delimiter can match. Example with ";": header "a;b;c" gives 3 columns, and row "1;;3"
     * becomes "1", "DPT - MISSING VALUE", "3".
     */
    public void nacti(String soubor, String oddelovac) {
        BufferedReader vstup1;
        BufferedReader vstup;
        String radek;
        String prvniRadek;
        try {
            vstup1 = new BufferedReader(new FileReader(soubor));
            radek = vstup1.readLine();
            prvniRadek = radek;
            while (radek != null) {
                pocetRadku++;
                radek = vstup1.readLine();
            }
            if (prvniRadek == null) { //prazdny soubor, stav zustane null
                vstup1.close();
                return;
            }
            int delkaRadku = prvniRadek.length();
            for (int i = 1; i <= delkaRadku; i++) {
                if (prvniRadek.substring(i - 1, i).equals(oddelovac)) {
                    pocetSloupcu++;
                }
            }
            vstup1.close();
            // Index 0 of both dimensions stays unused, and row 1 holds the header.
            stav = new String[pocetRadku + 1][pocetSloupcu + 1];
            int x = 1;
            int y = 1;
            int predchoziOddelovac = 0;
            vstup = new BufferedReader(new FileReader(soubor));
            radek = vstup.readLine();
            while (radek != null) {
                delkaRadku = radek.length();
                int posledniOddelovac = delkaRadku;
                for (int i = 1; i <= delkaRadku; i++) {
                    if (radek.substring(i - 1, i).equals(oddelovac)) {
                        stav[x][y] = radek.substring(predchoziOddelovac, i - 1);
                        if (stav[x][y].equals("")) { //zpracovani chybejicich dat
                            stav[x][y] = "DPT - MISSING VALUE";
                        }
                        y++;
                        predchoziOddelovac = i;
                    }
                }
                // No row may have more fields than the header, or the array overflows. Missing
                // fields at the end of a row stay "", like an empty last field.
                stav[x][y] = radek.substring(predchoziOddelovac, posledniOddelovac);
                for (int z = y + 1; z <= pocetSloupcu; z++) stav[x][z] = ""; //chybejici pole na konci radku
                if (x == 1) { //pro prvni radek - tzv. hlavicku
                    // This equals the value counted in the first pass, because the header is split
                    // by the same delimiter test.
                    pocetSloupcu = y;
                }
                x++;
                y = 1;
                // Reset for each row so the next field substring starts at the beginning of the
                // new line.
                predchoziOddelovac = 0;
                radek = vstup.readLine();
            }
            vstup.close();
        } catch (FileNotFoundException e) {
            System.out.println("File does not exists");
        } catch (IOException e) {
            System.out.println("Input problem " + e);
        }
    }
}
