package zallavo.IDTE.modT122010;

import zallavo.IDTE.generale2010.Util;
import zallavo.IDTE.liquidatori2010.ContenutoDocumento;
import zallavo.IDTE.liquidatori2010.Quadro;

public class QuadroTR extends Quadro{

	public QuadroTR(ContenutoDocumento doc, String quadroDaLiquidare) {
		super(doc, "TR", quadroDaLiquidare); //Istanziazione del componente generico
	}

	/**
	 * The total column is seeded so that it exists before liquidaComponente reads it.
	 */
	@Override
	protected void preliquidaComponente() {
		//inizializzazione del campo del totale "TR01201300000001",
		//che diversamente avrebbe un valore nullo
		inserisciCampo("TR01201300000001", "0");

	}

	@Override
	protected void liquidaComponente() {		
		String colonna;
		String valore;
		double totale_imposta = 0.0;
		double arrotondamento;
		/*Ciclo all'interno del quadro per arrotondare tutti i valori<br>
		 * a 2 cifre decimali;*/
		for (int indcol=1; indcol<=13; indcol++){ 
			// The column is padded to three digits, for example 13 gives key TR01201300000001.
			colonna = Util.formNum(3,indcol); //colonna è una stringa
			// Columns are rounded first, so the total below adds values already at 2 decimals.
			arrotondamento=Util.arrotondaDecimali(D("TR012" + colonna + "00000001"), 2);
			valore=Util.format(arrotondamento);
			inserisciCampo("TR012" + colonna + "00000001", valore);
		}

		/*calcolo dell'imposta lorda*/
		totale_imposta=Util.arrotondaDecimali(D("TR01200200000001") + D("TR01200400000001") +
				D("TR01200700000001") + D("TR01200900000001") + D("TR01201200000001"),2);

		// Column 13 is the sum of columns 2, 4, 7, 9 and 12, for example 100.00 + 50.50 + 0 + 0 +
		// 0 = 150.50.
		valore=Util.format(totale_imposta);
		inserisciCampo("TR01201300000001", valore);


		//Controlla che il totale coincida con quello calcolato
		controllaUguaglianza("TR01201300000001", totale_imposta, 16);

		//Se il totale della colonna 13 è assente viene segnalato l'errore
		if(!doc.esisteCampo("TR01201300000001")){
			DIA(16, "5302", "TR01201300000001",S("TR01201300000001"));
		}
		//Se la colonna 14 è assente viene segnalato l'errore campo assente
		if(!doc.esisteCampo("TR01201400000001")){
			DIA(16, "1016", "TR01201400000001",S("TR01201400000001"));
		}
	}

	


}
