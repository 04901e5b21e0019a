/*
 * Groups the data rows of the shared DataKapsa instance by their attribute values, leaving out the
 * target and weight columns, and finds value combinations that occur with more than one target
 * class. Each such combination is appended to the result window with its row count or summed
 * weight. The share of these rows in all data gives the reported maximum accuracy and its error.
 */
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class NoiseEvaluation {
	
	/**
	 * Reassigned from the singleton at the start of each noise() call.
	 */
	DataKapsa datoveStruktury;
	
	public void noise() {	
		
		// získání jediné instance datových struktur
		datoveStruktury = DataKapsa.getInstance();
		
		// vytvoření pomocného pole ve formě tabulky
    	TreeMap<String, Double> mo = new TreeMap<String, Double>();
    	TreeMap<String, Double> moc = new TreeMap<String, Double>();
    	TreeMap<String, Double> mov = new TreeMap<String, Double>();
    	TreeMap<String, Double> mot = new TreeMap<String, Double>(); //pocet trid objektu
    	
    	// Row 1 holds the column names, so counting starts at row 2; the key is every remaining
    	// column's value followed by a semicolon.
    	for (int x = 2; x <= datoveStruktury.pocetRadkuSouboru; x++) {
    		String a = "";
    		String b = "" + datoveStruktury.stavData[x][datoveStruktury.vybranyCil];
        	for (int y = 1; y <= datoveStruktury.pocetSloupcuSouboru; y++) {    		
        		if(y != datoveStruktury.vybranyCil && y != datoveStruktury.vybranaVaha) a = a + datoveStruktury.stavData[x][y] + ";";    		
        	}
        	
        	Double freq = mo.get(a);
        	Double freqv = mov.get(a);
        	// Without a weight column mov counts rows just like mo; otherwise it sums each row's
        	// parsed weight.
        	if(datoveStruktury.vybranaVaha == 0) {
	        	mo.put(a, (freq == null) ? 1 : freq + 1);
	        	mov.put(a, (freq == null) ? 1 : freq + 1);
        	} else {
        		mo.put(a, (freq == null) ? 1 : freq + 1);
        		mov.put(a, (freqv == null) ? Double.parseDouble(datoveStruktury.stavData[x][datoveStruktury.vybranaVaha]) 
        				: freqv + Double.parseDouble(datoveStruktury.stavData[x][datoveStruktury.vybranaVaha]));
        	}
        	Double tridy = mot.get(a);
        	// mot rises only the first time a key meets a new class, so it holds the number of
        	// distinct classes per key.
        	if(moc.get(a + b) == null) mot.put(a, (tridy == null) ? 1 : tridy + 1);
        	a = a + b;
        	freq = moc.get(a);
        	moc.put(a, (freq == null) ? 1 : freq + 1);
			
    	}
    	
    	// More key-plus-class pairs than keys means some key has two or more classes, e.g. keys
    	// {x;, y;} with pairs {x;A, x;B, y;A} give 2 < 3.
    	if((mo.size()) < (moc.size())) {
    		moc.clear();
    		Iterator<String> ukazovatko = mo.keySet().iterator();
    		while(ukazovatko.hasNext()) {
    			String klic = ukazovatko.next();
    			// Removing through the iterator drops keys seen in one class only from mo itself.
    			if(mot.get(klic) < 2) ukazovatko.remove();
    		}
    		double totalAccuracy = 0;
    		double tAErr = 0;
    		Set<Map.Entry<String, Double>> mnozinaDvojic = mo.entrySet();
    	    for(Map.Entry<String, Double> dvojice: mnozinaDvojic) {
    	    	Grafika.oknoVysledku.setText(Grafika.oknoVysledku.getText() + "\n" + 
    	    			"Object: " + dvojice.getKey() + "\n" + 
    	    			" Total in all classes: " + mov.get(dvojice.getKey()).toString());
    	    	totalAccuracy += mov.get(dvojice.getKey());
    	    }
    	    if(datoveStruktury.sumaVah != 0) {
    	    	// Example: 5 conflicting rows out of 50 give 100 - 10 = 90, so accuracy 0.9 and
    	    	// error 0.1, rounded to two decimals.
    	    	totalAccuracy = Math.round((100 - (totalAccuracy * 100) / datoveStruktury.sumaVah))/(double)100;
    	    } else {
    	    	totalAccuracy = Math.round((100 - (totalAccuracy * 100) / (datoveStruktury.pocetRadkuSouboru - 1)))/(double)100;
    	    }
    	    tAErr = Math.round((1 - totalAccuracy) * 100)/(double)100;
    	    Grafika.oknoVysledku.setText(Grafika.oknoVysledku.getText() + "\n" +
    	    		"maximum accuracy: " + totalAccuracy + ", error: " + tAErr);
    	} else {
    		Grafika.oknoVysledku.setText(Grafika.oknoVysledku.getText() + "\n" + 
    				"No same objects in different classes, maximum accuracy: 1.0, error: 0.0");
    	}
    	
    }

}
