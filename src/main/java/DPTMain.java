public class DPTMain {


	/**
	 * Entry point; it only creates the Grafika window and lays it out.
	 */
	public static void main(String[] args) {
		// zobrazení hlavního okna aplikace
		   
		Grafika aplikace = new Grafika();
		aplikace.makeLayout();
		}
		
}
