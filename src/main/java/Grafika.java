/*
 * Builds a Swing window whose buttons run analyses over data held in the shared DataKapsa
 * singleton, and each analysis appends its results to the static text area oknoVysledku. Opening a
 * file fills DataKapsa and the target and weight choices, then calls prepocitejPopis.
 * prepocitejPopis recomputes the frequencies, statistics and value counts that every analysis
 * reads, so it is called again whenever the target, the weight or the set of rows changes. Each
 * analysis button first passes kontrola, which needs loaded data and, for some buttons, a chosen
 * target. Row 1 of stavData supplies the attribute labels, so the object counts shown are
 * pocetRadkuSouboru - 1.
 */
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Main window: loads the file into DataKapsa, keeps the target, weight and description up to date
 * and starts each analysis, which appends its results to oknoVysledku.
 */
public class Grafika {

	/**
	 * Static, so AttributeRelevance and AttributeDependence can append to it directly as
	 * Grafika.oknoVysledku. Each append rewrites the whole text with one more piece at the end.
	 */
	static JTextArea oknoVysledku = new JTextArea(30, 100);

	/**
	 * The same instance is read and updated by every analysis class, so loading or filtering here
	 * changes what all of them see.
	 */
	DataKapsa datoveStruktury = DataKapsa.getInstance();
	JFrame okno;
	JTextField poleOddelovac = new JTextField(";", 2);
	JButton tlacitkoOtevrit = new JButton("Open file...");
	JComboBox<String> vyberCil = new JComboBox<String>();
	JComboBox<String> vyberVaha = new JComboBox<String>();
	JButton tlacitkoPopis = new JButton("Description");
	JButton tlacitkoRelevance = new JButton("Relevance");
	JButton tlacitkoZavislost = new JButton("Dependence");
	JButton tlacitkoMI = new JButton("Mutual information");
	JButton tlacitkoSum = new JButton("Noise");
	JTextField poleRelativne = new JTextField(4);
	JTextField poleAbsolutne = new JTextField(4);
	JTextField poleOpakovani = new JTextField("1", 3);
	JCheckBox zaskrtStratifikace = new JCheckBox("Stratified");
	/**
	 * Entry 0 means no single class. prepocitejPopis adds the target's values after it, so a
	 * selected index above 0 picks one class.
	 */
	JComboBox<String> vyberTrida = new JComboBox<String>(new String[] {"whole class"});
	JButton tlacitkoVzorek = new JButton("Sample");
	JButton tlacitkoRozdeleni = new JButton("Split");
	JTextField poleOdObjektu = new JTextField(4);
	JTextField poleDoObjektu = new JTextField(4);
	JButton tlacitkoZaradit = new JButton("Keep objects");
	JButton tlacitkoVyradit = new JButton("Remove objects");

	public void makeLayout() {
		okno = new JFrame("DPT");
		okno.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		JPanel ovladani = new JPanel(new GridLayout(4, 1));
		ovladani.add(radek(new JLabel("Separator:"), poleOddelovac, tlacitkoOtevrit,
				new JLabel("Target:"), vyberCil, new JLabel("Weight:"), vyberVaha));
		ovladani.add(radek(tlacitkoPopis, tlacitkoRelevance, tlacitkoZavislost, tlacitkoMI, tlacitkoSum));
		ovladani.add(radek(new JLabel("Relative %:"), poleRelativne, new JLabel("Absolute:"), poleAbsolutne,
				new JLabel("Repeat:"), poleOpakovani, zaskrtStratifikace, new JLabel("Class:"), vyberTrida,
				tlacitkoVzorek, tlacitkoRozdeleni));
		ovladani.add(radek(new JLabel("From object:"), poleOdObjektu, new JLabel("To object:"), poleDoObjektu,
				tlacitkoZaradit, tlacitkoVyradit));
		okno.add(ovladani, BorderLayout.NORTH);
		oknoVysledku.setEditable(false);
		okno.add(new JScrollPane(oknoVysledku), BorderLayout.CENTER);

		tlacitkoOtevrit.addActionListener(e -> {
			JFileChooser fc = new JFileChooser();
			if (fc.showOpenDialog(okno) == JFileChooser.APPROVE_OPTION) {
				// The separator field's text is passed exactly as typed.
				nactiSoubor(fc.getSelectedFile().getPath(), poleOddelovac.getText());
			}
		});
		// Changing either choice recomputes the description, because prepocitejPopis reads the
		// selected target and weight.
		vyberCil.addActionListener(e -> prepocitejPopis());
		vyberVaha.addActionListener(e -> prepocitejPopis());
		tlacitkoPopis.addActionListener(e -> {
			if (kontrola(false)) vypisPopis();
		});
		tlacitkoRelevance.addActionListener(e -> {
			if (kontrola(true)) relevance();
		});
		tlacitkoZavislost.addActionListener(e -> {
			if (kontrola(false)) zavislost();
		});
		tlacitkoMI.addActionListener(e -> {
			if (kontrola(true)) new ASMI().MI();
		});
		tlacitkoSum.addActionListener(e -> {
			if (kontrola(true)) new NoiseEvaluation().noise();
		});
		tlacitkoVzorek.addActionListener(e -> {
			// A target is required when sampling is stratified or limited to one class, because
			// those classes are the target's values.
			if (kontrola(zaskrtStratifikace.isSelected() || vyberTrida.getSelectedIndex() > 0))
				new Sampling().sample(poleRelativne.getText(), poleAbsolutne.getText(), poleOpakovani.getText(),
						zaskrtStratifikace.isSelected(), (String) vyberTrida.getSelectedItem());
		});
		tlacitkoRozdeleni.addActionListener(e -> {
			if (kontrola(zaskrtStratifikace.isSelected() || vyberTrida.getSelectedIndex() > 0))
				new Splitting().split(poleRelativne.getText(), poleAbsolutne.getText(), poleOpakovani.getText(),
						zaskrtStratifikace.isSelected());
		});
		tlacitkoZaradit.addActionListener(e -> vyberObjektu(true));
		tlacitkoVyradit.addActionListener(e -> vyberObjektu(false));

		okno.pack();
		okno.setVisible(true);
	}

