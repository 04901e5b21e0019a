/*
 * Builds a training sample in DataKapsa.dataTrenovaci by copying randomly chosen rows of stavData,
 * then lets the user save it as a semicolon-separated file through uloz(). sample() either draws
 * over all classes, by an absolute size or a percentage and optionally stratified by target class,
 * or, when celaTrida names a class, keeps every row of that class and adds random rows from the
 * others. Rows count by their weight when a weight column is chosen. Unselected rows stay null in
 * dataTrenovaci, and uloz() skips null cells when writing.
 */
import java.awt.Frame;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

public class Sampling { 
	
	/**
	 * Reassigned from the singleton at the start of sample() and uloz().
	 */
	DataKapsa datoveStruktury;
	
	/**
	 * textRel is a percentage and textAbs a row count or weight total, both as typed; a valid
	 * absolute value is checked first and so wins over the percentage. celaTrida is either the
	 * literal "whole class" for sampling over all classes or a target value whose rows are all
	 * kept.
	 */
	public void sample(String textRel, String textAbs, String textRepeat, boolean stratif, String celaTrida) {
		
		// získání jediné instance datových struktur
		datoveStruktury = DataKapsa.getInstance();
    	
    	int cil = datoveStruktury.vybranyCil;
    	
    	if(celaTrida.equals("whole class")) {
    	
			double relativne = 0;
			double absolutne = 0;
			
    		try {
	    		if(!textRel.equals("")) {      			
	       			relativne = Double.parseDouble(textRel);
	       			// Percentages above 99 or below 0 fall back to 66; an empty field leaves 0,
	       			// which rules out the relative branches.
	       			if(relativne > 99) relativne = 66;
	       			if(relativne < 0) relativne = 66;
	       		}
	       		if(!textAbs.equals("")) {
	       			absolutne = Double.parseDouble(textAbs);
	       			// An absolute size beyond the row count or below 1 is dropped and the 66
	       			// percent default used instead, e.g. 500 with 101 file rows becomes a 66
	       			// percent sample.
	       			if(absolutne > datoveStruktury.pocetRadkuSouboru) {
	       				absolutne = 0;
	       				relativne = 66;
	       			}
	       			if(absolutne < 1) {
	       				absolutne = 0;
	       				relativne = 66;
	       			}
	       		}    
			} catch(NumberFormatException ee) {    	
				// Only a dialog is shown; values parsed before the failure are kept and sampling
				// still runs, ending in the wrong-input message when nothing usable was parsed.
				JOptionPane.showMessageDialog(null, "Wrong input! Please, enter integer value!",
						"Wrong input", JOptionPane.INFORMATION_MESSAGE);
			}
			
			// Indexed like stavData, 1-based with row 1 as header; rows left unselected remain
			// null.
			datoveStruktury.dataTrenovaci = new String[datoveStruktury.pocetRadkuSouboru + 1][datoveStruktury.pocetSloupcuSouboru + 1];
			
			// Each selected row adds 1 to the running total, or its own weight when vybranaVaha is
			// set.
			double posunovac = 1;
			///////////////////////////////// KLASICKY NA ABSOLUTNI VYBER
			if(absolutne > 0 && !stratif) {
	 				 double pocetDatCelkem = 0;
					 if(datoveStruktury.vybranaVaha == 0) {
						 pocetDatCelkem = datoveStruktury.pocetRadkuSouboru - 1;
					 } else {
						 pocetDatCelkem = datoveStruktury.sumaVah;
					 }
					 // Selection probability equals the requested share, e.g. 20 out of 100 rows
					 // gives 0.2; a single pass stops adding once the total reaches the request,
					 // so the sample can come out smaller than asked.
					 double podilDatTrenink = absolutne/pocetDatCelkem;
					 double pocetDatTrenink = 0;
					 for(int x = 2; x <= datoveStruktury.pocetRadkuSouboru; x++) {
						 double nahodneCislo = Math.random();    
						 if(datoveStruktury.vybranaVaha != 0) posunovac = Double.parseDouble(datoveStruktury.stavData[x][datoveStruktury.vybranaVaha]);
						 if(nahodneCislo < podilDatTrenink && pocetDatTrenink < absolutne) {
	 						 for(int y = 1; y <= datoveStruktury.pocetSloupcuSouboru; y++) {
	 							datoveStruktury.dataTrenovaci[x][y] = datoveStruktury.stavData[x][y];
	 						 }
	 						 pocetDatTrenink += posunovac;
	 						 
	     				 }
					 }
					 // The header row is copied after sampling so the saved file keeps the column
					 // names.
					 for(int y = 1; y <= datoveStruktury.pocetSloupcuSouboru; y++) {
							datoveStruktury.dataTrenovaci[1][y] = datoveStruktury.stavData[1][y];
						}
					 uloz();
			///////////////////////////////// STRATIFIED NA ABSOLUTNI VYBER
			} else if(absolutne > 0 && stratif) {
				double pocetDatCelkem = 0;
				 if(datoveStruktury.vybranaVaha == 0) {
					 pocetDatCelkem = datoveStruktury.pocetRadkuSouboru - 1;
				 } else {
					 pocetDatCelkem = datoveStruktury.sumaVah;
				 }
				 // For class index i, [i][1] holds its quota and [i][2] the amount already taken.
				 double[][] pocetDatTrenink1 = new double[datoveStruktury.pocetHodnotAtributu[cil]+1][3];
				 double podilDatTrenink = absolutne/pocetDatCelkem;
				 for(int i = 1; i <= datoveStruktury.pocetHodnotAtributu[cil]; i++) {
					 // Quota is the class frequency from frekvence times the overall share,
					 // rounded, e.g. 30 rows of a class at 0.2 give 6.
					 pocetDatTrenink1[i][1] = Math.round(Double.parseDouble(datoveStruktury.frekvence[i][cil][2]) * podilDatTrenink);
				 }
				double pocetDatTrenink = 0;
				int cilNaRadkuX = 0;
				for(int x = 2; x <= datoveStruktury.pocetRadkuSouboru; x++) {
					 if(datoveStruktury.vybranaVaha != 0) posunovac = Double.parseDouble(datoveStruktury.stavData[x][datoveStruktury.vybranaVaha]);
					 for(int i = 1; i <= datoveStruktury.pocetHodnotAtributu[cil]; i++) {
						 // Finds the class index of this row's target by matching the value column
						 // of frekvence.
						 if(datoveStruktury.stavData[x][cil].equals(datoveStruktury.frekvence[i][cil][1])) {
							 cilNaRadkuX = i;
							 break;
						 }
					 }
					 double nahodneCislo = Math.random();
					 // A row needs a random hit, room in the overall total and room left in its
					 // class quota.
					 if(nahodneCislo < podilDatTrenink && pocetDatTrenink < absolutne 
							 && pocetDatTrenink1[cilNaRadkuX][1] > pocetDatTrenink1[cilNaRadkuX][2]) {
						 for(int y = 1; y <= datoveStruktury.pocetSloupcuSouboru; y++) {
								datoveStruktury.dataTrenovaci[x][y] = datoveStruktury.stavData[x][y];
							 }
							 pocetDatTrenink += posunovac;
							 pocetDatTrenink1[cilNaRadkuX][2] = pocetDatTrenink1[cilNaRadkuX][2] + posunovac;
     				 }
				 }
				 for(int y = 1; y <= datoveStruktury.pocetSloupcuSouboru; y++) {
						datoveStruktury.dataTrenovaci[1][y] = datoveStruktury.stavData[1][y];
					}
				 uloz();
			///////////////////////////////// KLASICKY NA RELATIVNI VYBER
			} else if(relativne > 0 && !stratif) {
				double pocetDatTreninkAbsolutne = 0;
				if(datoveStruktury.vybranaVaha == 0) {
					// Target size from the percentage, e.g. 101 file rows (100 data rows) at 30
					// give 30, with podilDatTrenink 0.3 as the per-row chance.
					pocetDatTreninkAbsolutne = Math.round(((datoveStruktury.pocetRadkuSouboru - 1) * relativne)/100);
				} else {
					pocetDatTreninkAbsolutne = Math.round((datoveStruktury.sumaVah * relativne)/100);
				}		
				double podilDatTrenink = relativne/100;
				double pocetDatTrenink = 0;
				for(int x = 2; x <= datoveStruktury.pocetRadkuSouboru; x++) {
					double nahodneCislo = Math.random();
					if(datoveStruktury.vybranaVaha != 0) posunovac = Double.parseDouble(datoveStruktury.stavData[x][datoveStruktury.vybranaVaha]);
					
					if(nahodneCislo < podilDatTrenink && pocetDatTrenink < pocetDatTreninkAbsolutne) {
			 			for(int y = 1; y <= datoveStruktury.pocetSloupcuSouboru; y++) {
			 				datoveStruktury.dataTrenovaci[x][y] = datoveStruktury.stavData[x][y];
			 			}				
			 			pocetDatTrenink += posunovac;
			     		}
				}
				for(int y = 1; y <= datoveStruktury.pocetSloupcuSouboru; y++) {
					datoveStruktury.dataTrenovaci[1][y] = datoveStruktury.stavData[1][y];
				}
				uloz();
			 ///////////////////////////////// STRATIFIED NA RELATIVNI VYBER
			} else if(relativne > 0 && stratif) {
				double pocetDatTreninkAbsolutne = 0;
				if(datoveStruktury.vybranaVaha == 0) {
					pocetDatTreninkAbsolutne = Math.round(((datoveStruktury.pocetRadkuSouboru - 1) * relativne)/100);
				} else {
					pocetDatTreninkAbsolutne = Math.round((datoveStruktury.sumaVah * relativne)/100);
				}		
				double[][] pocetDatTrenink1 = new double[datoveStruktury.pocetHodnotAtributu[cil]+1][3];
				double podilDatTrenink = relativne/100;
				for(int i = 1; i <= datoveStruktury.pocetHodnotAtributu[cil]; i++) {
					pocetDatTrenink1[i][1] = Math.round(Double.parseDouble(datoveStruktury.frekvence[i][cil][2]) * podilDatTrenink);
				}
				double pocetDatTrenink = 0;
				String aktualniCil = "";
				for(int x = 2; x <= datoveStruktury.pocetRadkuSouboru; x++) {
					double nahodneCislo = Math.random();
					if(datoveStruktury.vybranaVaha != 0) posunovac = Double.parseDouble(datoveStruktury.stavData[x][datoveStruktury.vybranaVaha]);				
					aktualniCil = datoveStruktury.stavData[x][cil];
					// Reset per row; a target value not found in frekvence leaves index 0, whose
					// quota stays 0, so that row is never chosen.
					int kteryCil = 0;
					for(int w = 1; w <= datoveStruktury.pocetHodnotAtributu[cil]; w++) {			
						if(datoveStruktury.frekvence[w][cil][1].equals(aktualniCil)) {
							kteryCil = w;
							break;
						}
					}
					if(nahodneCislo < podilDatTrenink && pocetDatTrenink < pocetDatTreninkAbsolutne 
							&& pocetDatTrenink1[kteryCil][1] > pocetDatTrenink1[kteryCil][2]) {
			 			for(int y = 1; y <= datoveStruktury.pocetSloupcuSouboru; y++) {
			 				datoveStruktury.dataTrenovaci[x][y] = datoveStruktury.stavData[x][y];
			 			}				
			 			pocetDatTrenink += posunovac;
			 			pocetDatTrenink1[kteryCil][2] = pocetDatTrenink1[kteryCil][2] + posunovac;
			     	}
				}
				for(int y = 1; y <= datoveStruktury.pocetSloupcuSouboru; y++) {
					datoveStruktury.dataTrenovaci[1][y] = datoveStruktury.stavData[1][y];
				}
				uloz();
			///////////////////////////////// NIC JSEM NETOCIL NEBO NACTENY PRAZDNY SOUBOR
			} else {
			 	JOptionPane.showMessageDialog(null, "There is something wrong with the input...", "Wrong input", JOptionPane.INFORMATION_MESSAGE);
			}
			
	    	} else {
	    		
	    		// load data only for one class, with absolute or relative number of samples
	    		
				double relativne = 0;
				// Same parsing as above, but an absolute request is measured against the size of
				// the chosen class.
				double absolutne = 0;
				
	    		try {
		    		if(!textRel.equals("")) {      			
		       			relativne = Double.parseDouble(textRel);
		       			if(relativne > 99) relativne = 66;
		       			if(relativne < 0) relativne = 66;
		       		}
		       		if(!textAbs.equals("")) {
		       			int kde = 0;
		       			// kde ends as the last frekvence index whose value equals celaTrida.
		       			for(int x = 1; x <= datoveStruktury.pocetHodnotAtributu[cil]; x++) {
		       				if(datoveStruktury.frekvence[x][cil][1].equals(celaTrida)) {
		       					kde = x;
		       				}
		       			}
		       			absolutne = Double.parseDouble(textAbs);
		       			
		       			// absolutne2 is how far the request exceeds the size of the chosen class.
		       			double absolutne2 = (Double.parseDouble(textAbs) - (Double.parseDouble(datoveStruktury.frekvence[kde][cil][2])));
		       			
		       			if(absolutne > datoveStruktury.pocetRadkuSouboru) {
		       				absolutne = 0;
		       				relativne = 66;
		       			}
		       			// A request not larger than the class, or below 1, is raised to the class
		       			// size; an oversized request reset to 0 just above lands here too, e.g.
		       			// 500 with 101 rows becomes the class count, so the absolute branch runs.
		       			if(absolutne < 1 || absolutne2 < 1) {
		       				absolutne = Double.parseDouble(datoveStruktury.frekvence[kde][cil][2]);
		       			}
		       		}   
				} catch(NumberFormatException ee) {    	
					JOptionPane.showMessageDialog(null, "Wrong input! Please, enter integer value!",
							"Wrong input", JOptionPane.INFORMATION_MESSAGE);
				}
				
				datoveStruktury.dataTrenovaci = new String[datoveStruktury.pocetRadkuSouboru + 1][datoveStruktury.pocetSloupcuSouboru + 1];
				
				double posunovac = 1;	
				// Only non-stratified sampling exists for a single class; with stratif set both
				// branches fail and the wrong-input message appears.
				if(absolutne > 0 && !stratif) {
		 				 double pocetDatCelkem = 0;
						 if(datoveStruktury.vybranaVaha == 0) {
							 pocetDatCelkem = datoveStruktury.pocetRadkuSouboru - 1;
						 } else {
							 pocetDatCelkem = datoveStruktury.sumaVah;
						 }
						 double podilDatTrenink = absolutne/pocetDatCelkem;
						 double pocetDatTrenink = 0;
						 for(int x = 2; x <= datoveStruktury.pocetRadkuSouboru; x++) {
							 double nahodneCislo = Math.random();    
							 if(datoveStruktury.vybranaVaha != 0) posunovac = Double.parseDouble(datoveStruktury.stavData[x][datoveStruktury.vybranaVaha]);
							 // Rows of the chosen class are copied regardless of the draw and also
							 // add to the running total, so they use up part of the budget for
							 // random rows.
							 if((nahodneCislo < podilDatTrenink && pocetDatTrenink < absolutne) || datoveStruktury.stavData[x][cil].equals(celaTrida)) {
		 						 for(int y = 1; y <= datoveStruktury.pocetSloupcuSouboru; y++) {
		 							datoveStruktury.dataTrenovaci[x][y] = datoveStruktury.stavData[x][y];
		 						 }
		 						 pocetDatTrenink += posunovac;
		 						 
		     				 }
						 }
						 for(int y = 1; y <= datoveStruktury.pocetSloupcuSouboru; y++) {
								datoveStruktury.dataTrenovaci[1][y] = datoveStruktury.stavData[1][y];
							}
						 uloz();
				///////////////////////////////// KLASICKY NA RELATIVNI VYBER
				} else if(relativne > 0 && !stratif) {
					double pocetDatTreninkAbsolutne = 0;
					if(datoveStruktury.vybranaVaha == 0) {
						pocetDatTreninkAbsolutne = Math.round(((datoveStruktury.pocetRadkuSouboru - 1) * relativne)/100);
					} else {
						pocetDatTreninkAbsolutne = Math.round((datoveStruktury.sumaVah * relativne)/100);
					}		
					double podilDatTrenink = relativne/100;
					double pocetDatTrenink = 0;
					for(int x = 2; x <= datoveStruktury.pocetRadkuSouboru; x++) {
						double nahodneCislo = Math.random();
						if(datoveStruktury.vybranaVaha != 0) posunovac = Double.parseDouble(datoveStruktury.stavData[x][datoveStruktury.vybranaVaha]);
						
						if((nahodneCislo < podilDatTrenink && pocetDatTrenink < pocetDatTreninkAbsolutne) || datoveStruktury.stavData[x][cil].equals(celaTrida)) {
				 			for(int y = 1; y <= datoveStruktury.pocetSloupcuSouboru; y++) {
				 				datoveStruktury.dataTrenovaci[x][y] = datoveStruktury.stavData[x][y];
				 			}				
				 			pocetDatTrenink += posunovac;
				     		}
					}
					for(int y = 1; y <= datoveStruktury.pocetSloupcuSouboru; y++) {
						datoveStruktury.dataTrenovaci[1][y] = datoveStruktury.stavData[1][y];
					}
					uloz();
				} else {
				 	JOptionPane.showMessageDialog(null, "There is something wrong with the input...", "Wrong input", JOptionPane.INFORMATION_MESSAGE);
				}
				
			}
    	
    } 
	
