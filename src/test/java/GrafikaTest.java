/*
 * Exercises the Grafika window end to end on small semicolon-separated tables. Each test writes a
 * table into a temporary directory and loads it with nactiSoubor. It then picks a target and a
 * weight in the combo boxes, clicks a button, and compares text lines, dialog messages or saved
 * .csv files with expected values. All Swing work runs on the event thread; proved runs an action
 * there while a helper thread answers the dialogs it opens, so clicks that raise messages or file
 * choosers still return. Steps share state through the DataKapsa singleton, which each load
 * refills, and through the static oknoVysledku.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the window as DPTMain opens it, on the weather table, and compares what lands in
 * oknoVysledku and in the saved files with figures worked out by hand.
 */
@Timeout(120)
class GrafikaTest {

	/**
	 * Fourteen rows of outlook, temp, humidity, windy, play and a last weight field; the weights
	 * sum to 28 (3+1+2+3+1+2+3+1+2+3+1+2+3+1), which is the sumaVah checked after choosing w.
	 */
	static final String[] POCASI = {
			"sunny;85;high;false;no;3", "sunny;80;high;true;no;1", "overcast;83;high;false;yes;2",
			"rainy;70;high;false;yes;3", "rainy;68;normal;false;yes;1", "rainy;65;normal;true;no;2",
			"overcast;64;normal;true;yes;3", "sunny;72;high;false;no;1", "sunny;69;normal;false;yes;2",
			"rainy;75;normal;false;yes;3", "sunny;75;normal;true;yes;1", "overcast;72;high;true;yes;2",
			"overcast;81;normal;false;yes;3", "rainy;71;high;true;no;1" };

	/**
	 * JUnit makes a fresh directory for each test, so data.csv and the saved samples never leak
	 * between tests.
	 */
	@TempDir
	Path adresar;
	/**
	 * Built anew before each test; the DataKapsa singleton and oknoVysledku are static and outlive
	 * it, hence the explicit clearing in otevri.
	 */
	Grafika grafika;

	@BeforeEach
	void otevri() throws Exception {
		// The window is created and laid out on the event thread, as Swing requires; invokeAndWait
		// blocks until it exists, so the test body can use the fields at once.
		SwingUtilities.invokeAndWait(() -> {
			grafika = new Grafika();
			grafika.makeLayout();
		});
		// Output left by an earlier test would otherwise be matched by radky.
		Grafika.oknoVysledku.setText("");
	}

	@AfterEach
	void zavri() throws Exception {
		// Disposing the window keeps it out of Window.getWindows, so the next test's dialog
		// responder never scans it.
		SwingUtilities.invokeAndWait(() -> grafika.okno.dispose());
	}

	/** Writes the weather table, with the weight column w or without it, and loads it. */
	private List<String> nactiPocasi(boolean sVahou) throws Exception {
		List<String> radky = new ArrayList<String>();
		radky.add(sVahou ? "outlook;temp;humidity;windy;play;w" : "outlook;temp;humidity;windy;play");
		// Without the weight the last field is cut at the final ';', e.g.
		// "sunny;85;high;false;no;3" becomes "sunny;85;high;false;no".
		for (String radek : POCASI) radky.add(sVahou ? radek : radek.substring(0, radek.lastIndexOf(';')));
		nacti(radky.toArray(new String[0]));
		return radky;
	}

	private void nacti(String... radky) throws Exception {
		Path soubor = adresar.resolve("data.csv");
		Files.write(soubor, Arrays.asList(radky));
		// Loading goes through proved so that an error message from a failed read is answered
		// instead of blocking the test.
		proved(() -> grafika.nactiSoubor(soubor.toString(), ";"));
	}

	private void vyber(String cil, String vaha) throws Exception {
		// Both selections are made on the event thread because the combo boxes' listeners update
		// DataKapsa (vybranyCil, vybranaVaha) as a side effect.
		SwingUtilities.invokeAndWait(() -> {
			grafika.vyberCil.setSelectedItem(cil);
			grafika.vyberVaha.setSelectedItem(vaha);
		});
	}

	private List<String> klikni(JButton tlacitko, File... soubory) throws Exception {
		return proved(tlacitko::doClick, soubory);
	}

