//Odhalíme relevantnost atributů pomoci 3 metod (Chi, Entropy a IMD) prvni metoda vypočte cetnosti podle chisquare distribuce, entropy druha
//vypočítá entropii (jak neusporádané data jsou a treti IMD)
//		vstup:
//		stav dat, tabulka frekvencí, pocet radku, vybraný a cílový atribut a počty jejich hodnot
public class AttributeRelevance {


    String[][] stav;
    String[][][] frekvence;
    int kolikRadku;

    double[] relevance;

    /**
     * Builds the contingency table of column sloupec against target cil, prints it, and fills
     * relevance[1..3] with chi-square, conditional entropy and a normalized MI. vaha 0 counts each
     * row once, otherwise each row adds its weight.
     */
    public void spocitejAtribut(String[][] stavData, String[][][] freq, int radky, int sloupec, String jmenoSloupce,
                                 int pocetHodnotVybranehoAtributu, int pocetHodnotCilovehoAtributu, int cil, int vaha) {
        this.stav = stavData;
        this.frekvence = freq;
        this.kolikRadku = radky;
        int y = sloupec;
		this.relevance = new double[4];
		
		// Indexed by value position but sized by the row count, so each attribute must have no
		// more values than there are rows.
		double[] sumaSloupce = new double[kolikRadku + 1];
		double[] sumaRadky = new double[kolikRadku + 1];
		double sumaCelkem = 0;

		int delkaAtributu = pocetHodnotVybranehoAtributu;
		int delkaCilovehoAtributu = pocetHodnotCilovehoAtributu;

		double[][] conti = new double[delkaAtributu + 1][delkaCilovehoAtributu + 1];

		for (int a = 1; a <= delkaAtributu; a++)
			for (int b = 1; b <= delkaCilovehoAtributu; b++)
				for (int x = 1; x <= kolikRadku; x++)
						if (stav[x][y].equals(frekvence[a][y][1])
							&& stav[x][cil].equals(frekvence[b][cil][1]))
							if (vaha == 0)
								conti[a][b] += 1;
							else conti[a][b] += Double.parseDouble(stav[x][vaha]);

		for (int a = 1; a <= delkaAtributu; a++)
			for (int b = 1; b <= delkaCilovehoAtributu; b++) {
				sumaRadky[a] += conti[a][b];
				sumaSloupce[b] += conti[a][b];
				sumaCelkem += conti[a][b];
			}

		// Σ(O−R·C/N)²/(R·C), multiplied by N below, equals Σ(O−E)²/E with E = R·C/N. E.g. R=20,
		// C=25, N=50 gives E=10, and O=14 contributes 1.6.
		for (int a = 1; a <= delkaAtributu; a++)
			for (int b = 1; b <= delkaCilovehoAtributu; b++)
				relevance[1] += (conti[a][b] - sumaRadky[a] * sumaSloupce[b]
						/ sumaCelkem)
						* (conti[a][b] - sumaRadky[a] * sumaSloupce[b]
						/ sumaCelkem) / (sumaRadky[a] * sumaSloupce[b]);
		relevance[1] = Math.round(relevance[1] * sumaCelkem * 100) / 100.0;

		double[] entropyPart = new double[delkaAtributu + 1];
		double entropy = 0;
		// Base-10 entropy of the target within each attribute value, then weighted by that value's
		// share of N.
		for (int a = 1; a <= delkaAtributu; a++) {
			entropyPart[a] = 0;
			for (int b = 1; b <= delkaCilovehoAtributu; b++)
				if (conti[a][b] > 0) // prazdna bunka nepridava nic (0 log 0 = 0)
					entropyPart[a] += (conti[a][b] / sumaRadky[a] * Math
							.log10(conti[a][b] / sumaRadky[a]));
			entropyPart[a] = -entropyPart[a];
		}
		for (int a = 1; a <= delkaAtributu; a++) {
			entropy += sumaRadky[a] / (sumaCelkem) * entropyPart[a];
			entropyPart[a] = 0;
		}
		relevance[2] = Math.round(entropy * 100) / 100.0;

		entropy = 0;
		double MI = 0;
		double IMDPart = 0;
		double IMD = 0;
		for (int b = 1; b <= delkaCilovehoAtributu; b++) {
			for (int a = 1; a <= delkaAtributu; a++)
				if (conti[a][b] > 0)
					MI += conti[a][b]
							* Math.log10(sumaCelkem * conti[a][b]
							/ (sumaRadky[a] * sumaSloupce[b]));
			IMDPart += (sumaSloupce[b] / sumaCelkem)
					* Math.log10(sumaSloupce[b] / sumaCelkem);
		}
		// MI and IMDPart both use log10, so the base cancels in this ratio. -IMDPart is the
		// base-10 entropy of the target column sums, so the result lies in [0,1].
		IMD = ((1 / sumaCelkem) * MI) / (-IMDPart);
		relevance[3] = Math.round(IMD * 100) / 100.0;

		Grafika.oknoVysledku.setText(Grafika.oknoVysledku.getText() + "\n"
				+ "Contingency table for attribute " + jmenoSloupce);

		Grafika.oknoVysledku
				.setText(Grafika.oknoVysledku.getText() + "\n"
						+ "Values of target attribute: " + "\t");
		for (int t = 1; t <= delkaCilovehoAtributu; t++)
			Grafika.oknoVysledku.setText(Grafika.oknoVysledku.getText() + " "
					+ frekvence[t][cil][1] + "\t");
		Grafika.oknoVysledku.setText(Grafika.oknoVysledku.getText() + "Sum"
				+ "\n");
		for (int a = 1; a <= delkaAtributu; a++) {
			Grafika.oknoVysledku.setText(Grafika.oknoVysledku.getText()
					+ " value " + frekvence[a][y][1] + " : " + "\t" + "\t");
			for (int b = 1; b <= delkaCilovehoAtributu; b++)
				Grafika.oknoVysledku.setText(Grafika.oknoVysledku.getText()
						+ " " + conti[a][b] + "\t");

			Grafika.oknoVysledku.setText(Grafika.oknoVysledku.getText() + " "
					+ sumaRadky[a]);

			Grafika.oknoVysledku.setText(Grafika.oknoVysledku.getText() + "\n");
		}
		Grafika.oknoVysledku.setText(Grafika.oknoVysledku.getText() + "Sum: "
				+ "\t" + "\t");
		for (int b = 1; b <= delkaCilovehoAtributu; b++)
			Grafika.oknoVysledku.setText(Grafika.oknoVysledku.getText() + " "
					+ sumaSloupce[b] + "\t");
		Grafika.oknoVysledku.setText(Grafika.oknoVysledku.getText() + " "
				+ sumaCelkem + "\t");

		Grafika.oknoVysledku.setText(Grafika.oknoVysledku.getText() + "\n"
				+ "Relevance Chi: " + relevance[1] + " Entropy: "
				+ relevance[2] + " MI: " + relevance[3]);

		Grafika.oknoVysledku.setText(Grafika.oknoVysledku.getText() + "\n"
				+ " * * * * * ");
    }