	/**
	 * Asks for a target file and writes dataTrenovaci to it; expects sample() to have filled that
	 * array.
	 */
	public void uloz() {
		
		// získání jediné instance datových struktur
		datoveStruktury = DataKapsa.getInstance();
		
		// A Frame that is never made visible serves as the dialog parent and is disposed at the
		// end.
		Frame fr = new Frame();
	    fr.setLocation (500, 500);
	    
    	// uložení trénovací množiny do souboru
    	
	    JFileChooser fc = new JFileChooser();
	    fc.setDialogTitle("Save sample data");
	    fc.setFileFilter(new FileFilter() {
	   	
	    	@Override
	    	public boolean accept(File ff) {
	      	return ff.getName().toLowerCase().endsWith(".csv") || ff.isDirectory();
	    	}
	    	
	    	@Override
	    	public String getDescription() {
	    	  return "*.csv";
	    	}
	    	    
	    });
	    
	    // Turning off the accept-all filter leaves .csv as the only filter in the dialog.
	    fc.setAcceptAllFileFilterUsed(false);  
	    
	    int stavVyberu = fc.showSaveDialog(fr);
	    if (stavVyberu == JFileChooser.APPROVE_OPTION) {
	    	try {
				// ".csv" is appended unless the chosen name already ends with it.
				String jmenoSouboru = fc.getSelectedFile().getPath();
				FileWriter fw = new FileWriter(jmenoSouboru.toLowerCase().endsWith(".csv") ? jmenoSouboru : jmenoSouboru + ".csv");							
				PrintWriter vystup = new PrintWriter(fw);
				// Tracks whether the current row printed anything, so unselected rows add no blank
				// lines; every cell, including the last, is followed by a semicolon.
				boolean odradkuj = false;		
				for(int x = 1; x <= datoveStruktury.pocetRadkuSouboru; x++) {
					for(int y = 1; y <= datoveStruktury.pocetSloupcuSouboru; y++) {
						if(datoveStruktury.dataTrenovaci[x][y] != null) {
							vystup.print("" + datoveStruktury.dataTrenovaci[x][y] + ";");
							odradkuj = true;
							}
						}
					if(odradkuj) {
						vystup.println();
						 odradkuj = false;
					 }
					}
				// Closing the PrintWriter flushes and closes the underlying FileWriter.
				vystup.close();
				} catch(IOException ee) {
					// A failed write only shows a dialog; any part already written stays on disk.
					JOptionPane.showMessageDialog(null, "Input problem", "Input problem", JOptionPane.INFORMATION_MESSAGE);
					}
			}
	    fr.dispose();
		}
	
}