	private JPanel radek(Component... prvky) {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		for (Component prvek : prvky) panel.add(prvek);
		return panel;
	}

	private void vypis(String text) {
		oknoVysledku.setText(oknoVysledku.getText() + "\n" + text);
	}

	/**
	 * Shows a dialog and returns false when nothing is loaded. With potrebaCil it also returns
	 * false when vybranyCil is 0; vybranyCil is the target choice's index, and 0 is treated as no
	 * target.
	 */
	private boolean kontrola(boolean potrebaCil) {
		if (datoveStruktury.stavData == null) {
			JOptionPane.showMessageDialog(okno, "Open a file first");
			return false;
		}
		if (potrebaCil && datoveStruktury.vybranyCil == 0) {
			JOptionPane.showMessageDialog(okno, "Choose the target attribute");
			return false;
		}
		return true;
	}

	/**
	 * Loads the file with a one-character separator, fills the target and weight choices and
	 * describes the data.
	 */
	public void nactiSoubor(String cesta, String oddelovac) {
		datoveStruktury.smazatData();
		NactiCSVSoubor soubor = new NactiCSVSoubor();
		soubor.nacti(cesta, oddelovac);
		// A null state means nothing was read, so the method returns before the choices are
		// refilled or the description is rebuilt.
		if (soubor.getStav() == null) {
			JOptionPane.showMessageDialog(okno, "Nothing was read from " + cesta);
			return;
		}
		datoveStruktury.stavData = soubor.getStav();
		datoveStruktury.pocetRadkuSouboru = soubor.getPocetRadku();
		datoveStruktury.pocetSloupcuSouboru = soubor.getPocetSloupcu();
		// Both run before prepocitejPopis, which reads typAtributu.
		datoveStruktury.isAttributeNumeric();
		datoveStruktury.zjistiAtributy();
		vyberCil.setModel(new DefaultComboBoxModel<String>(datoveStruktury.jmenaAtributuCil));
		vyberVaha.setModel(new DefaultComboBoxModel<String>(datoveStruktury.jmenaAtributuVaha));
		prepocitejPopis();
		// Row 1 is excluded because it holds the labels, so a file of 11 rows reports 10 objects.
		vypis("File " + cesta + ": " + (datoveStruktury.pocetRadkuSouboru - 1) + " objects, "
				+ datoveStruktury.pocetSloupcuSouboru + " attributes");
	}

	/**
	 * Takes the target and weight from the combo boxes, sums the weights and recomputes the
	 * description that every analysis reads.
	 */
	void prepocitejPopis() {
		if (datoveStruktury.stavData == null) return;
		// The target's index is used directly as its column number. The weight is found by name
		// instead: the first column typed "cislo" whose label equals the chosen item. Index 0
		// leaves vybranaVaha at 0, meaning unweighted.
		datoveStruktury.vybranyCil = vyberCil.getSelectedIndex();
		datoveStruktury.vybranaVaha = 0;
		for (int y = 1; y <= datoveStruktury.pocetSloupcuSouboru; y++) {
			if (vyberVaha.getSelectedIndex() > 0 && datoveStruktury.typAtributu[2][y].equals("cislo")
					&& datoveStruktury.typAtributu[1][y].equals(vyberVaha.getSelectedItem())) {
				datoveStruktury.vybranaVaha = y;
				break;
			}
		}
		datoveStruktury.sumaVah = 0;
		if (datoveStruktury.vybranaVaha != 0) {
			// Starts at row 2 so the label row is not summed.
			for (int x = 2; x <= datoveStruktury.pocetRadkuSouboru; x++) {
				datoveStruktury.sumaVah += Double.parseDouble(datoveStruktury.stavData[x][datoveStruktury.vybranaVaha]);
			}
		}
		DataDescription popis = new DataDescription();
		popis.popis(datoveStruktury.stavData, datoveStruktury.pocetRadkuSouboru, datoveStruktury.pocetSloupcuSouboru,
				datoveStruktury.vybranaVaha, datoveStruktury.typAtributu);
		datoveStruktury.frekvence = popis.getFrekvence();
		datoveStruktury.popisStatistika = popis.getVysledkyPopisStat();
		datoveStruktury.hodnotyModus = popis.getHodnotyModus();
		datoveStruktury.pocetHodnotAtributu = popis.getPocetHodnotAtributu();
		// Entry w after "whole class" is frekvence[w][target][1], so the class index matches the
		// target value's position.
		vyberTrida.removeAllItems();
		vyberTrida.addItem("whole class");
		if (datoveStruktury.vybranyCil != 0) {
			for (int w = 1; w <= datoveStruktury.pocetHodnotAtributu[datoveStruktury.vybranyCil]; w++) {
				vyberTrida.addItem(datoveStruktury.frekvence[w][datoveStruktury.vybranyCil][1]);
			}
		}
	}