	/**
	 * Runs akce on the event thread and answers every dialog it opens: a message is closed and its
	 * text returned, a save dialog gets the next of soubory.
	 */
	private List<String> proved(Runnable akce, File... soubory) throws Exception {
		// Messages are added on the event thread and read by the test thread, hence the
		// synchronized list.
		List<String> zpravy = Collections.synchronizedList(new ArrayList<String>());
		AtomicBoolean hotovo = new AtomicBoolean();
		// Identity-based set of dialogs already handled; a dialog that stays showing for a while
		// is answered only once, and without this a file chooser would consume two files.
		Set<Window> zodpovezene = Collections.newSetFromMap(new IdentityHashMap<Window, Boolean>());
		// A one-element array so the lambda can advance the index into soubory; a dialog beyond
		// the files given throws, and the catch ends the responder.
		int[] dalsi = {0};
		Thread odpovidac = new Thread(() -> {
			while (!hotovo.get()) {
				try {
					// The scan itself runs on the event thread. This works even while akce holds
					// that thread inside a modal dialog, because a modal dialog keeps dispatching
					// events.
					SwingUtilities.invokeAndWait(() -> {
						for (Window okno : Window.getWindows()) {
							if (!(okno instanceof JDialog) || !okno.isShowing() || !zodpovezene.add(okno)) continue;
							JFileChooser fc = najdi(okno, JFileChooser.class);
							JOptionPane zprava = najdi(okno, JOptionPane.class);
							if (fc != null) {
								// approveSelection closes the chooser as if Save were pressed with
								// the next file from soubory.
								fc.setSelectedFile(soubory[dalsi[0]++]);
								fc.approveSelection();
							} else if (zprava != null) {
								zpravy.add(String.valueOf(zprava.getMessage()));
								// Setting the value on the option pane closes its dialog, and the
								// modal call in akce then returns.
								zprava.setValue(JOptionPane.OK_OPTION);
							}
						}
					});
					// Polls every 50 ms until akce has finished.
					Thread.sleep(50);
				} catch (Exception e) {
					return;
				}
			}
		});
		odpovidac.start();
		SwingUtilities.invokeAndWait(akce);
		// The flag is set only after akce has returned, so every dialog it opened has already been
		// answered. Joining ensures no scan still runs when zpravy is returned.
		hotovo.set(true);
		odpovidac.join();
		return zpravy;
	}

	/**
	 * Depth-first search over the component tree; returns the first match, the component itself
	 * included, or null.
	 */
	private static <T> T najdi(Component prvek, Class<T> trida) {
		if (trida.isInstance(prvek)) return trida.cast(prvek);
		if (prvek instanceof Container) {
			for (Component dite : ((Container) prvek).getComponents()) {
				T nalezeny = najdi(dite, trida);
				if (nalezeny != null) return nalezeny;
			}
		}
		return null;
	}

	private static List<String> radky(String zacatek) {
		List<String> vysledek = new ArrayList<String>();
		// Each output line is trimmed before matching, so expected strings carry no leading
		// indentation.
		for (String radek : Grafika.oknoVysledku.getText().split("\n")) {
			if (radek.trim().startsWith(zacatek)) vysledek.add(radek.trim());
		}
		return vysledek;
	}

	/** The lines of a saved file without the ';' that ends each of them. */
	private static List<String> precti(File soubor) throws Exception {
		List<String> radky = new ArrayList<String>();
		// The saved file is expected under the chosen name with ".csv" appended.
		for (String radek : Files.readAllLines(new File(soubor + ".csv").toPath())) {
			radky.add(radek.substring(0, radek.length() - 1));
		}
		return radky;
	}

	@Test
	void nacteniNaplniVyberCileAVahy() throws Exception {
		nactiPocasi(true);
		// 14 objects and 6 attributes, with the w column counted as an attribute.
		assertEquals(Arrays.asList("File " + adresar.resolve("data.csv") + ": 14 objects, 6 attributes"), radky("File"));
		// "choose" plus the six attributes gives 7 entries, so attribute n sits at index n, e.g.
		// play at 5; vybranyCil 5 and vybranaVaha 6 below are those same indices.
		assertEquals(7, grafika.vyberCil.getItemCount());
		assertEquals("choose", grafika.vyberCil.getItemAt(0));
		assertEquals("play", grafika.vyberCil.getItemAt(5));
		assertEquals(Arrays.asList("No float", "temp", "w"),
				Arrays.asList(grafika.vyberVaha.getItemAt(0), grafika.vyberVaha.getItemAt(1), grafika.vyberVaha.getItemAt(2)));
		assertEquals(3, grafika.vyberVaha.getItemCount());
		vyber("play", "w");
		assertEquals(5, DataKapsa.getInstance().vybranyCil);
		assertEquals(6, DataKapsa.getInstance().vybranaVaha);
		assertEquals(28.0, DataKapsa.getInstance().sumaVah);
		assertEquals(Arrays.asList("whole class", "no", "yes"),
				Arrays.asList(grafika.vyberTrida.getItemAt(0), grafika.vyberTrida.getItemAt(1), grafika.vyberTrida.getItemAt(2)));
	}