	/**
	 * Builds the contingency table of column y against target column cil, stores three scores in
	 * relevance[1..3] (index 0 unused) and appends the table to Grafika.oknoVysledku.
	 */
	public void spocitejAtribut(String[][] stavData, String[][][] freq, int radky, int sloupec, String jmenoSloupce, int pocetHodnotVybranehoAtributu,int pocetHodnotCilovehoAtributu,int cil) {
		stav=stavData;
		frekvence=freq;
		kolikRadku=radky;
		int y=sloupec;
		int x;
		relevance = new double[4];
		// Both sum arrays are sized by row count but indexed by value number, so the value counts
		// must not exceed radky.
		double[] sumaSloupce = new double[kolikRadku+1];
		double[] sumaRadky = new double[kolikRadku+1];
		double sumaCelkem = 0;
		int delkaAtributu = pocetHodnotVybranehoAtributu;
		int delkaCilovehoAtributu = pocetHodnotCilovehoAtributu;
		double[][] conti=new double[delkaAtributu+1][delkaCilovehoAtributu+1];
		
		
		
		//doplnění pole conti -> leze se do řádků vybraného atributu, jedna se o řádky stavu potom se zvednou všechny hodnoty poli, kde
		//současně na daném řádku - v pozici danou cílovým atributem - je stejná hodnota v tabulce frekvencí. o jedničku
		//doplnění řádků, kde první sloupec je vybraný atribut, druhý sloupec je cilový atribut
		
		for (int a=1; a<=delkaAtributu;a++) { //projdu pole conti a začinám od hodnoty prvního atributu
			
			for (int b=1; b<=delkaCilovehoAtributu; b++) {
				for (x=1; x<=kolikRadku;x++) {
					// A row is counted in cell [a][b] only when both values match exactly; the
					// cost is values × target values × rows.
					if  ((stav[x][y].equals(frekvence[a][y][1])) && ((stav[x][cil].equals(frekvence[b][cil][1])))) {
					conti[a][b]=conti[a][b]+1;
					
					}
				
				}
			
			
			}
		}
		
		//výpočet součtů jednotlivých řádků a sloupců.
		
		for (int a=1; a<=delkaAtributu;a++) {
			// výpočet celkových součtů za řádků a sloupců
			for (int b=1;b<=delkaCilovehoAtributu;b++){
				sumaRadky[a]+=conti[a][b];
				sumaSloupce[b]+=conti[a][b];
				sumaCelkem+=conti[a][b];
				}
		}
		//výpočet relevanci pomocí CHISQARE (IG0)
		for (int a=1; a<=delkaAtributu;a++){
			for (int b=1;b<=delkaCilovehoAtributu;b++){				
					// Squared difference from the expected count row·col/total, divided by
					// row·col; row 10, column 6 and total 20 expect 3.
					relevance[1]=relevance[1]+(conti[a][b]-(sumaRadky[a]*sumaSloupce[b]/sumaCelkem))
				        *(conti[a][b]-(sumaRadky[a]*sumaSloupce[b]/sumaCelkem))/(sumaRadky[a]*sumaSloupce[b]);
			}
		}			
		
		// Multiplying by the total turns the sum above into the chi-square statistic, rounded to
		// two decimals.
		relevance[1]=Math.round(relevance[1]*sumaCelkem*100)/100d;
		
		//výpočet relevance pomocí entropy (IG1)
//entropy (v tomoto případě información gain 1 je založeno na výpočtu entropení míry hodnot atributu do tříd. vyšší hodnota nižší entropy
//a tím i vyšší relevanty atributu – to znamená, čím je pole různější, tím je vyšší entropie a navzájem více nesouvisející a 
//tím menší relevance

		double[] entropyPart = new double[delkaAtributu+1];
		double entropy = 0;
		
		for (int a=1; a<=delkaAtributu;a++) {
			entropyPart[a] = 0;
			for (int b=1; b<=delkaCilovehoAtributu; b++) {
				if (conti[a][b] > 0) // prazdna bunka nepridava nic (0 log 0 = 0)
					entropyPart[a] += conti[a][b]/sumaRadky[a] * Math.log10(conti[a][b]/sumaRadky[a]);
			}
				entropyPart[a] = -entropyPart[a];
			
		}
		
		for (int a=1; a<=delkaAtributu;a++){
			// Each value's entropy is weighted by its share of rows, e.g. 10 of 20 rows gives 0.5.
			entropy += sumaRadky[a]/sumaCelkem*entropyPart[a];
			entropyPart[a] = 0;
			
		}
		
		relevance[2]=Math.round(entropy*100)/100d;
		entropy = 0;
		
		
		//výpočet relevance pomocí Information Mutual Distance (IG2)	
		
		double MI = 0;		//mutual information
		double IMDPart = 0;
		double IMD = 0;
		
		for (int b=1; b<=delkaCilovehoAtributu; b++) {
			for (int a=1; a<=delkaAtributu; a++) {
				// Adds n_ab·log10(N·n_ab/(n_a·n_b)); division by N happens only in the IMD step.
				if (conti[a][b] > 0)
					MI += conti[a][b] * Math.log10(sumaCelkem*conti[a][b]/(sumaRadky[a]*sumaSloupce[b]));
			}
			// IMDPart sums p·log10 p over target values, so it is zero or negative.
			IMDPart+=sumaSloupce[b]/sumaCelkem * Math.log10(sumaSloupce[b]/sumaCelkem);
		}
		IMD = 1.0/sumaCelkem*MI/-IMDPart;
		relevance[3] = Math.round(IMD*100)/100d;
		
		//vypsání výsledků
		
		Grafika.oknoVysledku.setText(Grafika.oknoVysledku.getText()+"\n"+ "Kontingencni tabulka pro atribut " + jmenoSloupce);
		// Each setText rewrites the whole text with one piece appended, so the output order
		// follows the call order.
		Grafika.oknoVysledku.setText(Grafika.oknoVysledku.getText()+"\n"+ "Hodnoty ciloveho atributu: "+ "\t" );
		for (int t=1; t<=delkaCilovehoAtributu;t++) {
			// The header labels come from frekvence in the same order as the table columns b.
			Grafika.oknoVysledku.setText(Grafika.oknoVysledku.getText()+" " + frekvence[t][(cil)][1]+"\t");
		}
		Grafika.oknoVysledku.setText(Grafika.oknoVysledku.getText()+"Celkem"+"\n");
		
		
		for (int a=1;a<=delkaAtributu;a++) {
			Grafika.oknoVysledku.setText(Grafika.oknoVysledku.getText()+" hodnota " + frekvence[a][y][1]+ " : "+"\t"+"\t");
			for (int b=1;b<=delkaCilovehoAtributu;b++){
				Grafika.oknoVysledku.setText(Grafika.oknoVysledku.getText()+" "+conti[a][b]+"\t");
			}
			Grafika.oknoVysledku.setText(Grafika.oknoVysledku.getText()+" " +sumaRadky[a]);
			Grafika.oknoVysledku.setText(Grafika.oknoVysledku.getText()+"\n");
		}
		Grafika.oknoVysledku.setText(Grafika.oknoVysledku.getText()+"Celkem: "+"\t"+"\t");
		for (int b=1;b<=delkaCilovehoAtributu;b++) {
			Grafika.oknoVysledku.setText(Grafika.oknoVysledku.getText()+" "+sumaSloupce[b]+"\t");
		}
			Grafika.oknoVysledku.setText(Grafika.oknoVysledku.getText()+" "+sumaCelkem+"\t");
			Grafika.oknoVysledku.setText(Grafika.oknoVysledku.getText()+"\n"+"Relevance Chi: " + relevance[1]+" Entropy: " +relevance[2]+" MI: "+relevance[3]);
			
			Grafika.oknoVysledku.setText(Grafika.oknoVysledku.getText()+"\n"+" * * * * * ");
			
			
		}
}