	private void vypisPopis() {
		DataKapsa d = datoveStruktury;
		vypis("Description of " + (d.pocetRadkuSouboru - 1) + " objects");
		for (int y = 1; y <= d.pocetSloupcuSouboru; y++) {
			boolean cislo = d.typAtributu[2][y].equals("cislo");
			vypis(d.typAtributu[1][y] + " (" + (cislo ? "numeric" : "text") + ")");
			if (cislo) {
				vypis(" min: " + d.popisStatistika[1][y] + " max: " + d.popisStatistika[2][y] + " mean: "
						+ d.popisStatistika[3][y] + " standard deviation: " + d.popisStatistika[4][y]);
			}
			vypis(" mode: " + d.hodnotyModus[y] + " count: " + d.popisStatistika[5][y]);
			for (int w = 1; w <= d.pocetHodnotAtributu[y]; w++) {
				vypis(" " + d.frekvence[w][y][1] + "\t" + d.frekvence[w][y][2] + "\t" + d.frekvence[w][y][3]);
			}
		}
	}

	private void relevance() {
		DataKapsa d = datoveStruktury;
		AttributeRelevance relevance = new AttributeRelevance();
		for (int y = 1; y <= d.pocetSloupcuSouboru; y++) {
			// Neither the target nor the weight column is scored. Passing vybranaVaha makes the
			// nine-argument spocitejAtribut count each row once when it is 0 and otherwise add
			// that row's weight.
			if (y != d.vybranyCil && y != d.vybranaVaha) {
				relevance.spocitejAtribut(d.stavData, d.frekvence, d.pocetRadkuSouboru, y, d.stavData[1][y],
						d.pocetHodnotAtributu[y], d.pocetHodnotAtributu[d.vybranyCil], d.vybranyCil, d.vybranaVaha);
			}
		}
	}

	private void zavislost() {
		DataKapsa d = datoveStruktury;
		AttributeDependence zavislost = new AttributeDependence();
		// init must come first because it creates maxMap and resets the maximum.
		zavislost.init();
		for (int i = 1; i <= d.pocetSloupcuSouboru; i++) {
			// Starting j at i + 1 visits each unordered pair once. Pairs containing the weight
			// column are skipped, while the target column is still included.
			for (int j = i + 1; j <= d.pocetSloupcuSouboru; j++) {
				if (i != d.vybranaVaha && j != d.vybranaVaha) {
					zavislost.dependence(i, j, d.stavData[1][i] + " - " + d.stavData[1][j] + ": ");
				}
			}
		}
		String dvojice = "";
		// Collects every pair whose stored score equals the maximum exactly, so ties are all
		// listed. Because the maximum starts at Double.MIN_VALUE, a run where every score is 0 or
		// below lists no pair.
		for (String klic : zavislost.getMaxMap().keySet()) {
			if (zavislost.getMaxMap().get(klic).equals(zavislost.getMaxVysledek())) dvojice += " " + klic;
		}
		// Turns each label ending "a - b: " into "a - b;".
		vypis("Maximum dependence: " + zavislost.getMaxVysledek() + " for" + dvojice.replace(": ", ";"));
	}

	private void vyberObjektu(boolean zaradit) {
		if (!kontrola(false)) return;
		DataKapsa d = datoveStruktury;
		int od = 0;
		int po = 0;
		try {
			od = Integer.parseInt(poleOdObjektu.getText().trim());
			po = Integer.parseInt(poleDoObjektu.getText().trim());
		} catch (NumberFormatException e) {
			// Setting od to 0 makes the range check below reject text that is not a number.
			od = 0;
		}
		// Accepts only 1 <= od <= po <= number of objects; with 10 objects, 3 to 12 is refused.
		if (od < 1 || od > po || po > d.pocetRadkuSouboru - 1) {
			JOptionPane.showMessageDialog(null, "Wrong input! Please, enter integer value!",
					"Wrong input", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		if (zaradit) d.zaraditUsek(od, po);
		else d.vyraditUsek(od, po);
		// The selected rows replace stavData, and the description is recomputed, so later analyses
		// see only these rows.
		d.stavData = d.vybraneObj;
		d.pocetRadkuSouboru = d.vyberObjRadku;
		prepocitejPopis();
		vypis((d.pocetRadkuSouboru - 1) + " objects remain");
	}
}