	@Test
	void popisBezVahy() throws Exception {
		nactiPocasi(false);
		klikni(grafika.tlacitkoPopis);
		// Unweighted temp: the sum 1030 divided by 14 gives 73.57, between min 64 and max 85.
		assertEquals(Arrays.asList("min: 64.0 max: 85.0 mean: 73.57 standard deviation: 6.33"), radky("min:"));
		assertEquals(Arrays.asList("mode: rainy count: 5.0", "mode: 72 count: 2.0", "mode: high count: 7.0",
				"mode: false count: 8.0", "mode: yes count: 9.0"), radky("mode:"));
		// Overcast occurs 4 times in 14 rows: 4/14 = 0.2857, printed as 0.29.
		assertEquals(Arrays.asList("overcast\t4\t0.29"), radky("overcast"));
	}

	@Test
	void popisSVahou() throws Exception {
		nactiPocasi(true);
		vyber("choose", "w");
		klikni(grafika.tlacitkoPopis);
		// Weighted temp: the sum of temp*w is 2069, and 2069/28 = 73.89.
		assertEquals("min: 64.0 max: 85.0 mean: 73.89 standard deviation: 6.89", radky("min:").get(0));
		assertEquals(Arrays.asList("mode: overcast count: 10.0", "mode: 75 count: 4.0", "mode: normal count: 15.0",
				"mode: false count: 18.0", "mode: yes count: 20.0", "mode: 3 count: 15.0"), radky("mode:"));
		// Overcast rows weigh 2+3+2+3 = 10, and 10/28 = 0.357, printed as 0.36.
		assertEquals(Arrays.asList("overcast\t10\t0.36"), radky("overcast"));

		// The first data row lacks n. For n, the weights are 0.5 (value 5) and 2 (value 7), giving
		// a mean of (2.5+14)/2.5 = 6.6 and a variance of (0.5*1.6²+2*0.4²)/2.5 = 0.64, so sd 0.8;
		// x weighs 1.5+2 = 3.5 of 4, i.e. 0.88.
		nacti("a;w;n", "x;1.5", "y;0.5;5", "x;2;7");
		vyber("choose", "w");
		Grafika.oknoVysledku.setText("");
		klikni(grafika.tlacitkoPopis);
		assertEquals("min: 5.0 max: 7.0 mean: 6.6 standard deviation: 0.8", radky("min:").get(1));
		assertEquals(Arrays.asList("x\t3.5\t0.88"), radky("x\t"));
	}

	@Test
	void relevanceChiEntropieAMI() throws Exception {
		nactiPocasi(false);
		vyber("play", "No float");
		klikni(grafika.tlacitkoRelevance);
		assertEquals(Arrays.asList("Relevance Chi: 3.55 Entropy: 0.21 MI: 0.26",
				"Relevance Chi: 11.82 Entropy: 0.04 MI: 0.85", "Relevance Chi: 2.8 Entropy: 0.24 MI: 0.16",
				"Relevance Chi: 0.93 Entropy: 0.27 MI: 0.05"), radky("Relevance"));
		DataKapsa d = DataKapsa.getInstance();
		AttributeRelevance bezVahy = new AttributeRelevance();
		// Computes the outlook relevance directly from DataKapsa and checks that slots 2 and 3 of
		// relevance hold the printed Entropy and MI.
		bezVahy.spocitejAtribut(d.stavData, d.frekvence, d.pocetRadkuSouboru, 1, "outlook", 3, 2, 5);
		assertEquals(0.21, bezVahy.relevance[2]);
		assertEquals(0.26, bezVahy.relevance[3]);

		nactiPocasi(true);
		vyber("play", "w");
		Grafika.oknoVysledku.setText("");
		klikni(grafika.tlacitkoRelevance);
		List<String> relevance = radky("Relevance");
		assertEquals(4, relevance.size());
		assertEquals("Relevance Chi: 8.52 Entropy: 0.18 MI: 0.32", relevance.get(0));
		// All overcast rows are yes, so the weighted counts per class read 0 for no and 10 for
		// yes, with a total of 10.
		assertEquals(Arrays.asList("value overcast : \t\t 0.0\t 10.0\t 10.0"), radky("value overcast"));
	}

