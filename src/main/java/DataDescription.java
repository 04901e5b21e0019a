import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

//výstup je tabulka četností hodnot a popisné statistiky
//vstup
//tabulka hodnot z promenne stav
//pocet_radku souboru + pocet_sloupcu_souboru + sloupec vah + typy atributu

public class DataDescription {
	private String frekvence[][][];
	private double vysledkyPopisStat[][];
	private String hodnotyModus[];
	private int pocetHodnot[];
	
	
	public String[][][] getFrekvence() {
		return frekvence;
	}
	public double[][] getVysledkyPopisStat() {
		return vysledkyPopisStat;
	}
	
	public int[] getPocetHodnotAtributu() {
		return pocetHodnot;
	}
	
	public String[] getHodnotyModus() {
		return hodnotyModus;
	}
	
	
	/**
	 * Per column y, fills frekvence[w][y] with value [1], count [2] and share [3], with the column
	 * total in row 0; vysledkyPopisStat rows 1 to 5 hold min, max, mean, deviation and top count.
	 */
	public void popis(String[][] stav, int kolikRadku,int kolikSloupcu,int vaha,String[][] typAtributu)
	{
		
	double soucetFrekvenci;
	vysledkyPopisStat = new double[6][kolikSloupcu+1];
	hodnotyModus = new String[kolikSloupcu+1];
	pocetHodnot = new int[kolikSloupcu+1];
	int x,y;
	int w;
	
	
	
	
	// Every slot starts as "" because the later steps tell unused slots apart with equals("").
	frekvence = new String[kolikRadku+1][kolikSloupcu+1][4];
	for(x=0;x<=kolikRadku;x++){
		for(y=0;y<=kolikSloupcu;y++){
					frekvence[x][y][0]="";
					frekvence[x][y][1]="";
					frekvence[x][y][2]="";
					frekvence[x][y][3]="";
		}
	}
	
	
	//*******PŘIDÁVÁNÍ FREKVENCÍ DO TABULEK**************************************************
	
	
	
	Map<String,Double> m = new TreeMap<String, Double>();
	x = 1;
	
	// cyklus pro celý soubor po sloupcích
	for(y=1;y<=kolikSloupcu;y++){

		//leze sloupcem a přeskakuje prázdné hodnoty
		
		for(x=2;x<=kolikRadku;x++){
			// Data rows start at 2, and blank cells are not counted.
			if(!stav[x][y].equals("")){				
			
				// pokud vůbec ještě není tato hodnota v mapě, vytvoří ji. Pokud už je v mapě tato hodnota, poté zvedne její hodnotu o jedničku (resp. o váhu)
				String a = stav[x][y];
				Double freq = m.get(a);
				// With vaha 0 each row counts 1; otherwise the number in weight column vaha is
				// added.
				if (vaha == 0){
					m.put(a, (freq == null) ? 1 : freq + 1);
				}
				else{
					m.put(a, (freq == null) ? Double.parseDouble(stav[x][vaha]) : (freq + Double.parseDouble(stav[x][vaha])));
				}
			}
		}
		
		
		//na základě délky mapy zjišťuji velikost řady frekvencí, co není nulové (délka sloupce) v matici frekvencí 
		soucetFrekvenci=0;
		w=1;
		Set <Map.Entry<String,Double>> mnozinaDvojic = m.entrySet();
		
		// The TreeMap yields values in string order, so "10" comes before "9".
		for(Map.Entry<String, Double> dvojice : mnozinaDvojic) {
			frekvence[w][y][1] = dvojice.getKey();
			frekvence[w][y][2] = cetnost(dvojice.getValue());

			
			if(!frekvence[0][y][2].equals("")){
			soucetFrekvenci = Double.parseDouble(frekvence[0][y][2]) + Double.parseDouble(frekvence[w][y][2]);
			}
			else{
				soucetFrekvenci = Double.parseDouble(frekvence[w][y][2]);
			}
			
			// Row 0 collects the column total, e.g. counts 3 and 5 leave "8".
			frekvence[0][y][2]=cetnost(soucetFrekvenci);	
			w+=1;
		}
		pocetHodnot[y] = m.size();
		// The map is cleared so the next column starts empty.
		m.clear();
	}
	
	//*******VÝPOČET RELATIVNÍCH ČETNOSTÍ********************************
	
	double relCetnost = 0;
	for(y=1;y<=kolikSloupcu;y++){
		for(x=1;x<=kolikRadku;x++){
			if(!frekvence[x][y][2].equals("")){
					//v metodě parseDouble změním načtenou hodnotu String na desetinné
				relCetnost = Double.parseDouble(frekvence[x][y][2])/Double.parseDouble(frekvence[0][y][2]);
				
				//zaokrouhlení s přesností na 2 desetinná místa
					
				frekvence[x][y][3] = ""+Math.round(relCetnost*100)/100d;
			}				
		}
	}
	
	
	
	

	
	//******poslední krok ... modus,min,max,prumer,smerodatna odchylka
	
		//min,max,prumer
	
	double min=Double.MAX_VALUE;
	double max=Double.MIN_VALUE;
	double soucet=0;
	double prumer=0;
	double delitelPrumeru=1;
	boolean prvniHodnota=true;
	
	for(y=1;y<=kolikSloupcu;y++){
		for(x=2;x<=kolikRadku;x++){
			if(!stav[x][y].equals("") && (typAtributu[2][y]).equals("cislo")){
				// Min and max start from the column's first non-blank number.
				if(prvniHodnota){min=Double.parseDouble(stav[x][y]);
						max=Double.parseDouble(stav[x][y]);
						prvniHodnota=false;
				}
				
				double hodnota=Double.parseDouble(stav[x][y]);
				
				if(min>hodnota){
					min=hodnota;
				}
				
				if(max<hodnota){
					max=hodnota;
				}
				
				if(vaha>0){					
					double vahaRadku=Double.parseDouble(stav[x][vaha]);
					soucet+=hodnota*vahaRadku;
					delitelPrumeru+=vahaRadku;
					
				}
				else {
					soucet+=hodnota;
					delitelPrumeru++;
				}				
			}
		}
		// The divisor started at 1, so subtracting 1 leaves the count or weight sum; values 2 and
		// 4 give 6/2 = 3.
		prumer = soucet/(delitelPrumeru-1);
		vysledkyPopisStat[1][y]=min;
		vysledkyPopisStat[2][y]=max;
		vysledkyPopisStat[3][y]=Math.round(prumer*100)/100d;
		prumer=0;
		min=0;
		max=0;
		prvniHodnota=true;
		soucet=0;
		// All accumulators are reset so each column is computed on its own.
		delitelPrumeru=1;
	}
	
	

//smoch		
		
		double sumaSmoch=0;
		double delitelSmoch=1;
		
		for(y=1;y<=kolikSloupcu;y++){
			for(x=2;x<=kolikRadku;x++){
				if(!stav[x][y].equals("") && (typAtributu[2][y]).equals("cislo") && (vaha==0)){
					double hodnota=Double.parseDouble(stav[x][y]);
					sumaSmoch=sumaSmoch+(hodnota-vysledkyPopisStat[3][y])*(hodnota-vysledkyPopisStat[3][y]);
					delitelSmoch++;				
				}
				
				if(!stav[x][y].equals("") && (typAtributu[2][y]).equals("cislo") && (vaha>0)){
					double hodnota=Double.parseDouble(stav[x][y]);
					sumaSmoch=sumaSmoch+((hodnota-vysledkyPopisStat[3][y])*(hodnota-vysledkyPopisStat[3][y])*Double.parseDouble(stav[x][vaha]));
					delitelSmoch=delitelSmoch+Double.parseDouble(stav[x][vaha]);
				}
			}
			// Uses the rounded mean; values 2 and 4 around mean 3 give sqrt(2/2) = 1.
			vysledkyPopisStat[4][y]=Math.round(Math.sqrt(sumaSmoch/(delitelSmoch-1))*100)/100d;
			sumaSmoch=0;
			delitelSmoch=1;
		}
		
		//modus
		
		for(y=1;y<=kolikSloupcu;y++){
			// Row 5 gets the highest count and hodnotyModus its value, the first in sort order on a tie.
			vysledkyPopisStat[5][y]=Double.MIN_VALUE;
			hodnotyModus[y]="neni modus";
			for(x=1;x<=kolikRadku;x++){
			
				if(!frekvence[x][y][2].equals("") && (vaha==0) ){					
					double hodnotaMod=Double.parseDouble(frekvence[x][y][2]);					
					if(vysledkyPopisStat[5][y]<hodnotaMod){
						vysledkyPopisStat[5][y]=hodnotaMod;
						hodnotyModus[y]=frekvence[x][y][1];
					}					
				}
				
				if(!frekvence[x][y][2].equals("") && (vaha!=0) ){					
					double hodnotaMod=Double.parseDouble(frekvence[x][y][2]);				
					if(vysledkyPopisStat[5][y]<hodnotaMod){
						vysledkyPopisStat[5][y]=hodnotaMod;
						hodnotyModus[y]=frekvence[x][y][1];
						}					
				}
			}
		}
	
		
			
		}
	
	// Whole counts keep their integer form, e.g. 9.0 gives "9" and 2.5 stays "2.5".
	private String cetnost(double pocet) {
		return (pocet == Math.rint(pocet)) ? "" + (long) pocet : "" + pocet;
	}

}