	@Test
	void zavislostDvojicANejvetsi() throws Exception {
		nactiPocasi(true);
		vyber("play", "w");
		klikni(grafika.tlacitkoZavislost);
		String text = Grafika.oknoVysledku.getText();
		assertTrue(text.contains("outlook - temp: 44.82"));
		assertTrue(text.contains("humidity - play: 32.31"));
		assertFalse(text.contains(" - w: "));
		// Five attributes without w give 5*4/2 = 10 pair lines, all starting with one of the first
		// four names.
		assertEquals(10, radky("outlook - ").size() + radky("temp - ").size() + radky("humidity - ").size()
				+ radky("windy - ").size());
		assertEquals(Arrays.asList("Maximum dependence: 57.19 for temp - windy;"), radky("Maximum"));
	}

	@Test
	void vzajemnaInformaceDvojic() throws Exception {
		nactiPocasi(false);
		vyber("play", "No float");
		klikni(grafika.tlacitkoMI);
		// With play as target the four remaining attributes form six pairs; the header also starts
		// with "Attribute ", hence seven lines.
		assertEquals(Arrays.asList("Attribute selection based on Mutual Information:", "Attribute 1.0 and attribute 2.0 : 1.0", "Attribute 1.0 and attribute 3.0 : 0.64",
				"Attribute 1.0 and attribute 4.0 : 0.64", "Attribute 2.0 and attribute 3.0 : 0.85",
				"Attribute 2.0 and attribute 4.0 : 1.0", "Attribute 3.0 and attribute 4.0 : 0.28"), radky("Attribute "));

		nactiPocasi(true);
		vyber("play", "w");
		Grafika.oknoVysledku.setText("");
		klikni(grafika.tlacitkoMI);
		assertEquals(Arrays.asList("Attribute selection based on Mutual Information:", "Attribute 1.0 and attribute 2.0 : 0.99", "Attribute 1.0 and attribute 3.0 : 0.63",
				"Attribute 1.0 and attribute 4.0 : 0.68", "Attribute 2.0 and attribute 3.0 : 0.88",
				"Attribute 2.0 and attribute 4.0 : 0.99", "Attribute 3.0 and attribute 4.0 : 0.24"), radky("Attribute "));
	}

	@Test
	void sumStejneObjektyVRuznychTridach() throws Exception {
		// x;1 appears once as yes and once as no, so it is the single conflicting object, with a
		// total of 2 across classes.
		nacti("a;b;c", "x;1;yes", "x;1;no", "y;2;yes", "z;3;no");
		vyber("c", "No float");
		klikni(grafika.tlacitkoSum);
		assertEquals(Arrays.asList("Object: x;1;"), radky("Object:"));
		assertEquals(Arrays.asList("Total in all classes: 2.0"), radky("Total"));
		assertEquals(Arrays.asList("maximum accuracy: 0.5, error: 0.5"), radky("maximum"));

		// The duplicated y;2;yes rows are not reported; only x;1 is in both classes.
		nacti("a;b;c", "x;1;yes", "x;1;no", "y;2;yes", "y;2;yes", "z;3;no");
		vyber("c", "No float");
		Grafika.oknoVysledku.setText("");
		klikni(grafika.tlacitkoSum);
		assertEquals(Arrays.asList("Object: x;1;"), radky("Object:"));
		assertEquals(Arrays.asList("maximum accuracy: 0.6, error: 0.4"), radky("maximum"));

		nactiPocasi(true);
		vyber("play", "w");
		klikni(grafika.tlacitkoSum);
		// The weather rows are all distinct in their attributes, so no conflict line is expected.
		assertEquals(1, radky("No same objects in different classes").size());
	}

	@Test
	void zaraditAVyraditObjekty() throws Exception {
		List<String> vstup = nactiPocasi(false);
		grafika.poleOdObjektu.setText("3");
		grafika.poleDoObjektu.setText("5");
		klikni(grafika.tlacitkoZaradit);
		assertEquals(Arrays.asList("3 objects remain"), radky("3 objects"));
		assertEquals(Arrays.asList(vstup.get(0), vstup.get(3), vstup.get(4), vstup.get(5)), zbyvajiciRadky());
		assertEquals("2", DataKapsa.getInstance().frekvence[2][1][2]);

		nactiPocasi(false);
		grafika.poleOdObjektu.setText("2");
		grafika.poleDoObjektu.setText("13");
		// Vyradit with 2..13 drops those objects, leaving objects 1 and 14.
		klikni(grafika.tlacitkoVyradit);
		assertEquals(Arrays.asList("2 objects remain"), radky("2 objects"));
		assertEquals(Arrays.asList(vstup.get(0), vstup.get(1), vstup.get(14)), zbyvajiciRadky());
	}

	private static List<String> zbyvajiciRadky() {
		DataKapsa d = DataKapsa.getInstance();
		List<String> radky = new ArrayList<String>();
		// stavData holds the header at row 1 and is indexed from column 1; pocetRadkuSouboru
		// counts the header too, so 3 objects give 4.
		for (int x = 1; x <= d.pocetRadkuSouboru; x++) {
			radky.add(String.join(";", Arrays.copyOfRange(d.stavData[x], 1, d.pocetSloupcuSouboru + 1)));
		}
		return radky;
	}

	@Test
	void vzorekUlozenyDoSouboru() throws Exception {
		List<String> vstup = nactiPocasi(false);
		grafika.poleAbsolutne.setText("7");
		File vzorek = adresar.resolve("vzorek").toFile();
		klikni(grafika.tlacitkoVzorek, vzorek);
		List<String> radky = precti(vzorek);
		assertEquals(vstup.get(0), radky.get(0));
		assertTrue(radky.size() - 1 <= 7);
		assertTrue(vstup.subList(1, 15).containsAll(radky.subList(1, radky.size())));
		assertEquals(radky.size(), radky.stream().distinct().count());

		vyber("play", "No float");
		SwingUtilities.invokeAndWait(() -> grafika.vyberTrida.setSelectedItem("no"));
		File trida = adresar.resolve("trida").toFile();
		klikni(grafika.tlacitkoVzorek, trida);
		radky = precti(trida);
		assertTrue(vstup.subList(1, 15).containsAll(radky.subList(1, radky.size())));
		for (String radek : vstup) {
			if (radek.endsWith(";no")) assertTrue(radky.contains(radek), radek);
		}
	}

	@Test
	void vzorekVDatoveKapse() throws Exception {
		List<String> vstup = nactiPocasi(false);
		DataKapsa d = DataKapsa.getInstance();
		boolean vzdyPrvniRadky = true;
		for (int i = 0; i < 20; i++) {
			nactiPocasi(false);
			vyber("play", "No float");
			d.sample(false, "whole class", true, 3, false);
			assertEquals(4, d.pocetRadkuSouboru);
			// Twenty draws of 3 must not all return the first three rows; this shows the choice is
			// not just the table's prefix.
			vzdyPrvniRadky &= zbyvajiciRadky().equals(vstup.subList(0, 4));
		}
		assertFalse(vzdyPrvniRadky);

		nactiPocasi(false);
		vyber("play", "No float");
		// Asking for 20 of 14 objects still yields 21 rows with the header once, so some data rows
		// must repeat.
		d.sample(false, "whole class", true, 20, false);
		assertEquals(21, d.pocetRadkuSouboru);
		assertEquals(1, Collections.frequency(zbyvajiciRadky(), vstup.get(0)));

		nactiPocasi(false);
		vyber("play", "No float");
		// All five "no" rows must be in the 13 drawn.
		d.sample(true, "no", true, 13, false);
		List<String> radky = zbyvajiciRadky();
		assertEquals(14, radky.size());
		assertEquals(1, Collections.frequency(radky, vstup.get(0)));
		assertTrue(vstup.containsAll(radky));
		for (String radek : vstup) {
			if (radek.endsWith(";no")) assertTrue(radky.contains(radek), radek);
		}

		nactiPocasi(false);
		vyber("play", "No float");
		assertEquals(Arrays.asList("Upravte vstup, vybrana trida prevysuje pocet vybiranych radku!"),
				proved(() -> d.sample(true, "yes", true, 3, false)));
		assertEquals(vstup, zbyvajiciRadky());

		nacti("a;c", "x;yes", "y;yes", "z;no");
		vyber("c", "No float");
		d.sample(true, "yes", true, 10, false);
		assertEquals(11, d.pocetRadkuSouboru);
		assertEquals(1, Collections.frequency(zbyvajiciRadky(), "a;c"));

		nacti("a;c", "x;yes", "y;yes");
		vyber("c", "No float");
		d.sample(true, "yes", true, 3, false);
		// Only two rows exist, so the result is those two plus the header.
		assertEquals(Arrays.asList("a;c", "x;yes", "y;yes"), zbyvajiciRadky());

		for (int i = 0; i < 10; i++) {
			nactiPocasi(false);
			vyber("play", "No float");
			d.sample(false, "whole class", true, 7, true);
			radky = zbyvajiciRadky();
			assertTrue(vstup.containsAll(radky));
			// The bounds are the class shares of 7 rounded down: 5/14*7 = 2.5 for no and 9/14*7 =
			// 4.5 for yes.
			assertTrue(radky.stream().filter(r -> r.endsWith(";no")).count() <= 2);
			assertTrue(radky.stream().filter(r -> r.endsWith(";yes")).count() <= 4);
		}
	}

	@Test
	void rozdeleniAbsolutneStratifikovane() throws Exception {
		List<String> vstup = nactiPocasi(false);
		vyber("play", "No float");
		grafika.poleAbsolutne.setText("7");
		grafika.poleOpakovani.setText("3");
		grafika.zaskrtStratifikace.setSelected(true);
		File[] soubory = new File[6];
		for (int i = 0; i < 6; i++) soubory[i] = adresar.resolve("cast" + i).toFile();
		// Three repetitions write a train file and a test file each, consuming six file names in
		// pairs.
		klikni(grafika.tlacitkoRozdeleni, soubory);
		for (int i = 0; i < 6; i += 2) {
			List<String> trenovaci = precti(soubory[i]);
			List<String> testovaci = precti(soubory[i + 1]);
			assertEquals(vstup.get(0), trenovaci.get(0));
			assertEquals(vstup.get(0), testovaci.get(0));
			// Each part holds 7 objects plus the header, and each pair together contains every one
			// of the 14 rows exactly once.
			assertEquals(8, trenovaci.size());
			assertEquals(8, testovaci.size());
			List<String> spolu = new ArrayList<String>(trenovaci.subList(1, 8));
			spolu.addAll(testovaci.subList(1, 8));
			Collections.sort(spolu);
			List<String> data = new ArrayList<String>(vstup.subList(1, 15));
			Collections.sort(data);
			assertEquals(data, spolu);
		}
	}

	@Test
	void kontrolyVstupu() throws Exception {
		String chybi = adresar.resolve("chybi.csv").toString();
		assertEquals(Arrays.asList("Nothing was read from " + chybi),
				proved(() -> grafika.nactiSoubor(chybi, ";")));
		for (JButton tlacitko : new JButton[] {grafika.tlacitkoPopis, grafika.tlacitkoRelevance, grafika.tlacitkoZavislost,
				grafika.tlacitkoMI, grafika.tlacitkoSum, grafika.tlacitkoVzorek, grafika.tlacitkoRozdeleni,
				grafika.tlacitkoZaradit, grafika.tlacitkoVyradit}) {
			// The failed read leaves no data, so each of the nine buttons only reports that a file
			// is needed; the button text labels a failure.
			assertEquals(Arrays.asList("Open a file first"), klikni(tlacitko), tlacitko.getText());
		}

		nactiPocasi(false);
		grafika.zaskrtStratifikace.setSelected(true);
		for (JButton tlacitko : new JButton[] {grafika.tlacitkoRelevance, grafika.tlacitkoMI, grafika.tlacitkoSum,
				grafika.tlacitkoVzorek, grafika.tlacitkoRozdeleni}) {
			// With stratification on and no target chosen, these five actions ask for a target.
			assertEquals(Arrays.asList("Choose the target attribute"), klikni(tlacitko), tlacitko.getText());
		}

		// The bounds are rejected when they start at zero, are not a number, are reversed, or run
		// past the 14 objects.
		String[][] spatne = {{"0", "3"}, {"a", "3"}, {"5", "4"}, {"1", "15"}};
		for (String[] meze : spatne) {
			grafika.poleOdObjektu.setText(meze[0]);
			grafika.poleDoObjektu.setText(meze[1]);
			assertEquals(Arrays.asList("Wrong input! Please, enter integer value!"), klikni(grafika.tlacitkoVyradit));
		}
		// Header plus 14 objects remain, so no rejected range removed anything.
		assertEquals(15, DataKapsa.getInstance().pocetRadkuSouboru);
	}
}
